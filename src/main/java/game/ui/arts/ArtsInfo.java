/*
 * Keeps one shared cached list of arts items. setInfo replaces the whole list from a full item
 * list. update applies change batches to it and forwards each batch to ArtsView while that view is
 * active. The two lookups read from the list, and ArtsView sets isInit once a full list has
 * arrived.
 */
package game.ui.arts;

import model.arts.ArtsChange;
import model.arts.ArtsChangeList;
import model.arts.ArtsItem;
import model.arts.ArtsItemList;

import java.util.ArrayList;
import java.util.Iterator;

public class ArtsInfo {
	public static ArtsInfo instance = new ArtsInfo();
	public boolean isInit;
	ArrayList artsList = new ArrayList();

	/**
	 * Linear search by id: returns the first item whose id matches, or null when no item has that
	 * id.
	 */
	ArtsItem getArtsItemAt(int id) {
		Iterator<ArtsItem> iterator = this.artsList.iterator();
		while (true) {
			ArtsItem e;
			if (iterator.hasNext()) {
				e = iterator.next();

				if (e.getId() == id) {
				} else {
					continue;
				}
			} else {
				e = null;
			}
			return e;
		}
	}

	/**
	 * Makes two passes: the first counts matches so the array is sized exactly, the second fills
	 * it in list order. Returns null, not an empty array, when the actor type has no items.
	 */
	ArtsItem[] getArtsItemsAt(int actorType) {
		int count = 0;
		Iterator<ArtsItem> iterator = this.artsList.iterator();

		while (iterator.hasNext()) {

			ArtsItem entry = iterator.next();
			if (entry.getActorType() == actorType)
				count++;

		}

		ArtsItem[] entries = null;
		if (count > 0) {
			entries = new ArtsItem[count];
			iterator = this.artsList.iterator();
			count = 0;
			while (iterator.hasNext()) {
				ArtsItem entry = iterator.next();
				if (entry.getActorType() == actorType) {
					entries[count++] = entry;
				}
			}
		}

		return entries;
	}

	void setInfo(ArtsItemList info) {
		// Clearing first makes a repeated full list replace the cache rather than add to it.
		this.artsList.clear();
		ArtsItem[] items = info.getItems();
		int length = items.length;
		for (int index = 0; index < length; index++) {
			ArtsItem e = items[index];
			this.artsList.add(e);
		}

	}

	void update(ArtsChangeList data) {
		ArtsChange[] changes = data.getChanges();
		int length = changes.length;
		int index = 0;
		while (index < length) {
			int i = index;

			// Type 0 finds the cached item with the same id and copies only the learned flag onto
			// it, and is skipped when no cached item matches. Type 1 appends the item. Other types
			// are ignored.
			switch (changes[i].getType()) {
			case 0:
				ArtsItem e = getArtsItemAt(changes[i].getItem().getId());
				if (e == null)
					break;

				ArtsItem item = changes[i].getItem();
				if (item.isLearnedChanged())
					e.setLearned(item.isLearned());

				break;
			case 1:
				this.artsList.add(changes[i].getItem());
			}

			index++;

		}

		if (ArtsView.instance.isActive()) {
			ArtsView.instance.change(data);
		}
	}
}
