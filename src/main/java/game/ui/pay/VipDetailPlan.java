/*
 * Builds a VIP privileges panel whose list is filled lazily from the server. refresh writes the
 * current VIP level into the text area and, only while the list is empty, sends a request with
 * code 13062. The reply with code 13063 arrives through netAction, which the constructor binds.
 * netAction reads a string array from it and passes the array to setDetail, which appends one
 * label per string.
 */
package game.ui.pay;

import model.pay.StringArrayData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.layout.DockLayouts;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BorderWidget;

import game.data.delegate.MyPayInfoDelegate;

//vip特权面板
public class VipDetailPlan extends Panel {
	TextLabel title;

	RichTextView rewardText;

	FocusGroup list;

	String[] vipDesc;

	VipDetailPlan() {
		this.setFillParent(96, 98);
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setLayoutManager(DockLayouts.dockFill);

		Panel header = new Panel();
		header.setFillParent(100, 10);
		this.addChild(header);

		title = new TextLabel(GameActivityController.getInstance().getString2(R.string.qL), 0xFFE5BB7E, 24);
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
				RechargeView.instance.pay();
				event.consume();
			}

		});
		header.addChild(payButton);

		this.rewardText = new RichTextView("", 0xFFFFFFFF, 18);
		this.rewardText.setFillParentWidth(96);
		this.rewardText.setHeight(55);
		this.rewardText.setHAlign(HAlign.Center);
		this.addChild(this.rewardText);

		this.list = new FocusGroup();
		this.list.setFillParentWidth(96);
		this.list.setHorizontalScrollable(false);
		this.list.setHAlign(HAlign.Center);
		this.list.setMargin(0, 0, 0, 10);
		this.addChild(this.list);
		// netAction is already set at this point, because field initializers run before the
		// constructor body.
		this.bindAction(NetEvent.toKey((short) 13063), this.netAction);
	}

	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			Packet packet = ((NetEvent) event).packet;
			switch (packet.getCode()) {
			// Only code 13063 is decoded, but the event is consumed whatever its code.
			case 13063:
				StringArrayData data = new StringArrayData();
				packet.read(data);
				setDetail(data.getValues());
				break;
			}
			event.consume();
		}
	};

	void refresh() {
		// The level is cast to int and placed between inline markup tags and two resource strings.
		this.rewardText.setText("@{#ffff00d2}"+GameActivityController.getInstance().getString2(R.string.qM)+"@{#ffffff00}VIP" + (int) MyPayInfoDelegate.instance.getMyPayInfo().getVipLevel() + GameActivityController.getInstance().getString2(R.string.gv));
		// The empty-list check sends the request at most once per panel; after setDetail has added
		// rows, a later refresh only updates the level text.
		if (this.list.originalChildren().size() == 0) {
			// The request and reply code pair is registered with WaitOverlay before the packet is
			// sent.
			WaitOverlay.addRequest((short) 13062, (short) 13063);
			Packet packet = Packet.create((short) 13062);
			GameActivityController.getInstance().getInputManager().send(packet);
		}
	}

	// 设置当前账户VIP的所有特权描述
	void setDetail(String[] desc) {
		BorderWidget border = new BorderWidget(0xFF896505, 1, 8);
		for (int i = 0; i < desc.length; i++) {
			RichTextView 	label = new RichTextView(desc[i], 0xFFFFFFFF, 20);
			label.setFillParentWidth(true);
			label.setClipToContentHeight(true);
			label.setMargin(8, 2);
			// All labels but the last share one border skin: with three strings, the first two get
			// it and the third does not.
			if(i!=desc.length-1){
				label.setSkin(border);
			}
			this.list.addItem(label);
		}
	}
}
