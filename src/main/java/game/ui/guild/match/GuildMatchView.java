/*
 * Shows a guild tournament bracket as a tabbed dialog with four round tabs and one help tab.
 * refresh() sends request 0x3800 and registers 0x3801 as its awaited reply. netAction reads that
 * reply into a MatchList, and refView hands each received round to the MatchPlan tab whose
 * position equals the round's index. A MatchPlan lays out one match or a column of MemberPlan
 * cells, and each cell's MemberPlanSkin draws the bracket lines. Guild names open MatchGuildView
 * and decided matches open GuildMatchInfoView. initialize() must build the tabs before any reply
 * is handled, and onClosed() clears all shown data.
 */
package game.ui.guild.match;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import model.guild.Guild;
import model.guild.GuildMatch;
import model.guild.MatchList;
import model.guild.MatchRound;
import model.item.EquipItem;

import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;
import com.game.duel.DuelWindow;
import com.game.app.R;
import com.game.app.GameActivityController;

import app.ui.Component;
import app.ui.widget.ColorTextView;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;
import app.layout.LayoutStrategies;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import game.res.ResManager;
import game.ui.content.StrokeContent;

public class GuildMatchView extends LinkedDialog
{
	/**
	 * Number of round tabs; the help tab takes the next tab slot, index 4.
	 */
	private final static int	MAX_MATCH_ROUND = 4;
	
	/**
	 * Slots 0 to 3 title the round tabs and slot 4 titles the help tab, so the array has one more
	 * entry than there are rounds.
	 */
	private ColorTextView[]		rich_tab_titles = new ColorTextView[MAX_MATCH_ROUND + 1]; 
	/**
	 * Indexed by the round index that the server sends with each MatchRound, which is also that
	 * round's tab position.
	 */
	private MatchPlan[]			match_plans = new MatchPlan[MAX_MATCH_ROUND];
	private TabView				tabView;
	private MatchHelp			help;
	
	/**
	 * Single shared dialog, created eagerly; the constructor is private, so every caller goes
	 * through this field.
	 */
	public static GuildMatchView	instance = new GuildMatchView();
	
	/**
	 * Only sets size (90% of the parent in each direction), centring and title; the tabs and their
	 * content are built later in initialize().
	 */
	private GuildMatchView( )
	{
		setFillParent(90, 90);
		setAlign(HAlign.Center, VAlign.Center);
		
		String title = GameActivityController.getInstance().getString2(R.string.pH);
		setTitle(title);
	}
	
	/**
	 * Last list received from the server; it is replaced on every 0x3801 reply and set to null
	 * when the dialog closes.
	 */
	MatchList		matchs;
	
	/**
	 * Registered in initialize() for code 0x3801 only; any other packet code reaching it is
	 * ignored. Each reply is read into a fresh MatchList before the tabs are refilled.
	 */
	private ClickAction	netAction = new ClickAction( )
	{
		@Override
		public void execute( BaseEvent te )
		{
			Packet pak = ((NetEvent)te).packet;
			switch( pak.getCode() )
			{
				case 0x3801:
				{
					matchs = new MatchList( );
					pak.read(matchs);
					refView( );
				}
				break;
			}
		}
	};
	
	/**
	 * Needs initialize() to have run and matchs to be non-null. Every round index must lie in 0 to
	 * 3 or the array access throws. Example: rounds with indices 2 and 3 show tabs 2 and 3 and
	 * select tab 2; a null or empty array selects the help tab. Plans whose round is absent from
	 * the reply are not reset here.
	 */
	final void refView( )
	{
		MatchRound[] rounds = matchs.getRounds();
		help.rich_help.setText(matchs.getHelpText());
		// Hides only the four round tabs; the help tab at index 4 stays visible.
		for( int i=0; i<MAX_MATCH_ROUND; ++i )
		{
			rich_tab_titles[i].setVisible(false);
		}
		if( rounds != null )
		{
			// the tab of the first received round is selected
			byte first = rounds.length > 0 ? rounds[0].getIndex() : 0;
			for( int i=0; i<rounds.length; ++i )
			{
				byte index = rounds[i].getIndex();
				rich_tab_titles[index].setVisible(true);
				match_plans[index].setValue(rounds[i]);
			}
			if( rounds.length > 0 )
			{
				tabView.selectTab(first);
				return;
			}
		}
		tabView.selectTab(MAX_MATCH_ROUND);
	}
	
