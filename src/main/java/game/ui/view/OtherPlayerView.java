/*
 * Singleton popup for acting on another player, with a background, a name, a head image and four
 * underlined links. refresh copies the target's id and name into fields that the link actions
 * read. Viewing the role, sending a friend request and opening a private chat each do nothing
 * while actorID is 0. The close link hides the window and clears both fields, so refresh must run
 * again before the other links act.
 */
package game.ui.view;

import android.graphics.Color;

import com.game.app.GameActivityController;
import com.game.app.R;

import model.actor.AccountActor;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.VAlign;
import app.widget.graphic.ColorBox;

import game.data.delegate.GameActorDelegatge;
import game.scene.MirrorActor;
import game.ui.chat.ChatWindow;
import game.ui.role.role.RoleView;
import game.ui.skin.XmlSkin;

/**
 * 弹出其他玩家操作的视图
 */
public class OtherPlayerView extends Window {
	
	public static OtherPlayerView instance = new OtherPlayerView();
	
	private TextLabel name;
	
	private Component head = new Component();
	
	MirrorActor actor;	
	
	int actorID ;
	String actorName;
	
	//关闭
	private ClickAction closeAction = new ClickAction(){
		@Override
		public void execute(BaseEvent event) {			
			close();
			actorID = 0;
			actorName = null;
			event.consume();
		}		
	};
	
	//查看角色信息
	private ClickAction viewAction = new ClickAction(){
		@Override
		public void execute(BaseEvent event) {
			if( actorID != 0 ){
				RoleView.showOtherRoleView(actorID);
			}
			event.consume();
		}		
	};
	
	
	//加为好友
	private ClickAction addFriendAction = new ClickAction(){
		@Override
		public void execute(BaseEvent event) {
			if( actorID != 0 ){
				// Builds a friend record that holds only the target id and flag 1; it is sent
				// under packet code 8260.
				AccountActor frend = new AccountActor();
				frend.setId(actorID);
				frend.addFlag(1);
				Packet packet = Packet.create((short)8260);
				// Sends the friend record prepared above.
				packet.write(frend);
				GameActivityController.getInstance().getInputManager().send(packet);
			}
			event.consume();
		}		
	};
	
	//私聊
	private ClickAction privateClickAction = new ClickAction(){
		@Override
		public void execute(BaseEvent event) {
			if( actorID != 0 ){
				ChatWindow.instance.openPrivateChenal(actorID,actorName);
			}
			event.consume();
		}		
	};
	
	/**
	 * The fixed-size parts are placed by margins on top of a 217 by 77 background. The link panel
	 * starts at (75,36), beside the 63-pixel head.
	 */
	public OtherPlayerView(){
		setFillParent(30, 20);
		setMargin(5,100,0,0);
		
		Component bgComp = new Component();
		bgComp.setSize(217,77);
		bgComp.setSkin(XmlSkin.load(R.drawable.ei));//背景图
		addComponent(bgComp);
		
		name = new TextLabel();
		name.setHeight(30);
		name.setTextColor(Color.WHITE);
		name.setTextSize(20);
		name.setClipToContentWidth(true);		
		name.setContentVAlign(VAlign.Center);
		name.setMargin(80,4,0,0);
		this.addComponent(name);
		
		head.setSize(63,63);
		head.setMargin(6, 6, 0, 0);
		addComponent(head);
		
		Panel bottomC = new Panel();
		bottomC.setMargin(75,36,0,0);
		bottomC.setSize(137,60);
		bottomC.setSkin(new ColorBox(0xB3000000));
		bottomC.setLayoutManager(LayoutStrategies.flowRow);
		addComponent(bottomC);
		
		// Four links sit in a flow row, and the index picks both the label text and the action: 0
		// views the role, 1 adds a friend, 2 opens a private chat and 3 closes.
		for(int i = 0; i < 4; i++ ){
			TextLabel t = new TextLabel("", Color.YELLOW, 20);
			t.setFillParent(45,45);
			t.setUnderLine(true);
			t.setMargin(5, 5, 0, 0);
			t.setContentVAlign(VAlign.Center);
			bottomC.addChild(t);
			switch( i ){
			case 0: t.setText(GameActivityController.getInstance().getString2(R.string.bZ));	break;
			case 1: t.setText(GameActivityController.getInstance().getString2(R.string.ca));break;
			case 2: t.setText(GameActivityController.getInstance().getString2(R.string.cb));break;
			default: t.setText(GameActivityController.getInstance().getString2(R.string.cc));break;
			}	
			
			switch( i ){
			case 0: t.setOnTouchClickAction(viewAction);	break;
			case 1: t.setOnTouchClickAction(addFriendAction);break;
			case 2: t.setOnTouchClickAction(privateClickAction);break;
			default: t.setOnTouchClickAction(closeAction);break;
			}	
		}
	}
	
	public void refresh(MirrorActor actor) {
		this.actor = actor;
		// The id comes from the mirror data, while the name and head come from the wrapped actor's
		// data.
		actorID = this.actor.getMirrorData().getId();
		actorName = this.actor.getActor().getActorData().getName();
		name.setText(actor.getActor().getActorData().getName());
		head.setSkin(GameActorDelegatge.getHead(actor.getActor().getActorData()));		
	}
	

	
}
