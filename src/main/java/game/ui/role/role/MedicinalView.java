/*
 * Shows growth-medicine usage for the role selected in RoleView, in three tabs of six rows, each
 * row holding a name, a used/max count, a growth total, a progress bar and a button. Each tab body
 * is a medicinalPlan. MedicinalView.refresh takes the role from RoleView and redraws only the
 * selected tab's body. Pressing a row's button sends request 8265 with the actor id, tab and row,
 * then disables the button. refreshAction, bound to dock events 8191 and 8265, redraws the view
 * and re-enables the buttons of the current tab. initialize creates tabs, so it must run before
 * any refresh.
 */
package game.ui.role.role;

import android.graphics.Color;

import model.actor.ActorInfo;
import model.actor.MedicineMessage;
import core.state.FunctionStates;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.event.dock.DockEvent;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.ui.widget.Panel;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.skin.ProgressInsideSkin;
import game.ui.skin.XmlResManager;
import game.ui.skin.XmlSkin;

public class MedicinalView extends LinkedDialog {
	/**
	 * 单例
	 */
	public static final MedicinalView instance = new MedicinalView();
	/** 成长丹页面的标签 */
	private static final String[] TABS = {
			GameActivityController.getInstance().getString2(R.string.sh),
			GameActivityController.getInstance().getString2(R.string.ss),
			GameActivityController.getInstance().getString2(R.string.sD) };
	/**
	 * 各成长丹的等级
	 */
	public static final String[] LEVEL = {
			GameActivityController.getInstance().getString2(R.string.sO),
			GameActivityController.getInstance().getString2(R.string.sZ),
			GameActivityController.getInstance().getString2(R.string.tc),
			GameActivityController.getInstance().getString2(R.string.td),
			GameActivityController.getInstance().getString2(R.string.te),
			GameActivityController.getInstance().getString2(R.string.tf) };
	/**
	 * 各成长丹的图标
	 */
	public static final short[] ICON = { 501, 501, 504, 504, 507, 507, 503,
			503, 506, 506, 509, 509, 502, 502, 505, 505, 508, 508 };
	/**
	 * 各等级丹第一颗的成长值
	 */
	public static final byte[] BASE_VALUES = { 12, 18, 24, 30, 36, 42 };
	/**
	 * 每多一颗减掉3点
	 */
	private static final byte MEDICINE_PERADD_VALUE = 3;
	/**
	 * 当前的Actor
	 */
	private ActorInfo actor;
	/**
	 * 标签选项卡
	 */
	TabView tabs;

	/**
	 * 一个标签页
	 */
	class medicinalPlan extends Panel {
		/**
		 * 每一条的容器
		 */
		Panel[] conts = new Panel[6];
		/**
		 * 丹药名称
		 */
		private TextLabel[] labels = new TextLabel[6];
		/**
		 * 丹药个数
		 */
		private TextLabel[] nums = new TextLabel[6];
		/**
		 * 成长值
		 */
		private TextLabel[] values = new TextLabel[6];
		/**
		 * 进度条容器
		 */
		private Component[] progress = new Component[6];
		/**
		 * 进度条背景
		 */
		private ProgressInsideSkin[] skins = new ProgressInsideSkin[6];
		/**
		 * 补充丹药按钮
		 */
		TextButton[] button = new TextButton[6];
		/**
		 * 补充丹药按钮动作
		 */
		private UseMedicineAction[] actions = new UseMedicineAction[6];

		/**
		 * b is the tab number: it picks this tab's six icons at ICON[b*6+i] and later becomes the
		 * type sent by each button. Example: tab 1, row 2 gives index 8, icon 506.
		 */
		medicinalPlan(byte b) {
			index = b;
			setLayoutManager(LayoutStrategies.stackColumn);

			for (int i = 0; i < conts.length; i++) {
				conts[i] = new Panel();
				conts[i].setFillParentWidth(true);
				conts[i].setHeight(46);
				conts[i].setMargin(0, 5, 0, 0);
				conts[i].setLayoutManager(LayoutStrategies.stackRow);
				Component con = new Component();
				con.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1),
						ResManager.loadBitmap_ImgUi(12)));
				con.setSize(46, 46);
				con.setMargin(5, 0, 0, 0);
				conts[i].addChild(con);
				con.setContent(new BitmapWidget(ResManager
						.loadBitmap_IconItem(ICON[b * 6 + i])));
				addChild(conts[i]);
				
				Panel valueCont = new Panel();
				valueCont.setMargin(5, 0, 0, 0);
				valueCont.setFillParentHeight(true);
				valueCont.setWidth(150);
				valueCont.setLayoutManager(LayoutStrategies.stackColumn);
				conts[i].addChild(valueCont);
				
