/*
 * Runs the recharge dialog as a single shared instance with four tabs: recharge plan, rewards, VIP
 * description and VIP detail. The tabs are built on the first refresh. After that, refresh and tab
 * selection update only the selected tab. Delegate updates arrive through updateAction and go to
 * the reward tab, falling back to the VIP description tab. Opening the dialog loads the recharge
 * plan's images and closing it releases them.
 */
package game.ui.pay;

import proto.pay.PayVipReward;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.ui.widget.TabView;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.data.delegate.MyPayInfoDelegate;
import game.ui.view.NoticeView;

public class RechargeView extends LinkedDialog {
	
	private TabView tabs;
	public NoticeView noticeView;
	public static RechargeView instance=new RechargeView();
	private RechargeView() {
		setTitle(GameActivityController.getInstance().getString2(R.string.pQ));
		setAlign(HAlign.Center, VAlign.Center);
		setFillParent(85, 90);
		tabs = new TabView();
		tabs.setSkin(new TabView.TabPainter(0xFF666158));
		tabs.setPosition((byte) 2);
		tabs.setFillParent(true);
		tabs.setBarSize(100);
		addClientItem(tabs);
		
		noticeView=NoticeView.createNotice();
		addClientItem(noticeView);
		
		// updateAction is a field initializer and runs before this constructor body, so the
		// delegate receives a non-null action.
		MyPayInfoDelegate.instance.setUpdateAction(updateAction);
	}

	@Override
	public void onClosed() {
		super.onClosed();
		RechargePlan.instance.freeRes();
	}

	@Override
	public void onOpened() {
		// Images are loaded before the base class opens the dialog.
		RechargePlan.instance.initRes();
		super.onOpened();
	}

	/**
	 * Tab 0 holds RechargePlan.instance; its clickInfoButton is run with a null event.
	 */
	public void pay(){
		tabs.selectTab(0);
		((RechargePlan)tabs.getBody(0)).clickInfoButton.execute(null);
	}	
	
	public ClickAction updateAction=new ClickAction()
	{
		public void execute(BaseEvent e) {
			// The reward id comes from the delegate's current action, not from the event.
			short rewardID=MyPayInfoDelegate.instance.getAction().rewardID;
			updateItem(rewardID);
		}
	};
	
	private ClickAction selectAction=new ClickAction() {		
		public void execute(BaseEvent e) {
			refresh();
			// The event may be null, so it is consumed only when present.
			if( e !=null )e.consume();
		}
	};
	
	public Window payQuery;
	public Window payContinueQuery;
	
	PayVipReward vipRewards;
	public void refresh() {
		// On the first call this adds the four tabs in a fixed order, which the casts below and in
		// updateItem rely on, then calls itself. The tab count is then 4, so the second pass
		// refreshes tab 0.
		if(tabs.getTabCount()==0){
			TextLabel tabLabel=new TextLabel(GameActivityController.getInstance().getString2(R.string.pQ), 0xFFFFFFFF, 20);
			tabLabel.setContentHAlign(HAlign.Center);
			tabLabel.setSize(100, 45);

			TextLabel tabLabel1=new TextLabel(GameActivityController.getInstance().getString2(R.string.qG), 0xFFFFFFFF, 20);
			tabLabel1.setContentHAlign(HAlign.Center);
			tabLabel1.setSize(100, 45);
			
			TextLabel tabLabel2=new TextLabel(GameActivityController.getInstance().getString2(R.string.qH), 0xFFFFFFFF, 20);
			tabLabel2.setContentHAlign(HAlign.Center);
			tabLabel2.setSize(100, 45);
			
			TextLabel tabLabel3=new TextLabel(GameActivityController.getInstance().getString2(R.string.qI), 0xFFFFFFFF, 20);
			tabLabel3.setContentHAlign(HAlign.Center);
			tabLabel3.setSize(100, 45);
			
			tabs.addTab(tabLabel, RechargePlan.instance);
			tabs.addTab(tabLabel1, new RechargeRewardPlan());								
			tabs.addTab(tabLabel2, new VipDescPlan());
			tabs.addTab(tabLabel3, new VipDetailPlan());
			tabs.selectTab(0);
			tabs.setSelectListener(selectAction);
			refresh();
		}else{
			switch (tabs.getSelectedIndex()) {			
			case 0:
				((RechargePlan)tabs.getBody(0)).refresh();
			break;
			case 1:
				((RechargeRewardPlan)tabs.getBody(1)).refresh();
			break;
			case 2:
				((VipDescPlan)tabs.getBody(2)).refresh();
			break;
			case 3:
				((VipDetailPlan)tabs.getBody(3)).refresh();
			break;
			default:
				break;
			}
		}
	}
	/**
	 * Requires the tabs built by refresh. The VIP description tab is tried only when the reward
	 * tab has no row for the id.
	 */
	public void updateItem(short rewardID){
		if(!((RechargeRewardPlan)tabs.getBody(1)).updateItem(rewardID)){
			((VipDescPlan)tabs.getBody(2)).updateItem(rewardID);
		}		
	}

	

}
