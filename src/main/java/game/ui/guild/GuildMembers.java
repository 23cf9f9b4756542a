package game.ui.guild;

import model.guild.MemberInfo;

import com.game.app.GameApp;
import com.game.app.R;

import engine.core.action.BaseAction;
import engine.core.event.Event;
import engine.core.event.touch.TouchEvent;
import app.widget.HAlign;
import engine.style.skin.ColorSkin;
import app.ui.Container;
import engine.widget.Label;
import engine.widget.ScrollList;
import app.ui.Component;
import engine.widget.layout.Layouts;

import game.data.delegate.AccountActorDelegate;

import java.util.ArrayList;

/**
 * Guild member table. list and conts are parallel: the row at conts[i] shows list[i], and each
 * row's SelectMemberAction holds that index into list.
 */
public class GuildMembers extends Container
{
	private static final String[] TITLES = { GameApp.getInstance().getString(R.string.iK), GameApp.getInstance().getString(R.string.ui), GameApp.getInstance().getString(R.string.iM), GameApp.getInstance().getString(R.string.dv), GameApp.getInstance().getString(R.string.qw), GameApp.getInstance().getString(R.string.qx), GameApp.getInstance().getString(R.string.lM) };
	/**
	 * Indexed by member position minus one, so positions must lie in 1 to 3; any other value
	 * throws when that row is built.
	 */
	public static final String[] PROF = { GameApp.getInstance().getString(R.string.jE), GameApp.getInstance().getString(R.string.uq), GameApp.getInstance().getString(R.string.iJ) };
	/**
	 * Column widths in percent, one per TITLES entry and summing to 100; every row uses the same
	 * entries in the same order.
	 */
	private static final byte[] PERC = { 20, 10, 10, 15, 15, 15, 15 };
	private ScrollList scroll;
	private Container title;
	private ArrayList conts = new ArrayList(  );
	private ArrayList list = new ArrayList(  );
	private MemberInfo myInfo;
	
