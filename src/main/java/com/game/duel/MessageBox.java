/*
 * Modal dialogs on the top effect layer for notices, alerts, choice lists and free-form messages
 * with custom buttons. Each show method creates a new box, builds a wrapped text label and a
 * bottom button bar through layoutContent, attaches actions to the buttons and opens it.
 * createMessage builds the same frame with an empty bar and returns it unopened, so the caller
 * adds buttons with addButton. Choice buttons send the picked index to the server and close the
 * box, while notice and alert buttons only close it.
 */
package com.game.duel;

import android.graphics.Color;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.Window;
import app.layout.LayoutStrategies;

import game.control.ThemeButton;
import game.ui.skin.XmlSkin;

import net.lorronia.ListData;
import net.lorronia.ProfileInfo;
import net.lorronia.VersionInfo;

/**
 * 消息提示。<br>
 * 支持通告及选择列表。
 * 
 */
public final class MessageBox extends Window {
	private RichTextView textLabel;

	private Panel buttonBar;

	private TextButton buttons[];

	/** 默认的关闭动作。 */
	private ClickAction dismissAction = new OkAction(this);

	private MessageBox() {
		super();

		setLayer(EffectLayer.Layer.top);
	}// -----------------------------------------------

	//
	// [静态-->创建各种提示]
	//

	/**
	 * 构建，选择列表
	 * 
	 * @param choice
	 * 
	 * @return
	 */
	public static final MessageBox showChoiceList(ListData choice) {
		MessageBox box = new MessageBox();
		box.setModal(true);

		// layoutContent makes one button per tag, so buttons.length equals the tag count.
		box.layoutContent(choice.getTitle(), choice.getTags());

		// A choice id of 0 or less leaves the buttons without actions, and ChoiceAction checks the
		// id again before sending.
		if (choice.getId() > 0) {
			for (byte i = 0; i < box.buttons.length; ++i) {
				box.buttons[i].setOnTouchClickAction(new ChoiceAction(i, choice, box));
			}
		}

		box.open(true);

		// 设置默认大小
		box.setHeight(box.textLabel.height() + 30 + 30);

		return box;
	}// -----------------------------------------------

	////////////////////////////////////////////////////////////////////
	////
	//// [内部类]-->列表选择处理动作
	////
	////////////////////////////////////////////////////////////////////

	/**
	 * 选择效果
	 * <p>
	 * 点击确认后：关闭本确认框，请求服务器。<br>
	 * 随即，系统会发来通知消息。</p>
	 * 
	 */
	private static final class ChoiceAction implements ClickAction {
		/**
		 * Position of the button that owns this action, written as the choice kind.
		 */
		byte index;

		ListData choiceData;

		MessageBox dialog;

		public ChoiceAction(byte i, ListData data, MessageBox box) {
			index = i;

			choiceData = data;

			dialog = box;
		}

		public final void execute(BaseEvent across) {
			if (choiceData.getId() <= 0)
				;// do nothing
			else {
				short value = (short) 28675;

				Packet packet = Packet.create(value);

				// Flags are cleared before the kind is set and id and kind are marked, so each
				// click writes from a fresh flag state on the shared ListData.
				choiceData.clearFlags();
				choiceData.setKind(index);

				choiceData.markIdAndKind();

				// 发送选择结果
				packet.write(choiceData);
				GameActivityController.getInstance().getInputManager().send(packet);

				// 关闭窗口
				dialog.close();
			}

			// 拦截消息
			across.consume();
		}// --end function
	}// -----------------------------------------------

	// [静态-->创建各种提示]
	////////////////////////////////////////////////////////////////////

	/**
	 * 构建，公告通知
	 * 
	 * @param versInfo
	 */
	public static final void showNotice(VersionInfo versInfo) {
		MessageBox box = new MessageBox();
		box.setModal(true);

		// The URL field's text is shown as the message; showText relies on this to display any
		// string.
		box.layoutContent(versInfo.getUrl(), new String[] { GameActivityController.getInstance().getString2(R.string.cc) });

		box.buttons[0].setOnTouchClickAction(box.dismissAction);

		box.open();
	}// -----------------------------------------------

	/**
	 * 构建，提示信息
	 * 
	 * @param info
	 */
	public static final void showAlert(ProfileInfo info) {
		MessageBox box = new MessageBox();
		box.setModal(true);

		box.layoutContent(info.getName(), new String[] { GameActivityController.getInstance().getString2(R.string.cc) });

		box.buttons[0].setOnTouchClickAction(box.dismissAction);

		box.open();
	}// -----------------------------------------------

