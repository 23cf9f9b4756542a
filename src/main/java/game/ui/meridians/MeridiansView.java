/*
 * A modal 530x450 singleton dialog for the point display, a progress bar, a round label and
 * fourteen attribute values. On open it enables two buttons only for actor level 4 or higher,
 * resets the show and sends request packet 13568. Reply packet 13569 is read into a MeridiansInfo
 * that fills every part of the view. The two buttons check game money against a fixed cost and
 * then ask for confirmation before sending packets 13574 or 13572. The reset button sends 13570
 * only while the currency at index 8 is positive. Closing the dialog frees the show's sprite.
 */
package game.ui.meridians;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import com.game.duel.LinkedDialog;
import com.game.app.GameActivityController;
import com.game.app.R;

import game.control.ProgressBar;
import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.ui.skin.XmlSkin;

import model.actor.AccountActor;
import model.meridians.MeridiansInfo;

public class MeridiansView extends LinkedDialog {
	/**
	 * Created eagerly; the private constructor makes this the only instance.
	 */
	public static final MeridiansView instance = new MeridiansView();
	/**
	 * Fourteen names resolved once at class load, so the controller must exist by then; the index
	 * of each name is also the index into the reply's attribute array.
	 */
	public static final String[] MERIDIANS_ITEMNAME = { GameActivityController.getInstance().getString2(R.string.sU),
			GameActivityController.getInstance().getString2(R.string.ku), GameActivityController.getInstance().getString2(R.string.kx),
			GameActivityController.getInstance().getString2(R.string.kv), GameActivityController.getInstance().getString2(R.string.ky),
			GameActivityController.getInstance().getString2(R.string.kw), GameActivityController.getInstance().getString2(R.string.kz),
			GameActivityController.getInstance().getString2(R.string.kC),

			GameActivityController.getInstance().getString2(R.string.kk), GameActivityController.getInstance().getString2(R.string.km),
			GameActivityController.getInstance().getString2(R.string.kl), GameActivityController.getInstance().getString2(R.string.kn),
			GameActivityController.getInstance().getString2(R.string.ko), GameActivityController.getInstance().getString2(R.string.kp)

	};

	private MeridiansView() {
		setAlign(HAlign.Center, VAlign.Center);
		setTitle(GameActivityController.getInstance().getString2(R.string.nk));
		setSize(530, 450);
		setModal(true);
		setClientLayoutManager(DockLayouts.dockFill);
	}

	/**
	 * Both buttons have their enabled state set from the actor level each time the dialog opens.
	 */
	ThemeButton btnDw;
	ThemeButton btnDw2;
	TextLabel round;

