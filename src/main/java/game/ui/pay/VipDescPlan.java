/*
 * Builds a VIP reward panel with a header holding a title and a pay button, a text area, and a
 * list of reward rows. refresh rebuilds the list from MyPayInfoDelegate's reward data, one
 * RewardRow per RewardItem. updateItem later restyles a single row in place by its reward id. Each
 * row shows either a receive button or a status label in one right-hand slot, chosen from the
 * reward's received and receivable flags.
 */
package game.ui.pay;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;
import proto.pay.RewardItem;

import com.game.app.GameActivityController;
import com.game.app.R;

import game.data.delegate.MyPayInfoDelegate;
import game.res.ResManager;

//vip特权面板
public class VipDescPlan extends Panel {
	TextLabel title;

	RichTextView rewardText;

	/**
	 * Filled only by refresh, which adds RewardRow items, so it stays compatible with updateItem.
	 */
	FocusGroup list;

	VipDescPlan() {
		this.setFillParent(96, 98);
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setLayoutManager(DockLayouts.dockFill);

		Panel header = new Panel();
		header.setFillParent(100, 10);
		this.addChild(header);

		title = new TextLabel(GameActivityController.getInstance().getString2(R.string.qJ), 0xFFE5BB7E, 24);
		title.setHAlign(HAlign.Center);
		title.setStroke(true);
		title.setStrokeColor(0xFF4E422F);
		title.setClipToContent(true);
		title.setMargin(0, 10, 0, 0);
		header.addChild(title);

		TextButton payButton = new TextButton(GameActivityController.getInstance().getString2(R.string.qT));
		payButton.setSize(100, 36);
		payButton.setHAlign(HAlign.Right);
		payButton.setMargin(0, 10, 10, 0);
		payButton.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				// Payment is handed to the shared RechargeView instance, which must exist before
				// this button is clicked.
				RechargeView.instance.pay();
				event.consume();
			}

		});
		header.addChild(payButton);

		this.rewardText = new RichTextView("", 0xFF00FF00, 18);
		this.rewardText.setFillParentWidth(96);
		this.rewardText.setHeight(55);
		this.rewardText.setHAlign(HAlign.Center);
		this.addChild(this.rewardText);

		this.list = new FocusGroup();
		this.list.setFillParentWidth(96);
		this.list.setHorizontalScrollable(false);
		this.list.setMargin(0, 0, 0, 10);
		this.addChild(this.list);
	}

	void refresh() {
		// If the delegate has no VIP reward data, the old rows are kept rather than cleared.
		if(MyPayInfoDelegate.instance.getPayVipReward() != null){
			// Clearing first makes every refresh a full rebuild; with reward data present but a
			// null rewards array, the list ends up empty.
			this.list.clearChild();
			if(MyPayInfoDelegate.instance.getPayVipReward().getRewards() != null){
				RewardItem[] rewards = MyPayInfoDelegate.instance.getPayVipReward().getRewards();
				for (int i = 0; i < rewards.length; i++) {
					// Rows are added in array order, and each reads its reward's state once at
					// construction, so later state changes reach the screen only through
					// updateItem or another refresh.
					this.list.addItem(new RewardRow((rewards[i])));
				}
			}
		}
	}

	//刷新奖励列表中的某个条目
	boolean updateItem(short rewardId) {
		// Restyles the single row whose rewardID matches. Returns true once a row matches, even if
		// the delegate no longer has that reward. Returns false if no row matches or the list has
		// no children. Every child is cast to RewardRow, so the list must hold only RewardRow
		// rows.
		Component[] children = this.list.Children();
		if (children == null) {
			return false;
		}
		for (int i = 0; i < children.length; i++) {
			RewardRow item = (RewardRow) children[i];
			if (item.rewardID != rewardId) {
				continue;
			} 
			//找到待更新的item
			RewardItem rewardItemAt = MyPayInfoDelegate.instance.getRewardItemAt(rewardId);
			if(rewardItemAt != null){
				// Received is checked before receivable, so a reward flagged as both is shown as
				// received. Unlike the same case in the RewardRow constructor, this branch also
				// raises a notice.
				if(rewardItemAt.isReceived()){
					// 已领取
					item.button1.setVisible(false);
					item.label.setText(GameActivityController.getInstance().getString2(R.string.rt));
					item.label.setVisible(true);
					item.button1.setEnabled(false);
					item.button1.setOnTouchClickAction(null);			
					// The notice is positioned at the status label's client area before it is
					// added, tying it to the row that changed.
					RechargeView.instance.noticeView.setpos(item.label.clientArea());
					RechargeView.instance.noticeView.addNotice(GameActivityController.getInstance().getString2(R.string.qU));														
				}else{
					// A fresh ButtonAction is installed because the earlier one disabled the
					// button after its single send.
					if(rewardItemAt.isReceivable()){// 可领取
						item.button1.setVisible(true);
						item.label.setVisible(false);
						item.button1.setText(GameActivityController.getInstance().getString2(R.string.qV));
						item.button1.setEnabled(true);
						item.button1.setOnTouchClickAction(new ButtonAction(item.button1, rewardId));
					}else{// 不可领
						item.button1.setVisible(false);
						item.label.setVisible(true);
						item.label.setText(GameActivityController.getInstance().getString2(R.string.qF));
						item.button1.setEnabled(false);
						item.button1.setOnTouchClickAction(null);
					}					
				}				
				// The title is rewritten in all three states, since the delegate's item may carry
				// new title text.
				item.title.setText(rewardItemAt.getTitle());
			}					
			return true;
		}
		return false;
	}

	/**
	 * Sends a request with code 13064 for the reward id it was built with, once per enabled click;
	 * its host must be a TextButton.
	 */
	private class ButtonAction extends HostedClickAction {

		short rewardID;

		public ButtonAction(Component button, short rewardID) {
			super(button);
			this.rewardID = rewardID;
		}

		@Override
		public void execute(BaseEvent event) {
			TextButton host = (TextButton) this.host;
			if (host.isEnabled()) {
				Packet packet = Packet.create((short) 13064);
				RewardItem reward = new RewardItem();
				// The request carries a fresh RewardItem holding only the id, prepared before it is
				// written.
				reward.setRewardId(rewardID);
				reward.prepare();
				packet.write(reward);
				GameActivityController.getInstance().getInputManager().send(packet);
				// From here on this action ignores clicks; only updateItem's receivable branch
				// enables the button again, and it does so with a new action.
				host.setEnabled(false); //不允许重复点击
			}
		}
	}

	/**
	 * One reward line: an icon, a column of three texts, a receive button and a status label
	 * sharing one slot, and a second button beside them.
	 */
	class RewardRow extends Panel {
		short rewardID;

		RichTextView title;

		TextButton button1;
		TextLabel label;
		TextButton button2;

		RichTextView reward1;

		RichTextView reward2;

		Panel cont;

		RewardRow(RewardItem reward) {
			// The id is fixed for the row's life and is the key that updateItem matches against.
			rewardID = reward.getRewardId(); //记录当前item的奖励ID
			this.setFillParent(100,40);
			//显示领取按钮
			button1 = new TextButton(GameActivityController.getInstance().getString2(R.string.qV));
			button1.setSize(80, 36);
			button1.setAlign(HAlign.Right, VAlign.Center);
			button1.setMargin(0, 0, 25, 0);
			this.addChild(button1);

			label = new TextLabel(GameActivityController.getInstance().getString2(R.string.rt), 0xFFFFFF00, 20);
			label.setClipToContent(true);
			label.setAlign(HAlign.Right, VAlign.Center);
			label.setMargin(0, 0, 25, 0);
			this.addChild(label);

			// Same three-way rule as updateItem (received, then receivable, else not receivable);
			// the two must change together, or rows built by refresh and rows restyled later will
			// disagree.
			if(reward.isReceived()){// 已领取
				button1.setVisible(false);
				label.setText(GameActivityController.getInstance().getString2(R.string.rt));
				label.setVisible(true);
				button1.setEnabled(false);
				button1.setOnTouchClickAction(null);	
			}else{
				if(reward.isReceivable()){// 可领取
					button1.setVisible(true);
					label.setVisible(false);
					button1.setText(GameActivityController.getInstance().getString2(R.string.qV));
					button1.setEnabled(true);
					button1.setOnTouchClickAction(new ButtonAction(button1, rewardID));
				}else{ // 不可领
					button1.setVisible(false);
					label.setVisible(true);
					label.setText(GameActivityController.getInstance().getString2(R.string.qF));
					button1.setEnabled(false);
					button1.setOnTouchClickAction(null);
				}
			}
			button2 = new TextButton(GameActivityController.getInstance().getString2(R.string.qK));
			button2.setSize(80, 36);
			button2.setAlign(HAlign.Right, VAlign.Center);
			// 115 is button1's right margin 25 plus its width 80 plus a 10 gap, placing this
			// button just left of the receive slot.
			button2.setMargin(0, 0, 115, 0);
			button2.setOnTouchClickAction(new ClickAction() {

				@Override
				public void execute(BaseEvent event) {
					event.consume();

				}

			});
			this.addChild(button2);

			Component divider = new Component();
			divider.setFillParentWidth(true);
			divider.setHeight(1);
			divider.setSkin(new ColorBox(0xFF896505));
			divider.setVAlign(VAlign.Bottom);
			this.addChild(divider);

			Component icon = new Component();
			icon.setSize(40, 40);
			icon.setVAlign(VAlign.Center);
			icon.setMargin(10, 0, 0, 0);
			icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(174)));
			this.addChild(icon);

			cont = new Panel();
			cont.setFillParent(60, 100);
			// 60 is the icon's margin 10 plus its width 40 plus 10, so the text column starts just
			// past the icon.
			cont.setMargin(60, 0, 0, 0);
			cont.setLayoutManager(LayoutStrategies.stackColumn);
			this.addChild(cont);

			// Title, reward text and extra text are stacked in this order; only the title is
			// rewritten later, by updateItem.
			title = new RichTextView(reward.getTitle(), 0xFFFFFFFF, 18);
			title.setFillParentWidth(true);
			title.setClipToContentHeight(true);
			cont.addChild(title);

			reward1 = new RichTextView(reward.getRewardText(), 0xFFFFFFFF, 18);
			reward1.setFillParentWidth(true);
			reward1.setClipToContentHeight(true);
			cont.addChild(reward1);

			reward2 = new RichTextView(reward.getExtraText(), 0xFFFFFFFF, 18);
			reward2.setFillParentWidth(true);
			reward2.setClipToContentHeight(true);
			cont.addChild(reward2);

		}

	}
}
