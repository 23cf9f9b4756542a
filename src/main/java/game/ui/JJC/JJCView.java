/*
 * Full-screen arena window shown as a single shared instance. The constructor builds the layout
 * once: a title bar with hero-list and exit buttons, a row of five opponent slots, a personal-info
 * panel and a battle-log panel. onOpened loads the skins, hides MainHud and records itself in
 * DuelWindow, and onClosed undoes each of those steps and frees the images. refresh reads the
 * account from AccountActorDelegate and the arena data from JJCDataDelegate to fill every label,
 * then rebuilds the opponents and the battle log. The smaller update methods each redraw one of
 * those pieces, and refAction reacts to two dock events by redrawing ranking or honor.
 */
package game.ui.JJC;

import android.graphics.Bitmap;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.CountdownLabel;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.ColorTextView;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import proto.battle.BattleMessage;
import proto.arena.JJCData;
import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.item.SkillEntry;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;
import com.game.duel.MainHud;
import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.event.dock.DockEvent;

import game.data.delegate.AccountActorDelegate;
import game.data.delegate.GameActorDelegatge;
import game.data.delegate.JJCDataDelegate;
import game.res.ResManager;
import game.ui.shop.WDCJExchangeShop;
import game.ui.skin.XmlSkin;

import java.util.ArrayList;

/**
 * The constructor is private, so the static instance is the only one and its widget fields persist
 * between openings; callers reach the view through it.
 */
public class JJCView extends Window
{
	// UI定义
	public static JJCView				instance		= new JJCView();
	private Panel						titleCont;
	private Panel						playerCont;
	private Panel						infoCont;
	private Panel						myInfoCont;
	private Panel						battleInfoCont;
	/**
	 * Five opponent slots created in the constructor and filled by updateOpper, where opponent i
	 * goes into slot 4 - i.
	 */
	private Panel[]						playerComps;

	// 战斗信息
	private CountdownLabel				countdown;
	/**
	 * Holds BattlePlan rows, newest at index 0; scrolling is disabled, so only the rows that fit
	 * are visible.
	 */
	private FocusGroup					list;
	private TextLabel					countLabel;

	// 我的信息
	private TextLabel					lab_name;
	/**
	 * Package-visible so refAction can update it; its constructor text is only a placeholder until
	 * refresh runs.
	 */
	TextLabel							lab_ranking;
	ColorTextView						lab_credit;
	private ColorTextView				lab_continue;
	private RichTextView				rich_reward;
	private ColorTextView				lab_rewardTime;

	// 按钮
	private TextButton					exitButton;
	private Component					heroButton;
	private TextLabel					timeLabel;
	private TextButton					addButton;
	private Component					title;
	private Panel						bInfo;

