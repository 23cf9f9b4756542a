/*
 * Dialog that lists friends and lets the player invite one as a convoy helper. setFriend fills a
 * focus list with one row per friend. A row's button sends an invite packet and opens a waiting
 * ConfirmPanel, whose cancel sends a cancel packet. The reply packet, code 13328, closes that
 * waiting panel and shows a message, and it also closes the dialog when the result is 0. The
 * waiting panel is held in timeWaitWnd, which the dialog and every row share.
 */
package game.ui.convoy;

import model.bean.Friend;
import proto.player.FriendListData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.ConfirmPanel;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.layout.LayoutStrategies;
import app.ui.widget.Dialogs;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;

import game.control.ThemeDialog;
import game.ui.content.StrokeContent;

//邀请好友确认

public class ConvoyHelperView extends ThemeDialog {

	private static final String[] TITLES = new String[]{GameActivityController.getInstance().getString2(R.string.ds), GameActivityController.getInstance().getString2(R.string.dt), GameActivityController.getInstance().getString2(R.string.du), GameActivityController.getInstance().getString2(R.string.dv)};
	public static ConvoyHelperView instance = new ConvoyHelperView();
	/**
	 * Integer arithmetic gives 100 / 100 = 1, then 1 * 15 = 15, so each of the four columns takes
	 * 15 percent of the row width.
	 */
	private static final byte PERC = 100 / 100 * 15;

	ConfirmPanel timeWaitWnd;

	/**
	 * The layout is a column panel at 99 percent of the dialog, with a 15-percent header row of
	 * column titles above an 85-percent list.
	 */
	ConvoyHelperView() {
		this.setFillParent(60, 60);
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setTitle(GameActivityController.getInstance().getString2(R.string.dw));
		this.setLayer(EffectLayer.Layer.top);

		Panel panel = new Panel();
		panel.setLayoutManager(LayoutStrategies.stackColumn);
		panel.setFillParent(99, 99);
		panel.setAlign(HAlign.Center, VAlign.Center);
		panel.setSkin(new StrokeContent(0xe3000000, 0xff987744));
		this.addClientItem(panel);

		Panel pTitle = new Panel();
		pTitle.setFillParent(100, 15);
		pTitle.setLayoutManager(LayoutStrategies.stackRow);
		panel.addChild(pTitle);

		for (int i = 0; i < TITLES.length; i++) {
			TextLabel lab = new TextLabel(TITLES[i], 0xfff39800, 18);
			lab.setFillParent(PERC, 100);
			lab.setContentHAlign(HAlign.Center);
			pTitle.addChild(lab);
		}

		list = new FocusGroup();
		list.setFillParent(100, 85);
		list.setHorizontalScrollable(false);
		panel.addChild(list);

		// Registers netAction for reply packets with code 13328.
		bindAction(NetEvent.toKey((short) 13328), netAction);
	}

	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			Packet pk = ((NetEvent) event).packet;
			switch (pk.getCode()) {
			case 13328:
				Friend m = new Friend();
				// The waiting panel is dropped before the result is checked, so it closes whatever
				// the result is.
				pk.read(m);
				if (timeWaitWnd != null)
					timeWaitWnd.close();
				timeWaitWnd = null;
				// Result 0 shows one message and closes the dialog, and result 1 shows another and
				// leaves it open; any other result falls through and only consumes the event.
				switch (m.getResult()) {
				case 0:
					Dialogs.showMessage("@{#FFFFFF00}" + m.getName() + "@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.dx));
					close();
					event.consume();
					return;
				case 1:
					Dialogs.showMessage("@{#FFFFFF00}" + m.getName() + "@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.dy));
					event.consume();
					return;
				}
				break;
			}
			event.consume();
		}

	};

	FocusGroup list;

	/**
	 * Rebuilds the list from scratch, with one FriendItem per entry in the order the array gives.
	 */
	void setFriend(FriendListData m) {
		list.clearChild();
		Friend[] pls = m.getFriends();
		for (int i = 0; i < pls.length; i++) {
			FriendItem fi = new FriendItem();
			fi.setFriend(pls[i]);
			list.addItem(fi);
		}
	}

	/**
	 * One list row: a right-aligned invite button over a row of four centred labels that match the
	 * header columns.
	 */
	class FriendItem extends Panel {
		TextLabel[] labels = new TextLabel[TITLES.length];
		TextButton button;

		FriendItem() {
			setFillParent(100, 15);
			button = new TextButton(GameActivityController.getInstance().getString2(R.string.dz));
			button.setSize(86, 36);
			button.setOnTouchClickAction(action);
			button.setAlign(HAlign.Right, VAlign.Center);
			this.addChild(button);

			Panel plb = new Panel();
			plb.setFillParent(true);
			plb.setLayoutManager(LayoutStrategies.stackRow);
			this.addChild(plb);
			for (int i = 0; i < labels.length; i++) {
				labels[i] = new TextLabel("", 0xffffffff, 18);
				labels[i].setFillParent(PERC, 100);
				labels[i].setContentHAlign(HAlign.Center);
				plb.addChild(labels[i]);
			}
		}

		ClickAction action = new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				// Code 13327 carries the friend record; the waiting panel built below is what the
				// 13328 reply or cancelAction later closes.
				Packet pk = Packet.create((short) 13327);
				friend.getId();
				friend.getServerId();
				pk.write(friend);
				GameActivityController.getInstance().getInputManager().send(pk);
				timeWaitWnd = new ConfirmPanel();
				// The prompt interleaves colour markup with text and takes the convoy name and its
				// colour from ConvoySelectView's current selection.
				String tip = "@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.dA) + "@{#FFFFFF00}" + friend.getName() + "@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.dn) + "@{#" + ConvoySelectView.COLOR_STR[ConvoySelectView.instance.select] + "}" + 
						ConvoySelectView.NAME[ConvoySelectView.instance.select] + "@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.do_) + "@{#FFFFFF00}" + friend.getName() + 
						"@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.dp);
				TextButton button = new TextButton(GameActivityController.getInstance().getString2(R.string.dq));
				button.setSize(100, 36);
				button.setOnTouchClickAction(cancelAction);
				timeWaitWnd.showConfirm(tip, GameActivityController.getInstance().getString2(R.string.dr), button, cancelAction);
				timeWaitWnd.open(true);

				// 发邀请 等待响应
				event.consume();
			}
		};

		// 取消请求 把好友信息发回去
		ClickAction cancelAction = new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				// Code 13326 withdraws the invite using the same friend record; a null event is
				// tolerated.
				Packet pk = Packet.create((short) 13326);
				friend.getId();
				friend.getServerId();
				pk.write(friend);
				GameActivityController.getInstance().getInputManager().send(pk);
				timeWaitWnd.close();
				timeWaitWnd = null;
				if (event != null)
					event.consume();
			}
		};

		/**
		 * Set by setFriend; both actions read it, so a row must be filled before its button is
		 * pressed.
		 */
		Friend friend;

		void setFriend(Friend f) {
			friend = f;
			labels[0].setText(f.getName());
			labels[1].setText(f.getLevel() + GameActivityController.getInstance().getString2(R.string.gv));
			labels[2].setText(model.actor.ActorInfo.getProfessionName(f.getProfession()));
			labels[3].setText(f.getDetail());
		}

	}

}
