/*
 * Shows a list of champions in a centred top-layer window. onOpened registers a wait for answer
 * 17431 and sends request 17430. netAction reads the answer into a LadderNode, and
 * updateChampionList rebuilds one ChampoionPlan row per actor. The header row and every data row
 * size their three columns from the same ITEM_WIDTH entries, so they line up.
 */
package game.ui.crossServerFight;

import model.actor.ActorInfo;
import proto.ladder.LadderNode;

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

public class ChampionListView extends Window
{
	public static final ChampionListView instance = new ChampionListView();
	
	/**
	 * Header captions, one per column, index-aligned with ITEM_WIDTH and with the three labels in
	 * each row.
	 */
	String[] STR_ITEM_PRO = { GameActivityController.getInstance().getString2(R.string.uL),
			GameActivityController.getInstance().getString2(R.string.eL), GameActivityController.getInstance().getString2(R.string.eM) };
	/**
	 * Column widths summing to 100, the same total as the row width given in ChampoionPlan.
	 */
	byte[] ITEM_WIDTH = { 25, 45,30 };

	/**
	 * Last LadderNode received; each answer replaces it rather than merging into it.
	 */
	LadderNode ladd_info;
	ActorInfo[] actors;

	FocusGroup role_list;

	private ChampionListView()
	{
		this.setFillParent(60, 80);
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setSkin(XmlSkin.load(R.drawable.eh));
		this.setLayoutManager(DockLayouts.dockFill);
		this.setPadding(0, 0, 0, 10);
		this.setLayer(EffectLayer.Layer.top);

		{// 退出菜单
			TextButton btn_exit = new TextButton();
			btn_exit.setSize(48, 48);
			// The negative top and right margins push the close button past the window's top-right
			// corner.
			btn_exit.setMargin(0, -15, -15, 0);
			btn_exit.setHAlign(HAlign.Right);
			btn_exit.setSkins(XmlSkin.load(R.drawable.bv), XmlSkin.load(R.drawable.bw), null);
			btn_exit.setOnTouchClickAction(new ClickAction()
			{
				@Override
				public void execute(BaseEvent e)
				{
					instance.close();
					e.consume();
				}
			});
			this.addComponent(btn_exit);
		}

		{
			TextLabel lb_title = new TextLabel(GameActivityController.getInstance().getString2(R.string.fn), 0xfff5b500, 20);
			lb_title.setFillParentWidth(true);
			lb_title.setHeight(40);
			lb_title.setMargin(0, -15, 0, 0);
			lb_title.setContentHAlign(HAlign.Center);
			lb_title.setContentVAlign(VAlign.Center);
			this.addComponent(lb_title);
		}

		{
			Panel p_item = new Panel();
			p_item.setFillParentWidth(true);
			p_item.setHeight(30);
			p_item.setLayoutManager(LayoutStrategies.stackRow);
			this.addComponent(p_item);

			for (int i = 0; i < 3; i++)
			{
				TextLabel lb_item = new TextLabel(STR_ITEM_PRO[i], 0xfffeba00, 18);
				lb_item.setFillParentWidth(ITEM_WIDTH[i]);
				lb_item.setHeight(30);
				lb_item.setContentHAlign(HAlign.Center);
				lb_item.setContentVAlign(VAlign.Center);
				p_item.addChild(lb_item);
			}
		}

		{
			this.role_list = new FocusGroup();
			this.role_list.setFillParentWidth(true);
			this.role_list.setFillParentHeight(true);
			this.role_list.setHorizontalScrollable(false);
			this.addComponent(role_list);
		}

		// Only code 17431 is routed to netAction; the switch there ignores every other code.
		this.setOnNetRcvAction((short) 17431, this.netAction);
	}

	private ClickAction netAction = new ClickAction()
	{
		@Override
		public void execute(BaseEvent te)
		{
			Packet p = ((NetEvent) te).packet;
			short cmd = p.getCode();
			switch (cmd)
			{
			case 17431:
				ladd_info = new LadderNode();
				p.read(ladd_info);
				updateChampionList();
				break;
			}
		}
	};

	/**
	 * Clears the list first, so rows from an earlier answer or from setRoleList never pile up. A
	 * missing node or a null actor array leaves the list empty.
	 */
	final void updateChampionList()
	{
		role_list.clearChild();
		if (this.ladd_info == null)
		{
			return;
		} else
		{
			this.actors = this.ladd_info.getActors();
			if (this.actors == null)
			{
				return;
			}
		}

		for (ActorInfo role : actors)
		{
			ChampoionPlan cp = new ChampoionPlan();
			// The row is added to the list before its labels are filled from the actor.
			role_list.addItem(cp);
			cp.setChampionList(role);
		}
	}
	
	
	@Override
	protected void onOpened()
	{
		// The wait is registered before the request goes out, so it is already in place when 17431
		// arrives.
		WaitOverlay.addRequest((short) 17430, (short) 17431);
		Packet p = Packet.create((short) 17430);
		GameActivityController.getInstance().getInputManager().send(p);
		super.onOpened();

	}

	/**
	 * Fills the list with ten blank rows whose labels stay empty, because setChampionList is never
	 * called on them.
	 */
	public void setRoleList()
	{
		role_list.clearChild();

		for (int i = 0; i < 10; ++i)
		{
			ChampoionPlan cp = new ChampoionPlan();
			role_list.addItem(cp);
		}
	}
	
	/**
	 * One row of three labels whose widths mirror the header columns.
	 */
	class ChampoionPlan extends Panel
	{
		private TextLabel lb_time;
		private TextLabel lb_name;
		private TextLabel lb_power;
		
		public ChampoionPlan()
		{
			this.setFillParentWidth(100);
			this.setHeight(30);
			this.setLayoutManager(LayoutStrategies.stackRow);
			
			lb_time = new TextLabel("", 0xffcfc095, 18);
			lb_time.setFillParentWidth(ITEM_WIDTH[0]);
			lb_time.setFillParentHeight(true);
			lb_time.setContentHAlign(HAlign.Center);
			lb_time.setContentVAlign(VAlign.Center);
			addChild(lb_time);
			
			lb_name = new TextLabel("", 0xffcfc095, 18);
			lb_name.setFillParentWidth(ITEM_WIDTH[1]);
			lb_name.setFillParentHeight(true);
			lb_name.setContentHAlign(HAlign.Center);
			lb_name.setContentVAlign(VAlign.Center);
			addChild(lb_name);
			
			lb_power = new TextLabel("", 0xffcfc095, 18);
			lb_power.setFillParentWidth(ITEM_WIDTH[2]);
			lb_power.setFillParentHeight(true);
			lb_power.setContentHAlign(HAlign.Center);
			lb_power.setContentVAlign(VAlign.Center);
			addChild(lb_power);
		}
		
		public void setChampionList(ActorInfo role)
		{
			// The rank number sits between two localized strings in the first column.
			lb_time.setText(GameActivityController.getInstance().getString2(R.string.ro)+role.getRank()+GameActivityController.getInstance().getString2(R.string.eN));
			lb_name.setText(role.getName());
			// Concatenating with "" turns the numeric power into text.
			lb_power.setText("" + role.getPower());
		}
	}

}
