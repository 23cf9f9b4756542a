/*
 * Builds and runs a full-screen camp battle window that exists as one static instance. It shows a
 * left and a right tree of fighters grouped by level range, and a middle column with the top three
 * fighters, a scrolling list of match results, inspire and join controls, a countdown and four
 * stat boxes. Server packets reach netAction, which decodes each code into a proto object and
 * hands it to initActorList, changeActors, addMatchInfo or setMyWarInfo, or patches myInfo field
 * by field. myInfo is the state shared by the stat boxes, the join button and the inspire actions,
 * and it must be filled by the 8306 packet before update packets or inspire clicks rely on it.
 * refresh asks for that packet while myInfo is null, onOpened loads the artwork, and onClosed
 * notifies the server, empties every list and nulls myInfo so the next refresh asks again.
 */
package game.ui.campFight;

import android.graphics.Color;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import proto.camp.ActorChange;
import proto.camp.ActorEvent;
import proto.camp.ActorList;
import proto.camp.MatchInfo;
import proto.camp.MatchList;
import proto.camp.MyWarInfo;
import proto.camp.WarInfoUpdate;
import core.state.FunctionStates;

import com.game.app.GameActivityController;
import com.game.app.R;

import com.game.duel.DuelWindow;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.ChoiceGroup;
import app.ui.widget.CountdownLabel;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.TreeView;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.BorderWidget;
import app.widget.graphic.ColorBox;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.MoneyContent;
import game.ui.content.StrokeContent;
import game.ui.helper.ExpensesConst;
import game.ui.helper.ExpensesDialog;
import game.ui.skin.XmlSkin;
import game.ui.view.NoticeView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 阵营战
 */
public class CampFightView extends Window {
	/** 选择 **/
	private static final String[] CHOICE_TEXT = {
			GameActivityController.getInstance().getString2(R.string.cq), GameActivityController.getInstance().getString2(R.string.cw) };
	/** 信息栏目 **/
	private static final String[] INFO_NAME = {GameActivityController.getInstance().getString2(R.string.cx),
			GameActivityController.getInstance().getString2(R.string.cy), GameActivityController.getInstance().getString2(R.string.cz),
			GameActivityController.getInstance().getString2(R.string.cA) };
	/** 等级 **/
	private static final short[][ ] LEVEL = { { 15, 39 }, { 40, 59 }, { 60, 79 }, { 80, 99 }, { 100, 200 } };
	/** 树skin **/
	static final Widget treeItemSkin = new ColorBox(0, -1869047656);
	/** 实例 **/
	public static CampFightView instance = new CampFightView();
	/** 是否打开 **/
	public static boolean isOpen = false;
	/** 最大对决信息数 **/
	private static final byte MAX_INFOS = 30;
	/** 列表 **/
	private Panel lList, rList;
	/** 左右边的树 **/
	private TreeView lTreeView, rTreeView;
	/** list容器 **/
	private Panel lCont, rCont;
	/** 中心容器 **/
	private Panel mCont;
	/** 图片组件 **/
	private Component lImgComp, rImgComp, titleImgComp, top3Comp;
	/** 选择组件 **/
	ChoiceGroup choice;
	/** 阵营战信息 **/
	MyWarInfo myInfo;
	/** 参战按钮 **/
	TextButton joinButton;
	/** 列表cont **/
	CopyOnWriteArrayList contList;
	/** 信息label数组 **/
	private TextLabel[ ] labels;
	/** 阵营信息数组 **/
	Component[ ] infoComps;
	/** 对决阵营 **/
	private TopPlan[ ] topPlans;
	/** 鼓舞按钮 **/
	TextButton[ ] buts;
	/** 前三容器 **/
	private Panel topCont;
	/** 鼓舞值 **/
	TextLabel inspire;
	/** 阵营信息容器 **/
	private Panel[ ] infoConts;
	/** 树item **/
	private TreeView.TreeItem[ ] lTrees, rTrees;
	/** 主列表容器 **/
	FocusGroup mList;
	/** 匹配信息 **/
	CopyOnWriteArrayList matchInfoList;
	/** 战斗结束 **/
	public static boolean fightOver = false;
	/** 提示 **/
	NoticeView view;
	/** 当前选择 **/
	byte choiceSelect;
	/** 倒计时 **/
	private CountdownLabel countdown;
	/** 自动加入 **/
	ChoiceGroup autoFight;
	/**
	 * 构造
	 */
	private CampFightView() {
		// Static fields declared above instance, such as INFO_NAME and LEVEL, are already set when
		// this constructor runs, so their lengths can size these arrays: four info slots, and five
		// level buckets per side.
		this.topPlans = new TopPlan[3];
		matchInfoList = new CopyOnWriteArrayList();
		contList = new CopyOnWriteArrayList();
		infoConts = new Panel[INFO_NAME.length];
		labels = new TextLabel[INFO_NAME.length];
		infoComps = new Component[INFO_NAME.length];
		buts = new TextButton[2];
		lTrees = new TreeView.TreeItem[LEVEL.length];
		rTrees = new TreeView.TreeItem[LEVEL.length];
		setLayer(EffectLayer.Layer.mid);
		setFillParent(true);
		setContent(new ColorBox(0xa6000000));
		// The root row holds three columns sized at 15%, 69% and 15% of its width, and the middle
		// and right columns each get a margin of 8.
		Panel root = new Panel();
		root.setFillParent(99, 99);
		root.setAlign(HAlign.Center, VAlign.Center);
		root.setLayoutManager(LayoutStrategies.stackRow);
		addComponent(root);
		TextButton closeButton = new TextButton();
		closeButton.setSize(48, 48);
		closeButton.setHAlign(HAlign.Right);
		closeButton.setMargin(0, 2, 150, 0);
		closeButton.setSkins(XmlSkin.load(R.drawable.bv), XmlSkin.load(R.drawable.bw),
				null);
		// The close button calls close on the static instance, which is this object, because the
		// constructor is private and instance is the only object created.
		closeButton.setOnTouchClickAction(new ClickAction() {
			public void execute(BaseEvent event) {
				instance.close();
				event.consume();
			}
		});
		addComponent(closeButton);
		// 左边
		lCont = new Panel();
		lCont.setLayoutManager(LayoutStrategies.stackColumn);
		lCont.setFillParent(15, 100);
		lCont.setSkin(new StrokeContent(0x7f281710, 0xff72412b));
		root.addChild(lCont);
		initLCont();
		// 中间
		mCont = new Panel();
		mCont.setMargin(8, 0, 0, 0);
		mCont.setFillParent(69, 100);
		mCont.setLayoutManager(LayoutStrategies.stackColumn);
		root.addChild(mCont);
		initMCont();
		// 右边
		rCont = new Panel();
		rCont.setMargin(8, 0, 0, 0);
		rCont.setLayoutManager(LayoutStrategies.stackColumn);
		rCont.setSkin(new StrokeContent(0x7f281710, 0xff72412b));
		rCont.setFillParent(15, 100);
		root.addChild(rCont);
		// initTreeViews must run after initLCont and initRCont, because it attaches the trees to
		// lList and rList, which those two methods create.
		initRCont();
		// 树初始化
		initTreeViews();
		// 提示
		view = NoticeView.createNotice();
		// The notice view is shared by the handlers below, which call setpos to move it next to
		// the control that triggered a request before a notice is posted.
		addComponent(view);
		//绑定
		this.bindAction(NetEvent.toKey((short) 8306), netAction);
		this.bindAction(NetEvent.toKey((short) 8305), netAction);
		this.bindAction(NetEvent.toKey((short) 8309), netAction);
		this.bindAction(NetEvent.toKey((short) 8308), netAction);
		this.bindAction(NetEvent.toKey((short) 8310), netAction);
		this.bindAction(NetEvent.toKey((short) 8312), netAction);
	}
	
