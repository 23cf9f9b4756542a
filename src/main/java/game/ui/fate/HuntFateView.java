/*
 * Runs a singleton dialog with twelve fate slots in a 2x6 grid, a row of action buttons and a row
 * of five hunter portraits. Opening it with no cached data sends a request packet. Callers then
 * pass a full snapshot to setFateData or partial changes to updateFateData, and both repaint
 * through refresh only while the dialog is active. refresh copies the fate items into the slot
 * contents and takes each hunter's open state from one bit of the open-flags byte. Clicking an
 * open hunter checks the player's money against that hunter's price and sends a hunt packet, and
 * hunt results float as text over the portraits.
 */
package game.ui.fate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import proto.fate.FateData;
import proto.fate.FateUpdate;
import model.item.ItemGrid;

import com.game.app.GameActivityController;
import com.game.app.R;

import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.dispatch.UiRoot;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Dialogs;
import app.ui.widget.EffectLayer;
import app.ui.widget.GridLayout;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.effect.FloatingText;
import game.res.ResManager;
import game.ui.skin.XmlSkin;

public final class HuntFateView extends LinkedDialog{
	/**
	 * Built eagerly, and the constructor is private, so this is the only instance.
	 */
	public static final HuntFateView instance = new HuntFateView();
	
	/**
	 * Filled in initialize with twelve slot components; position i shows entry i of the fate
	 * data's fate array.
	 */
	private Component[] fates=null;
	Component[] npcs=null;
	
	/**
	 * Null until setFateData is called; while null, refresh clears the view and prepareOpen asks
	 * for data.
	 */
	private FateData mFateData = null;
	
	private HuntFateView() {
		setClientLayoutManager(LayoutStrategies.stretchRow);
		setAlign(HAlign.Center, VAlign.Center);
		setSize(630, 428);
		setTitle(GameActivityController.getInstance().getString2(R.string.jT));
		setClientLayoutManager(LayoutStrategies.stretchColumn);
	}
	/**
	 * Empties every slot and marks every hunter closed; both arrays are created in initialize, so
	 * that must have run first.
	 */
	public final void clearFateDat(){
		for (byte i=0;i<fates.length;i++){
			((FateGridSContent)fates[i].content()).setFate(null);
		}
		for (byte i=0;i<npcs.length;i++){
			((FateHunter)npcs[i].content()).isOpen=false;
		}
	}
	
