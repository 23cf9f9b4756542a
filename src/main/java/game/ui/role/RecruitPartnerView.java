/*
 * Shows a single dialog that lists partners grouped into rows, with the player's honor balance and
 * owned-actor count. The first refresh with no list only sends request 8276 and returns. The 8277
 * reply is read into a PartnerGroup by netAction, which calls refresh again to build the rows. An
 * 8279 reply names one partner, and delActor removes its cell. actorList and actorContList are
 * parallel: the same index holds a partner and its cell panel. onClosed clears both and drops the
 * list, so reopening fetches fresh data.
 */
package game.ui.role;

import android.graphics.Color;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.partner.Partner;
import model.partner.PartnerGroup;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;

import java.util.ArrayList;

public class RecruitPartnerView extends LinkedDialog {
	/**
	 * Built eagerly when the class loads. The constructor calls getActors() on the account actor,
	 * so AccountActorDelegate must already hold one by then.
	 */
	public static RecruitPartnerView instance = new RecruitPartnerView();
	/**
	 * Index 0 labels the button of a partner not yet recruited and index 1 one already recruited;
	 * createPartnerCont chooses between them with isRecruited().
	 */
	private static final String[] BUT_NAMES = { GameActivityController
			.getInstance().getString2(R.string.rH), GameActivityController
			.getInstance().getString2(R.string.rV) };
	/**
	 * Kept index-aligned with actorContList: entry i here is the partner whose cell panel is entry
	 * i there.
	 */
	private ArrayList actorList = new ArrayList();
	private ArrayList actorContList = new ArrayList();
	private Panel container;
	private FocusGroup listBox;
	/**
	 * Set by refresh before any cell is created; createPartnerCont reads cellWidth, so cells must
	 * only be built from within refresh.
	 */
	private int rowHeight;
	private int cellWidth;
	private Panel descCont;
	private TextLabel credit;
	private TextLabel count;
	/**
	 * Null until the 8277 reply arrives; a null list makes refresh send a request instead of
	 * drawing.
	 */
	PartnerGroup list;

	/** 设置天人列表以用于显示 */
	public void setList(PartnerGroup plist) {
		list = plist;
	}

	/**
	 * 从列表中移除指定的天人
	 */
	final void delActor(Partner actor) {
		// The partner is matched by id, not by reference, because the 8279 handler reads a freshly
		// constructed Partner; the first match wins.
		boolean find = false;
		int i, size = actorList.size();
		int index = 0;
		for (i = 0; i < size; ++i) {
			if (((Partner) actorList.get(i)).getId() == actor.getId()) {
				find = true;
				index = i;
				break;
			}
		}
		// An id not in the list changes nothing, and the count label is not updated either.
		if (find) {
			Panel cont = (Panel) actorContList.get(index);
			Panel parent = (Panel) cont.Parent();
			parent.removeChild(cont);
			// When the last cell of a row goes, the row gets the same empty-row placeholder that
			// refresh shows for a row with no partners.
			if (parent.originalChildren().isEmpty()) {
				TextLabel label = new TextLabel(
						GameActivityController.getInstance().getString2(
								R.string.rL), Color.WHITE, 18);
				label.setClipToContentWidth(true);
				label.setFillParentHeight(true);
				label.setMargin(50, 0, 0, 0);
				label.setContentVAlign(VAlign.Center);
				parent.addChild(label);
			}
			// Both lists are trimmed at the same index so they stay aligned for later removals.
			actorContList.remove(index);
			actorList.remove(index);
			// 更新天人数量
			AccountActor mActor = AccountActorDelegate.instance
					.mAccountActor();
			// The count is re-read from the account actor rather than decremented locally.
			count.setText(GameActivityController.getInstance().getString2(
					R.string.rK)
					+ (mActor.getActors().length - 1)
					+ "/" + mActor.getActorLimit());
		}
	}

	@Override
	public void onClosed() {
		// Clearing here and nulling list means the next refresh starts with a server request.
		listBox.clearChild();
		actorContList.clear();
		actorList.clear();
		list = null;
	}

