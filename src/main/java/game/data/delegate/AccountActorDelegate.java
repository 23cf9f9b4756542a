/*
 * Holds the client's account model and currency table in one shared instance and keeps them in
 * step with server messages. init resets the model to an empty state and clears isInit. update
 * applies only the fields an AccountUpdate marks as present: it patches grid arrays by slot index,
 * adds or removes actors, and puts new combat levels first. On a rise in a tracked amount it posts
 * a notice, and it sends dock events so the UI can react. updateAc overwrites currency values by
 * type, and the query methods search these arrays.
 */
package game.data.delegate;

import model.actor.AccountActor;
import proto.player.AccountUpdate;
import proto.player.AccountCurrency;
import proto.player.CurrencyUpdate;
import model.actor.ActorInfo;
import proto.player.ItemOp;
import proto.actor.ActorUpdate;
import proto.player.CombatLevel;
import proto.player.ExtraInfo;
import model.item.SkillEntry;
import model.item.EquipItem;
import model.item.ItemGrid;

import com.game.app.R;
import com.game.app.GameActivityController;

import app.ui.dispatch.UiRoot;
import app.event.dock.DockEvent;

import game.scene.Scene;

/**
 * 
 * @see 账户角色数据相关代理处理
 * 
 */
public final class AccountActorDelegate {
	public static final AccountActorDelegate instance = new AccountActorDelegate();

	private AccountActor mAccountActor = new AccountActor();

	private AccountCurrency accountCurrency = new AccountCurrency();
	
	/**
	 * Set only through setInit; init clears it again.
	 */
	private boolean isInit = false;

	private short rewardCount;
	
	private short rebateRewardCount;

	private void initAc(){
		accountCurrency.reset();
	}

	public AccountCurrency getAc() {
		return accountCurrency;
	}

	/** 得到当前技能组的威力 */
	public int getCombatLev(String str) {

		int combatLev = 0;
		// A null array, or no entry with a matching name, leaves the result at 0; otherwise the
		// first match's level is returned.
		CombatLevel[] cls = mAccountActor.getCombatLevels();
		for (int i = 0; cls != null && i < cls.length; i++) {
			if (cls[i].getName().equals(str)) {
				combatLev = cls[i].getLevel();
				break;
			}
		}
		return combatLev;
	}

	/**
	 * 获得对应的碎片信息
	 */
	public ItemGrid getComposeItemAt(EquipItem equip) {

		ItemGrid item = null;
		// Only equips with bit 2 look for a fragment. A fragment matches when it has bit 4 and its
		// compose key equals the equip's template compose key; the bag is searched before the store.
		if ((equip.getType() & 2) != 0) {
			int key = equip.getTemplate().getComposeKey();
			if (key > 0) {
				// Both the bag and the store grids must be set here, because init leaves them
				// null.
				for (int i = 0; i < mAccountActor.getBagGrids().length; i++) {
					EquipItem ei = mAccountActor.getBagGrids()[i].getItem();
					if (ei != null
							&& (ei.getType() & 4) != 0
							&& key == ei.getComposeKey()) {
						item = mAccountActor.getBagGrids()[i];
						break;
					}
				}
				if (item == null) {
					for (int i = 0; i < mAccountActor.getStoreGrids().length; i++) {
						EquipItem ei = mAccountActor.getStoreGrids()[i].getItem();
						if (ei != null
								&& (ei.getType() & 4) != 0
								&& key == ei.getComposeKey()) {
							item = mAccountActor.getStoreGrids()[i];
							break;
						}
					}
				}
			}
		}
		return item;
	}

	/**
	 * 获得指定货币
	 * 
	 * @param index
	 * @return
	 */
	public SkillEntry getCurrencyAt(byte index) {

		// A match found here is the table's own object, so changing it changes the stored
		// currency.
		SkillEntry curreny = null;
		if (accountCurrency.getCurrencies() != null) {
			for (int i = 0; i < accountCurrency.getCurrencies().length; i++) {
				if (accountCurrency.getCurrencies()[i].getType() == index) {
					curreny = accountCurrency.getCurrencies()[i];
					break;
				}
			}
		}
		// Never returns null: an unknown type gets a new zero-value entry, which the table does
		// not hold yet.
		if (null == curreny) {
			curreny = new SkillEntry();
			curreny.setType(index);
			curreny.setValue(0);
		}
		return curreny;
	}
	
	/**得到返利奖励次数*/
	public short getRebateRewardCount(){
		return rebateRewardCount;
	}
	
	/**得到奖励领取次数*/
	public short getRewardCount(){
		return rewardCount;
	}

