/*
 * Singleton that holds the player's pay and VIP info, pay rewards and VIP rewards, and applies
 * server updates to them. updateMyPayInfo copies the present fields and announces the changes
 * through dock events. updateReward patches reward items by id, searching pay rewards before VIP
 * rewards, and after each matched item it runs the inner UpdateAction. That action forwards to the
 * ClickAction registered through setUpdateAction. getRewardItemAt looks up items in the same
 * order.
 */
package game.data.delegate;

import proto.pay.MyPayInfo;
import proto.pay.PayRewards;
import proto.pay.PayUpdate;
import proto.pay.PayVipReward;
import proto.pay.RewardItem;
import proto.pay.RewardUpdate;
import proto.pay.RewardUpdates;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.ui.dispatch.UiRoot;

import app.event.dock.DockEvent;

public class MyPayInfoDelegate {

	/**
	 * This is the external listener reached through UpdateAction. It may be null, in which case
	 * reward updates notify no one.
	 */
	private ClickAction updateAction;
	private MyPayInfo myPayInfo;
	public static final MyPayInfoDelegate instance=new MyPayInfoDelegate();
	private PayRewards payRewards;
	private PayVipReward payVipReward;
	/**
	 * Created in the constructor. Its rewardID field is written just before each execute, so a
	 * listener can read the id of the reward that just changed through getAction().
	 */
	private UpdateAction action;
	
	public UpdateAction getAction() {
		return action;
	}
	public MyPayInfo getMyPayInfo() {
		return myPayInfo;
	}
	public PayRewards getPayRewards() {
		return payRewards;
	}
	public PayVipReward getPayVipReward() {
		return payVipReward;
	}
	/**
	 * Pay rewards are searched before VIP rewards, and the first item with a matching id wins. An
	 * id present in both lists therefore always resolves to the pay reward. The method returns
	 * null when neither list holds the id or both lists are absent.
	 */
	public RewardItem getRewardItemAt(short p_id){
		if(payRewards != null && payRewards.getRewards() != null){
			RewardItem[] item = payRewards.getRewards();
			for(int i=0;i<item.length;i++){
				if(item[i].getRewardId() == p_id)
					return item[i];
			}
		}
		if(payVipReward != null && payVipReward.getRewards() != null){
			RewardItem[] item = payVipReward.getRewards();
			for(int i=0;i<item.length;i++){
				if(item[i].getRewardId() == p_id)
					return item[i];
			}
		}
		return null;
	}
	public ClickAction getUpdateAction() {
		return updateAction;
	}
	
