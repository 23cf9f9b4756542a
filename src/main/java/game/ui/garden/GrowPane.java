/*
 * Builds one plant-growing page. It has a row of five stage images, a row with buy-times and
 * refresh buttons, and a bottom area for choosing a partner, upgrading the field and starting
 * growth. PlantView creates one GrowPane per seed and feeds it through setData, which stores the
 * seed and field and rewrites every label. PlantSkin instances read the package-visible plantSeed
 * field on each draw, so the images always follow whatever setData last stored. Each button action
 * sends one packet with no payload and registers its code with WaitOverlay, paired with 14595.
 */
package game.ui.garden;

import model.actor.ActorInfo;
import model.garden.FieldSlot;
import model.garden.PlantSeed;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;
import app.ui.widget.ColorTextView;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;

public class GrowPane extends Panel
{
	/**
	 * Loaded on the first construction only, then shared by every later GrowPane instance.
	 */
	static Widget mSkin=null;
	
	PlantSeed mPlant=null;
	FieldSlot mField=null;
	
	Panel plantShow=null;
	ThemeButton lvMaxBtn=null;
	
	ThemeButton buyTimes=null;
	ColorTextView timesText=null;
	
	ThemeButton refresh=null;
	ColorTextView refreshText=null;
	
	Component selectPartnerHead=null;
	TextLabel selectPartnerText=null;
	
	ColorTextView fieldDesc=null;
	ColorTextView fieldLevUpDesc=null;
	ThemeButton fieldLevUpBtn=null;
	
	ThemeButton growBtn=null;
	ColorTextView rewardInfo=null;
	
	/**
	 * Set only by setData. Both the stage skins and growPlantAction read it, so setData must run
	 * before images can appear or the grow button can work.
	 */
	PlantSeed plantSeed=null;
	/**
	 * Partner shown in the bottom-left column. Null means none is chosen, and growPlantAction
	 * refuses to send while it is null.
	 */
	ActorInfo growActor=null;
	