				Panel descript = new Panel();
				descript.setFillParentWidth(true);
				descript.setHeight(20);
				descript.setLayoutManager(LayoutStrategies.stackRow);
				valueCont.addChild(descript);

				labels[i] = new TextLabel();
				labels[i].setClipToContent(true);
				labels[i].setTextColor(Color.WHITE);
				labels[i].setTextSize(16);
				descript.addChild(labels[i]);

				nums[i] = new TextLabel();
				nums[i].setClipToContent(true);
				nums[i].setTextColor(Color.WHITE);
				nums[i].setTextSize(16);
				nums[i].setMargin(5, 0, 0, 0);
				descript.addChild(nums[i]);

				values[i] = new TextLabel();
				values[i].setClipToContent(true);
				values[i].setTextColor(Color.GREEN);
				values[i].setTextSize(16);
				values[i].setMargin(5, 0, 0, 0);
				descript.addChild(values[i]);
				
				progress[i] = new Component();
				progress[i].setFillParentWidth(true);
				progress[i].setHeight(20);
				progress[i].setMargin(0, 2, 0, 0);
				progress[i].setContent(XmlSkin.load(R.drawable.fL));
				skins[i] = new ProgressInsideSkin();
				// A placeholder maximum; refresh replaces it with the maximum from the actor's
				// medicine table.
				skins[i].setMaxCount(i + 2);
				skins[i].setSkin(XmlResManager.load(R.drawable.fK));
				progress[i].setSkin(skins[i]);
				valueCont.addChild(progress[i]);
				