	@Override
	protected void initialize( )
	{
		super.initialize();
		// The bar is 40 high and the tab view fills the dialog's client area.
		tabView = new TabView( (byte) 0 );
		tabView.setFillParent(true);
		tabView.setBarSize(40);
		addClientItem(tabView);
		
		rich_tab_titles[0] = new ColorTextView( GameActivityController.getInstance().getString2(R.string.ix), EquipItem.QUALITY_COLORS[4], 20 );
		// The title uses the @{#colour|text} markup: the numbers 4 and 2 are drawn in quality
		// colour 4, around a localized word in colour 0. The next two titles follow the same
		// pattern with 8 and 4, then 16 and 8.
		rich_tab_titles[1] = new ColorTextView( "   @{#"+EquipItem.QUALITY_COLOR_CODES[4]+"|4 }@{#"+EquipItem.QUALITY_COLOR_CODES[0]+"|"+GameActivityController.getInstance().getString2(R.string.iy)+" }@{#"+EquipItem.QUALITY_COLOR_CODES[4]+"|2 }", EquipItem.QUALITY_COLORS[0], 20 );
		rich_tab_titles[2] = new ColorTextView( "   @{#"+EquipItem.QUALITY_COLOR_CODES[4]+"|8 }@{#"+EquipItem.QUALITY_COLOR_CODES[0]+"|"+GameActivityController.getInstance().getString2(R.string.iy)+" }@{#"+EquipItem.QUALITY_COLOR_CODES[4]+"|4 }", EquipItem.QUALITY_COLORS[0], 20 );
		rich_tab_titles[3] = new ColorTextView( "   @{#"+EquipItem.QUALITY_COLOR_CODES[4]+"|16 }@{#"+EquipItem.QUALITY_COLOR_CODES[0]+"|"+GameActivityController.getInstance().getString2(R.string.iy)+" }@{#"+EquipItem.QUALITY_COLOR_CODES[4]+"|8 }", EquipItem.QUALITY_COLORS[0], 20 );
		rich_tab_titles[4] = new ColorTextView( GameActivityController.getInstance().getString2(R.string.iz), 0xffffffff, 20 );
		
		// Tabs are added in array order, so tab position i always matches match_plans[i]. refView
		// relies on this when it selects a tab by round index. The fifth entry becomes the help
		// tab.
		for(byte i = 0; i<rich_tab_titles.length; ++i)
		{
			// Each title gets its own BitmapWidget skin built from the same two UI images.
			BitmapWidget plain = new BitmapWidget( ResManager.loadBitmap_ImgUi(172), ResManager.loadBitmap_ImgUi(169) );
			plain.setTileMode( (byte) 0 );
			rich_tab_titles[i].setSkin(plain);
			rich_tab_titles[i].setFillParentWidth(18);
			rich_tab_titles[i].setFillParentHeight(true);
			rich_tab_titles[i].setHAlign(HAlign.Center);
			if( i < MAX_MATCH_ROUND )
			{
				match_plans[i] = new MatchPlan(i);
				tabView.addTab(rich_tab_titles[i], match_plans[i]);
			}
			else
			{
				help = new MatchHelp( );
				tabView.addTab(rich_tab_titles[i], help);
			}
		}
		
		// Hooks the reply handler to code 0x3801, the code that sendReqGuildMatch waits for.
		setOnNetRcvAction((short) 0x3801, netAction);
	}
	
	@Override
	protected void onClosed( )
	{
		// Clears every round tab and drops the list, so a reopened dialog shows blank plans until
		// the next reply is read.
		for( int i=0; i<MAX_MATCH_ROUND; ++i )
		{
			match_plans[i].setValue(null);
		}
		matchs = null;
		super.onClosed();
	}
	