	/**
	 * Only the layout is built here; the window, hero button and title get their bitmap skins in
	 * onOpened so the images are held only while the view is open.
	 */
	private JJCView()
	{
		this.setFillParent( true );
		// Dark tint with alpha 0xa6 behind the content, so the scene beneath stays faintly
		// visible.
		setContent( new ColorBox( 0xa6000000 ) );
		this.setLayoutManager( LayoutStrategies.stackColumn );

		// 这个是告诉引擎截住底层的事件
		this.setOnTouchClickAction( new ClickAction() {

			@Override
			public void execute(BaseEvent event)
			{
				event.consume();
			}
		} );

		titleCont = new Panel();
		titleCont.setFillParentWidth( true );
		titleCont.setHeight( 60 );
		addComponent( titleCont );

		// 标题
		{
			title = new Component();
			title.setHAlign( HAlign.Center );
			title.setVAlign( VAlign.Top );
			title.setMargin( 0, 10, 0, 0 );
			title.setSize( 159, 45 );
			titleCont.addChild( title );
		}

		// 英雄榜
		{
			heroButton = new Component();
			heroButton.setSize( 171, 50 );
			heroButton.setHAlign( HAlign.Right );
			heroButton.setMargin( 0, 5, 50, 0 );
			heroButton.setOnTouchClickAction( new ClickAction() {

				@Override
				public void execute(BaseEvent event)
				{
					Top10View.instance.open( true );
					event.consume();
				}
			} );
			titleCont.addChild( heroButton );
		}

		// 右上角的退出
		{
			exitButton = new TextButton();
			exitButton.setSize( 48, 48 );
			exitButton.setHAlign( HAlign.Right );
			exitButton.setMargin( 0, 5, 5, 0 );
			exitButton.setSkins( XmlSkin.load( R.drawable.bv ), XmlSkin.load( R.drawable.bw ), null );
			exitButton.setOnTouchClickAction( new ClickAction() {

				@Override
				public void execute(BaseEvent event)
				{
					JJCView.instance.close();
					event.consume();
				}
			} );
			titleCont.addChild( exitButton );
		}
		// 竞技场排名
		{
			playerCont = new Panel();
			playerCont.setLayoutManager( LayoutStrategies.centerRow );
			playerCont.setFillParentWidth( true );
			playerCont.setMargin( 15, 5, 15, 0 );
			playerCont.setHeight( 140 );
			Component tv = new Component( new BitmapWidget( ResManager.loadBitmap_ImgUi( 0x168 ) ), null );
			tv.setSize( 78, 74 );
			playerCont.addChild( tv );
			// A click on the opponent row area opens the exchange shop; each opponent slot gets
			// its own BattleAction in updateOpper.
			playerCont.setOnTouchClickAction( new ClickAction() {

				@Override
				public void execute(BaseEvent event)
				{
					WDCJExchangeShop.instance.open( true );
					event.consume();
				}
			} );
			addComponent( playerCont );
			{
				// The slot count is fixed at five, and updateOpper relies on it through its 4 - i
				// indexing.
				playerComps = new Panel[5];
				for (int i = 0; i < playerComps.length; i++)
				{
					playerComps[i] = new Panel();
					playerComps[i].setFillParentHeight( true );
					playerComps[i].setWidth( 104 );
					playerComps[i].setMargin( 20, 0, 0, 0 );
					playerComps[i].setSkin( XmlSkin.load( R.drawable.eh ) );
					playerComps[i].setLayoutManager( LayoutStrategies.stackColumn );
					playerCont.addChild( playerComps[i] );
				}
			}
		}

		infoCont = new Panel();
		infoCont.setLayoutManager( LayoutStrategies.stackRow );
		infoCont.setFillParent( 100, 48 );
		infoCont.setMargin( 0, 25, 0, 0 );
		addComponent( infoCont );
		{
			// 我的信息
			myInfoCont = new Panel();
			myInfoCont.setFillParentHeight( true );
			myInfoCont.setFillParentWidth( 35 );
			myInfoCont.setSkin( XmlSkin.load( R.drawable.eh ) );
			myInfoCont.setLayoutManager( LayoutStrategies.stackColumn );
			myInfoCont.setMargin( 15, 0, 0, 0 );
			infoCont.addChild( myInfoCont );
			{
				Panel p = new Panel();
				p.setFillParent( 100, 20 );
				p.setMargin( 0, 5, 0, 0 );
				p.setLayoutManager( LayoutStrategies.stackRow );
				myInfoCont.addChild( p );
				{
					lab_name = new TextLabel( "", 0xff00ff00, 24 );
					lab_name.setFillParentHeight( true );
					lab_name.setClipToContentWidth( true );
					lab_name.setMargin( 4, 0, 0, 0 );
					lab_name.setStroke( true );
					lab_name.setStrokeColor( 0xff000000 );
					p.addChild( lab_name );

					// Starts with a bare label string; refresh and refAction replace it with a
					// prefix plus the account's ranking.
					lab_ranking = new TextLabel( GameActivityController.getInstance().getString2(R.string.lq), 0xffffff00, 24 );
					lab_ranking.setFillParentHeight( true );
					lab_ranking.setClipToContentWidth( true );
					lab_ranking.setMargin( 10, 0, 0, 0 );
					lab_ranking.setStroke( true );
					lab_ranking.setStrokeColor( 0xff000000 );
					p.addChild( lab_ranking );
				}

				lab_credit = new ColorTextView( GameActivityController.getInstance().getString2(R.string.lr), 0xFFFFFFFF, 20 );
				lab_credit.setFillParent( 100, 13 );
				lab_credit.setMargin( 4, 5, 0, 0 );
				myInfoCont.addChild( lab_credit );

				lab_continue = new ColorTextView( GameActivityController.getInstance().getString2(R.string.ls), 0xFFFFFFFF, 20 );
				lab_continue.setFillParent( 100, 13 );
				lab_continue.setMargin( 4, 0, 0, 0 );
				myInfoCont.addChild( lab_continue );

				rich_reward = new RichTextView( GameActivityController.getInstance().getString2(R.string.lt), 0xFFFFFFFF, 20 );
				rich_reward.setFillParentWidth( true );
				rich_reward.setClipToContentHeight( true );
				rich_reward.setMargin( 4, 0, 0, 0 );
				rich_reward.setLineSpacing( 1);
				myInfoCont.addChild( rich_reward );

				lab_rewardTime = new ColorTextView( GameActivityController.getInstance().getString2(R.string.lu), 0xFFFFFFFF, 20 );
				lab_rewardTime.setFillParent( 100, 13 );
				lab_rewardTime.setMargin( 4, 5, 0, 0 );
				myInfoCont.addChild( lab_rewardTime );
			}

			// 战斗信息
			battleInfoCont = new Panel();
			battleInfoCont.setFillParentHeight( true );
			battleInfoCont.setFillParentWidth( 62 );
			battleInfoCont.setSkin( XmlSkin.load( R.drawable.eh ) );
			battleInfoCont.setMargin( 10, 0, 0, 0 );
			battleInfoCont.setLayoutManager( LayoutStrategies.stackColumn );
			infoCont.addChild( battleInfoCont );
			{

				bInfo = new Panel();
				bInfo.setFillParent( 100, 18 );
				bInfo.setLayoutManager( LayoutStrategies.stackRow );
				battleInfoCont.addChild( bInfo );
				{
					// 排位赛倒计时
					timeLabel = new TextLabel( GameActivityController.getInstance().getString2(R.string.lv) );
					timeLabel.setTextColor( 0xFF00FCFF );
					timeLabel.setTextSize( 20 );
					timeLabel.setFillParentHeight( true );
					timeLabel.setClipToContentWidth( true );
					timeLabel.setHAlign( HAlign.Left );
					timeLabel.setContentVAlign( VAlign.Center );
					bInfo.addChild( timeLabel );

					// 倒计时
					countdown = new CountdownLabel( (byte) 0 );
					countdown.setTextColor( -1 );
					countdown.setFontSize( 20 );
					countdown.setFillParentHeight( true );
					countdown.setWidth( 120 );
					countdown.setVAlign( VAlign.Center );
					bInfo.addChild( countdown );
				}
				{
					// 剩余 次数
					countLabel = new TextLabel( GameActivityController.getInstance().getString2(R.string.lw) + "15" + GameActivityController.getInstance().getString2(R.string.et) );
					countLabel.setTextColor( 0xFF00FCFF );
					countLabel.setTextSize( 20 );
					countLabel.setMargin( 15, 0, 0, 0 );
					countLabel.setClipToContentWidth( true );
					countLabel.setFillParentHeight( true );
					countLabel.setContentVAlign( VAlign.Center );
					bInfo.addChild( countLabel );

					// 添加按钮
					addButton = new TextButton( GameActivityController.getInstance().getString2(R.string.lx) );
					addButton.setSize( 80, 30 );
					addButton.setMargin( 15, 5, 0, 0 );
					addButton.setOnTouchClickAction( new ClickAction() {

						@Override
						public void execute(BaseEvent event)
						{
							// Sends a request with no payload; the count label is not changed
							// here, so any new count must come back through updateCount or
							// refresh.
							Packet request = Packet.create( (short) 8296 );
							GameActivityController.getInstance().getInputManager().send( request );
							event.consume();
						}
					} );
					bInfo.addChild( addButton );
				}

				list = new FocusGroup();
				list.setFillParent( 100, 80 );
				list.setVerticalScrollable( false );
				list.setHorizontalScrollable( false );
				battleInfoCont.addChild( list );
			}
		}

		// refAction is a field initializer, and those run before this constructor body, so it is
		// already non-null when bound. Both dock codes share one handler that switches on the
		// code.
		bindAction( DockEvent.toKey( (short) 4103 ), refAction );
		bindAction( DockEvent.toKey( (short) 4104 ), refAction );
	}

