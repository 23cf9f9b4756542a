/*
 * Modal chat dialog singleton with five channel tabs and an input row. The UI is built lazily:
 * both initialize and push check bHadInitWindow, so messages that arrive before the first open are
 * still stored. push adds each message to the combined page and also to the page for its channel.
 * curSendChanel (1 normal, 2 family, 4 private) and the private target id and name decide how
 * outgoing text is tagged. setSendChanel keeps the channel button label in step with that state.
 * sendChatAction and sendItem build a field-tagged ChatMessage and send it as packet 20481.
 */
package game.ui.chat;

import android.graphics.Bitmap;

import net.chat.ChatMessage;
import model.item.EquipItem;
import model.item.ItemGrid;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.layout.LayoutParams;
import app.layout.LayoutStrategies;
import app.text.RichTextView;
import app.ui.Component;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TabView;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.ColorBox;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.data.delegate.ChatDelegate;
import game.res.ResManager;
import game.ui.skin.XmlBtnSkin;
import game.ui.skin.XmlSkin;

/** 大聊天窗口 */
public final class ChatWindow extends LinkedDialog {
	public static final ChatWindow instance = new ChatWindow();

	TabView chanelTabview = null;
	/** 聊天内容输入框 */
	TextInput chatInput = null;

    private TextLabel chanelBtn = null;

    /**
     * These stay null until the lazy build, so any code that touches them must run after
     * bHadInitWindow is set.
     */
    private ChanelPage wChanel = null, fChanel = null, pChanel = null, sChanel = null, complexChanel = null;

    /**
     * Set once, by whichever of initialize or push runs first, so the widgets are never built
     * twice.
     */
    private boolean bHadInitWindow;

	private ChatWindow() {
		// The integer passed to the LinkedDialog constructor has a meaning that is not stated
		// here.
		super(2);
		setClientLayoutManager(DockLayouts.dockFill);
		setSize(650, 420);
		setModal(true);
        setClientPadding(5, 5, 5, 0);
		setAlign(HAlign.Center, VAlign.Center);
	}

