/*
 * On click, loads the attached Partner into the shared PartnerPlan and shows it in the Tip near
 * the touch point, pulled back inside MainHud's bounds when it would overflow.
 */
package game.ui.role;

import model.partner.Partner;

import com.game.duel.MainHud;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;

import app.ui.Component;

import game.ui.tip.Tip;

/**
 * 武将项点击提示
 *
 */
public class RecruitPartnerClickAction extends HostedClickAction {
	private Partner actor;

	public RecruitPartnerClickAction(Component host) {
		super(host);
	}

	@Override
	public void execute(BaseEvent event) {
		// Nothing is shown until setActor has supplied a partner.
		if(actor != null){
			PartnerPlan.instance.setActor(actor);

	  		TouchEvent touch = (TouchEvent)event;
	  		Tip.Instance().setPadding(10, 10, 10, 10);
	  		// Each axis is clamped separately using the 360 size plus a 10 offset: on an 800x480
	  		// HUD, a touch at (500, 200) overflows both ways (870 > 800, 570 > 480), so the tip is
	  		// placed at (420, 90).
	  		if(touch.y + 10 + 360 > MainHud.instance.height()){
	  			if(touch.x + 10 + 360 > MainHud.instance.width()){
					Tip.Instance().show(PartnerPlan.instance,
		  					MainHud.instance.width() - 360 - 20,
		  					MainHud.instance.height() - 30 - 360);
	  			}else{
					Tip.Instance().show(PartnerPlan.instance,
		  					touch.x + 10,
		  					MainHud.instance.height() - 30 - 360);
	  			}
	  		}else{
	  			if(touch.x + 10 + 360 > MainHud.instance.width()){
					Tip.Instance().show(PartnerPlan.instance,
		  					MainHud.instance.width() - 360 - 20,
		  					touch.y + 10);
	  			}else{
					Tip.Instance().show(PartnerPlan.instance,
		  					touch.x + 10,
		  					touch.y + 10);
	  			}
	  		}
		}
		event.consume();
	}

	public Partner getActor() {
		return actor;
	}

	public void setActor(Partner actor) {
		this.actor = actor;
	}

}