	GrowPane()
	{
		this.setLayoutManager(DockLayouts.dockFill);
		this.setPadding(3);
		this.setFocusScope(true);
		if(mSkin==null)
			mSkin=XmlSkin.load(R.drawable.bt);
		this.setSkin(mSkin);
		this.initPane();
	}
	private void initPane()
	{
		// Stage row of five 100x110 slots, each drawn by a PlantSkin whose index from 0 to 4 picks
		// the stage image and decides whether the slot is outlined.
		plantShow=new Panel(LayoutStrategies.centerRow);
		plantShow.setFillParentWidth(true);
		plantShow.setHeight(128);
		plantShow.setVAlign(VAlign.Top);
		Component temp=new Component();
		temp.setSize(100, 110);
		temp.setMargin(5);
		temp.setVAlign(VAlign.Center);
		temp.setSkin(new PlantSkin(this, 0));
		plantShow.addChild(temp);
		temp=new Component();
		temp.setSize(100, 110);
		temp.setMargin(5);
		temp.setVAlign(VAlign.Center);
		temp.setSkin(new PlantSkin(this, 1));
		plantShow.addChild(temp);
		temp=new Component();
		temp.setSize(100, 110);
		temp.setMargin(5);
		temp.setVAlign(VAlign.Center);
		temp.setSkin(new PlantSkin(this, 2));
		plantShow.addChild(temp);
		temp=new Component();
		temp.setSize(100, 110);
		temp.setMargin(5);
		temp.setVAlign(VAlign.Center);
		temp.setSkin(new PlantSkin(this, 3));
		plantShow.addChild(temp);
		
        // The fifth slot is a Panel rather than a plain Component so it can hold the max-level
        // button on top of the stage-4 image.
        Panel temp2 = new Panel();
        temp2.setSize(100, 110);
        temp2.setMargin(5);
        temp2.setVAlign(VAlign.Center);
        temp2.setSkin(new PlantSkin(this, 4));
        lvMaxBtn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ej));
        lvMaxBtn.setAlign(HAlign.Center, VAlign.Bottom);
        lvMaxBtn.setOnTouchClickAction(this.levUpMaxPlantAction);
        temp2.addChild(lvMaxBtn);
        plantShow.addChild(temp2);
		
		this.addChild(plantShow);
		// Middle row under the stage row: the buy-times button and count sit on the left, the
		// refresh button and its info on the right.
		Panel tPane=new Panel(DockLayouts.dockHorizontal);
		tPane.setVAlign(VAlign.Top);
		tPane.setHeight(50);
		tPane.setPadding(5, 0);
		tPane.setFillParentWidth(true);
		
		buyTimes=new ThemeButton(GameActivityController.getInstance().getString2(R.string.hW));
		buyTimes.setAlign(HAlign.Left, VAlign.Center);
		buyTimes.setOnTouchClickAction(this.buyTimesAction);
		tPane.addChild(buyTimes);
		
		timesText=new ColorTextView("", 0xFFFFFFFF, 18);
		timesText.setAlign(HAlign.Left, VAlign.Center);
		timesText.setMargin(2,0);
		tPane.addChild(timesText);
		
		refresh=new ThemeButton(GameActivityController.getInstance().getString2(R.string.hX));
		refresh.setAlign(HAlign.Right, VAlign.Center);
		refresh.setOnTouchClickAction(this.refreshPlantAction);
		tPane.addChild(refresh);
		
		refreshText=new ColorTextView("", 0xFFFFFFFF, 18);
		refreshText.setAlign(HAlign.Right, VAlign.Center);
		refreshText.setMargin(2,0);
		tPane.addChild(refreshText);
		
		this.addChild(tPane);
		// Bottom area: a 200-wide partner column on the left, with the field and growth details
		// filling the rest of the row.
		Panel bottomPane=new Panel(LayoutStrategies.stretchRow);
		bottomPane.setFillParentWidth(true);
		bottomPane.setVAlign(VAlign.Bottom);
		bottomPane.setPadding(5);
		bottomPane.setSkin(new StrokeContent(0, 0xFF977643));
		Panel tp=new Panel(DockLayouts.dockVertical);
		tp.setFillParentHeight(true);
		tp.setWidth(200);
		TextLabel temp0=new TextLabel(GameActivityController.getInstance().getString2(R.string.hY), 0xFFFFFFFF,16);
		temp0.setAlign(HAlign.Center, VAlign.Bottom);
		tp.addChild(temp0);
		ThemeButton temp1=new ThemeButton(GameActivityController.getInstance().getString2(R.string.hZ));
		temp1.setAlign(HAlign.Center, VAlign.Bottom);
		// Opens the shared SelectActor list. The chosen partner is sent from there and is not
		// stored on this pane by the tap itself.
		temp1.setOnTouchClickAction(new SelectActor.ShowAction(this));
		tp.addChild(temp1);
		selectPartnerText=new TextLabel("", 0xFFFFFFFF, 16);
		selectPartnerText.setAlign(HAlign.Center, VAlign.Bottom);
		tp.addChild(selectPartnerText);
		selectPartnerHead=new Component();
		selectPartnerHead.setSize(52, 52);
		selectPartnerHead.setAlign(HAlign.Center, VAlign.Bottom);
		tp.addChild(selectPartnerHead);
		bottomPane.addChild(tp);
		Panel bottomDetail=new Panel(DockLayouts.dockVertical);
		bottomDetail.setFillParentHeight(true);
		bottomDetail.setMargin(5,10);
		
		Panel buttomRow1=new Panel(DockLayouts.dockHorizontal);
		buttomRow1.setFillParentWidth(true);
		buttomRow1.setHeight(60);
		fieldLevUpBtn=new ThemeButton(GameActivityController.getInstance().getString2(R.string.ia));
		fieldLevUpBtn.setAlign(HAlign.Right, VAlign.Center);
		fieldLevUpBtn.setOnTouchClickAction(this.fieldLevUpAction);
		buttomRow1.addChild(fieldLevUpBtn);
		fieldDesc=new ColorTextView(GameActivityController.getInstance().getString2(R.string.ib), 0xFFFFFFFF, 16);
		fieldDesc.setVAlign(VAlign.Center);
		buttomRow1.addChild(fieldDesc);
		bottomDetail.addChild(buttomRow1);
		
		fieldLevUpDesc=new ColorTextView(GameActivityController.getInstance().getString2(R.string.ic), 0xFF00FF00, 16);
		bottomDetail.addChild(fieldLevUpDesc);
		
		Panel buttomRow2=new Panel(DockLayouts.dockHorizontal);
		buttomRow2.setFillParentWidth(true);
		buttomRow2.setHeight(40);
		growBtn=new ThemeButton(GameActivityController.getInstance().getString2(R.string.id));
		growBtn.setAlign(HAlign.Right, VAlign.Center);
		growBtn.setOnTouchClickAction(this.growPlantAction);
		buttomRow2.addChild(growBtn);
		rewardInfo=new ColorTextView(GameActivityController.getInstance().getString2(R.string.ie), 0xFFFFFFFF, 16);
		rewardInfo.setVAlign(VAlign.Center);
		buttomRow2.addChild(rewardInfo);
		bottomDetail.addChild(buttomRow2);
		
		bottomPane.addChild(bottomDetail);
		this.addChild(bottomPane);
	}
	//设置生长的伙伴
	private void setGrowActor(ActorInfo info)
	{
		// With no partner the head icon is cleared and a prompt is shown. Otherwise the head is
		// loaded from the actor's icon id and the text is a prefix followed by the actor's name.
		growActor=info;
		if(growActor==null)
		{
			selectPartnerText.setText(GameActivityController.getInstance().getString2(R.string.hR));
			selectPartnerHead.setSkin(null);
		}else
		{
			selectPartnerHead.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(growActor.getIconId())));
			selectPartnerText.setText(GameActivityController.getInstance().getString2(R.string.hS)+growActor.getName());
		}
	}
	void setData(PlantSeed ps,FieldSlot f)
	{
		plantSeed=ps;
		mField=f;
		// Every label is rewritten from the seed and field, so calling setData again refreshes the
		// whole page.
		refreshText.setText(ps.getRefreshInfo());
		rewardInfo.setText(ps.getRewardInfo());
		fieldDesc.setText(f.getDesc());
		fieldLevUpDesc.setText(f.getLevUpDesc());
		// The count is cast to int so it is appended as a number between the two resource strings.
		timesText.setText(GameActivityController.getInstance().getString2(R.string.hV)+(int)ps.getTimes() + GameActivityController.getInstance().getString2(R.string.et));
		// The partner is looked up by the seed's actor id among the account's actors. A null
		// result shows the no-partner state.
		setGrowActor(AccountActorDelegate.instance.mAccountActor().findActor(ps.getActorId()));
	}
	//刷新植物的动作
	private final ClickAction refreshPlantAction=new ClickAction()
	{
		// Sends a bare request and registers it with WaitOverlay. The page changes only when
		// setData is called again.
		@Override
		public void execute(BaseEvent arg0)
		{
			Packet pa=Packet.create((short)14598);
			GameActivityController.getInstance().getInputManager().send(pa);
			WaitOverlay.addRequest((short)14598,(short)14595);
		}	
	};
	//生成植物的动作
	private final ClickAction growPlantAction=new ClickAction()
	{
		@Override
		public void execute(BaseEvent arg0) {
			// Two checks run in order: remaining times first, then a chosen partner. Each failure
			// shows its own message and sends nothing.
			if(plantSeed.getTimes()>0)
			{
				if(growActor==null)
				{
					Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.hU));
					return;
				}
				Packet pw=Packet.create((short)14602);
				GameActivityController.getInstance().getInputManager().send(pw);
				// The dialog closes right after sending, before any reply arrives, so the result
				// is not shown on this pane.
				PlantView.Instance.close();
				WaitOverlay.addRequest((short)14602,(short)14595);
				
			}else
			{
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.hT));
			}
		}
		
	};
	
	/**
	 * 购买次数的动作
	 */
	private final ClickAction buyTimesAction=new ClickAction()
	{
		// Same pattern as refresh: the request is sent with no payload and its code is registered
		// with WaitOverlay.
		@Override
		public void execute(BaseEvent event)
		{
			Packet ptime=Packet.create((short)14604);
			GameActivityController.getInstance().getInputManager().send(ptime);
			WaitOverlay.addRequest((short)14604,(short)14595);
		}
	};
	
	/**
	 * 直接升到满级的动作
	 */
	private final ClickAction levUpMaxPlantAction=new ClickAction()
	{
		// Sends with no local check of the seed's level or times.
		@Override
		public void execute(BaseEvent event) {
			Packet ptl=Packet.create((short)14606);
			GameActivityController.getInstance().getInputManager().send(ptl);
			
			WaitOverlay.addRequest((short)14606,(short)14595);
		}	
	};
	private final ClickAction fieldLevUpAction=new ClickAction()
	{
		// The packet carries no payload, so the field held in mField is not part of the request.
		@Override
		public void execute(BaseEvent event) {
			Packet pw=Packet.create((short)14608);
			GameActivityController.getInstance().getInputManager().send(pw);
			
			WaitOverlay.addRequest((short)14608,(short)14595);
		}
	};
}
