package game.data.delegate;

import proto.player.AccountActor;
import proto.player.AccountUpdate;
import proto.player.AccountCurrency;
import proto.player.CurrencyUpdate;
import proto.player.ActorInfo;
import proto.player.ItemOp;
import proto.player.ActorUpdate;
import proto.player.CombatLevel;
import proto.player.ExtraInfo;
import proto.item.SkillEntry;
import proto.item.EquipItem;
import proto.item.ItemGrid;

import com.game.app.R;
import com.game.app.GameActivityController;

import app.ui.dispatch.UiRoot;
import net.core.message.Packet;

import game.scene.Scene;

/**
 * 
 * @see 账户角色数据相关代理处理
 * 
 */
public final class AccountActorDelegate {
	/**
	 * One shared instance; init() resets its state in place.
	 */
	public static final AccountActorDelegate instance = new AccountActorDelegate();

	private AccountActor mAccountActor = new AccountActor();

	private AccountCurrency accountCurrency = new AccountCurrency();
	
	private boolean isInit = false;

	private short rewardCount;
	
	private short rebateRewardCount;

	private void initAc(){
		accountCurrency.b();
	}

	public AccountCurrency getAc() {
		return accountCurrency;
	}

	/** 得到当前技能组的威力 */
	public int getCombatLev(String str) {

		int combatLev = 0;
		// Returns 0 when no entry matches str, and the first match wins.
		CombatLevel[] cls = mAccountActor.o();
		for (int i = 0; i < cls.length; i++) {
			if (cls[i].b().equals(str)) {
				combatLev = cls[i].c();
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
		// k() equals the equip's a().g(); d() is searched before g().
		if ((equip.i() & 2) != 0) {
			int key = equip.a().g();
			// A key of 0 or below means there is no fragment to look for.
			if (key > 0) {
				for (int i = 0; i < mAccountActor.d().length; i++) {
					EquipItem ei = mAccountActor.d()[i].c();
					if (ei != null
							&& (ei.i() & 4) != 0
							&& key == ei.k()) {
						item = mAccountActor.d()[i];
						break;
					}
				}
				if (item == null) {
					for (int i = 0; i < mAccountActor.g().length; i++) {
						EquipItem ei = mAccountActor.g()[i].c();
						if (ei != null
								&& (ei.i() & 4) != 0
								&& key == ei.k()) {
							item = mAccountActor.g()[i];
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

		SkillEntry curreny = null;
		if (accountCurrency.a() != null) {
			for (int i = 0; i < accountCurrency.a().length; i++) {
				if (accountCurrency.a()[i].a() == index) {
					curreny = accountCurrency.a()[i];
					break;
				}
			}
		}
		// Never returns null. An index not held yields a new entry with value 0 that is not stored
		// in accountCurrency.
		if (null == curreny) {
			curreny = new SkillEntry();
			curreny.a(index);
			curreny.a(0);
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
		// Clears every account field back to empty or default values. isInit then goes false and
		// the currency data is reset.
		this.mAccountActor.b(0);
		this.mAccountActor.A();
		this.mAccountActor.a(0);
		this.mAccountActor.f(0);
		this.mAccountActor.g(0);
		this.mAccountActor.d(0);
		this.mAccountActor.c(0);
		this.mAccountActor.e(0);
		this.mAccountActor.a((String) null);
		this.mAccountActor.a((ActorInfo[]) null);
		this.mAccountActor.c((byte)1);
		this.mAccountActor.a((byte[][])null);
		this.mAccountActor.D();
		this.mAccountActor.E();
		this.mAccountActor.H();
		this.mAccountActor.G();
		this.mAccountActor.d((byte)0);
		this.mAccountActor.F();
		this.mAccountActor.a((CombatLevel[])null);
		this.mAccountActor.a((byte)0);
		this.mAccountActor.b((byte)0);
		this.mAccountActor.a((SkillEntry[])null);
		this.mAccountActor.C();
		this.mAccountActor.a((ExtraInfo[])null);
		this.mAccountActor.a((short)0);
		this.mAccountActor.B();
		this.mAccountActor.a((byte[])null);
		this.mAccountActor.b((short)0);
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

		// Each block runs only when its presence flag is set. A notice is posted only when the
		// value rose, e.g. 100 to 150 posts 50; the dock packet is sent even without a rise.
		if (update.O()) {
			int old = mAccountActor.w();
			mAccountActor.a(update.t());
			int got = mAccountActor.w() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.hM);
				Scene.getIns().addNotice(str);
			}
			UiRoot.getInstance().dispatchDock(new Packet((short) 4096));
		}

		if (update.P()) {
			int old = mAccountActor.y();
			mAccountActor.f(update.r());
			int got = mAccountActor.y() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.rd);
				Scene.getIns().addNotice(str);
			}
			UiRoot.getInstance().dispatchDock(new Packet((short) 4097));
		}

		if (update.K()) {
			int old = mAccountActor.v();
			mAccountActor.g(update.w());
			int got = mAccountActor.v() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.gk);
				Scene.getIns().addNotice(str);
			}
		}

		if (update.L()) {
			int old = mAccountActor.s();
			mAccountActor.d(update.q());
			int got = mAccountActor.s() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.eK);
				Scene.getIns().addNotice(str);
			}
			UiRoot.getInstance().dispatchDock(new Packet((short) 4104));
		}
		
		if(update.M()){
			mAccountActor.c(update.x());
		}

		if (update.T()) {
			mAccountActor.e(update.u());
			UiRoot.getInstance().dispatchDock(new Packet((short) 4103));
		}

		if (update.U()) {
			mAccountActor.a(update.n());
		}

		if (update.V()) {
			mAccountActor.c(update.e());
		}

		if (update.C()) {
			mAccountActor.d(update.h());
		}
		
		if (update.Q()) {
			mAccountActor.a(update.g());
		}

		if (com.game.app.R()) {
			ItemGrid[] nt = mAccountActor.g();
			for (ItemGrid item : update.d()) {
				// Each ItemGrid carries its own slot index. Only the listed slots are replaced and
				// the array length never changes, so the index must lie within the current array.
				nt[item.b()] = item;
			}
			UiRoot.getInstance().dispatchDock(new Packet((short) 8199));
		}
		
		if (update.S()) {
			ItemGrid[] nt = mAccountActor.d();
			for (ItemGrid item : update.b()) {
				nt[item.b()] = item;
			}
			UiRoot.getInstance().dispatchDock(new Packet((short) 8198));
		}

		if (update.A()) {
			ItemGrid[] nt = mAccountActor.a();
			for (ItemGrid item : update.l()) {
				nt[item.b()] = item;
			}
		}

		if (update.J()) {
			ItemGrid[] nt = mAccountActor.b();
			for (ItemGrid item : update.k()) {
				nt[item.b()] = item;
			}
			UiRoot.getInstance().dispatchDock(new Packet((short) 12298));
		}

		if (update.B()) {
			ActorUpdate[] au = update.j();
			ActorUpdate a;
			for (int i = 0; i < au.length; i++) {
				a = au[i];
				int aid = a.s();
				// The assert only runs when assertions are enabled; otherwise an id of 0 reaches
				// GameActorDelegatge.update.
				assert (aid != 0);
				GameActorDelegatge.update(mAccountActor.i(aid), a);
			}
		}

		if (update.z()) {
			mAccountActor.b(update.f());
		}

		if (update.y()) {
			mAccountActor.a(update.i());
		}

		if (update.D()) {
			short[][] br = mAccountActor.p();
			short[] co = update.m();
			// co is read as row, column, value.
			br[co[0]][co[1]] = co[2];
		}

		if (update.G()) {
			ExtraInfo[] eis = mAccountActor.m();
			// Appends one ExtraInfo by copying into an array one longer.
			ExtraInfo[] neis = new ExtraInfo[eis.length + 1];
			System.arraycopy(eis, 0, neis, 0, eis.length);
			neis[neis.length - 1] = update.c();
			mAccountActor.a(neis);
		}

		if (update.H()) {
			short old = mAccountActor.j();
			mAccountActor.a(update.a());
			// The short values are subtracted as int, so the difference itself cannot wrap.
			int got = mAccountActor.j() - old;
			if (got > 0) {
				String str = GameActivityController.getInstance().getString2(R.string.hN) 
				+ got + GameActivityController.getInstance().getString2(R.string.uQ);
				Scene.getIns().addNotice(str);
			}
			UiRoot.getInstance().dispatchDock(new Packet((short) 4100));
		}

		if (update.I()) {
			ActorInfo[] foundActor = mAccountActor.f();
			ItemOp io = update.p();
			ActorInfo ai = io.b();
			ActorInfo[] nfa;
			switch (io.a()) {
			case 0:// 增加
				nfa = new ActorInfo[foundActor.length + 1];
				System.arraycopy(foundActor, 0, nfa, 0, foundActor.length);
				nfa[nfa.length - 1] = ai;
				mAccountActor.a(nfa);
				break;
			case 1:// 删除
				// Assumes ai is present exactly once. Entries are matched by u(), and the result
				// is one shorter.
				nfa = new ActorInfo[foundActor.length - 1];
				int offset = 0;
				for (int i = 0; i < foundActor.length; i++) {
					if (foundActor[i].u() != ai.u()) {
						nfa[offset] = foundActor[i];
						offset++;
					}
				}
				mAccountActor.a(nfa);
				break;
			default:
				break;
			}
		}

		if (update.E()) {

			CombatLevel[] cls = mAccountActor.o();
			CombatLevel[] ncs = update.v();
			// New levels are appended after the existing ones without merging. getCombatLev
			// returns the first match, so an older entry with the same name wins.
			if (cls != null) {
				CombatLevel[] ccls = new CombatLevel[cls.length + ncs.length];
				int i = 0;
				int n = 0;
				for (; i < cls.length; i++) {
					ccls[n++] = cls[i];
				}
				for (i = 0; i < ncs.length; i++) {
					ccls[n++] = ncs[i];
				}
				mAccountActor.a(ccls);
			} else {
				mAccountActor.a(ncs);
			}
		}

		if (update.F()) {
			mAccountActor.a(update.s());
		}

		if (update.N()) {
			mAccountActor.b(update.o());
			UiRoot.getInstance().dispatchDock(new Packet((short) 4101));
		}
	}

	/** 更新货币增量 */
	public void updateAc(CurrencyUpdate update) {

		if (update.b()) {
			SkillEntry[] skillEntryArray = update.a();
			SkillEntry skillEntry;
			SkillEntry exsistEntry;
			byte tag;
			int old;
			for (int i = 0; i < skillEntryArray.length; i++) {
				skillEntry = skillEntryArray[i];
				tag = skillEntry.a();
				exsistEntry = this.getCurrencyAt(tag);
				if (null != exsistEntry) {
					old = exsistEntry.b();
					exsistEntry.a(skillEntry.b());
				} else {
					// old is the previous value, or 0 for a tag not yet held.
					old = 0;
				}
				// Only tag 8 dispatches a dock packet and posts a notice.
				if (skillEntry.a() == 8) {
					UiRoot.getInstance().dispatchDock(new Packet((short) 4102));
					int got = skillEntry.b() - old;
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
