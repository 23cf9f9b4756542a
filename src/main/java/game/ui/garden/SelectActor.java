/*
 * Popup listing the account's actors, except the one at index 0, so the player can pick a growing
 * partner. ShowAction checks that more than one actor exists, refreshes the list and shows it
 * centered through Tip. Tapping a row sends the chosen actor's id and closes the popup. Row views
 * are reused across openings: the list only grows to fit, and extra rows are hidden.
 */
package game.ui.garden;

import model.actor.ActorInfo;
import model.garden.PlantSeed;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.ColorBox;
import app.ui.widget.ColorTextView;
import app.ui.widget.Dialogs;
import app.ui.widget.FocusGroup;
import app.ui.Container;
import app.layout.LayoutPlacement;

import game.data.delegate.AccountActorDelegate;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

final class SelectActor extends Container
{
	static final SelectActor instance=new SelectActor();
	FocusGroup actorList=null;
	private SelectActor()
	{
		this.setSkin(XmlSkin.load(R.drawable.fo));
		this.setLayoutManager(LayoutPlacement.defaultArranger);
		this.setSize(240, 320);
		this.setPadding(8);
		actorList=new FocusGroup();
		actorList.setFillParent(true);
		this.addComponent(actorList);
	}
	private void initActorList()
	{
		//取出所有卡牌
		ActorInfo[] temp=AccountActorDelegate.instance.mAccountActor().getActors();
		// Reached only through ShowAction after it confirms at least two actors, so the copy
		// length is at least 1.
		ActorInfo[] temp2=new ActorInfo[temp.length-1];
		if(temp.length-1>0)
			System.arraycopy(temp, 1, temp2, 0, temp.length-1);
		//填充列表
		while(actorList.originalChildren().size()<temp.length-1)
		{
			ColorTextView temptt=new ColorTextView("", 0xFFFFFFFF, 20);
			temptt.setFillParentWidth(true);
			temptt.setVAlign(VAlign.Center);
			temptt.setMargin(3);
			temptt.setFocusable(true);
			temptt.setSkin(new ColorBox(0, 0x66FFFFFF));
			this.actorList.addItem(temptt);
		}
		// For example, with 4 actors and 6 existing rows, rows 0 to 2 show actors 1 to 3 and rows
		// 3 to 5 are hidden.
		for(int i=0;i<actorList.originalChildren().size();i++)
		{
			ColorTextView t=(ColorTextView) actorList.getChild(i);
			if(i>=temp.length-1)
				t.setVisible(false);
			else
			{
				t.setVisible(true);
				ActorInfo a=temp2[i];
				t.setText(a.getName()+"  @{#FF00FF00|("+(int)a.getLevel()+GameActivityController.getInstance().getString2(R.string.gv)+")}");
				t.setOnTouchClickAction(this.selectAction);
			}
		}
	}
	private final ClickAction selectAction=new ClickAction()
	{
		@Override
		public void execute(BaseEvent event) {
			// Adds 1 to undo the skipped first actor, so selected row 2 maps to actors[3] in a
			// freshly read array.
			int pos=SelectActor.this.actorList.getSelectedIndex()+1;
			ActorInfo ai=AccountActorDelegate.instance.mAccountActor().getActors()[pos];
			Packet pw=Packet.create((short)14614);
			PlantSeed pp=new PlantSeed();
			pp.setActorId(ai.getId());
			// Carries the actor id with field mask 64. After sending, the Tip popup is closed and
			// the tap is consumed.
			pp.setFieldMask(64);
			pw.write(pp);
			GameActivityController.getInstance().getInputManager().send(pw);
			
			WaitOverlay.addRequest((short)14614,(short)14595);
			Tip.Instance().close();
			event.consume();
		}		
	};
	private void show(GrowPane g)
	{
		Tip.Instance().show(SelectActor.this, UiRoot.getInstance().getRenderArea().centerX(), UiRoot.getInstance().getRenderArea().centerY(), HAlign.Center, VAlign.Center);
	}
	static class ShowAction implements ClickAction
	{
		private GrowPane gp=null;
		ShowAction(GrowPane g)
		{
			this.gp=g;
		}
		@Override
		public void execute(BaseEvent event) {
			// With one actor or fewer there is nothing to list, so a message is shown instead.
			if(AccountActorDelegate.instance.mAccountActor().getActors().length<=1)
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.qj));
			else
			{
				instance.initActorList();
				instance.show(gp);
			}
		}
		
	}
}
