/*
 * Builds an actor's head widget from its job number and patches a stored ActorInfo from a partial
 * ActorUpdate. update copies only the fields the update reports as present and leaves every other
 * field unchanged. When the update is for the account's first actor, it also sends dock events and
 * scene notices. Equip, fate and extra grid arrays are patched slot by slot using each incoming
 * grid's own index, and skills are merged into the stored skills object rather than replaced.
 */
package game.data.delegate;

import model.actor.ActorInfo;
import proto.actor.ActorSkills;
import proto.actor.ActorUpdate;
import model.item.ItemGrid;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.dispatch.UiRoot;
import app.widget.Widget;

import app.event.dock.DockEvent;

import game.scene.Scene;
import game.ui.skin.XmlSkin;
import game.ui.view.UserHeadView;

public class GameActorDelegatge {

	/**
	 * Job numbers 1 to 6 each load one skin through XmlSkin.load. Any other job trips the assert
	 * when assertions are enabled; otherwise the method returns null, so callers must be ready for
	 * a null widget.
	 */
	public static Widget getHead(ActorInfo actor) {
		Widget ret = null;
		switch(actor.getJob()){
		case 1:
			ret = XmlSkin.load(R.drawable.bW);
			break;
		case 2:
			ret = XmlSkin.load(R.drawable.bX);
			break;
		case 3:
			ret = XmlSkin.load(R.drawable.bY);
			break;
		case 4:
			ret = XmlSkin.load(R.drawable.bZ);
			break;
		case 5:
			ret = XmlSkin.load(R.drawable.ca);
			break;
		case 6:
			ret = XmlSkin.load(R.drawable.cb);
			break;
		default:
			assert false;
		}
		return ret;
	}
	
	
	/**
	 * actItem is changed in place and is the only state written. The self check indexes the
	 * account actor's actor array at 0, so that array must hold at least one actor or the
	 * comparison throws before any field is copied.
	 */
	public static void update(ActorInfo actItem, ActorUpdate item) {
		boolean self = false;
		// Only the first hero of the account actor is compared, so notices and the dock
		// packet fire only for that actor.
		if(item.getId() == AccountActorDelegate.instance.mAccountActor().getActors() [0].getId()){
			self = true;
		}
		// bool_exp records whether exp or max exp changed, so the head view's exp display is
		// refreshed once after both have been applied.
		boolean bool_exp=false;
		if(item.hasLevel()){
			actItem.setLevel(item.getLevel());
			if(self){
				UiRoot.getInstance().dispatchDock(new DockEvent((short) 4098));
			}
		}
		
		// 玩家部分更新
		if(item.hasPower()){
			actItem.setPower(item.getPower());
		}
		if(item.hasAttack()){
			actItem.setAttack(item.getAttack());
		}
		if(item.hasDefense()){
			actItem.setDefense(item.getDefense());
		}
		if(item.hasHp()){
			actItem.setHp(item.getHp());
		}
		if(item.hasMaxHp()){
			actItem.setMaxHp(item.getMaxHp());
		}
		if(item.hasSpeed()){
			actItem.setSpeed(item.getSpeed());
		}
		if(item.hasSkillValue()){
			actItem.setSkillValue(item.getSkillValue());
		}
		if(item.hasStuntName()){
			actItem.setStuntName(item.getStuntName());
		}
		if(item.hasNameIndex()){
			actItem.setNameIndex(item.getNameIndex());
		}
		if(item.hasAttackBonus()){
			actItem.setAttackBonus(item.getAttackBonus());
		}
		if(item.hasHpBonus()){
			actItem.setHpBonus(item.getHpBonus());
		}
		if(item.hasScoreBonus()){
			actItem.setScoreBonus(item.getScoreBonus());
		}
		if(item.hasExp()){
			// temp holds the exp from before the write. The notice shows the difference, e.g. 120
			// before and 150 after shows 30.
			int temp = actItem.getExp();
			actItem.setExp(item.getExp());
			
			if(self){
				// When the level arrived in the same update, the level notice is shown instead of the gain.
				if(item.hasLevel()){
					// The level has already been written to actItem earlier in this call, so the
					// notice shows the new level rather than the old one.
					Scene.getIns().addNotice(GameActivityController.getInstance().getString2(R.string.lK)+actItem.getLevel()+GameActivityController.getInstance().getString2(R.string.aR));
				}else{
					Scene.getIns().addNotice(GameActivityController.getInstance().getString2(R.string.hN)+(actItem.getExp()-temp)+GameActivityController.getInstance().getString2(R.string.gj));
				}
			}
			
			bool_exp=true;
		}
		if(item.hasMaxExp()){
			actItem.setMaxExp(item.getMaxExp());
			bool_exp=true;
		}

		// The refresh is skipped while the head view is hidden.
		if(bool_exp && UserHeadView.instance.isVisible()){
			UserHeadView.instance.refreshExp();
		}
		
		if(item.hasTitle()){
			actItem.setTitle(item.getTitle());
		}
		if(item.hasEquips()){
			// Each incoming grid overwrites the slot at its own index, and slots not named in the
			// update keep their grid. For example, an update holding a grid with index 2 replaces
			// only items[2]. An index beyond the stored array throws.
			ItemGrid [] items = actItem.getEquips();
			ItemGrid [] update = item.getEquips();
			for (ItemGrid i : update) {
				items[i.getIndex()] = i;
			}
		}
		if (item.hasFates()) {
			ItemGrid [] items = actItem.getFates();
			ItemGrid [] update = item.getFates();
			for ( ItemGrid i : update) {
				items[i.getIndex()] = i;
			}
			// Unlike the level event, this dock event is sent for any actor whose fates change,
			// not only for the account's own actor.
			UiRoot.getInstance().dispatchDock(new DockEvent((short) 12299));
		}
		if(item.hasExtraGrids()){
			ItemGrid [] items = actItem.getExtraGrids();
			ItemGrid [] update = item.getExtraGrids();
			for (ItemGrid i : update) {
				items[i.getIndex()] = i;
			}
		}
		
		if(item.hasSkills()){
			ActorSkills skills = item.getSkills();
			ActorSkills skills1 = actItem.getSkills();
			// The incoming skills are merged into the existing ActorSkills instance through its
			// merge method, so the stored reference stays the same.
			skills1.merge(skills);
			
		}

		if(item.hasDefenseBonus()){
			actItem.setDefenseBonus(item.getDefenseBonus());
		}
		
		if(item.hasBaseScore()){
			actItem.setBaseScore(item.getBaseScore());
		}
		if(item.hasLocked()){
			actItem.setLocked(item.isLocked());
		}
		
		if(item.hasCanRecall()){
			actItem.setCanRecall(item.canRecall());
		}

	}

}
