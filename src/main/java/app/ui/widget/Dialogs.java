/*
 * Builds modal, centered dialogs on the top effect layer, each holding a message view above a row
 * of option labels. Skins set by setDialogSkin and setOptionSkin are read when a dialog is built
 * and when each option is added, so they must be set before a dialog is shown. Option labels are
 * picked by the root's touch mode and left null for any mode besides cn and tw. A click on an
 * option records its index and closes the dialog, and onClosed then runs the action stored for
 * that index.
 */
package app.ui.widget;

import android.graphics.Color;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

import java.util.LinkedList;
import java.util.List;

/**
 * 这是一个往外提供扩展以确保Dialog界面一致的类. 外部首先使用setDialogSkin和setOptionSkin设置皮肤. 然后使用这里提供的方法来展现各种样子的Dialog.
 *
 */
public final class Dialogs {

	static Widget dialogSkin = null;
	static Widget optionSkin = null;

	/**
	 * 询问对话框
	 * 
	 * @param confirmMessage
	 * @param doOption
	 * @param undoOption
	 */
	public static final Window showConfirm(String confirmMessage, ClickAction doOption, ClickAction undoOption) {
		// A fresh dialog is built on each call; nothing is reused.
		Dialog dialog = new Dialog();
		dialog.messageView.setText(confirmMessage);

		String cancelString = null;
		switch (UiRoot.getInstance().getTouchMode()) {
		case cn:
			cancelString = "\u53d6\u6d88";
			break;
		case tw:
			cancelString = "\u53d6\u6d88";
			break;
		default:
			break;
		}
		// Cancel is added first, so it takes index 0 and is the action run if the dialog closes
		// before any option is clicked.
		dialog.addOption(cancelString, undoOption);

		String enterString = null;
		switch (UiRoot.getInstance().getTouchMode()) {
		case cn:
			enterString = "\u786e\u5b9a";
			break;
		case tw:
			enterString = "\u78ba\u5b9a";
			break;
		default:
			break;
		}
		dialog.addOption(enterString, doOption);

		dialog.open(true);

		return dialog;
	}

	public static void setDialogSkin(Widget skin) {
		dialogSkin = skin;
	}

	/**
	 * 展现信息对话框.
	 * 
	 * @param confirmMessage
	 */
	public static final void showMessage(String confirmMessage) {
		Dialog dialog = new Dialog();
		dialog.messageView.setText(confirmMessage);
		String okString = null;
		switch (UiRoot.getInstance().getTouchMode()) {
		case cn:
			okString = "\u5173\u95ed";
			break;
		case tw:
			okString = "\u95dc\u9589";
			break;
		default:
			break;
		}
		// A null action means closing only closes.
		dialog.addOption(okString, null);
		dialog.open(true);

	}

	public static void setOptionSkin(Widget skin) {
		optionSkin = skin;
	}

	/**
	 * 此对话框的实现类.
	 */
	static final class Dialog extends Window {
		/** 消息显示窗口 */
		RichTextView messageView = null;

		/** 选单列表 */
		Panel optionList = null;

		/** 选单动作列表 */
		List actions = null;

		/**
		 * Index into actions for the clicked option; it stays 0 until an option is clicked, so
		 * onClosed then runs the first option's action.
		 */
		byte selectedIndex;

		Dialog() {
			// 设置窗口默认属性.
			this.setLayoutManager(DockLayouts.dockFill);
			this.setPadding(10);
			// Height 0 lets height() size the dialog from its message.
			this.setSize(320, 0);
			this.setModal(true);
			this.setSkin(Dialogs.dialogSkin);
			this.setLayer(EffectLayer.Layer.top);
			this.setAlign(HAlign.Center, VAlign.Center);

			this.actions = new LinkedList();

			// 底部的选单列表
			this.optionList = new Panel();
			optionList.setLayoutManager(LayoutStrategies.stackRight);
			optionList.setFillParentWidth(true);
			// 35 matches the row height that height() adds for the options.
			optionList.setHeight(35);
			optionList.setVAlign(VAlign.Bottom);
			this.addComponent(optionList);

			// 中部的对话框内容
			messageView = new RichTextView("", -1, 18);
			messageView.setWidth(300);
			messageView.setVAlign(VAlign.Top);
			this.addComponent(messageView);
		}

		/**
		 * 向本对话框添加一个选项
		 */
		final void addOption(String option, ClickAction action) {
			TextLabel optionTxt = new TextLabel(option, Color.WHITE, 18);
			optionTxt.setClipToContentWidth(true);
			optionTxt.setHeight(32);
			optionTxt.setSkin(Dialogs.optionSkin);
			optionTxt.setTouchable(true);
			optionTxt.setMargin(20, 0, 0, 0);
			optionTxt.setPadding(10, 3);

			// The label and its action are appended together, so a label's index in optionList
			// equals its action's index in actions.
			this.optionList.addChild(optionTxt);
			optionTxt.setOnTouchClickAction(new OptionClickListener(this, optionTxt));
			actions.add(action);
		}

		@Override
		public final int height() {
			int ret = super.height();
			// With no fixed height, sums the message height, 35 for the option row and 20 more.
			if (ret == 0)
				ret = messageView.height() + 35 + 20;

			// Enforces a 120 pixel minimum, e.g. a 40 pixel message gives 95, which is raised to
			// 120.
			return ret >= 120 ? ret : 120;
		}

		@Override
		public final void onClosed() {
			ClickAction action = (ClickAction) actions.get(selectedIndex);
			if (action != null) {
				action.execute(null);
			}
		}
	}

}
