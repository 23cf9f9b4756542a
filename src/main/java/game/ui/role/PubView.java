/*
 * Runs a recruitment dialog with four partner slots, a notice list, a countdown and buttons, all
 * driven by network packets. refresh sends 8329, and the replies bound in the constructor reach
 * targetAction, which dispatches on packet code to setBarValue, rec_recruited,
 * PartnerList.setPartners or PartnerList.rec_back. setBarValue fills the slots and installs
 * TimeContent, whose per-frame update sends 8341 once when the countdown ends; an 8342 reply
 * either refills the slots or restarts the timer. Tapping a slot shows a PartnerInfoCont in the
 * shared Tip, whose button sends 8333. The back button opens a PartnerList, which requests 8335
 * and lays out BackPartnerPlan cards that send 8337.
 */
package game.ui.role;

import app.event.dock.DockEvent;

import android.graphics.Canvas;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.event.touch.TouchEvent;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.CountdownLabel;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import model.actor.ActorInfo;
import data.partner.BarInfo;
import model.partner.Partner;
import model.partner.PartnerGroup;

import game.control.ThemeDialog;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

/**
 * 酒馆
 * 
 */
public class PubView extends LinkedDialog {

	/**
	 * Four stat captions, each ending in ":". Index 0 prefixes a partner's life, and indexes 1 to
	 * 3 prefix props[0] to props[2]. They are built in the static initializer through
	 * GameActivityController.getInstance(), so the controller must exist before this class is
	 * loaded.
	 */
	private static final String[] TITLES = {
			GameActivityController.getInstance().getString2(R.string.sU) + ":",
			GameActivityController.getInstance().getString2(R.string.sl) + ":",
			GameActivityController.getInstance().getString2(R.string.sm) + ":",
			GameActivityController.getInstance().getString2(R.string.sn)
					+ ":", };

	/**
	 * Eager singleton. TimeContent and the 8342 branch cast instance.content, so every piece of
	 * state here assumes this one object is the dialog on screen.
	 */
	public static PubView instance = new PubView();

	private Panel cont_partner;
	private FocusGroup list_notice;
	private Panel cont_bottom;

	/**
	 * Exactly four slots. setBarValue indexes them by position in the server's first partner row,
	 * so that row must hold at most four entries.
	 */
	private PartnerPlan[] plans = new PartnerPlan[4];
	/**
	 * Package-visible because TimeContent.update polls it and the 8342 branch of targetAction
	 * resets its duration.
	 */
	CountdownLabel countDown;
	private TextLabel lab_count;
	private TextButton but_submit;
	private TextButton but_back;

	/**
	 * Created on the first tap of a recruitable slot and reused for every later tap.
	 */
	PartnerInfoCont pCont;
	/**
	 * Created on the first press of but_back and kept until the class is unloaded. onClosed only
	 * empties it.
	 */
	PartnerList pList;

