/*
 * Provides a two-tab dialog, shared as one static instance: a list of rewards with claim buttons
 * and a form for entering a card number. Opening it sends packet 8298; the 8299 reply is read into
 * TyroData, and refresh syncs the reward rows with its names and statuses. A claim button sends
 * 8300 with its row index, and a valid card number goes out in a ProfileInfo packet 16413.
 */
package game.ui.tyroReward;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.BorderWidget;

import net.lorronia.TyroData;
import net.lorronia.ProfileInfo;

import game.control.ThemeButton;
import game.res.ResManager;

import java.util.List;

public class TyroRewardView extends LinkedDialog {
	public static final TyroRewardView instance = new TyroRewardView();

	private TabView mTabView = null;
	private FocusGroup rewardList = null;

	TextInput cardInput = null;
	TyroData trData = null;

	@Override
	protected void initialize() {
		{
			mTabView = new TabView((byte) 2);
			mTabView.setFillParent(true);
			mTabView.setBarSize(100);
			mTabView.setSkin(new TabView.TabPainter());
			{
				rewardList = new FocusGroup();

				TextLabel rewardTab = new TextLabel(GameActivityController
						.getInstance().getString2(R.string.rw), -1, 18);
				rewardTab.setPadding(10, 10);
				mTabView.addTab(rewardTab, rewardList);
			}
			{
				TextLabel cardTab = new TextLabel(GameActivityController
						.getInstance().getString2(R.string.ry), -1, 18);
				cardTab.setPadding(10, 10);

				Panel cardPanel = new Panel(LayoutStrategies.stackColumn);

				TextLabel cardDesc = new TextLabel(GameActivityController
						.getInstance().getString2(R.string.ri), 0xff00ff00, 18);
				cardDesc.setHAlign(HAlign.Center);
				cardDesc.setMargin(0, 10);
				cardPanel.addChild(cardDesc);

				TextLabel cardText = new TextLabel(GameActivityController
						.getInstance().getString2(R.string.kc), -1, 22);
				cardText.setHAlign(HAlign.Center);
				cardText.setMargin(0, 20);
				cardPanel.addChild(cardText);

				cardInput = new TextInput("", 20);
				cardInput.setHAlign(HAlign.Center);
				cardInput.setFillParentWidth(50);
				cardPanel.addChild(cardInput);

				ThemeButton cardSubmit = new ThemeButton(GameActivityController
						.getInstance().getString2(R.string.up), -1, 22);
				cardSubmit.setMargin(0, 20);
				cardSubmit.setPadding(20, 6);
				cardSubmit.setAlign(HAlign.Center, VAlign.Bottom);
				cardSubmit.setOnTouchClickAction(cardAction);
				cardPanel.addChild(cardSubmit);

				mTabView.addTab(cardTab, cardPanel);
			}
			addClientItem(mTabView);
		}
		// Registers the reply handler for code 8299, which pairs with the request sent from
		// onOpened.
		setOnNetRcvAction((short) 8299, rcvTyroDataAction);
	}

	private final ClickAction rcvTyroDataAction = new ClickAction() {

		@Override
		public void execute(BaseEvent evt) {
			Packet p = ((NetEvent) evt).packet;
			TyroData e = new TyroData();
			p.read(e);
			// Stores the reply before refresh so the rows are drawn from the latest data.
			trData = e;
			refresh();
		}
	};

	@Override
	public void onOpened() {
		// Each opening requests fresh data; the rows update only when the 8299 reply arrives.
		Packet p = Packet.create((short) 8298);
		GameActivityController.getInstance().getInputManager().send(p);
	}

