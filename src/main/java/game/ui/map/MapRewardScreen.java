/*
 * Shows the rewards for a map: the selected team's actors, up to three reward items and the skill
 * entries of a MapRewardData. setMapReward stores the reward and raises the static hasReward flag.
 * refresh fills the widgets and enables the OK button, and OK closes the dialog. On close, a
 * reward with state 0 sends a code 12289 packet for the reward's map id, opens MapInitView and
 * clears hasReward.
 */
package game.ui.map;

import android.graphics.Rect;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.SkillEntry;
import model.reward.MapRewardData;
import model.map.MapData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.MainHud;
import com.tooltip.LevelNames;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.dispatch.UiRoot;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.ItemContent;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public class MapRewardScreen extends LinkedDialog
{
	static public final MapRewardScreen instance = new MapRewardScreen();
	/**
	 * Set by setMapReward and cleared only when the screen closes with a reward state of 0.
	 */
	public static boolean hasReward = false;
	private Panel actorCont;
	/**
	 * Five actor slots and three item slots are built once in the constructor and reused by every
	 * refresh.
	 */
	private Panel[] roleConts = new Panel[5];
	private Component[] headIcon = new Component[5];
	private TextLabel[] names = new TextLabel[5];
	private Panel rewardCont;
	private Component[] itemComps = new Component[3];
	private Panel rewardCurrencyCont;
	private TextButton button;
	private Panel container;
	private MapRewardData mapReward;

	public MapRewardScreen()
	{
		setFillParent(70, 75);
		setHAlign(HAlign.Center);
		setVAlign(VAlign.Center);
		setTitle(GameActivityController.getInstance().getString2(R.string.mn));
		
		container = new Panel();
		container.setFillParent(96, 100);
		container.setHAlign(HAlign.Center);
		container.setLayoutManager(LayoutStrategies.stackColumn);
		addClientItem(container);
		
		actorCont = new Panel();
		actorCont.setFillParent(100, 45);
		actorCont.setMargin(0, 5, 0, 0);
		actorCont.setLayoutManager(LayoutStrategies.flowRow);
		actorCont.setSkin(new StrokeContent(0xb3000000, 0xffb8a57f));
		container.addChild(actorCont);
		
		{
			for(int i = 0; i < this.roleConts.length; i++)
			{
				// Each slot pairs a 50 by 50 head icon with a name label.
				roleConts[i] = new Panel();
				roleConts[i].setFillParent(32, 46);
				roleConts[i].setMargin(7, 5, 0, 0);
				roleConts[i].setSkin(new StrokeContent(0xb3000000, 0xff666158));
				roleConts[i].setLayoutManager(LayoutStrategies.stretchRow);
				actorCont.addChild(roleConts[i]);

				headIcon[i] = new Component();
				headIcon[i].setVAlign(VAlign.Center);
				headIcon[i].setMargin(5, 0, 0, 0);
				headIcon[i].setSize(50, 50);
				roleConts[i].addChild(headIcon[i]);

				names[i] = new TextLabel();
				names[i].setTextColor(0xFFFFFFFF);
				names[i].setTextSize(18);
				names[i].setClipToContent(true);
				names[i].setVAlign(VAlign.Center);
				names[i].setMargin(0, 15, 0, 0);
				roleConts[i].addChild(names[i]);
			}
		}

		rewardCont = new Panel();
		rewardCont.setFillParentWidth(true);
		rewardCont.setHeight(48);
		rewardCont.setMargin(0, 15, 0, 0);
		rewardCont.setLayoutManager(LayoutStrategies.stackRow);
		container.addChild(rewardCont);
		
		rewardCont.setFocusScope(true);
		
		{
			TextLabel title = new TextLabel(GameActivityController
					.getInstance().getString2(R.string.rg));
			title.setFillParentHeight(true);
			title.setContentVAlign(VAlign.Top);
			title.setMargin(0, -10, 0, 0);
			title.setTextColor(0xFFFFFF00);
			title.setTextSize(24);
			title.setStroke(true);
			title.setStrokeColor(0xFFFF0000);
			title.setClipToContentWidth(true);
			rewardCont.addChild(title);

			// One skin instance is shared by all three item slots.
			XmlSkin bg = XmlSkin.load(R.drawable.cj, R.drawable.cl);
			
			for(int i = 0; i < 3; i++)
			{
				itemComps[i] = new Component();
				itemComps[i].setSize(48, 48);
				itemComps[i].setMargin(5, 0, 0, 0);
				itemComps[i].setSkin(bg);
				itemComps[i].setFocusable(true);
				// Focusing a slot shows that item's tip through the slot's own ShowItemTip.
				itemComps[i].setGotFocusAction(new ShowItemTip(itemComps[i]));
				rewardCont.addChild(itemComps[i]);
			}
					
		}
		
		rewardCurrencyCont = new Panel();
		rewardCurrencyCont.setFillParent(100, 20);
		rewardCurrencyCont.setLayoutManager(LayoutStrategies.stackRow);
		rewardCurrencyCont.setMargin(65, 10, 0, 0);
		container.addChild(rewardCurrencyCont);

		button = new TextButton(GameActivityController.getInstance().getString2(R.string.ur));
		button.setSize(80, 30);
		button.setHAlign(HAlign.Right);
		button.setVAlign(VAlign.Bottom);
		button.setMargin(0, 0, 5, 5);
		// The OK button has no action until refresh runs with a reward set.
		button.setOnTouchClickAction(null);
		this.addClientItem(button);
	}
	
	@Override
	public void onClosed()
	{
		super.onClosed();
		
		// onClosed reads mapReward, so setMapReward must have run before the screen closes. Any
		// other state only closes the dialog and leaves hasReward set.
		if(mapReward.getState() == 0){
			//进入下一个小地图
			Packet p = Packet.create((short) 12289);
			MapData m = new MapData();
			m.setMapId(mapReward.getMapId());
			m.finish();
			p.write(m);
			GameActivityController
					.getInstance().getInputManager().send(p);
			MapInitView.instance.initlized();
			MapInitView.instance.open();
			MainHud.closeAll();
			MainHud.instance.setVisible(false);
			hasReward = false;
		}
	}
	
	/**
	 * Handler for the OK button, installed by refresh; closing the dialog runs onClosed.
	 */
	ClickAction action = new ClickAction()
	{

		@Override
		public void execute(BaseEvent event)
		{
			instance.close();
			event.consume();
		}
		
	};
	
	@Override
	public void refresh()
	{
		// The whole refresh is skipped when no reward has been set, so the previous contents
		// stay on screen.
		if(mapReward != null){
			AccountActor aa = AccountActorDelegate.instance.mAccountActor();
			// Actors come from the account's selected combat group.
			ActorInfo[] infos = aa.getActors(aa.getSelCombat());
			
			for(int i = 0; i < roleConts.length; i++)
			{
				roleConts[i].setVisible(false);
			}

			// At most five actors fit, one per slot; a group of three shows slots 0 to 2 and
			// leaves slots 3 and 4 hidden.
			if(infos != null && infos.length > 0)
			{
				for(int i = 0; i < infos.length; i++)
				{
					roleConts[i].setVisible(true);
					names[i].setText(infos[i].getName());
					headIcon[i].setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(infos[i].getIconId())));
				}
			}
			
			for(int i = 0; i < 3; i++)
			{
				// Clearing first keeps slots from an earlier reward empty when the new reward has
				// fewer items; more than three items would have no slot.
				itemComps[i].setContent(null);
			}
			
			if (mapReward.getItems() != null) {
				EquipItem[] items = mapReward.getItems();
				for(int i = 0; i < items.length; i++){
					ItemGrid ig = new ItemGrid();
					ig.setItem(items[i]);
					itemComps[i].setContent(new ItemContent(ig));
				}
			}
			
			// Labels are rebuilt on each refresh. Each entry adds a type label, using the entry
			// type as an index into LevelNames.names, then a value label, with a gap of 10 before
			// every type label after the first.
			rewardCurrencyCont.clearChild();
			
			if (mapReward.getSkillEntries() != null) {
				SkillEntry[] entries = mapReward.getSkillEntries();
				for(int i = 0; i < entries.length; i++) {
					TextLabel label = new TextLabel(GameActivityController
							.getInstance().getString2(R.string.rB)+LevelNames.names[entries[i].getType()]);
					label.setTextColor(0xFF00FF00);
					label.setTextSize(20);
					label.setClipToContent(true);
					if(i > 0)
						label.setMargin(10, 0, 0, 0);
					rewardCurrencyCont.addChild(label);
					
					TextLabel value = new TextLabel(""+entries[i].getValue(), 0xFFFFFF00, 20);
					value.setClipToContent(true);
					rewardCurrencyCont.addChild(value);
				}
			}

			button.setOnTouchClickAction(action);
		}

	}
	
	/**
	 * Only stores the reward; refresh must run afterwards to show it.
	 */
	public void setMapReward(MapRewardData reward) {
		this.mapReward = reward;
		hasReward = true;	
	}
	
	/**
	 * Focus action for a reward slot that shows the item's description beside the slot.
	 */
	private static class ShowItemTip extends HostedClickAction
	{
		/**
		 * Created on first use and reused afterwards, with only its text changing.
		 */
		private RichTextView rt = null;
		ShowItemTip(Component host)
		{
			super(host);
		}
		
		@Override
		public void execute(BaseEvent event)
		{
			ItemContent ctnt = (ItemContent)this.host.content();
			// empty reward slots have no content
			if(ctnt == null)
				return;
			EquipItem item = ctnt.getItemGrid().getItem();
			if(item != null)
			{
				String tipText = LevelNames.describe(item);
				
				if(rt == null)
				{
					rt = new RichTextView(tipText, 0xFFFFFFFF, 18);
					rt.setWidth(190);
					rt.setPadding(6);
					rt.setClipToContentHeight(true);
					rt.setSkin(XmlSkin.load(R.drawable.fo));
				}else
					rt.setText(tipText);
		
				Rect area = this.host.clientArea();
				int x = area.centerX();
				int y = area.centerY();
				
				Rect r = UiRoot.getInstance().getRenderArea();
				int rx = r.centerX();
				int ry = r.centerY();
				
				HAlign ha;
				VAlign va;
				
				// For example, on a render area centred at (400, 240), a slot centred at (620,
				// 100) gets HAlign.Right and VAlign.Top.
				if(x > rx) //当前所在的位置在屏幕中线以后
				{
					ha = HAlign.Right;
				}else
				{
					ha = HAlign.Left;
				}
		
				if(y > ry)
				{
					va = VAlign.Bottom;
				}else
				{
					va = VAlign.Top;
				}
				
				Tip.Instance().show(rt, x, y, ha, va);
			}
		}
		
	}

}