	/**
	 * One battle-log row: a rich-text summary taking most of the width and an underlined label on
	 * the right that opens a replay through WatchBattleAction.
	 */
	private class BattlePlan extends Panel
	{

		RichTextView	text;
		TextLabel		button;

		BattlePlan()
		{
			setFillParent( 100, 20 );
			text = new RichTextView( "", 0xFFFFFFFF, 20 );
			text.setFillParent( 80, 100 );
			addChild( text );
			button = new TextLabel( GameActivityController.getInstance().getString2(R.string.lh), 0xFFFFFF00, 20 );
			button.setHAlign( HAlign.Right );
			button.setClipToContent( true );
			button.setMargin( 0, 0, 10, 0 );
			button.setUnderLine( true );
			addChild( button );
		}

		/**
		 * Chooses wording by comparing the attacker's id with the logged-in account's id. The rank
		 * is appended only when the account attacked and won (in yellow) or defended and lost (in
		 * red). For example, a lost defence appends the red marker and then message.getRank().
		 * Each call replaces the button's click action with one for this message.
		 */
		void setPlan(BattleMessage message)
		{
			// Requires the account actor to be loaded; its id decides which branch is taken.
			AccountActor account = AccountActorDelegate.instance.mAccountActor();
			StringBuilder sb = new StringBuilder();
			sb.append( "@{#ff00ff00} " + GameActivityController.getInstance().getString2(R.string.li) );
			if (message.getAttacker().getId() == account.getId()) // 说明我是挑战者
			{
				sb.append( "@{#ffffffff}" + GameActivityController.getInstance().getString2(R.string.lj) );
				sb.append( "@{#fffbca90}" + message.getDefender().getName() );
				sb.append( "@{#ffffffff}," );
				if (message.isWin()) // 挑战成功
				{
					sb.append( "@{#ff00ff00}" + GameActivityController.getInstance().getString2(R.string.lk) );
					sb.append( "@{#ffffffff}," + GameActivityController.getInstance().getString2(R.string.ll) );
					sb.append( "@{#ffffff00}" );
					sb.append( message.getRank() );
				}
				else
				{
					sb.append( "@{#ffff0000}" + GameActivityController.getInstance().getString2(R.string.lm) );
					sb.append( "@{#ffffffff}," + GameActivityController.getInstance().getString2(R.string.ln) );
				}
			}
			else
			{
				sb.append( "@{#fffbca90}" + message.getAttacker().getName() );
				sb.append( "@{#ffffffff}" + GameActivityController.getInstance().getString2(R.string.lo) );
				if (message.isWin()) // 防守成功
				{
					sb.append( "@{#ff00ff00}" + GameActivityController.getInstance().getString2(R.string.lk) );
					sb.append( "@{#ffffffff}," + GameActivityController.getInstance().getString2(R.string.ln) );
				}
				else
				{
					sb.append( "@{#ffff0000}" + GameActivityController.getInstance().getString2(R.string.lm) );
					sb.append( "@{#ffffffff}," + GameActivityController.getInstance().getString2(R.string.lp) );
					sb.append( "@{#ffff0000}" );
					sb.append( message.getRank() );
				}
			}
			text.setText( sb.toString() );
			button.setOnTouchClickAction( new WatchBattleAction( message ) );
		}
	}

