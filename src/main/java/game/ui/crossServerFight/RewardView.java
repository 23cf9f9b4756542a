/*
 * Shows the ladder rewards window with a status line, a scrolling list of reward lines and a claim
 * button. Opening it sends 17426 and waits for 17427. Pressing the claim button sends 17428 and
 * waits for 17429. Both replies reach the same handler, which decodes a LadderInfo and calls
 * updateRewards, so a claim reply redraws the status, the rows and the button state in place.
 */
package game.ui.crossServerFight;

import data.ladder.LadderInfo;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.widget.ColorTextView;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;

class RewardView extends Window
{
	/**
	 * The close action closes this single shared instance.
	 */
	public static final RewardView instance = new RewardView();
	LadderInfo ladd_info;
	/**
	 * Holds the awards array from the latest reply, with the status text at index 0.
	 */
	String[] awards;
	TextButton btn_get_reward;
	ColorTextView lb_reward_state;
	FocusGroup lb_reward;

	private RewardView()
	{
		setFillParent(60, 80);
		setAlign(HAlign.Center, VAlign.Center);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayoutManager(DockLayouts.dockFill);
		setPadding(0, 0, 0, 10);
		setLayer(EffectLayer.Layer.top);
		{
			TextButton btn_close = new TextButton();
			btn_close.setSize(48, 48);
			btn_close.setMargin(0, -15, -15, 0);
			btn_close.setHAlign(HAlign.Right);
			btn_close.setSkins(XmlSkin.load(R.drawable.bv),
					XmlSkin.load(R.drawable.bw), null);
			btn_close.setOnTouchClickAction(new ClickAction() {
				public void execute(BaseEvent e)
				{
					instance.close();
					e.consume();
				}
			});
			addComponent(btn_close);
		}
		{
			TextLabel title = new TextLabel(GameActivityController.getInstance().getString2(R.string.fp),
					0xFFF5B500, 20);
			title.setFillParentWidth(true);
			title.setHeight(40);
			title.setMargin(0, -15, 0, 0);
			title.setContentHAlign(HAlign.Center);
			title.setContentVAlign(VAlign.Center);
			addComponent(title);
		}
		{
			lb_reward_state = new ColorTextView("", 0xFF00EECB, 18);
			lb_reward_state.setHAlign(HAlign.Center);
			addComponent(lb_reward_state);
		}
		{
			lb_reward = new FocusGroup();
			lb_reward.setFillParentWidth(true);
			lb_reward.setFillParentHeight(70);
			lb_reward.setHorizontalScrollable(false);
			lb_reward.setPadding(10, 0, 10, 10);
			addComponent(lb_reward);
		}
		{
			Panel panel = new Panel();
			panel.setFillParentWidth(true);
			panel.setHeight(40);
			panel.setLayoutManager(LayoutStrategies.centerRow);
			addComponent(panel);
			{
				btn_get_reward = new TextButton(GameActivityController.getInstance().getString2(R.string.fk),
						0xFFF3CF00, 18);
				btn_get_reward.setFillParentWidth(true);
				btn_get_reward.setSize(150, 36);
				btn_get_reward.setStrokeColor(0xFF000000);
				btn_get_reward.setContentHAlign(HAlign.Center);
				btn_get_reward.setContentVAlign(VAlign.Center);
				btn_get_reward.setSkins(
						XmlSkin.load(R.drawable.r),
						XmlSkin.load(R.drawable.s),
						XmlSkin.load(R.drawable.q));
				// Claiming uses the same netAction reply path as the initial load.
				btn_get_reward.setOnTouchClickAction(getRewardAction);
				panel.addChild(btn_get_reward);
			}
		}
		// The initial info reply and the claim reply are both routed to one handler.
		setOnNetRcvAction((short) 17427,
				netAction);
		setOnNetRcvAction((short) 17429,
				netAction);
	}

	private ClickAction getRewardAction = new ClickAction() {
		public void execute(BaseEvent e)
		{
			// Registers that 17428 expects 17429, then sends the request with no payload.
			WaitOverlay.addRequest((short) 17428,
					(short) 17429);
			Packet packet = Packet.create((short) 17428);
			GameActivityController.getInstance().getInputManager().send(packet);
		}
	};
	private ClickAction netAction = new ClickAction() {
		public void execute(BaseEvent e)
		{
			NetEvent evt = (NetEvent) e;
			Packet packet = evt.packet;
			switch (packet.getCode()) {
			case 17427:
			// The two codes share one body because each is read as a full LadderInfo.
			case 17429: {
				// A new object for each reply, so flags such as hasRewardState reflect only this
				// packet.
				ladd_info = new LadderInfo();
				packet.read(ladd_info);
				updateRewards();
				break;
			}
			}
		}
	};

	final void updateRewards()
	{
		// The old rows are cleared on every reply, even one with no awards, so rows are replaced
		// and never appended. If the reply has no awards, the status line keeps its earlier text.
		lb_reward.clearChild();
		if (ladd_info != null)
		{
			if(ladd_info.hasAwards())
			{
				
			awards = ladd_info.getAwards();

			if (awards != null)
			{
				// the first entry is the reward state, the rest are reward lines
				lb_reward_state.setText(awards[0]);
				// Example: with an awards array of length 3, index 0 becomes the status and
				// indexes 1 and 2 become two rows. An array of length 1 sets only the status.
				for (int i = 1; i < awards.length; i++)
				{
					String award = awards[i];
					RewardPlan rwpl = new RewardPlan();
					// The row is added to the list before its text is set.
					lb_reward.addItem(rwpl);
					rwpl.setRewardInf(award);
				}
			}
			}
			// Without a reward state in the reply, the button keeps its previous enabled value.
			if(ladd_info.hasRewardState())
			{
				// Only the value 1 enables claiming. Any other value, such as 0 or 2, disables the
				// button.
				if (ladd_info.getRewardState() == 1)
				{
					btn_get_reward.setEnabled(true);
				}
				else
				{
					btn_get_reward.setEnabled(false);
				}
			}
		}
	}
	
	protected void onOpened()
	{
		// Sent on every open, so the window reloads its data each time it appears. The request
		// goes out before the base open logic runs.
		WaitOverlay.addRequest((short) 17426,
				(short) 17427);
		Packet packet = Packet.create((short) 17426);
		GameActivityController.getInstance().getInputManager().send(packet);
		
		super.onOpened();
	}
	
	
	/**
	 * A single reward line, laid out as one full-width rich text view 30 high.
	 */
	private class RewardPlan extends Panel
	{
		RichTextView rt_reward_inf;
		public RewardPlan()
		{
			setFillParentWidth(true);
			setHeight(30);
			setLayoutManager(LayoutStrategies.stackRow);
			{
				rt_reward_inf = new RichTextView();
				rt_reward_inf.setFillParentWidth(true);
				rt_reward_inf.setHeight(30);
				rt_reward_inf.setTextSize(18);
				this.addChild(rt_reward_inf);
			}
		}
		public void setRewardInf(String reward_inf)
		{
			rt_reward_inf.setText(reward_inf);
		}
	}

}