	/**
	 * Builds the bottom bar, then the point display with the attribute column, then registers the
	 * reply handler that fills them.
	 */
	@Override
	protected void initialize() {
		Panel bottomPanel = new Panel();
		{
			bottomPanel.setLayoutManager(DockLayouts.dockEdge);
			bottomPanel.setFillParentWidth(80);
			bottomPanel.setHeight(50);
			bottomPanel.setAlign(HAlign.Center, VAlign.Bottom);
			{
				btnDw2 = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ng), -1, 20);
				btnDw2.setMargin(3, 0);
				btnDw2.setOnTouchClickAction(new ClickAction() {
					@Override
					public void execute(BaseEvent evt) {
						AccountActor mAccountActor = AccountActorDelegate.instance.mAccountActor();

						// Below level 4 the button is disabled and a click does nothing, with no
						// message.
						if (btnDw2.isValid()) {
							// With less than 400 game money only a toast appears; otherwise packet
							// 13574 goes out only after the user confirms.
							if (mAccountActor.getGameMoney() < 400) {
								GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.nm));
							} else {
								Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.ni), new ClickAction() {
									@Override
									public void execute(BaseEvent evt) {
										GameActivityController.getInstance().getInputManager().send(Packet.create((short) 13574));
									}
								}, null);
							}
						}

					}
				});
				btnDw2.setAlign(HAlign.Left, VAlign.Center);
				bottomPanel.addChild(btnDw2);
			}

			btnDw = new ThemeButton(GameActivityController.getInstance().getString2(R.string.nl), -1, 20);
			{
				btnDw.setPadding(10, 2);
				btnDw.setOnTouchClickAction(new ClickAction() {
					@Override
					public void execute(BaseEvent evt) {
						AccountActor mAccountActor = AccountActorDelegate.instance.mAccountActor();

						if (btnDw.isValid()) {
							// Same flow as the other button, with a cost of 20 and packet 13572.
							if (mAccountActor.getGameMoney() < 20) {
								GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.nm));
							} else {
								Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.nn), new ClickAction() {
									@Override
									public void execute(BaseEvent evt) {
										GameActivityController.getInstance().getInputManager().send(Packet.create((short) 13572));
									}
								}, null);
							}
						}
					}
				});
				btnDw.setAlign(HAlign.Left, VAlign.Center);
				bottomPanel.addChild(btnDw);
			}

			ThemeButton reset = new ThemeButton(GameActivityController.getInstance().getString2(R.string.no), -1, 20);
			{
				reset.setPadding(10, 2);
				reset.setOnTouchClickAction(new ClickAction() {
					@Override
					public void execute(BaseEvent evt) {
						// A value of zero or less shows a toast; otherwise packet 13570 is sent at
						// once, with no confirmation, and the touch event is consumed.
						if (AccountActorDelegate.instance.getCurrencyAt(((byte) 8)).getValue() <= 0) {
							GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.np));
						} else {
							GameActivityController.getInstance().getInputManager().send(Packet.create((short) 13570));
							evt.consume();
						}
					}
				});
				reset.setAlign(HAlign.Right, VAlign.Center);
				bottomPanel.addChild(reset);
			}

			// Its maximum and current values come only from the 13569 reply.
			pBar = new ProgressBar();
			pBar.setHeight(30);
			pBar.setVAlign(VAlign.Center);
			pBar.showProgressNum(true);
			bottomPanel.addChild(pBar);
		}
		addClientItem(bottomPanel);

		mShow = new MeridiansShow();
		{
			Panel toClient = new Panel(DockLayouts.dockEdge);
			toClient.setFillParentWidth(true);
			toClient.addChild(mShow);

			// The column alternates each name label with its value label; props keeps only the
			// value labels, in name order.
			Panel right = new Panel(LayoutStrategies.flowRow);
			{
				round = new TextLabel("", 0xFF0CFF00, 20);
				round.setContentHAlign(HAlign.Center);
				round.setFillParentWidth(true);
				right.addChild(round);
				right.setPadding(3, 0);
				right.setMargin(2, 0, 0, 0);
				right.setSkin(XmlSkin.load(R.drawable.eh));

				XmlSkin skin = XmlSkin.load(R.drawable.fl);
				TextLabel label;
				TextLabel item;
				right.setFillParentHeight(true);
				props = new TextLabel[MERIDIANS_ITEMNAME.length];

				for (int i = 0; i < props.length; i++) {
					label = new TextLabel(MERIDIANS_ITEMNAME[i], -1, 16);
					{
						label.setFillParentWidth(50);
						label.setContentHAlign(HAlign.Center);
						right.addChild(label);
						item = new TextLabel("", 0xFFFF6C00, 16);
						item.setContentHAlign(HAlign.Center);
						item.setFillParentWidth(50);
						item.setSkin(skin);
						right.addChild(item);
						props[i] = item;
					}
				}

				toClient.addChild(right);
			}
			addClientItem(toClient);
		}

		// Handles reply 13569, which may arrive after opening or after any of the three requests.
		setOnNetRcvAction(((short) 13569), new ClickAction() {
			@Override
			public void execute(BaseEvent evt) {
				Packet packet = ((NetEvent) evt).packet;
				MeridiansInfo meridiansInfo = new MeridiansInfo();
				packet.read(meridiansInfo);
				mShow.setData(meridiansInfo.getStage(), meridiansInfo.getDescs());
				// True starts the level-up animation, which hides the points until it ends; false
				// stops it.
				mShow.showLevUp(meridiansInfo.isLevelUp());
				pBar.setMaxProgress((meridiansInfo.getMaxProgress()));
				pBar.setCurProgress((meridiansInfo.getCurProgress()));
				round.setText(GameActivityController.getInstance().getString2(R.string.nr) + meridiansInfo.getRound() + GameActivityController.getInstance().getString2(R.string.nq));
				short[] itemAttr = meridiansInfo.getAttrs();
				// Expects the reply's attribute array to hold at least one entry for each of the
				// fourteen names.
				for (int i = 0; i < props.length; i++) {
					props[i].setText(itemAttr[i] + "");
				}
			}
		});
	}

	@Override
	public void onClosed() {
		// The next onOpened() calls init(), which rebuilds the sprite.
		mShow.free();
	}

	@Override
	public void onOpened() {
		btnDw2.setValid(AccountActorDelegate.instance.mAccountActor().getLevel() >= 4);
		btnDw.setValid(AccountActorDelegate.instance.mAccountActor().getLevel() >= 4);
		// Resetting before the request leaves a default display until the reply arrives.
		mShow.init();
		GameActivityController.getInstance().getInputManager().send(Packet.create((short) 13568));
	}

	MeridiansShow mShow;
	ProgressBar pBar;
	TextLabel[] props;
}
