/*
 * Shows a small popup for one player with that player's first character name and a column of
 * action buttons placed near a touch point. setActor must run before the window is used. It stores
 * the actor that all three click actions read, chooses which MENUS entries to show, sizes the
 * button column and clamps the position inside MainHud. Each action closes the popup after its
 * work.
 */
package game.ui.JJC;

import model.actor.AccountActor;
import model.actor.ActorInfo;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.MainHud;

import app.layout.LayoutStrategies;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import game.data.delegate.AccountActorDelegate;
import game.ui.chat.ChatWindow;
import game.ui.role.role.RoleView;
import game.ui.skin.XmlSkin;

public class MenuView extends Window {

	/**
	 * Entry positions match the kind bytes in setActor: kind 0 gets detailAction, 1 gets
	 * friendAction and 2 gets talkAction.
	 */
	public final static String[] MENUS = { GameActivityController.getInstance().getString2( R.string.tg ),  GameActivityController.getInstance().getString2( R.string.ay ),
		GameActivityController.getInstance().getString2( R.string.cb ) };
	
	public static MenuView instance = new MenuView();
	
	private Panel butCont;
	private TextLabel name;
	/**
	 * Set only by setActor and read when a button is clicked, so it must be set before the window
	 * is opened.
	 */
	AccountActor actor;
	
	private MenuView(){
		setSize( 160 , 100 );
		this.setLayoutManager( LayoutStrategies.stackColumn );
		setSkin( XmlSkin.load( R.drawable.eh ) );
		setLayer( EffectLayer.Layer.top );
		Panel title = new Panel();
		title.setSize( 160 , 30 );
		this.addComponent( title );
		name = new TextLabel( "" );
		name.setTextColor( 0xffffffff );
		name.setTextSize( 20 );
		name.setAlign( HAlign.Center, VAlign.Center );
		name.setClipToContent( true );
		title.addChild( name );
		TextButton close = new TextButton();
		close.setHAlign( HAlign.Right );
		close.setSize( 48, 48 );
		close.setMargin( 0 , -12 , -12, 0 );
		close.setSkins( XmlSkin.load( R.drawable.I ),
				XmlSkin.load( R.drawable.J ) , null );
		close.setOnTouchClickAction( new ClickAction(){
			@Override
			public void execute( BaseEvent event ) {
				MenuView.this.close();
				event.consume();
			}
		});
		title.addChild( close );
		
		butCont = new Panel();
		butCont.setFillParentWidth( true );
		butCont.setMargin( 0, 5, 0, 0 );
		butCont.setLayoutManager( LayoutStrategies.stackColumn );
		this.addComponent( butCont );
	}
	
	public void setActor( AccountActor actor , int x , int y ){
		this.actor = actor;
		name.setText( actor.getActors()[0].getName() );
		byte[] kinds;
		// The local account's own entry offers only kind 0, and any other account gets all three
		// kinds.
		if ( actor.getId() == AccountActorDelegate.instance.mAccountActor().getId() ){
			kinds = new byte[]{0};
		}else {
			kinds = new byte[]{0, 1, 2};
		}
		
		// Each button is 35 high with a 5 top margin, so each kind takes 40, plus 35 more; one
		// kind gives 75 and three give 155.
		int butH = kinds.length * 40 + 35;
		this.butCont.setHeight( butH );
		// Example: with HUD height 480, butH 155 and y 320, the sum 320+10+155+5 = 490 exceeds
		// 480, so y becomes 480-155-15 = 310.
		if ( y + 10 + butH + 5 > MainHud.instance.height() ){
			// The extra 15 cancels the 10 added by setMargin and the 5 added by setHeight below,
			// so the window's bottom edge lines up with the HUD's.
			y =  MainHud.instance.height() - butH - 15;
		}
		// When x is clamped to width-170, the left margin becomes width-160, so the 160-wide
		// window ends exactly at the HUD's right edge.
		if ( x + 10 + 160 > MainHud.instance.width() ){
			x = MainHud.instance.width() - 10 -160;
		}
		
		this.setHeight( butH + 5 );
		this.setMargin( x + 10, y +10 , 0, 0 );
		
		// Buttons are rebuilt on each call because the kind list depends on which actor is shown.
		butCont.clearChild();
		for ( int i = 0 ; i < kinds.length ; i ++ ){
			TextButton but = new TextButton( MENUS[ kinds[i] ]);
			but.setSize( 80, 35 );
			but.setHAlign( HAlign.Center );
			but.setMargin( 0, 5, 0,0 );
			ClickAction action = null;
			switch ( kinds[i] ){
				case 0:
					action = detailAction;
					break;
				case 1:
					action = friendAction;
					break;
				case 2:
					action = talkAction;
					break;
				default:
					break;
			}
			but.setOnTouchClickAction( action );
			butCont.addChild( but );
		}
	}
	
	//******************************* 查看资料 *************************************************************8
	private ClickAction detailAction = new ClickAction(){
		@Override
		public void execute( BaseEvent event ) {
			if ( AccountActorDelegate.instance.mAccountActor().getId() == actor.getId() )
				RoleView.instance.open( true );
			else RoleView.showOtherRoleView( actor.getId() );
			MenuView.this.close();
			event.consume();
		}
	};
	
	//******************************* 加入好友 *************************************************************8
	private ClickAction friendAction = new ClickAction(){
		@Override
		public void execute( BaseEvent event ) {
			// Sends code 8260 with an ActorInfo holding only the target id and flag 1; no reply to
			// it is handled in this class.
			Packet p = Packet.create( ( short ) 8260 );
			ActorInfo ai = new ActorInfo();
			ai.setId( actor.getId() );
			ai.addFlag( 1 );
			p.write( ai );
			GameActivityController.getInstance().getInputManager().send( p );
			event.consume();
			MenuView.this.close();
		}
	};
	
	//******************************* 私聊 *************************************************************8
	private ClickAction talkAction = new ClickAction(){
		@Override
		public void execute( BaseEvent event ) {
			event.consume();
			MenuView.this.close();
			Top10View.instance.close();
			JJCView.instance.close();
			ChatWindow.instance.openPrivateChenal( actor.getId(), actor.getActors()[0].getName() );
		}
	};
	
}
