/*
 * Shows the player's own guild in a dialog: a left column of guild properties, a notice and
 * position-dependent buttons, and a right-hand tab view with GuildMembers, GuildNotes,
 * GuildActivity and GuildReview bodies. Each opening sends a request carrying the player's guild
 * id. The network events bound in the constructor then replace or patch myGuildInfo and call
 * refresh, which rebuilds the buttons for the player's position and rewrites every label. Button
 * actions either open companion views (GuildSet, MemberView, GuildListView) or send quit and
 * dismiss packets, each of the latter behind a confirm dialog. The single shared instance keeps
 * myGuildInfo and isOpened and exposes them through getters and setters.
 */
package game.ui.guild;

import model.actor.AccountActor;
import model.guild.GuildChange;
import model.guild.GuildInfo;
import model.guild.GuildListData;
import proto.guild.GuildMember;
import model.guild.GuildMemberChange;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.MessageBox;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.layout.LayoutStrategies;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;

import game.data.delegate.AccountActorDelegate;
import game.ui.role.role.RoleView;

public class GuildView extends LinkedDialog {

	/**
	 * Passed with WIDTH to setFillParent in the constructor as the dialog's size.
	 */
	public static final short HEIGHT = 90;
	public static final short WIDTH = 90;
	/**
	 * Tab captions in the order the bodies are added, so index i here matches getBody(i) and
	 * getHead(i). Resolved during class initialization, so GameActivityController.getInstance()
	 * must already be usable then.
	 */
	private static final String[] TAB_NAMES = new String[] {
			GameActivityController.getInstance().getString2(R.string.iJ),
			GameActivityController.getInstance().getString2(R.string.js),
			GameActivityController.getInstance().getString2(R.string.jv),
			GameActivityController.getInstance().getString2(R.string.jw) };

	/**
	 * One caption per property row; props is sized from this array and props[i] sits beside
	 * caption i. refresh writes props[0] to props[5], so this must keep six entries.
	 */
	private static final String[] L_U_ITEMS = new String[] {
			GameActivityController.getInstance().getString2(R.string.eE),
			GameActivityController.getInstance().getString2(R.string.jx),
			GameActivityController.getInstance().getString2(R.string.jy),
			GameActivityController.getInstance().getString2(R.string.jz),
			GameActivityController.getInstance().getString2(R.string.jA),
			GameActivityController.getInstance().getString2(R.string.jB) };

	/**
	 * Labels picked by index in refresh: 0 for the changeMasterAction button, 1 dismissAction, 2
	 * setAction, 3 quitButAction, 4 watchGuildsAction, 5 appointAction.
	 */
	private static final String[] BUTTON_NAMES = new String[] {
			GameActivityController.getInstance().getString2(R.string.jC),
			GameActivityController.getInstance().getString2(R.string.ji),
			GameActivityController.getInstance().getString2(R.string.jc),
			GameActivityController.getInstance().getString2(R.string.jj),
			GameActivityController.getInstance().getString2(R.string.jk),
			GameActivityController.getInstance().getString2(R.string.jl) };
	/**
	 * Static initializers run in textual order, so this must stay below the string arrays; the
	 * constructor reads L_U_ITEMS and TAB_NAMES and would find them null otherwise.
	 */
	public static GuildView instance = new GuildView();
	/**
	 * Null until a 12580 packet or setMyGuildInfo supplies it; refresh does nothing while it is
	 * null.
	 */
	GuildInfo myGuildInfo;
	/**
	 * Set true by watchGuildsAction and otherwise changed only through setOpened; closing the
	 * dialog leaves it as it is.
	 */
	boolean isOpened = false;
	/**
	 * luButCont and ldButCont are emptied and refilled by every refresh.
	 */
	private Panel cont, lCont, rCont, luButCont, ldButCont;
	private RichTextView note;
	private TextLabel[] props;
	private TextLabel weekExp;
	/**
	 * Bodies are reached by index and cast to their concrete type: 0 GuildMembers, 2
	 * GuildActivity, 3 GuildReview.
	 */
	TabView tabView;

