/*
 * Shows a scrolling list of ladder support entries fetched from the server. Opening sends 17424
 * and waits for 17425. The reply handler decodes a LadderInfo, and updateRewards rebuilds the list
 * with one text row per award string. Unlike RewardView, every string becomes a row, including the
 * first. There is no status line and no button.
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

class SupportView extends Window
{
	/**
	 * The close button closes this single shared instance.
	 */
	public static final SupportView instance = new SupportView();
	LadderInfo ladd_info;
	String[] awards;
	FocusGroup lb_support;
	

	private SupportView()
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
			TextLabel title = new TextLabel(GameActivityController.getInstance().getString2(R.string.fo),
					0xFFF5B500, 20);
			title.setFillParentWidth(true);
			title.setHeight(40);
			title.setMargin(0, -15, 0, 0);
			title.setContentHAlign(HAlign.Center);
			title.setContentVAlign(VAlign.Center);
			addComponent(title);
		}
		{
			lb_support = new FocusGroup();
			lb_support.setFillParentWidth(true);
			// The list fills the remaining height because no component is added below it.
			lb_support.setFillParentHeight(true);
			lb_support.setHorizontalScrollable(false);
			lb_support.setPadding(10, 0, 10, 10);
			addComponent(lb_support);
		}
		// Only 17425 is routed to netAction for this window.
		setOnNetRcvAction((short) 17425,
				netAction);
	}
	
	private ClickAction netAction = new ClickAction() {
		public void execute(BaseEvent e)
		{
			NetEvent evt = (NetEvent) e;
			Packet packet = evt.packet;
			switch (packet.getCode()) {
			case 17425:{
				// A fresh object for each reply, so nothing from an earlier packet carries over.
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
		// Cleared before any check, so each reply replaces the rows, and a reply without awards
		// leaves the list empty.
		lb_support.clearChild();
		if (ladd_info != null)
		{
			// getAwards is called without a hasAwards check. Only the null test below guards the
			// loop.
			awards = ladd_info.getAwards();

			if (awards != null)
			{
				// Example: the awards ["a", "b"] give two rows in array order. An empty array adds
				// no rows.
				for (String award : awards)
				{
					SupportPlan supp = new SupportPlan();
					lb_support.addItem(supp);
					supp.setSupportInf(award);
				}
			}
			
		}
	}
	
	protected void onOpened()
	{
		// Sent on every open, before the base open logic, so the list reloads each time.
		WaitOverlay.addRequest((short) 17424,
				(short) 17425);
		Packet packet = Packet.create((short) 17424);
		GameActivityController.getInstance().getInputManager().send(packet);
		
		super.onOpened();
	}
	
	/**
	 * A single support line, laid out as one full-width rich text view 30 high.
	 */
	private class SupportPlan extends Panel
	{
		public RichTextView rb_support_inf;
		public SupportPlan()
		{
			setFillParentWidth(true);
			setHeight(30);
			setLayoutManager(LayoutStrategies.stackRow);
			{
				rb_support_inf = new RichTextView();
				rb_support_inf.setFillParentWidth(true);
				rb_support_inf.setHeight(30);
				rb_support_inf.setTextSize(18);
				this.addChild(rb_support_inf);
			}
		}
		
		public void setSupportInf(String text)
		{
			rb_support_inf.setText(text);
		}
	}
	

}
