/*
 * Plays a battle's rounds in order, holding one BattleRound at a time built from the RoundInfo
 * array. round_initlized creates the round, and round_logic advances it, destroys a finished round
 * and builds the next. round_logic returns true only after the last round finishes.
 */
package game.battle;

import android.graphics.Canvas;

import data.battle.RoundInfo;

public class BattleMgr {
	private byte battleIndex = 0;
	private RoundInfo[] roundInfos;
	private BattleRound round;

	public BattleMgr(RoundInfo[] roundInfos) {
		this.roundInfos = roundInfos;
	}

	/**
	 * Fails before round_initlized, since round is still null.
	 */
	BattleActor getBattleActorAt(byte pos) {
		return round.getActorAt(pos);
	}

	public void paint(Canvas canvas, int px, int py) {
		if (round != null) {
			round.paint(canvas, px, py);
		}
	}

	void round_destroy() {

	}

	void round_initlized() {
		RoundInfo info = roundInfos[battleIndex];
		round = new BattleRound(info);
	}

	boolean round_logic() {
		if (round != null && round.isDisplay && !round.isOver) {
			boolean b = round.logic();
			if (b) {
				round.destroy();
				if (battleIndex < roundInfos.length - 1) {
					battleIndex++;
					round_initlized();
				} else {
					return true;
				}
			}
		}
		return false;
	}
}