	@Override
	protected void refresh() {
		if (trData != null) {
			List tmp = rewardList.originalChildren();
			String[] names = trData.getNames();
			byte[] stats = trData.getStatuses();
			// Rows are reused and never removed; tmp must be the live child list for this loop to
			// end, since only addItem grows it until it has as many rows as names.
			while (tmp.size() < names.length) {
				Reward r = new Reward();
				rewardList.addItem(r);
			}

			// Example: 3 names and 5 existing rows fill rows 0 to 2 and hide rows 3 and 4,
			// clearing their content. stats is indexed alongside names, so it needs at least as
			// many entries.
			for (byte i = 0; i < tmp.size(); ++i) {
				Reward r = (Reward) tmp.get(i);
				if (i >= names.length) {
					r.setVisible(false);
					r.setContent(null);
				} else {
					r.setVisible(true);
					r.setDesc(names[i]);
					r.setIndex(i);
					r.setStaus(stats[i]);
				}
			}
		}
	}

	private final ClickAction cardAction = new ClickAction() {

		@Override
		public void execute(BaseEvent evt) {
			String input = cardInput.getText();
			// card numbers are exactly 17 digits
			final String regex = "^[0-9]{17}$";
			if (!input.matches(regex))
				GameActivityController.showToast(GameActivityController
						.getInstance().getString2(R.string.va));
			else {
				ProfileInfo e = new ProfileInfo();
				e.setName(input);
				e.markNameSet();
				Packet p = Packet.create((short) 16413);

				p.write(e);
				GameActivityController.getInstance().getInputManager().send(p);
			}
		}
	};

	static class Reward extends Panel {
		/**
		 * Reads index when clicked, so a reused row sends the index assigned by its last refresh.
		 */
		final ClickAction btnAction = new ClickAction() {

			@Override
			public void execute(BaseEvent evt) {
				TyroData e = new TyroData();
				e.setIndex(index);
				e.finish();
				Packet p = Packet.create((short) 8300);
				p.write(e);
				GameActivityController.getInstance().getInputManager().send(p);
			}
		};

		RichTextView desc;
		TextButton submit;
		byte index;
		byte status;

		Reward() {
			setFillParentWidth(true);
			setMargin(15, 3);
			setSkin(new BorderWidget(0xff775d3c, 1, 8));
			submit = new TextButton(GameActivityController.getInstance()
					.getString2(R.string.cd), -1, 18);
			submit.setSize(80, 32);
			submit.setAlign(HAlign.Right, VAlign.Center);
			submit.setOnTouchClickAction(btnAction);
			addChild(submit);
			// Submit was sized 32 high just above, so each row is 96 pixels tall.
			setHeight(submit.height() * 3);
			Component img = new Component();
			img.setSize(39, 40);
			img.setAlign(HAlign.Left, VAlign.Center);
			img.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(174)));
			addChild(img);
			desc = new RichTextView("", -1, 18);
			// A left margin of 50 keeps the text clear of the 39-wide icon on the left.
			desc.setMargin(50, 0, 0, 0);
			desc.setLineSpacing(10);
			desc.setVAlign(VAlign.Center);
			desc.setFillParentWidth(80);
			desc.setClipToContentHeight(true);
			addChild(desc);
		}

		void setDesc(String str) {
			desc.setText(str);
		}

		void setIndex(byte i) {
			this.index = i;
		}

		/**
		 * Status 0 shows white text without a button, 1 shows green text with the claim button,
		 * and 2 shows grey text without a button; any other value keeps the previous look.
		 */
		void setStaus(byte s) {
			this.status = s;
			switch (status) {
			case 0:
				desc.setTextColor(0xffffffff);
				submit.setVisible(false);
				break;
			case 1:
				desc.setTextColor(0xff00ff00);
				submit.setVisible(true);
				break;
			case 2:
				desc.setTextColor(0xff888888);
				submit.setVisible(false);
				break;
			}
		}
	}

	/**
	 * Private, so the static instance is the only one; it sets the dock-fill client layout, 80%
	 * size, title and centering.
	 */
	private TyroRewardView() {
		super();
		setClientLayoutManager(DockLayouts.dockFill);
		setFillParent(80, 80);
		setTitle(GameActivityController.getInstance().getString2(R.string.rm));
		setAlign(HAlign.Center, VAlign.Center);
	}

}
