/*
 * Shows a ranked player list in a dialog with four columns. onOpened loads the column-header
 * icons, and onClosed frees them and drops the held list. refresh sends request 8294 when no list
 * is held. The 8295 reply, bound in the constructor, is read into actors and calls refresh again,
 * which builds one clickable row per actor, each handled by a HeroSelectAction.
 */
package game.ui.JJC;

import model.actor.AccountActor;
import model.message.ActorList;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.event.net.NetEvent;

import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.content.StrokeFocusContent;

public class Top10View extends LinkedDialog{

//--------------------------------------------------------------------------------------------- 全局
    
	public static final String[] TOP_10 = { GameActivityController.getInstance().getString2( R.string.lB ), GameActivityController.getInstance().getString2( R.string.lC ), GameActivityController.getInstance().getString2( R.string.lD ), 
		GameActivityController.getInstance().getString2( R.string.lE ), GameActivityController.getInstance().getString2( R.string.lF ), GameActivityController.getInstance().getString2( R.string.lG ), GameActivityController.getInstance().getString2( R.string.lH ), 
		GameActivityController.getInstance().getString2( R.string.lI ), GameActivityController.getInstance().getString2( R.string.lJ ), GameActivityController.getInstance().getString2( R.string.lz ) };
	/**
	 * TITLES holds header image ids and PERC the width percentage of each column; header cells and
	 * row cells both use PERC[i], so the four columns line up and sum to 100.
	 */
	private static final short[] TITLES = { 149, 150, 151, 152 };
	private static final byte[] PERC = { 30, 30, 10, 30 };
	public static Top10View instance = new Top10View();
	
	/**
	 * Null means no list is held, and refresh then sends a request; a list whose getActors() is
	 * null shows nothing and sends no request.
	 */
	ActorList actors;
	
	//标题 
	private Component[] titleViews = new Component[ TITLES.length ];
	//可选项
	private FocusGroup list;
	
	private Top10View(){
		this.setTitle( GameActivityController.getInstance().getString2( R.string.lA ) );
		this.setFillParent( 70, 90 );
		this.setAlign( HAlign.Center , VAlign.Center );
		
		Panel focus = new Panel();
		focus.setFillParent( true );
		focus.setSkin( new StrokeContent( 0xb3000000 , 0xff5d482c  ) );
		focus.setLayoutManager( LayoutStrategies.stackColumn );
		addClientItem( focus );
		
			Panel part = new Panel();
			part.setFillParent( 100, 10 );
			part.setLayoutManager( LayoutStrategies.stackRow );
			focus.addChild( part );
			
			// Header cells start empty; onOpened gives each its icon and onClosed removes it
			// again.
			for ( int i = 0 ; i < TITLES.length ; i ++ ){
				titleViews[i] = new Component();
				titleViews[i].setFillParent( PERC[i], 100 );
				part.addChild( titleViews[i] );
			}
			
			list = new FocusGroup();
			list.setFillParent( 99, 90 );
			list.setHAlign( HAlign.Center );
			list.setVerticalScrollable( true );
			focus.addChild( list );
			
		bindAction( NetEvent.toKey( ( short ) 8295 ), netAction );
	}
	
	@Override
	public void onClosed(){
		super.onClosed();
		// Dropping the list makes the next refresh request fresh data instead of redrawing the old
		// rows.
		actors = null;
		for ( int i = 0 ; i < TITLES.length ; i ++ ){
			titleViews[i].setSkin( null );
			ResManager.freeUiImg( TITLES[i] );
		}
	}
	
	@Override
	public void onOpened(){
		for ( int i = 0 ; i < TITLES.length ; i ++ ){
			BitmapWidget icon = new BitmapWidget( ResManager.loadBitmap_ImgUi( TITLES[i] ) );
			icon.setHAlign( HAlign.Center );
			titleViews[i].setSkin( icon );
		}
		super.onOpened();
	}
	
	@Override
	public void refresh(){
		// Clearing first means the list stays empty while a request is pending.
		this.list.clearChild();
		if ( actors == null || actors.getActors() == null ){
			if ( actors == null ){
				Packet p = Packet.create( ( short ) 8294 );
				GameActivityController.getInstance().getInputManager().send( p );
			}
			return;
		}
		AccountActor[] list = actors.getActors();
		for ( int i = 0 ; i < list.length ; i ++  ){
			Panel part = new Panel();
			part.setFillParent( 100, 10 );
			part.setSkin( new StrokeFocusContent( 0xff000000, 0xff5d482c, 0xff5d482c, 0xff5d482c ) );
			part.setLayoutManager( LayoutStrategies.stackRow );
			part.setFocusable( true );
			HeroSelectAction action = new HeroSelectAction( part );
			action.setActor( list[i] );
			part.setOnTouchClickAction( action );
			this.list.addItem( part );
			// 颜色
			int color = 0xffffffff;
			// Ranks below 4 get yellow text, and the rest get white.
			if ( list[i].getRanking() < 4 ) color = 0xffffff00;
			//排名
			StringBuffer sb = new StringBuffer();
			sb.append( list[i].getRanking() );
			sb.append( '.' );
			// Ranks below 11 append a TOP_10 title indexed by rank-1, e.g. rank 3 uses TOP_10[2],
			// while rank 12 shows only "12.".
			if ( list[i].getRanking() < 11 ) sb.append( TOP_10[ list[i].getRanking() - 1 ] );
			TextLabel top = new TextLabel( sb.toString(), 0xff03f7ff, 20 );
			top.setStroke( true );
			top.setStrokeColor( 0xff032a72 );
			top.setFillParent( PERC[0], 100 );
			top.setContentHAlign( HAlign.Center );
			top.setContentVAlign( VAlign.Center );
			part.addChild( top );
			// 名字
			TextLabel v1 = new TextLabel( list[i].getActors()[0].getName() , color, 18 );
			v1.setFillParent( PERC[1], 100 );
			v1.setContentHAlign( HAlign.Center );
			part.addChild( v1 );
			// Power is cast to int, dropping any fraction, and is followed by a suffix string.
			TextLabel v2 = new TextLabel( ( int )list[i].getActors()[0].getPower() + GameActivityController.getInstance().getString2( R.string.gv ), color, 18 );
			v2.setFillParent( PERC[2], 100 );
			v2.setContentHAlign( HAlign.Center );
			part.addChild( v2 );
			TextLabel v3 = new TextLabel( "" + list[i].getScore(), color, 18 );
			v3.setFillParent( PERC[3], 100 );
			v3.setContentHAlign( HAlign.Center );
			part.addChild( v3 );
		}
	}
	
	private ClickAction netAction = new ClickAction(){
		@Override
		public void execute( BaseEvent event ) {
			NetEvent ne = ( NetEvent ) event;
			switch ( ne.packet.getCode() ){
				case 8295:
					actors = new ActorList();
					ne.packet.read( actors );
					refresh();
					break;
				default:
					break;
			}
			
			// The event is consumed for every packet code, not just 8295.
			event.consume();
		}
	};
}