	@Override
	protected final void initialize() {
		TextLabel lab;
		lab=new TextLabel(GameActivityController.getInstance().getString2(R.string.jU), Color.CYAN, 20);
		addClientItem(lab);
		
		GridLayout gl=new GridLayout(2, 6);
		gl.setSkin(XmlSkin.load(R.drawable.eZ));
		gl.setSize(588, 92*2);
		gl.setHAlign(HAlign.Center);
		addClientItem(gl);
		fates=new Component[12];
		for (int i=0;i<12;i++){
			fates[i]=new Component();
			// Every slot starts with no fate until refresh supplies one.
			fates[i].setContent(new FateGridSContent(null,(byte)8));
			fates[i].setOnTouchClickAction(new FateItemTip.ShowAction(fates[i]));
			gl.addItem(fates[i]);
		}
		
		Panel xPanel=new Panel(LayoutStrategies.centerRow);
		xPanel.setHAlign(HAlign.Center);
		xPanel.setSize(588, 50);
		xPanel.setFillParentWidth(true);
		ThemeButton xButton=new ThemeButton(GameActivityController.getInstance().getString2(R.string.tL), Color.WHITE,20);
		xButton.setMargin(20, 0);
		xButton.setVAlign(VAlign.Center);
		xButton.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent p) {
				ExchangeFateView.instance.open(true);
				p.consume();
			}
		});
		xPanel.addChild(xButton);
		xButton=new ThemeButton(GameActivityController.getInstance().getString2(R.string.jV), Color.WHITE,20);
		xButton.setMargin(20, 0);
		xButton.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent p) {
				// The event is consumed only when the packet is sent; with under 40000 money a
				// toast is shown instead.
				if (AccountActorDelegate.instance.mAccountActor().getGameMoney()<40000){
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.jW));
				}else{
					GameActivityController.getInstance().getInputManager().send(Packet.create((short)16409));
					p.consume();
				}
			}
		});
		xButton.setVAlign(VAlign.Center);
		xPanel.addChild(xButton);
		
		xButton=new ThemeButton(GameActivityController.getInstance().getString2(R.string.jX), Color.WHITE,20);
		xButton.setMargin(20, 0);
		xButton.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent p) {
				GameActivityController.getInstance().getInputManager().send(Packet.create((short)16407));
				p.consume();
			}
		});
		xButton.setVAlign(VAlign.Center);
		xPanel.addChild(xButton);
		
		xButton=new ThemeButton(GameActivityController.getInstance().getString2(R.string.jY), Color.WHITE,20);
		xButton.setMargin(20, 0);
		xButton.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent p) {
				// Below level 100, or when hunter index 3 is already open, a toast explains why;
				// otherwise the packet goes out only after the player confirms.
				if (AccountActorDelegate.instance.mAccountActor().getLevel()<100){
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.jZ));
				}else if (((FateHunter)npcs[3].content()).isOpen){
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.ka));
				}else{
					Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.kb), new ClickAction() {
						@Override
						public void execute(BaseEvent p) {
							GameActivityController.getInstance().getInputManager().send(Packet.create((short)16414));
						}
					}, null);
				}
			}
		});
		xButton.setVAlign(VAlign.Center);
		xPanel.addChild(xButton);
		
		xButton=new ThemeButton(GameActivityController.getInstance().getString2(R.string.jL), Color.WHITE,20);
		xButton.setMargin(20, 0);
		xButton.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent p) {
				FateView.instance.open(true);
				p.consume();
			}
		});
		xButton.setVAlign(VAlign.Center);
		xPanel.addChild(xButton);
		
		addClientItem(xPanel);
		
		gl=new GridLayout(1, 5);
		gl.setSkin(XmlSkin.load(R.drawable.eZ));
		gl.setSize(588, 92*2);
		gl.setHAlign(HAlign.Center);
		// Each hunter's index is its id, which selects its portraits, name and price.
		npcs=new Component[5];
		FateHunter hunter;
		for (byte i=0;i<npcs.length;i++){
			hunter=new FateHunter(i);
			npcs[i]=new Component(null,hunter);
			// Each hunter gets its own action holding a reference to it, so clicks read that
			// hunter's current open state.
			npcs[i].setOnTouchClickAction(new HuntFateAction(hunter));
			gl.addItem(npcs[i]);
		}
		addClientItem(gl);
	}
	
	@Override
	public final boolean prepareOpen(){
		// Only asks for data when none is cached; super.prepareOpen still decides whether the
		// dialog opens.
		if (mFateData==null){
			GameActivityController.getInstance().getInputManager().send(Packet.create((short)16403));
		}
		return super.prepareOpen();
	}

	@Override
	public final void refresh(){
		if (mFateData==null){
			clearFateDat();
			return;
		}
		ItemGrid[] ifates = mFateData.getFates();
		// Expects the fate array to hold at least twelve entries in slot order.
		for (byte i=0;i<fates.length;i++){
			((FateGridSContent)fates[i].content()).setFate(ifates[i]);
		}
		// Bit i opens hunter i: flags 5 (binary 00101) open hunters 0 and 2 and close 1, 3 and 4.
		byte condition = mFateData.getOpenFlags();
		for (byte i=0;i<npcs.length;i++){
			((FateHunter)npcs[i].content()).isOpen = (condition & (1 << i)) != 0;
		}
	}

	public final void setFateData(final FateData value){
		mFateData=value;
		// An inactive dialog only stores the value; nothing is drawn yet.
		if (isActive()) refresh();
	}
	
	/**
	 * The text starts at the hunter's left edge, h pixels above its bottom, so a larger h places
	 * it higher.
	 */
	public final void showHuntInfo(byte npc,String msg,short h){
		Rect rc=npcs[npc].actualArea();
		UiRoot.getInstance().setLayerMode(new FloatingText(msg, rc.left, rc.bottom-h), EffectLayer.Layer.mid);
	}
	
	/**
	 * Merges a partial update into the cached data in place, which must already be set; only the
	 * fields the update carries are changed.
	 */
	public final void updateFateData(final FateUpdate p){
		if (p.hasOpenFlags()){
			mFateData.setOpenFlags(p.getOpenFlags());
		}
		ItemGrid[] ifates=null;
		if (p.hasFates()){
			// Each received grid overwrites the slot named by its own getIndex, so an update may
			// carry any subset of slots in any order.
			ItemGrid[] dts=mFateData.getFates();
			ifates=p.getFates();
			ItemGrid das=null;
			for (int i=0;i<ifates.length;i++){
				das=ifates[i];
				dts[das.getIndex()]=das;
			}
		}
		if (p.hasHuntResults()){
			// Hunter indexes and results are parallel arrays; results are shown only while the
			// dialog is active.
			byte[] idxs = p.getHunterIndexes();
			if (idxs != null && instance.isActive()) {
				short[] mins = p.getHuntResults();
				short[] heights = new short[5];
				for (int i = 0; i < idxs.length; i++) {
					short mix = mins[i];
					byte idx = idxs[i];
					String s;
					// values above 20 are amounts, the rest index the received fates
					if(mix>20){
						s=GameActivityController.getInstance().getString2(R.string.jM)+ mins[i];
					}else{
						// Here the value indexes this update's own fate array, not the twelve-slot
						// array.
						s = ifates[mix].getItem().getName();
					}
					// Offsets add up per hunter so repeated results stack: the first result for a
					// hunter floats 20 pixels above its bottom, the second 40.
					heights[idx] += 20;
					instance.showHuntInfo(idx, s, heights[idx]);
				}
			}
		}
		if (isActive()) refresh();
	}

	private static class HuntFateAction implements ClickAction{
		FateHunter npc=null;
		
		HuntFateAction(FateHunter value){
			npc=value;
		}
		
		@Override
		public void execute(BaseEvent p) {
			// Clicks on a closed hunter do nothing, with no toast.
			if (npc.isOpen){
				if (AccountActorDelegate.instance.mAccountActor().getGameMoney()<npc.needMoney()){
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.jW));
				}else{
					Packet g=Packet.create((short)16405);
					// The hunter id is written as a short after the packet code.
					g.writeShort((short)npc.npc_id);
					GameActivityController.getInstance().getInputManager().send(g);
				}
			}
		}
	}

	static class FateHunter extends Widget{
		static final String[] NPC_NAME={
			GameActivityController.getInstance().getString2(R.string.jN),
			GameActivityController.getInstance().getString2(R.string.jO),
			GameActivityController.getInstance().getString2(R.string.jP),
			GameActivityController.getInstance().getString2(R.string.jQ),
			GameActivityController.getInstance().getString2(R.string.jR)
		};
		/**
		 * Prices by hunter id; hunter 2, for example, needs 20000.
		 */
		static final int[] NPC_NEED_MONEY={8000,10000,20000,40000,60000};
		
		/**
		 * Portraits by hunter id: onDraw shows the first set when closed and the second when open.
		 */
		static final short[] NPC_HEAD1={1106,1107,1108,1109,1110};
		static final short[] NPC_HEAD2={1101,1102,1103,1104,1105};
		/**
		 * Shared by all hunters and loaded once by the first constructor that finds them null.
		 */
		static Bitmap closeBorder=null,openBorder=null;

		Bitmap head1=null,head2=null;
		boolean isOpen ;
		byte npc_id;
		
		FateHunter(byte npc){
			head1=ResManager.loadBitmap_ImgUi(NPC_HEAD1[npc]);
			head2=ResManager.loadBitmap_ImgUi(NPC_HEAD2[npc]);
			if (closeBorder==null){
				closeBorder=ResManager.loadBitmap_ImgUi(119);
			}
			if (openBorder==null){
				openBorder=ResManager.loadBitmap_ImgUi(118);
			}
			npc_id=npc;
		}

		int needMoney(){
			return NPC_NEED_MONEY[npc_id];
		}
		
		@Override
		public void onDraw(Canvas canvas, Component sender) {
			// Portrait and border are each centred on the client area; halving by shift means a
			// bitmap 80 wide with centre x 100 is drawn from x 60.
			Rect rc=sender.clientArea();
			int ox=rc.centerX();
			int oy=rc.centerY();
			Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			p.setTextSize(16);
			Rect trs=new Rect();
			if (isOpen){
				ox=ox-(head2.getWidth() >>1);
				oy=oy-(head2.getHeight() >>1);
				canvas.drawBitmap(head2, ox, oy, null);
				ox=rc.centerX()-(openBorder.getWidth() >>1);
				oy=rc.centerY()-(openBorder.getHeight() >>1);
				canvas.drawBitmap(openBorder,ox, oy, null);
			}else{
				ox=ox-(head1.getWidth() >>1);
				oy=oy-(head1.getHeight() >>1);
				canvas.drawBitmap(head1, ox, oy, null);				
				ox=rc.centerX()-(closeBorder.getWidth() >>1);
				oy=rc.centerY()-(closeBorder.getHeight() >>1);
				canvas.drawBitmap(closeBorder,ox, oy, null);
			}
			String text=NPC_NAME[npc_id];
			p.getTextBounds(text, 0, text.length(), trs);
			ox=rc.centerX()-(trs.width()>>1);//作用在于想让文本水平居中
			// Placing the baseline one text height below the top keeps the name inside the top
			// edge.
			oy=rc.top+trs.height();
			canvas.drawText(text, ox, oy, p);
			// The price line sits 5 pixels above the bottom and is centred the same way as the
			// name.
			text=GameActivityController.getInstance().getString2(R.string.jS)+NPC_NEED_MONEY[npc_id];
			p.getTextBounds(text, 0, text.length(), trs);
			ox=rc.centerX()-(trs.width()>>1);//作用在于想让文本水平居中
			oy=rc.bottom-5;
			canvas.drawText(text, ox, oy, p);
		}
	}
}