	/** 刷新天人列表 */
	@Override
	public void refresh() {
		/* 如果列表还未取得，发送刷新协议 */
		AccountActor mActor = AccountActorDelegate.instance.mAccountActor();
		// Returns after sending; the 8277 reply assigns list and calls refresh again, which then
		// takes the drawing path.
		if (list == null) {
			// 发送刷新请求
			WaitOverlay.addRequest((short) 8276, (short) 8277);
			Packet outgoingMessage = Packet.create((short) 8276);
			GameActivityController.getInstance().getInputManager().send(
					outgoingMessage);
			return;
		}

		/* 显示余额 */
		credit.setText(GameActivityController.getInstance().getString2(
				R.string.rN)
				+ mActor.getHonor());

		/* 显示天人列表 */
		/* 清空历史数据 */
		listBox.clearChild();
		// Rebuilt from scratch, so indexes restart at zero and match the new cells.
		actorContList.clear();
		actorList.clear();
		/* 计算尺寸 */
		int totalWidth = MainHud.instance.width() * 80 / 100 - 30;
		int totalHeight = MainHud.instance.height() * 80 / 100 * 80 / 100;
		rowHeight = totalHeight / 3;
		cellWidth = totalWidth / 4 - 10;
		if (list != null) {
			Partner[][] partnerList = list.getPartners();
			// Rows are added from last to first, so the last row of getPartners ends up at the top.
			// getRowLabels is indexed by the same row.
			int row = partnerList.length - 1;
			int rowH = rowHeight;
			for (; row >= 0; --row) {

				/* 每行容器 */
				Panel rowCont = new Panel();
				// Each row spans the full width and stacks a label strip above a partner strip.
				rowCont.setWidth(totalWidth);
				rowCont.setMargin(15, 5, 0, 0);
				rowCont.setHeight(rowHeight);
				rowCont.setLayoutManager(LayoutStrategies.stackColumn);
				listBox.addItem(rowCont);

				{
					/* 每行的文字标签 */
					{
						Panel textCont = new Panel();
						textCont.setFillParentWidth(true);
						textCont.setFillParentHeight(10);
						textCont.setLayoutManager(LayoutStrategies.stretchRow);
						rowCont.addChild(textCont);
						TextLabel levelL = new TextLabel(
								GameActivityController.getInstance()
										.getString2(R.string.rO)
										+ list.getRowLabels()[row], Color.GREEN, 18);
						levelL.setClipToContent(true);
						levelL.setVAlign(VAlign.Center);
						textCont.addChild(levelL);
						Component hline = new Component();
						hline.setHeight(1);
						hline.setMargin(10, 0, 0, 0);
						hline.setSkin(new ColorBox(-6462164));
						hline.setVAlign(VAlign.Center);
						textCont.addChild(hline);
					}
					/* 包含天人容器 */
					Panel _pCont = new Panel();
					// The partner strip fills 90% of the row height, under the 10% label strip
					// above it.
					_pCont.setFillParent(100, 90);
					rowCont.addChild(_pCont);
					_pCont.setLayoutManager(LayoutStrategies.stackRow);
					/* 添加天人或提示无天人 */
					if (partnerList[row] != null
							&& partnerList[row].length != 0) {
						int col = 0;
						for (; col < partnerList[row].length; ++col) {
							// Partners are appended row by row from last to first and left to
							// right within a row, the same order as actorContList.
							actorList.add(partnerList[row][col]);
							Panel aCont = createPartnerCont(partnerList[row][col]);
							actorContList.add(aCont);
							_pCont.addChild(aCont);
						}
					} else {
						TextLabel label = new TextLabel(
								GameActivityController.getInstance()
										.getString2(R.string.rL), Color.WHITE,
								18);
						label.setClipToContentWidth(true);
						label.setFillParentHeight(true);
						label.setMargin(50, 0, 0, 0);
						label.setContentVAlign(VAlign.Center);
						_pCont.addChild(label);
					}
				}
			}

		}
		/* 设置当前可拥有的天人个数 */
		count.setText(GameActivityController.getInstance().getString2(
				R.string.rK)
				+ (mActor.getActors().length - 1)
				+ "/" + mActor.getActorLimit());
	}

	/** 创建天人显示的容器 */
	private Panel createPartnerCont(Partner partner) {
		Panel part = new Panel();
		part.setMargin(0, 5, 0, 0);
		part.setFillParentHeight(true);
		part.setWidth(cellWidth);
		{
			// The whole cell's touch action is bound to this partner, separate from the recruit
			// button.
			RecruitPartnerClickAction clickAction = new RecruitPartnerClickAction(
					part);
			clickAction.setActor(partner);
			part.setOnTouchClickAction(clickAction);
		}
		part.setLayoutManager(LayoutStrategies.stackRow);
		{
			// 天人头像
			Component icon = new Component();
			icon.setSize(56, 56);
			icon.setVAlign(VAlign.Center);
			icon.setMargin(0, 10, 0, 0);
			icon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(partner
					.getIconId())));
			part.addChild(icon);

