/*
 * Singleton popup menu of buttons for a clicked chat message. ShowAction is bound to one chat
 * record and calls show. show ignores empty messages, non-player messages and messages from the
 * logged-in actor, then stores the message through setChat and opens the menu next to the record
 * through Tip. setChat shows the view-item button only when the message carries an item and sizes
 * the menu to the visible buttons. Every button action reads chatInfo, so a button works only
 * after show has stored a message.
 */
package game.ui.chat;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.Container;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import model.actor.ActorInfo;
import net.chat.ChatMessage;
import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.ui.role.role.RoleView;
import game.ui.tip.Tip;

final class ShowRecord extends Container
{
	/**
	 * Created eagerly when the class loads.
	 */
	static final ShowRecord instance = new ShowRecord();

	/**
	 * The menu height is a whole multiple of this button height.
	 */
	private static final byte BTN_HEIGHT = 32;

	private ThemeButton lookItem = null;
	/**
	 * Shared by all button actions. It is null until the first successful show.
	 */
	ChatMessage chatInfo = null;
	
	/** 点击添加为好友按钮时响应的事件 */
	private final ClickAction addFriendAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Sends the sender's id with flag 1 under opcode 8260, then closes the menu.
			ActorInfo actor = new ActorInfo();
			actor.addFlag(1);
			actor.setId(chatInfo.getSenderId());
			Packet packet = Packet.create((short) 8260);
			packet.write(actor);
			GameActivityController.getInstance().getInputManager().send(packet);
			Tip.Instance().close();
			e.consume();
		}
	};

	/** 点击查看角色按钮时响应的事件 */
	private final ClickAction lookRoleAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			RoleView.showOtherRoleView(chatInfo.getSenderId());
			e.consume();
			Tip.Instance().close();
			e.consume();
		}
	};

	/** 点击查看道具按钮时响应的事件 */
	private final ClickAction lookItemction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Opens the item tip at the fixed point (400, 200) with centre alignment. This menu is
			// not closed here.
			ShowItemTip.Instance().showItemGrid(chatInfo.getItemId(), 400, 200,
					HAlign.Center, VAlign.Center);
			e.consume();
		}
	};

	/** 点击发送消息按钮时响应的事件 */
	private final ClickAction sendMsgAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Makes the sender the whisper target and switches the send channel to 4 before
			// closing the menu.
			ChatWindow.instance.setSayTarget(chatInfo.getSenderId(),chatInfo.getSenderName());
			ChatWindow.instance.setSendChanel(4);
			Tip.Instance().close();
			e.consume();
		}
	};

	private ShowRecord() {
		setLayoutManager(LayoutStrategies.stackColumn);
		setWidth(120);
		
		ThemeButton lookRole = new ThemeButton(GameActivityController.getInstance().getString2(R.string.lO), -1, 18);
		lookRole.setHeight(BTN_HEIGHT);
		lookRole.setOnTouchClickAction(lookRoleAction);
		addComponent(lookRole);// 查看角色按钮
	
		ThemeButton sendMsg = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ti), -1, 18);
		sendMsg.setHeight(BTN_HEIGHT);
		sendMsg.setOnTouchClickAction(sendMsgAction);
		addComponent(sendMsg);// 发送消息按钮
	
		ThemeButton addFriends = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ay), -1, 18);
		addFriends.setHeight(BTN_HEIGHT);
		addFriends.setOnTouchClickAction(addFriendAction);
		addComponent(addFriends);// 添加好友按钮
	
		ThemeButton pk = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ax), -1, 18);
		pk.setHeight(BTN_HEIGHT);
		addComponent(pk);
	
		lookItem = new ThemeButton(GameActivityController.getInstance().getString2(R.string.lN), -1, 18);
		lookItem.setHeight(BTN_HEIGHT);
		lookItem.setOnTouchClickAction(lookItemction);
		addComponent(lookItem);// 查看道具
	}

	// 根据道具的开关判断是否显示查看道具按钮
	private void setChat(ChatMessage chatInfo) {
		// Compares references; the same ChatMessage object skips the relayout.
		if (this.chatInfo != chatInfo) {
			this.chatInfo = chatInfo;
			int nNewHeight;
			// An item id of zero or less means no item, which hides the view-item button.
			boolean hasItem = this.chatInfo.getItemId() > 0; 
			// With the item button the menu is 5 × 32 = 160 tall; without it, 4 × 32 = 128.
			nNewHeight = hasItem ? (BTN_HEIGHT * 5) : (BTN_HEIGHT * 4);
			lookItem.setVisible(hasItem);
			this.setHeight(nNewHeight);
		}
	}

	/** 点击聊天按钮弹出 */
	private void show(ChatWindow.ChatRecord record) {  
		ChatMessage chat = record.chatInfo;
		if(chat == null) return;
		if(!chat.isFromPlayer()) return;
		// Messages sent by the player's own actor never open the menu.
		if (chat.getSenderId() != AccountActorDelegate.instance.mAccountActor().getId()){
			setChat(chat);
			// The menu is anchored at the record's right edge and vertical centre.
			int x = record.clientArea().right;
			int y = record.clientArea().centerY();
			int centerY = UiRoot.getInstance().getRenderArea().centerY();
			// Records below the screen's centre line use bottom alignment; all others use top
			// alignment.
			VAlign valgin = y > centerY ? VAlign.Bottom:VAlign.Top;
			Tip.Instance().show(this, x, y, HAlign.Right, valgin);
		}
	}
	
	/**
	 * Holds one chat record per instance, so each record's click opens the menu for that record.
	 */
	public static class ShowAction implements ClickAction {
		private ChatWindow.ChatRecord chatRecord = null;

		public ShowAction(ChatWindow.ChatRecord chatRecord) {
			this.chatRecord = chatRecord;
		}

		@Override
		public void execute(BaseEvent e) {
			ShowRecord.instance.show(chatRecord);
		}
	}

}
