/*
 * Shows a guild roster as a header of seven column titles over a vertically scrolling list with
 * one row per member. The list field holds the GuildMember data, and conts holds the row panels at
 * the same indices. setMembers loads a whole roster, sorts it by position and rebuilds every row
 * through refresh, while addMember appends one row without sorting. changeMember and delMember
 * edit the data and then rebuild. Tapping a focused row opens MemberMenuView with options chosen
 * from the viewer's position, recorded in setMembers, and the tapped member's position.
 */
package game.ui.guild;

import proto.guild.GuildMember;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;
import app.widget.HAlign;
import app.widget.graphic.ColorBox;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.ui.widget.FocusGroup;
import app.ui.Component;
import app.layout.LayoutStrategies;

import game.data.delegate.AccountActorDelegate;

import java.util.ArrayList;

public class GuildMembers extends Panel
{
	/**
	 * Column headers, one per column; index i labels the cell that each row builds i-th, and
	 * PERC[i] gives its width.
	 */
	private static final String[] TITLES = { GameActivityController.getInstance().getString2(R.string.iK), GameActivityController.getInstance().getString2(R.string.ui), GameActivityController.getInstance().getString2(R.string.iM), GameActivityController.getInstance().getString2(R.string.dv), GameActivityController.getInstance().getString2(R.string.qw), GameActivityController.getInstance().getString2(R.string.qx), GameActivityController.getInstance().getString2(R.string.lM) };
	/**
	 * Position names indexed by position minus one, so a member's position must be 1, 2 or 3;
	 * position 1 reads PROF[0].
	 */
	public static final String[] PROF = { GameActivityController.getInstance().getString2(R.string.jE), GameActivityController.getInstance().getString2(R.string.uq), GameActivityController.getInstance().getString2(R.string.iJ) };
	/**
	 * Column widths passed to setFillParent for header and row cells alike; the seven sum to
	 * 20+10+10+15+15+15+15 = 100.
	 */
	private static final byte[] PERC = { 20, 10, 10, 15, 15, 15, 15 };
	private FocusGroup scroll;
	private Panel title;
	/**
	 * Row panels kept parallel to list: conts.get(i) is the row showing list.get(i), which
	 * delMember relies on to find the panel to remove.
	 */
	private ArrayList conts = new ArrayList(  );
	private ArrayList list = new ArrayList(  );
	/**
	 * The viewer's own entry, found in setMembers by matching actor ids; SelectMemberAction reads
	 * its position, so setMembers must have included the viewer before any row is tapped.
	 */
	private GuildMember myInfo;
	
