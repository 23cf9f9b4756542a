/*
 * Keeps the friend list in one shared instance. initData refills it from full list data, and
 * updateFriends applies items by op code: 1 adds, 2 removes, and 0 copies the name, level and
 * online state fields that are present onto the held friend. Lookups scan from the end of the
 * list. After a batch of updates, the friends view is refreshed if it is active.
 */
package game.data.delegate;

import proto.player.FriendListData;
import model.bean.Friend;
import proto.player.FriendUpdateItem;
import proto.player.FriendUpdate;

import game.ui.friend.FriendsView;

import java.util.ArrayList;
import java.util.List;

public class FriendDataDelegate {
	public static final FriendDataDelegate instance = new FriendDataDelegate();
	
	/**
	 * Holds Friend objects. getFriendList returns this same list, so callers share it.
	 */
	private List friendList = new ArrayList();
	
	private FriendDataDelegate(){}
	
	public Friend getFriendAt(int actorId) {
		Friend fi;
		// Scans from the end, so if an id appears twice the most recently added entry is found.
		for (int i = friendList.size() - 1; i >= 0; --i) {
			fi = (Friend) friendList.get(i);
			if (fi.getId() == actorId) {
				return fi;
			}
		}
		return null;
	}
	
	public List getFriendList(){
		return friendList;
	}
	
	/**
	 * 初始化好友列表
	 * @param fd
	 */
	public void initData(FriendListData fd){
		// Cleared first, so null data, or data with no friends, leaves the list empty.
		if(!friendList.isEmpty())
			friendList.clear();
		
		if(null != fd) {
			if (fd.getFriends() != null) {
				for(Friend fi : fd.getFriends()){
					friendList.add(fi);
				}
			}
		}
	}
	
	/**
	 * 更新好友列表
	 * @param fu
	 */
	public void updateFriends(FriendUpdate fu) {
		if (fu.getItems() != null) {
			Friend fi;
			int nId;
			FriendUpdateItem[] futs = fu.getItems();
			for (int i = 0; i < futs.length; i++) {
				fi = futs[i].getFriend();
				nId = fi.getId();
				switch (futs[i].getOp()) {
				// 添加
				case 1:{
					// The friend is appended without checking whether its id is already listed.
					friendList.add(fi);
				}
				break;
				
				// 删除
				case 2:{
					// Friends that aren't found are ignored, for both removal and update.
					Friend mFriend = getFriendAt(nId);
					if(mFriend != null)
						friendList.remove(mFriend);
				}
				break;

				// 更新
				case 0:{
					Friend mFriend = getFriendAt(nId);
					if(mFriend != null){
						// Only the fields the friend marks as present are copied; the rest keep
						// their values.
						if(fi.hasName()){
							mFriend.setName(fi.getName());
						}
						if(fi.hasLevel())
							mFriend.setLevel(fi.getLevel());
						if(fi.hasOnline())
							mFriend.setOnline(fi.isOnline());
					}
					break;
				}
				}
			}
			
			// The view is refreshed once per batch and only while it is active; this happens even
			// if no item matched.
			if(FriendsView.instance.isActive())
				FriendsView.instance.refresh();
		}
	}
}