	/**
	 * 以公告形式显示文本。
	 * 
	 * @param str
	 */
	public static final void showText(String str) {
		// Wraps the string in a new VersionInfo so it goes through showNotice with the single
		// dismiss button.
		VersionInfo versInfo = new VersionInfo();
		versInfo.setUrl(str);

		showNotice(versInfo);
	}// -----------------------------------------------

	/**
	 * 构建内容界面。
	 * 
	 * @param message
	 * @param button
	 */
	private void layoutContent(String message, String[] button) {
		setModal(true);

		setSkin(XmlSkin.load(R.drawable.eh));

		setLayer(EffectLayer.Layer.top);
		setAlign(HAlign.Center, VAlign.Center);
		setWidth(320);
		setPadding(10);

		textLabel = new RichTextView(message, Color.WHITE, 18);
		textLabel.setWidth(300);
		textLabel.setClipToContentHeight(true);
		textLabel.setVAlign(VAlign.Top);

		// Box height follows the text. Above 98 pixels it is the text height plus 50, so 120 gives
		// 170; otherwise it is the fixed 144.
		int textHeight = textLabel.height();
		if (textHeight > 98)
			setHeight(textHeight + 50);// 根据内容高度，扩展至足够
		else
			setHeight(144);

		addComponent(textLabel);

		buttonBar = new Panel();

		buttonBar.setLayoutManager(LayoutStrategies.stackRight);
		buttonBar.setFillParentWidth(true);
		buttonBar.setHeight(36);

		buttonBar.setVAlign(VAlign.Bottom);

		addComponent(buttonBar);
		// -----
		buttons = new TextButton[button.length];

		for (int i = 0; i < buttons.length; ++i) {
			buttons[i] = new TextButton(button[i]);
			buttons[i].setSize(80, 36);

			if (buttons.length > 1)
				buttons[i].setMargin(10, 0, 0, 0);

			buttonBar.addChild(buttons[i]);
		}
	}// -----------------------------------------------

	/**
	 * 显示消息框。
	 * 
	 * @param message
	 */
	public static final MessageBox createMessage(String message) {
		MessageBox box = new MessageBox();
		box.setModal(true);

		box.setSkin(XmlSkin.load(R.drawable.eh));

		box.setLayer(EffectLayer.Layer.top);
		box.setAlign(HAlign.Center, VAlign.Center);
		box.setWidth(320);
		box.setPadding(10);

		box.textLabel = new RichTextView(message, Color.WHITE, 18);
		box.textLabel.setWidth(300);
		box.textLabel.setClipToContentHeight(true);
		box.textLabel.setVAlign(VAlign.Top);

		// The threshold and extra room differ from layoutContent. Above 104 pixels the height is
		// the text height plus 40, so 120 gives 160; otherwise it is 144.
		int textHeight = box.textLabel.height();
		if (textHeight > 104)
			box.setHeight(textHeight + 40);// 根据内容高度，扩展至足够
		else
			box.setHeight(144);

		box.addComponent(box.textLabel);

		box.buttonBar = new Panel();

		box.buttonBar.setLayoutManager(LayoutStrategies.stackRight);
		box.buttonBar.setFillParentWidth(true);
		box.buttonBar.setHeight(36);

		box.buttonBar.setVAlign(VAlign.Bottom);

		box.addComponent(box.buttonBar);

		// Returned unopened with an empty bar; the buttons array is not set on this path.
		return box;
	}// -----------------------------------------------

	/**
	 * 增加按钮。
	 * 
	 * @param label
	 * @param action
	 */
	public final void addButton(String label, ClickAction action) {
		// Needs buttonBar, which layoutContent or createMessage creates. A null action falls back
		// to DismissAction, which only closes this box.
		ThemeButton button = new ThemeButton(label, Color.WHITE, 18);
		button.setMargin(20, 0, 0, 0);
		button.setPadding(10, 4);

		if (action != null)
			button.setOnTouchClickAction(action);
		else
			button.setOnTouchClickAction(new DismissAction(this));

		buttonBar.addChild(button);
	}// -----------------------------------------------

	@Override
	public final void onOpened() {
		super.onOpened();
	}// -----------------------------------------------
}// -----------------------------------------------
