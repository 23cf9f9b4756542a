/*
 * Lists the maps sent by the server in a scrolling grid and lets the player travel to one. A
 * packet with code 12292 is read into a MapInfoList through refreshAction and stored with
 * setMapList. refresh then fills one MapItem per map, reusing or hiding grid items and marking the
 * task map. Tapping an unlocked map runs GoToMapAction, which checks team size and rank before
 * sendGotoMap writes a code 12289 packet and opens MapInitView. mapID, taskMapID and mapList are
 * shared across these steps, and onClosed clears the last two.
 */
package game.ui.map;

import android.graphics.Rect;

import model.actor.AccountActor;
import model.state.NoticeMessage;
import core.state.FunctionStates;
import model.map.MapData;
import model.map.MapInfo;
import model.map.MapInfoList;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.MainHud;
import com.game.duel.MessageBox;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.AnimContent;
import game.ui.function.FunctionNotice;
import game.ui.skin.XmlSkin;
import game.ui.task.TaskItemClickAction;
import game.ui.tip.Tip;

import java.util.List;

public class MapListScreen extends LinkedDialog
{
	/**
	 * Single shared screen; DetailAction reads its client area through this field.
	 */
	public static final MapListScreen instance = new MapListScreen();
	
	private MapDetailView view;
	private ScrollContainer mapGrids;
	/**
	 * Map chosen by the last GoToMapAction; sendGotoMap reads it and then sets it back to zero.
	 */
	private short mapID;
	/**
	 * Kept in a field so the OK action created inside GoToMapAction can close the same
	 * confirmation box it belongs to.
	 */
	MessageBox mBox;
	/**
	 * Map to highlight with the task animation and scroll to, where zero means none; any map tap
	 * or closing the screen resets it.
	 */
	private int taskMapID;
	
	public MapListScreen()
	{
		setAlign(HAlign.Center, VAlign.Center);
		//init view
		setFillParent(90, 90);
		setTitle(GameActivityController
				.getInstance().getString2(R.string.mf));
		
		// Incoming packets with code 12292 are routed to refreshAction, which re-reads the map
		// list.
		bindAction(NetEvent.toKey((short) 12292), refreshAction);
		
		mapGrids = new ScrollContainer();
		mapGrids.setHorizontalScrollable(false);
		mapGrids.setFillParent(true);
		mapGrids.setLayoutManager(LayoutStrategies.flowRow);
		addClientItem(mapGrids);
		
		// One detail view is built once here and refilled by every DetailAction.
		view = new MapDetailView();
	}

	@Override
	protected void initialize()
	{
	}
	
	@Override
	public void refresh()
	{
		
		// With no list yet, only the scroll reset at the end runs.
		if(mapList != null)
		{
			MapInfo[] mapInfos = mapList.getMapInfos();
			// A list without map entries returns before resetScroll, leaving the grid as it was.
			if(mapInfos == null)
				return;
			
			List<Component> mapItems = mapGrids.originalChildren();
			
			// Grows the grid until there is one item per map. The loop ends only if addItem adds
			// to the same list that mapItems holds, and items are never removed here, only hidden.
			while(mapItems.size() < mapInfos.length)
			{
				MapItem item = new MapItem();
				mapGrids.addItem(item);
			}
			
			int count = 0;
			for(int i = 0; i < mapItems.size(); i++)
			{
				Component item = mapItems.get(i);
				if(i < mapInfos.length) {
					count++;
					item.setVisible(true);
					MapItem mapItem = (MapItem) item;
					mapItem.refresh(mapInfos[i]);
				} else {
					item.setVisible(false);
					MapItem mapItem = (MapItem)item;
					if (mapItem.mapIconID>0) {
						ResManager.freeUiImg(mapItem.mapIconID);
					}
					mapItem.mapIconID = 0;
					mapItem.back.setContent(null);
					mapItem.mapComp.setText("");
					mapItem.mapComp.setVAlign(VAlign.Center);
					item.setContent(null);
				}
			}
			
			// Content height assumes four items per row and 183 pixels per row; for example, 10
			// maps give row 3 and mheight 549.
			int row = (count/4 + 1);
			int mheight = row * 183;
			
			for(int i=0;i<mapItems.size();i++) {
				MapItem item = (MapItem)mapItems.get(i);
				item.taskPoint.setContent(null);
				// Only the first item whose map matches taskMapID gets the animation, because the
				// loop breaks there.
				if (taskMapID>0&&taskMapID==item.mapInfo.getMapId()) {
					item.taskPoint.setContent(new AnimContent(218, 0));
					// scroll to the task map's row, as a percentage of the content height
					int flag = (i/4*183)*100/mheight;
					// For the task map at index 5 with mheight 549, flag is (1*183)*100/549 = 33,
					// so the grid scrolls to 33 percent.
					mapGrids.scrollToPosition((byte)0, (byte)flag);
					break;
				}
			}
			
		}
		// Runs after any scrollToPosition above, and also when mapList is null.
		mapGrids.resetScroll();
	}
	
