/*
 * Builds and drives a five-tab reward dialog whose lists are filled from server packets: tab 0
 * shows per-step rewards built from tyro data, tab 1 a reward list, tab 2 a 17-digit code entry,
 * tab 3 invite codes with tiered invite awards, and tab 4 rebate rewards. Opening the dialog sends
 * requests 8298 and 14080, and refresh() asks for invite data whenever inviteInfo is null, which
 * onClosed() ensures after each close. Each response handler finds its widgets by tab index
 * through tabView, so the order in which initialize() adds the tabs is fixed. Claim buttons on
 * rows send a request chosen by the selected tab and record the pressed row in selectItem or
 * selectInviteAwardItem, which the matching result handler then updates. Both row types show one
 * of several states through their own setStauts method, and the two use different state numbers.
 */
package game.ui.tyroReward;

import android.graphics.Rect;

import app.event.dock.DockEvent;

import net.lorronia.ProfileInfo;
import net.lorronia.TyroData;
import model.reward.RewardData;
import model.reward.RewardItem;
import model.invite.InviteAwardItem;
import model.invite.InviteInfo;
import model.item.EquipItem;
import model.item.ItemGrid;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;
import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.dispatch.UiRoot;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.ColorTextView;
import app.ui.widget.CountdownLabel;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.BorderWidget;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.ItemContent;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public class RewardView extends LinkedDialog {
	/**
	 * Tab header texts in tab order; the index here must match the tab index used in initialize().
	 * They are filled during class initialization, so the controller instance must already exist
	 * when this class is first loaded.
	 */
	static final String[] TITLES = {
		GameActivityController.getInstance().getString2(R.string.rw),
		GameActivityController.getInstance().getString2(R.string.rx), 
		GameActivityController.getInstance().getString2(R.string.ry),
		GameActivityController.getInstance().getString2(R.string.rz),
		GameActivityController.getInstance().getString2(R.string.rA)
	};
	
	/** 是否开启邀请功能 */
	public static boolean bOpenInviteFunc = true;
	
	/**
	 * Created eagerly during class initialization, after TITLES is filled, so the private
	 * constructor can never see an empty TITLES array.
	 */
	public static final RewardView instance = new RewardView();
	
	/** 是否开启返利功能 */
	public static boolean bOpenRebateFunc = true;
	
	/**
	 * Holds the five tabs in the fixed order set by initialize(); handlers cast getBody(i) and
	 * getHead(i) to the type added at that index.
	 */
	TabView tabView;
	ColorTextView[] lab_titles;
	TextInput cardInput = null;

	/**
	 * Only sizes the dialog and the title array; the labels themselves and every tab are built
	 * later in initialize().
	 */
	private RewardView() {
		setFillParent(85, 90);
		setTitle(GameActivityController.getInstance().getString2(R.string.rm));
		setAlign(HAlign.Center, VAlign.Center);
		lab_titles = new ColorTextView[5];
	}

	/**
	 * Last tyro data received; replaced on every 8299 response.
	 */
	TyroData trData = null;
	
	/**
	 * Full invite state read from the 16897 response; null means it has not arrived since the
	 * dialog was last opened, which makes refresh() request it again.
	 */
	InviteInfo inviteInfo;
	
	/**
	 * One header label per invite tier, created on the first call to initInviteAwardItem and
	 * reused after that.
	 */
	private TextLabel[]			lab_lvtitles;		
	/**
	 * Fills the invite tab from inviteInfo: it requires inviteInfo to be non-null and
	 * tabViewInviteInf to exist, which holds once initialize() has built the InviteRewardView for
	 * tab 3.
	 */
	final void initInviteAwardItem()
	{
		// Tier tabs are added only once; later calls rely on the same tier count and only rewrite
		// text and list contents.
		if(lab_lvtitles == null && inviteInfo.getTiers()!=null)
		{
			lab_lvtitles = new TextLabel[inviteInfo.getTiers().length];
			for( int i=0 ;i < inviteInfo.getTiers().length;i++)
			{
				lab_lvtitles[i] = new TextLabel("", 0xFFFFFFFF, 20);
				lab_lvtitles[i].setClipToContent(true);
				lab_lvtitles[i].setPadding(10, 10);
				lab_lvtitles[i].setContentHAlign(HAlign.Center);
				lab_lvtitles[i].setContentVAlign(VAlign.Center);
				tabViewInviteInf.addTab(lab_lvtitles[i], new InviteRewardList());
			}
		}
		
		// Refills each tier tab, stopping at the first null tier; the tiers after it keep their
		// previous contents.
		if(inviteInfo.getTiers()!=null)
		{
			for( int i=0 ;i < inviteInfo.getTiers().length;i++)
			{
				if(inviteInfo.getTiers()[i] == null)
					break;
				
				// The threshold is cast to int before joining the strings, so for example a
				// threshold of 5.0 shows as " 5" followed by the unit text.
				lab_lvtitles[i].setText(" " + (int) inviteInfo.getTiers()[i].getThreshold() 
						+ GameActivityController.getInstance().getString2(R.string.gv) + " ");
				InviteRewardList lst = (InviteRewardList) tabViewInviteInf.getBody(i);
				lst.list.clearChild();

				for(int j=0;j< inviteInfo.getTiers()[i].getAwards().length;j++ )
				{
					InviteAwardItem it = inviteInfo.getTiers()[i].getAwards()[j];
					InviteAwardPlan plan = new InviteAwardPlan(it);
					lst.list.addItem(plan);
				}
				
			}
		}
		
		// Tab 3 was added as an InviteRewardView in initialize(), so this cast depends on that tab
		// order.
		InviteRewardView view = (InviteRewardView) tabView.getBody(3);	
		
		// The get-code button is shown only while no invite code has been issued, that is, while
		// the code is an empty string.
		if(inviteInfo.isInviteCodeShown() == true)
		{
			view.inviteText.setText(inviteInfo.getInviteCode());
			if(inviteInfo.getInviteCode().equals(""))
			{
				view.getInviteBtn.setVisible(true);
			}
			else
			{
				view.getInviteBtn.setVisible(false);
			}
		}
		
		// While the inviter name is empty the user may type one and confirm; once it is set, the
		// field is locked and the button hidden.
		if(inviteInfo.isInviteManShown() == true)
		{
			view.inviteManText.setText(inviteInfo.getInviteMan());
			if(inviteInfo.getInviteMan().equals(""))
			{
				view.confirmInviteBtn.setVisible(true);
				view.inviteManText.setEditable(true);
			}
			else
			{
				view.confirmInviteBtn.setVisible(false);			
				view.inviteManText.setEditable(false);						
			}
		}				
	}
	
	/**
	 * Adds the tabs in the order 0 to 4 that every handler depends on, then registers the packet
	 * codes and dock events this dialog answers.
	 */
	@Override
	protected void initialize() {
		super.initialize();

		// Tab bar setup; position (byte) 2 and bar size 120 are passed straight to TabView.
		tabView = new TabView();
		tabView.setPosition((byte) 2);
		tabView.setFillParent(true);
		tabView.setBarSize(120);
		tabView.setSkin(new TabView.TabPainter());
		addClientItem(tabView);
		
		// All five header labels are created even when a feature flag later hides its tab, so
		// every index stays valid.
		for (int i = 0; i < lab_titles.length; i++) {
			lab_titles[i] = new ColorTextView("", 0xFFFFFFFF, 20);
			lab_titles[i].setClipToContent(true);
			lab_titles[i].setPadding(10, 10);
			lab_titles[i].setText(TITLES[i]);
		}
		// Tabs 0 and 1 use the same RewardList layout; rcvTyroDataAction fills tab 0 and netAction
		// fills tab 1.
		tabView.addTab(lab_titles[0], new RewardList());
		tabView.addTab(lab_titles[1], new RewardList());
		
		// Tab 2: a hint, a caption, the code input and a submit button stacked in one column.
		Panel panel = new Panel();
		panel.setFillParent(true);
		panel.setLayoutManager(LayoutStrategies.stackColumn);
		
		TextLabel lab = new TextLabel(GameActivityController.getInstance().getString2(R.string.ri), 0xff00ff00, 18);
		lab.setHAlign(HAlign.Center);
		lab.setMargin(0, 10);
		panel.addChild(lab);
		lab = new TextLabel(GameActivityController.getInstance().getString2(R.string.kc), 0xFFFFFFFF, 22);
		lab.setHAlign(HAlign.Center);
		lab.setMargin(0, 20);
		panel.addChild(lab);
		
		// Read by cardAction when the submit button is tapped.
		cardInput = new TextInput("", 20);
		cardInput.setHAlign(HAlign.Center);
		cardInput.setFillParentWidth(50);
		panel.addChild(cardInput);
		
		ThemeButton btn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.up), 0xFFFFFFFF, 22);
		btn.setMargin(0, 20);
		btn.setPadding(20, 6);
		btn.setAlign(HAlign.Center, VAlign.Bottom);		
		btn.setOnTouchClickAction(cardAction);
		panel.addChild(btn);
		
		tabView.addTab(lab_titles[2], panel);
		
		// The invite tab is always added, even when disabled, so tab 4 keeps index 4; it is only
		// hidden.
		tabView.addTab(lab_titles[3], new InviteRewardView());
		if(bOpenInviteFunc == false)
		{
			tabView.getHead(3).setVisible(false);
			tabView.getBody(3).setVisible(false);
		}
		// Kept in a field because rebateRewardAction updates its labels and list directly.
		rebateRewardView = new RebateRewardView();
		tabView.addTab(lab_titles[4], rebateRewardView);
		if(bOpenRebateFunc == false)
		{
			tabView.getHead(4).setVisible(false);
		}
		else
		{
			// The header gets a highlighted suffix only while the account delegate reports a
			// rebate reward count above zero; tapping the header requests the rebate list.
			if(AccountActorDelegate.instance.getRebateRewardCount() > 0)
			{
				lab_titles[4].setText(TITLES[4] + "@{#FFFFFF00|(" 
					+ GameActivityController.getInstance().getString2(R.string.qf) + ")}");
			}
			else
			{
				lab_titles[4].setText(TITLES[4]);
			}	
			lab_titles[4].setOnTouchClickAction(reqGetRebateRewardAction);		
		}
		
		// Request and response pairs: 8298 is answered on 8299, and 14080 on 14081.
		setOnNetRcvAction((short) 8299, rcvTyroDataAction);
		setOnNetRcvAction((short) 14081, netAction);
		// Results of a tab 1 claim (request 14082) arrive as dock events under this key; 14083 is
		// the time-out variant.
		bindAction(DockEvent.toKey((short) 14082), targetAction);
		bindAction(DockEvent.toKey((short) 14083), targetTimeOutAction);
		
		// Every invite response code goes to the single inviteNetAction, which switches on the
		// packet code.
		setOnNetRcvAction((short) 16897, inviteNetAction);
		setOnNetRcvAction((short) 16903,	inviteNetAction);
		setOnNetRcvAction((short) 16905,	inviteNetAction);
		setOnNetRcvAction((short) 16899,	inviteNetAction);
		setOnNetRcvAction((short) 16901,	inviteNetAction);
		setOnNetRcvAction((short) 16907,	inviteNetAction);
		setOnNetRcvAction((short) 16908,	inviteNetAction);

		// 17153 carries the rebate list and 17155 the result of a rebate claim.
		setOnNetRcvAction((short) 17153, rebateRewardAction);
		setOnNetRcvAction((short) 17155, rebateRewardAction);
	}

	/**
	 * Dropping inviteInfo makes the next refresh() request fresh invite data.
	 */
	@Override
	protected void onClosed() {
		super.onClosed();
		inviteInfo = null;
	}
	
	/**
	 * Sends both reward requests on every open and returns to the first tab.
	 */
	@Override
	protected void onOpened() {
		Packet packet = Packet.create((short) 8298);
		GameActivityController.getInstance().getInputManager().send(packet);
		
		packet = Packet.create((short) 14080);
		GameActivityController.getInstance().getInputManager().send(packet);
	
		tabView.selectTab(0);
	}	  
	/**
	 * Requests invite data only when the invite feature is on and none is held yet; WaitOverlay
	 * waits for the 16897 reply.
	 */
	@Override
	protected void refresh()
	{
		super.refresh();
		
		if(bOpenInviteFunc == true)
		{		
			if(inviteInfo == null)
			{
				WaitOverlay.addRequest((short) 16896, (short) 16897);
				
				final Packet packet = Packet.create((short) 16896);
				GameActivityController.getInstance().getInputManager().send(packet);	
			}
		}		
	}
	/**
	 * Applies a pushed state to every row in every tier whose id matches, so one id can update
	 * rows in several tiers.
	 */
	void updateInviteRewardState(InviteAwardItem ai_item)
	{
		for(int j=0;j< tabViewInviteInf.getTabCount();j++ )
		{
			InviteRewardList lst = (InviteRewardList) tabViewInviteInf.getBody(j);
			for(int i = 0; i < lst.list.Children().length; i++){
				InviteAwardPlan plan = (InviteAwardPlan) lst.list.Children()[i];
				if(plan.item.getId() == ai_item.getId()){
					plan.setStauts(ai_item);
				}
			}
		}				
	}
	/**
	 * Handles all invite replies; each case reads into inviteInfo or a new InviteAwardItem and
	 * then updates only the widgets that reply concerns.
	 */
	public ClickAction inviteNetAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {
			
			InviteRewardView view = (InviteRewardView) tabView.getBody(3);
			
			Packet packet = ((NetEvent) evt).packet;
			
			switch (packet.getCode()) 
			{
			// Full invite data: rebuilds the tier tabs and both input rows.
			case 16897:
			{		
				if(inviteInfo == null)
					inviteInfo = new InviteInfo();
				
				packet.read(inviteInfo);

				initInviteAwardItem();

			}
				break;
			// Reply to the get-code button; it reads into the inviteInfo that 16897 created.
			case 16899:
			{				
				packet.read(inviteInfo);
				view.inviteText.setText(inviteInfo.getInviteCode());
				
				if(inviteInfo.getInviteCode().equals(""))
				{
					view.getInviteBtn.setVisible(true);
				}
				else
				{
					view.getInviteBtn.setVisible(false);
				}			
			}			
				break;	

			// Reply to the inviter confirmation; locks the field once a name comes back.
			case 16901:
			{				
				if(inviteInfo == null)
					inviteInfo = new InviteInfo();
				
				packet.read(inviteInfo);
				
				if(inviteInfo.getInviteMan().equals(""))
				{
					view.confirmInviteBtn.setVisible(true);
					view.inviteManText.setEditable(true);
				}
				else
				{
					view.confirmInviteBtn.setVisible(false);			
					view.inviteManText.setEditable(false);				
				}					
			}
				
				break;

			// Reply to the invite-list button; opens the list dialog and passes it the list when
			// one is present.
			case 16903:
			{
				if(inviteInfo == null)
					inviteInfo = new InviteInfo();
				
				packet.read(inviteInfo);
				InviteInfoView.instance.open();
				if(inviteInfo.getInviteList()!=null)
					InviteInfoView.instance.setInviteList(inviteInfo.getInviteList());
			}				
				break;

			// Reply to the help button; opens the help dialog and sets its text when present.
			case 16905:
			{
				if(inviteInfo == null)
					inviteInfo = new InviteInfo();
				
				packet.read(inviteInfo);
				InviteHelpView.instance.open();
				if(inviteInfo.getHelpText()!=null)
					InviteHelpView.instance.richText.setText(inviteInfo.getHelpText());
				
			}
				break;

			// Claim result for the row recorded by InviteAwardItemClickAction.
			case 16907:
			{				
				InviteAwardItem ai_item = new InviteAwardItem();
				packet.read(ai_item);
				selectInviteAwardItem.setStauts(ai_item);
			}
				
				break;
				
			// Unrequested state update, matched by id in every tier.
			case 16908:
			{
				InviteAwardItem ai_item = new InviteAwardItem();
				packet.read(ai_item);
				updateInviteRewardState(ai_item);
			}
				
				break;
				
			default:
				break;
			}

		}
	};
	
	/**
	 * Rebuilds tab 0 from tyro data: one row per end time, whose id is its index, so a claim sends
	 * that index back.
	 */
	private final ClickAction rcvTyroDataAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {
			final Packet packet = ((NetEvent) evt).packet;
			final TyroData td = new TyroData();
			packet.read(td);
			trData = td;
			
			if(trData != null)
			{
				// Tab 0 was added as a RewardList, so the cast depends on tab order.
				final RewardList rl = (RewardList) tabView.getBody(0);
				rl.list.clearChild();
				
				int count = 0;
				// States are read in step with end times, so getStatuses() must be at least as long
				// as getEndTimes(). Server states map to RewardPlan states as 0 to 1, 1 to 2
				// (claimable and counted), and 2 to 0. Any other value leaves the item's default
				// state.
				for(int i = 0; i < td.getEndTimes().length; i ++)
				{
					final RewardItem it = new RewardItem();
					it.setId(i);
					it.setName(GameActivityController.getInstance().getString2(R.string.ro) + (i+1) 
							+ GameActivityController.getInstance().getString2(R.string.rp));
					it.setEndTime(td.getEndTimes()[i]);
					switch (td.getStatuses()[i]) {
					case 0:
						it.setState((byte) 1);
						break;
					case 1:
						count ++;
						it.setState((byte) 2);
						break;
					case 2:
						it.setState((byte) 0);
						break;
					default:
						break;
					}
					rl.list.addItem(new RewardPlan(it));
				}
				// Example: statuses [1, 0, 1] give states 2, 1, 2 and a count of 2, so the header
				// gets the highlighted suffix and the label shows 2; with no 1s the plain header
				// and the empty-list text are used.
				if(count > 0)
				{
					((ColorTextView) tabView.getHead(0)).setText(GameActivityController.getInstance().getString2(R.string.rw) 
							+ "@{#FFFFFF00|(" + GameActivityController.getInstance().getString2(R.string.qf) + ")}");
					((RewardList) tabView.getBody(0)).label.setText(GameActivityController.getInstance().getString2(R.string.rj) 
							+ "@{#FFFFFF00|" + count + "}" + GameActivityController.getInstance().getString2(R.string.rl));
				}else{
					((ColorTextView) tabView.getHead(0)).setText(GameActivityController.getInstance().getString2(R.string.rw));
					rl.label.setText(GameActivityController.getInstance().getString2(R.string.rq));
				}
			}
			
			// Runs refresh(), which requests invite data if inviteInfo is still null.
			refresh();
		}
	};
	
	private final ClickAction rcvInviteDataAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {
			refresh();
			
		}
	};
	
	/**
	 * Checks the input locally and only sends a well-formed code; no reply code is registered for
	 * it in this dialog.
	 */
	private final ClickAction cardAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {
			String code = cardInput.getText();
			// The whole text must be exactly 17 ASCII digits: "12345678901234567" is sent, while
			// 16 digits, 18 digits or any letter shows the error toast.
			if (!code.matches("^[0-9]{17}$")) {
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.va));
			} else {
				// The code is carried in the name field of a ProfileInfo, marked as set before it
				// is written to packet 16413.
				ProfileInfo data = new ProfileInfo();
				data.setName(code);
				data.markNameSet();
				Packet packet = Packet.create((short) 16413);
				packet.write(data);
				GameActivityController.getInstance().getInputManager().send(packet);
			}
		}
	};
	
	/**
	 * Number of claimable rows (state 2) in tab 1; netAction sets it, and each claim result or
	 * time-out lowers it by one.
	 */
	int rewardCount = 0;//可领取数量
	/**
	 * Rebuilds tab 1 from the 14081 reply and recounts claimable rows.
	 */
	private final ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {

			Packet packet = ((NetEvent) evt).packet;
			RewardData awardData = new RewardData();
			packet.read(awardData);

			RewardList rl = (RewardList) tabView.getBody(1);
			ColorTextView head = (ColorTextView) tabView.getHead(1);
			rl.list.clearChild();

			RewardItem[] items = awardData.getItems();
			if (items != null) {
				rewardCount = 0;
				for (int i = 0; i < items.length; i++) {
					if (items[i].getState() == 2) {
						rewardCount++;
					}
					rl.list.addItem(new RewardPlan(items[i]));
					
					// The header and label are rewritten after every row, so after the loop they
					// reflect the final count; for example, states [2, 1, 2] end with a count of
					// 2.
					if (rewardCount > 0) {
						head.setText(GameActivityController.getInstance().getString2(R.string.rx) + "@{#FFFFFF00|(" 
								+ GameActivityController.getInstance().getString2(R.string.qf) + ")}");
						rl.label.setText(GameActivityController.getInstance().getString2(R.string.rj) + "@{#FFFFFF00|" 
								+ rewardCount + "}" + GameActivityController.getInstance().getString2(R.string.rk));
					} else {
						head.setText(GameActivityController.getInstance().getString2(R.string.rx));
						rl.label.setText(GameActivityController.getInstance().getString2(R.string.rq));
					}
				}
			} else {
				head.setText(GameActivityController.getInstance().getString2(R.string.rx));
				rl.label.setText(GameActivityController.getInstance().getString2(R.string.rq));
			}

			evt.consume();
		}
	};
	/**
	 * Claim success for tab 1: marks the selected row as state 0, removes it from the list, and
	 * lowers the claimable count shown in the header.
	 */
	private final ClickAction targetAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {

			if (selectItem != null) {
				selectItem.item.setState((byte) 0);
				selectItem.setStauts(selectItem.item);
			}

			RewardList rl = (RewardList) tabView.getBody(1);
			ColorTextView head = (ColorTextView) tabView.getHead(1);
			rl.list.rmvItem(selectItem);
			selectItem = null;
			GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.rs));
			
			// Example: with rewardCount 1 this drops to 0, so the plain header and the empty-list
			// text come back.
			rewardCount--;
			if (rewardCount > 0) {
				head.setText(GameActivityController.getInstance().getString2(R.string.rx) + "@{#FFFFFF00|(" 
						+ GameActivityController.getInstance().getString2(R.string.qf) + ")}");
				rl.label.setText(GameActivityController.getInstance().getString2(R.string.rj) + "@{#FFFFFF00|" 
						+ rewardCount + "}" + GameActivityController.getInstance().getString2(R.string.rk));
			} else {
				head.setText(GameActivityController.getInstance().getString2(R.string.rx));
				rl.label.setText(GameActivityController.getInstance().getString2(R.string.rq));
			}
			evt.consume();
		}
	};
	/**
	 * Same flow as targetAction, but the row is marked with state 3 and a different toast is
	 * shown.
	 */
	private final ClickAction targetTimeOutAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {

			if (selectItem != null) {
				selectItem.item.setState((byte) 3);
				selectItem.setStauts(selectItem.item);
			}
			RewardList rl = (RewardList) tabView.getBody(1);
			ColorTextView head = (ColorTextView) tabView.getHead(1);
			rl.list.rmvItem(selectItem);
			selectItem = null;
			GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.ru));
			
			rewardCount--;
			if (rewardCount > 0) {
				head.setText(GameActivityController.getInstance().getString2(R.string.rx) + "@{#FFFFFF00|(" 
						+ GameActivityController.getInstance().getString2(R.string.qf) + ")}");
				rl.label.setText(GameActivityController.getInstance().getString2(R.string.rj) + "@{#FFFFFF00|" 
						+ rewardCount + "}" + GameActivityController.getInstance().getString2(R.string.rk));
			} else {
				head.setText(GameActivityController.getInstance().getString2(R.string.rx));
				rl.label.setText(GameActivityController.getInstance().getString2(R.string.rq));
			}
			evt.consume();
		}
	};
	
	/** 返利奖励列表与领取结果的响应 */
	private ClickAction rebateRewardAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {
			Packet packet = ((NetEvent) evt).packet;
			switch (packet.getCode()) {
			// Replaces the rebate list; the spending line is shown only when at least one item
			// exists, and the activity title is set in every case.
			case 17153:{
				RewardData data = new RewardData();
				packet.read(data);
				rebateRewardView.rewardList.label.setVisible(false);
				RewardList list = rebateRewardView.rewardList;
				list.list.clearChild();
				if (null != data.getItems() && data.getItems().length > 0) {
					for (RewardItem item : data.getItems()) {
						list.list.addItem(new RewardPlan(item));
					}
					rebateRewardView.labWasteMoney.setText("@{#ff00fc00}" + GameActivityController.getInstance().getString2(R.string.rf) + 
							"@{#ffeb0606}" + data.getWasteMoney() + GameActivityController.getInstance().getString2(R.string.rd));
				} else {
					rebateRewardView.labWasteMoney.setText("");
				}
				rebateRewardView.labActivityTitle.setText(data.getTitle());
			} break;
			// Claim result: updates every row whose id matches a returned item, then refreshes the
			// header suffix from the account delegate's count.
			case 17155:{
				RewardData data = new RewardData();
				packet.read(data);
				for (RewardItem item : data.getItems()) {
					for (int i = 0; i < rebateRewardView.rewardList.list.Children().length; i++) {
						RewardPlan plan = (RewardPlan) rebateRewardView.rewardList.list.Children()[i];
						if (plan.item.getId() == item.getId()) {
							plan.setStauts(item);
						}
					}
				}
				if (AccountActorDelegate.instance.getRebateRewardCount() > 0) {
					lab_titles[4].setText(TITLES[4] + "@{#FFFFFF00|(" 
						+ GameActivityController.getInstance().getString2(R.string.qf) + ")}");
				} else {
					lab_titles[4].setText(TITLES[4]);
				}
			} break;
			}
		}
		
	};
	
	/**
	 * Bound to the tab 4 header, so each tap on it requests the rebate list again while
	 * WaitOverlay waits for 17153.
	 */
	private ClickAction reqGetRebateRewardAction = new ClickAction() {
		@Override
		public void execute(BaseEvent evt) {
			WaitOverlay.addRequest((short) 17152, (short) 17153);
			Packet packet = Packet.create((short) 17152);
			GameActivityController.getInstance().getInputManager().send(packet);
		}
	};
	
	/**
	 * Tooltip for a reward item cell; one RichTextView is created on first focus and reused with
	 * new text after that.
	 */
	private static class ShowItemTip extends HostedClickAction {
		private RichTextView rt = null;

		ShowItemTip(Component comp) {
			super(comp);
		}

		@Override
		public void execute(BaseEvent evt) {
			// Returns quietly when the cell's grid holds no item.
			EquipItem item = ((ItemContent) host.content()).getItemGrid().getItem();
			if (item == null)
				return;
			String s = LevelNames.describe(item);
			if (rt == null) {
				rt = new RichTextView(s, 0xffffffff, 18);
				rt.setWidth(190);
				rt.setPadding(6);
				rt.setClipToContentHeight(true);
				rt.setSkin(XmlSkin.load(R.drawable.fo));
			} else
				rt.setText(s);

			// Anchors the tip at the cell centre and opens it toward the side with more space: a
			// cell centred right of the screen centre uses HAlign.Right, and one below it uses
			// VAlign.Bottom.
			Rect rc = host.clientArea();
			int x = rc.centerX();
			int y = rc.centerY();
			Rect rect = UiRoot.getInstance().getRenderArea();
			Tip.Instance().show(rt, x, y, x > rect.centerX() ? HAlign.Right : HAlign.Left,
					y > rect.centerY() ? VAlign.Bottom : VAlign.Top);
		}
	}

	/**
	 * Claim button action for a RewardPlan; the request sent depends on which tab is selected when
	 * it is tapped.
	 */
	private class RewardItemClickAction extends HostedClickAction {
		Component comp;

		public RewardItemClickAction(Component c) {
			super(c);
			comp = c;
		}

		@Override
		public void execute(BaseEvent evt) {
			RewardPlan plan = (RewardPlan) comp;
			int selectedIndex = tabView.getSelectedIndex();
			
			// Tab 0 sends only the row index, cast to byte, in a TyroData on 8300, and does not
			// set selectItem.
			if (selectedIndex == 0) {
				TyroData data = new TyroData();
				data.setIndex((byte)plan.item.getId());
				data.finish();
				Packet packet = Packet.create((short) 8300);
				packet.write(data);
				GameActivityController.getInstance().getInputManager().send(packet);

			} else if (selectedIndex == 4) {
				// Tab 4 claims a rebate with 17154 and records the row; the 17155 reply updates it
				// by id.
				selectItem = plan;
				Packet packet = Packet.create((short) 17154);
				plan.item.prepare();
				plan.item.finish();
				packet.write(plan.item);
				GameActivityController.getInstance().getInputManager().send(packet);
			} else {
				selectItem = plan;
				Packet packet = Packet.create((short) 14082);
				plan.item.prepare();
				plan.item.finish();
				packet.write(plan.item);
				GameActivityController.getInstance().getInputManager().send(packet);
			}
			
			evt.consume();
		}
	}
	
	/**
	 * Row of the last claim from tabs other than 0; it is cleared when the 14082 result or
	 * time-out is handled.
	 */
	RewardPlan selectItem = null;
	/**
	 * Invite award row of the last claim; the 16907 reply updates it.
	 */
	InviteAwardPlan selectInviteAwardItem = null;
	
	/**
	 * One invite tier's tab body: a vertically scrolling list of InviteAwardPlan rows.
	 */
	private class InviteRewardList extends Panel {
		public FocusGroup list;
		InviteRewardList(){
			setFillParent(true);
			setLayoutManager(DockLayouts.dockFill);
			setPadding(10);
			list = new FocusGroup();
			list.setFillParentWidth(true);
			list.setHorizontalScrollable(false);
			addChild(list);
		}
	}
	
	/**
	 * Assigned inside the InviteRewardView constructor, so it exists only after initialize() has
	 * added tab 3.
	 */
	public TabView	tabViewInviteInf;
	
	/**
	 * Tab 3: invite code row, inviter row, two text lines, then the tier tabs; inviteNetAction
	 * fills its public fields.
	 */
	class InviteRewardView extends Panel
	{
		public TextLabel 					inviteText;
		public TextButton 					getInviteBtn;
		
		public TextInput 					inviteManText;		
		public TextButton 					confirmInviteBtn;
		
		public InviteRewardView(){
			setFillParent(true);
			setLayoutManager(DockLayouts.dockFill);
			setPadding(10);
			{
				Panel p = new Panel();
				p.setFillParentWidth(true);
				p.setHeight(40);
				p.setLayoutManager(DockLayouts.dockHorizontal);
				addChild(p);
				
				TextLabel label = new TextLabel(GameActivityController.getInstance().getString2(R.string.kd), 0xFFFFFFFF, 20);
				label.setClipToContent(true);
				label.setContentVAlign(VAlign.Center);
				label.setVAlign(VAlign.Center);
				p.addChild(label);
				
				// Shows the issued invite code; it is read-only, unlike inviteManText.
				inviteText = new TextLabel("", 0xFFFFFFFF, 20);
				inviteText.setSize(120, 35);
				inviteText.setMargin(5, 0, 0, 0);
				inviteText.setVAlign(VAlign.Center);
				inviteText.setSkin(XmlSkin.load(R.drawable.fl));
				inviteText.setPadding(5,0,0,0);
				p.addChild(inviteText);
				
				// Sends 16898 only while the button is enabled; the 16899 reply fills the code and
				// hides the button.
				getInviteBtn = new TextButton(GameActivityController.getInstance().getString2(R.string.ke), 0xFFFFFFFF, 20);
				getInviteBtn.setMargin(5, 0, 0, 0 );
				getInviteBtn.setSize(80, 36);
				getInviteBtn.setVAlign(VAlign.Center);
				getInviteBtn.setOnTouchClickAction(new ClickAction() {
						@Override
						public void execute(BaseEvent evt) {
							if(getInviteBtn.isEnabled())
							{
								WaitOverlay.addRequest((short) 16898, (short) 16899);		
								final Packet packet = Packet.create((short) 16898);
								GameActivityController.getInstance().getInputManager().send(packet);
							}		
					}});
				p.addChild(getInviteBtn);
				
				// Requests help text (16904), which the 16905 handler shows in InviteHelpView.
				TextButton btn2 = new TextButton(GameActivityController.getInstance().getString2(R.string.kf), 0xFFFFFFFF, 20);
				btn2.setMargin(0, 0, 5, 0 );
				btn2.setSize(80, 36);
				btn2.setAlign(HAlign.Right, VAlign.Center);
				btn2.setOnTouchClickAction(new ClickAction() {
					@Override
					public void execute(BaseEvent evt) {
						WaitOverlay.addRequest((short) 16904, (short) 16905);		
						final Packet packet = Packet.create((short) 16904);
						GameActivityController.getInstance().getInputManager().send(packet);
					}
				});
				p.addChild(btn2);

				// Requests the invite list (16902), which the 16903 handler shows in
				// InviteInfoView.
				TextButton btn3 = new TextButton(GameActivityController.getInstance().getString2(R.string.kg), 0xFFFFFFFF, 20);
				btn3.setMargin(0, 0, 10, 0 );
				btn3.setSize(100, 36);
				btn3.setAlign(HAlign.Right, VAlign.Center);
				btn3.setOnTouchClickAction(new ClickAction() {
					@Override
					public void execute(BaseEvent evt) {
						WaitOverlay.addRequest((short) 16902, (short) 16903);		
						final Packet packet = Packet.create((short) 16902);
						GameActivityController.getInstance().getInputManager().send(packet);
					}
				});
				p.addChild(btn3);				
			}
			{
				Panel p = new Panel();
				p.setFillParentWidth(true);
				p.setHeight(40);
				p.setLayoutManager(DockLayouts.dockHorizontal);
				addChild(p);

				
				TextLabel label = new TextLabel(GameActivityController.getInstance().getString2(R.string.kh), 0xFFFFFFFF, 20);
				label.setClipToContent(true);
				label.setContentVAlign(VAlign.Center);
				label.setVAlign(VAlign.Center);
				p.addChild(label);
				
				// Editable only while the inviter name is empty; inviteNetAction switches this.
				inviteManText = new TextInput("",20);
				inviteManText.setSize(120, 35);
				inviteManText.setMargin(5, 0, 0, 0 );
				inviteManText.setVAlign(VAlign.Center);
				p.addChild(inviteManText);

				// Sends the typed name in a new InviteInfo on 16900 and waits for 16901.
				confirmInviteBtn = new TextButton(GameActivityController.getInstance().getString2(R.string.ur), 0xFFFFFFFF, 20);
				confirmInviteBtn.setMargin(5, 0, 0, 0 );
				confirmInviteBtn.setSize(80, 36);
				confirmInviteBtn.setVAlign(VAlign.Center);
				confirmInviteBtn.setOnTouchClickAction(new ClickAction() {
					@Override
					public void execute(BaseEvent evt) {
						
						if(confirmInviteBtn.isEnabled())
						{
							WaitOverlay.addRequest((short) 16900, (short) 16901);		
							final Packet packet = Packet.create((short) 16900);
							
							// Only the inviter name is set on a fresh InviteInfo, and finish()
							// runs before the write.
							InviteInfo info = new InviteInfo();
							info.setInviteMan(inviteManText.getText());									
							info.finish();
							packet.write(info);
							
							GameActivityController.getInstance().getInputManager().send(packet);
						}
						
					}});
				p.addChild(confirmInviteBtn);				
			}
			
			{
				Panel p = new Panel();
				p.setFillParentWidth(true);
				p.setHeight(70);
				p.setLayoutManager(DockLayouts.dockVertical);
				addChild(p);
				
				TextLabel label1 = new TextLabel(GameActivityController.getInstance().getString2(R.string.ki), 0xFFFFFFFF, 20);
				label1.setClipToContentWidth(true);
				label1.setHeight(35);
				label1.setContentVAlign(VAlign.Center);
				p.addChild(label1);
				
				TextLabel label2 = new TextLabel(GameActivityController.getInstance().getString2(R.string.kj), 0xFFFFFFFF, 20);
				label2.setClipToContentWidth(true);
				label2.setHeight(35);
				label2.setContentVAlign(VAlign.Center);
				p.addChild(label2);				
			}
			
			// Starts with no tabs; initInviteAwardItem adds one per tier.
			tabViewInviteInf = new TabView();
			tabViewInviteInf.setPosition((byte) 0);
			tabViewInviteInf.setFillParent(true);
			tabViewInviteInf.setSkin(new TabView.TabPainter());
			addChild(tabViewInviteInf);
		}
	}
	
	/** 显示奖励的列表 */
	class RewardList extends Panel {
		/**
		 * Rows are added with addItem and removed with rmvItem; the label above them shows the
		 * claimable count or the empty-list text.
		 */
		FocusGroup	list;
		ColorTextView 	label;
		RewardList() {
			setFillParent(true);
			setLayoutManager(DockLayouts.dockFill);
			setPadding(10);

			label = new ColorTextView(" ", 0xffffffff, 20);
			label.setClipToContent(true);
			addChild(label);
			
			list = new FocusGroup();
			list.setFillParentWidth(true);
			list.setHorizontalScrollable(false);
			addChild(list);
		}
	}
	
	/**
	 * Row for one invite tier award; its state numbering differs from RewardPlan's (1 is claimable
	 * here, 2 there).
	 */
	class InviteAwardPlan extends Panel
	{
		public InviteAwardItem item;
		CountdownLabel countDown;
		/**
		 * The fields set below are declared after this constructor but have no initializers, so
		 * setStauts can use them once they are assigned here.
		 */
		InviteAwardPlan(InviteAwardItem it){
			item = it;
			setFillParentWidth(true);
			setPadding(5);
			setLayoutManager(DockLayouts.dockEdge);
			setSkin(new BorderWidget(0xFF775D3C, 1, 8));

			comp_icon = new Component();
			comp_icon.setSize(64, 64);
			comp_icon.setVAlign(VAlign.Center);
			comp_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(174)));
			addChild(comp_icon);
	
			but_receive = new TextButton(GameActivityController.getInstance().getString2(R.string.cd));
			but_receive.setSize(80, 36);
			but_receive.setAlign(HAlign.Right, VAlign.Center);
			addChild(but_receive);
	
			lab_received = new TextLabel(GameActivityController.getInstance().getString2(R.string.ce), 0xFF775D3C, 20);
			lab_received.setClipToContent(true);
			lab_received.setAlign(HAlign.Right, VAlign.Center);
			addChild(lab_received);
			lab_received.setVisible(false);
			
			Panel panel = new Panel();
			panel.setFillParentHeight(true);
			panel.setMargin(5, 0, 5, 0);
			panel.setLayoutManager(DockLayouts.dockVertical);
			addChild(panel);
	
			name = new TextLabel(it.getName(), 0xFFFFFFFF, 20);
			name.setClipToContent(true);
			panel.addChild(name);
			// The height starts from the name and grows by the reward text height, with a floor of
			// four name heights.
			int height = name.height() + 0;
			
			rich_reward = new RichTextView(it.getRewardText());
			rich_reward.setTextSize(18);
			rich_reward.setFillParentWidth(true);
			rich_reward.setClipToContentHeight(true);
			panel.addChild(rich_reward);
	
			// Must come after rich_reward is created, because every state case sets its text
			// color.
			setStauts(it);
			
			height += rich_reward.height();
			// Example: a name height of 24 and a reward height of 30 give 54, below the floor of
			// 96, so the row is 96 high.
			if (height < name.height() * 4)
				height = name.height() * 4;
			
			setHeight(height);
		}
		/**
		 * State 0 and state 2 show a label with different texts, state 1 shows the claim button in
		 * green, and other values leave the row unchanged.
		 */
		void setStauts(InviteAwardItem ai_item)
		{
			switch (ai_item.getState()) {
			 
			case 0:
				lab_received.setText(GameActivityController.getInstance().getString2(R.string.rr));
				lab_received.setVisible(true);
				but_receive.setVisible(false);
				but_receive.setOnTouchClickAction(null);
				rich_reward.setTextColor(0xFFFFFFFF);
				break;
	
			case 1://可领取,显示领取按钮
				lab_received.setVisible(false);
				but_receive.setVisible(true);
				but_receive.setOnTouchClickAction(new InviteAwardItemClickAction(this));
				rich_reward.setTextColor(0xff00ff00);
				break;
	
			case 2:
				lab_received.setText(GameActivityController.getInstance().getString2(R.string.rt));
				lab_received.setVisible(true);
				but_receive.setVisible(false);
				but_receive.setOnTouchClickAction(null);
				rich_reward.setTextColor(0xFFFFFFFF);
				break;
	
			default:
				break;
			}			
		}
		/**
		 * Sends only the award id, cast to byte, in a new InviteAwardItem on 16906, after
		 * recording the row for the 16907 reply.
		 */
		private class InviteAwardItemClickAction extends HostedClickAction {
			Component comp;
			
			public InviteAwardItemClickAction(Component c) {
				super(c);
				comp = c;
			}

			@Override
			public void execute(BaseEvent evt) {
				InviteAwardPlan plan = (InviteAwardPlan) comp;
				selectInviteAwardItem = plan;
				
				InviteAwardItem it = new InviteAwardItem();
				it.setId((byte)plan.item.getId());
				it.finish();
				Packet packet = Packet.create((short) 16906);
				packet.write(it);
				GameActivityController.getInstance().getInputManager().send(packet);

				evt.consume();
			}
		}		
		TextButton but_receive;
		TextLabel lab_received;
	
		Component comp_icon, comp_items[];
		Panel cont_items;
		
		TextLabel name;
		RichTextView rich_reward;										
	}
	 
	/**
	 * Reward row used in tabs 0, 1 and 4; it keeps its RewardItem so claims and updates can match
	 * it by id.
	 */
	class RewardPlan extends Panel {
		RewardPlan(RewardItem it) {

			item = it;
			setFillParentWidth(true);
			setPadding(5);
			setLayoutManager(DockLayouts.dockEdge);
			setSkin(new BorderWidget(0xFF775D3C, 1, 8));

			comp_icon = new Component();
			comp_icon.setSize(64, 64);
			comp_icon.setVAlign(VAlign.Center);
			comp_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(174)));
			addChild(comp_icon);
	
			but_receive = new TextButton(GameActivityController.getInstance().getString2(R.string.cd));
			but_receive.setSize(80, 36);
			but_receive.setAlign(HAlign.Right, VAlign.Center);
			addChild(but_receive);
	
			lab_received = new TextLabel(GameActivityController.getInstance().getString2(R.string.ce), 0xFF775D3C, 20);
			lab_received.setClipToContent(true);
			lab_received.setAlign(HAlign.Right, VAlign.Center);
			addChild(lab_received);
			lab_received.setVisible(false);
			
			Panel panel = new Panel();
			panel.setFillParentHeight(true);
			panel.setMargin(5, 0, 5, 0);
			panel.setLayoutManager(DockLayouts.dockVertical);
			addChild(panel);
	
			name = new TextLabel(it.getName(), 0xFFFFFFFF, 20);
			name.setClipToContent(true);
			panel.addChild(name);
			// Height = name + reward text, with a floor of four name heights, plus 50 for an item
			// row and one name height for a countdown row.
			int height = name.height() + 0;
			
			rich_reward = new RichTextView(it.getRewardText());
			rich_reward.setTextSize(18);
			rich_reward.setFillParentWidth(true);
			rich_reward.setClipToContentHeight(true);
			panel.addChild(rich_reward);
	
			// Called before the optional rows are added; it needs only the label, button and
			// rich_reward.
			setStauts(it);
			
			height += rich_reward.height();
			// Example: name 24 and reward 30 give 96 after the floor, 146 with an item row, and
			// 170 with a countdown as well.
			if (height < name.height() * 4)
				height = name.height() * 4;
			
			// With item ids present, one focusable 48×48 cell per id is added, and focusing a cell
			// shows its ShowItemTip.
			if (it.getItemIds() != null) {
				cont_items = new Panel();
				cont_items.setFillParentWidth(true);
				cont_items.setHeight(50);
				cont_items.setLayoutManager(LayoutStrategies.stackRow);
				panel.addChild(cont_items);
				height += cont_items.height();
	
				TextLabel lab = new TextLabel(GameActivityController.getInstance().getString2(R.string.rn), 0xffffff00, 18);
				lab.setVAlign(VAlign.Center);
				lab.setClipToContent(true);
				cont_items.addChild(lab);
	
				comp_items = new Component[it.getItemIds().length];
				for (int i = 0; i < comp_items.length; i++) {
					comp_items[i] = new Component();
					comp_items[i].setMargin(10, 1, 0, 0);
					comp_items[i].setSize(48, 48);
					comp_items[i].setSkin(XmlSkin.load(R.drawable.cj, R.drawable.cl));
					comp_items[i].setFocusable(true);
					comp_items[i].setGotFocusAction(new ShowItemTip(comp_items[i]));
					ItemGrid grid = new ItemGrid();
					grid.setItemId(it.getItemIds()[i]);
					comp_items[i].setContent(new ItemContent(grid));
					cont_items.addChild(comp_items[i]);
				}
			}
			
			// The countdown row appears only for a positive end time, which is passed unchanged as
			// the label's duration.
			if (it.getEndTime() > 0) {	//过期时间
				Panel countDownPanel = new Panel();
				countDownPanel.setFillParentWidth(true);
				countDownPanel.setHeight(name.height());
				countDownPanel.setLayoutManager(LayoutStrategies.stackRow);
				countDownPanel.setMargin(0, 10, 0, 0);
				panel.addChild(countDownPanel);
				
				TextLabel label = new TextLabel(GameActivityController.getInstance().getString2(R.string.rh), EquipItem.QUALITY_COLORS[2], 18);
				label.setClipToContent(true);
				countDownPanel.addChild(label);
				
				countDown = new CountdownLabel();
				countDown.setClipToContent(true);
				countDown.setMargin(5, 0, 0, 0);
				countDown.setDuration(it.getEndTime());
				countDownPanel.addChild(countDown);
				
				height += name.height();
			}
			
			setHeight(height);
			
		}
		/**
		 * States: 1 and 0 show a label with different texts (0 also greys the reward text), 2
		 * shows the green claim button, 3 greys the text with a third label, and other values
		 * change nothing.
		 */
		void setStauts(RewardItem it)
		{
			switch (it.getState()) {
			case 1:
				lab_received.setText(GameActivityController.getInstance().getString2(R.string.rr));
				lab_received.setVisible(true);
				but_receive.setVisible(false);
				but_receive.setOnTouchClickAction(null);
				rich_reward.setTextColor(0xFFFFFFFF);
				break;
	
			case 0:
				rich_reward.setTextColor(0xFF888888);
				lab_received.setText(GameActivityController.getInstance().getString2(R.string.rt));
				lab_received.setVisible(true);
				but_receive.setVisible(false);
				but_receive.setOnTouchClickAction(null);
				break;
	
			case 2:
				lab_received.setVisible(false);
				but_receive.setVisible(true);
				but_receive.setOnTouchClickAction(new RewardItemClickAction(this));
				rich_reward.setTextColor(0xff00ff00);
				break;
	
			case 3:
				rich_reward.setTextColor(0xFF888888);
				lab_received.setText(GameActivityController.getInstance().getString2(R.string.rv));
				lab_received.setVisible(true);
				but_receive.setVisible(false);
				but_receive.setOnTouchClickAction(null);
				break;
			}			
		}
		
		RewardItem		item;
		TextButton		but_receive;
		TextLabel		lab_received;

		Component		comp_icon, comp_items[];
		Panel 	cont_items;
		
		TextLabel		name;
		RichTextView	rich_reward;
		CountdownLabel	countDown;
	}
	
	/**
	 * Set in initialize(); rebateRewardAction writes to its fields directly.
	 */
	RebateRewardView rebateRewardView = null;
	
	/**返利奖励界面*/
	class RebateRewardView extends Panel {
		
		/**
		 * Activity title from the 17153 reply, updated on every list reply.
		 */
		public TextLabel labActivityTitle;
		public ColorTextView labWasteMoney;
		public RewardList rewardList;
		
		/**
		 * A fixed heading, then the activity title, the spending line and a RewardList whose label
		 * the 17153 handler hides.
		 */
		public RebateRewardView() {
			setFillParent(true);
			setLayoutManager(DockLayouts.dockFill);
			setPadding(10);
			
			TextLabel title = new TextLabel(GameActivityController.getInstance().getString2(R.string.re), 0xFFE5BB7E, 24);
			title.setHeight(40);
			title.setHAlign(HAlign.Center);
			title.setContentVAlign(VAlign.Center);
			title.setStroke(true);
			title.setStrokeColor(0xFF4E422F);
			addChild(title);
			
			labActivityTitle = new TextLabel("", 0xFF00FC00, 20);
			labActivityTitle.setFillParentWidth(true);
			labActivityTitle.setHeight(30);
			labActivityTitle.setContentVAlign(VAlign.Center);
			addChild(labActivityTitle);
			
			labWasteMoney = new ColorTextView();
			labWasteMoney.setFillParentWidth(true);
			labWasteMoney.setHeight(30);
			labWasteMoney.setTextSize(20);
			labWasteMoney.setTextAlign(HAlign.Right);
			labWasteMoney.setPadding(0, 0, 40, 0);
			addChild(labWasteMoney);
			
			rewardList = new RewardList();
			addChild(rewardList);
		}
		
	}
}