			// 名字 等级 招募按钮
			Panel textCont = new Panel();
			textCont.setFillParent(60, 100);
			textCont.setLayoutManager(LayoutStrategies.stretchColumn);
			part.addChild(textCont);
			// 名字
			TextLabel name = new TextLabel(partner.getName());
			name.setFillParent(100, 33);
			name.setTextColor(Color.WHITE);
			name.setTextSize(20);
			name.setContentHAlign(HAlign.Center);
			textCont.addChild(name);
			// 等级
			TextLabel level = new TextLabel(
					GameActivityController.getInstance().getString2(
							R.string.aS)
							+ ActorInfo.formatLevel((int) partner.getLevel()));
			level.setFillParent(100, 33);
			level.setTextColor(-16724737);
			level.setTextSize(18);
			level.setContentHAlign(HAlign.Center);
			textCont.addChild(level);
			// 招募按钮
			if (partner.getRecruitId() > 0) {
				TextButton btn = new TextButton(
						partner.isRecruited() ? BUT_NAMES[1] : BUT_NAMES[0]);
				btn.setSize(60, 30);
				btn.setHAlign(HAlign.Center);
				btn.setVAlign(VAlign.Center);
				// 根据情况，设置是否能招募
				int condition = partner.getRequiredLevel();
				AccountActor mActor = AccountActorDelegate.instance
						.mAccountActor();
				if (condition > mActor.getLevel()) {
					btn.setEnabled(false);
				} else {
					int cost = partner.getCost();
					int s = mActor.getHonor();
					if (cost > s) {
						btn.setEnabled(false);
					}
				}
				// A disabled button is given no click action.
				if (btn.isEnabled()) {
					btn.setOnTouchClickAction(new RecritAction(partner));
				}
				textCont.addChild(btn);
			}
		}
		return part;
	}

	/**
	 * One handler serves both codes bound in the constructor; other codes fall through and are
	 * still consumed.
	 */
	private ClickAction netAction = new ClickAction() {
		public void execute(BaseEvent e) {
			NetEvent ne = (NetEvent) e;
			switch (ne.packet.getCode()) {
			case 8277:
				// Each 8277 reply replaces any earlier group outright.
				list = new PartnerGroup();
				ne.packet.read(list);
				refresh();
				break;
			case 8279:
				// delActor only uses the id of this partner.
				Partner actor = new Partner();
				ne.packet.read(actor);
				delActor(actor);
				break;
			}
			e.consume();
		}
	};

	private RecruitPartnerView(){
		// Takes 80% of the parent in both directions, centered.
		setFillParent(80, 80);
		setAlign(HAlign.Center, VAlign.Center);
		setTitle(GameActivityController.getInstance().getString2(
				R.string.rI));
		container = new Panel();
		container.setFillParent(true);
		container.setLayoutManager(LayoutStrategies.stretchColumn);
		addClientItem(container);
		listBox = new FocusGroup();
		// The list takes 80% of the height; descCont below shows balance, description and count.
		listBox.setFillParent(100, 80);
		listBox.setHorizontalScrollable(false);
		container.addChild(listBox);
		{
			/* 描述容器 */
			descCont = new Panel();
			descCont.setFillParentWidth(true);
			container.addChild(descCont);

			/* 余额 */
			credit = new TextLabel(GameActivityController.getInstance()
					.getString2(R.string.rN) + "0");
			credit.setClipToContent(true);
			credit.setAlign(HAlign.Left, VAlign.Center);
			credit.setTextSize(20);
			credit.setMargin(15, 0, 0, 0);
			credit.setTextColor(0xff42ff00);
			descCont.addChild(credit);

			/* 中间描述 */
			TextLabel tL = new TextLabel(GameActivityController
					.getInstance().getString2(R.string.rJ), Color.WHITE, 20);
			tL.setClipToContent(true);
			tL.setAlign(HAlign.Center, VAlign.Center);
			descCont.addChild(tL);

			/* 天人数量 */
			AccountActor mActor = AccountActorDelegate.instance
					.mAccountActor();
			count = new TextLabel(GameActivityController.getInstance()
					.getString2(R.string.rK)
					+ (mActor.getActors().length - 1)
					+ "/" + mActor.getActorLimit());
			count.setClipToContent(true);
			count.setAlign(HAlign.Right, VAlign.Center);
			count.setTextSize(20);
			count.setMargin(0, 0, 15, 0);
			count.setTextColor(-4096);
			descCont.addChild(count);
		}

		/* 绑定网络消息处理 */
		this.bindAction(NetEvent.toKey((short) 8277), netAction);
		this.bindAction(NetEvent.toKey((short) 8279), netAction);
	}

}