	/**
	 * Calls clearFlags, then resets every value to zero, false or an empty string. myPayInfo is
	 * set in the constructor, so this never finds it null.
	 */
	public void initMyPayInfo() {
		myPayInfo.clearFlags();
		myPayInfo.setTargetAmount(0);
		myPayInfo.setNextVipDescription("");
		myPayInfo.setRechargedAmount(0);
		myPayInfo.setVipLevel((byte) 0);
		myPayInfo.setMaxLevel(false);
		myPayInfo.setNextVipLevel((byte) 0);
		myPayInfo.setVipDescription("");
		myPayInfo.setReward(false);
	}
	public void initPayRewards() {
		payRewards.clearFlags();
		payRewards.clearRewards();
		payRewards.setDescription("");
	}
	public void initVipReward() {
		payVipReward.clearRewards();
	}
	/**
	 * The constructor is public, so other instances besides the shared one can be built. Each
	 * builds its own empty info, reward objects and UpdateAction.
	 */
	public MyPayInfoDelegate(){
		myPayInfo = new MyPayInfo();
		payRewards = new PayRewards();
		payVipReward = new PayVipReward();
		action = new UpdateAction();
	}
	public void setUpdateAction(ClickAction updateAction) {
		this.updateAction = updateAction;
	}
	/**
	 * DockEvent 4099 is sent only when the VIP level came, after it is copied to the account actor. DockEvent
	 * 4105 is sent on every call, even when no flag is set.
	 */
	public void updateMyPayInfo(PayUpdate item) {
		if(item.hasVipLevel()){
			myPayInfo.setVipLevel(item.getVipLevel());
			AccountActorDelegate.instance.mAccountActor().setVipLevel(myPayInfo.getVipLevel());
			DockEvent packet=new DockEvent((short) 4099);
			UiRoot.getInstance().dispatchDock(packet);
		}
		if(item.hasNextVipLevel()){
			myPayInfo.setNextVipLevel(item.getNextVipLevel());
		}
		if(item.hasTargetAmount()){
			myPayInfo.setTargetAmount(item.getTargetAmount());
		}
		if(item.hasNextVipDescription()){
			myPayInfo.setNextVipDescription(item.getNextVipDescription());
		}
		if(item.hasMaxLevel()){
			myPayInfo.setMaxLevel(item.isMaxLevel());
		}
		if(item.hasRechargedAmount()){
			myPayInfo.setRechargedAmount(item.getRechargedAmount());
		}
		if(item.hasVipDescription()){
			myPayInfo.setVipDescription(item.getVipDescription());
		}
		if(item.hasRewardState()){
			myPayInfo.setReward(item.hasReward());
		}
		DockEvent packet=new DockEvent((short) 4105);
		UiRoot.getInstance().dispatchDock(packet);
	}
	/**
	 * Being an inner class, UpdateAction reads the enclosing delegate's updateAction at execute
	 * time, so a listener set later is still reached. The incoming event is ignored, and null is
	 * passed on.
	 */
	public class UpdateAction implements ClickAction{
		public short rewardID;
		@Override
		public void execute(BaseEvent event) {
			if(updateAction != null){
				updateAction.execute(null);
			}
		}
	}
	/**
	 * For each update, pay rewards are searched first; only when no pay reward has the id are VIP
	 * rewards searched. A matched item gets its present fields patched, rewardID is set and the
	 * action runs. For example, an update with id 7 matching pay reward index 2 patches rewards[2]
	 * and runs the action with rewardID 7. Ids found in neither list are skipped without
	 * notification.
	 */
	public void updateReward(RewardUpdates item) {
		RewardUpdate[] rlist = (item).getUpdates();
		for(int m=0;m<rlist.length;m++){
			boolean findInPayRewards = false;
			if(payRewards != null && payRewards.getRewards() != null){
				RewardItem[] rewards = payRewards.getRewards();
				for(int i=0;i<rewards.length;i++){
					if(rlist[m].getRewardId() == rewards[i].getRewardId()){
						findInPayRewards = true;
						if(rlist[m].hasReceived()){
							rewards[i].setReceived(rlist[m].isReceived());
						}
						if(rlist[m].hasTitle()){
							rewards[i].setTitle(rlist[m].getTitle());
						}
						if(rlist[m].hasReceivable()){
							rewards[i].setReceivable(rlist[m].isReceivable());
						}
						if(action != null){
							action.rewardID = rlist[m].getRewardId();
							action.execute(null);
						}
						// Stops at the first match, so only one item per update is patched, and
						// the VIP list is not searched for this update.
						break;
					}
				}
			}
			if(!findInPayRewards){
				if(payVipReward != null && payVipReward.getRewards() != null){
					RewardItem[] rewards = payVipReward.getRewards();
					for(int i=0;i<rewards.length;i++){
						if(rlist[m].getRewardId() == rewards[i].getRewardId()){
							if(rlist[m].hasReceived()){
								rewards[i].setReceived(rlist[m].isReceived());
							}
							if(rlist[m].hasTitle()){
								rewards[i].setTitle(rlist[m].getTitle());
							}
							if(rlist[m].hasReceivable()){
								rewards[i].setReceivable(rlist[m].isReceivable());
							}
							if(action != null){
								action.rewardID = rlist[m].getRewardId();
								action.execute(null);
							}
							break;
						}
					}
				}
			}
		}
		
	}
}