	public GuildMembers( )
	{
		this.setFocusable( true );
		this.setFillParent( 100, 90 );
		this.setLayoutManager( Layouts.VERTICAL );
		this.title = new Container(  );
		this.title.setFillParent( 100, 10 );
		this.title.setLayoutManager( Layouts.HORIZONTAL );
		this.addChild( this.title );
		for( int i = 0; i < TITLES.length; ++i ){
			Label t = new Label( TITLES[i] );
			t.setFillParent( PERC[i], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextSize( 18 );
			t.setTextColor( -1 );
			this.title.addChild( t );
		}
		this.scroll = new ScrollList(  );
		this.scroll.setFillParent( 100, 90 );
		this.scroll.setHorizontalScrollable( false );
		this.addChild( this.scroll );
	}
	
	/**
	 * Appends one row without sorting, so the new member sits last whatever its position until
	 * sort and refresh run.
	 */
	public void addMember( MemberInfo p )
	{
		this.list.add( p );
		Container c = new Container(  );
		c.setFillParent( 100, 12 );
		c.setLayoutManager( Layouts.HORIZONTAL );
		c.setFocusable( true );
		c.setSkin( new ColorSkin( 0, 0xFF54432A ) );
		SelectMemberAction sm = new SelectMemberAction( c );
		// Set after the add, so the index is the new member's slot in list.
		sm.setIndex( this.list.size(  ) - 1 );
		c.setOnTouchClickAction( sm );
		this.conts.add( c );
		// -1 is opaque white, kept for online members of position 3 and up; online positions 1 and
		// 2 get yellow and anyone offline gets grey.
		int color = -1;
		if( p.isOnline(  ) == true ){
			if( p.getPosition(  ) < 3 ){
				color = 0xFFffff00;
			}
		} else{
			color = 0xff999999;
		}
		
		Label t = new Label( p.getName(  ) );
		t.setFillParent( PERC[0], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new Label( "" + ( int )p.getLevel(  ) );
		t.setFillParent( PERC[1], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new Label( PROF[p.getPosition(  ) - 1] );
		t.setFillParent( PERC[2], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new Label( "" + p.getPower(  ) );
		t.setFillParent( PERC[3], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new Label( "" + p.getContribution(  ) );
		t.setFillParent( PERC[4], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new Label( "" + p.getActivity(  ) );
		t.setFillParent( PERC[5], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new Label( p.getLastOnline(  ) );
		t.setFillParent( PERC[6], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		this.scroll.addItem( c );
	}
	
	/**
	 * Replaces the entry with the same id, then re-sorts and rebuilds every row so row indices
	 * follow the new order. With no matching id the list is unchanged but is still sorted and
	 * redrawn.
	 */
	public void changeMember( MemberInfo p )
	{
		for( int i = 0; i < this.list.size(  ); ++i ){
			if( p.getId(  ) == ( ( MemberInfo )this.list.get(i) ).getId(  ) ){
				this.list.set( i, p );
				break;
			}
		}
		this.sort(  );
		this.refresh(  );
	}
	
	/**
	 * Removes the matching entry and its row at the same index from both lists; an unknown id
	 * changes nothing.
	 */
	public void delMember( MemberInfo p )
	{		
		int i = 0;
		boolean isFind = false;
		for( i = 0; i < this.list.size(  ); ++i ){
			if( p.getId(  ) == ( ( MemberInfo )this.list.get(i) ).getId(  ) ){
				isFind = true;
				break;
			}
		}
		if( isFind == true ){
			this.list.remove( i );
			Container c = ( Container )this.conts.get( i );
			this.scroll.rmvItem( c );
			this.conts.remove( i );
		}
	}
	
	/**
	 * Returns members whose position is above 1, counted first to size the array. With zero or one
	 * member it returns null rather than an empty array; with more it may still return an empty
	 * array.
	 */
	public MemberInfo[] getMembers(  )
	{
		MemberInfo[] rst = null;
		if( this.list.size(  ) > 1 ){
			int size = this.list.size(  );
			int count = 0;
			for( int i = 0; i < size; ++i ){
				count = ( ( MemberInfo )this.list.get(i) ).getPosition(  ) > 1 ? count + 1 : count;
			}
			rst = new MemberInfo[count];
			int index = 0;
			for( int i = 0; i < size; ++i ){
				if( ( ( MemberInfo )this.list.get(i) ).getPosition(  ) > 1 ){
					rst[index] = ( MemberInfo )this.list.get(i);
					index++;
				}
			}
		}
		return rst;
	}
	
	/**
	 * Same two-pass pattern for position 2 only, with the same null result when the list holds
	 * zero or one member.
	 */
	public MemberInfo[] getSubMaster(  )
	{
		MemberInfo[] rst = null;
		if( this.list.size(  ) > 1 ){
			int size = this.list.size(  );
			int count = 0;
			for( int i = 0; i < size; ++i ){
				count = ( ( MemberInfo )this.list.get(i) ).getPosition(  ) == 2 ? count + 1 : count;
			}
			rst = new MemberInfo[count];
			int index = 0;
			for( int i = 0; i < size; ++i ){
				if( ( ( MemberInfo )this.list.get(i) ).getPosition(  ) == 2 ){
					rst[index] = ( MemberInfo )this.list.get(i);
					index++;
				}
			}
		}
		return rst;
	}
	
	/**
	 * Rebuilds every row from list in its current order; conts is refilled alongside, so each
	 * action's index equals its row.
	 */
	public void refresh(  )
	{
		this.scroll.clearChild(  );
		this.conts.clear(  );
		int size = this.list.size(  );
		for( int i = 0; i < size; ++i ){
			Container c = new Container(  );
			c.setFillParent( 100, 12 );
			c.setFocusable( true );
			c.setSkin( new ColorSkin( 0, 0xFF54432A ) );
			c.setLayoutManager( Layouts.HORIZONTAL );
			SelectMemberAction sm = new SelectMemberAction( c );
			sm.setIndex( i );
			c.setOnTouchClickAction( sm );
			this.conts.add( c );
			this.scroll.addItem( c );
			int color = -1;
			if( ( ( MemberInfo )this.list.get(i) ).isOnline(  ) == true ){
				if( ( ( MemberInfo )this.list.get(i) ).getPosition(  ) < 3 ){
					color = 0xFFffff00;
				}
			} else{
				color = 0xff999999;
			}
			
			Label t = new Label( ( ( MemberInfo )this.list.get(i) ).getName(  ) );
			t.setFillParent( PERC[0], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new Label( ( ( int )( ( MemberInfo )this.list.get(i) ).getLevel(  ) ) + "" );
			t.setFillParent( PERC[1], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new Label( PROF[( ( MemberInfo )this.list.get(i) ).getPosition(  ) - 1] );
			t.setFillParent( PERC[2], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new Label( ( ( MemberInfo )this.list.get(i) ).getPower(  ) + "" );
			t.setFillParent( PERC[3], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new Label( ( ( MemberInfo )this.list.get(i) ).getContribution(  ) + "" );
			t.setFillParent( PERC[4], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new Label( ( ( MemberInfo )this.list.get(i) ).getActivity(  ) + "" );
			t.setFillParent( PERC[5], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new Label( ( ( MemberInfo )this.list.get(i) ).getLastOnline(  ) );
			t.setFillParent( PERC[6], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
		}
	}
	
	/**
	 * Replaces the whole list. myInfo is the entry whose id equals the signed-in account's; with
	 * no match it keeps its previous value. A null array leaves both lists empty and skips the
	 * redraw.
	 */
	public void setMembers( MemberInfo[] p )
	{
		this.list.clear(  );
		this.conts.clear(  );
		if( p != null ){
			for( int i = 0; i < p.length; ++i ){
				this.list.add( p[i] );
				if( p[i].getId(  ) == AccountActorDelegate.instance.mAccountActor(  ).getId(  ) ){
					this.myInfo = p[i];
				}
			}
			// Sorted before refresh so rows come out by ascending position.
			this.sort(  );
			this.refresh(  );
		}
	}
	
	/**
	 * Bubble sort by ascending position. Swapping only on a strict greater-than keeps members of
	 * equal position in their existing order.
	 */
	public void sort(  )
	{
		if( this.list.size(  ) > 1 ){
			int size = this.list.size(  );
			for( int j = 0; j < size; ++j ){
				for( int i = 0; i < size - j - 1; ++i ){
					MemberInfo mi1 = ( MemberInfo )this.list.get(i);
					MemberInfo mi2 = ( MemberInfo )this.list.get(i+1);
					if( mi1 == null || mi1 == null ){
						i--;
						continue;
					}
					if( mi1.getPosition(  ) > mi2.getPosition(  ) ){
						this.list.set( i, mi2 );
						this.list.set( i + 1, mi1 );
					}
				}
			}
		}
	}
	
	/**
	 * Opens the member menu for the tapped row. myInfo must already be set by setMembers, because
	 * the viewer's position is read from it.
	 */
	private class SelectMemberAction extends BaseAction
	{
		private int index;
		
		public SelectMemberAction( Component o )
		{
			super( o );
		}
		
		@Override
		public void execute( Event event )
		{
			// Only a row that already holds focus opens the menu; the event is consumed either
			// way.
			if( this.host.hadFocus(  ) == true ){
				TouchEvent evt = ( TouchEvent )event;
				MemberInfo mi = ( MemberInfo )GuildMembers.this.list.get( this.index );
				byte prof = GuildMembers.this.myInfo.getPosition(  );
				// Menu options depend on the viewer's position and the selected member's position
				byte[] ops = null;
				// Own row gets option 0 only. Viewer position 1 gets 0 to 3; position 2 gets 0 to
				// 2 against positions 1 and 2, else 0 to 3; position 3 gets 0 to 2; any other
				// position passes null.
				if( mi == GuildMembers.this.myInfo ){
					ops = new byte[]{ 0 };
				} else{
					switch( prof ){
					case 1:
						ops = new byte[4];
						for( byte n = 0; n < 4; ++n ){
							ops[n] = n;
						}
						break;
					case 2:
						if( mi.getPosition(  ) < 3 ){
							ops = new byte[3];
							for( byte n = 0; n < 3; ++n ){
								ops[n] = n;
							}
							break;
						}
						ops = new byte[4];
						for( byte n = 0; n < 4; ++n ){
							ops[n] = n;
						}
						break;
					case 3:
						ops = new byte[3];
						for( byte n = 0; n < 3; ++n ){
							ops[n] = n;
						}
						break;
					default:
						break;
					}
				}
				MemberMenuView.instance.setInfo( mi, ops, evt.x, evt.y );
			}
			event.consume(  );
		}
		
		public void setIndex( int index )
		{
			this.index = index;
		}
	}
}