	/** 重置账户数据 */
	public void init() {
		this.mAccountActor.setGuildId(0);
		this.mAccountActor.setBagGrids(null);
		this.mAccountActor.setGameMoney(0);
		this.mAccountActor.setRealMoney(0);
		this.mAccountActor.setPrestige(0);
		this.mAccountActor.setHonor(0);
		this.mAccountActor.setLevel(0);
		this.mAccountActor.setRanking(0);
		this.mAccountActor.setGuildName(null);
		this.mAccountActor.setActors(null);
		// Unlocked slots reset to 1, not 0, unlike the other counters.
		this.mAccountActor.setUnlockedSlots((byte)1);
		this.mAccountActor.setDeploys(null);
		this.mAccountActor.setItemGrids(null);
		this.mAccountActor.setMedicineCounts(null);
		this.mAccountActor.setTitle(null);
		this.mAccountActor.setMapPoints(null);
		this.mAccountActor.setSelCombat((byte)0);
		this.mAccountActor.setSkills(null);
		this.mAccountActor.setCombatLevels(null);
		this.mAccountActor.setVipLevel((byte)0);
		this.mAccountActor.setTradeRight((byte)0);
		this.mAccountActor.setTrainCosts(null);
		this.mAccountActor.setBagFates(null);
		this.mAccountActor.setExtraInfos(null);
		this.mAccountActor.setVigour((short)0);
		this.mAccountActor.setStoreGrids(null);
		this.mAccountActor.setDeployTypes(null);
		this.mAccountActor.setCount((short)0);
		isInit = false;
		initAc();
	}

	public boolean isInit() {
		return isInit;
	}

	public AccountActor mAccountActor() {
		return mAccountActor;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}
	
	public void setRebateRewardCount(short count){
		this.rebateRewardCount = count;
	}

	public void setRewardCount(short count) {
		this.rewardCount = count;
	}

