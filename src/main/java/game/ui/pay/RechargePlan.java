/*
 * Builds the first recharge tab, a single shared panel showing the player's VIP level, recharge
 * progress toward the next level, level descriptions and a pay button. The constructor lays out
 * the widgets once. refresh then reads MyPayInfo from the delegate and fills them, choosing among
 * three cases: level zero, maximum level, or a level in between. initRes loads the fixed bitmaps
 * and freeRes releases them, and RechargeView calls these on open and close. refresh loads the
 * current-level icon and keeps its id in vipImgID so the previous icon can be released, and it
 * also runs when the dock event with key 4105 arrives.
 */
package game.ui.pay;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.ColorTextView;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import proto.pay.MyPayInfo;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.event.dock.DockEvent;

import game.data.delegate.MyPayInfoDelegate;
import game.res.ResManager;
import game.ui.skin.ProgressInsideSkin;
import game.ui.skin.XmlResManager;
import game.ui.skin.XmlSkin;

public class RechargePlan extends Panel {
	/**
	 * Values for the step field; only STEP_INFO is assigned in this class, by resetStepInfo.
	 */
	public static final byte 
	STEP_INFO = 0,
	STEP_TYPE = 1,
	STEP_DETAIL = 2;

	private Panel cont_info;		
	
	/**
	 * These step panels may be null, so addCont_type, addCont_detail and resetStepInfo check them
	 * before use.
	 */
	public Panel cont_type;
	public Panel cont_detail;
	public byte step;
	/**
	 * RechargeView.pay runs this with a null event, so whatever is assigned here must accept null.
	 */
	public ClickAction clickInfoButton;
	
	private Component img_level;
	private Component img_VIP;
	private Component img_vip_detail;
	private Component reward_button;
	private Component button;
	
	private Panel cont_info_up;
	private Panel cont_info_bottom;
	private Panel cont_progress;
	
	private ProgressInsideSkin progressSkin;
	private TextLabel lab_progress;
	private ColorTextView rLabel;
	private Component comp_curVip;
	
	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance,
	 * and RechargeView places it in tab 0.
	 */
	public static RechargePlan instance = new RechargePlan();
	private RechargePlan(){
		setFillParent(96, 98);
		setAlign(HAlign.Center, VAlign.Center);
		init_step_info();
		// refreshAction is declared below, but instance field initializers run before the
		// constructor body, so it is already set here.
		bindAction(DockEvent.toKey((short) 4105), refreshAction);
	}
	
	/**
	 * Marks the dock event consumed after refreshing.
	 */
	private ClickAction refreshAction = new ClickAction(){
		public void execute(BaseEvent e) {
			refresh();
			e.consume();
		}
	};
	
	private FocusGroup list_vip;	
	/**
	 * Used by the pay button; it hands off to RechargeView.pay, which switches to tab 0.
	 */
	private ClickAction payAction = new ClickAction(){
		public void execute(BaseEvent e) {
			RechargeView.instance.pay();
			e.consume();
		}
	};		
	