	/**
	 * Clears the log and rebuilds it from the arena data. Each message is inserted at index 0, so
	 * stored order [a, b, c] shows as c, b, a. Unlike updateBattleInfo, no five-row cap is applied
	 * here.
	 */
	public void initBattleInfo()
	{
		FocusGroup battleList = list;
		battleList.clearChild();
		ArrayList<BattleMessage> battleInfo = JJCDataDelegate.instance.getJJCData().getBattleMessages();
		for (BattleMessage message : battleInfo)
		{
			BattlePlan plan = new BattlePlan();
			plan.setPlan( message );
			battleList.addItem( 0, plan );
		}
	}

	@Override
	public void onClosed()
	{
		// Clears the DuelWindow phase and current view set in onOpened and restores MainHud before
		// the base close.
		DuelWindow.phase = 0;
		DuelWindow.currentView = null;
		MainHud.instance.refreshMode();
		MainHud.instance.setVisible( true );
		super.onClosed();
		// Drops the skins before freeing their images, so no widget still points at a released
		// bitmap. The three ids freed match the three loaded in onOpened.
		setSkin( null );
		heroButton.setSkin( null );
		title.setSkin( null );		
		ResManager.freeUiImg( 0x56 );
		ResManager.freeUiImg( 0x53 );
		ResManager.freeUiImg( 0x54 );
	}

