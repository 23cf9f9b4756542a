package game.data.delegate;

import proto.garden.FieldSlot;
import proto.garden.Garden;
import proto.garden.PlantSeed;

public class GardenInfoDelegate {
	
	
	/**
	 * Linear search by id. Returns null when no seed matches. A null seed array throws
	 * NullPointerException.
	 */
	public static PlantSeed getPlantSeed(Garden garden, byte plantId){
		PlantSeed[] items = garden.b();
		for (PlantSeed p : items) {
			if (p.f() == plantId) {
				return p;
			}
		}
		return null;
	}
	
	
	public static void update(FieldSlot slotItem, FieldSlot item) {

		if(item.g()){
			slotItem.a(item.c());
		}
		
		if(item.h()){
			slotItem.b(item.d());
		}
		
		if(item.i()){
			slotItem.a(item.a());
		}
		
		if(item.k()){
			slotItem.a(item.e());
		}
		
		if(item.j()){
			slotItem.b(item.b());
		}
		
		
	}

	public static void update(Garden gardenItem, Garden item) {

		if(item.d()){
			FieldSlot[] slots = item.a();
			for (FieldSlot slot : slots ) {
				// slot.f() indexes the existing slot array, and the stored slot is patched field
				// by field.
				FieldSlot slotTemp = gardenItem.a()[slot.f()];
				
				update(slotTemp, slot);
			}
		}
		
		if(item.c()){
			PlantSeed[] items = item.b();
			
			// The first seed list is adopted whole. Later lists only patch seeds whose id already
			// exists; new ids are ignored.
			if(gardenItem.b() == null){
				gardenItem.a(items);
			}else{
				
				for (PlantSeed p : items) {
					PlantSeed itemT = getPlantSeed(gardenItem, p.f());
					if (itemT != null) {
						update(itemT, p);
					}
				}
			}
		}
		
		
		
	}

	public static void update(PlantSeed itemT, PlantSeed item) {
		if(item.l()){
			itemT.a(item.a());
		}
		
		if(item.j()){
			itemT.b(item.b());
		}
		
		if(item.h()){
			itemT.b(item.c());
		}
		
		if(item.i()){
			itemT.a(item.e());
		}

		if(item.k()){
			itemT.a(item.g());
		}
		
		
	}

}
