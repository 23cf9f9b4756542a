/*
 * Builds a top-layer, centred confirmation window with a message area, a right-aligned button bar
 * and a bottom info row that holds a sixty-second countdown and a text label. showConfirm fills
 * these parts on each call, swaps in the given button and stores the click action in
 * confirmAction. On each tick, the inner content widget's update checks whether the countdown has
 * finished. If an action is still stored, it runs it once with a null event and clears it, so an
 * unanswered confirmation is accepted automatically.
 */
package com.game.duel;

import android.graphics.Canvas;
import android.graphics.Color;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.ui.widget.CountdownLabel;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.LayoutStrategies;

import game.ui.skin.XmlSkin;

/**
 * 确认面板
 * 
 */
public final class ConfirmPanel extends Window {
	private Panel messageArea, buttonBar, infoBar;

	private RichTextView messageLabel;

	private CountdownLabel countdown;

	/**
	 * Width the countdown label had the first time showConfirm ran, with -1 meaning not yet
	 * captured. Later calls scale from this original width rather than from an already shrunk one.
	 */
	private int countdownBaseWidth = -1;

	private TextLabel infoLabel;

	// ======================================================================
	public ConfirmPanel() {
		super();

		setLayer(EffectLayer.Layer.top);
		setAlign(HAlign.Center, VAlign.Center);
		setFillParentWidth(45);
		setHeight(220);

		// The content widget draws nothing. It is installed so that its update hook can fire the
		// pending confirm action once the countdown runs out.
		setContent(new ConfirmPanelContent());

		setSkin(XmlSkin.load(R.drawable.eh));

		// ----------------------
		buttonBar = new Panel();
		buttonBar.setSize(100, 36);
		buttonBar.setAlign(HAlign.Right, VAlign.Bottom);
		buttonBar.setLayoutManager(LayoutStrategies.stackRight);
		buttonBar.setMargin(0, 0, 10, 10);

		addComponent(buttonBar);

		// ----
		messageArea = new Panel();
		messageArea.setFillParentWidth(true);
		messageArea.setHeight(114);
		messageArea.setLayoutManager(LayoutStrategies.stackColumn);

		addComponent(messageArea);
		messageArea.setPadding(10);

		messageLabel = new RichTextView("", Color.WHITE, 20);
		messageLabel.setFillParentWidth(99);
		messageLabel.setHAlign(HAlign.Center);
		messageLabel.setClipToContentHeight(true);

		messageArea.addChild(messageLabel);

		// ----------------------------
		infoBar = new Panel();
		infoBar.setFillParentWidth(80);
		infoBar.setHeight(36);
		infoBar.setVAlign(VAlign.Bottom);
		infoBar.setMargin(25, 0, 10, 10);

		infoBar.setLayoutManager(LayoutStrategies.stackRow);

		addComponent(infoBar);

		countdown = new CountdownLabel();
		countdown.setTextColor(Color.YELLOW);
		countdown.setClipToContent(true);
		countdown.setVAlign(VAlign.Center);
		countdown.setFontSize(20);

		infoBar.addChild(countdown);
		// ----
		infoLabel = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.aK), Color.WHITE, 20);
		infoLabel.setVAlign(VAlign.Center);
		infoLabel.setClipToContent(true);
		infoBar.addChild(infoLabel);
	}// -----------------------------------------------

	/**
	 * Pending action shared by showConfirm and the content widget's update. Null means nothing
	 * waits, and update sets it back to null after running it, so it fires at most once per
	 * showConfirm call.
	 */
	private ClickAction confirmAction;

	// ----------------------------------
	private final class ConfirmPanelContent extends Widget {
		public final void onDraw(Canvas g, Component win) {
		}

		public void update() {
			super.update();

			// 倒计时结束后自动执行确认动作
			if (confirmAction != null && countdown.isFinished()) {
				// Runs with a null event, so any action passed to showConfirm must work without
				// one.
				confirmAction.execute(null);

				confirmAction = null;
			}
		}
	}// end class

	// --------------------------------------------------------------------
	/**
	 * 显示确认
	 * 
	 * @param message
	 * @param info
	 * @param button
	 * @param clickAction
	 */
	public final void showConfirm(
			String message,
			String info, TextButton button, ClickAction clickAction
	) {
		// Sets the countdown to 60 * 1000 = 60 000 ms on every call.
		countdown.setDuration(60 * 1000L);
		// Width becomes a quarter of the first-seen width, less 2: 200 gives 48.
		if (countdownBaseWidth < 0) {
			countdownBaseWidth = countdown.width();
		}
		int len = countdownBaseWidth / 4 - 2;
		countdown.setWidth(len);

		messageLabel.setText(message);

		// Message area height follows the wrapped message: a 40-pixel message plus the 36-pixel
		// info bar plus 20 gives 96.
		int bottomH = messageLabel.height() + infoBar.height() + 20;
		messageArea.setHeight(bottomH);

		// Adds the 36-pixel button bar and three 20-pixel gaps, so 96 + 36 + 60 = 192. That
		// exceeds 180, so the window height is set to 180; at 180 or less the window keeps its
		// current height.
		int h = bottomH + buttonBar.height() + 20 * 3;
		if (h > 180) {
			setHeight(180);
		}

		infoLabel.setText(info);

		// The bar is emptied first so only this call's button is shown. The same action serves as
		// both the button's click action and the automatic timeout action.
		buttonBar.clearChild();
		buttonBar.addChild(button);

		button.setOnTouchClickAction(clickAction);
		confirmAction = clickAction;
	}// -----------------------------------------------
}// -----------------------------------------------
