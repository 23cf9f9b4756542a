/*
 * Panel shown while the player is sitting, listing the experience gained, a countdown and the
 * fight power. setValue supplies the current SitInfo. Server updates arriving as net event 8302
 * are parsed into a SitResult and merged into it by changeValue, which hides the panel once
 * sitting stops. The exit button hides the panel and calls sendStop, which then drops the SitInfo
 * so that later updates and stop calls are ignored.
 */
package game.ui.view;

import android.graphics.Color;

import model.actor.SitResult;
import model.actor.SitInfo;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.ui.widget.CountdownLabel;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import game.data.delegate.AccountActorDelegate;
import game.ui.skin.XmlSkin;

public class SitView extends Panel{
	
	public static SitView instance = new SitView();  
	private SitInfo value;
	private TextLabel expLabel;
	private TextLabel powerLabel;
	private CountdownLabel countDownContent;
	//打坐结果 更新
	private ClickAction refAction = new ClickAction(){
		@Override
		public void execute(BaseEvent event) {
			// The event is cast to NetEvent, which matches the key bound in the constructor; its
			// packet body is read into a fresh SitResult.
			Packet packet = ((NetEvent)event).packet;
			SitResult result = new SitResult();	
			packet.read(result);
			changeValue(result);
			event.consume();
		}		
	};
	
	//点击取消打坐
	private ClickAction closeAction = new ClickAction(){
		@Override
		public void execute(BaseEvent event) {
			setVisible(false);
			sendStop();
			event.consume();
		}
	};
	
	private SitView(){
		// Binds the update action to net event key 8302 when the single instance is built.
		bindAction(NetEvent.toKey((short)8302), refAction);
		setFillParent(35, 30);
		setAlign(HAlign.Right, VAlign.Bottom);
		setSkin(XmlSkin.load(R.drawable.eh));
		setMargin(0, 0, 20, 70);
		
		TextButton exit = new TextButton();
		exit.setHAlign(HAlign.Right);
		exit.setSize(48, 48);
		exit.setMargin(0, -12, -12, 0);
		exit.setSkins(XmlSkin.load(R.drawable.bv), XmlSkin.load(R.drawable.bw), null);
		exit.setOnTouchClickAction(closeAction);
		addChild(exit);
		
		Panel content = new Panel();
		content.setFillParent(92, 100);
		content.setAlign(HAlign.Center, VAlign.Center);
		content.setLayoutManager(LayoutStrategies.stretchRow);
		addChild(content);
		
		Component leftC = new Component();
		leftC.setSize(54, 54);
		leftC.setSkin(XmlSkin.load(R.drawable.df));
		leftC.setMargin(0, 5, 0, 0);
		content.addChild(leftC);
		
		Panel rightP = new Panel();
		rightP.setFillParent(70, 100);
		rightP.setMargin(5, 0, 0, 0);
		rightP.setLayoutManager(LayoutStrategies.stretchColumn);
		content.addChild(rightP);
		
		TextLabel state = new TextLabel(GameActivityController.getInstance().getString2(R.string.ue), Color.YELLOW, 24);
		state.setStroke(true);
		state.setStrokeColor(Color.BLACK);
		state.setMargin(0, -8, 0, 0);
		state.setClipToContent(true);
		rightP.addChild(state);
		
		Panel infoP = new Panel();
		infoP.setFillParentWidth(true);
		infoP.setLayoutManager(LayoutStrategies.stackColumn);
		infoP.setMargin(0, 8, 0, 0);
		rightP.addChild(infoP);
		
		Panel info1 = new Panel();
		info1.setFillParent(100, 33);
		info1.setLayoutManager(LayoutStrategies.stackRow);
		infoP.addChild(info1);
		
		TextLabel exp = new TextLabel(GameActivityController.getInstance().getString2(R.string.hN) +" ");
		exp.setTextColor(0xFF00FF18);
		exp.setTextSize(18);
		exp.setClipToContent(true);
		info1.addChild(exp);
		
		expLabel = new TextLabel();
		expLabel.setTextColor(0xFF00FF18);
		expLabel.setTextSize(18);
		expLabel.setClipToContent(true);
		info1.addChild(expLabel);
		
		Panel info2 = new Panel();
		info2.setFillParent(100, 33);
		info2.setLayoutManager(LayoutStrategies.stretchRow);
		infoP.addChild(info2);
		
		TextLabel cd = new TextLabel(GameActivityController.getInstance().getString2(R.string.hV) +" ");
		cd.setTextColor(Color.WHITE);
		cd.setTextSize(18);
		cd.setClipToContent(true);
		info2.addChild(cd);
		
		
		countDownContent = new CountdownLabel((byte)0);
		countDownContent.setTextColor(0xFF00EAFF);
		countDownContent.setFontSize(18);
		countDownContent.setFillParentHeight(true);
		info2.addChild(countDownContent);
		
		Panel info3 = new Panel();
		info3.setFillParent(100, 33);
		info3.setLayoutManager(LayoutStrategies.stackRow);
		infoP.addChild(info3);
		
		TextLabel power = new TextLabel(GameActivityController.getInstance().getString2(R.string.qX) +" ");
		power.setTextColor(0xFFFF4E00);
		power.setTextSize(18);
		power.setClipToContent(true);
		info3.addChild(power);
		
		powerLabel = new TextLabel();
		powerLabel.setTextColor(0xFFFF4E00);
		powerLabel.setTextSize(18);
		powerLabel.setClipToContent(true);
		info3.addChild(powerLabel);
	}
	
	public void changeValue(SitResult v) {
		// Updates are dropped when no SitInfo is held, that is, before setValue or after sendStop.
		// Only fields the result marks as present are copied, so a result carrying just a sit
		// state leaves the exp text unchanged.
		if(value != null){
			if(v.hasExp()){				
				value.setExp(v.getExp());
				// The label shows the stored exp followed by a fixed string resource.
				expLabel.setText(value.getExp() +GameActivityController.getInstance().getString2(R.string.gj));
			}
			if(v.hasSitState()){
				value.setSitting(v.isSitting());
				// A result that reports not sitting hides the panel but keeps value, so isSit then
				// returns false.
				if(! value.isSitting())
					setVisible(false);
			}			
		}
	}
	
	public SitInfo getValue() {
		return value;
	}
	public boolean isSit (){
		// Returns false when no SitInfo is held.
		return value != null ? value.isSitting () : false;
	}
	public void refresh() {
		// Exp is shown only when a SitInfo is held, while fight power is read from the account
		// actor on every call.
		if(value!=null)
			expLabel.setText(value.getExp() +GameActivityController.getInstance().getString2(R.string.gj));
		powerLabel.setText(""+AccountActorDelegate.instance.mAccountActor().getFightPower());		
	}
	
	//关闭视图时 发送取消打坐指令
	public void sendStop(){
		// Sends only when a SitInfo is held, so repeated calls send at most one stop packet.
		if(value != null){
			Packet packet = Packet.create((short)8303);
			// Exp and time are reset and sitting is cleared before the record is written as packet
			// 8303.
			value.resetExp();
			value.resetTime();
			value.setSitting(false);
			packet.write(value);
			GameActivityController.getInstance().getInputManager().send(packet);
			// Without a value, later changeValue and sendStop calls do nothing and isSit returns
			// false until setValue runs again.
			value = null;
		}
	}
	public void setCD (int sec) {
		// Passes the seconds straight through as a long, with no unit conversion here.
		countDownContent.setDuration ((long) sec);
	}
	public void setValue(SitInfo value) {
		this.value = value;
	}
}