	@Override
	public void onOpened()
	{
		super.onOpened();

		// 设置皮肤
		BitmapWidget bg = new BitmapWidget( ResManager.loadBitmap_ImgUi( 0x56 ) );
		// Bitmaps are loaded again on every opening, because onClosed frees them.
		bg.setTileMode( (byte) 0 );
		setSkin( bg );
		Bitmap bm = ResManager.loadBitmap_ImgUi( 0x53 );
		heroButton.setSkin( new BitmapWidget( bm ) );
		title.setSkin( new BitmapWidget( ResManager.loadBitmap_ImgUi( 0x54 ) ) );
		// Phase 1 and currentView mark this window as active; onClosed resets them to 0 and null.
		DuelWindow.phase = 1;
		DuelWindow.currentView = this;
		MainHud.instance.closeAll();
		MainHud.instance.setVisible( false );
	}

	/**
	 * Handles both bound dock keys. The event must be a DockEvent because of the cast. Code 4103
	 * redraws the ranking and 4104 redraws honor. Any other code falls through with no change, and
	 * the event is not consumed.
	 */
	private ClickAction	refAction	= new ClickAction() {

							@Override
							public void execute(BaseEvent event)
							{
								AccountActor account = AccountActorDelegate.instance.mAccountActor();
								DockEvent p = (DockEvent) event;
								switch (p.code)
								{
									case 4103:
										lab_ranking.setText( GameActivityController.getInstance().getString2(R.string.ly) + account.getRanking() );
										break;
									case 4104:
										lab_credit.setText( " @{#FFFFFFFF|" + GameActivityController.getInstance().getString2(R.string.lr) + "}@{#fffeaa64|" + account.getHonor() + "}" );
								}
							}
						};

