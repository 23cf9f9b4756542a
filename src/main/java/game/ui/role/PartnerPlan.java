/*
 * Builds one shared partner-detail panel, shown inside a Tip. It displays a Partner's portrait,
 * name, level, profession, stun name and description, life, three stats and two costs. setActor
 * copies all of these from the partner and compares each cost with the account's honor and game
 * money. The confirm button stays visible only when both costs are covered. Confirming sends the
 * partner with request code 8278 and closes the Tip, while cancelling only closes it.
 */
package game.ui.role;

import model.actor.ActorInfo;
import model.partner.Partner;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

/**
 * 武将项提示
 *
 */
public class PartnerPlan extends Panel {
	/**
	 * Current partner; while it is null the confirm button sends nothing.
	 */
	Partner actor;
	
	private Component headIcon;
	private TextLabel name;
	private TextLabel level;
	private TextLabel prof;
	private RichTextView stun;
	private RichTextView stunDesc;
	
	private TextLabel life;
	/**
	 * Filled from the first three entries of the partner's props, in PROP's label order.
	 */
	private TextLabel[] props = new TextLabel[3];
	
	private TextLabel label;
	private TextLabel needCredit;
	private TextLabel needMoney;
	private TextButton ok;
	
	/**
	 * Resolved once when the class loads, so GameActivityController must be available before
	 * PartnerPlan is first used.
	 */
	private static final String[] PROP = {
		GameActivityController.getInstance().getString2(R.string.sl), 
		GameActivityController.getInstance().getString2(R.string.sm), 
		GameActivityController.getInstance().getString2(R.string.sn),
	};
	
	/**
	 * Shared instance created at class load; calling setActor on it replaces whatever partner it
	 * last showed.
	 */
	public static PartnerPlan instance = new PartnerPlan();

	public PartnerPlan() {
		this.setWidth(360);
		this.setHeight(370);
		this.setSkin(XmlSkin.load(R.drawable.eh));
		this.setLayoutManager(LayoutStrategies.stretchColumn);

		// header
		Panel header = new Panel();
		header.setFillParentWidth(true);
		header.setHeight(60);
		header.setLayoutManager(LayoutStrategies.stretchRow);
		this.addChild(header);

		// Has no skin until setActor assigns the partner's head bitmap.
		headIcon = new Component();
		headIcon.setSize(50, 50);
		headIcon.setMargin(10, 0, 0, 0);
		headIcon.setVAlign(VAlign.Center);
		header.addChild(headIcon);

		Panel nameBox = new Panel();
		nameBox.setFillParentHeight(true);
		nameBox.setMargin(10, 10, 0, 0);
		nameBox.setLayoutManager(LayoutStrategies.stackColumn);
		header.addChild(nameBox);

		name = new TextLabel();
		name.setFillParentHeight(50);
		name.setTextColor(0xFF00FF00);
		name.setTextSize(20);
		name.setContentVAlign(VAlign.Center);
		nameBox.addChild(name);
		
		level = new TextLabel();
		level.setFillParentHeight(50);
		level.setTextColor(0xFFFFFFFF);
		level.setTextSize(18);
		level.setContentVAlign(VAlign.Center);
		nameBox.addChild(level);

		prof = new TextLabel();
		prof.setClipToContent(true);
		prof.setMargin(10, 0, 0, 0);
		prof.setTextColor(0xFFFFFFFF);
		prof.setTextSize(18);
		this.addChild(prof);

		stun = new RichTextView();
		stun.setFillParentWidth(96);
		stun.setClipToContentHeight(true);
		stun.setMargin(10, 0, 0, 0);
		stun.setTextColor(0xFFFFFFFF);
		stun.setTextSize(18);
		this.addChild(stun);
		
		stunDesc = new RichTextView();
		stunDesc.setFillParentWidth(96);
		stunDesc.setClipToContentHeight(true);
		stunDesc.setMargin(10, 10, 0, 0);
		stunDesc.setTextColor(0xFF00FFFF);
		stunDesc.setTextSize(18);
		this.addChild(stunDesc);
		
		Panel statBox = new Panel();
		statBox.setFillParent(100, 20);
		statBox.setLayoutManager(LayoutStrategies.flowRow);
		this.addChild(statBox);

		life = new TextLabel();
		life.setFillParentWidth(45);
		life.setClipToContentHeight(true);
		life.setMargin(10, 5, 0, 0);
		life.setTextColor(0xFFFFFFFF);
		life.setTextSize(18);
		statBox.addChild(life);

		// Creates exactly three stat labels, matching PROP and the loop in setActor.
		for (int i = 0; i < this.props.length; i++) {
			props[i] = new TextLabel();
			props[i].setFillParentWidth(45);
			props[i].setClipToContentHeight(true);
			props[i].setMargin(10, 5, 0, 0);
			props[i].setClipToContentHeight(true);
			props[i].setTextColor(0xFFFFFFFF);
			props[i].setTextSize(18);
			statBox.addChild(props[i]);
		}
		
		label = new TextLabel(GameActivityController.getInstance().getString2(R.string.rM), 0xFF00CCFF, 18);
		label.setClipToContent(true);
		label.setMargin(10, 0, 0, 0);
		this.addChild(label);
		
		needCredit = new TextLabel();
		needCredit.setClipToContent(true);
		needCredit.setTextColor(0xFFFFFF00);
		needCredit.setTextSize(18);
		needCredit.setMargin(10, 0, 0, 0);
		this.addChild(needCredit);
		
		needMoney = new TextLabel();
		needMoney.setClipToContent(true);
		needMoney.setTextColor(0xFFFFFF00);
		needMoney.setTextSize(18);
		needMoney.setMargin(10, 0, 0, 0);
		this.addChild(needMoney);
		
		Panel buttonBox = new Panel();
		buttonBox.setFillParentWidth(true);
		buttonBox.setLayoutManager(LayoutStrategies.centerRow);
		this.addChild(buttonBox);
		
		ok = new TextButton(GameActivityController.getInstance().getString2(R.string.rP));
		ok.setSize(80, 30);
		ok.setVAlign(VAlign.Bottom);
		ok.setMargin(0, 0, 0, 5);
		ok.setOnTouchClickAction(new ClickAction(){
			public void execute(BaseEvent event) {
				if(actor != null){
					// The wait overlay is registered for the 8278/8279 pair before the request
					// goes out.
					WaitOverlay.addRequest((short) 8278, (short) 8279);
					Packet req = Packet.create((short) 8278);
					// clearDetail and clearExtra run on the same Partner object the panel holds,
					// before it is written, so whatever they change persists after the send.
					actor.clearDetail();
					actor.clearExtra();
					req.write(actor);
					GameActivityController.getInstance().getInputManager().send(req);

			  		// The Tip closes right after sending, without waiting for the reply.
			  		Tip.Instance().close();
				}
				event.consume();
			}
		});
		buttonBox.addChild(ok);
		
		TextButton cancel = new TextButton(GameActivityController.getInstance().getString2(R.string.tj));
		cancel.setSize(80, 30);
		cancel.setVAlign(VAlign.Bottom);
		cancel.setMargin(30, 0, 0, 5);
		cancel.setOnTouchClickAction(new ClickAction(){
			public void execute(BaseEvent event) {
				// Cancel only closes the Tip; actor stays set.
				Tip.Instance().close();
				event.consume();
			}
		});
		buttonBox.addChild(cancel);
	}