	/**
	 * 网络消息处理
	 * */
	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// The cast holds because the constructor binds this action only to NetEvent keys.
			Packet p = ((NetEvent) e).packet;
			switch (p.getCode()) {
			// 参战人员列表
			case 8305:
				// The full actor list rebuilds both level trees, the countdown and the top three
				// slots in one pass.
				ActorList actorList = new ActorList();
				p.read(actorList);
				initActorList(actorList);
				break;
			// 阵营信息
			case 8306:
				// Replaces myInfo as a whole; the 8308 branch later patches single fields of this
				// object, so that branch needs this packet to have arrived first.
				myInfo = new MyWarInfo();
				p.read(myInfo);
				setMyWarInfo();
				break;
			// 人员变化
			case 8309:
				ActorChange change = new ActorChange();
				p.read(change);
				changeActors(change);
				break;
			// 属性更新
			case 8308:
				// Only fields the update carries are applied. Each one is written into myInfo and
				// mirrored into the matching infoComps box: 0 money, 1 points, 2 rank, 3 slots.
				WarInfoUpdate warInfoUpdate = new WarInfoUpdate();
				p.read(warInfoUpdate);
				if (warInfoUpdate.hasMoney()) {
					MoneyContent coin = (((MoneyContent) infoComps[0].content()));
					myInfo.setMoney(warInfoUpdate.getMoney());
					coin.setValue(" " + myInfo.getMoney());
				}
				if (warInfoUpdate.hasPoints()) {
					MoneyContent money = (((MoneyContent) infoComps[1].content()));
					myInfo.setPoints(warInfoUpdate.getPoints());
					money.setValue(" " + myInfo.getPoints());
				}
				if (warInfoUpdate.hasRank()) {
					MoneyContent money = (((MoneyContent) infoComps[2].content()));
					myInfo.setRank(warInfoUpdate.getRank());
					money.setValue(" " + myInfo.getRank());
				}
				if (warInfoUpdate.hasSlots()) {
					MoneyContent money = (((MoneyContent) infoComps[3].content()));
					myInfo.setSlots(warInfoUpdate.getSlots());
					money.setValue("  " + myInfo.getSlots());
				}
				// The join button follows the new joined flag, and the toast is shown whenever the
				// field is present, whatever its value.
				if (warInfoUpdate.hasJoined()) {
					myInfo.setJoined(warInfoUpdate.isJoined());
					joinButton.setEnabled(!myInfo.isJoined());
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.cB));
				}
				if (warInfoUpdate.hasInspire()) {
					// An inspire value of 0 posts one notice and leaves the stored percentage
					// alone. Any other value posts a different notice and replaces the stored
					// value and label; for example, 30 gives the cg string followed by "30%".
					if (warInfoUpdate.getInspire() == 0) {
						CampFightView.this.view.addNotice(GameActivityController.getInstance().getString2(R.string.cC));
					} else {
						CampFightView.this.view.addNotice(GameActivityController.getInstance().getString2(R.string.cD));
						myInfo.setInspire(warInfoUpdate.getInspire());
						inspire.setText(GameActivityController.getInstance().getString2(R.string.cg) + myInfo.getInspire() + "%");
					}
				}
				// Only a true auto flag posts a notice, placed next to the autoFight option.
				if (warInfoUpdate.hasAuto()) {
					myInfo.setAuto(warInfoUpdate.isAuto());
					if (myInfo.isAuto()) {
						view.setpos(autoFight.clientArea());
						CampFightView.this.view.addNotice(GameActivityController.getInstance().getString2(R.string.ch));
					}
				}
				break;
			// 阵营战斗结束
			case 8310:
				// If the window is showing, it closes, which runs onClosed. Otherwise only the
				// static fightOver flag is set; nothing in this class sets it back to false.
				if (CampFightView.instance.isActive() && CampFightView.instance.isVisible()) {
					CampFightView.this.close();
				} else {
					fightOver = true;
				}
				break;
			// 阵营战对决信息
			case 8312:
				MatchList infos = new MatchList();
				p.read(infos);
				addMatchInfo(infos);
				break;
			}
			// Every event reaching this action is consumed, including codes that match no case.
			e.consume();
		}
	};
	/** 选择切换行为 **/
	private ClickAction choiceSelectedAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Option 0 lists every stored match, and option 1 lists only those where the player's
			// id is the left or right fighter. The list is rebuilt only when the selection
			// actually changes.
			byte select = choice.getSelected()[0];
			if (choiceSelect != select) {
				// mList and contList are emptied together so that contList keeps exactly the rows
				// on screen, in order. addMatchInfo relies on this to tell whether the oldest
				// entry has a row.
				mList.clearChild();
				contList.clear();
				switch (select) {
				case 0:
					for (Object object : matchInfoList) {
						MatchInfo info = (MatchInfo) object;
						RichTextView textView = new RichTextView(info.toString(), Color.WHITE, 18);
						textView.setFillParentWidth(98);
						textView.setClipToContentHeight(true);
						textView.setMargin(5, 5, 0, 0);
						textView.setHAlign(HAlign.Center);
						textView.setSkin(new BorderWidget(0xff775d3c, 1, 8));
						mList.addItem(textView);
						contList.add(textView);
					}
					break;
				case 1:
					AccountActor role = AccountActorDelegate.instance.mAccountActor();
					for (Object object : matchInfoList) {
						MatchInfo info = (MatchInfo) object;
						if (info.getRightId() == role.getId() || info.getLeftId() == role.getId()) {
							RichTextView textView = new RichTextView(info.toString(), Color.WHITE, 18);
							textView.setFillParentWidth(98);
							textView.setClipToContentHeight(true);
							textView.setMargin(5, 0, 0, 0);
							textView.setHAlign(HAlign.Center);
							textView.setSkin(new BorderWidget(0xff775d3c, 1, 8));
							mList.addItem(textView);
							contList.add(textView);
						}
					}
					break;
				}
				// Storing the selection makes a repeated tap on the same option do nothing.
				choiceSelect = (byte) select;
				mList.scrollToBottom();
			}
		}
	};
	
	private ClickAction joinAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// The button is disabled as soon as the request is sent, so a second tap before the
			// reply sends nothing. A later 8306 or an 8308 carrying joined sets it back from
			// isJoined.
			if (joinButton.isEnabled() && myInfo != null && !myInfo.isJoined()) {
				// The request code 8307 is paired with code 8308 in WaitOverlay before the packet
				// goes out.
				WaitOverlay.addRequest((short) 8307,
						(short) 8308);
				Packet p = Packet
						.create((short) 8307);
				GameActivityController.getInstance().getInputManager().send(p);
				joinButton.setEnabled(false);
			}
			e.consume();
		}
	};
	/** 正常鼓舞 **/
	private ClickAction normalInspire = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// With no myInfo yet, the click does nothing except consume the event.
			if (myInfo != null) {
				AccountActor role = AccountActorDelegate.instance.mAccountActor();
				// Once the inspire percentage reaches 100, no request is sent; a notice appears
				// next to the button instead.
				if (myInfo.getInspire() < 100) {
					// The flag chooses between a confirm dialog and a direct send. The dialog text
					// shows the cost of 500 and the player's current game money, using the
					// @{#AARRGGBB} colour markers to switch colours.
					if (ExpensesConst.campsNormalInspire) {
						final StringBuffer sb = new StringBuffer();
						sb.append("@{#FFFFFFFF}").append(
								GameActivityController.getInstance().getString2(R.string.cn)).append("@{#FFFFFF00}").append(500)
								.append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.co))
								.append("@{#FFFFFF00}").append(role.getGameMoney()).append("@{#FFFFFFFF}")
								.append(GameActivityController.getInstance().getString2(R.string.cp));
						ExpensesDialog.instance.setInfo(GameActivityController.getInstance().getString2(R.string.ci), sb.toString());
						ExpensesDialog.instance.clearBtnArea();
						// Both dialog actions set the flag to the negation of the dialog's choice
						// state, but only the second one also sends the request. If that choice is
						// ticked, the flag becomes false, so later taps take the else branch and
						// send without a dialog.
						ExpensesDialog.instance.addAction(new ClickAction() {
							public void execute(BaseEvent e1) {
								ExpensesConst.campsNormalInspire = !ExpensesDialog.instance
										.getChoiceSelect();
							}
						});
						ExpensesDialog.instance.addAction(new ClickAction() {
							public void execute(BaseEvent e1) {
								Packet p = Packet.create((short) 8311);
								// Mode 0 here and mode 1 in realMoneyInspire is the only field
								// that differs between the two inspire packets sent with code
								// 8311.
								MyWarInfo inspire = new MyWarInfo();
								inspire.setMode((byte) 0);
								inspire.setValue((int) 128);
								p.write(inspire);
								GameActivityController.getInstance().getInputManager().send(p);
								// The notice is moved to buts[1], the normal inspire button, so
								// the notice from the 8308 reply appears beside it.
								view.setpos(buts[1].clientArea());
								ExpensesConst.campsNormalInspire = !ExpensesDialog.instance
										.getChoiceSelect();
							}
						});
						ExpensesDialog.instance.open(true);
					} else {
						// This is the same request as the dialog's send action, taken when
						// confirmation is turned off.
						Packet p = Packet.create((short) 8311);
						MyWarInfo inspire = new MyWarInfo();
						inspire.setMode((byte) 0);
						inspire.setValue((int) 128);
						p.write(inspire);
						GameActivityController.getInstance().getInputManager().send(p);
						view.setpos(buts[1].clientArea());
					}
				} else {
					view.setpos(buts[1].clientArea());
					CampFightView.this.view.addNotice(GameActivityController.getInstance().getString2(R.string.cr));
				}
			}
			e.consume();
		}
	};
	/** 元宝鼓舞 **/
	private ClickAction realMoneyInspire = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			if (myInfo != null) {
				// This mirrors normalInspire with a cost of 10 taken from real money, the
				// campsRealInspire flag, mode 1 and buts[0] as the notice anchor.
				if (myInfo.getInspire() < 100) {
					AccountActor role = AccountActorDelegate.instance.mAccountActor();
					if (ExpensesConst.campsRealInspire) {
						final StringBuffer sb = new StringBuffer();
						sb.append("@{#FFFFFFFF}").append(
								GameActivityController.getInstance().getString2(R.string.cs)).append("@{#FFFFFF00}").append(10).append(
								"@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.ct)).append("@{#FFFFFF00}")
								.append(role.getRealMoney()).append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.cu));
						ExpensesDialog.instance.setInfo(GameActivityController.getInstance().getString2(R.string.cj), sb.toString());
						ExpensesDialog.instance.clearBtnArea();
						ExpensesDialog.instance.addAction(new ClickAction() {
							public void execute(BaseEvent e1) {
								ExpensesConst.campsRealInspire = !ExpensesDialog.instance
										.getChoiceSelect();
							}
						});
						ExpensesDialog.instance.addAction(new ClickAction() {
							public void execute(BaseEvent e1) {
								Packet p = Packet.create((short) 8311);
								MyWarInfo inspire = new MyWarInfo();
								inspire.setMode((byte) 1);
								inspire.setValue((int) 128);
								p.write(inspire);
								GameActivityController.getInstance().getInputManager().send(p);
								view.setpos(buts[0].clientArea());
								ExpensesConst.campsRealInspire = !ExpensesDialog.instance
										.getChoiceSelect();
							}
						});
						ExpensesDialog.instance.open(true);
					} else {
						Packet p = Packet.create((short) 8311);
						MyWarInfo inspire = new MyWarInfo();
						inspire.setMode((byte) 1);
						inspire.setValue((int) 128);
						p.write(inspire);
						GameActivityController.getInstance().getInputManager().send(p);
						view.setpos(buts[0].clientArea());
					}
				} else {
					view.setpos(buts[0].clientArea());
					CampFightView.this.view.addNotice(GameActivityController.getInstance().getString2(R.string.cr));
				}
			}
			e.consume();
		}
	};
	/** 自动 **/
	private ClickAction autoAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			WaitOverlay.addRequest((short) 8313,
					(short) 8308);
			// setAuto is true whenever getSelected returns a non-null array, so it reports whether
			// any option is chosen rather than which one.
			byte[ ] selected = autoFight.getSelected();
			Packet p = Packet.create((short) 8313);
			MyWarInfo info = new MyWarInfo();
			info.setAuto(selected != null);
			info.setValue((int) 64);
			p.write(info);
			GameActivityController.getInstance().getInputManager().send(p);
			// The notice is anchored at autoFight so the notice from the 8308 reply, when auto is
			// on, shows next to it.
			view.setpos(autoFight.clientArea());
		}
	};

	
	
	/**
	 * 添加参战人
	 * */
	private void addActor(ActorInfo awi) {
		// The first LEVEL range containing the level picks the bucket; for example, level 45 gives
		// index 1, the 40-59 range. A level below 15 or above 200 matches no range and keeps index
		// 0, the 15-39 bucket.
		byte team = awi.getSide();
		short level = awi.getLevel();
		int index = 0;
		for (int i = 0; i < LEVEL.length; i++) {
			if (level >= LEVEL[i][0] && level <= LEVEL[i][1]) {
				index = i;
				break;
			}
		}
		// Side 0 goes to the left tree in orange and side 1 to the right tree in green. Any other
		// side value adds nothing.
		switch (team) {
		case 0:
			TreeView.TreeItem lItem = new TreeView.TreeItem(awi.getName(), 18, 10, 0xffff4200);
			lItem.setMargin(5, 5);
			lItem.getChild().setSkin(treeItemSkin);
			lTrees[index].addChild(lItem);
			// The bucket is expanded on every add so the new name is visible straight away.
			lTrees[index].setExpanded(true);
			break;
		case 1:
			TreeView.TreeItem rItem = new TreeView.TreeItem(awi.getName(), 18, 10, 0xff00ff9e);
			rItem.setMargin(5, 5);
			rItem.getChild().setSkin(treeItemSkin);
			rTrees[index].addChild(rItem);
			rTrees[index].setExpanded(true);
			break;
		}
	}

	/**
	 * 添加对决信息
	 * */
	final void addMatchInfo(MatchList matchList) {
		// A null match array adds nothing.
		if (matchList.getMatches() != null) {
			MatchInfo[ ] infos = matchList.getMatches();
			for (int i = 0; i < infos.length; i++) {
				// Before each new entry is added, the oldest one is dropped once 30 are stored, so
				// matchInfoList never holds more than MAX_INFOS. For example, adding 3 matches to
				// a full list drops 3 old ones.
				if (matchInfoList.size() == MAX_INFOS) {
					// The oldest entry has a row in contList when every entry has a row, or when
					// it is one of the player's own matches.
					AccountActor role = AccountActorDelegate.instance.mAccountActor();
					MatchInfo oldest = (MatchInfo) matchInfoList.get(0);
					boolean hasRow = contList.size() == matchInfoList.size()
							|| oldest.getRightId() == role.getId() || oldest.getLeftId() == role.getId();
					matchInfoList.remove(0);
					if (hasRow) {
						// contList.get(0) is taken as the oldest entry's row because rows are
						// appended in the same order as their entries.
						RichTextView textView = (RichTextView) contList.get(0);
						if (mList.containsChild(textView)) {
							mList.rmvItem(textView);
						}
						contList.remove(0);
					}
				}
				// Each new match gets a row in mList and contList whatever the current filter is,
				// and the list scrolls to the bottom after each one.
				RichTextView textView = new RichTextView(infos[i].toString(), Color.WHITE, 18);
				textView.setFillParentWidth(98);
				textView.setClipToContentHeight(true);
				textView.setMargin(5, 5, 0, 0);
				textView.setHAlign(HAlign.Center);
				textView.setSkin(new BorderWidget(0xff775d3c, 1, 8));
				mList.addItem(textView);
				contList.add(textView);
				matchInfoList.add(infos[i]);
				mList.scrollToBottom();
			}
		}
	}

	/**
	 * 队伍变化
	 * */
	final void changeActors(ActorChange change) {
		// Events are applied in array order. Type 0 adds and type 1 removes, and other types are
		// skipped, so an add and a later remove of the same name in one packet leave no entry.
		if (change.getEvents() != null) {
			ActorEvent[ ] events = change.getEvents();
			for (int i = 0; i < events.length; i++) {
				switch (events[i].getType()) {
				case 0:
					addActor(events[i].getActor());
					break;
				case 1:
					delActor(events[i].getActor());
					break;
				}
			}
		}
		if (change.getActors() != null) {
			ActorInfo[ ] actors = change.getActors();
			for (int i = 0; i < actors.length; i++) {
				// The side value indexes the three-slot topPlans array. Slots for sides not in
				// this packet keep their previous fighter.
				topPlans[actors[i].getSide()].setActor(actors[i]);
				topPlans[actors[i].getSide()].setVisible(true);
			}
		}
	}

	/**
	 * 删除对决人
	 * */
	private void delActor(ActorInfo awi) {
		// This uses the same bucket lookup as addActor, so a fighter is found only if its side and
		// level still point to the bucket it was added to.
		byte team = awi.getSide();
		short level = awi.getLevel();
		int index = 0;
		for (int i = 0; i < LEVEL.length; i++) {
			if (level >= LEVEL[i][0] && level <= LEVEL[i][1]) {
				index = i;
				break;
			}
		}
		switch (team) {
		case 0:
			for (Component comp : (List<Component>) lTrees[index].originalChildren()) {
				if (comp instanceof TreeView.TreeItem) {
					TreeView.TreeItem item = (TreeView.TreeItem) comp;
					// Items are matched by name alone, and the break removes only the first match,
					// so one event removes one of several equal names.
					if (item.getText().equals(awi.getName())) {
						lTrees[index].removeChild(item);
						break;
					}
				}
			}
			break;
		case 1:
			for (Component comp : (List<Component>) rTrees[index].originalChildren()) {
				if (comp instanceof TreeView.TreeItem) {
					TreeView.TreeItem item = (TreeView.TreeItem) comp;
					if (item.getText().equals(awi.getName())) {
						rTrees[index].removeChild(item);
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * 初始化队伍
	 * */
	final void initActorList(ActorList list) {
		// The trees are reset before all actors are re-added, and the top slots are cleared (which
		// hides them) before being filled by side. A side missing from getTopActors therefore
		// stays hidden.
		this.setCountDown(list.getCountdown());
		for (int i = 0; i < lTrees.length; i++) {
			lTrees[i].refreshChildren();
			rTrees[i].refreshChildren();
		}
		if (list.getActors() != null) {
			for (int i = 0; i < list.getActors().length; i++) {
				addActor(list.getActors()[i]);
			}
		}
		for (int i = 0; i < topPlans.length; i++) {
			topPlans[i].setActor(null);
		}
		if (list.getTopActors() != null) {
			ActorInfo[ ] actors = list.getTopActors();
			for (int i = 0; i < actors.length; i++) {
				topPlans[actors[i].getSide()].setActor(actors[i]);
			}
		}
	}

	/**
	 * The left column holds an image header, skinned in onOpened, above the panel that will hold
	 * the left tree.
	 */
	private void initLCont() {
		lImgComp = new Component();
		lImgComp.setFillParent(90, 15);
		lImgComp.setHAlign(HAlign.Center);
		lCont.addChild(lImgComp);
		lList = new Panel();
		lList.setFillParent(96, 80);
		lCont.addChild(lList);
	}

	/**
	 * The middle column stacks, top to bottom, the title image, the top three row, the match list,
	 * the filter and inspire row, the countdown row and the stat block.
	 */
	private void initMCont() {
		titleImgComp = new Component();
		titleImgComp.setSize(148, 35);
		titleImgComp.setHAlign(HAlign.Center);
		titleImgComp.setMargin(0, 5, 0, 0);
		mCont.addChild(titleImgComp);
		topCont = new Panel();
		topCont.setFillParent(96, 15);
		topCont.setMargin(0, 15, 0, 0);
		topCont.setHAlign(HAlign.Center);
		topCont.setLayoutManager(LayoutStrategies.stackRow);
		mCont.addChild(topCont);
		initTopCont();
		mList = new FocusGroup();
		mList.setFillParent(96, 40);
		mList.setHAlign(HAlign.Center);
		mList.setSkin(new StrokeContent(0x7f000000, 0xff775d3c));
		// The match list scrolls only vertically; rows are 98% of its width.
		mList.setHorizontalScrollable(false);
		mCont.addChild(mList);
		Panel p = new Panel();
		p.setFillParentWidth(true);
		p.setHeight(40);
		p.setLayoutManager(DockLayouts.dockEdge);
		mCont.addChild(p);
		choice = new ChoiceGroup((byte) 0, LayoutStrategies.stackRow);
		choice.setFillParentHeight(true);
		choice.setWidth(240);
		// The options are added in CHOICE_TEXT order, so index 0 is the all-matches view and index
		// 1 is the player's own matches, as choiceSelectedAction expects.
		for (int i = 0; i < CHOICE_TEXT.length; i++) {
			choice.addOption(CHOICE_TEXT[i], 0xff00ff00, 18).setWidth(120);
		}
		choice.setOnChange(choiceSelectedAction);
		p.addChild(choice);
		choice.refresh();
		Panel pp = new Panel();
		pp.setFillParentHeight(true);
		pp.setLayoutManager(LayoutStrategies.flowRightToLeft);
		p.addChild(pp);
		// buts[1] gets the normal inspire action and buts[0] the real-money one; refresh can hide
		// buts[0] alone.
		buts[1] = new TextButton(GameActivityController.getInstance().getString2(R.string.ci));
		buts[1].setSize(90, 36);
		buts[1].setVAlign(VAlign.Center);
		buts[1].setMargin(0, 5, 8, 0);
		buts[1].setOnTouchClickAction(normalInspire);
		pp.addChild(buts[1]);
		buts[0] = new TextButton(GameActivityController.getInstance().getString2(R.string.cj));
		buts[0].setSize(90, 36);
		buts[0].setVAlign(VAlign.Center);
		buts[0].setMargin(0, 5, 13, 0);
		buts[0].setOnTouchClickAction(realMoneyInspire);
		pp.addChild(buts[0]);
		// The label starts at 0% until setMyWarInfo or an inspire update replaces it.
		inspire = new TextLabel(GameActivityController.getInstance().getString2(R.string.cg) + 0 + "%", 0xff00ff12, 18);
		inspire.setStroke(true);
		inspire.setStrokeColor(Color.BLACK);
		inspire.setMargin(0, 9, 13, 0);
		inspire.setClipToContent(true);
		pp.addChild(inspire);
		Panel pCount = new Panel();
		pCount.setFillParentWidth(true);
		pCount.setHeight(32);
		pCount.setMargin(0, 5, 0, 0);
		pCount.setLayoutManager(LayoutStrategies.stackRow);
		mCont.addChild(pCount);
		TextLabel countLabel = new TextLabel(GameActivityController.getInstance().getString2(R.string.ck), 0xff00ccff, 20);
		countLabel.setClipToContent(true);
		countLabel.setStroke(true);
		countLabel.setStrokeColor(Color.BLACK);
		pCount.addChild(countLabel);
		countdown = new CountdownLabel();
		countdown.setTextColor(0xff00ccff);
		countdown.setFontSize(20);
		// The countdown's height is copied from the caption label, which is already built at this
		// point.
		countdown.setSize(80, countLabel.height());
		pCount.addChild(countdown);

		Panel pp2 = new Panel();
		pp2.setFillParentWidth(true);
		pp2.setMargin(0, 8, 0, 0);
		pp2.setHeight(80);
		mCont.addChild(pp2);
		// Each infoConts[k] pairs INFO_NAME[k] with infoComps[k]. The boxes are built in the order
		// 0, 2, 1, 3, and their margins set two columns at 0 and 140 and two rows at 5 and 42.
		infoConts[0] = new Panel();
		infoConts[0].setWidth(130);
		infoConts[0].setHeight(32);
		infoConts[0].setMargin(0, 5, 0, 0);
		infoConts[0].setLayoutManager(DockLayouts.dockEdge);
		pp2.addChild(infoConts[0]);
		labels[0] = new TextLabel(INFO_NAME[0], Color.WHITE, 18);
		labels[0].setHeight(32);
		labels[0].setClipToContentWidth(true);
		infoConts[0].addChild(labels[0]);
		infoComps[0] = new Component();
		infoComps[0].setSkin(new StrokeContent(0x7f000000, 0xff775d3c));
		infoComps[0].setMargin(5, 0, 0, 0);
		infoComps[0].setFillParentHeight(true);
		infoComps[0].setContent(new MoneyContent(0xffffff00));
		infoConts[0].addChild(infoComps[0]);

		infoConts[2] = new Panel();
		infoConts[2].setWidth(160);
		infoConts[2].setHeight(32);
		infoConts[2].setMargin(140, 5, 0, 0);
		infoConts[2].setLayoutManager(DockLayouts.dockEdge);
		pp2.addChild(infoConts[2]);
		labels[2] = new TextLabel(INFO_NAME[2], Color.WHITE, 18);
		labels[2].setHeight(32);
		labels[2].setClipToContentWidth(true);
		infoConts[2].addChild(labels[2]);
		infoComps[2] = new Component();
		infoComps[2].setSkin(new StrokeContent(0x7f000000, 0xff775d3c));
		infoComps[2].setMargin(5, 0, 0, 0);
		infoComps[2].setFillParentHeight(true);
		infoComps[2].setContent(new MoneyContent(0xffffff00));
		infoConts[2].addChild(infoComps[2]);

		infoConts[1] = new Panel();
		infoConts[1].setMargin(0, 42, 0, 0);
		infoConts[1].setWidth(130);
		infoConts[1].setHeight(32);
		infoConts[1].setLayoutManager(DockLayouts.dockEdge);
		pp2.addChild(infoConts[1]);
		labels[1] = new TextLabel(INFO_NAME[1], Color.WHITE, 18);
		labels[1].setHeight(32);
		labels[1].setClipToContentWidth(true);
		infoConts[1].addChild(labels[1]);
		infoComps[1] = new Component();
		infoComps[1].setSkin(new StrokeContent(0x7f000000, 0xff775d3c));
		infoComps[1].setMargin(5, 0, 0, 0);
		infoComps[1].setFillParentHeight(true);
		infoComps[1].setContent(new MoneyContent(0xffffff00));
		infoConts[1].addChild(infoComps[1]);

		infoConts[3] = new Panel();
		infoConts[3].setWidth(160);
		infoConts[3].setHeight(32);
		infoConts[3].setMargin(140, 42, 0, 0);
		infoConts[3].setLayoutManager(DockLayouts.dockEdge);
		pp2.addChild(infoConts[3]);
		labels[3] = new TextLabel(INFO_NAME[3], Color.WHITE, 18);
		labels[3].setHeight(32);
		labels[3].setClipToContentWidth(true);
		infoConts[3].addChild(labels[3]);
		infoComps[3] = new Component();
		infoComps[3].setSkin(new StrokeContent(0x7f000000, 0xff775d3c));
		infoComps[3].setMargin(5, 0, 0, 0);
		infoComps[3].setFillParentHeight(true);
		// The slots box alone starts with a blank value set explicitly; the other three boxes keep
		// MoneyContent's default until data arrives.
		MoneyContent moneyContent = new MoneyContent(0xffffff00);
		moneyContent.setValue(" ");
		infoComps[3].setContent(moneyContent);
		infoConts[3].addChild(infoComps[3]);
		// autoFight has a single option, and any change to it sends the request in autoAction.
		autoFight = new ChoiceGroup((byte) 1, LayoutStrategies.stackRow);
		autoFight.setWidth(120);
		autoFight.setHeight(32);
		autoFight.setMargin(300, 12, 0, 0);
		autoFight.setOnChange(autoAction);
		pp2.addChild(autoFight);
		autoFight.addOption(GameActivityController.getInstance().getString2(R.string.cl), 0xffffffff, 18).setWidth(120);
		// The join button's enabled state is driven by myInfo.isJoined in setMyWarInfo and the
		// 8308 handler.
		joinButton = new TextButton(GameActivityController.getInstance().getString2(R.string.cm));
		joinButton.setSize(80, 60);
		joinButton.setMargin(0, 10, 9, 0);
		joinButton.setHAlign(HAlign.Right);
		joinButton.setOnTouchClickAction(joinAction);
		pp2.addChild(joinButton);
	}

	/**
	 * The right column mirrors the left one and holds the right tree.
	 */
	private void initRCont() {
		rImgComp = new Component();
		rImgComp.setFillParent(90, 15);
		rImgComp.setHAlign(HAlign.Center);
		rCont.addChild(rImgComp);
		rList = new Panel();
		rList.setFillParent(96, 80);
		rCont.addChild(rList);
	}

	private void initTopCont() {
		top3Comp = new Component();
		top3Comp.setSize(92, 45);
		top3Comp.setMargin(9, 15, 0, 0);
		topCont.addChild(top3Comp);
		// The three TopPlan slots start empty and hidden through setActor(null), until actor data
		// fills them.
		for (int i = 0; i < 3; i++) {
			topPlans[i] = new TopPlan();
			topCont.addChild(topPlans[i]);
			topPlans[i].setActor(null);
		}
	}

	/**
	 * 树初始化
	 * 
	 * */
	private void initTreeViews() {
		lTreeView = new TreeView();
		lTreeView.setFillParentHeight(true);
		lTreeView.setFillParentWidth(true);
		lTreeView.setMargin(2, 4);
		lTreeView.setPadding(4);
		lList.addChild(lTreeView);
		// The buckets are added from the highest range down, so 100-200 is listed first. Array
		// indexes stay in LEVEL order, so addActor and delActor can use the bucket index directly.
		// Labels read like "15-39" followed by the gv string.
		for (int i = lTrees.length - 1; i >= 0; i--) {
			lTrees[i] = new TreeView.TreeItem((LEVEL[i][0] + "-" + LEVEL[i][1]
					+ GameActivityController.getInstance().getString2(R.string.gv)), 18, 10, 0xffffffff);
			lTrees[i].setMargin(5, 5);
			lTrees[i].getChild().setSkin(treeItemSkin);
			lTreeView.addItem(lTrees[i]);
		}
		rTreeView = new TreeView();
		rTreeView.setFillParentHeight(true);
		rTreeView.setFillParentWidth(true);
		rTreeView.setMargin(2, 4);
		rTreeView.setPadding(4);
		rList.addChild(rTreeView);
		for (int i = rTrees.length - 1; i >= 0; i--) {
			rTrees[i] = new TreeView.TreeItem((LEVEL[i][0] + "-" + LEVEL[i][1]
					+ GameActivityController.getInstance().getString2(R.string.gv)), 18, 10, 0xffffffff);
			rTrees[i].setMargin(5, 5);
			rTrees[i].getChild().setSkin(treeItemSkin);
			rTreeView.addItem(rTrees[i]);
		}
	}

	/**
	 * 显示阵营战信息
	 * */
	final void setMyWarInfo() {
		((MoneyContent) infoComps[0].content()).setValue(" " + myInfo.getMoney());
		((MoneyContent) infoComps[1].content()).setValue(" " + myInfo.getPoints());
		((MoneyContent) infoComps[2].content()).setValue(" " + myInfo.getRank());
		((MoneyContent) infoComps[3].content()).setValue(" " + myInfo.getSlots());
		// Requires myInfo to be non-null; it runs only after the 8306 branch has assigned it.
		joinButton.setEnabled(!myInfo.isJoined());
		inspire.setText(GameActivityController.getInstance().getString2(R.string.cg) + myInfo.getInspire() + "%");
	}

	@Override
	public void onClosed() {
		// The server is told about the close before local state is torn down.
		Packet p = Packet.create((short) 8317);
		GameActivityController.getInstance().getInputManager().send(p);
		super.onClosed();
		for (int i = 0; i < lTrees.length; i++) {
			lTrees[i].refreshChildren();
			rTrees[i].refreshChildren();
		}
		// With myInfo null, the join and inspire clicks do nothing, and refresh requests the info
		// again.
		this.myInfo = null;
		mList.clearChild();
		matchInfoList.clear();
		contList.clear();
		for (int i = 0; i < topPlans.length; i++) {
			topPlans[i].setActor(null);
		}
		isOpen = false;
		this.lImgComp.setSkin(null);
		this.rImgComp.setSkin(null);
		this.titleImgComp.setSkin(null);
		ResManager.freeUiImg(176);
		ResManager.freeUiImg(177);
		ResManager.freeUiImg(178);
		ResManager.freeUiImg(82);
		
		// This undoes what onOpened set on DuelWindow and shows MainHud again after refreshing its
		// mode.
		DuelWindow.phase = 0;
		DuelWindow.currentView = null;
		MainHud.instance.refreshMode();
		MainHud.instance.setVisible(true);
	}

	@Override
	public void onOpened() {
		// DuelWindow's phase and current view are set before super.onOpened runs.
		DuelWindow.phase = 1;
		DuelWindow.currentView = this;
		
		super.onOpened();
		isOpen = true;
		// The images are loaded on every open; the skins of the two side headers and the title are
		// cleared again in onClosed.
		BitmapWidget bw1 = new BitmapWidget(ResManager.loadBitmap_ImgUi(176));
		bw1.setTileMode((byte) 0);
		lImgComp.setSkin(bw1);
		BitmapWidget bw2 = new BitmapWidget(ResManager.loadBitmap_ImgUi(177));
		bw2.setTileMode((byte) 0);
		rImgComp.setSkin(bw2);
		BitmapWidget bw3 = new BitmapWidget(ResManager.loadBitmap_ImgUi(82));
		titleImgComp.setSkin(bw3);
		BitmapWidget bw4 = new BitmapWidget(ResManager.loadBitmap_ImgUi(86));
		bw4.setTileMode((byte) 0);
		this.setSkin(bw4);
		top3Comp.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(178)));
	}
	/**
	 * 外部刷新
	 * */
	public void refresh(){
		// Function 63 controls whether buts[0], the real-money inspire button, is shown, and
		// function 62 controls the auto option.
		if(FunctionStates.instance.isOpen((short) 63)){
			buts[0].setVisible(true);
		}else{
			buts[0].setVisible(false);
		}
		if(FunctionStates.instance.isOpen((short) 62)){
			autoFight.setVisible(true);
		}else{
			autoFight.setVisible(false);
		}
		autoFight.refresh();
		// The info request is sent only when myInfo is null, that is, before the first 8306
		// arrives or after onClosed.
		if(myInfo == null){
			WaitOverlay.addRequest((short) 8304,
					(short) 8306);
			Packet p = Packet.create((short) 8304);
			GameActivityController.getInstance().getInputManager().send(p);
		}
	}
	/**
	 * 参战ui内倒计时
	 * */
	public void setCountDown(int time) {
		// The duration comes from the actor list packet through initActorList.
		countdown.setDuration(time);
	}

	/**
	 * 对决阵营
	 * */
	private class TopPlan extends Panel {
		/**
		 * 头像图片
		 * */
		Component comp_icon;
		TextLabel lab_name;
		TextLabel lab_wins;
		ActorInfo actor;

		/**
		 * Each slot takes 28% of the row, with a 50x50 head icon on the left and the name and wins
		 * labels offset by 60. The wins text is a placeholder until setActor replaces it.
		 */
		public TopPlan() {
			this.setFillParentHeight(100);
			this.setVAlign(VAlign.Center);
			this.setMargin(4, 0, 0, 0);
			this.setSkin(new StrokeContent(0x7f000000, 0xff775d3c));
			this.setFillParentWidth(28);
			comp_icon = new Component();
			comp_icon.setVAlign(VAlign.Center);
			comp_icon.setSize(50, 50);
			comp_icon.setMargin(5, 0, 0, 0);
			this.addChild(comp_icon);
			lab_name = new TextLabel(" ", 0xffffff00, 18);
			lab_name.setClipToContent(true);
			lab_name.setStroke(true);
			lab_name.setStrokeColor(Color.BLACK);
			lab_name.setMargin(60, 5, 0, 0);
			this.addChild(lab_name);
			lab_wins = new TextLabel(
					"10" + GameActivityController.getInstance().getString2(R.string.cv), 0xffff00ff, 18);
			lab_wins.setClipToContent(true);
			lab_wins.setStroke(true);
			lab_wins.setStrokeColor(Color.BLACK);
			// The wins label sits below the name, offset by the name's height plus 10.
			lab_wins.setMargin(60, lab_name.height() + 10, 0, 0);
			this.addChild(lab_wins);
		}

		/**
		 * 队员信息
		 * */
		void setActor(ActorInfo wi) {
			// A null actor clears the icon and both labels and hides the slot. Otherwise the head
			// icon is loaded by icon id, the name and win count are filled in, and the slot is
			// shown.
			this.actor = wi;
			if (this.actor == null) {
				comp_icon.setSkin(null);
				lab_name.setText("");
				lab_wins.setText("");
				this.setVisible(false);
			} else {
				comp_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(wi.getIconId())));
				lab_name.setText(wi.getName());
				lab_wins.setText(wi.getWins() + GameActivityController.getInstance().getString2(R.string.cv));
				this.setVisible(true);
			}
		}
	}
}