	@Override
	protected void onOpened( )
	{
		// Marks this dialog as DuelWindow's current view and sets its phase field to 1.
		// super.onOpened() is not called.
		DuelWindow.phase = 1;
		DuelWindow.currentView = this;
	}

	
	/**
	 * Content of one round tab. Index 0 shows a single match with two names, "VS", a winner label
	 * and a detail button. Indices 1, 2 and 3 split the tab into left and right halves holding 2,
	 * 4 and 8 MemberPlan cells. Left-half cells use direction 0 and right-half cells use direction
	 * 1.
	 */
	class MatchPlan extends Panel
	{
		byte					index;
		GuildMatch				guild;
		MemberPlan[]			plans;
		TextLabel[]				lab_members = new TextLabel[2];
		TextLabel				lab_winner;
		TextButton				button;
		/**
		 * Status line at the bottom of every round tab; setValue fills it from the round's decided
		 * or pending state.
		 */
		TextLabel				r_text = null;
		
		MatchPlan( byte idx )
		{
			index = idx;
			
			setFillParent(true);
			
			setSkin( new StrokeContent(0xe3000000, 0xff5c482d) );
			
			r_text = new TextLabel( " ", 0xffffffff, 20 );
			r_text.setClipToContent(true);
			addChild(r_text);
			
			if( idx == 0 )
			{
				for( int i=0; i<2; ++i )
				{
					lab_members[i] = new TextLabel( " ", 0xff00ff00, 24 );
					lab_members[i].setVAlign(VAlign.Center);
					lab_members[i].setFillParentWidth(30);
					lab_members[i].setClipToContentHeight(true);
					addChild( lab_members[i] );
				}
				
				// The left name is right-aligned and the right name sits at the right edge, so
				// both names face the "VS" label.
				lab_members[0].setMargin(50, 0, 0, 0);
				lab_members[0].setContentHAlign(HAlign.Right);
				
				lab_members[1].setHAlign(HAlign.Right);
				lab_members[1].setMargin(0, 0, 50, 0);
				
				TextLabel lab_vs = new TextLabel( "VS", 0xffffff00, 24 );
				lab_vs.setClipToContent(true);
				lab_vs.setAlign(HAlign.Center, VAlign.Center);
				addChild(lab_vs);
				
				button = new TextButton( GameActivityController.getInstance().getString2(R.string.iA) );
				button.setSize(100, 36);
				button.setAlign(HAlign.Center, VAlign.Bottom);
				button.setMargin(0, 0, 0, 110);
				addChild(button);
				button.setVisible(false);
				
				TextLabel gs = new TextLabel( GameActivityController.getInstance().getString2(R.string.iB), 0xffffffff, 24 );
				gs.setClipToContent(true);
				gs.setStrokeColor(0xff000000);
				gs.setHAlign(HAlign.Center);
				gs.setMargin(0, 20, 0, 0);
				addChild(gs);
				
				lab_winner = new TextLabel( " ", 0xffffff00, 24 );
				lab_winner.setStrokeColor(0xff000000);
				lab_winner.setClipToContent(true);
				lab_winner.setHAlign(HAlign.Center);
				// Puts the winner label 25 below the heading, using the heading's height measured
				// at construction time.
				lab_winner.setMargin(0, gs.height()+25, 0, 0);
				addChild(lab_winner);
				
				r_text.setAlign(HAlign.Center, VAlign.Bottom);
				r_text.setMargin(0, 0, 0, 40);
			}
			else
			{
				Panel[] panels = new Panel[2];
				for( int i=0; i<2; ++i )
				{
					panels[i] = new Panel( );
					panels[i].setFillParent(50, 100);
					if( i == 1 )
					{
						panels[1].setHAlign(HAlign.Right);
					}
					addChild( panels[i] );
				}
				
				// Indices other than 1 to 3 create no cells and leave plans null.
				switch( idx )
				{
					case 1:
					{
						plans = new MemberPlan[2];
						for( byte i = 0; i<plans.length; ++i )
						{
							plans[i] = new MemberPlan( i );
							plans[i].setVAlign(VAlign.Center);
							panels[i].addChild( plans[i] );
						}
						r_text.setAlign(HAlign.Center, VAlign.Bottom);
						r_text.setMargin(0, 0, 0, 40);
					}
					break;
					
					case 2:
					{
						plans = new MemberPlan[4];
						
						// The first two cells share the left half: one 60 below the top, one 60
						// above the bottom. Cells 2 and 3 mirror them in the right half.
						plans[0] = new MemberPlan( (byte) 0 );
						plans[0].setMargin(0, 60, 0, 0);
						panels[0].addChild( plans[0] );
						
						plans[1] = new MemberPlan( (byte) 0 );
						plans[1].setVAlign(VAlign.Bottom);
						plans[1].setMargin(0, 0, 0, 60);
						panels[0].addChild( plans[1] );
						
						plans[2] = new MemberPlan( (byte) 1 );
						plans[2].setMargin(0, 60, 0, 0);
						panels[1].addChild( plans[2] );
						
						plans[3] = new MemberPlan( (byte) 1 );
						plans[3].setVAlign(VAlign.Bottom);
						plans[3].setMargin(0, 0, 0, 60);
						panels[1].addChild( plans[3] );
						
						r_text.setAlign(HAlign.Center, VAlign.Bottom);
						r_text.setMargin(0, 0, 0, 40);
					}
					break;
					
					case 3:
					{
						// Eight cells stack four per half; each cell is 25% of the height, so four
						// fill a column.
						panels[0].setLayoutManager(LayoutStrategies.stackColumn);
						panels[1].setLayoutManager(LayoutStrategies.stackColumn);
						plans = new MemberPlan[8];
						for( int i=0; i<plans.length; ++i )
						{
							if( i<4 )
							{
								plans[i] = new MemberPlan( (byte) 0 );
								panels[0].addChild( plans[i] );
							}
							else
							{
								plans[i] = new MemberPlan( (byte) 1 );
								panels[1].addChild( plans[i] );
							}
						}
						r_text.setAlign(HAlign.Center, VAlign.Bottom);
						// The margin is larger than on the other tabs, which keeps the status line
						// off the stacked cells.
						r_text.setMargin(0, 0, 0, 80);
					}
					break;
				}
			}
		}
		