	private PubView() {
		setTitle(GameActivityController.getInstance().getString2(R.string.rQ));
		setFillParent(90, 90);
		setAlign(HAlign.Center, VAlign.Center);
		cont_partner = new Panel();
		cont_partner.setFillParent(62, 80);
		cont_partner.setMargin(10, 15, 0, 0);
		cont_partner.setLayoutManager(LayoutStrategies.flowRow);
		this.addClientItem(cont_partner);

		list_notice = new FocusGroup();
		list_notice.setFillParent(37, 80);
		list_notice.setAlign(HAlign.Right, VAlign.Top);
		list_notice.setMargin(0, 15, 10, 0);
		list_notice.setSkin(new StrokeContent(0xFF000000, 0xFF533D25));
		list_notice.setVerticalScrollable(false);
		list_notice.setHorizontalScrollable(false);
		this.addClientItem(list_notice);

		cont_bottom = new Panel();
		cont_bottom.setFillParent(100, 20);
		cont_bottom.setPadding(10);
		cont_bottom.setVAlign(VAlign.Bottom);
		this.addClientItem(cont_bottom);

		// Each slot takes 48 percent of the container in both directions, so the flow row places
		// two per line. The margins that follow add a 10 px gap before the right column (slots 1
		// and 3) and above the lower row (slots 2 and 3).
		for (int i = 0; i < plans.length; i++) {
			plans[i] = new PartnerPlan();
			cont_partner.addChild(plans[i]);
		}
		plans[1].setMargin(10, 0, 0, 0);
		plans[2].setMargin(0, 10, 0, 0);
		plans[3].setMargin(10, 10, 0, 0);

		TextLabel lab_count1 = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.rR),
				0xFFFFFF00, 20);
		lab_count1.setClipToContent(true);
		lab_count1.setMargin(10, 10, 0, 0);
		cont_bottom.addChild(lab_count1);

		countDown = new CountdownLabel();
		countDown.setTextColor(0xFFFFFF00);
		countDown.setFontSize(20);
		// Matches the caption's height and is offset by the caption's width plus 10, so the timer
		// sits on the caption's line just after it.
		countDown.setSize(150, lab_count1.height());
		countDown.setMargin(lab_count1.width() + 10, 10, 0, 0);
		cont_bottom.addChild(countDown);

		TextLabel lab_count_tip = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.rS),
				-1, 18);
		lab_count_tip.setClipToContent(true);
		// Puts the tip line below the caption: caption height + 10 top margin + 4 px of spacing.
		lab_count_tip.setMargin(10, lab_count1.height() + 10 + 4, 0, 0);
		cont_bottom.addChild(lab_count_tip);

		Panel panel1 = new Panel();
		panel1.setSize(100, 36);
		panel1.setAlign(HAlign.Center, VAlign.Center);
		panel1.setLayoutManager(LayoutStrategies.stackRow);
		cont_bottom.addChild(panel1);

		but_submit = new TextButton(
				GameActivityController.getInstance().getString2(R.string.rT));
		but_submit.setSize(100, 36);
		but_submit.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent e) {
				// Shows the wait overlay with no reply code paired. operateAction or
				// operateErrorAction, bound to DockEvent 8331 and 8332, remove it.
				WaitOverlay.addEmptyRequest();
				Packet p = Packet.create((short) 8331);
				GameActivityController.getInstance().getInputManager().send(p);
				e.consume();
			}
		});

		panel1.addChild(but_submit);

		lab_count = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.rU),
				0xFFFFFF00, 20);
		lab_count.setClipToContent(true);
		lab_count.setMargin(5, 0, 0, 0);
		// Sends the same 8331 request as but_submit, but registers the overlay against reply codes
		// 8331 and 8332 instead of as an empty request, and does not consume the event.
		lab_count.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent e) {
				WaitOverlay.addRequest((short) 8331, (short) 8332);
				Packet p = Packet.create((short) 8331);
				GameActivityController.getInstance().getInputManager().send(p);
			}
		});
		panel1.addChild(lab_count);

		but_back = new TextButton(
				GameActivityController.getInstance().getString2(R.string.rV));
		but_back.setSize(100, 36);
		but_back.setAlign(HAlign.Right, VAlign.Center);
		but_back.setMargin(0, 0, 10, 0);
		// Builds the list dialog on first use. reqList clears any old rows and requests fresh ones
		// before the dialog opens, so the 8336 reply fills a dialog that is already showing.
		but_back.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent e) {
				if (pList == null) {
					pList = new PartnerList();
				}
				pList.reqList();
				pList.open(true);
				e.consume();
			}
		});
		cont_bottom.addChild(but_back);

		// Every server reply this view handles is routed through the one dispatcher, targetAction,
		// which switches on the packet code.
		this.bindAction(NetEvent.toKey((short) 8330), targetAction);
		this.bindAction(NetEvent.toKey((short) 8332), targetAction);
		this.bindAction(NetEvent.toKey((short) 8334), targetAction);
		this.bindAction(NetEvent.toKey((short) 8336), targetAction);
		this.bindAction(NetEvent.toKey((short) 8338), targetAction);
		this.bindAction(NetEvent.toKey((short) 8342), targetAction);

		// DockEvent keys are separate from the NetEvent keys above. They deliver the outcome of
		// the 8331 request to the success and failure handlers.
		this.bindAction(DockEvent.toKey((short) 8331), operateAction);
		this.bindAction(DockEvent.toKey((short) 8332), operateErrorAction);
	}

	/**
	 * Success path for 8331: drops the wait overlay and shows a confirmation toast.
	 */
	private ClickAction operateAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			WaitOverlay.removeEmptyRequest();
			GameActivityController g=GameActivityController.getInstance();
			GameActivityController.showToast(g
					.getString2(R.string.rW));
			e.consume();
		}
	};

	/**
	 * Failure path for 8331: only drops the wait overlay, with no message.
	 */
	private ClickAction operateErrorAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			WaitOverlay.removeEmptyRequest();
			e.consume();
		}
	};

	/**
	 * Casts to NetEvent, which holds only because the constructor binds this action to NetEvent
	 * keys alone. Each case decodes the packet body into the model type that code carries.
	 */
	private ClickAction targetAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			Packet p = ((NetEvent) e).packet;
			switch (p.getCode()) {
			// 8330 answers the 8329 request that refresh sends. 8332 decodes the same BarInfo, and
			// both fully repopulate the slots, count and timer.
			case 8330:
				BarInfo b = new BarInfo();
				p.read(b);
				setBarValue(b);
				break;
			case 8332:
				b = new BarInfo();
				p.read(b);
				setBarValue(b);
				break;
			// Answer to PartnerList.reqList. pList exists by then, because 8335 is only sent from
			// that object.
			case 8336:
				PartnerGroup pg = new PartnerGroup();
				p.read(pg);
				pList.setPartners(pg);
				break;
			// Answer to the recruit request 8333 sent from PartnerInfoCont. The Tip is closed
			// because it may still show that info panel.
			case 8334:
				b = new BarInfo();
				p.read(b);
				rec_recruited(b);
				if (Tip.Instance().isActive()) {
					Tip.Instance().close();
				}
				break;
			// Answer to the 8337 request: the matching card in PartnerList is hidden, and the Tip
			// holding BackPartnerInfoCont is closed.
			case 8338: //放逐
				Partner cp = new Partner();
				p.read(cp);
				pList.rec_back(cp);
				if (Tip.Instance().isActive()) {
					Tip.Instance().close();
				}
				break;
			// Answer to the 8341 that TimeContent sends when the countdown ends. If the server
			// says to refresh, the whole bar is reloaded. Otherwise only the timer restarts with
			// the new time and send is cleared, so the next expiry sends 8341 again. This relies
			// on setBarValue having already installed TimeContent.
			case 8342:
				BarInfo b1 = new BarInfo();
				p.read(b1);
				if (b1.needsRefresh()) {
					setBarValue(b1);
				} else {
					int time1 = b1.getTime();
					countDown.setDuration(time1);
					((TimeContent) instance.content).send = false;

				}
				break;
			default:
				break;
			}
			// Consumed for every code, including unknown ones that fall to default.
			e.consume();
		}
	};

	/**
	 * 有人招募到，刷新招募名单列表
	 * 
	 * @param callBar
	 */
	final void rec_recruited(BarInfo callBar) {
		// Only the first notice is shown.
		String[] notices = callBar.getNotices();
		RichTextView notice = new RichTextView(notices[0], -1, 18);
		notice.setFillParentWidth(true);
		notice.setClipToContentHeight(true);

		// Caps the list at ten. Newest notices go in at index 0, so when ten are present the last
		// (oldest) one is removed first. For example, with 10 items index 9 goes, the new item is
		// inserted, and the count stays 10.
		int count = list_notice.originalChildren().size();
		if (count == 10) {
			list_notice.removeItem(count - 1);
		}
		list_notice.addItem(0, notice);

		// The updated partner is the first entry of the first row. Slots are matched by id, empty
		// slots are skipped, and only the first match is updated. State 2 shows the overlay image
		// 181 on the slot; any other state hides it.
		Partner cp = callBar.getPartnerGroup().getPartners()[0][0];
		for (int i = 0; i < plans.length; i++) {
			Partner p = plans[i].actor;
			if (p == null) {
				continue;
			}
			if (p.getId() == cp.getId()) {
				p.setState(cp.getState());
				if (p.getState() == 2) {
					plans[i].comp_recruited.setVisible(true);
					plans[i].comp_recruited
							.setSkin(new BitmapWidget(ResManager
									.loadBitmap_ImgUi(181)));
				} else {
					plans[i].comp_recruited.setVisible(false);
					plans[i].comp_recruited.setSkin(null);
				}
				break;
			}
		}
	}

	/**
	 * 打开协议时自动设置招募倒计时长
	 * 
	 * @param callBar
	 */
	final void setBarValue(BarInfo callBar) {
		// The server time becomes the countdown length, which restarts the timer each time a bar
		// is received.
		int time = callBar.getTime();
		countDown.setDuration(time);

		// The count text is resource rC, then the count cast to int, then resource rD.
		lab_count.setText(GameActivityController.getInstance().getString2(R.string.rC)+(int) callBar.getCount()+ GameActivityController.getInstance().getString2(R.string.rD));

		PartnerGroup pg = callBar.getPartnerGroup();
		// Only the slots covered by the server row are updated. Slots past the row's length keep
		// whatever actor they had before.
		for (int i = 0; i < pg.getPartners()[0].length; i++) {
			plans[i].setActor(pg.getPartners()[0][i]);
		}

		// On the first call the dialog has no content, so TimeContent is installed. Later calls
		// only clear send, so the restarted countdown can trigger 8341 again.
		if (instance.content != null) {
			((TimeContent) instance.content).send = false;
		} else {
			setContent(new TimeContent());
		}

	}

	/**
	 * A widget that draws nothing and serves as a per-frame hook through update. It watches
	 * countDown and fires the 8341 request.
	 */
	class TimeContent extends Widget {
		/**
		 * Set after 8341 is sent, so that while the countdown stays finished the packet goes out
		 * once rather than every frame. It is cleared by setBarValue and by an 8342 reply.
		 */
		boolean send = false;

		private TimeContent() {
		}

		@Override
		public void onDraw(Canvas c, Component skin) {
		}

		/**
		 * 监听倒计时 并定时发送网络协议
		 */
		@Override
		public void update() {
			// The base update runs first. The send check then runs on every frame until the
			// countdown reports finished.
			super.update();
			if (countDown.isFinished() && !send) {
				Packet p = Packet.create((short) 8341);
				GameActivityController.getInstance().getInputManager().send(p);
				send = true;
			}
		}
	}

	/**
	 * 关闭界面时清除资源
	 */
	@Override
	public void onClosed() {
		// Clears every slot's display, frees UI image 181 (setActor and rec_recruited load it
		// again when needed), and empties the list dialog if it was ever built.
		super.onClosed();
		for (int i = 0; i < plans.length; i++) {
			plans[i].cleanActor();
		}
		ResManager.freeUiImg(181);
		if (pList != null) {
			pList.clean();
		}
	}

	@Override
	public void onOpened() {
		super.onOpened();
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Shows the wait overlay until 8330 arrives, then asks for the bar data. The reply reaches
		// setBarValue through targetAction.
		WaitOverlay.addRequest((short) 8329, (short) 8330);
		Packet p = Packet.create((short) 8329);
		GameActivityController.getInstance().getInputManager().send(p);
	}

	/**
	 * Detail popup for a recruitable slot, shown in the Tip. The icon is 64 px at the top left,
	 * name and level sit 74 px in, and a column below them starts at 68 px. Its button sends
	 * recruit request 8333 carrying the shown actor.
	 */
	class PartnerInfoCont extends Panel {
		Partner actor;
		Component comp_icon;
		TextLabel lab_name;
		TextLabel lab_level;
		TextLabel lab_prof;
		TextLabel lab_skill;

		RichTextView rich_skill;
		TextLabel[] lab_props = new TextLabel[4];
		TextLabel lab_money;
		TextButton button;

		PartnerInfoCont() {
			setWidth(240);
			setSkin(XmlSkin.load(R.drawable.eh));
			setPadding(10);

			comp_icon = new Component();
			comp_icon.setSize(64, 64);
			this.addChild(comp_icon);

			lab_name = new TextLabel(" ", -1, 20);
			lab_name.setClipToContent(true);
			lab_name.setMargin(74, 0, 0, 0);
			this.addChild(lab_name);

			lab_level = new TextLabel(" ", -1, 20);
			lab_level.setClipToContent(true);
			lab_level.setMargin(74, lab_name.height(), 0, 0);
			this.addChild(lab_level);

			Panel cont = new Panel();
			cont.setFillParentWidth(true);
			cont.setLayoutManager(LayoutStrategies.stackColumn);
			cont.setMargin(0, 68, 0, 0);
			this.addChild(cont);

			lab_prof = new TextLabel(" ", -1, 20);
			lab_prof.setClipToContent(true);
			cont.addChild(lab_prof);

			lab_skill = new TextLabel(" ", -1, 20);
			lab_skill.setClipToContent(true);
			cont.addChild(lab_skill);

			rich_skill = new RichTextView(" ", -1, 20);
			rich_skill.setFillParentWidth(true);
			rich_skill.setClipToContentHeight(true);
			cont.addChild(rich_skill);

			Panel cont_prop = new Panel();
			cont_prop.setFillParentWidth(true);
			// Two label heights tall, holding the four stats as a 2x2 grid: even indexes on the
			// left, odd on the right, and the second row pushed down by one label height.
			cont_prop.setHeight(lab_prof.height() * 2);
			cont.addChild(cont_prop);

			for (int i = 0; i < lab_props.length; i++) {
				// The captions alone act as placeholder text until setValue appends the numbers.
				lab_props[i] = new TextLabel(PubView.TITLES[i],
						-16523522, 20);
				lab_props[i].setClipToContent(true);
			}
			cont_prop.addChild(lab_props[0]);

			lab_props[1].setHAlign(HAlign.Right);
			lab_props[1].setMargin(0, 0, 10, 0);
			cont_prop.addChild(lab_props[1]);

			lab_props[2].setMargin(0, lab_props[0].height(), 0, 0);
			cont_prop.addChild(lab_props[2]);

			lab_props[3].setHAlign(HAlign.Right);
			lab_props[3].setMargin(0, lab_props[0].height(), 10, 0);
			cont_prop.addChild(lab_props[3]);

			TextLabel lab_money_title = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.rM),
					-1, 20);
			lab_money_title.setClipToContent(true);
			cont.addChild(lab_money_title);

			lab_money = new TextLabel(" ", -1, 20);
			lab_money.setClipToContent(true);
			cont.addChild(lab_money);

			button = new TextButton(
					GameActivityController.getInstance().getString2(R.string.rE));
			button.setSize(100, 36);
			button.setHAlign(HAlign.Center);
			button.setMargin(0, lab_money.height(), 0, 0);
			button.setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					// Guards against a tap before setValue has ever run, when no partner is known.
					if (actor != null) {
						WaitOverlay.addRequest((short) 8333, (short) 8334);
						Packet p = Packet.create((short) 8333);
						// clearDetail and then clearExtra run before write, in that order, as
						// in every send of a Partner here.
						actor.clearDetail();
						actor.clearExtra();
						p.write(actor);
						GameActivityController.getInstance()
								.getInputManager().send(p);
					}
					e.consume();
				}
			});
			cont.addChild(button);
		}

		void setValue(Partner p) {
			this.actor = p;
			lab_name.setText(p.getName());
			lab_prof.setText(GameActivityController.getInstance().getString2(R.string.sM)
					+ ":" + ActorInfo.getProfessionName(p.getProfession()));
			lab_skill.setText(GameActivityController.getInstance().getString2(R.string.sN) 
					+ ":" + p.getStunName());
			lab_level.setText(GameActivityController.getInstance().getString2(R.string.ui) 
					+ ":" + p.getLevel());
			lab_props[0].setText(PubView.TITLES[0] + p.getLife());
			lab_props[1].setText(PubView.TITLES[1] + p.getProps()[0]);
			lab_props[2].setText(PubView.TITLES[2] + p.getProps()[1]);
			lab_props[3].setText(PubView.TITLES[3] + p.getProps()[2]);
			comp_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(p
					.getIconId())));

			rich_skill.setText(p.getStunDesc());
			lab_money.setText(p.getNeedMoney() + GameActivityController.getInstance().getString2(R.string.hM));

			// Height is fixed rather than measured: twelve label heights plus 78. For example,
			// with a 24 px label this gives 24 × 12 + 78 = 366 px, whatever the length of the
			// skill text.
			int contHeight = lab_prof.height() * 12 + 78;
			this.setHeight(contHeight);
		}

	}

	/**
	 * 放逐界面的弹窗
	 */
	class PartnerList extends ThemeDialog {
		BackPartnerPlan[] plans;
		FocusGroup partnerList;

		PartnerList() {
			this.setFillParent(90, 65);
			this.setTitle(GameActivityController.getInstance().getString2(R.string.rF));
			setAlign(HAlign.Center, VAlign.Center);
			// Placed on the top effect layer, separate from the dialog's own layer.
			setLayer(EffectLayer.Layer.top);

			partnerList = new FocusGroup();
			partnerList.setFillParent(true);
			partnerList.setHorizontalScrollable(false);
			this.addClientItem(partnerList);
		}

		/**
		 * 清除弹窗资源
		 */
		void clean() {
			// Drops all rows and the plans array. rec_back needs plans, so it only works after a
			// later setPartners.
			partnerList.clearChild();
			plans = null;
		}

		/**
		 * 接收到放逐指令时
		 * 
		 * @param p
		 */
		void rec_back(Partner p) {
			// Hides the matching card in place instead of rebuilding the rows, so plans keeps the
			// hidden entry. Only the first card with that id is hidden.
			for (int i = 0; i < plans.length; i++) {
				if (plans[i].actor.getId() == p.getId()) {
					plans[i].setVisible(false);
					break;
				}
			}
		}

		/**
		 * 发送获取招募武将名单请求
		 */
		void reqList() {
			// Clears the rows before the request, so old cards are not shown while the overlay
			// waits for 8336.
			partnerList.clearChild();
			WaitOverlay.addRequest((short) 8335, (short) 8336);
			Packet p = Packet.create((short) 8335);
			GameActivityController.getInstance().getInputManager().send(p);
		}

		/**
		 * 接收到招募武将名单 刷新界面
		 * 
		 * @param pg
		 */
		void setPartners(PartnerGroup pg) {
			partnerList.clearChild();
			Partner[] ps = pg.getPartners()[0];
			// With no partners the list stays empty, and plans keeps whatever array it held
			// before.
			if (ps == null || ps.length <= 0) {
				return;
			}
			plans = new BackPartnerPlan[ps.length];
			// Rows needed at four cards each, that is n divided by 4 rounded up. For example, 9
			// partners give 2 + 1 = 3 rows holding 4, 4 and 1 cards.
			int size = plans.length / 4 + (plans.length % 4 > 0 ? 1 : 0);
			for (int i = 0, a = 0; i < size; i++) {
				Panel cont = new Panel();
				cont.setFillParentWidth(true);
				cont.setFillParentHeight(49);
				if (i > 0) { //外层组件向上留5px
					cont.setMargin(0, 5, 0, 0);
				}

				cont.setLayoutManager(LayoutStrategies.stackRow);
				// The index a runs across all rows while j restarts at 0 for each row. Every card
				// after the first in a row gets a 5 px left gap.
				for (int j = 0; a < plans.length && j < 4; j++, a++) {
					plans[a] = new BackPartnerPlan();
					if (j > 0) {
						plans[a].setMargin(5, 0, 0, 0);
					}
					plans[a].setPartner(ps[a]);
					cont.addChild(plans[a]);
				}
				partnerList.addItem(cont);
			}
		}
	}

	/**
	 * Summary card in the list dialog. Tapping the framed area opens a BackPartnerInfoCont in the
	 * Tip, and its button sends 8337 for this card's actor.
	 */
	class BackPartnerPlan extends Panel {
		Partner actor;

		Component comp_icon;
		TextLabel lab_name;
		TextLabel lab_prof;
		TextLabel lab_level;
		TextButton but_back;

		BackPartnerPlan() {
			this.setFillParent(24, 100);
			this.setPadding(5);

			Panel cont = new Panel();
			cont.setFillParentWidth(true);
			cont.setPadding(5);
			cont.setSkin(new StrokeContent(0xFF000000, 0xFF533D25));
			cont.setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					if (actor != null) {
						// A new info panel is built for each tap, unlike the one pCont shared by
						// the slots.
						BackPartnerInfoCont icont = new BackPartnerInfoCont();
						icont.setValue(actor);
						// The cast assumes touch clicks arrive as TouchEvent, which carries the
						// tap position.
						TouchEvent e1 = (TouchEvent) e;
						// Picks the anchor so the popup stays on screen. If tap x plus panel width
						// would pass the screen width, the panel is right-aligned at the tap. If
						// tap y plus panel height would pass the screen height, its bottom is
						// pinned 10 px above the screen's bottom. For example, on an 800 px wide
						// screen a tap at x 700 with a 240 px panel gives 940 > 800, so the panel
						// is right-aligned.
						if (e1.x + icont.width() > GameActivityController
								.getInstance().getWidth()) {
							if (e1.y + icont.height() > GameActivityController
									.getInstance().getHeight()) {
								Tip.Instance().show(
										icont,
										e1.x,
										GameActivityController.getInstance()
												.getHeight() - 10,
										HAlign.Right, VAlign.Bottom);
							} else {
								Tip.Instance().show(icont, e1.x, e1.y,
										HAlign.Right, VAlign.Top);
							}
						} else
						if (e1.y + icont.height() > GameActivityController
								.getInstance().getHeight()) {
							Tip.Instance().show(
									icont,
									e1.x,
									GameActivityController.getInstance()
											.getHeight() - 10, HAlign.Left,
									VAlign.Bottom);
						} else {
							Tip.Instance().show(icont, e1.x, e1.y);
						}
					}
					e.consume();
				}
			});
			this.addChild(cont);

			comp_icon = new Component();
			comp_icon.setSize(54, 54);
			comp_icon.setVAlign(VAlign.Center);
			comp_icon.setSkin(new StrokeContent(0xFF000000, 0xFF533D25));
			cont.addChild(comp_icon);

			lab_name = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.rG), -1, 20);
			lab_name.setClipToContent(true);
			// The three lines overlap slightly: the name sits at -2, the profession at one line
			// height - 4, and the level at two line heights - 6. The frame is three line heights
			// tall.
			lab_name.setMargin(64, -2, 0, 0);
			cont.addChild(lab_name);

			lab_prof = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.sV), -1, 20);
			lab_prof.setClipToContent(true);
			lab_prof.setMargin(64, lab_name.height() - 4, 0, 0);
			cont.addChild(lab_prof);

			lab_level = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.ui), -1, 20);
			lab_level.setClipToContent(true);
			lab_level.setMargin(64, lab_name.height() * 2 - 6, 0, 0);
			cont.addChild(lab_level);
			cont.setHeight(lab_name.height() * 3);

			but_back = new TextButton(
					GameActivityController.getInstance().getString2(R.string.rV));
			but_back.setSize(80, 34);
			but_back.setAlign(HAlign.Center, VAlign.Bottom);
			but_back.setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					// Does nothing when setPartner has not run. The actor is cleared of detail and
					// extra data before being written, as in the other Partner sends.
					if (actor != null) {
						WaitOverlay.addRequest((short) 8337, (short) 8338);
						Packet p = Packet.create((short) 8337);
						actor.clearDetail();
						actor.clearExtra();
						p.write(actor);
						GameActivityController.getInstance()
								.getInputManager().send(p);
					}
					e.consume();
				}
			});
			this.addChild(but_back);
		}

		/**
		 * 给组件赋值
		 * 
		 * @param p
		 */
		void setPartner(Partner p) {
			this.actor = p;
			lab_name.setText(actor.getName());
			lab_prof.setText(GameActivityController.getInstance().getString2(R.string.sM)
					+ ":" + ActorInfo.getProfessionName(actor.getProfession()));
			lab_level.setText(GameActivityController.getInstance().getString2(R.string.ui) 
					+ ":" + actor.getLevel());
			comp_icon.setSkin(new BitmapWidget(ResManager
					.loadBitmap_IconHead(actor.getIconId())));
		}
	}

	/**
	 * Same layout as PartnerInfoCont without the price rows. Its button sends the 8337 request
	 * instead of recruiting.
	 */
	class BackPartnerInfoCont extends Panel {
		Partner actor;
		Component comp_icon;
		TextLabel lab_name;
		TextLabel lab_level;
		TextLabel lab_prof;
		TextLabel lab_skill;

		RichTextView rich_skill;
		TextLabel[] lab_props = new TextLabel[4];
		TextButton button;

		BackPartnerInfoCont() {
			setWidth(240);
			setSkin(XmlSkin.load(R.drawable.eh));
			setPadding(10);

			comp_icon = new Component();
			comp_icon.setSize(64, 64);
			this.addChild(comp_icon);

			lab_name = new TextLabel(" ", -1, 20);
			lab_name.setClipToContent(true);
			lab_name.setMargin(74, 0, 0, 0);
			this.addChild(lab_name);

			lab_level = new TextLabel(" ", -1, 20);
			lab_level.setClipToContent(true);
			lab_level.setMargin(74, lab_name.height(), 0, 0);
			this.addChild(lab_level);

			Panel cont = new Panel();
			cont.setFillParentWidth(true);
			cont.setLayoutManager(LayoutStrategies.stackColumn);
			cont.setMargin(0, 68, 0, 0);
			this.addChild(cont);

			lab_prof = new TextLabel(" ", -1, 20);
			lab_prof.setClipToContent(true);
			cont.addChild(lab_prof);

			lab_skill = new TextLabel(" ", -1, 20);
			lab_skill.setClipToContent(true);
			cont.addChild(lab_skill);

			rich_skill = new RichTextView(" ", -1, 20);
			rich_skill.setFillParentWidth(true);
			rich_skill.setClipToContentHeight(true);
			cont.addChild(rich_skill);

			Panel cont_prop = new Panel();
			cont_prop.setFillParentWidth(true);
			cont_prop.setHeight(lab_prof.height() * 2);
			cont.addChild(cont_prop);

			for (int i = 0; i < lab_props.length; i++) {
				lab_props[i] = new TextLabel(PubView.TITLES[i],
						-16523522, 20);
				lab_props[i].setClipToContent(true);
			}
			cont_prop.addChild(lab_props[0]);

			lab_props[1].setHAlign(HAlign.Right);
			lab_props[1].setMargin(0, 0, 10, 0);
			cont_prop.addChild(lab_props[1]);

			lab_props[2].setMargin(0, lab_props[0].height(), 0, 0);
			cont_prop.addChild(lab_props[2]);

			lab_props[3].setHAlign(HAlign.Right);
			lab_props[3].setMargin(0, lab_props[0].height(), 10, 0);
			cont_prop.addChild(lab_props[3]);

			button = new TextButton(
					GameActivityController.getInstance().getString2(R.string.rV));
			button.setSize(100, 36);
			button.setHAlign(HAlign.Center);
			// Spaced from the rows above by one skill-label height.
			button.setMargin(0, lab_skill.height(), 0, 0);
			button.setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					if (actor != null) {
						WaitOverlay.addRequest((short) 8337, (short) 8338);
						Packet p = Packet.create((short) 8337);
						actor.clearDetail();
						actor.clearExtra();
						p.write(actor);
						GameActivityController.getInstance()
								.getInputManager().send(p);
					}
					e.consume();
				}
			});
			cont.addChild(button);
		}

		void setValue(Partner p) {
			this.actor = p;
			lab_name.setText(p.getName());
			lab_prof.setText(GameActivityController.getInstance().getString2(R.string.sM)
					+ ":" + ActorInfo.getProfessionName(p.getProfession()));
			lab_skill.setText(GameActivityController.getInstance().getString2(R.string.sN) 
					+ ":" + p.getStunName());
			lab_level.setText(GameActivityController.getInstance().getString2(R.string.ui) 
					+ ":" + p.getLevel());
			lab_props[0].setText(PubView.TITLES[0] + p.getLife());
			lab_props[1].setText(PubView.TITLES[1] + p.getProps()[0]);
			lab_props[2].setText(PubView.TITLES[2] + p.getProps()[1]);
			lab_props[3].setText(PubView.TITLES[3] + p.getProps()[2]);
			comp_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(p
					.getIconId())));

			rich_skill.setText(p.getStunDesc());
			// Eight label heights plus 78, four rows fewer than PartnerInfoCont because the two
			// price lines are absent.
			int contHeight = lab_prof.height() * 8 + 78;
			this.setHeight(contHeight);
		}
	}

	/**
	 * One of the four slot cards. The top half shows the icon and three text lines. The bottom
	 * corners show the four stats, and a centred image marks the slot as recruited.
	 */
	class PartnerPlan extends Panel {
		Partner actor;

		TextLabel[] lab_profs = new TextLabel[4];
		Component comp_icon;
		TextLabel lab_name;
		TextLabel lab_prof;
		TextLabel lab_skill;
		Component comp_recruited;

		PartnerPlan() {
			this.setFillParent(48, 48);
			this.setSkin(new StrokeContent(0xFF000000, 0xFF533D25));

			Panel cont = new Panel();
			cont.setFillParentWidth(true);
			cont.setFillParentHeight(50);
			// The dock layout places the icon and the text column side by side in the top half.
			cont.setLayoutManager(DockLayouts.dockEdge);
			this.addChild(cont);

			comp_icon = new Component();
			comp_icon.setSize(64, 64);
			comp_icon.setMargin(10, 10, 0, 0);
			cont.addChild(comp_icon);

			Panel cont1 = new Panel();
			cont1.setFillParentHeight(true);
			cont1.setLayoutManager(LayoutStrategies.stackColumn);
			cont.addChild(cont1);

			lab_name = new TextLabel(" ", -1, 20);
			lab_name.setClipToContent(true);
			cont1.addChild(lab_name);

			lab_prof = new TextLabel(" ", -1, 20);
			lab_prof.setClipToContent(true);
			cont1.addChild(lab_prof);

			lab_skill = new TextLabel(" ", 0xFFFE5400, 20);
			lab_skill.setClipToContent(true);
			cont1.addChild(lab_skill);

			// Literal placeholder text, replaced by setActor and by cleanActor.
			lab_profs[0] = new TextLabel("生命:10000", -16523522, 20);
			lab_profs[0].setClipToContent(true);

			lab_profs[1] = new TextLabel("外功:1000", -16523522, 20);
			lab_profs[1].setClipToContent(true);

			lab_profs[2] = new TextLabel("绝技:1000", -16523522, 20);
			lab_profs[2].setClipToContent(true);

			lab_profs[3] = new TextLabel("内功:1000", -16523522, 20);
			lab_profs[3].setClipToContent(true);

			// Lower stats sit 10 px from the bottom corners. The stats above them are raised by
			// that label's height plus 10.
			lab_profs[2].setAlign(HAlign.Left, VAlign.Bottom);
			lab_profs[2].setMargin(10, 0, 0, 10);

			lab_profs[3].setAlign(HAlign.Right, VAlign.Bottom);
			lab_profs[3].setMargin(0, 0, 10, 10);

			lab_profs[0].setAlign(HAlign.Left, VAlign.Bottom);
			lab_profs[0].setMargin(10, 0, 0, lab_profs[2].height() + 10);

			lab_profs[1].setAlign(HAlign.Right, VAlign.Bottom);
			lab_profs[1].setMargin(0, 0, 10, lab_profs[3].height() + 10);

			this.addChild(lab_profs[0]);
			this.addChild(lab_profs[1]);
			this.addChild(lab_profs[2]);
			this.addChild(lab_profs[3]);

			// The recruited marker is 80 px, centred and hidden until an actor in state 2 is set.
			comp_recruited = new Component();
			comp_recruited.setSize(80, 80);
			comp_recruited.setAlign(HAlign.Center, VAlign.Center);
			this.addChild(comp_recruited);

			this.setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					// Only state 1 opens the detail popup. A slot in state 2, which shows the
					// recruited marker, ignores taps but still consumes them.
					if (actor != null && actor.getState() == 1) {
						if (pCont == null) {
							pCont = new PartnerInfoCont();
						}
						pCont.setValue(actor);
						// The popup placement follows the same anchor rules as in BackPartnerPlan,
						// applied to the shared pCont.
						TouchEvent e1 = (TouchEvent) e;
						if (e1.x + pCont.width() > GameActivityController
								.getInstance().getWidth()) {
							if (e1.y + pCont.height() > GameActivityController
									.getInstance().getHeight()) {
								Tip.Instance().show(
										pCont,
										e1.x,
										GameActivityController.getInstance()
												.getHeight() - 10,
										HAlign.Right, VAlign.Bottom);
							} else {
								Tip.Instance().show(pCont, e1.x, e1.y,
										HAlign.Right, VAlign.Top);
							}
						} else
						if (e1.y + pCont.height() > GameActivityController
								.getInstance().getHeight()) {
							Tip.Instance().show(
									pCont,
									e1.x,
									GameActivityController.getInstance()
											.getHeight() - 10, HAlign.Left,
									VAlign.Bottom);
						} else {
							Tip.Instance().show(pCont, e1.x, e1.y);
						}
					}
					e.consume();
				}
			});
		}

		/**
		 * 清除资源
		 */
		void cleanActor() {
			// Resets the display to captions only and releases the bitmaps. The actor field is
			// left as it is, so a later tap still sees the previous partner.
			comp_recruited.setSkin(null);
			comp_recruited.setVisible(false);
			comp_icon.setSkin(null);

			lab_name.setText(" ");
			lab_prof.setText(" ");
			lab_skill.setText(" ");
			lab_profs[0].setText(PubView.TITLES[0]);
			lab_profs[1].setText(PubView.TITLES[1]);
			lab_profs[2].setText(PubView.TITLES[2]);
			lab_profs[3].setText(PubView.TITLES[3]);


		}

		/**
		 * 给组件赋值
		 * 
		 * @param p
		 */
		void setActor(Partner p) {
			this.actor = p;
			// State 2 shows image 181 as the recruited marker; any other state clears it. The same
			// rule is applied in rec_recruited.
			if (p.getState() == 2) {
				comp_recruited.setSkin(new BitmapWidget(ResManager
						.loadBitmap_ImgUi(181)));
				comp_recruited.setVisible(true);
			} else {
				comp_recruited.setSkin(null);
				comp_recruited.setVisible(false);
			}
			lab_name.setText(p.getName());
			lab_prof.setText(GameActivityController.getInstance().getString2(R.string.sM)
					+ ":" + ActorInfo.getProfessionName(p.getProfession()));
			lab_skill.setText(GameActivityController.getInstance().getString2(R.string.sN) 
					+ ":" + p.getStunName());

			// Life goes with caption 0 and props[0] to props[2] with captions 1 to 3, so props
			// needs at least three entries.
			lab_profs[0].setText(PubView.TITLES[0] + p.getLife());
			lab_profs[1].setText(PubView.TITLES[1] + p.getProps()[0]);
			lab_profs[2].setText(PubView.TITLES[2] + p.getProps()[1]);
			lab_profs[3].setText(PubView.TITLES[3] + p.getProps()[2]);
			comp_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(p
					.getIconId())));
		}
	}
}
