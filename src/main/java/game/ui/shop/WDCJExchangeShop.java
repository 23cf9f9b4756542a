package game.ui.shop;

import android.graphics.Color;

import model.actor.AccountActor;
import model.item.EquipItem;
import model.item.ExchangeData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.event.dock.DockEvent;

import app.layout.DockLayouts;
import app.ui.Component;
import app.ui.widget.Dialogs;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.BorderWidget;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;

public class WDCJExchangeShop extends LinkedDialog{
	private FocusGroup itemList;
	private ExchangeData data;
	
	/**
	 * One shared dialog, so the loaded list in data outlives closing and reopening.
	 */
	public static final WDCJExchangeShop instance = new WDCJExchangeShop();
	
	public WDCJExchangeShop() {
		setAlign(HAlign.Center, VAlign.Center);
		setSize(580, 400);
		this.setModal(true);
	}

	/**
	 * Rebuilds every row from one response. prices is read by the same index as items, so it must
	 * be at least as long as items. Each price value is shown after tO and passed to the click
	 * action as the required hero level.
	 */
	final void setData(ExchangeData data) {
		EquipItem[] items = data.getItems();
		// Clearing first makes a repeated response replace the rows instead of appending to them.
		itemList.clearChild();
		this.data = data;
		short[] price = data.getPrices();
		BorderWidget borderSkin = new BorderWidget(0xff47242b, 1,2);
		for(int i = 0; i < items.length; i++) {
			EquipItem item = items[i];
			Panel itemBar = new Panel(DockLayouts.dockHorizontal);
			itemBar.setFocusable(true);
			itemBar.setFillParentWidth(true);
			itemBar.setHeight(50);
			// Only rows after the first get the border, so it acts as a divider between rows.
			if(i != 0) {
				itemBar.setSkin(borderSkin);
			}
			
			Component iconBox = new Component(new BitmapWidget(ResManager.loadBitmap_IconItem(item.getIconId())), null);
			iconBox.setVAlign(VAlign.Center);
			iconBox.setSize(48, 48);
			itemBar.addChild(iconBox);
			
			TextLabel nameText = new TextLabel(item.getName() + "x" + (int) item.getCount(), Color.WHITE,22);
			nameText.setVAlign(VAlign.Center);
			itemBar.addChild(nameText);
			
			ThemeButton btnUpgrade = new ThemeButton(GameActivityController.getInstance().getString2(R.string.tL), Color.WHITE, 22);
			btnUpgrade.setAlign(HAlign.Right, VAlign.Center);
			btnUpgrade.setMargin(4,0);
			itemBar.addChild(btnUpgrade);
			
			btnUpgrade.setOnTouchClickAction(new ExchangWDCJ(item,price[i]));
			
			String str = GameActivityController.getInstance().getString2(R.string.tN) + item.getPrice().getValue();
			str +=  GameActivityController.getInstance().getString2(R.string.tO) + (int) price[i];
			TextLabel qualityText = new TextLabel(str, Color.GREEN, 22);
			qualityText.setAlign(HAlign.Right, VAlign.Center);
			itemBar.addChild(qualityText);
			itemList.addItem(itemBar);
		};

		
	}
	
	/**
	 * Checks run in a fixed order: account state, then hero level, then currency. The packet is
	 * only sent after the player accepts the confirm dialog.
	 */
	static class ExchangWDCJ implements ClickAction{
		EquipItem item = null;
		private int needLev;
		ExchangWDCJ(EquipItem item,int needLev){
			this.item = item;
			this.needLev = needLev;
		}
		@Override
		public void execute(BaseEvent ev) {
			AccountActor accout = AccountActorDelegate.instance.mAccountActor();
			// A state of 0 blocks any exchange before the other checks run.
			if(accout.getState() == 0){
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.tC));
				return;
			}
			if(accout.getActors()[0].getLevel() < needLev){
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.tL)+"["+item.getName()+"]" +GameActivityController.getInstance().getString2(R.string.tQ)
						+ needLev+GameActivityController.getInstance().getString2(R.string.tR));
				return;
			}
			int wdcjNeed = item.getPrice().getValue();
			// Currency slot 8 is the same balance that refresh() shows in the title.
			if(AccountActorDelegate.instance.getCurrencyAt((byte) 8).getValue()<wdcjNeed){
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.tS));
				return;
			}
			Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.tT) + wdcjNeed +GameActivityController.getInstance().getString2(R.string.tU) +
					GameActivityController.getInstance().getString2(R.string.tL)+"["+ item.getName()+"]" +GameActivityController.getInstance().getString2(R.string.tV),
					new ClickAction(){
						@Override
						public void execute(BaseEvent event){
							Packet pack = Packet.create((short) 16422);
							// The flags are cleared and flag 2 set before write so the sent packet
							// carries them.
							item.reset();
							item.addFlag(2);
							pack.write(item);
							GameActivityController.getInstance().getInputManager().send(pack);
						}
					}, null);
		}
	}
	private final ClickAction recData = new ClickAction() {
		@Override
		public void execute(BaseEvent event0) {
			NetEvent event = (NetEvent)event0;
			Packet pack = event.packet;
			ExchangeData data = new ExchangeData();
			pack.read(data);
			setData(data);
			event.consume();
		}
	};

	@Override
	protected void initialize() {
		itemList = new FocusGroup();
		itemList.setPadding(5);
		itemList.setFillParent(true);
		addClientItem(itemList);
		// Update 4102 (currency slot 8 changed) only re-runs refresh, which rewrites the title
		// balance; the item rows stay as they are.
		this.bindAction(DockEvent.toKey((short) 4102), super.refreshAction);
		this.setOnNetRcvAction((short) 16421,recData);
	}
	
	@Override
	public void onOpened() {
		// data is only set by recData and never cleared, so later opens reuse the first list.
		if(data == null){
			//未加载列表，则发送加载列表请求
			GameActivityController.getInstance().getInputManager().send(Packet.create((short) 16420));
		}
	}


	@Override
	protected void refresh() {
		setTitle(GameActivityController.getInstance().getString2(R.string.tP) 
				+ AccountActorDelegate.instance.getCurrencyAt((byte) 8).getValue()
				+ "个)");
	}

}
