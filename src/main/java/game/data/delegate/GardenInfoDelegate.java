/*
 * Applies partial garden updates to stored garden state. update(Garden, Garden) walks the incoming
 * slots and plant seeds, finds the stored counterpart of each, and hands it to the matching
 * field-level update overload, which copies only the fields marked present. Seeds are matched by
 * type through getPlantSeed.
 */
package game.data.delegate;

import model.garden.FieldSlot;
import model.garden.Garden;
import model.garden.PlantSeed;

public class GardenInfoDelegate {
	
	
	/**
	 * Linear search that returns the first seed of the given type, or null when none matches. It
	 * iterates the garden's seed array directly, so that array must not be null.
	 */
	public static PlantSeed getPlantSeed(Garden garden, byte plantId){
		PlantSeed[] items = garden.getPlantSeeds();
		for (PlantSeed p : items) {
			if (p.getType() == plantId) {
				return p;
			}
		}
		return null;
	}
	
	
	public static void update(FieldSlot slotItem, FieldSlot item) {

		if(item.hasState()){
			slotItem.setState(item.getState());
		}
		
		if(item.hasDesc()){
			slotItem.setDesc(item.getDesc());
		}
		
		if(item.hasPlantId()){
			slotItem.setPlantId(item.getPlantId());
		}
		
		if(item.hasEndTime()){
			slotItem.setEndTime(item.getEndTime());
		}
		
		if(item.hasLevUpDesc()){
			slotItem.setLevUpDesc(item.getLevUpDesc());
		}
		
		
	}

	public static void update(Garden gardenItem, Garden item) {

		if(item.hasSlots()){
			FieldSlot[] slots = item.getSlots();
			for (FieldSlot slot : slots ) {
				// slot.getIndex() indexes the existing slot array, and the stored slot is patched field
				// by field.
				FieldSlot slotTemp = gardenItem.getSlots()[slot.getIndex()];
				
				update(slotTemp, slot);
			}
		}
		
		if(item.hasPlantSeeds()){
			PlantSeed[] items = item.getPlantSeeds();
			
			// On the first seed update, the incoming array is adopted whole. Later, each seed is
			// patched by type, and incoming seeds with no stored match are dropped.
			if(gardenItem.getPlantSeeds() == null){
				gardenItem.setPlantSeeds(items);
			}else{
				
				for (PlantSeed p : items) {
					PlantSeed itemT = getPlantSeed(gardenItem, p.getType());
					if (itemT != null) {
						update(itemT, p);
					}
				}
			}
		}
		
		
		
	}

	public static void update(PlantSeed itemT, PlantSeed item) {
		if(item.hasRefreshInfo()){
			itemT.setRefreshInfo(item.getRefreshInfo());
		}
		
		if(item.hasRewardInfo()){
			itemT.setRewardInfo(item.getRewardInfo());
		}
		
		if(item.hasLevel()){
			itemT.setLevel(item.getLevel());
		}
		
		if(item.hasTimes()){
			itemT.setTimes(item.getTimes());
		}

		if(item.hasActorId()){
			itemT.setActorId(item.getActorId());
		}
		
		
	}

}
