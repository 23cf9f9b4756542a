/*
 * Singleton dialog holding one GrowPane tab per plant seed of a Garden. Callers call setData with
 * the garden and field index, then updateData, which builds the tabs on first use and pushes each
 * seed, together with the chosen field, into its pane. Switching tabs while the dialog is open
 * sends a request to change the plant type. The isSendSelectPlantChange flag and the
 * previous-index check keep the selection made on opening from sending one.
 */
package game.ui.garden;

import android.graphics.Bitmap;

import model.garden.FieldSlot;
import model.garden.Garden;
import model.garden.PlantSeed;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.event.tab.TabSwitchEvent;
import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.EffectLayer;
import app.ui.widget.TabView;

import game.control.ThemeDialog;
import game.res.ResManager;

public class PlantView extends ThemeDialog
{
	public static final PlantView Instance=new PlantView();
	
	private TabView mTabView=null;
	
	/**
	 * Index into the garden's slots. updateData returns without change when it is negative or past
	 * the end.
	 */
	private int fieldIndex=0;//打开的田地的位置
	private Garden gi=null;
	
	/**
	 * Tabs are built at most once. Later seed arrays only refresh the existing panes.
	 */
	private boolean isHadInitPlantTabView=false;
	
	private PlantView()
	{
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setSize(600, 420);
		this.setLayer(EffectLayer.Layer.mid);
		this.setTitle(GameActivityController.getInstance().getString2(R.string.qW));
		mTabView=new TabView((byte)0);
		mTabView.setFillParent(true);
		mTabView.setSelectListener(this.plantTypeChangedAction);
		this.addClientItem(mTabView);
	}
	//初始化TabView
	private void initPlantTabView(PlantSeed[] plantSeed)
	{
		if(mTabView.getTabCount()==0 && !isHadInitPlantTabView)
		{
			TabView.TabHead head=null;
			Bitmap tabbtn_first1=ResManager.loadBitmap_ImgUi(171);
			Bitmap tabbtn_first2=ResManager.loadBitmap_ImgUi(168);
			Bitmap tabbtn_mid1=ResManager.loadBitmap_ImgUi(172);
			Bitmap tabbtn_mid2=ResManager.loadBitmap_ImgUi(169);
			Bitmap tabbtn_last1=ResManager.loadBitmap_ImgUi(173);
			Bitmap tabbtn_last2=ResManager.loadBitmap_ImgUi(170);
			for(int i=0;i<plantSeed.length;i++)
			{
				PlantSeed ps=plantSeed[i];
				// The first check wins, so a single seed produces one tab with first-style
				// bitmaps.
				if(i==0)
					head=new TabView.TabHead(ps.getName(),tabbtn_first1,tabbtn_first2);
				else if(i==plantSeed.length-1)
					head=new TabView.TabHead(ps.getName(),tabbtn_last1,tabbtn_last2);
				else
					head=new TabView.TabHead(ps.getName(),tabbtn_mid1,tabbtn_mid2);
				GrowPane temp=new GrowPane();
				mTabView.addTab(head,temp);
			}
			isHadInitPlantTabView=true;
		}
	}
	//请求改变了生长的植物
	final void req_changed_plant_type(int tabIndex)
	{
		// Sends only while the dialog is open, a garden is set and tabs exist. Tab i maps to seed
		// i because the tabs were created in seed-array order.
		if(this.isActive() && gi!=null && isHadInitPlantTabView)
		{
			//发包
			PlantSeed[] ps=gi.getPlantSeeds();
			byte pId=ps[tabIndex].getType();
			Packet pa=Packet.create((short)14612);
			PlantSeed pss=new PlantSeed();
			pss.setType(pId);
			// Only the type is set on a fresh PlantSeed, with field mask 1, before it is written
			// into the packet.
			pss.setFieldMask(1);
			pa.write(pss);
			GameActivityController.getInstance().getInputManager().send(pa);
			
			WaitOverlay.addRequest((short)14612,(short)14595);
		}
	}
	boolean isSendSelectPlantChange=false;
	//选择了植物的动作
	private final ClickAction plantTypeChangedAction=new ClickAction()
	{
		@Override
		public void execute(BaseEvent event)
		{
			TabSwitchEvent se=(TabSwitchEvent)event;
			// Skips the initial selection (previous index -1) and any switch while the flag is
			// false, such as selectTab(0) inside onOpened.
			if(se.getPreviousIndex()!=-1 && isSendSelectPlantChange)
			{
				req_changed_plant_type(se.getSelectedIndex());
				event.consume();
			}
			
		}
	};
	@Override
	protected void onClosed() {
		isSendSelectPlantChange=false;
		super.onClosed();
	}
	@Override
	protected void onOpened()
	{
		if(isHadInitPlantTabView)
			mTabView.selectTab(0);
		super.onOpened();
		// Set after super.onOpened, so the reset to tab 0 above never sends a change request.
		isSendSelectPlantChange=true;
	}
	void setData(Garden gi,int index)
	{
		fieldIndex=index;
		this.gi=gi;
	}
	//根据gi的数据更新ui
	
	void updateData()
	{
		if(gi==null)
			return;
		if(this.fieldIndex<0)
			return;
		PlantSeed[] temp=gi.getPlantSeeds();
		if(temp!=null)
		{
			FieldSlot[] temp2=gi.getSlots();
			if(temp2==null || fieldIndex>=temp2.length)
				return;
			FieldSlot field=temp2[fieldIndex];
			if(field!=null)
			{
				//初始化植物列表
				if(!isHadInitPlantTabView)
					this.initPlantTabView(temp);
				// Tab i pairs with temp[i], and every pane gets the same field slot.
				for(int i=0;i<mTabView.getTabCount();i++)
				{
					GrowPane tt=(GrowPane)mTabView.getBody(i);
					tt.setData(temp[i], field);
				}
			}
		}
	}
}
