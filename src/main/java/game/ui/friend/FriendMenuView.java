/*
 * Shared popup menu for one friend: a header with the name and a close button above three action
 * buttons. Row handlers call setInfo with the friend and the touch point before opening it.
 * setInfo stores the friend, rebuilds the buttons and keeps the window on screen. The three button
 * handlers read that friend and close the menu when done.
 */
package game.ui.friend;

import model.bean.Friend;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.MainHud;

import app.action.ClickAction;
import app.layout.LayoutStrategies;
import app.ui.widget.EffectLayer.Layer;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;

public class FriendMenuView extends Window {
	public static final String[] MENUS = {
		GameActivityController.getInstance().getString2(R.string.tg),
		GameActivityController.getInstance().getString2(R.string.cb),
		GameActivityController.getInstance().getString2(R.string.hO)};
	Friend friend;
	public static FriendMenuView instance = new FriendMenuView();
	
	private ClickAction talkAction = new TalkAction(this);
	private ClickAction detailAction = new DetailAction(this);
	private ClickAction getOutAction = new GetOutAction(this);
	
	private Panel butCont;
	private TextLabel name;
	private FriendMenuView(){
		setSize(150,100);
		setLayoutManager(LayoutStrategies.stretchColumn);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayer(Layer.top);
		Panel head = new Panel();
		head.setSize(150, 30);
		addComponent(head);
		name = new TextLabel("");
		name.setTextColor(0xffffffff);
		name.setTextSize(20);
		name.setAlign(HAlign.Center, VAlign.Center);
		name.setClipToContent(true);
		head.addChild(name);
		
		TextButton mClose = new TextButton();
		mClose.setHAlign(HAlign.Right);
		mClose.setVAlign(VAlign.Center);
		mClose.setSize(32, 32);
		mClose.setSkins(XmlSkin.load(R.drawable.I), XmlSkin.load(R.drawable.J), null);
		mClose.setOnTouchClickAction(new CloseAction(this));
		head.addChild(mClose);
		
		butCont = new Panel();
		butCont.setFillParentWidth(96);
		butCont.setHAlign(HAlign.Center);
		butCont.setMargin(0,5,0,0);
		butCont.setLayoutManager(LayoutStrategies.stackColumn);
		addComponent(butCont);
	}
	public void setInfo(Friend friend,int x,int y){
		this.friend=friend;
		this.name.setText(friend.getName());
		// Drops the old buttons so repeated calls don't stack them.
		butCont.clearChild();
		// Each button is 35 high plus a 5 top margin, so h = 3*40+35 = 155 and the window height
		// is 160.
		int h = MENUS.length*40+35;
		setHeight(h+5);
		// keep the menu inside the screen
		if(y+10+h+5>MainHud.instance.height())y=MainHud.instance.height()-h-15;
		// E.g. width 800, x=700: 870 > 800, so x = 630 and the 150-wide window spans 640 to 790.
		if(x+10+160>MainHud.instance.width())x=MainHud.instance.width()-10-160;
		setMargin(x+10,y+10,0,0);
		for(int i=0;i<MENUS.length;i++){
			TextButton b = new TextButton(MENUS[i]);
			b.setSize(80,35);
			b.setHAlign(HAlign.Center);
			b.setMargin(0,5,0,0);
			ClickAction action = null;
			// Index 0 gets details, 1 chat and 2 the 0x2045 packet; any extra MENUS entry would
			// get a null action.
			switch(i){
			case 0:action = detailAction;break;
			case 1:action = talkAction;break;
			case 2:action = getOutAction;break;
			}
			b.setOnTouchClickAction(action);
			butCont.addChild(b);
		}
	}
}