		/**
		 * A null round blanks the tab and removes the click actions. A non-null round fills either
		 * the single match (index 0) or one cell per match.
		 */
		void setValue( MatchRound round )
		{
			if( round == null )
			{
				if( index == 0 )
				{
					lab_members[0].setText( " " );
					lab_members[1].setText( " " );
					lab_winner.setText(" ");
					lab_members[0].setOnTouchClickAction(null);
					lab_members[1].setOnTouchClickAction(null);
					button.setVisible(false);
					button.setOnTouchClickAction(null);
				}
				else
				{
					for( byte i=0; i<plans.length; ++i )
					{
						plans[i].setValue( null, false, false );
					}
				}
			}
			else
			{
				if( index == 0 )
				{
					// Only the first match is shown on tab 0, so the round must hold at least one
					// match.
					guild = round.getMatches()[0];
					lab_members[0].setText( guild.getFirstGuild().getName() );
					lab_members[0].setOnTouchClickAction( new WatchGuildAction(guild.getFirstGuild()) );
					
					// With no second guild, a fixed localized string takes its place and that side
					// is not clickable.
					if( guild.getSecondGuild() == null )
					{
						lab_members[1].setText(GameActivityController.getInstance().getString2(R.string.qi));
						lab_members[1].setOnTouchClickAction(null);
					}
					else
					{
						lab_members[1].setText( guild.getSecondGuild().getName() );
						lab_members[1].setOnTouchClickAction( new WatchGuildAction(guild.getSecondGuild()) );
					}
					
					// Decided shows the winner and a detail button. Pending shows placeholder
					// text. Otherwise the status line is built by joining two localized strings
					// around round.getRound().
					if( round.isDecided() )
					{
						lab_winner.setText( guild.getResult().getWinnerName() );
						r_text.setText(GameActivityController.getInstance().getString2(R.string.iC));
						
						button.setVisible(true);
						// The action reads the field guild when clicked, so it shows whichever
						// match setValue stored last.
						button.setOnTouchClickAction( new ClickAction( )
						{
							@Override
							public void execute( BaseEvent te )
							{
								GuildMatchInfoView.instance.setMatchGuild(guild);
								GuildMatchInfoView.instance.refresh();
								GuildMatchInfoView.instance.open(true);
								te.consume();
							}
						} );
					}
					else 
					{
						button.setVisible(false);
						button.setOnTouchClickAction(null);
						if( round.isPending() )
						{
							lab_winner.setText(GameActivityController.getInstance().getString2(R.string.iD));
							r_text.setText(GameActivityController.getInstance().getString2(R.string.iE));
						}
						else
						{
							lab_winner.setText( " " );
							r_text.setText(GameActivityController.getInstance().getString2(R.string.iF)+round.getRound()+GameActivityController.getInstance().getString2(R.string.iw));
						}
					}
				}
				else
				{
					// Matches map to cells in order, so getMatches() needs at least plans.length
					// entries (2, 4 or 8). On tab 2, matches 0 and 1 fill the left half and 2 and
					// 3 fill the right. This local shadows the outer field matchs.
					GuildMatch[] matchs = round.getMatches();
					for( byte i=0; i<plans.length; ++i )
					{
						plans[i].setValue( matchs[i], round.isDecided(), round.isPending() );
					}
					// The status text follows the same decided, pending, otherwise order as on tab
					// 0.
					if( round.isDecided() )
					{
						r_text.setText(GameActivityController.getInstance().getString2(R.string.iC));
					}
					else if( round.isPending() )
					{
						r_text.setText(GameActivityController.getInstance().getString2(R.string.iE));
					}
					else
					{
						r_text.setText(GameActivityController.getInstance().getString2(R.string.iF)+round.getRound()+GameActivityController.getInstance().getString2(R.string.iw));
					}
				}
			}
		}
	}
	
