/*
 * Lists GuildMember entries, each row showing name, level, power, contribution and last online,
 * followed by two buttons wired to AgreeAction and RejectAction. list holds the data and conts
 * holds the row panels at the same indices. setMembers rebuilds everything from an array,
 * delMember removes one row by actor id, and the underlined link sends a packet and then empties
 * everything through delAllMember. The bottom label reads prefix string, count, suffix string, and
 * each of those three methods rewrites it.
 */
package game.ui.guild;

import model.actor.ActorInfo;
import proto.guild.GuildMember;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.TextButton;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.ui.widget.FocusGroup;
import app.layout.LayoutStrategies;

import java.util.ArrayList;

public class GuildReview extends Panel
{
	private static final String[] TITLES = { GameActivityController.getInstance().getString2(R.string.aA), GameActivityController.getInstance().getString2(R.string.ui), GameActivityController.getInstance().getString2(R.string.jD), GameActivityController.getInstance().getString2(R.string.eK), GameActivityController.getInstance().getString2(R.string.aB) };
	/**
	 * Five header labels and five text cells per row use indices 0..4 (20+10+10+15+20 = 75); the
	 * sixth width is not read here.
	 */
	private static final byte[] PERC = { 20, 10, 10, 15, 20, 30 };
	private FocusGroup scroll;
	private Panel title;
	/**
	 * Kept parallel to conts: index i of each refers to the same member and row.
	 */
	private ArrayList list = new ArrayList(  );
	private TextLabel request;
	private ArrayList conts = new ArrayList(  );
	private Panel bottomCont;
	private TextLabel quitButton;
	private ClickAction delAllAction = new ClickAction(  ){
		@Override
		public void execute( BaseEvent event )
		{
			// Notify the server, then clear the local list
			Packet p = Packet.create( ( short )12553 );
			ActorInfo ai = new ActorInfo(  );
			ai.setId( -1 );
			ai.addFlag( 1 );
			p.write( ai );
			GameActivityController.getInstance().getInputManager().send( p );
			// The local clear runs in the same call right after the send and does not depend on
			// any reply.
			GuildReview.this.delAllMember(  );
			event.consume(  );
		}
	};
	