	public Partner getActor() {
		return actor;
	}

	public void setActor(Partner actor) {
		this.actor = actor;
		// With null, the actor is cleared but every label keeps the previous partner's text.
		if(this.actor != null){
        	// 显示头像
    		this.headIcon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(this.actor.getIconId())));
        	// 显示武将名字
    		this.name.setText(this.actor.getName());
    		
        	// 显示当前等级
    		this.level.setText(GameActivityController.getInstance().getString2(R.string.ui) + (int) actor.getLevel() + GameActivityController.getInstance().getString2(R.string.gv));
    		this.prof.setText(GameActivityController.getInstance().getString2(R.string.sV) + ActorInfo.getProfessionName((int) actor.getProfession()));
    		// The inline markup tag applies only to the stun name that follows the prefix.
    		this.stun.setText(GameActivityController.getInstance().getString2(R.string.sN) + "@{#ffffff00}" + actor.getStunName());
    		this.stunDesc.setText(actor.getStunDesc());

    		// 显示当前武将的生命值
    		this.life.setText(GameActivityController.getInstance().getString2(R.string.sU) + actor.getLife());
    		
    		// 显示当前武将的三围属性值
    		for(int i = 0; i < 3; i++){
    			// getProps() must have at least three entries, or this loop throws.
    			props[i].setText(PROP[i] + (int) actor.getProps()[i]);
    		}
    		
        	// 显示当前需要的俸禄
    		boolean flag = true;
    		// The check is strict: needing 100 with exactly 100 honor passes and the text stays
    		// 0xFFFFFFFF, while needing 101 turns it 0xFFFF0000 and clears flag.
    		if(actor.getNeedCredit() > AccountActorDelegate.instance.mAccountActor().getHonor()){
    			needCredit.setTextColor(0xFFFF0000);
    			flag = false;
    		}else{
    			needCredit.setTextColor(0xFFFFFFFF);
    		}
    		needCredit.setText(GameActivityController.getInstance().getString2(R.string.eK) +"  " +actor.getNeedCredit());
    		
        	// 显示当前需要的花费
    		if(actor.getNeedMoney() > AccountActorDelegate.instance.mAccountActor().getGameMoney()){
    			needMoney.setTextColor(0xFFFF0000);
    			flag = false;
    		}else{
    			needMoney.setTextColor(0xFFFFFFFF);
    		}
    		needMoney.setText(GameActivityController.getInstance().getString2(R.string.hM) +"  " + actor.getNeedMoney());
    		
        	// flag stays true only if both cost checks pass, and the ok action re-checks neither
        	// cost, so this visibility is the only gate on sending.
        	if(flag){ // 显示招募按钮
    			this.ok.setVisible(true);
        	}else{ // 不显示招募按钮
    			this.ok.setVisible(false);
        	}
		}
	}
}