	/**
	 * Account-based labels are always updated, and the account must exist. Everything from the win
	 * streak on runs only when arena data is present, including updateOpper and initBattleInfo.
	 * The name shown is that of the first actor in the account's actor array.
	 */
	public void refresh()
	{
		AccountActor account = AccountActorDelegate.instance.mAccountActor();
		JJCData data = JJCDataDelegate.instance.getJJCData();
		int ranking = account.getRanking();
		lab_name.setText( " " + account.getActors()[0].getName() );
		lab_ranking.setText( GameActivityController.getInstance().getString2(R.string.ly) + ranking );
		lab_credit.setText( " @{#FFFFFFFF|" + GameActivityController.getInstance().getString2(R.string.lr) + "}@{#fffeaa64|" + account.getHonor() + "}" );
		if (data != null) 
		{
			// 连胜次数
			lab_continue.setText( " @{#FFFFFFFF|" + GameActivityController.getInstance().getString2(R.string.ls) + "}@{#fffeaa64|" + (int) data.getWinStreak() + "}" );

			// Builds the reward text: a white heading, then the ranking wrapped between two
			// strings, then one entry per reward, each entry's value coloured by its type.
			StringBuilder sb = new StringBuilder();
			sb.append( "@{#FFFFFFFF}" );
			sb.append( " " + GameActivityController.getInstance().getString2(R.string.lt) );
			sb.append( "@{#fffeaa64}" );
			sb.append( GameActivityController.getInstance().getString2(R.string.ro) );
			sb.append( ranking );
			sb.append( GameActivityController.getInstance().getString2(R.string.lg) );
			if (data.getRewards() != null)
			{
				for (int i = 0; i < data.getRewards().length; i++)
				{
					// Null entries are skipped. A reward's type indexes both LevelNames.names and
					// SkillEntry.colors, so it must lie within both arrays.
					if (data.getRewards()[i] != null)
					{
						sb.append( LevelNames.names[data.getRewards()[i].getType()] );
						sb.append( "@{#" ).append( SkillEntry.colors[data.getRewards()[i].getType()] ).append( '}' );
						sb.append( data.getRewards()[i].getValue() );
						sb.append( " " );
						sb.append( "@{#fffeaa64}" );
					}
				}
			}
			else
			{
				// Used when there is no reward array at all; an array whose entries are all null
				// still shows the heading and ranking with no entries.
				sb.append( GameActivityController.getInstance().getString2(R.string.qi) );
			}
			rich_reward.setText( sb.toString() );

			// 结算
			lab_rewardTime.setText( " @{#FFFFFFFF|" + GameActivityController.getInstance().getString2(R.string.lu) + "}@{#fffeaa64|" + data.getRewardTime() + "}" );
			{ // 剩余次数
				countLabel.setText( GameActivityController.getInstance().getString2(R.string.lw) + (int) data.getRemainCount() + GameActivityController.getInstance().getString2(R.string.et) );
			}
			updateOpper();
			initBattleInfo();
		}
	}

	/**
	 * Empties the log without reloading it; initBattleInfo or updateBattleInfo must run to show
	 * rows again.
	 */
	public void resetBattleInfo()
	{
		list.clearChild();
	}

	public void updateBattleInfo(BattleMessage message)
	{
		// Keeps at most five rows. With five or more present, rows past the fourth are dropped
		// before the new one goes on top. A sixth message therefore leaves the five newest, newest
		// first.
		while (list.originalChildren().size() >= 5)
		{
			list.removeItem( 4 );
		}
		BattlePlan plan = new BattlePlan();
		plan.setPlan( message );
		list.addItem( 0, plan );
	}

	/**
	 * Requires arena data to be loaded; the cooldown is widened to long and restarts the
	 * countdown.
	 */
	public void updateCD()
	{
		JJCData data = JJCDataDelegate.instance.getJJCData();
		countdown.setDuration( (long) data.getCooldown() );
	}

	/**
	 * Same text format that refresh builds for the remaining count, so both paths show identical
	 * wording.
	 */
	public void updateCount()
	{
		JJCData data = JJCDataDelegate.instance.getJJCData();
		countLabel.setText( GameActivityController.getInstance().getString2(R.string.lw) + (int) data.getRemainCount() + GameActivityController.getInstance().getString2(R.string.et) );
	}