	public GuildMembers( )
	{
		this.setFocusable( true );
		this.setFillParent( 100, 90 );
		// Column layout puts the title (10 of height) above the scroll list (90).
		this.setLayoutManager( LayoutStrategies.stackColumn );
		this.title = new Panel(  );
		this.title.setFillParent( 100, 10 );
		this.title.setLayoutManager( LayoutStrategies.stackRow );
		this.addChild( this.title );
		for( int i = 0; i < TITLES.length; ++i ){
			TextLabel t = new TextLabel( TITLES[i] );
			t.setFillParent( PERC[i], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextSize( 18 );
			t.setTextColor( -1 );
			this.title.addChild( t );
		}
		this.scroll = new FocusGroup(  );
		this.scroll.setFillParent( 100, 90 );
		this.scroll.setHorizontalScrollable( false );
		this.addChild( this.scroll );
	}
	
	/**
	 * Appends at the end without sorting, so a new member with a low position still shows last
	 * until the next sort; the click index is list size minus one after the add, which matches the
	 * row's place in both list and conts.
	 */
	public void addMember( GuildMember p )
	{
		this.list.add( p );
		Panel c = new Panel(  );
		c.setFillParent( 100, 12 );
		c.setLayoutManager( LayoutStrategies.stackRow );
		c.setFocusable( true );
		c.setSkin( new ColorBox( 0, 0xFF54432A ) );
		SelectMemberAction sm = new SelectMemberAction( c );
		sm.setIndex( this.list.size(  ) - 1 );
		c.setOnTouchClickAction( sm );
		this.conts.add( c );
		// Online members at position 1 or 2 are yellow, online members at position 3 keep -1
		// (0xFFFFFFFF), and offline members are gray whatever their position; for example, an
		// offline position-1 member is gray.
		int color = -1;
		if( p.isOnline(  ) == true ){
			if( p.getPosition(  ) < 3 ){
				color = 0xFFffff00;
			}
		} else{
			color = 0xff999999;
		}
		
		TextLabel t = new TextLabel( p.getName(  ) );
		t.setFillParent( PERC[0], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new TextLabel( "" + ( int )p.getLevel(  ) );
		t.setFillParent( PERC[1], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		// Position is shifted down by one to index PROF.
		t = new TextLabel( PROF[p.getPosition(  ) - 1] );
		t.setFillParent( PERC[2], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new TextLabel( "" + p.getPower(  ) );
		t.setFillParent( PERC[3], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new TextLabel( "" + p.getContribution(  ) );
		t.setFillParent( PERC[4], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new TextLabel( "" + p.getActivity(  ) );
		t.setFillParent( PERC[5], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		t = new TextLabel( p.getLastOnline(  ) );
		t.setFillParent( PERC[6], 100 );
		t.setContentHAlign( HAlign.Center );
		t.setTextColor( color );
		t.setTextSize( 18 );
		c.addChild( t );
		
		this.scroll.addItem( c );
	}
	
	/**
	 * Replaces the first entry with the same actor id; if none matches, the list is unchanged but
	 * is still sorted and all rows rebuilt, which also gives each click action its new index after
	 * sorting.
	 */
	public void changeMember( GuildMember p )
	{
		for( int i = 0; i < this.list.size(  ); ++i ){
			if( p.getActorId(  ) == ( ( GuildMember )this.list.get(i) ).getActorId(  ) ){
				this.list.set( i, p );
				break;
			}
		}
		this.sort(  );
		this.refresh(  );
	}
	
	/**
	 * Finds the member by actor id and removes the data entry and its panel at the same index;
	 * refresh then rebuilds all rows so the click indices match the shorter list. An unknown id
	 * changes nothing.
	 */
	public void delMember( GuildMember p )
	{		
		int i = 0;
		boolean isFind = false;
		for( i = 0; i < this.list.size(  ); ++i ){
			if( p.getActorId(  ) == ( ( GuildMember )this.list.get(i) ).getActorId(  ) ){
				isFind = true;
				break;
			}
		}
		if( isFind == true ){
			this.list.remove( i );
			Panel c = ( Panel )this.conts.get( i );
			this.scroll.rmvItem( c );
			this.conts.remove( i );
			this.refresh(  );
		}
	}
	
	/**
	 * A counting pass sizes the array and a second pass fills it with members whose position is
	 * above 1, in list order; positions 1,2,3,3 give three entries. With zero or one member in the
	 * list it returns null, not an empty array.
	 */
	public GuildMember[] getMembers(  )
	{
		GuildMember[] rst = null;
		if( this.list.size(  ) > 1 ){
			int size = this.list.size(  );
			int count = 0;
			for( int i = 0; i < size; ++i ){
				count = ( ( GuildMember )this.list.get(i) ).getPosition(  ) > 1 ? count + 1 : count;
			}
			rst = new GuildMember[count];
			int index = 0;
			for( int i = 0; i < size; ++i ){
				if( ( ( GuildMember )this.list.get(i) ).getPosition(  ) > 1 ){
					rst[index] = ( GuildMember )this.list.get(i);
					index++;
				}
			}
		}
		return rst;
	}
	
	/**
	 * Same two-pass scheme for position exactly 2: positions 1,2,2,3 give two entries. It returns
	 * null when the list has zero or one member.
	 */
	public GuildMember[] getSubMaster(  )
	{
		GuildMember[] rst = null;
		if( this.list.size(  ) > 1 ){
			int size = this.list.size(  );
			int count = 0;
			for( int i = 0; i < size; ++i ){
				count = ( ( GuildMember )this.list.get(i) ).getPosition(  ) == 2 ? count + 1 : count;
			}
			rst = new GuildMember[count];
			int index = 0;
			for( int i = 0; i < size; ++i ){
				if( ( ( GuildMember )this.list.get(i) ).getPosition(  ) == 2 ){
					rst[index] = ( GuildMember )this.list.get(i);
					index++;
				}
			}
		}
		return rst;
	}
	
	/**
	 * Discards all row panels and builds one per list entry in current order, giving each click
	 * action index i; conts is refilled in step, so the parallel-index rule holds again
	 * afterwards.
	 */
	public void refresh(  )
	{
		this.scroll.clearChild(  );
		this.conts.clear(  );
		int size = this.list.size(  );
		for( int i = 0; i < size; ++i ){
			Panel c = new Panel(  );
			c.setFillParent( 100, 12 );
			c.setFocusable( true );
			c.setSkin( new ColorBox( 0, 0xFF54432A ) );
			c.setLayoutManager( LayoutStrategies.stackRow );
			SelectMemberAction sm = new SelectMemberAction( c );
			sm.setIndex( i );
			c.setOnTouchClickAction( sm );
			this.conts.add( c );
			this.scroll.addItem( c );
			int color = -1;
			if( ( ( GuildMember )this.list.get(i) ).isOnline(  ) == true ){
				if( ( ( GuildMember )this.list.get(i) ).getPosition(  ) < 3 ){
					color = 0xFFffff00;
				}
			} else{
				color = 0xff999999;
			}
			
			TextLabel t = new TextLabel( ( ( GuildMember )this.list.get(i) ).getName(  ) );
			t.setFillParent( PERC[0], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new TextLabel( ( ( int )( ( GuildMember )this.list.get(i) ).getLevel(  ) ) + "" );
			t.setFillParent( PERC[1], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new TextLabel( PROF[( ( GuildMember )this.list.get(i) ).getPosition(  ) - 1] );
			t.setFillParent( PERC[2], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new TextLabel( ( ( GuildMember )this.list.get(i) ).getPower(  ) + "" );
			t.setFillParent( PERC[3], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new TextLabel( ( ( GuildMember )this.list.get(i) ).getContribution(  ) + "" );
			t.setFillParent( PERC[4], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new TextLabel( ( ( GuildMember )this.list.get(i) ).getActivity(  ) + "" );
			t.setFillParent( PERC[5], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
			
			t = new TextLabel( ( ( GuildMember )this.list.get(i) ).getLastOnline(  ) );
			t.setFillParent( PERC[6], 100 );
			t.setContentHAlign( HAlign.Center );
			t.setTextColor( color );
			t.setTextSize( 18 );
			c.addChild( t );
		}
	}
	
	/**
	 * Replaces the whole roster and records myInfo, sorting before refresh so rows and click
	 * indices follow the sorted order. With a null array, list and conts are cleared and it
	 * returns without sorting or rebuilding.
	 */
	public void setMembers( GuildMember[] p )
	{
		this.list.clear(  );
		this.conts.clear(  );
		if( p != null ){
			for( int i = 0; i < p.length; ++i ){
				this.list.add( p[i] );
				// myInfo changes only when an entry matches the logged-in actor; otherwise it
				// keeps its earlier value.
				if( p[i].getActorId(  ) == AccountActorDelegate.instance.mAccountActor(  ).getId(  ) ){
					this.myInfo = p[i];
				}
			}
			this.sort(  );
			this.refresh(  );
		}
	}
	
	/**
	 * Bubble sort ascending by position that swaps only on a strict greater-than, so members with
	 * equal positions keep their relative order; positions 3,1,2 become 1,3,2 and then 1,2,3
	 * within the first pass. Lists of zero or one member are left untouched.
	 */
	public void sort(  )
	{
		if( this.list.size(  ) > 1 ){
			int size = this.list.size(  );
			for( int j = 0; j < size; ++j ){
				for( int i = 0; i < size - j - 1; ++i ){
					GuildMember mi1 = ( GuildMember )this.list.get(i);
					GuildMember mi2 = ( GuildMember )this.list.get(i+1);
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
	 * Click handler for one row; the host is the row panel and index is the list position it
	 * shows, set by addMember or refresh.
	 */
	private class SelectMemberAction extends HostedClickAction
	{
		private int index;
		
		public SelectMemberAction( Component o )
		{
			super( o );
		}
		
		@Override
		public void execute( BaseEvent event )
		{
			// Only a row that already has focus opens the menu; the event is consumed in either
			// case.
			if( this.host.hadFocus(  ) == true ){
				TouchEvent evt = ( TouchEvent )event;
				GuildMember mi = ( GuildMember )GuildMembers.this.list.get( this.index );
				byte prof = GuildMembers.this.myInfo.getPosition(  );
				// Menu options depend on the viewer's position and the selected member's position
				byte[] ops = null;
				// Tapping one's own row offers only option 0; this is a reference comparison, so
				// it matches only the object stored in myInfo.
				if( mi == GuildMembers.this.myInfo ){
					ops = new byte[]{ 0 };
				} else{
					// Options are consecutive codes from 0. A viewer at position 1 gets 0..3.
					// Position 2 gets 0..2 for targets at position 1 or 2, and 0..3 otherwise.
					// Position 3 gets 0..2, and any other position leaves ops null. For example, a
					// viewer at 2 tapping a member at 3 gets {0,1,2,3}.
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
				// The menu opens at the touch coordinates.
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
