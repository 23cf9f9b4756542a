/*
 * Singleton that holds arena data and convoy info, applies partial server updates to them, and
 * pushes each changed field to whichever view is currently active. update dereferences the stored
 * arena data and updateConvoyInfo dereferences the stored convoy info, so setJJCData and
 * setConvoyInfo must first have been given non-null objects. clear resets only the arena data and
 * leaves the convoy info in place.
 */
package game.data.delegate;

import proto.arena.JJCData;
import proto.arena.JJCUpdate;
import proto.convoy.ConvoyInfo;
import proto.convoy.ConvoyUpdate;

import game.ui.JJC.JJCView;
import game.ui.convoy.ConvoySelectView;
import game.ui.convoy.ConvoyView;
import game.ui.menuBar.MenuBar;

import java.util.ArrayList;

public class JJCDataDelegate {

	public static final JJCDataDelegate instance=new JJCDataDelegate();
	private ConvoyInfo convoyInfo;
	
	private JJCData JJCData;
	
	private JJCDataDelegate(){}
	
	/**
	 * Only the arena data is cleared. Any later update call throws until setJJCData supplies new
	 * data.
	 */
	public void clear(){
		JJCData=null;
	}
	
	public ConvoyInfo getConvoyInfo() {
		return convoyInfo;
	}

	public JJCData getJJCData() {
		return JJCData;
	}


	/**
	 * A non-null value makes ConvoyView update its three cooldown displays. Storing null touches
	 * no view.
	 */
	public void setConvoyInfo(ConvoyInfo convoyInfo) {
		this.convoyInfo = convoyInfo;
		if(this.convoyInfo!=null){
			ConvoyView.instance.setCD_time_convoy();
			ConvoyView.instance.setCD_time_help();
			ConvoyView.instance.setCD_time_holdUp();
		}
	}

	public void setJJCData(JJCData jJCData) {
		JJCData = jJCData;
	}
	
	public void update(JJCUpdate item) {
		if(item.hasBattle()){
			ArrayList list = JJCData.getBattleMessages();
			// The battle list is capped at five entries: when it already holds five, the oldest
			// entry at index 0 is removed before the new one is added. For example, five entries
			// plus one new battle still leaves five. When the battle is null, the oldest entry is
			// still removed but nothing is added.
			if(list.size() == 5){
				list.remove(0);
			}
			if(item.getBattle() != null)
				list.add(item.getBattle());
			
			// Each field is written into the data first and is then pushed to JJCView only while
			// that view is active. An inactive view picks up nothing from this call.
			if(JJCView.instance.isActive()){
				JJCView.instance.updateBattleInfo(item.getBattle());
			}
		}
		if(item.hasCooldown()){
			JJCData.setCooldown(item.getCooldown());
			if(JJCView.instance.isActive()){
				JJCView.instance.updateCD();
			}
		}
		if(item.hasWinStreak()){
			JJCData.setWinStreak(item.getWinStreak());
			if(JJCView.instance.isActive()){
				JJCView.instance.updateWinCount();
			}
		}
		if(item.hasOpponents()){
			JJCData.setOpponents(item.getOpponents());
			if(JJCView.instance.isActive()){
				JJCView.instance.updateOpper();
			}
		}
		if(item.hasRewards()){
			JJCData.setRewards(item.getRewards());
			if(JJCView.instance.isActive()){
				JJCView.instance.updateReward();
			}
		}
		if(item.hasRemainCount()){
			JJCData.setRemainCount(item.getRemainCount());
			if(JJCView.instance.isActive()){
				JJCView.instance.updateCount();
			}
			// The top menu bar is refreshed whenever the remaining count changes, whether or not
			// the arena view is active.
			MenuBar.instance.getTop().refresh();
		}
		if(item.hasRewardTime()){
			JJCData.setRewardTime(item.getRewardTime());
			if(JJCView.instance.isActive()){
				JJCView.instance.updateRewardTime();
			}
		}
	}
	
	public void updateConvoyInfo(ConvoyUpdate item) {
		// Friend fields and convoy selection fields are gathered into these two flags.
		// ConvoySelectView is therefore refreshed at most once for each group per call, and only
		// when both convoy views are active.
		boolean refreshFriend=false,refreshConvoy=false;
		if(item.hasConvoyCount()){
			convoyInfo.setConvoyCount(item.getConvoyCount());
			if(ConvoyView.instance.isActive()){
				// The count is cast to int and shown with the "次" suffix, so a count of 3 is
				// displayed as "3次".
				ConvoyView.instance.setContent_convoy((int)item.getConvoyCount()+"次");
			}
		}
		if(item.hasHelpCount()){
			convoyInfo.setHelpCount(item.getHelpCount());
			if(ConvoyView.instance.isActive()){
				ConvoyView.instance.setContent_help((int)item.getHelpCount()+"次");
			}
		}
		if(item.hasHelpCd()){
			convoyInfo.setHelpCd(item.getHelpCd());
			if(ConvoyView.instance.isActive()){
				ConvoyView.instance.setCD_time_help();
			}
		}
		if(item.hasConvoyCd()){
			convoyInfo.setConvoyCd(item.getConvoyCd());
			if(ConvoyView.instance.isActive()){
				ConvoyView.instance.setCD_time_convoy();
			}
		}
		// The convoy state and rob count are stored without updating any view.
		if(item.hasConvoyState()){
			convoyInfo.setConvoyState(item.getConvoyState());
		}
		if(item.hasRefreshCost()){
			convoyInfo.setRefreshCost(item.getRefreshCost());
			if(ConvoySelectView.instance.isActive()){
				ConvoySelectView.instance.refreshSpend();
			}
		}
		if(item.hasRobCount()){
			convoyInfo.setRobCount(item.getRobCount());
		}
		if(item.hasHoldUpCount()){
			convoyInfo.setHoldUpCount(item.getHoldUpCount());
			if(ConvoyView.instance.isActive() ){
				ConvoyView.instance.setContent_holdUp(item.getHoldUpCount());
			}
		}
		if(item.hasHoldUpCd()){
			convoyInfo.setHoldUpCd(item.getHoldUpCd());
			if(ConvoyView.instance.isActive()){
				ConvoyView.instance.setCD_time_holdUp();
			}
		}
		if(item.hasConvoyResult()){
			convoyInfo.setConvoyResult(item.getConvoyResult());
			if(ConvoyView.instance.isActive()){
				ConvoyView.instance.addMyConvoyInfo(convoyInfo.getConvoyResult());
			}
		}
		if(item.hasSelect()){
			convoyInfo.setSelect(item.getSelect());
			refreshConvoy = true;
		}
		if(item.hasReward()){
			convoyInfo.setReward(item.getReward());
			refreshConvoy = true;
		}
		if(item.hasTime()){
			convoyInfo.setTime(item.getTime());
			refreshConvoy = true;
		}
		if(item.hasFriendState()){
			convoyInfo.setFriendState(item.getFriendState());
			refreshFriend = true;
		}
		if(item.hasFriendName()){
			convoyInfo.setFriendName(item.getFriendName());
			refreshFriend = true;
		}
		if(refreshFriend && 
				ConvoyView.instance.isActive() &&
				ConvoySelectView.instance.isActive()
				){
			ConvoySelectView.instance.setFriend(convoyInfo.getFriendState(), convoyInfo.getFriendName());
		}
		if(refreshConvoy && 
				ConvoyView.instance.isActive() &&
				ConvoySelectView.instance.isActive()
				){
			ConvoySelectView.instance.refresh();
		}
		
	}

}