	public GuildReview( )
	{
		this.setFillParent( 100, 90 );
		this.setLayoutManager( LayoutStrategies.stackColumn );
		this.title = new Panel(  );
		this.title.setFillParent( 100, 10 );
		this.title.setLayoutManager( LayoutStrategies.stackRow );
		this.addChild( this.title );
		for( int i = 0; i < TITLES.length; ++i ){
			TextLabel t = new TextLabel( TITLES[i] );
			t.setFillParent( PERC[i], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( -1 );
			t.setTextSize( 18 );
			this.title.addChild( t );
		}
		
		this.scroll = new FocusGroup(  );
		this.scroll.setFillParent( 100, 80 );
		this.scroll.setHorizontalScrollable( false );
		this.addChild( this.scroll );
		
		this.bottomCont = new Panel(  );
		this.bottomCont.setFillParent( 100, 10 );
		this.addChild( this.bottomCont );
		
		// The count starts at 0, built as prefix + count + suffix, the same form every later
		// update uses.
		this.request = new TextLabel( GameActivityController.getInstance().getString2(R.string.iP)+ "0" + GameActivityController.getInstance().getString2(R.string.iQ));
		this.request.setHAlign( HAlign.Left );
		this.request.setClipToContent( true );
		this.request.setTextColor( -1 );
		this.request.setTextSize( 20 );
		this.request.setMargin( 10, 0, 0, 0 );
		this.bottomCont.addChild( this.request );
		
		// A TextLabel styled as an underlined link; tapping it runs delAllAction.
		this.quitButton = new TextLabel( GameActivityController.getInstance().getString2(R.string.iR));
		this.quitButton.setHAlign( HAlign.Right );
		this.quitButton.setUnderLine( true );
		this.quitButton.setMargin( 0, 0, 10, 0 );
		this.quitButton.setTextColor( 0xFF00CCFF );
		this.quitButton.setTextSize( 20 );
		this.quitButton.setOnTouchClickAction( this.delAllAction );
		this.bottomCont.addChild( this.quitButton );
	}
	
	/**
	 * Empties the data, the scroll rows and conts together, and resets the count text to 0.
	 */
	public void delAllMember(  )
	{
		this.list.clear(  );
		this.scroll.clearChild(  );
		this.conts.clear(  );
		this.request.setText( GameActivityController.getInstance().getString2(R.string.iP)+ "0" + GameActivityController.getInstance().getString2(R.string.iQ) );
	}
	
	/**
	 * Linear search by actor id; with no match the loop ends with i equal to size and the method
	 * returns. No rebuild follows, because the row buttons hold the member object rather than an
	 * index. Removing one of three entries leaves the label showing 2.
	 */
	public void delMember( GuildMember p )
	{		
		int i = 0;
		int size = this.list.size(  );
		for( i = 0; i < size; ++i ){
			if( p.getActorId(  ) == ( ( GuildMember )this.list.get(i) ).getActorId(  ) ){
				break;
			}
		}
		if( i == size ){
			return;
		}
		this.list.remove( i );
		Panel c = ( Panel )this.conts.get( i );
		this.scroll.rmvItem( c );
		this.conts.remove( i );
		this.request.setText( GameActivityController.getInstance().getString2(R.string.iP)+ this.list.size(  ) + GameActivityController.getInstance().getString2(R.string.iQ));
	}
	
	/**
	 * Clears all three containers, then builds one row per array entry; with a null array the list
	 * stays empty and the count label keeps its previous text.
	 */
	public void setMembers( GuildMember[] p )
	{
		this.list.clear(  );
		this.conts.clear(  );
		this.scroll.clearChild(  );
		if( p != null ){
			for( int i = 0; i < p.length; ++i ){
				this.list.add( p[i] );
				Panel c = new Panel(  );
				c.setFillParent( 100, 12 );
				c.setLayoutManager( LayoutStrategies.stackRow );
				// The row goes into the scroll list and conts together so their indices stay
				// aligned with list.
				this.scroll.addItem( c );
				this.conts.add( c );
				
				TextLabel t = new TextLabel( p[i].getName(  ) );
				t.setFillParent( PERC[0], 100 );
				// Every cell is yellow regardless of online state, unlike the roster rows.
				t.setTextColor( 0xFFffff00 );
				t.setTextSize( 18 );
				t.setContentHAlign( HAlign.Center );
				c.addChild( t );
				
				t = new TextLabel( ( int )p[i].getLevel(  ) + "" );
				t.setFillParent( PERC[1], 100 );
				t.setTextColor( 0xFFffff00 );
				t.setTextSize( 18 );
				t.setContentHAlign( HAlign.Center );
				c.addChild( t );
				
				
				t = new TextLabel( p[i].getPower(  ) + "" );
				t.setFillParent( PERC[2], 100 );
				t.setTextColor( 0xFFffff00 );
				t.setTextSize( 18 );
				t.setContentHAlign( HAlign.Center );
				c.addChild( t );
				
				t = new TextLabel( p[i].getContribution(  ) + "" );
				t.setFillParent( PERC[3], 100 );
				t.setTextColor( 0xFFffff00 );
				t.setTextSize( 18 );
				t.setContentHAlign( HAlign.Center );
				c.addChild( t );
				
				t = new TextLabel( p[i].getLastOnline(  ) );
				t.setFillParent( PERC[4], 100 );
				t.setTextColor( 0xFFffff00 );
				t.setTextSize( 18 );
				t.setContentHAlign( HAlign.Center );
				c.addChild( t );
				
				TextButton agreeButton = new TextButton( GameActivityController.getInstance().getString2(R.string.iN));
				agreeButton.setWidth( 50 );
				agreeButton.setFillParentHeight( 90 );
				agreeButton.setVAlign( VAlign.Center );
				// Each action receives the member object and this panel rather than a row index.
				agreeButton.setOnTouchClickAction( new AgreeAction( p[i], this ) );
				c.addChild( agreeButton );
				
				TextButton rejectButton = new TextButton( GameActivityController.getInstance().getString2(R.string.iO));
				rejectButton.setWidth( 50 );
				rejectButton.setFillParentHeight( 90 );
				rejectButton.setVAlign( VAlign.Center );
				rejectButton.setMargin( 15, 0, 0, 0 );
				rejectButton.setOnTouchClickAction( new RejectAction( p[i], this ) );
				c.addChild( rejectButton );
			}
			// The count equals the array length; four entries give prefix + "4" + suffix.
			this.request.setText( GameActivityController.getInstance().getString2(R.string.iP)+ p.length + GameActivityController.getInstance().getString2(R.string.iQ) );
		}
	}
}