				button[i] = new TextButton(GameActivityController.getInstance()
						.getString2(R.string.rY));
				button[i].setSize(50, 30);
				button[i].setMargin(5, 16, 0, 0);
				actions[i] = new UseMedicineAction(button[i]);
				button[i].setOnTouchClickAction(actions[i]);
				// Hidden until refresh decides whether this row may be used.
				button[i].setVisible(false);
				conts[i].addChild(button[i]);
			}
		}

		/**
		 * Reads the tab currently selected in the view, not this plan's own index; the two agree
		 * because MedicinalView.refresh only refreshes the selected body.
		 */
		public void refresh() {
			// 当前选中的标签
			int index = MedicinalView.this.tabs.getSelectedIndex();
			// 每种成长丹的数据
			byte[][][] data = MedicinalView.this.actor.getMedicines().getTable();
			// 每种成长丹的数量
			short[] num = AccountActorDelegate.instance.mAccountActor().getMedicineCounts()[index];
			// For each row, data[tab][row][0] is the maximum and [1] the number used, shown as
			// "(used/max)". num is the account's stock of that medicine.
			int i, k;
			for (i = 0; i < labels.length; ++i) {
				// 名称标签
				labels[i].setText(LEVEL[i] + TABS[index]);
				// 数量标签
				nums[i].setText("(" + data[index][i][1] + "/" + data[index][i][0]
						+ ")");
				// 成长值
				int sum = 0;
				int pre = BASE_VALUES[i];
				// Each further pill adds 3 less than the one before. Example: row 0 with 3 used
				// gives 12+9+6 = 27, shown as "+27".
				for (k = 0; k < data[index][i][1]; ++k) {
					sum += pre;
					pre -= MEDICINE_PERADD_VALUE;
				}
				// Props are reset on every refresh so the button always sends the currently shown
				// actor.
				actions[i].setProps(actor.getId(), (byte) this.index, (byte) i);
				// 成长值进度条
				values[i].setText("+" + sum);
				skins[i].setMaxCount(data[index][i][0]);
				skins[i].setCurCount(data[index][i][1]);
				// 补充丹药按钮
				if (num[i] > 0) {
					button[i].setEnabled(true);
					button[i].setVisible(true);
				} else {
					if (FunctionStates.instance.isOpen((short) 42)) {
						if (i < 5) {
							button[i].setEnabled(true);
							button[i].setVisible(true);
						} else {
							button[i].setVisible(false);
						}
					} else if (FunctionStates.instance.isOpen((short) 43)) {
						button[i].setEnabled(true);
						button[i].setVisible(true);
					} else {
						button[i].setVisible(false);
					}
				}
			}
		}

		/**
		 * Fixed at construction; it is the type this plan's buttons send.
		 */
		private byte index;
	}

	/**
	 * 补充丹药按钮动作
	 */
	public class UseMedicineAction extends HostedClickAction {
		/**
		 * 补充添加丹药的主将的ID
		 */
		private int actorID;
		/**
		 * 发问丹药的类型
		 */
		private byte type;
		/**
		 * 添加丹药的品质
		 */
		private byte quality;

		public UseMedicineAction(Component host2) {
			super(host2);
		}

		public void execute(BaseEvent e) {
			// Checked only when the JVM runs with assertions enabled.
			assert (actorID != 0 && host instanceof TextButton);
			// Hidden buttons ignore clicks, which matters because refreshAction re-enables hidden
			// buttons too.
			if (!host.isVisible()) {
				return;
			}
			TextButton button = (TextButton) host;
			if (button.isEnabled()) {
				// 发送请求
				Packet pkt = Packet.create((short) 8265);
				MedicineMessage message = new MedicineMessage();
				message.setActorId(actorID);
				message.setType(type);
				message.setQuality(quality);
				message.finish();
				pkt.write(message);
				GameActivityController.getInstance().getInputManager().send(pkt);
				// 让这个按钮不可以再用，要等响应后再激活
				button.setEnabled(false);
			}
		}

		/**
		 * 选择角色和对应的丹药为给这个Action赋值
		 */
		public void setProps(int seledRole, byte selectedTab, byte i) {
			actorID = seledRole;
			type = selectedTab;
			quality = i;
		}
	}

	/**
	 * 道具广播响应，或按钮激活
	 */
	private ClickAction refreshAction = new ClickAction() {
		public void execute(BaseEvent e) {
			MedicinalView.this.refresh();
			int i = MedicinalView.this.tabs.getSelectedIndex();
			medicinalPlan plan = (medicinalPlan) MedicinalView.this.tabs
					.getBody(i);
			// Enables all six buttons of the selected tab, undoing the disable done after each
			// send, then relies on the visibility check in execute.
			for (int k = 0; k < plan.conts.length; ++k) {
				plan.button[k].setEnabled(true);
			}
		}
	};

	/**
	 * 选择标签事件
	 */
	private ClickAction selectAction = new ClickAction() {
		// Switching tabs redraws the newly selected body.
		public void execute(BaseEvent e) {
			MedicinalView.this.refresh();
		}
	};

	private MedicinalView(){
		setAlign(HAlign.Center, VAlign.Center);
		// Fixed 280×400, centered.
		setSize(280, 400);
	}

	@Override
	public void initialize() {
		/**
		 * 标签栏
		 */
		tabs = new TabView();
		{
			tabs.setHeight(356);
			tabs.setFillParentWidth(true);
			tabs.setPosition((byte) 0);
			tabs.setMargin(5, 5, 0, 0);
			tabs.setSkin(new TabView.TabPainter());
			tabs.setBarSize(26);
			tabs.setSelectListener(selectAction);
			// Heads start as empty components; the labels set below follow the TABS order.
			tabs.addTab(new Component(), new medicinalPlan((byte) 0));
			tabs.addTab(new Component(), new medicinalPlan((byte) 1));
			tabs.addTab(new Component(), new medicinalPlan((byte) 2));

			Component head = tabs.getHead(0);
			app.widget.text.TextLabel text = new app.widget.text.TextLabel(TABS[0]);
			text.setVAlign(VAlign.Center);
			text.setHAlign(HAlign.Center);
			text.setTextColor(Color.WHITE);
			head.setContent(text);
			head.setWidth(90);

			head = tabs.getHead(1);
			text = new app.widget.text.TextLabel(TABS[1]);
			text.setVAlign(VAlign.Center);
			text.setHAlign(HAlign.Center);
			text.setTextColor(Color.WHITE);
			head.setContent(text);
			head.setWidth(90);

			head = tabs.getHead(2);
			text = new app.widget.text.TextLabel(TABS[2]);
			text.setVAlign(VAlign.Center);
			text.setHAlign(HAlign.Center);
			text.setTextColor(Color.WHITE);
			head.setContent(text);
			head.setWidth(90);

			addClientItem(tabs);
		}
		/* 主将界面共存 */
		this.addCoexistView(RoleView.instance);
		/* 绑定道具广播协议消息 */
		this.bindAction(DockEvent.toKey((short) 8191),
				refreshAction);
		// Both codes, the item broadcast and the medicine reply, go through refreshAction, so a
		// reply redraws the view and re-enables the buttons.
		this.bindAction(DockEvent.toKey((short) 8265),
				refreshAction);
	}

	@Override
	protected void refresh() {
		/* 显示对应的角色，调用角色界面的 */
		this.setActor(RoleView.instance.getSelectRole());
		// With no selected role, actor becomes null and the tabs keep their previous contents.
		if (null != actor) {
			int index = tabs.getSelectedIndex();
			medicinalPlan mp2 = (medicinalPlan) tabs.getBody(index);
			mp2.refresh();
		}
	}

	public void setActor(ActorInfo actor) {
		// The title changes only for a non-null actor, but the field is always assigned.
		if (null != actor) {
			this.setTitle(actor.getName()
					+ GameActivityController.getInstance().getString2(R.string.rX));
		}
		this.actor = actor;
	}
}