	/**
	 * Help tab; refView sets its text from MatchList.getHelpText() on each reply.
	 */
	private class MatchHelp extends Panel
	{
		RichTextView	rich_help;
		
		MatchHelp( )
		{
			setFillParent(true);
			setPadding(20);
			
			setSkin( new StrokeContent(0xe3000000, 0xff5c482d) );
			
			rich_help = new RichTextView( " ", 0xffffffff, 18 );
			rich_help.setFillParentWidth(true);
			rich_help.setClipToContentHeight(true);
			addChild(rich_help);
		}
	}
	
	/**
	 * Each instance keeps the guild it was created for and opens MatchGuildView for that guild. It
	 * consumes the event so the click goes no further.
	 */
	private class WatchGuildAction implements ClickAction
	{
		Guild	guild;
		WatchGuildAction( Guild guild )
		{
			this.guild = guild;
		}
		
		@Override
		public void execute( BaseEvent te )
		{
			MatchGuildView.instance.setGuild(guild);
			MatchGuildView.instance.refresh();
			MatchGuildView.instance.open(true);
			te.consume();
		}
	}
	
	/**
	 * One bracket cell: two member labels stacked on the outer side, a winner label on the inner
	 * side and a detail button in the centre. Direction 0 puts the members on the left; direction
	 * 1 mirrors the layout.
	 */
	class MemberPlan extends Panel
	{
		MemberPlanSkin 	skin;
		TextLabel[]	lab_members = new TextLabel[2];
		TextLabel	lab_winner;
		TextButton	button;
		GuildMatch	guild;
		
