/*
 * Shows the ladder leaderboard as a header row above a scrolling list of player rows. Each row has
 * rank, name, level and power columns. Opening sends 17415 and waits for 17416. The reply is
 * decoded into a LadderInfo, and when it has a leaderboard, updateTop10List rebuilds the rows.
 * ITEM_FILL_W gives the column widths to both the header labels and every row, so the columns line
 * up.
 */
package game.ui.crossServerFight;

import model.actor.ActorInfo;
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
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;

class Top10View extends Window
{
	/**
	 * The close button closes this single shared instance.
	 */
	public static final Top10View instance = new Top10View();

	FocusGroup role_list;
	LadderInfo lad_inf;
	/**
	 * Width fill values for the four columns, in the order rank, name, level, power. They add up
	 * to 100 (20 + 40 + 18 + 22), and changing one entry moves both the header and the rows.
	 */
	byte[] ITEM_FILL_W = new byte[] { 20, 40, 18, 22 };
	
	private Top10View()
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
			btn_close.setSkins(
					XmlSkin.load(R.drawable.bv),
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
			TextLabel title = new TextLabel(GameActivityController.getInstance().getString2(R.string.fl),
					0xFFF5B500, 20);
			title.setFillParentWidth(true);
			title.setHeight(40);
			title.setMargin(0, -15, 0, 0);
			title.setContentHAlign(HAlign.Center);
			title.setContentVAlign(VAlign.Center);
			addComponent(title);
		}
		{
			Panel item = new Panel();
			item.setFillParentWidth(true);
			item.setHeight(30);
			item.setLayoutManager(LayoutStrategies.stackRow);
			addComponent(item);
			{
				String[] str = new String[] { GameActivityController.getInstance().getString2(R.string.rc),
						GameActivityController.getInstance().getString2(R.string.eL), GameActivityController.getInstance().getString2(R.string.ui),
						GameActivityController.getInstance().getString2(R.string.eM) };
				// The bound 4 matches the lengths of both str and ITEM_FILL_W. Adding a column
				// means extending both arrays and Top10Plan.
				for (int j = 0; j < 4; j++)
				{
					TextLabel tf = new TextLabel(str[j], 0xFFFFB900, 18);
					tf.setFillParentWidth(ITEM_FILL_W[j]);
					tf.setHeight(30);
					tf.setContentHAlign(HAlign.Center);
					tf.setContentVAlign(VAlign.Center);
					item.addChild(tf);
				}
			}
		}
		{
			role_list = new FocusGroup();
			role_list.setFillParentWidth(true);
			role_list.setFillParentHeight(true);
			role_list.setHorizontalScrollable(false);
			addComponent(role_list);
		}
		// Only 17416 is routed to netAction for this window.
		setOnNetRcvAction((short) 17416, netAction);

	}

	private ClickAction netAction = new ClickAction() {
		public void execute(BaseEvent e)
		{
			NetEvent evt = (NetEvent) e;
			Packet packet = evt.packet;
			switch (packet.getCode()) {
			case 17416: {

				// A new object for each reply, so hasLeaderboard reflects only this packet.
				lad_inf = new LadderInfo();
				packet.read(lad_inf);

				updateLadInf();
				break;
			}
			}
		}
	};

	private void updateLadInf()
	{
		// A reply without a leaderboard leaves the current rows untouched.
		if(lad_inf != null && lad_inf.hasLeaderboard())
		updateTop10List();
	}

	final void updateTop10List()
	{
		// Requires lad_inf to be non-null. updateLadInf checks this before calling, and any direct
		// caller has to do the same.
		ActorInfo[] actorInf = lad_inf.getLeaderboard();
		if (actorInf != null)
		{
			// Cleared only inside the null check, so a null leaderboard array keeps the old rows.
			role_list.clearChild();
			// the list ends at the first empty slot
			for (int i = 0; i < actorInf.length; i++)
			{
				// Example: the slots [A, B, null, D] give rows A and B, and D is never shown.
				if (actorInf[i] != null)
				{
					Top10Plan top10Plan = new Top10Plan();
					role_list.addItem(top10Plan);
					top10Plan.setActor(actorInf[i]);
				}
				else
				{
					break;
				}
			}
		}
	}
	
	@Override
	protected void onOpened()
	{	
		// Here the base open logic runs before the request is sent, the reverse of the order in
		// the other windows of this package.
		super.onOpened();
		WaitOverlay.addRequest((short) 17415,
				(short) 17416);
		Packet packet = Packet.create((short) 17415);
		GameActivityController.getInstance().getInputManager().send(packet);
	}

	/**
	 * Not static, so each row can read the enclosing window's ITEM_FILL_W for its column widths.
	 */
	class Top10Plan extends Panel
	{
		TextLabel lb_rank;
		TextLabel lb_name;
		TextLabel lb_lv;
		TextLabel lb_power;

		public Top10Plan()
		{

			setFillParentWidth(true);
			setHeight(30);
			setLayoutManager(LayoutStrategies.stackRow);
			{
				// Placeholder text that shows until setActor replaces it.
				lb_rank = new TextLabel("000", 0xffffffff, 18);
				// Takes its width share from the column array and fills the full row height.
				lb_rank.setFillParent(ITEM_FILL_W[0], 100);
				lb_rank.setContentHAlign(HAlign.Center);
				lb_rank.setContentVAlign(VAlign.Center);
				addChild(lb_rank);
			}
			{
				lb_name = new TextLabel("", 0xFF0FFF3A, 18);
				lb_name.setFillParent(ITEM_FILL_W[1], 100);
				lb_name.setContentHAlign(HAlign.Center);
				lb_name.setContentVAlign(VAlign.Center);
				addChild(lb_name);
			}
			{
				lb_lv = new TextLabel("000", 0xFFFFFFFF, 18);
				lb_lv.setFillParent(ITEM_FILL_W[2], 100);
				lb_lv.setContentHAlign(HAlign.Center);
				lb_lv.setContentVAlign(VAlign.Center);
				addChild(lb_lv);
			}
			{
				lb_power = new TextLabel("00000000", 0xffffffff, 18);
				lb_power.setFillParent(ITEM_FILL_W[3], 100);
				lb_power.setContentHAlign(HAlign.Center);
				lb_power.setContentVAlign(VAlign.Center);
				addChild(lb_power);
			}
		}

		void setActor(ActorInfo actor)
		{
			// Numbers become text by concatenation with an empty string. The level is cast to int
			// first so it prints as a number.
			lb_rank.setText("" + actor.getRank());
			lb_name.setText(actor.getName());
			lb_lv.setText("" + (int) actor.getLevel());
			lb_power.setText("" + actor.getPower());
		}
	}
}
