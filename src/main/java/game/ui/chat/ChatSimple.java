/*
 * Small bottom-left chat preview that shows the newest MAX_CHAT_NUM messages; touching it opens
 * ChatWindow. The constructor fills a clipped vertical panel with that many rich-text rows. push
 * takes the last row, refills it and reinserts it at the top, so the rows are recycled and never
 * created again. clearChatInfo pushes null once per row, which blanks every row.
 */
package game.ui.chat;

import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.layout.DockLayouts;
import app.layout.LayoutPlacement;
import app.ui.Container;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.widget.HAlign;
import app.widget.VAlign;

import net.chat.ChatMessage;

import game.data.delegate.ChatDelegate;
import game.ui.skin.XmlSkin;

/** 显示聊天的简洁信息 */
public final class ChatSimple extends Container {
	private Panel chatPane = null;
	/**
	 * MAX_CHAT_IDX is the index of the last row, 2 when there are three rows; push removes the row
	 * at that index.
	 */
	public static final byte MAX_CHAT_NUM = 3, MAX_CHAT_IDX = MAX_CHAT_NUM - 1;

	private final ClickAction showDetailCharView = new ClickAction() {
		@Override
		public void execute(BaseEvent event) { // 打开聊天窗口
			ChatWindow.instance.open();
			// Consuming the touch keeps it from reaching other handlers after the chat window
			// opens.
			event.consume();
		}
	};

	public static final ChatSimple instance = new ChatSimple();

	private ChatSimple() {
		setAlign(HAlign.Left, VAlign.Bottom);
		setSize(386, 70);
		setMargin(2);
		setPadding(2);
		initChatPane();
		setLayoutManager(LayoutPlacement.defaultArranger);
		setSkin(XmlSkin.load(R.drawable.bu));
        setOnTouchDownAction(showDetailCharView);
	}

	private void initChatPane() {
		chatPane = new Panel(DockLayouts.dockVertical);
		chatPane.setFillParent(true);
		chatPane.setClipArea(true);
		chatPane.setPadding(0, 0, 0, 2);
		RichTextView item;
		for (int i = 0; i < MAX_CHAT_NUM; ++i) {
			item = new RichTextView("", -1, 18);
			item.setVAlign(VAlign.Bottom);
			item.setFillParentWidth(true);
			chatPane.addChild(item);
		}
		addComponent(chatPane);
	}// initChatPane()

	/** 清空聊天频道消息池中的所有消息 */
	public final void clearChatInfo() {
		for (int i = 0; i < MAX_CHAT_NUM; ++i)
			push(null);
	}

	/**
	 * 从现有聊天消息池里删除最旧的一条消息，然后将聊天实例插入消息池
	 */
	public final void push(ChatMessage info) {
		// The row count stays at MAX_CHAT_NUM because each push removes one row and adds one back.
		// The oldest message, at index 2, is reused as the new row 0.
		RichTextView item = (RichTextView) chatPane.removeChild(MAX_CHAT_IDX);
		// This is called even for null, as clearChatInfo passes; the row text then falls back to
		// "".
		ChatDelegate.generateRichTextInfo(info);
		item.setText(info == null ? "" : info.getRichText());
		chatPane.addChild(0, item);
	}
}