		MemberPlan( byte direct )
		{
			setFillParentWidth(true);
			// A quarter of the parent's height, which lets four cells stack in one half on tab 3.
			setFillParentHeight(25);
			
			setPadding(10);
			
			skin = new MemberPlanSkin(direct);
			setSkin(skin);
			
			for( byte i=0; i<lab_members.length; ++i )
			{
				lab_members[i] = new TextLabel(" ", 0xff00ff00, 18 );
				lab_members[i].setFillParentWidth(35);
				lab_members[i].setHeight(30);
				lab_members[i].setSkin( new StrokeContent(0xe3000000, 0xff5c482d) );
			}
			
			lab_winner = new TextLabel(" ", 0xff00ff00, 18 );
			lab_winner.setFillParentWidth(35);
			lab_winner.setHeight(35);
			lab_winner.setSkin( new StrokeContent(0xe3000000, 0xff5c482d) );
			
			button = new TextButton( GameActivityController.getInstance().getString2(R.string.il) );
			button.setSize(70, 32);
			button.setAlign(HAlign.Center, VAlign.Center);
			// The button is centred, between the member labels and the winner label where the
			// skin's lines meet.
			addChild(button);
			
			switch( direct )
			{
				case 0:
				{
					lab_members[1].setVAlign(VAlign.Bottom);
					lab_winner.setAlign(HAlign.Right, VAlign.Center);
				}
				break;
				
				case 1:
				{
					lab_members[0].setHAlign(HAlign.Right);
					
					lab_members[1].setAlign(HAlign.Right, VAlign.Bottom);
					
					lab_winner.setAlign(HAlign.Left, VAlign.Center);
				}
				break;
			}
			addChild(lab_members[0]);
			addChild(lab_members[1]);
			addChild(lab_winner);
		}
		
		void setValue( GuildMatch guild, boolean decided, boolean pending )
		{
			// Stored so that the shared clickAction opens the match set most recently.
			this.guild = guild;
			
			if( guild == null )
			{
				lab_members[0].setText(" ");
				lab_members[1].setText(" ");
				lab_winner.setText(" ");
				button.setVisible(false);
				lab_members[0].setOnTouchClickAction(null);
				lab_members[1].setOnTouchClickAction(null);
			}
			else
			{
				lab_members[0].setText( " " + guild.getFirstGuild().getName() );
				lab_members[0].setOnTouchClickAction( new WatchGuildAction(guild.getFirstGuild()) );
				
				if( guild.getSecondGuild() != null )
				{
					lab_members[1].setText( " " + guild.getSecondGuild().getName() );
					lab_members[1].setOnTouchClickAction( new WatchGuildAction(guild.getSecondGuild()) );
				}
				else
				{
					lab_members[1].setText( " " );
					lab_members[1].setOnTouchClickAction(null);
				}
				
				if( decided )
				{
					skin.status = 1;
					// Branch 0 (top) wins when the winner id equals the first guild's id, compared
					// with ==; otherwise branch 1 (bottom). Example: first id 7 and winner id 7
					// give 0; winner id 9 gives 1.
					skin.winner = (byte) (guild.getResult().getWinnerId() == guild.getFirstGuild().getId() ? 0 : 1);
					button.setVisible( true );
					button.setOnTouchClickAction(clickAction);
					lab_winner.setText( " " + guild.getResult().getWinnerName() );
				}
				else
				{
					button.setVisible( false );
					// Pending shows the placeholder text; neither decided nor pending blanks the
					// winner label.
					if( !pending )
						lab_winner.setText(" ");
					else
						lab_winner.setText(GameActivityController.getInstance().getString2(R.string.iD));
				}
			}
		}
		
		/**
		 * One action per cell; it reads this.guild when clicked rather than capturing a match when
		 * it is created.
		 */
		ClickAction	clickAction = new ClickAction( )
		{
			@Override
			public void execute( BaseEvent te )
			{
				GuildMatchInfoView.instance.setMatchGuild(guild);
				GuildMatchInfoView.instance.refresh();
				GuildMatchInfoView.instance.open(true);
				te.consume();
			}
		};
	}
	
	// Draws the bracket lines from both member labels to the winner label;
	// once decided, the loser's branch is drawn grey.
	private class MemberPlanSkin extends Widget
	{
		/**
		 * 0 means the members are on the left and the lines run rightward to the winner; 1 mirrors
		 * this.
		 */
		byte			direct;
		Paint		paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		/**
		 * 0 draws both branches yellow. 1 draws the losing branch grey, chosen by winner (0 top, 1
		 * bottom). Any other value draws nothing.
		 */
		byte			status;
		byte			winner;
		
