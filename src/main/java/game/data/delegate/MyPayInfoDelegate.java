package game.data.delegate;

import proto.pay.MyPayInfo;
import proto.pay.PayRewards;
import proto.pay.PayUpdate;
import proto.pay.PayVipReward;
import proto.pay.RewardItem;
import proto.pay.RewardUpdate;
import proto.pay.RewardUpdates;

import app.ui.action.ClickAction;
import app.ui.touch.TouchEvent;

import app.ui.dispatch.UiRoot;

import core.event.message.Packet;

public class MyPayInfoDelegate {

	private ClickAction updateAction;
	private MyPayInfo myPayInfo;
	public static final MyPayInfoDelegate instance=new MyPayInfoDelegate();
	private PayRewards payRewards;
	private PayVipReward payVipReward;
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
	 * Pay rewards are searched before VIP rewards, so an id present in both returns the pay
	 * reward.
	 */
	public RewardItem getRewardItemAt(short p_id){
		if(payRewards != null && payRewards.a() != null){
			RewardItem[] item = payRewards.a();
			for(int i=0;i<item.length;i++){
				if(item[i].b() == p_id)
					return item[i];
			}
		}
		if(payVipReward != null && payVipReward.a() != null){
			RewardItem[] item = payVipReward.a();
			for(int i=0;i<item.length;i++){
				if(item[i].b() == p_id)
					return item[i];
			}
		}
		return null;
	}
	public ClickAction getUpdateAction() {
		return updateAction;
	}
	
	public void initMyPayInfo() {
		myPayInfo.i();
		myPayInfo.b(0);
		myPayInfo.b("");
		myPayInfo.a(0);
		myPayInfo.a((byte) 0);
		myPayInfo.b(false);
		myPayInfo.b((byte) 0);
		myPayInfo.a("");
		myPayInfo.a(false);
	}
	public void initPayRewards() {
		payRewards.d();
		payRewards.e();
		payRewards.a("");
	}
	public void initVipReward() {
		payVipReward.b();
	}
	/**
	 * All three records and the action are created here, so the getters return non-null objects
	 * from construction.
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
	 * Packet 4099 is sent only when p() is set, after b() is copied to the account actor. Packet
	 * 4105 is sent on every call, even when no flag is set.
	 */
	public void updateMyPayInfo(PayUpdate item) {
		if(item.p()){
			myPayInfo.a(item.g());
			AccountActorDelegate.instance.mAccountActor().a(myPayInfo.b());
			Packet packet=new Packet((short) 4099);
			UiRoot.getInstance().dispatchDock(packet);
		}
		if(item.l()){
			myPayInfo.b(item.e());
		}
		if(item.i()){
			myPayInfo.b(item.a());
		}
		if(item.o()){
			myPayInfo.b(item.f());
		}
		if(item.m()){
			myPayInfo.b(item.b());
		}
		if(item.k()){
			myPayInfo.a(item.h());
		}
		if(item.j()){
			myPayInfo.a(item.c());
		}
		if(item.n()){
			myPayInfo.a(item.d());
		}
		Packet packet=new Packet((short) 4105);
		UiRoot.getInstance().dispatchDock(packet);
	}
	/**
	 * Forwards to the listener from setUpdateAction with a null event. It does nothing when none
	 * is registered. rewardID is set before each call so the listener can read it through
	 * getAction().
	 */
	public class UpdateAction implements ClickAction{
		public short rewardID;
		@Override
		public void execute(TouchEvent event) {
			if(updateAction != null){
				updateAction.execute(null);
			}
		}
	}
	/**
	 * Each entry patches only the first matching reward. VIP rewards are searched only when no pay
	 * reward matched. The action fires once per matched entry; unmatched ids are ignored.
	 */
	public void updateReward(RewardUpdates item) {
		RewardUpdate[] rlist = (item).a();
		for(int m=0;m<rlist.length;m++){
			boolean findInPayRewards = false;
			if(payRewards != null && payRewards.a() != null){
				RewardItem[] rewards = payRewards.a();
				for(int i=0;i<rewards.length;i++){
					if(rlist[m].b() == rewards[i].b()){
						findInPayRewards = true;
						if(rlist[m].e()){
							rewards[i].a(rlist[m].c());
						}
						if(rlist[m].g()){
							rewards[i].a(rlist[m].d());
						}
						if(rlist[m].f()){
							rewards[i].b(rlist[m].a());
						}
						if(action != null){
							action.rewardID = rlist[m].b();
							action.execute(null);
						}
						break;
					}
				}
			}
			if(!findInPayRewards){
				if(payVipReward != null && payVipReward.a() != null){
					RewardItem[] rewards = payVipReward.a();
					for(int i=0;i<rewards.length;i++){
						if(rlist[m].b() == rewards[i].b()){
							if(rlist[m].e()){
								rewards[i].a(rlist[m].c());
							}
							if(rlist[m].g()){
								rewards[i].a(rlist[m].d());
							}
							if(rlist[m].f()){
								rewards[i].b(rlist[m].a());
							}
							if(action != null){
								action.rewardID = rlist[m].b();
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