	private MapInfoList mapList = null;
	
	public int getTaskMapID() {
		return taskMapID;
	}

	public void setTaskMapID(int taskMapID) {
		this.taskMapID = taskMapID;
	}

	private ClickAction refreshAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// The constructor binds this action only to code 12292, so the cast holds and the
			// switch handles that code; other codes pass through with no effect.
			NetEvent een = (NetEvent)event;
			Packet p = een.packet;
			
			switch (p.getCode()) {
			case 12292:{
				MapInfoList list = new MapInfoList();
				// A fresh list is read for every packet, replacing the previous one rather than
				// merging with it.
				p.read(list);
				setMapList(list);
				refresh();
				break;
			}
			}			
		}};

	public void setMapList(MapInfoList mapList) {
		this.mapList = mapList;
	}
	
	/**
	 * Attached to the back panel of each unlocked MapItem, so the host is always a MapItem.
	 */
	class GoToMapAction extends HostedClickAction {

		public GoToMapAction(Component host) {
			super(host);
		}

		@Override
		public void execute(BaseEvent event) {
			MapItem item = (MapItem) this.host;
			MapInfo mapInfo = item.mapInfo;
			// Stored before the checks so that the confirmation box's OK action can still send
			// this map later.
			mapID = mapInfo.getMapId();
			if(mapInfo.isUnlocked())
			{
					AccountActor aa = AccountActorDelegate.instance.mAccountActor();
					// Rank decides the path when there is a team. Rank 0 shows a message and
					// closes the screen, rank 4 or more travels at once, and ranks 1 to 3 ask
					// first; for example, rank 2 opens the box, and only OK calls sendGotoMap.
					int size = aa.getTeamSize();
					if(size>0) {
						int rank = aa.getRank();
						if(rank==0) {
							String text = GameActivityController
									.getInstance().getString2(R.string.mg);
							MessageBox.showText(text);
							MapListScreen.this.close();
						}
						else if(rank>=4)
						{
							sendGotoMap();	
						}
						else{	
							String text = GameActivityController
									.getInstance().getString2(R.string.mh);
							mBox = MessageBox.createMessage(text);
							String cancel = GameActivityController.getInstance().getString2(R.string.cf);
							String ok = GameActivityController.getInstance().getString2(R.string.ur);
							mBox.addButton(cancel, null);
							mBox.addButton(ok, new ClickAction() {
				
								@Override
								public void execute(BaseEvent event) {
									mBox.close();
									sendGotoMap();
									event.consume();
								}
							});
							mBox.open(true);
						}
					} else {
						if (FunctionStates.instance.isOpen((short) 19) ) {
							NoticeMessage msg =new NoticeMessage();
							msg.setButtonText( GameActivityController
				    				.getInstance().getString2(R.string.ot) );
							msg.setDetail("@{#FFFFFFFF}"+ GameActivityController
				    				.getInstance().getString2(R.string.mi) );
							msg.setFuncId( (short) 19 );
							FunctionNotice.instance.setMessage(msg, instance);
							FunctionNotice.instance.refresh();
							FunctionNotice.instance.open();

						}
					}
			}
			// These resets run on every tap, locked maps included, clearing the task highlight and
			// the task auto-run state.
			taskMapID = 0;
			TaskItemClickAction.hasAuto = false;
			TaskItemClickAction.autoTaskID = 0;
			event.consume();
			
		}
		
	}
	

	/**
	 * Sends the travel request for mapID, then swaps the UI to the loading view: MapInitView
	 * opens, the HUD is closed and hidden, and this screen closes. mapID must be set before the
	 * call, and it is reset to zero after the packet is written.
	 */
	final void sendGotoMap()
	{
		Packet p = Packet.create((short) 12289);
		MapData m = new MapData();
		m.setMapId(mapID);
		m.finish();
		p.write(m);
		GameActivityController
				.getInstance().getInputManager().send(p);

		MapInitView.instance.initlized();
		MapInitView.instance.open();
		MainHud.closeAll();
		MainHud.instance.setVisible(false);
		mapID = 0;
		close();
	}
	
	@Override
	public void onClosed() {
		super.onClosed();
		// Hides every item and removes task markers; icons are not freed here but by a later
		// refresh.
		List<Component> mapItems = mapGrids.originalChildren();
		for (int i = 0; i < mapItems.size(); i++) {
			Component item = mapItems.get(i);
			MapItem mapItem = (MapItem) item;
			mapItem.taskPoint.setContent(null);
			item.setVisible(false);
		}
		// With the list dropped, the next refresh only resets the scroll until a new 12292 packet
		// arrives.
		mapList = null;
		taskMapID = 0;
	}
	
	private class DetailAction implements ClickAction
	{
		MapInfo mapInfo;
		
		DetailAction(MapInfo mapInfo)
		{
			this.mapInfo = mapInfo;
		}

		@Override
		public void execute(BaseEvent event)
		{
			int x, y;
			HAlign ha;
			VAlign va;

			// Refills the shared detail view, then shows it as a tip centred on this screen's
			// client area.
			view.refresh(mapInfo);
			
			Rect area = MapListScreen.instance.clientArea();
			x = area.centerX();
			y = area.centerY();
			
			ha = HAlign.Center;
			va = VAlign.Center;

			Tip.Instance().show(view, x, y, ha, va);
			event.consume();
		}
	}
	
	
	private class MapDetailView extends Panel
	{
		TextLabel mapName;
		TextLabel monster;
		RichTextView monsterText;
		TextLabel item;
		RichTextView itemText;
		
		MapDetailView()
		{
			setAlign(HAlign.Center, VAlign.Center);
			setWidth(300);
			setSkin(XmlSkin.load(R.drawable.eh));
			setLayoutManager(LayoutStrategies.stackColumn);
			setPadding(10);
			
			mapName = new TextLabel("", 0xFFFFFFFF, 24);
			mapName.setClipToContent(true);
			addChild(mapName);
			

			monster = new TextLabel(GameActivityController
					.getInstance().getString2(R.string.ml), 0xFF00D8FF, 20);
			monster.setClipToContent(true);
			addChild(monster);
			
			monsterText = new RichTextView("", 0xFFFFFFFF, 18);
			monsterText.setFillParentWidth(true);
			monsterText.setMargin(20, 0, 0, 0);
			monsterText.setClipToContentHeight(true);
			addChild(monsterText);
			
			item = new TextLabel(GameActivityController
					.getInstance().getString2(R.string.mm), 0xFF00FF06, 20);
			item.setClipToContent(true);
			addChild(item);
			
			itemText = new RichTextView("", 0xFF9D652C, 18);
			itemText.setFillParentWidth(true);
			itemText.setMargin(20, 0, 0, 0);
			itemText.setClipToContentHeight(true);
			addChild(itemText);
			
		}
		
		/**
		 * Builds one "name*count" line per monster, pairing names and counts by index, so counts
		 * must be at least as long as names. Height is then summed from the labels plus 40, with a
		 * floor of 260 when item text is shown and 200 otherwise; for example, a 30 pixel name and
		 * 84 pixels of monster labels give 154, raised to 200.
		 */
		void refresh(MapInfo mapInfo)
		{
			StringBuffer buff = new StringBuffer();
			
			{
				String[] names = mapInfo.getMonsterNames();
				byte[] counts = mapInfo.getMonsterCounts();
				for(int i = 0; i < names.length; i++) {
					buff.append(names[i] + "*" + counts[i]);
					if(i < names.length - 1)
					{
						buff.append("\n");
					}
				}

			}
			
			mapName.setText(mapInfo.getName());
			int height = mapName.height() + 40;
			monsterText.setText(buff.toString());
			height += monster.height() + monsterText.height();

			// Null or empty item text hides both item labels.
			if(mapInfo.getItemText() != null && mapInfo.getItemText().length() != 0)
			{
				item.setVisible(true);
				itemText.setVisible(true);
				itemText.setText(mapInfo.getItemText());
				height += item.height() + itemText.height();
				if(height < 260) height = 260;
			}else
			{
				itemText.setText("");
				item.setVisible(false);
				itemText.setVisible(false);
				if(height < 200) height = 200;
			}
			
			setHeight(height);
		}
		
		
	}
	
	private class  MopUpAction implements ClickAction{
		MapInfo mapInfo;
		@Override
		public void execute(BaseEvent event) {
			// A click before mapInfo is set only consumes the event.
			if(mapInfo!=null) {
				MopUpView.instance.setMapInfo(mapInfo);
				MopUpView.instance.open(true);
			}
			event.consume();
		}
	}
	
	/**
	 * One grid cell: an icon panel with the map name over it, a row of buttons along the bottom
	 * and a task marker.
	 */
	private class MapItem extends Panel
	{
		TextButton button1;
		TextButton button2;
		MapInfo mapInfo;
		Panel back;
		TextLabel mapComp;
		Panel cont;
		short mapIconID;
		Component taskPoint;
		private boolean isShowAnimi;
		
		MapItem()
		{
			setFillParent(25, 45);
			setPadding(10);

			back = new Panel();
			back.setSize(112, 112);
			back.setAlign(HAlign.Center, VAlign.Top);
			addChild(back);
			
			{
				mapComp = new TextLabel("", 0xFFFFFFFF, 20);
				mapComp.setClipToContent(true);
				mapComp.setStroke(true);
				mapComp.setStrokeColor(0xFF000000);
				mapComp.setHAlign(HAlign.Center);
				back.addChild(mapComp);
			}

			
			cont = new Panel();
			cont.setFillParentWidth(true);
			cont.setHeight(36);
			cont.setLayoutManager(LayoutStrategies.centerRow);
			cont.setVAlign(VAlign.Bottom);
			addChild(cont);
			
			taskPoint = new Component();
			taskPoint.setHAlign(HAlign.Center);
			taskPoint.setSize(60, 59);
			taskPoint.setMargin(0, -10, 0, 0);
			addChild(taskPoint);
		}
		
		/**
		 * Rebinds this cell to mapInfo. The button row is cleared first so buttons from a previous
		 * map never pile up. Any previously loaded icon is freed before a new one is loaded or the
		 * slot is emptied, so mapIconID names the single icon this cell currently holds.
		 */
		void refresh(MapInfo mapInfo)
		{
			this.mapInfo = mapInfo;
			
			cont.clearChild();
			
			if(this.mapInfo.isUnlocked())
			{
				mapComp.setText(mapInfo.getName());
				back.setSkin(XmlSkin.load(R.drawable.ci));
				if(mapInfo.getIconId() > 0) {
					if (mapIconID>0) {
						ResManager.freeUiImg(mapIconID);
					}
					back.setContent(new BitmapWidget(ResManager.loadBitmap_ImgUi(mapInfo.getIconId())));
					mapIconID = mapInfo.getIconId();
					mapComp.setVAlign(VAlign.Bottom);
					mapComp.setMargin(0, 0, 0, 10);
				}
				else {
					if (mapIconID>0) {
						ResManager.freeUiImg(mapIconID);
					}
					mapIconID = 0;
					back.setContent(null);
					mapComp.setVAlign(VAlign.Center);
				}
				
				// Unlocked maps get a new travel action on the icon panel each time they are
				// refreshed.
				back.setOnTouchClickAction(new GoToMapAction(this));
				int index = 0;
				
				// The mop-up button needs both the map's own permission and function 65 open;
				// index then records it so the detail button gets a left gap.
				if(this.mapInfo.canMopUp()&&FunctionStates.instance.isOpen((short) 65))
				{
						button1 = new TextButton(GameActivityController
								.getInstance().getString2(R.string.mj));
						button1.setSize(65, 36);
				    	cont.addChild(button1);
				    	MopUpAction  mua = new MopUpAction();
				    	mua.mapInfo = this.mapInfo;
						button1.setOnTouchClickAction(mua);
						index++;
						
				}
				button2 = new TextButton(GameActivityController
						.getInstance().getString2(R.string.mk));
				button2.setOnTouchClickAction(new DetailAction(mapInfo));
				button2.setSize(65, 36);
				if(index > 0)
					button2.setMargin(10, 0, 0, 0);
				cont.addChild(button2);

			}else
			{
				back.setSkin(XmlSkin.load(R.drawable.ch));
				if (mapIconID>0) {
					ResManager.freeUiImg(mapIconID);
				}
				mapIconID = 0;
				back.setContent(null);
				mapComp.setText("");
				mapComp.setOnTouchClickAction(null);
			}
			
			if (isShowAnimi) {
				taskPoint.setContent(new AnimContent(218, 0));
			}
			else
				taskPoint.setContent(null);
			
			
		}		
		
	}
}