	/**
	 * Builds a three-row column: a 25% header, the 50% VIP description list and a 25% footer
	 * holding the reward button. Widgets that show images get their bitmaps later, from initRes or
	 * refresh.
	 */
	private void init_step_info(){
		cont_info = new Panel();
		cont_info.setFillParent(true);
		cont_info.setLayoutManager(LayoutStrategies.stackColumn);
		addChild(cont_info);


		cont_info_up = new Panel();
		cont_info_up.setFillParentWidth(true);
		cont_info_up.setFillParentHeight(25);
		// cont_0 is aligned left and cont_buttonContainer right; cont_title is added after both.
		cont_info_up.setLayoutManager(DockLayouts.dockEdge);
		cont_info.addChild(cont_info_up);
		
		list_vip = new FocusGroup();		
		list_vip.setFillParentWidth(99);
		list_vip.setFillParentHeight(50);
		list_vip.setHAlign(HAlign.Center);		
		list_vip.setSkin(XmlSkin.load(R.drawable.eh));
		list_vip.setHorizontalScrollable(false);		
		list_vip.setPadding(10);
		list_vip.setMargin(5);
		
		cont_info.addChild(list_vip);
		
		//收获
		cont_info_bottom = new Panel();
		cont_info_bottom.setFillParentWidth(true);
		cont_info_bottom.setFillParentHeight(25);
		cont_info.addChild(cont_info_bottom);
		
		Panel cont_0 = new Panel();
		
		cont_0.setFillParentWidth(25);
		cont_0.setHeight(40);
		cont_0.setAlign(HAlign.Left, VAlign.Center);
		cont_0.setLayoutManager(DockLayouts.dockHorizontal);
		cont_info_up.addChild(cont_0);
		
		Panel cont_buttonContainer = new Panel();
		cont_buttonContainer.setFillParent(25, 100);
		cont_buttonContainer.setAlign(HAlign.Right, VAlign.Center);
		cont_info_up.addChild(cont_buttonContainer);
		
		Panel cont_title = new Panel();
		cont_title.setFillParentHeight(true);
		cont_title.setLayoutManager(LayoutStrategies.stackColumn);
		cont_info_up.addChild(cont_title);
		
		button = new Component();
		button.setSize(7*16, 52);
		button.setAlign(HAlign.Center, VAlign.Center);
		button.setOnTouchClickAction(payAction);
		cont_buttonContainer.addChild(button);
		
		img_VIP = new Component();
		img_VIP.setSize(58, 34);
		img_VIP.setVAlign(VAlign.Center);
		cont_0.addChild(img_VIP);		
		
		comp_curVip = new Component();
		comp_curVip.setSize(32, 30);
		comp_curVip.setVAlign(VAlign.Center);
		cont_0.addChild(comp_curVip);
		
		img_level = new Component();
		img_level.setSize(40, 40);
		img_level.setVAlign(VAlign.Center);
		cont_0.addChild(img_level);
		
		
		// Placeholder text; refresh replaces it with color-tagged markup.
		rLabel = new ColorTextView(GameActivityController.getInstance().getString2(R.string.qN), 0xFFFFFFFF, 20);
		rLabel.setHAlign(HAlign.Center);	
		rLabel.setMargin(0, 10, 0, 0);
		rLabel.setClipToContent(true);
		cont_title.addChild(rLabel);	
		
		cont_progress = new Panel();		
		cont_progress.setFillParentWidth(100);
		cont_progress.setHeight(28);
		cont_title.addChild(cont_progress);
		cont_progress.setContent(XmlSkin.load(R.drawable.fL));
		
		progressSkin = new ProgressInsideSkin();
		// With a maximum of 100, the setCurCount calls in refresh pass a percentage.
		progressSkin.setMaxCount(100);
		progressSkin.setSkin(XmlResManager.load(R.drawable.fK));
		cont_progress.setSkin(progressSkin);
		
		lab_progress = new TextLabel();
		lab_progress.setFillParent(true);
		lab_progress.setTextColor(0xFFFFFFFF);
		lab_progress.setTextSize(20);
		lab_progress.setContentHAlign(HAlign.Center);
		cont_progress.addChild(lab_progress);
		
		img_vip_detail = new Component();
		img_vip_detail.setHAlign(HAlign.Center);
		img_vip_detail.setSize(7*18, 36);
		cont_title.addChild(img_vip_detail);
		
		reward_button = new Component();
		reward_button.setSize(80, 80);
		reward_button.setAlign(HAlign.Right, VAlign.Center);
		reward_button.setMargin(0, 0, 20, 0);
		cont_info_bottom.addChild(reward_button);		
	}
	
	/**
	 * Attaches cont_detail only if it exists and has no parent yet, so repeat calls do not add it
	 * twice.
	 */
	public void addCont_detail(){		
		if( cont_detail != null && cont_detail.Parent() == null )
			addChild(cont_detail);
	}
	