	private void initChanelArea() {
		chanelTabview = new TabView((byte) 0);
		chanelTabview.setBarSize(36);
		chanelTabview.setFillParentWidth(true);
		// 1.添加各聊天频道页签
		// [a]聊天频道页签头像位图
		Bitmap compomal = ResManager.loadBitmap_ImgUi(171), compofrushed = ResManager.loadBitmap_ImgUi(168),
				nosmal = ResManager.loadBitmap_ImgUi(172), nofrushed = ResManager.loadBitmap_ImgUi(169),
				sysnormal = ResManager.loadBitmap_ImgUi(173), sysfrushed = ResManager.loadBitmap_ImgUi(170);
		TabView.TabHead img;
		// [b]聊天频道页签内容
		complexChanel = new ChanelPage(150);
		img = new TabView.TabHead(GameActivityController.getInstance().getString2(R.string.cV), compomal, compofrushed);
		chanelTabview.addTab(img, complexChanel);
		// [c]喇叭
		wChanel = new ChanelPage(50);
		img = new TabView.TabHead(GameActivityController.getInstance().getString2(R.string.cW), nosmal, nofrushed);
		chanelTabview.addTab(img, wChanel);
		// [d]家族
		fChanel = new ChanelPage(50);
		img = new TabView.TabHead(GameActivityController.getInstance().getString2(R.string.cX), nosmal, nofrushed);
		chanelTabview.addTab(img, fChanel);
		// [e]私聊
		pChanel = new ChanelPage(50);
		img = new TabView.TabHead(GameActivityController.getInstance().getString2(R.string.cY), nosmal, nofrushed);
		chanelTabview.addTab(img, pChanel);
		// [f]系统
		sChanel = new ChanelPage(50);
		img = new TabView.TabHead(GameActivityController.getInstance().getString2(R.string.cZ), sysnormal, sysfrushed);
		chanelTabview.addTab(img, sChanel);
		// 2.添加TabView的页签选择Action
		chanelTabview.setSelectListener(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				// Tab 1 maps to send channel 1 and tab 2 to channel 2. Tab 3 maps to channel 4
				// only when a private target is set. Tabs 0 (combined) and 4 (system) leave the
				// send channel as it is.
				int idx = chanelTabview.getSelectedIndex();
				if (idx == 1) {
					setSendChanel(1);
				} else if (idx == 2) {
					setSendChanel(2);
				} else if (idx == 3 && curSayTargetID != 0) {
					setSendChanel(4);
				}
			}// execute()
		});
		addClientItem(chanelTabview);
	}// initChanelArea

	private void initInputArea() {
		// 1.聊天内容输入区面板
		Panel sp = new Panel(DockLayouts.dockEdge), subPanel;
		sp.setFillParentWidth(true);
		sp.setHeight(36);
		sp.setMargin(0, 2, 0, 5);
		sp.setFocusScope(true);
		sp.setVAlign(VAlign.Bottom);
		// 2.追加发送按钮
		ThemeButton temp;
		temp = new ThemeButton(" " + GameActivityController.getInstance().getString2(R.string.cR) + " ", -1, 20);
		temp.setAlign(HAlign.Right, VAlign.Center);
		temp.setFillParentHeight(true);
		temp.setFocusable(true);
		temp.setMargin(2, 0);
		temp.setOnTouchClickAction(sendChatAction);
		sp.addChild(temp);
		// 3.追加输入框、频道按钮、表情
		subPanel = new Panel(DockLayouts.dockEdge);
		subPanel.setFillParentHeight(true);
		subPanel.setPadding(2, 0);
		subPanel.setSkin(XmlSkin.load(R.drawable.fl));
		// 使用的皮肤
		XmlBtnSkin e = new XmlBtnSkin(R.drawable.o, R.drawable.p);
		// --------[1]添加频道切换按钮
		chanelBtn = new TextLabel("", -1, 20);
		chanelBtn.setAlign(HAlign.Left, VAlign.Center);
		chanelBtn.setPadding(5, 0);
		chanelBtn.setMargin(2, 0);
		chanelBtn.setSkin(e);
		chanelBtn.setOnTouchClickAction(switchChanelAction);
		subPanel.addChild(chanelBtn);
		// --------[2]添加表情按钮
		TextLabel browBtn = new TextLabel(GameActivityController.getInstance().getString2(R.string.cT), -1, 20);
		browBtn.setAlign(HAlign.Right, VAlign.Center);
		browBtn.setPadding(5, 0);
		browBtn.setMargin(2, 0);
		browBtn.setSkin(e);
		browBtn.setOnTouchClickAction(new SelectBrowTip.ShowAction(browBtn));
		subPanel.addChild(browBtn);
		// --------[3]添加输入控件
		chatInput = new TextInput(null, "", 20, true);
        chatInput.setFillParentHeight(true);
		subPanel.addChild(chatInput);
		// 4.将第3步的面板添加到第1步的面板
		sp.addChild(subPanel);
		addClientItem(sp);
	}// initInputArea

	private String curSayTargetName;
	/**
	 * A value of 0 means there is no private target. The send paths and the channel switch all
	 * check for 0 before they use channel 4.
	 */
	int curSayTargetID;

	private final ClickAction switchChanelAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			// Cycles the send channel as 1 → 2 → 4 → 1. When no private target is set (id 0), 2
			// goes straight back to 1.
			switch (curSendChanel) {
			case 1:
				setSendChanel(2);
				break;
			case 2:
				if (curSayTargetID != 0) {
					setSendChanel(4);
				} else {
					setSendChanel(1);
				}
				break;
			case 4:
				setSendChanel(1);
				break;
			default:
				assert false;
				break;
			}// switch
		}// execute()
	};// switchChanelAction

	byte curSendChanel = 1;

	public final void addChatBrow(byte index) {
		StringBuilder sb = new StringBuilder(chatInput.getText());
		// Appends an emote token. Index 7 turns "hi" into "hi@{$7}". SelectBrowTip passes grid
		// cell indexes 0..29.
		sb.append("@{$").append(index).append('}');
		chatInput.setText(sb.toString());
	}

	/** 从聊天频道消息池里清除所有消息 */
	public final void clearChatInfo() {
        // Before the lazy build the pages and chanelBtn are null, so nothing is cleared. After it,
        // the window also resets to channel 1 and drops the private target.
        if (bHadInitWindow) {
			complexChanel.clearAllChatRecord();
			this.setSendChanel(1);
			curSayTargetName = null;
			curSayTargetID = 0;
			wChanel.clearAllChatRecord();
			fChanel.clearAllChatRecord();
			pChanel.clearAllChatRecord();
			sChanel.clearAllChatRecord();
		}
    }

	/** 初始化窗体UI组件 */
	@Override
	protected final void initialize() {
		if (!bHadInitWindow) {
			bHadInitWindow = true;
			// The input area is built first, so chanelBtn exists before setSendChanel and the tab
			// listener use it.
			initInputArea();
			initChanelArea();
		}
		// Runs on every initialize, so the send channel returns to normal each time this method is
		// called.
		setSendChanel(1);
	}

	public final void openPrivateChenal(int idx, String name) {
		open();
		// The target is stored before setSendChanel(4), because that call puts curSayTargetName
		// into the button label.
		curSayTargetName = name;
		curSayTargetID = idx;
		setSendChanel(4);
	}

	static final class ChanelPage extends ScrollContainer {
		/**
		 * Shared by every page, so the skin is loaded only once, by the first page constructed.
		 */
		static Widget chanelSkin = null;
		/**
		 * Maximum number of records kept: 150 for the combined page and 50 for each other page.
		 */
		int capacity;

		ChanelPage(int capacity) {
			setLayoutManager(LayoutStrategies.stackColumn);
			setPadding(3);
			setFocusScope(true);
			this.capacity = capacity;
			if (chanelSkin == null) {
				chanelSkin = XmlSkin.load(R.drawable.bt);
			}
			setSkin(chanelSkin);
		}

		final void clearAllChatRecord() {
			this.clearChild();
		}

		/** 添加一条聊天记录，达到容量时复用最旧的一条 */
		final void push(ChatMessage info) {
			ChatRecord obj;
			// Below capacity a new record is created. At capacity the oldest record (child 0) is
			// removed, refilled and appended. On a 50-record page, message 51 reuses the record of
			// message 1, so the page never holds more than capacity children.
			if (this.originalChildren().size() < capacity) {
				obj = new ChatRecord(info, -1, 18);
				obj.setClipToContentHeight(true);
				obj.setFillParentWidth(true);
			} else {
				obj = (ChatRecord) removeComponent(0);
				obj.setChat(info);
			}
			addItem(obj);
            // Each push scrolls to the bottom so the newest record stays visible.
            scrollToBottom();
        }
    }// class ChanelPage

	final void setSendChanel(int type) {
		curSendChanel = (byte) type;
		switch (curSendChanel) {
		case 1: // 普通
			chanelBtn.setTextColor(-152820);
			chanelBtn.setText(GameActivityController.getInstance().getString2(R.string.da));
			break;
		case 2: // 家族
			chanelBtn.setTextColor(-16712144);
			chanelBtn.setText(GameActivityController.getInstance().getString2(R.string.db));
			break;
		case 4: // 私聊
			chanelBtn.setTextColor(-16711681);
            String temp = GameActivityController.getInstance().getString2(R.string.cK) + curSayTargetName + GameActivityController.getInstance().getString2(R.string.cL);
			chanelBtn.setText(temp);
			break;
		default:
			assert false;
			break;
		}// switch
	}// setSendChanel

	static final class ChatRecord extends Component {
		ChatMessage chatInfo;

		public ChatRecord(ChatMessage info, int width, int fontsize) {
			setSkin(new ColorBox(0, 0x66ffffff));
			setClipToContentHeight(true);
			setFocusable(true);
			ChatDelegate.generateRichTextInfo(info);
			String text = info == null ? "" : info.getRichText();
			chatInfo = info;
			RichTextView content = new RichTextView(text, width, fontsize);
            super.setContent(content);
			
			setOnTouchClickAction(new ShowRecord.ShowAction(this));
 
		}

		@Override
		public final int height() {
            ((RichTextView) content()).setWidth(this.width());
			return super.height();
		}

		final void setChat(ChatMessage info) {
			RichTextView content = (RichTextView)content();
			chatInfo = info;
			ChatDelegate.generateRichTextInfo(info);
			boolean changed = content.setText(info == null ? "" : info.getRichText());
			// A new layout is requested only when the text actually changed and the record sizes
			// itself from its parent. A record with a fixed size keeps its layout.
			if (changed) {
				LayoutParams p = getLayout();
				if (p.fillWidth || p.fillHeight) {
					requestLayout();
				}
			}// if (changed)
		}// setChat(ChatMessage)

		final void setTextColor(int color) {
            ((RichTextView) content()).setColor(color);
		}

		final void setTextSize(int size) {
			boolean changed = ((RichTextView) content()).setTextSize(size);
			if (changed) {
				LayoutParams p = getLayout();
				if (p.fillWidth || p.fillHeight) {
					requestLayout();
				}
			}// if (changed)
		}

		@Override
		public final void setContent(Widget content) {
			// Only a RichTextView is accepted, because height, setChat and the text setters all
			// cast content() to that type.
			assert content != null && content instanceof RichTextView;
			super.setContent(content);
		}
	}// class ChatRecord
		
	/**
	 * 将聊天消息加入综合频道及其所属的频道
	 */
	public final void push(ChatMessage info) {
        // The same lazy build as initialize, so a message can be stored before the window has ever
        // opened.
        if (!bHadInitWindow) {
            bHadInitWindow = true;
            initInputArea();
            initChanelArea();
        }
		complexChanel.push(info);
		// info is dereferenced here, so a null message is not accepted. Channels 1, 2, 4 and 5
		// also go to their own page; any other channel appears only on the combined page.
		switch (info.getChanel()) {
		case 1: // 普通
			wChanel.push(info);
			break;
		case 2: // 家族
			fChanel.push(info);
			break;
		case 4: // 私聊
			pChanel.push(info);
			break;
		case 5: // 系统
			sChanel.push(info);
			break;
		default:
			break;
		}// switch
	}

	/**
	 * Changes only the stored target; the channel and its label stay unchanged until
	 * setSendChanel(4) runs again.
	 */
	final void setSayTarget(int targetID, String targetName) {
		curSayTargetName = targetName;
		curSayTargetID = targetID;
	}

	private final ClickAction sendChatAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			String input = chatInput.getText();
			// Empty input consumes the click and sends nothing.
			if (input == null || input.length() == 0) {
				event.consume();
				return;
			}
			final int MAX_CHAT_LENGTH = 100;
			// String.length counts UTF-16 units, so 101 units are rejected. The warning text ends
			// with the @{$2} emote token, the same format addChatBrow uses.
			if (input.length() > MAX_CHAT_LENGTH) { // 超出最大字数100
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.cO) + "@{$2}");
				event.consume();// 阻止点击事件上浮
			} else if (curSendChanel == 4 && curSayTargetID == 0) {
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.cP));
			} else if (curSendChanel == 2 && AccountActorDelegate.instance.mAccountActor().getGuildId() == 0) {
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.cM));
			} else {
				ChatMessage msg = new ChatMessage();
				// Fields are written in order: 1 for the channel byte, 2 for the text, then 4 for
				// the target id, which is written only for private chat.
				msg.addField(1);
				msg.put(curSendChanel);
                // 输入类型为2，代表要用到聊天内容
				msg.addField(2);
				msg.put(input);
				if (curSendChanel == 4) {// 私聊
                    // 聊天的目标类型为4，代表要用到聊天目标信息
					msg.addField(4);
					msg.put(curSayTargetID);
				}
				Packet pk = Packet.create((short) 20481);
				pk.write(msg);
				GameActivityController.getInstance().getInputManager().send(pk);
				event.consume();
				// The input is cleared only after a successful send, so rejected text stays
				// available to edit.
				chatInput.setText("");
			}
		}// execute()
	};// sendChatAction

	public final void sendItem(ItemGrid grid) {
		EquipItem item = grid.getItem();
		ChatMessage msg = new ChatMessage();
		msg.addField(1);
		msg.put(curSendChanel);
		// Field 64 carries the item id in place of the text field 2 that sendChatAction uses.
		msg.addField(64);
		msg.put(item.getId());
		// The message is built before these checks. A missing guild or a missing private target
		// shows a message and returns before anything is sent.
		if (curSendChanel == 2 && AccountActorDelegate.instance.mAccountActor().getGuildId() == 0) {
			Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.cM));
			return;
		} else if (curSendChanel == 4) {// 私聊
			if (curSayTargetID == 0) {
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.cN));
				return;
			} else {
				msg.addField(4);
				msg.put(curSayTargetID);
			}
		}
		Packet pk = Packet.create((short) 20481);
		pk.write(msg);
		GameActivityController.getInstance().getInputManager().send(pk);
	}
}// class ChatWindow