	/**
	 * Select listener for the tab bar; it only consumes the event and triggers no refresh.
	 */
	private ClickAction refreshTabAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {

			if (event != null)
				event.consume();
		}
	};
	/**
	 * setInfo runs before refresh so GuildSet draws this guild's current data when it opens.
	 */
	private ClickAction setAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// 设置公会
			GuildSet.instance.setInfo(myGuildInfo);
			GuildSet.instance.refresh();
			GuildSet.instance.open(true);
			event.consume();
		}
	};
	/**
	 * The confirm text puts the guild name between two resource strings; quitAction runs on
	 * confirm and nothing happens on cancel.
	 */
	private ClickAction quitButAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// 退出公会按钮
			Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.jo)
					+ myGuildInfo.getName() + GameActivityController.getInstance().getString2(R.string.jp),
					quitAction, null);

			event.consume();
		}
	};
	ClickAction quitAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// 退出公会
			Packet pkt = Packet.create((short) 12555);
			// Only the id (flag 1) is sent, not the whole stored info. The view closes
			// right away without waiting for a reply.
			GuildInfo tempInfo = new GuildInfo();
			tempInfo.setGuildId(myGuildInfo.getGuildId());
			tempInfo.addFlag(1);
			pkt.write(tempInfo);

			GameActivityController.getInstance().getInputManager().send(pkt);
			// The dialog closes as soon as the packet is queued.
			close();
			if (event != null)
				event.consume();
		}
	};
	/**
	 * One handler shared by the four codes bound in the constructor; it dispatches on the packet
	 * code and consumes the event whatever the code.
	 */
	private ClickAction netAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// 网络监听
			NetEvent temp = (NetEvent) event;
			switch (temp.packet.getCode()) {
			case 12580:
				// A fresh object replaces the old info, and the member and applicant lists are
				// pushed into their tab bodies before refresh so lists and labels show the same
				// data.
				myGuildInfo = new GuildInfo();
				temp.packet.read(myGuildInfo);
				// 更新成员列表和报名列表
				((GuildMembers) tabView.getBody(0)).setMembers(myGuildInfo
						.getMembers());
				((GuildReview) tabView.getBody(3)).setMembers(myGuildInfo
						.getApplicants());
				((GuildActivity) tabView.getBody(2)).refresh();
				refresh();
				break;
			// A partial update: only fields whose has-flag is set overwrite the stored info. A
			// change with only a fund leaves the name, level, maximum members and notice as they
			// were.
			case 12581:
				GuildChange gc = new GuildChange();
				temp.packet.read(gc);
				if (gc.hasLevel())
					myGuildInfo.setLevel(gc.getLevel());
				if (gc.hasName())
					myGuildInfo.setName(gc.getName());
				if (gc.hasFund())
					myGuildInfo.setFund(gc.getFund());
				if (gc.hasMaxMembers())
					myGuildInfo.setMaxMembers(gc.getMaxMembers());
				if (gc.hasNotice())
					myGuildInfo.setNotice(gc.getNotice());

				if (gc.hasMemberChanges()) {
					GuildMemberChange[] mc = gc.getMemberChanges();
					GuildMembers gms = (GuildMembers) tabView.getBody(0);
					// 成员信息更改
					for (int i = 0; i < mc.length; i++) {
						// Kind 0 replaces an existing member, 1 adds and 2 removes; any other kind
						// is ignored. Adds and removes are applied only to the GuildMembers tab,
						// not to myGuildInfo's member array.
						switch (mc[i].getKind()) {
						case 0:
							// Linear search by actor id, replacing the first match. With no match
							// the array stays unchanged, but the tab and MemberView still receive
							// the change.
							for (int k = 0; k < myGuildInfo.getMembers().length; k++) {
								if (mc[i].getMember().getActorId() == myGuildInfo
										.getMembers()[k].getActorId()) {
									myGuildInfo.getMembers()[k] = mc[i]
											.getMember();
									break;
								}
							}
							gms.changeMember(mc[i].getMember());
							if (MemberView.instance.isActive())
								MemberView.instance.changeMember(mc[i]
										.getMember());
							break;
						case 1:
							gms.addMember(mc[i].getMember());
							break;
						case 2:
							gms.delMember(mc[i].getMember());
							break;
						}
					}
				}
				// A kind-0 change to the player's own entry can change their position, which
				// getMyProf reads from the member array, so the buttons are rebuilt here.
				refresh();
				break;

			// No packet body is read; every active companion view is closed before this dialog.
			case 12583:
				if (GuildListView.instance.isActive()) {
					GuildListView.instance.close();
				}
				if (MemberView.instance.isActive()) {
					MemberView.instance.close();
				}
				if (MemberMenuView.instance.isActive()) {
					MemberMenuView.instance.close();
				}
				if (WatchGuildView.instance.isActive()) {
					WatchGuildView.instance.close();
				}
				if (GuildSet.instance.isActive()) {
					GuildSet.instance.close();
				}
				close();
				break;
			case 8256:
				AccountActor aa = new AccountActor();
				temp.packet.read(aa);
				// The account is set before opening so the role view shows it from the start.
				RoleView.otherRoleView.setAccountActor(aa);
				RoleView.otherRoleView.open(true);
				break;
			}
			event.consume();
		}
	};
	/**
	 * Requests the guild list for GuildListView's current page and registers a wait between codes
	 * 12545 and 12546 before swapping this dialog for the list view.
	 */
	private ClickAction watchGuildsAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// 观察其它帮派
			Packet pkt = Packet.create((short) 12545);
			GuildListData glr = new GuildListData();
			glr.setPage((short) GuildListView.instance.getCurPage());
			glr.finish();
			pkt.write(glr);
			GameActivityController.getInstance().getInputManager().send(pkt);
			isOpened = true;
			WaitOverlay.addRequest((short) 12545,
					(short) 12546);
			close();
			GuildListView.instance.open(true);
			event.consume();
		}
	};
	/**
	 * Same confirm pattern as quitButAction, but the confirm opens dismissOkAction.
	 */
	private ClickAction dismissAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			Dialogs.showConfirm(
					GameActivityController.getInstance().getString2(
							R.string.jq)
							+ myGuildInfo.getName() + GameActivityController.getInstance().getString2(R.string.jp),
					dismissOkAction, null);
			event.consume();
		}
	};
	ClickAction dismissOkAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			Packet pkt = Packet.create((short) 12576);
			// A copy of the stored info is sent without its members, so the stored info object
			// keeps its member array.
			Packet copy = Packet.create((short) 12576);
			copy.write(myGuildInfo);
			GuildInfo tempInfo = new GuildInfo();
			copy.read(tempInfo);
			tempInfo.clearMembers();
			tempInfo.addFlag(1);
			pkt.write(tempInfo);
			// Unlike quitAction, this leaves the dialog open after sending.
			GameActivityController.getInstance().getInputManager().send(pkt);
			if (event != null)
				event.consume();
		}
	};
	/**
	 * When the members tab returns no vice leaders, a message is shown instead of the picker.
	 * MemberView is opened before setMembers fills it, with mode byte 1.
	 */
	private ClickAction changeMasterAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// 从副帮主里选,选择出错 则不处理
			GuildMember[] subMaster = ((GuildMembers) tabView.getBody(0))
					.getSubMaster();
			if (subMaster == null) {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.jr));
			} else {
				MemberView.instance.open();
				MemberView.instance.setMembers((byte) 1, subMaster);
			}
			event.consume();
		}
	};
	/**
	 * Same flow as changeMasterAction, but with the full member list and mode byte 0.
	 */
	private ClickAction appointAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			GuildMember[] gm = ((GuildMembers) tabView.getBody(0))
					.getMembers();
			if (gm == null) {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.jt));
			} else {
				MemberView.instance.open();
				MemberView.instance.setMembers((byte) 0, gm);
			}
			event.consume();
		}
	};

	/**
	 * Builds a row of two columns. The left column has an upper panel holding the property rows,
	 * the week experience line and luButCont, and a lower panel holding the notice title, the note
	 * and ldButCont. The right column holds the tab view. Ends by binding netAction to the four
	 * packet codes it handles.
	 */
	public GuildView() {

		setFillParent(WIDTH, HEIGHT);
		setHAlign(HAlign.Center);
		setVAlign(VAlign.Center);
		setTitle(GameActivityController.getInstance().getString2(R.string.jm));

		cont = new Panel();
		cont.setFillParent(true);
		cont.setLayoutManager(LayoutStrategies.stretchRow);
		addClientItem(cont);

		lCont = new Panel();
		lCont.setFillParent(30, 100);
		lCont.setLayoutManager(LayoutStrategies.stretchColumn);
		cont.addChild(lCont);
		Panel lu = new Panel();
		lu.setFillParent(100, 50);
		lu.setLayoutManager(LayoutStrategies.stackColumn);
		lCont.addChild(lu);
		Panel ld = new Panel();
		ld.setFillParent(100, 45);
		ld.setLayoutManager(LayoutStrategies.stackColumn);
		ld.setMargin(0, 15, 0, 0);
		lCont.addChild(ld);

		props = new TextLabel[L_U_ITEMS.length];
		for (int i = 0; i < L_U_ITEMS.length; i++) {
			Panel p = new Panel();
			p.setFillParent(100, 12);
			p.setLayoutManager(LayoutStrategies.stackRow);
			lu.addChild(p);
			TextLabel tl = new TextLabel(L_U_ITEMS[i]);
			tl.setVAlign(VAlign.Center);
			tl.setClipToContent(true);
			tl.setTextSize(18);
			tl.setTextColor(0xFFF79578);
			tl.setMargin(5, 0, 0, 0);
			p.addChild(tl);
			props[i] = new TextLabel();
			props[i].setClipToContent(true);
			props[i].setVAlign(VAlign.Center);
			props[i].setTextSize(18);
			props[i].setTextColor(0xFFFFFFFF);
			props[i].setMargin(10, 0, 0, 0);
			p.addChild(props[i]);
		}

		// 本周经验
		weekExp = new TextLabel();
		weekExp.setFillParent(100, 12);
		weekExp.setTextSize(18);
		weekExp.setTextColor(0xFF00FF00);
		weekExp.setMargin(5, 0, 0, 0);
		lu.addChild(weekExp);

		luButCont = new Panel();
		luButCont.setFillParent(100, 16);
		luButCont.setLayoutManager(LayoutStrategies.centerRow);
		lu.addChild(luButCont);

		rCont = new Panel();
		rCont.setFillParentHeight(true);
		rCont.setMargin(15, 0, 0, 0);
		rCont.setLayoutManager(LayoutStrategies.stretchColumn);
		cont.addChild(rCont);

		TextLabel attsTitle = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.jn));
		attsTitle.setClipToContent(true);
		attsTitle.setTextSize(18);
		attsTitle.setTextColor(0xFFF79578);
		attsTitle.setMargin(5, 0, 0, 0);
		ld.addChild(attsTitle);

		note = new RichTextView("");
		note.setFillParent(100, 70);
		note.setTextColor(0xFFFFFFFF);
		note.setTextSize(18);
		ld.addChild(note);

		ldButCont = new Panel();
		ldButCont.setFillParent(100, 15);
		ldButCont.setLayoutManager(LayoutStrategies.centerRow);
		ld.addChild(ldButCont);
		tabView = new TabView();

		tabView.setPosition((byte) 0);
		tabView.setMargin(0, 0, 0, 0);
		tabView.setSkin(new TabView.TabPainter(0xFF666158));
		tabView.setBarSize(26);
		tabView.setHeight(26);
		tabView.setFillParentWidth(true);
		tabView.setSelectListener(refreshTabAction);
		rCont.addChild(tabView);

		// Tab heads are TextLabels, and refresh casts getHead(3) back to TextLabel to show or hide
		// it, so they must stay that type.
		TextLabel[] tl = new TextLabel[TAB_NAMES.length];
		for (int i = 0; i < TAB_NAMES.length; i++) {
			tl[i] = new TextLabel(TAB_NAMES[i]);
			tl[i].setFillParent(20, 100);
			tl[i].setTextColor(0xFFFFFFFF);
			tl[i].setTextSize(22);
			tl[i].setContentHAlign(HAlign.Center);
		}
		// This add order fixes the body indices that the getBody casts rely on.
		tabView.addTab(tl[0], new GuildMembers());
		tabView.addTab(tl[1], new GuildNotes());
		tabView.addTab(tl[2], new GuildActivity());
		tabView.addTab(tl[3], new GuildReview());
		bindAction(NetEvent.toKey((short) 12580), netAction);
		bindAction(NetEvent.toKey((short) 12581), netAction);
		bindAction(NetEvent.toKey((short) 8256),
				netAction);
		bindAction(NetEvent.toKey((short) 12583), netAction);
	}

	/**
	 * Matches each member's actor id against the logged-in account's id and returns that member's
	 * position. Falls back to 3 when the member array is null or has no match. With members A at
	 * position 1 and B at position 3, player B gets 3, and a player in neither entry also gets 3.
	 * Needs myGuildInfo to be non-null.
	 */
	private byte getMyProf() {
		GuildMember[] gm = myGuildInfo.getMembers();
		if (gm != null) {
			for (int i = 0; i < gm.length; i++) {
				if (gm[i].getActorId() == AccountActorDelegate
						.instance.mAccountActor().getId()) {
					return gm[i].getPosition();
				}
			}
		}
		return 3;
	}

	public GuildInfo getMyGuildInfo() {
		return myGuildInfo;
	}

	public boolean isOpened() {
		return isOpened;
	}

	/**
	 * Resets the selection so the next opening starts on tab 0.
	 */
	@Override
	public void onClosed() {
		super.onClosed();
		tabView.selectTab(0);
	}

	/**
	 * The reply arrives later through netAction, so until a 12580 packet is handled the dialog
	 * shows whatever info it held before. The guild id is narrowed to short for the request.
	 */
	@Override
	public void onOpened() {
		// 发包获取帮派信息
		Packet pkt = Packet.create((short) 12579);
		GuildInfo gi = new GuildInfo();
		gi.setGuildId((short) AccountActorDelegate.instance.mAccountActor().getGuildId());
		gi.addFlag(1);
		pkt.write(gi);
		GameActivityController.getInstance().getInputManager().send(pkt);
	}

	@Override
	public void refresh() {
		if (myGuildInfo != null) {
			switch (getMyProf()) {
			case 1:
				// 帮主
				luButCont.clearChild();
				ldButCont.clearChild();
				// Five slots: 0 to 2 go to the upper container at width 60, and 3 to 4 go to the
				// lower one at width 80.
				TextButton[] bb = new TextButton[5];
				for (int i = 0; i < 3; i++) {
					bb[i] = new TextButton();
					bb[i].setSize(60, 30);
					bb[i].setVAlign(VAlign.Bottom);
					bb[i].setMargin(10, 0, 0, 0);
					luButCont.addChild(bb[i]);
				}
				bb[0].setText(BUTTON_NAMES[0]);
				bb[1].setText(BUTTON_NAMES[1]);
				bb[2].setText(BUTTON_NAMES[5]);
				bb[0].setOnTouchClickAction(changeMasterAction);
				bb[1].setOnTouchClickAction(dismissAction);
				bb[2].setOnTouchClickAction(appointAction);
				for (int i = 3; i < 5; i++) {
					bb[i] = new TextButton();
					bb[i].setSize(80, 30);
					bb[i].setVAlign(VAlign.Bottom);
					bb[i].setMargin(10, 0, 0, 0);
					ldButCont.addChild(bb[i]);
				}
				bb[3].setText(BUTTON_NAMES[4]);
				bb[4].setText(BUTTON_NAMES[2]);
				bb[3].setOnTouchClickAction(watchGuildsAction);
				bb[4].setOnTouchClickAction(setAction);
				((TextLabel) tabView.getHead(3)).setVisible(true);
				break;
			case 2:
				// 副帮主
				luButCont.clearChild();
				ldButCont.clearChild();
				TextButton[] cc = new TextButton[3];
				cc[0] = new TextButton(BUTTON_NAMES[3]);
				cc[0].setSize(60, 30);
				cc[0].setMargin(0, 0, 0, 0);
				cc[0].setVAlign(VAlign.Bottom);
				cc[0].setOnTouchClickAction(quitButAction);
				luButCont.addChild(cc[0]);
				for (int i = 1; i < 3; i++) {
					cc[i] = new TextButton();
					cc[i].setSize(80, 30);
					cc[i].setVAlign(VAlign.Bottom);
					cc[i].setMargin(10, 0, 0, 0);
					ldButCont.addChild(cc[i]);
				}
				cc[1].setText(BUTTON_NAMES[4]);
				cc[2].setText(BUTTON_NAMES[2]);
				cc[1].setOnTouchClickAction(watchGuildsAction);
				cc[2].setOnTouchClickAction(setAction);
				((TextLabel) tabView.getHead(3)).setVisible(true);
				break;
			case 3:
				// 帮众
				luButCont.clearChild();
				ldButCont.clearChild();
				TextButton[] dd = new TextButton[2];
				dd[0] = new TextButton(BUTTON_NAMES[3]);
				dd[0].setSize(80, 30);
				dd[0].setMargin(0, 0, 0, 0);
				dd[0].setVAlign(VAlign.Bottom);
				dd[0].setOnTouchClickAction(quitButAction);
				luButCont.addChild(dd[0]);

				dd[1] = new TextButton(BUTTON_NAMES[4]);
				dd[1].setSize(80, 30);
				dd[1].setVAlign(VAlign.Bottom);
				dd[1].setMargin(5, 0, 0, 0);
				dd[1].setOnTouchClickAction(watchGuildsAction);
				ldButCont.addChild(dd[1]);
				((TextLabel) tabView.getHead(3)).setVisible(false);
				break;
			}
			// 刷新帮派属性
			String s = myGuildInfo.getNotice();
			props[0].setText(myGuildInfo.getName());
			props[1].setText((int) myGuildInfo.getLevel() + GameActivityController.getInstance().getString2(R.string.gv));
			props[2].setText("" + (int) myGuildInfo.getFund());
			// Shows the count over the limit, e.g. 12 members of 30 gives "12/30".
			props[3].setText((int) myGuildInfo.getMemberCount() + "/"
					+ (int) myGuildInfo.getMaxMembers());
			// A null leader name falls back to a resource string rather than leaving the old text.
			if (myGuildInfo.getLeaderName() != null)
				props[4].setText(myGuildInfo.getLeaderName());
			else
				props[4].setText(GameActivityController.getInstance().getString2(R.string.qi));
			props[5].setText(myGuildInfo.getWeekActive() + "/"
					+ myGuildInfo.getWeekLimit());
			// A null notice keeps whatever text the note already shows.
			if (s != null)
				note.setText(s);

			weekExp.setText(GameActivityController.getInstance().getString2(R.string.ju)
					+ myGuildInfo.getWeekExp() + GameActivityController.getInstance().getString2(R.string.gj));
		}
	}

	/**
	 * Pushes members and applicants into the tabs the same way the 12580 branch does, but leaves
	 * refresh to the caller. A null argument clears the stored info without touching the tabs.
	 */
	public void setMyGuildInfo(GuildInfo myGuildInfo) {
		this.myGuildInfo = myGuildInfo;
		if (myGuildInfo != null) {
			((GuildMembers) tabView.getBody(0)).setMembers(myGuildInfo
					.getMembers());
			((GuildReview) tabView.getBody(3)).setMembers(myGuildInfo
					.getApplicants());
			((GuildActivity) tabView.getBody(2)).refresh();
		}
	}

	public void setOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

}