		MemberPlanSkin( byte direct )
		{
			this.direct = direct;
			paint.setStyle( Paint.Style.STROKE );
			paint.setStrokeWidth(2);
		}
		
		@Override
		public void onDraw( Canvas canvas, Component comp )
		{
			// Lines start at the member label's inner edge, at a fixed 10-pixel inset below the
			// top and above the bottom of the cell. Each runs across to the cell's centre X, then
			// vertically to its centre Y. A final segment goes from the centre to the winner
			// label's near edge.
			Rect rect = comp.clientArea();
			MemberPlan plan = (MemberPlan) comp;
			Rect lab = plan.lab_members[0].clientArea();
			Rect win = plan.lab_winner.clientArea();
			switch( direct )
			{
				case 0:
				{
					int centerY = rect.centerY();
					
					// For direction 0 the members sit on the left, so their right edge faces the
					// centre.
					int left = lab.right;
					int y = rect.top+10;
					
					switch( status )
					{
						case 0:
						{
							paint.setColor(0xffffff00);
							canvas.drawLine( left, y, rect.centerX(), y, paint );
							canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							
							y = rect.bottom-10;
							canvas.drawLine( left, y, rect.centerX(), y, paint );
							canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							
							canvas.drawLine( rect.centerX(), centerY, win.left, centerY, paint );
						}
						break;
						
						case 1:
						{
							if( winner == 0 )
							{
								paint.setColor(0xffffff00);
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
								
								paint.setColor(0xff888888);
								y = rect.bottom-10;
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							}
							else
							{
								paint.setColor(0xff888888);
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
								
								paint.setColor(0xffffff00);
								y = rect.bottom-10;
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							}
							
							// The joined line to the winner label stays yellow even when one
							// branch is grey.
							paint.setColor(0xffffff00);
							canvas.drawLine( rect.centerX(), centerY, win.left, centerY, paint );
						}
						break;
					}
				}
				break;
				
				case 1:
				{
					int centerY = rect.centerY();
					
					// For direction 1 the members are right-aligned, so their left edge faces the
					// centre, and the last segment ends at win.right.
					int left = lab.left;
					int y = rect.top+10;
					
					switch( status )
					{
						case 0:
						{
							paint.setColor(0xffffff00);
							canvas.drawLine( left, y, rect.centerX(), y, paint );
							canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							
							y = rect.bottom-10;
							canvas.drawLine( left, y, rect.centerX(), y, paint );
							canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							
							canvas.drawLine( rect.centerX(), centerY, win.right, centerY, paint );
						}
						break;
						
						case 1:
						{
							if( winner == 0 )
							{
								paint.setColor(0xffffff00);
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
								
								paint.setColor(0xff888888);
								y = rect.bottom-10;
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							}
							else
							{
								paint.setColor(0xff888888);
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
								
								paint.setColor(0xffffff00);
								y = rect.bottom-10;
								canvas.drawLine( left, y, rect.centerX(), y, paint );
								canvas.drawLine( rect.centerX(), y, rect.centerX(), centerY, paint );
							}
							
							paint.setColor(0xffffff00);
							canvas.drawLine( rect.centerX(), centerY, win.right, centerY, paint );
						}
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * The wait overlay is registered before sending, so it is in place before the 0x3801 reply can
	 * arrive. The reply is handled later by netAction.
	 */
	void sendReqGuildMatch( )
	{
		WaitOverlay.addRequest((short) 0x3800, (short) 0x3801);
		Packet pak = Packet.create((short) 0x3800);
		GameActivityController.getInstance().getInputManager().send( pak );
	}
	
	/**
	 * Each refresh, including the one made when the dialog is opened with refresh, requests a new
	 * list from the server.
	 */
	@Override
	protected void refresh( )
	{
		super.refresh();
		sendReqGuildMatch( );
	}
}