	/**
	 * 对AccountActor进行局部更新操作
	 * 
	 * @param update
	 */
	public void update(AccountUpdate update) {

		// Each amount below follows the same steps: keep the old value, store the new one, and
		// take the difference. A notice is posted only on a gain; for example, old 100 and new 150
		// post a gain of 50.
		if (update.hasGameMoney()) {
			int old = mAccountActor.getGameMoney();
			mAccountActor.setGameMoney(update.getGameMoney());
			int got = mAccountActor.getGameMoney() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.hM);
				Scene.getIns().addNotice(str);
			}
			// The dock event is sent whenever the field is present, even when the value fell or
			// stayed the same.
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 4096));
		}

		if (update.hasRealMoney()) {
			int old = mAccountActor.getRealMoney();
			mAccountActor.setRealMoney(update.getRealMoney());
			int got = mAccountActor.getRealMoney() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.rd);
				Scene.getIns().addNotice(str);
			}
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 4097));
		}

		// Unlike the other amounts, prestige sends no dock event.
		if (update.hasPrestige()) {
			int old = mAccountActor.getPrestige();
			mAccountActor.setPrestige(update.getPrestige());
			int got = mAccountActor.getPrestige() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.gk);
				Scene.getIns().addNotice(str);
			}
		}

		if (update.hasHonor()) {
			int old = mAccountActor.getHonor();
			mAccountActor.setHonor(update.getHonor());
			int got = mAccountActor.getHonor() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.eK);
				Scene.getIns().addNotice(str);
			}
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 4104));
		}
		
		if(update.hasLevel()){
			mAccountActor.setLevel(update.getLevel());
		}

		if (update.hasRanking()) {
			mAccountActor.setRanking(update.getRanking());
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 4103));
		}

		if (update.hasDeploys()) {
			mAccountActor.setDeploys(update.getDeploys());
		}

		if (update.hasUnlockedSlots()) {
			mAccountActor.setUnlockedSlots(update.getUnlockedSlots());
		}

		if (update.hasSelCombat()) {
			mAccountActor.setSelCombat(update.getSelCombat());
		}
		
		if (update.hasDeployTypes()) {
			mAccountActor.setDeployTypes(update.getDeployTypes());
		}

		if (update.hasStoreGrids()) {
			// Each incoming grid replaces the slot at its own index, so the held array must exist
			// and be long enough for every index sent; slots that aren't sent keep their items.
			ItemGrid[] nt = mAccountActor.getStoreGrids();
			for (ItemGrid item : update.getStoreGrids()) {
				nt[item.getIndex()] = item;
			}
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 8199));
		}
		
		if (update.hasBagGrids()) {
			ItemGrid[] nt = mAccountActor.getBagGrids();
			for (ItemGrid item : update.getBagGrids()) {
				nt[item.getIndex()] = item;
			}
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 8198));
		}

		if (update.hasItemGrids()) {
			ItemGrid[] nt = mAccountActor.getItemGrids();
			for (ItemGrid item : update.getItemGrids()) {
				nt[item.getIndex()] = item;
			}
		}

		if (update.hasBagFates()) {
			ItemGrid[] nt = mAccountActor.getBagFates();
			for (ItemGrid item : update.getBagFates()) {
				nt[item.getIndex()] = item;
			}
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 12298));
		}

		if (update.hasActorUpdates()) {
			ActorUpdate[] au = update.getActorUpdates();
			ActorUpdate a;
			for (int i = 0; i < au.length; i++) {
				a = au[i];
				int aid = a.getId();
				assert (aid != 0);
				// Each actor update is applied to the held actor with the same id.
				GameActorDelegatge.update(mAccountActor.findActor(aid), a);
			}
		}

		if (update.hasGuildId()) {
			mAccountActor.setGuildId(update.getGuildId());
		}

		if (update.hasVipLevel()) {
			mAccountActor.setVipLevel(update.getVipLevel());
		}

		if (update.hasMedicineCount()) {
			// The update is a triple: the first two values index the table and the third is the
			// new count, so [1, 2, 5] sets row 1, column 2 to 5.
			short[][] br = mAccountActor.getMedicineCounts();
			short[] co = update.getMedicineCount();
			br[co[0]][co[1]] = co[2];
		}

		if (update.hasExtraInfo()) {
			ExtraInfo[] eis = mAccountActor.getExtraInfos();
			// Appends by copying into an array one longer, with the new info last.
			ExtraInfo[] neis = new ExtraInfo[eis.length + 1];
			System.arraycopy(eis, 0, neis, 0, eis.length);
			neis[neis.length - 1] = update.getExtraInfo();
			mAccountActor.setExtraInfos(neis);
		}

		if (update.hasVigour()) {
			short old = mAccountActor.getVigour();
			mAccountActor.setVigour(update.getVigour());
			// The short values are widened to int for the difference, so a drop shows as a
			// negative number and posts no notice.
			int got = mAccountActor.getVigour() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.uQ);
				Scene.getIns().addNotice(str);
			}
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 4100));
		}

		if (update.hasActorOp()) {
			ActorInfo[] foundActor = mAccountActor.getActors();
			ItemOp io = update.getActorOp();
			ActorInfo ai = io.getActor();
			ActorInfo[] nfa;
			switch (io.getKind()) {
			case 0:// 增加
				// Kind 0 appends the actor at the end.
				nfa = new ActorInfo[foundActor.length + 1];
				System.arraycopy(foundActor, 0, nfa, 0, foundActor.length);
				nfa[nfa.length - 1] = ai;
				mAccountActor.setActors(nfa);
				break;
			case 1:// 删除
				// Assumes ai is present exactly once. Entries are matched by getId(), and the result
				// is one shorter.
				nfa = new ActorInfo[foundActor.length - 1];
				// offset counts the actors kept so far and is also the next free slot.
				int offset = 0;
				for (int i = 0; i < foundActor.length; i++) {
					if (foundActor[i].getId() != ai.getId()) {
						nfa[offset] = foundActor[i];
						offset++;
					}
				}
				mAccountActor.setActors(nfa);
				break;
			default:
				break;
			}
		}

		if (update.hasCombatLevels()) {

			CombatLevel[] cls = mAccountActor.getCombatLevels();
			CombatLevel[] ncs = update.getCombatLevels();
			// New levels are placed before the existing ones without merging. getCombatLev
			// returns the first match, so the newest entry with the same name wins.
			if (cls != null) {
				// For example, 2 held levels and 1 new one give 3 entries, with the new one at
				// index 0.
				CombatLevel[] ccls = new CombatLevel[cls.length + ncs.length];
				int i = 0;
				int n = 0;
				for (; i < ncs.length; i++) {
					ccls[n++] = ncs[i];
				}
				for (i = 0; i < cls.length; i++) {
					ccls[n++] = cls[i];
				}
				mAccountActor.setCombatLevels(ccls);
			} else {
				// When none are held yet, the incoming array is taken as is.
				mAccountActor.setCombatLevels(ncs);
			}
		}

		if (update.hasGuildName()) {
			mAccountActor.setGuildName(update.getGuildName());
		}

		if (update.hasCount()) {
			mAccountActor.setCount(update.getCount());
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 4101));
		}
	}

	/** 更新货币增量 */
	public void updateAc(CurrencyUpdate update) {

		if (update.hasCurrencies()) {
			SkillEntry[] skillEntryArray = update.getCurrencies();
			SkillEntry skillEntry;
			SkillEntry exsistEntry;
			byte tag;
			int old;
			for (int i = 0; i < skillEntryArray.length; i++) {
				skillEntry = skillEntryArray[i];
				tag = skillEntry.getType();
				// Looks the type up in the table; a type not held yet gets a new zero entry.
				exsistEntry = this.getCurrencyAt(tag);
				if (null != exsistEntry) {
					old = exsistEntry.getValue();
					// The stored value is replaced by the incoming one, not added to it; old keeps
					// the previous value for the difference.
					exsistEntry.setValue(skillEntry.getValue());
					// A tag not held yet comes back as a new entry, which the table takes here.
					accountCurrency.hold(exsistEntry);
				} else {
					old = 0;
				}
				// Only type 8 sends a dock event and a gain notice; for example, old 10 and new 25
				// post 15.
				if (skillEntry.getType() == 8) {
					UiRoot.getInstance().dispatchDock(new DockEvent((short) 4102));
					int got = skillEntry.getValue() - old;
					if (got > 0) {
						String str = GameActivityController.getInstance().getString2(R.string.hN) 
						+ got + GameActivityController.getInstance().getString2(R.string.uX);
						Scene.getIns().addNotice(str);
					}
				}
			}
		}
	}
}