	/**
	 * Walks the opponents from last to first and places opponent i in slot 4 - i. With five
	 * opponents, op[4] lands in slot 0 and op[0] in slot 4. With three, slots 2, 3 and 4 are
	 * rebuilt and slots 0 and 1 keep whatever they held before.
	 */
	public void updateOpper()
	{
		ActorInfo[] op = JJCDataDelegate.instance.getJJCData().getOpponents();
		for (int i = op.length - 1; i >= 0; i--)
		{
			// The slot is cleared and rebuilt from scratch, and its BattleAction is replaced, so
			// repeated refreshes do not stack children or actions.
			playerComps[4 - i].clearChild();
			playerComps[4 - i].setOnTouchClickAction( new BattleAction( op[i] ) );
			// Header area of fixed height holding the avatar (framed by image 0x5D) and the rank
			// line. The name and level labels follow it in the slot's column.
			Panel topPanel = new Panel();
			topPanel.setFillParentWidth( true );
			topPanel.setHeight( 80 );
			playerComps[4 - i].addChild( topPanel );
			Component head = new Component();
			head.setSize( 64, 64 );
			BitmapWidget bw = new BitmapWidget( ResManager.loadBitmap_ImgUi( 0x5D ) );
			bw.setVAlign( VAlign.Top );
			head.setSkin( bw );
			head.setHAlign( HAlign.Center );
			head.setMargin( 0, 10, 0, 0 );
			head.setContent( GameActorDelegatge.getHead( op[i] ) );
			topPanel.addChild( head );

			TextLabel lable = new TextLabel( GameActivityController.getInstance().getString2(R.string.lq) + op[i].getRanking(), 0xFF00FCFF, 18 );
			lable.setContentHAlign( HAlign.Center );
			lable.setStroke( true );
			lable.setStrokeColor( 0xff000000 );
			lable.setFillParentWidth( true );
			lable.setClipToContentHeight( true );
			topPanel.addChild( lable );

			TextLabel l = new TextLabel( op[i].getName() );
			l.setFillParentWidth( true );
			l.setUnderLine( true );
			l.setContentHAlign( HAlign.Center );
			l.setClipToContentHeight( true );
			l.setTextColor( 0xff00ff00 );
			l.setTextSize( 20 );
			l.setMargin( 0, 2, 0, 0 );
			// Clicking the name opens the player view; clicking elsewhere in the slot starts a
			// battle through the slot's BattleAction.
			l.setOnTouchClickAction( new ViewPlayerAction( op[i] ) );
			playerComps[4 - i].addChild( l );

			lable = new TextLabel( GameActivityController.getInstance().getString2(R.string.aQ) + (int) op[i].getLevel(), 0xFFffffff, 18 );
			lable.setContentHAlign( HAlign.Center );
			lable.setFillParentWidth( true );
			lable.setClipToContentHeight( true );
			playerComps[4 - i].addChild( lable );
		}
	}

	/**
	 * Rebuilds only the reward text, using the account's current ranking instead of a value cached
	 * by refresh. Arena data must be loaded, and every reward entry is read, so here each entry
	 * must be non-null.
	 */
	public void updateReward()
	{
		AccountActor account = AccountActorDelegate.instance.mAccountActor();
		JJCData data = JJCDataDelegate.instance.getJJCData();
		StringBuilder sb = new StringBuilder();
		sb.append( "@{#FFFFFFFF}" );
		sb.append( " " + GameActivityController.getInstance().getString2(R.string.lt) );
		sb.append( "@{#fffeaa64}" );
		sb.append( GameActivityController.getInstance().getString2(R.string.ro) );
		sb.append( account.getRanking() );
		sb.append( GameActivityController.getInstance().getString2(R.string.lg) );
		if (data.getRewards() != null)
		{
			for (int i = 0; i < data.getRewards().length; i++)
			{
				sb.append( LevelNames.names[data.getRewards()[i].getType()] );
				sb.append( "@{#" ).append( SkillEntry.colors[data.getRewards()[i].getType()] ).append( '}' );
				sb.append( data.getRewards()[i].getValue() );
				sb.append( " " );
				sb.append( "@{#fffeaa64}" );
			}
		}
		else
		{
			sb.append( GameActivityController.getInstance().getString2(R.string.qi) );
		}
		rich_reward.setText( sb.toString() );
	}

	/**
	 * Redraws only the settlement-time label, in the same format refresh uses; arena data must be
	 * loaded.
	 */
	public void updateRewardTime()
	{
		JJCData data = JJCDataDelegate.instance.getJJCData();
		lab_rewardTime.setText( " @{#FFFFFFFF|" + GameActivityController.getInstance().getString2(R.string.lu) + "}@{#fffeaa64|" + data.getRewardTime() + "}" );
	}

	/**
	 * Redraws only the win-streak label, casting the streak to int as refresh does.
	 */
	public void updateWinCount()
	{
		JJCData data = JJCDataDelegate.instance.getJJCData();
		lab_continue.setText( " @{#FFFFFFFF|" + GameActivityController.getInstance().getString2(R.string.ls) + "}@{#fffeaa64|" + (int) data.getWinStreak() + "}" );
	}
}
