/*
 * Builds a single shared dialog for choosing one of five convoy types: four image tiles, a
 * separate fifth tile with its own button, and a panel with details, a refresh button and a friend
 * slot. refresh() copies the current convoy info from JJCDataDelegate into the labels and
 * red-outlines the tile for the index in select. Server replies with codes 13320 and 13324, bound
 * in the constructor, go to netAction, which moves the outline or opens the friend helper list.
 * Buttons send request packets, and paid refreshes first pass through the shared ExpensesDialog
 * while the matching ExpensesConst flag is set. The select field is shared by all of these and
 * indexes NAME and COLOR_STR.
 */
package game.ui.convoy;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.ColorTextView;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.ui.widget.EffectLayer.Layer;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import game.control.ThemeDialog;
import game.data.delegate.AccountActorDelegate;
import game.data.delegate.JJCDataDelegate;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.helper.ExpensesConst;
import game.ui.helper.ExpensesDialog;

import model.convoy.ConvoyData;
import proto.convoy.ConvoyInfo;
import proto.player.FriendListData;

public class ConvoySelectView extends ThemeDialog {
	/**
	 * Display names per convoy type, indexed by select from 0 to 4, resolved once at class load
	 * through the controller singleton.
	 */
	public static final String[] NAME = { GameActivityController.getInstance().getString2(R.string.dW), GameActivityController.getInstance().getString2(R.string.ed), GameActivityController.getInstance().getString2(R.string.ee), GameActivityController.getInstance().getString2(R.string.ef), GameActivityController.getInstance().getString2(R.string.eg) };
	/**
	 * ARGB hex colours, one per type in the same order as NAME, spliced into the @{#...} markup of
	 * the rich text labels.
	 */
	public static final String[] COLOR_STR = { "FFFFFFFF", "FF22AC38", "FF00AEEF", "FFFF00FF", "FFFFF200" };
	/**
	 * Created eagerly, and the constructor is private, so every caller shares this dialog and its
	 * select state.
	 */
	public static ConvoySelectView instance = new ConvoySelectView();
	/**
	 * Tiles for types 0 to 3 only; type 4 is shown by com_max instead.
	 */
	Component[] items = new Component[4];
	private ClickAction friendAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			// Tells WaitOverlay that reply 13324 is expected for request 13323; that reply is
			// handled by netAction.
			WaitOverlay.addRequest((short) 13323, (short) 13324);
			Packet send_packet = Packet.create((short) 13323);
			GameActivityController.getInstance().getInputManager().send(send_packet);
			event.consume();
		}
	};
	private ClickAction netAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			Packet packet = ((NetEvent) event).packet;
			ConvoyData data = null;
			switch (packet.getCode()) {
			// The server confirms a convoy type. The outline is cleared from the old tile, select
			// takes data.getType(), and both headings are recoloured with that type's name and
			// colour.
			case 13320:
				data = new ConvoyData();
				packet.read(data);
				items[select].setSkin(null);
				select = data.getType();
				title.setText("@{#ff987744}" + GameActivityController.getInstance().getString2(R.string.ea) + "@{#" + COLOR_STR[select] + "}[" + NAME[select] + "]");
				rich_type.setText("@{#ff987744}" + GameActivityController.getInstance().getString2(R.string.dR) + "@{#" + COLOR_STR[select] + "}[" + NAME[select] + "]");
				// Type 4 lives on com_max rather than in items, so normal refresh is disabled,
				// com_max gets the outline and its button is hidden.
				if (select == 4) {
					but_refresh.setEnabled(false);
					com_max.setSkin(new StrokeContent(0, 0xffff0000));
					if (but_max.isVisible())
						but_max.setVisible(false);
				} else
					items[select].setSkin(new StrokeContent(0, 0xffff0000));
				event.consume();
				break;
			// For a friend list reply, a null list shows a toast; otherwise the list is handed to
			// ConvoyHelperView, which is then opened.
			case 13324:
				FriendListData info = new FriendListData();
				packet.read(info);
				if (info.getFriends() == null)
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.eb));
				else {
					ConvoyHelperView.instance.setFriend(info);
					ConvoyHelperView.instance.open(true);
				}
				break;

			}
		}
	};
	/**
	 * Button under com_max that sends packet 13321; it is hidden while select is 4 and shown again
	 * by refresh().
	 */
	TextButton but_max;
	Component com_max;
	RichTextView title;
	/**
	 * Current convoy type from 0 to 4; it indexes NAME and COLOR_STR and, when below 4, items.
	 */
	byte select;
	private Panel maxItem;
	private TextButton but_convot;
	private ColorTextView richLabel;
	TextButton but_refresh;
	private Panel cont_info;
	RichTextView rich_type;
	private RichTextView rich_time;
	private RichTextView rich_reward;
	private TextLabel rich_friend;
	private TextButton but_friend;

	/**
	 * Lays out the dialog once: heading, the row of five tiles, then a bordered panel with the
	 * start button, the refresh column and the info column. It finally binds both reply codes to
	 * netAction.
	 */
	private ConvoySelectView() {
		setLayer(Layer.top);
		setAlign(HAlign.Center, VAlign.Center);
		setFillParent(80, 90);
		setTitle(GameActivityController.getInstance().getString2(R.string.eh));
		Panel panl = new Panel();
		panl.setSkin(new ColorBox(0xe3000000));
		panl.setFillParent(true);
		panl.setLayoutManager(DockLayouts.dockFill);
		addClientItem(panl);
		title = new RichTextView(GameActivityController.getInstance().getString2(R.string.ei), 0xff987744, 20);
		title.setWidth(180);
		title.setHAlign(HAlign.Center);
		title.setClipToContentHeight(true);
		panl.addChild(title);
		Panel conts = new Panel();
		conts.setSize(550, 100);
		conts.setHAlign(HAlign.Center);
		conts.setMargin(0, 10, 0, 0);
		panl.addChild(conts);
		Panel cont1 = new Panel();
		cont1.setFillParent(true);
		cont1.setLayoutManager(LayoutStrategies.stackRow);
		conts.addChild(cont1);
		// Tile i loads image 301 + i, so it shows the same bitmap Convoyer draws for type i.
		for (int i = 0; i < items.length; i++) {
			items[i] = new Component();
			BitmapWidget skin = new BitmapWidget(ResManager.loadBitmap_ImgUi(i + 301));
			skin.setVAlign(VAlign.Bottom);
			items[i].setContent(skin);
			items[i].setFillParentWidth(20);
			items[i].setHeight(93);
			cont1.addChild(items[i]);
		}
		// Type 0 is outlined by default until refresh() reads the real selection.
		items[0].setSkin(new StrokeContent(0, 0xffff0000));
		select = 0;
		maxItem = new Panel();
		maxItem.setFillParent(20, 100);
		cont1.addChild(maxItem);
		com_max = new Component();
		com_max.setFillParentWidth(true);
		com_max.setHeight(93);
		// Image 305 is 301 + 4, the bitmap for type 4.
		BitmapWidget skin = new BitmapWidget(ResManager.loadBitmap_ImgUi(305));
		skin.setTileMode((byte) -1);
		com_max.setContent(skin);
		maxItem.addChild(com_max);
		but_max = new TextButton(GameActivityController.getInstance().getString2(R.string.ej));
		but_max.setSize(60, 36);
		but_max.setAlign(HAlign.Center, VAlign.Bottom);
		but_max.setMargin(0, 0, 0, -15);
		but_max.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				if (but_max.isEnabled()) {
					// While convoyMaxRefresh is true, a confirmation is opened first, showing the
					// max refresh cost and the player's real money; otherwise the request goes out
					// at once.
					if (ExpensesConst.convoyMaxRefresh) {
						ConvoyInfo info = JJCDataDelegate.instance.getConvoyInfo();
						StringBuffer sb = new StringBuffer().append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.ek)).append("@{#FFFFFF00}").
								append(info.getMaxRefreshCost()).append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.ct)).append("@{#FFFFFF00}").append(AccountActorDelegate.instance.mAccountActor().getRealMoney()).append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.cu));
						ExpensesDialog.instance.setInfo(GameActivityController.getInstance().getString2(R.string.dM), sb.toString());
						// ExpensesDialog is also used by but_refresh, so its buttons are cleared
						// before this click's actions are added.
						ExpensesDialog.instance.clearBtnArea();
						ExpensesDialog.instance.addAction(new ClickAction() {
							@Override
							public void execute(final BaseEvent event) {
								// Stores only the checkbox choice: a ticked box clears
								// convoyMaxRefresh, so later clicks skip the confirmation.
								ExpensesConst.convoyMaxRefresh = !ExpensesDialog.instance.getChoiceSelect();
							}
						});
						ExpensesDialog.instance.addAction(new ClickAction() {
							@Override
							public void execute(final BaseEvent event) {
								// Cost and money are read again when confirming. If money is
								// short, nothing is sent and the flag keeps its value.
								if (JJCDataDelegate.instance.getConvoyInfo().getMaxRefreshCost() > AccountActorDelegate.instance.mAccountActor().getRealMoney())
									GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.dN));
								else {
									Packet send_packet = Packet.create((short) 13321);
									GameActivityController.getInstance().getInputManager().send(send_packet);
									ExpensesConst.convoyMaxRefresh = !ExpensesDialog.instance.getChoiceSelect();
								}
							}
						});
						ExpensesDialog.instance.open(true);
					} else {
						Packet send_packet = Packet.create((short) 13321);
						GameActivityController.getInstance().getInputManager().send(send_packet);
					}
				}
				// The click is consumed whether or not the button is enabled.
				event.consume();
			}
		});
		maxItem.addChild(but_max);
		Panel panel = new Panel();
		panel.setFillParentWidth(98);
		panel.setSkin(new StrokeContent(0, 0xff775d3c));
		panel.setHAlign(HAlign.Center);
		panel.setMargin(0, 20, 0, 0);
		panel.setPadding(10);
		panl.addChild(panel);
		but_convot = new TextButton(GameActivityController.getInstance().getString2(R.string.dO));
		but_convot.setSize(100, 36);
		but_convot.setAlign(HAlign.Center, VAlign.Bottom);
		but_convot.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				// Closes the dialog, then sends 13325 carrying the chosen type and flag 1.
				close();
				Packet packet = Packet.create((short) 13325);
				ConvoyData data = new ConvoyData();
				data.setType(select);
				data.addFlag(1);
				packet.write(data);
				GameActivityController.getInstance().getInputManager().send(packet);
				event.consume();
			}
		});
		panel.addChild(but_convot);
		Panel cont_right = new Panel();
		cont_right.setFillParentWidth(30);
		cont_right.setAlign(HAlign.Right, VAlign.Top);
		cont_right.setMargin(0, 10, 10, 0);
		cont_right.setLayoutManager(LayoutStrategies.stackColumn);
		panel.addChild(cont_right);
		richLabel = new ColorTextView(GameActivityController.getInstance().getString2(R.string.dP), 0xff00ff00, 18);
		richLabel.setClipToContent(true);
		richLabel.setHAlign(HAlign.Center);
		cont_right.addChild(richLabel);
		but_refresh = new TextButton(GameActivityController.getInstance().getString2(R.string.dM));
		but_refresh.setSize(100, 36);
		but_refresh.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				if (but_refresh.isEnabled()) {
					// This follows the same flow as but_max, but with the normal refresh cost, the
					// convoyNormalRefresh flag and packet 13319. A lack of money shows a message
					// dialog here instead of a toast.
					if (ExpensesConst.convoyNormalRefresh) {
						ConvoyInfo info = JJCDataDelegate.instance.getConvoyInfo();
						StringBuffer sb = new StringBuffer().append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.ek)).append("@{#FFFFFF00}").
								append(info.getRefreshCost()).
								append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.ct)).append("@{#FFFFFF00}").append(AccountActorDelegate.instance.mAccountActor().getRealMoney()).append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.cu));
						ExpensesDialog.instance.setInfo(GameActivityController.getInstance().getString2(R.string.dM), sb.toString());
						ExpensesDialog.instance.clearBtnArea();
						ExpensesDialog.instance.addAction(new ClickAction() {
							@Override
							public void execute(final BaseEvent event) {
								ExpensesConst.convoyNormalRefresh = !ExpensesDialog.instance.getChoiceSelect();
							}
						});
						ExpensesDialog.instance.addAction(new ClickAction() {
							@Override
							public void execute(final BaseEvent event) {
								if (JJCDataDelegate.instance.getConvoyInfo().getRefreshCost() > AccountActorDelegate.instance.mAccountActor().getRealMoney())
									Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.dN));
								else {
									Packet send_packet = Packet.create((short) 13319);
									GameActivityController.getInstance().getInputManager().send(send_packet);
									ExpensesConst.convoyNormalRefresh = !ExpensesDialog.instance.getChoiceSelect();
								}
							}
						});
						ExpensesDialog.instance.open(true);
					} else {
						Packet send_packet = Packet.create((short) 13319);
						GameActivityController.getInstance().getInputManager().send(send_packet);
					}
				}
				event.consume();
			}
		});
		but_refresh.setHAlign(HAlign.Center);
		cont_right.addChild(but_refresh);
		TextLabel tips = new TextLabel(GameActivityController.getInstance().getString2(R.string.dQ), 0xfffff000, 18);
		tips.setClipToContent(true);
		tips.setHAlign(HAlign.Center);
		tips.setMargin(0, 10, 0, 0);
		// The column height is set by hand: tips height plus the 36-pixel button plus the 10-pixel
		// tips margin. For example, tips of 24 give 70.
		cont_right.setHeight(tips.height() + 36 + 10);
		cont_right.addChild(tips);
		cont_info = new Panel();
		cont_info.setFillParentWidth(80);
		cont_info.setMargin(0, 10, 0, 0);
		cont_info.setLayoutManager(LayoutStrategies.stackColumn);
		panel.addChild(cont_info);
		rich_type = new RichTextView(GameActivityController.getInstance().getString2(R.string.dR), 0xffff6c00, 18);
		rich_type.setFillParentWidth(true);
		rich_type.setClipToContentHeight(true);
		cont_info.addChild(rich_type);
		rich_time = new RichTextView(GameActivityController.getInstance().getString2(R.string.dS), 0xffffffff, 18);
		rich_time.setMargin(0, 5, 0, 0);
		rich_time.setFillParentWidth(true);
		rich_time.setClipToContentHeight(true);
		cont_info.addChild(rich_time);
		rich_reward = new RichTextView(GameActivityController.getInstance().getString2(R.string.dT), 0xffffffff, 18);
		rich_reward.setMargin(0, 5, 0, 0);
		rich_reward.setFillParentWidth(true);
		rich_reward.setClipToContentHeight(true);
		cont_info.addChild(rich_reward);

		Panel panel_friend = new Panel();
		panel_friend.setFillParentWidth(true);
		panel_friend.setHeight(36);
		panel_friend.setMargin(0, 10, 0, 0);
		panel_friend.setLayoutManager(LayoutStrategies.stackRow);
		cont_info.addChild(panel_friend);

		TextLabel text_friend = new TextLabel(GameActivityController.getInstance().getString2(R.string.dU), 0xffffffff, 18);
		text_friend.setFillParentHeight(true);
		text_friend.setClipToContentWidth(true);
		panel_friend.addChild(text_friend);

		// The trailing spaces pad the placeholder text before the friend button.
		rich_friend = new TextLabel(GameActivityController.getInstance().getString2(R.string.dV) + "   ", 0xffffffff, 18);
		rich_friend.setFillParentHeight(true);
		rich_friend.setClipToContentWidth(true);
		panel_friend.addChild(rich_friend);

		but_friend = new TextButton(GameActivityController.getInstance().getString2(R.string.dX));
		but_friend.setMargin(20, 0, 0, 0);
		but_friend.setSize(100, 36);
		but_friend.setOnTouchClickAction(friendAction);
		panel_friend.addChild(but_friend);

		TextLabel text_friendtip = new TextLabel(GameActivityController.getInstance().getString2(R.string.dY), 0xff00e4ff, 18);
		text_friendtip.setMargin(10, 0, 0, 0);
		text_friendtip.setFillParentHeight(true);
		text_friendtip.setClipToContentWidth(true);
		panel_friend.addChild(text_friendtip);

		RichTextView time_tip = new RichTextView(GameActivityController.getInstance().getString2(R.string.dZ), 0xfffff000, 18);
		time_tip.setFillParentWidth(true);
		time_tip.setClipToContentHeight(true);
		cont_info.addChild(time_tip);

		// Both reply codes share netAction, which switches on the packet code.
		bindAction(NetEvent.toKey((short) 13320), netAction);
		bindAction(NetEvent.toKey((short) 13324), netAction);
	}

	/**
	 * Rebuilds every label from JJCDataDelegate's convoy info. It clears all outlines, shows the
	 * type-4 button again and re-enables refresh, then reads select and outlines that tile. The
	 * convoy info must be loaded before this runs, because each label calls getConvoyInfo().
	 */
	public void refresh() {
		for (int i = 0; i < items.length; i++) {
			items[i].setSkin(null);
		}
		com_max.setSkin(null);
		but_max.setVisible(true);
		but_refresh.setEnabled(true);
		select = JJCDataDelegate.instance.getConvoyInfo().getSelect();
		StringBuilder builder = new StringBuilder();
		builder.append(GameActivityController.getInstance().getString2(R.string.ec));
		// 0xffffff00 is an int, so its decimal value -256 is appended. With a refresh cost of 20,
		// this segment reads @{#-256|20}.
		builder.append("@{#").append(0xffffff00);
		builder.append('|').append(JJCDataDelegate.instance.getConvoyInfo().getRefreshCost()).append('}');
		builder.append(GameActivityController.getInstance().getString2(R.string.rd));
		richLabel.setText(builder.toString());
		title.setText("@{#ffff6c00}" + GameActivityController.getInstance().getString2(R.string.ea) + "@{#" + COLOR_STR[select] + "}[" + NAME[select] + "]");
		rich_type.setText("@{#ffff6c00}" + GameActivityController.getInstance().getString2(R.string.dR) + "@{#" + COLOR_STR[select] + "}[" + NAME[select] + "]");
		builder = new StringBuilder();
		builder.append("@{#ffffffff}");
		builder.append(GameActivityController.getInstance().getString2(R.string.dS));
		builder.append("@{#ff00ff00}");
		builder.append(JJCDataDelegate.instance.getConvoyInfo().getTime());
		rich_time.setText(builder.toString());
		// The same builder is emptied and reused for the reward line.
		builder.delete(0, builder.length());
		builder.append("@{#ffffffff}").append(GameActivityController.getInstance().getString2(R.string.dT)).append("@{#ff00ff00}").append(JJCDataDelegate.instance.getConvoyInfo().getReward());
		rich_reward.setText(builder.toString());
		// The friend slot depends on the stored friend state; see setFriend.
		setFriend(JJCDataDelegate.instance.getConvoyInfo().getFriendState(), JJCDataDelegate.instance.getConvoyInfo().getFriendName());

		// Same type-4 handling as in netAction's 13320 case.
		if (select == 4) {
			but_refresh.setEnabled(false);
			com_max.setSkin(new StrokeContent(0, 0xffff0000));
			if (but_max.isVisible())
				but_max.setVisible(false);
		} else
			items[select].setSkin(new StrokeContent(0, 0xffff0000));
	}

	/**
	 * Rebuilds only the cost label, with the same markup as in refresh().
	 */
	public void refreshSpend() {
		StringBuilder builder = new StringBuilder();
		builder.append(GameActivityController.getInstance().getString2(R.string.ec));
		builder.append("@{#").append(0xffffff00);
		builder.append('|').append(JJCDataDelegate.instance.getConvoyInfo().getRefreshCost()).append('}');
		builder.append(GameActivityController.getInstance().getString2(R.string.rd));
		richLabel.setText(builder.toString());
	}

	/**
	 * State 0 shows the placeholder text and the button that requests the friend list. Any other
	 * state shows name and hides that button, so name is used only when the state is non-zero.
	 */
	public void setFriend(int friendState, String name) {
		if (friendState == 0) {
			rich_friend.setText(GameActivityController.getInstance().getString2(R.string.dV));
			but_friend.setVisible(true);
		} else {
			rich_friend.setText(name);
			but_friend.setVisible(false);
		}
	}
}
