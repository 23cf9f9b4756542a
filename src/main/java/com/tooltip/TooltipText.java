/*
 * Builds the rich-text strings for a BattleInfo tooltip: a header with the name and a pair of
 * scores, a state text, and a detail block with the enhance level, skills and equipment. Each
 * builder is static, keeps no state and reads only the BattleInfo and string resources, so they
 * can be called in any order. Runs of text are introduced by inline @{#...} markers.
 */
package com.tooltip;

import model.task.BattleInfo;
import model.item.EquipItem;
import model.item.SkillEntry;

import com.game.app.GameActivityController;
import com.game.app.R;

public final class TooltipText
{
	/**
	 * Appends the enhance level only when it is above zero, then one name+value pair per skill,
	 * then, after a newline, one entry per equip item. A null skills or equips array skips that
	 * part, so an info with no level, skills or equips yields an empty string.
	 */
	public static final String buildDetailText(BattleInfo info)
	{
		int i = 0;
		StringBuilder localStringBuilder = new StringBuilder();
		int enhanceLevel = info.getEnhanceLevel();
		if (enhanceLevel > 0) {
			localStringBuilder.append("@{#FFFFFFFF}"
					+ GameActivityController.getInstance().getString2(R.string.gj)
					+ "@{#FF00FF00}").append(enhanceLevel)
					.append(' ');
		}
		SkillEntry[] arrayOfSkillEntry = info.getSkills();
		if (arrayOfSkillEntry != null) {
			// Each skill type must be a valid index into LevelNames.names; for example, type 3
			// with value 15 appends that name, then +15, then a space.
			for (SkillEntry skill : arrayOfSkillEntry) {
				localStringBuilder.append("@{#FFFFFFFF}").append(
						LevelNames.names[skill.getType()]);
				localStringBuilder.append("+@{#FF00FF00}").append(
						skill.getValue());
				localStringBuilder.append(' ');
			}
		}
		EquipItem[] arrayOfEquipItem = info.getEquips();
		if (arrayOfEquipItem != null) {
			localStringBuilder.append('\n');
			int i2 = arrayOfEquipItem.length;
			// i walks the equips from index 0 to their length.
			while (i < i2) {
				EquipItem localEquipItem = arrayOfEquipItem[i];
				// Only one prefix string is chosen per item: flags 0x6 contain both 0x2 and 0x4
				// but get only uA, and flags with none of the eight tested bits get no prefix.
				localStringBuilder.append("@{#FFFFFFFF}");

				// the first matching flag decides the prefix
				if ((localEquipItem.getFlags() & 0x2) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uA));
				else if ((localEquipItem.getFlags() & 0x100) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uB));
				else if ((localEquipItem.getFlags() & 0x4) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uC));
				else if ((localEquipItem.getFlags() & 0x40) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uD));
				else if ((localEquipItem.getFlags() & 0x20) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uE));
				else if ((localEquipItem.getFlags() & 0x80) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uF));
				else if ((localEquipItem.getFlags() & 0x10) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uG));
				else if ((localEquipItem.getFlags() & 0x1) != 0)
					localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uH));
				// Renders as "[level] x count". getQuality() must be a valid index into
				// EquipItem.QUALITY_COLOR_CODES.
				localStringBuilder
						.append("@{#")
						.append(EquipItem.QUALITY_COLOR_CODES[localEquipItem.getQuality()])
						.append("}[").append(localEquipItem.getLevel())
						.append(']');
				localStringBuilder.append("@{#FFFFFFFF} x ").append(
						localEquipItem.getCount());
				// Every entry, like every skill, ends with a space, so a non-empty result ends
				// with a trailing space.
				localStringBuilder.append(' ');
				i++;
			}
		}
		return localStringBuilder.toString();
	}

	/**
	 * Appends the name, then, when scores exist, the first two entries as a pair: scores {3, 10}
	 * give ( 3 / 10 ) after the marker. With null scores the qi string follows the name instead. A
	 * non-null scores array must hold at least two entries.
	 */
	public static final String buildHeaderText(BattleInfo info) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(info.getName());
		short[] scores = info.getScores();
		if (scores != null) {
			localStringBuilder.append("@{#FFFFFF00} ( ")
					.append(scores[0]).append(" / ")
					.append(scores[1]).append(" )");

		} else {
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.qi));
		}
		return localStringBuilder.toString();
	}

	/**
	 * State 2 puts a marker before everything. Types 0, 1 and 2 each add a leading string and
	 * other types add none, then the title follows. The state decides the tail: 2 adds uv, a
	 * newline, uw and the owner; 3 adds ux, a newline, the remaining value and uy; 1 adds a
	 * newline and name(a/b) when scores exist; 0 adds a newline, uz and the penalty. Any other
	 * state ends at the title.
	 */
	public static final String buildStateText(BattleInfo info) {
		StringBuilder localStringBuilder = new StringBuilder();
		if (info.getState() == 2)
			localStringBuilder.append("@{#FF00FF00}");
		switch (info.getType()) {
		case 0:
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uI));
			break;
		case 1:
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.ut));
			break;
		case 2:
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uu));
		}

		localStringBuilder.append(info.getTitle());
		if (info.getState() == 2) {
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uv));
			localStringBuilder.append("\n");
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uw));
			localStringBuilder.append("@{#FFFFFF00}");
			localStringBuilder.append(info.getOwner());
		} else if (info.getState() == 3) {
			localStringBuilder.append("@{#FFFF0000}");
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.ux));
			localStringBuilder.append("\n");
			localStringBuilder.append(info.getRemaining());
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uy));
		} else if (info.getState() == 1) {
			localStringBuilder.append("\n");
			if (info.getScores() != null) {
				localStringBuilder.append(info.getName());
				localStringBuilder.append('(');
				localStringBuilder.append(info.getScores()[0]);
				localStringBuilder.append('/');
				localStringBuilder.append(info.getScores()[1]);
				localStringBuilder.append(')');
			}
		} else if (info.getState() == 0) {
			localStringBuilder.append("\n");
			localStringBuilder.append(GameActivityController.getInstance().getString2(R.string.uz));
			localStringBuilder.append("@{#FFFFFF00}");
			localStringBuilder.append(info.getPenalty());
		}
		return localStringBuilder.toString();
	}
}