	public void addCont_type(){		
		if( cont_type != null && cont_type.Parent() ==null )
			addChild(cont_type);
	}
	
	/**
	 * Clears each skin first, then releases the same image ids that initRes loaded, plus the
	 * current-level icon whose id is held in vipImgID.
	 */
	void freeRes(){
		button.setSkin(null);
		img_VIP.setSkin(null);
		img_vip_detail.setSkin(null);
		img_level.setSkin(null);
		reward_button.setSkin(null);		
		cont_info_bottom.setSkin(null);
		comp_curVip.setSkin(null);
		
		ResManager.freeUiImg(343);
		ResManager.freeUiImg(358);
		ResManager.freeUiImg(344);
		ResManager.freeUiImg(341);
		ResManager.freeUiImg(342);
		ResManager.freeUiImg(340);
		ResManager.freeUiImg(vipImgID);
	}
	
	/**
	 * Loads the fixed images for the header, footer and buttons. comp_curVip is left to refresh,
	 * because its image depends on the VIP level.
	 */
	void initRes(){
		button.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(343)));
		img_VIP.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(358)));
		img_vip_detail.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(344)));
		img_level.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(341)));
		reward_button.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(342)));		
		cont_info_bottom.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(340)));
	}
	
	/**
	 * Id of the bitmap now on comp_curVip: 345 plus the VIP level for levels below the maximum,
	 * and 357 at the maximum level.
	 */
	private int vipImgID = 345;
	public void refresh(){
		// Returns to the info step first, so the data below is visible even if another step was
		// open.
		resetStepInfo();

		MyPayInfo mpi = MyPayInfoDelegate.instance.getMyPayInfo();
		// Emptied on every call; each branch below adds one or two description rows.
		list_vip.clearChild();

		if ( mpi.hasReward() ){
			reward_button.setVisible(true);
			// A new action is built on each refresh; it sends packet 13074 with no body.
			reward_button.setOnTouchClickAction(new ClickAction(){
				public void execute(BaseEvent e) {
					Packet p = Packet.create((short) 13074);
					GameActivityController.getInstance().getInputManager().send(p);
					e.consume();
				}
			});
		}else{			
			reward_button.setVisible(false);
			reward_button.setOnTouchClickAction(null);
		}

		// Level 0 shows progress toward the next level, only the next level's description, and
		// icon 345.
		if(mpi.getVipLevel()==0){
			lab_progress.setText(mpi.getRechargedAmount()+"/"+mpi.getTargetAmount());
			
			// Integer percent, truncated: 37 of 120 gives 3700 / 120 = 30.
			progressSkin.setCurCount((mpi.getRechargedAmount()*100)/mpi.getTargetAmount());
			StringBuffer sb=new StringBuffer();
			// Five color-tagged segments: white text, the remaining amount in yellow, white text,
			// the next VIP level in yellow, white text. With 37 of 120 recharged, the yellow
			// amount is 83.
			sb.append("@{#ffffffff|"+GameActivityController.getInstance().getString2(R.string.qO)+"}");
			sb.append("@{#ffffff00|"+(mpi.getTargetAmount()-mpi.getRechargedAmount())+"}");
			sb.append("@{#ffffffff|"+GameActivityController.getInstance().getString2(R.string.qP)+"}");
			sb.append("@{#ffffff00|VIP"+mpi.getNextVipLevel()+"}");
			sb.append("@{#ffffffff|"+GameActivityController.getInstance().getString2(R.string.gv)+"}");
			rLabel.setText(sb.toString());	
	
			// The new bitmap is loaded before the old id is freed, and nothing is freed when the
			// id is unchanged, so the icon just set is not released.
			comp_curVip.setSkin( new BitmapWidget(ResManager.loadBitmap_ImgUi(345)) );
			if( vipImgID != 345 )
				ResManager.freeUiImg(vipImgID);
			vipImgID = 345;
			
			RichTextView t0 = new RichTextView("", 0xFFFFFFFF, 20);
			t0.setFillParentWidth(true);					
			t0.setClipToContentHeight(true);
			t0.setText("@{#FFFFFF00}VIP"+mpi.getNextVipLevel()+GameActivityController.getInstance().getString2(R.string.qQ)+"\n"+mpi.getNextVipDescription()+"\n");
			list_vip.addItem(t0);		
		}else if ( mpi.isMaxLevel() ){
			
			// Maximum level: both texts show the same string, the bar is full, and only the
			// current level's description is listed.
			rLabel.setText("@{#ffff00d2|"+GameActivityController.getInstance().getString2(R.string.qR)+"}");			
			lab_progress.setText(GameActivityController.getInstance().getString2(R.string.qR));
			progressSkin.setCurCount(100);			
	
			comp_curVip.setSkin( new BitmapWidget(ResManager.loadBitmap_ImgUi(357)) );
			if( vipImgID != 357 )
				ResManager.freeUiImg(vipImgID);
			vipImgID = 357;

			RichTextView t1 = new RichTextView("", 0xFFFFFFFF, 20);
			t1.setFillParentWidth(true);					
			t1.setClipToContentHeight(true);
			t1.setText("@{#FFFFFF00}VIP"+mpi.getVipLevel()+GameActivityController.getInstance().getString2(R.string.qQ)+"\n"+mpi.getVipDescription()+"\n");
			list_vip.addItem(t1);
		}else{
			// For a level in between, the icon id follows the level: VIP 3 loads 348, and a
			// previously held 347 is then freed.
			int vid=mpi.getVipLevel();
			comp_curVip.setSkin( new BitmapWidget(ResManager.loadBitmap_ImgUi(345+vid)) );
			
			lab_progress.setText(mpi.getRechargedAmount()+"/"+mpi.getTargetAmount());
			progressSkin.setCurCount((mpi.getRechargedAmount()*100)/mpi.getTargetAmount());
			StringBuffer sb=new StringBuffer();
			sb.append("@{#ffffffff|"+GameActivityController.getInstance().getString2(R.string.qO)+"}");
			sb.append("@{#ffffff00|"+(mpi.getTargetAmount()-mpi.getRechargedAmount())+"}");
			sb.append("@{#ffffffff|"+GameActivityController.getInstance().getString2(R.string.qP)+"}");
			sb.append("@{#ffffff00|VIP"+mpi.getNextVipLevel()+"}");
			sb.append("@{#ffffffff|"+GameActivityController.getInstance().getString2(R.string.gv)+"}");			
			rLabel.setText(sb.toString());
			
			if( vipImgID != 345+vid )
				ResManager.freeUiImg(vipImgID);
			vipImgID = 345+vid;
			
			// Both the current and the next level's descriptions are listed, current first.
			RichTextView t = new RichTextView("", 0xFFFFFFFF, 20);
			t.setFillParentWidth(true);					
			t.setClipToContentHeight(true);
			t.setText("@{#FFFFFF00}VIP"+mpi.getVipLevel()+GameActivityController.getInstance().getString2(R.string.qQ)+"\n"+mpi.getVipDescription()+"\n");
			list_vip.addItem(t);
					
			RichTextView t0 = new RichTextView("", 0xFFFFFFFF, 20);
			t0.setFillParentWidth(true);					
			t0.setClipToContentHeight(true);
			t0.setText("@{#FFFFFF00}VIP"+mpi.getNextVipLevel()+GameActivityController.getInstance().getString2(R.string.qQ)+"\n"+mpi.getNextVipDescription()+"\n");
			list_vip.addItem(t0);
		}
	}
	
	/**
	 * Shows only cont_info and hides the other step panels when they exist.
	 */
	public void resetStepInfo(){
		step = STEP_INFO;
		cont_info.setVisible(true);
		if( cont_type != null ){
			cont_type.setVisible(false);
		}	
		if( cont_detail != null ){
			cont_detail.setVisible(false);
		}
	}

	public void setCont_infoVisibleFalse() {
		cont_info.setVisible(false);
		
	}
}
