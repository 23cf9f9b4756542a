package com.tooltip;

import model.item.EquipItem;
import model.item.ItemTemplate;

/**
 * Name tables and the item tooltip; markup is "@{#AARRGGBB}" as RichTextParser reads it.
 * The tables' text is not in the sources: each entry is its own name (table name and index).
 */
public final class LevelNames
{
	/** Type names of attributes, skills, currencies and rewards, indexed by type. */
	public static final String[] names = table("names", 128);
	/** Rank names: level L reads RANK_NAMES[(L - 1) / 10] + ((L - 1) % 10 + 1) + "级". */
	public static final String[] RANK_NAMES = table("RANK_NAMES", 128);

	private static String[] table(String name, int n) {
		String[] t = new String[n];
		for (int i = 0; i < n; i++)
			t[i] = name + i;
		return t;
	}

	/** The rank and step of the template's level. */
	public static String levelText(ItemTemplate t) {
		int l = t.getLevel() - 1;
		return RANK_NAMES[l / 10] + (l % 10 + 1) + "\u7ea7";
	}

	/** Item tooltip: the name, then the level and one line per property of its template. */
	public static String describe(EquipItem e) {
		StringBuilder b = new StringBuilder(e.getName());
		ItemTemplate t = e.getTemplate();
		if (t != null) {
			b.append('\n').append(levelText(t));
			byte[] p = t.getPropertyTypes();
			int[] v = t.getPropertyValues();
			for (int i = 0; p != null && i < p.length; i++)
				b.append('\n').append(names[p[i]]).append('+').append(v[i]);
		}
		return b.toString();
	}
}
