/*
 * Runs one round. It creates and places a BattleActor per actor entry, waits a short delay, then
 * plays the round's RoundPlay entries one at a time. logic counts down the delay or advances the
 * current play, and moves to the next play when the current one reaches step 6. paint draws
 * actors, then damage and skill names, then the shared skill effect.
 */
package game.battle;

import android.graphics.Canvas;

import data.battle.RoundInfo;

import game.res.animi.CSprite;

public class BattleRound {
	private RoundInfo roundInfo;
	private BattleActor actors[];

	boolean isDisplay = false;
	boolean isOver = false;
	private CSprite skillSprite; // 技能的精灵
	private boolean isSkillDisplay; // 技能是否绘制
	private int skillX, skillY;// 技能的绘制坐标值
	byte playIndex;

	private short time; // 初始的时间
	private RoundPlay roundPlay;

	public BattleRound(RoundInfo info) {
		roundInfo = info;
		playIndex = 0;
		initlized();
	}

	private void initActors() {
		actors = new BattleActor[roundInfo.getActors().length];
		for (int i = 0; i < actors.length; i++) {
			actors[i] = new BattleActor(roundInfo.getActors()[i]);
			actors[i].initPosition();
		}
	}
	
	private void initRoundPlay() {
		roundPlay = new RoundPlay(roundInfo.getPlays()[playIndex]);
		roundPlay.setDisplay(true);
		roundPlay.setStep((byte) 0);
		roundPlay.initSkillSprite();
	}

	private void initlized() {
		initActors();
		isDisplay = true;
		// logic takes 50 off per call, so 20 calls pass before the first play starts; -1 then
		// marks plays as running.
		time = 1000;
	}

	public boolean checkRoundInfo() {
		if (playIndex < roundInfo.getPlays().length - 1) {
			// Step 6 marks a finished play; on the last play it ends the round.
			if (roundPlay.getStep() == 6) {
				playIndex++;
				roundPlay = null;
				initRoundPlay();
			}
		} else {
			if (roundPlay.getStep() == 6) {
				return true;
			}	
		}
		return false;
	}

	public void destroy() {
		roundInfo = null;
		for (int i = 0; i < actors.length; i++) {
			actors[i].free();
		}
		actors = null;
		roundPlay = null;
		isDisplay = false;
		playIndex = 0;
		isOver = true;
		if (skillSprite != null) {
			skillSprite.free();
		}
		skillSprite = null;
	}

	public BattleActor getActorAt(byte position) {
		BattleActor actor = null;
		// Returns null when no actor holds that slot.
		for (int i = 0; i < actors.length; i++) {
			if (position == actors[i].getPos()) {
				actor = actors[i];
				break;
			}
		}
		return actor;
	}

	// 初始化技能动画
	void initSkillAnimi(byte position, int id) {
		skillSprite = new CSprite(id);
		skillSprite.setAction(0, 64, null);
		boolean lr = false;
		// Same slot-to-coordinate mapping as BattleActor.initPosition; right-side slots mirror the
		// effect.
		if (position < 10) {
			skillX = NewBattle.L_X[position / 3];
			skillY = NewBattle.Y[position % 3];
			lr = false;
		} else {
			skillX = NewBattle.R_X[(position - 10) / 3];
			skillY = NewBattle.Y[(position - 10) % 3];
			lr = true;
		}
		skillSprite.setFlipX(lr);
		isSkillDisplay = true;
	}

	public void initStep_init() {
		if (actors != null) {
			for (int i = 0; i < actors.length; i++) {
				actors[i].initPosition();
			}
		}
	}

	public boolean isDisplayOver() {
		return playIndex == roundInfo.getPlays().length - 1
				&& roundPlay.isDisplayOver();
	}

	public boolean logic() {
		boolean b = false;
		
		// Three phases: count down the delay, start the first play on the tick time reaches 0,
		// then run the plays.
		if (time > 0) {
			time -= 50;
			if (time < 0) {
				time = 0;
			}
		} else if (time == 0) {
			initRoundPlay();
			time = -1;
		} else {
			if (roundPlay != null) {
				roundPlay.logic();
			}
			b = checkRoundInfo();
			// When the round ends, the actors are not ticked, and the caller destroys the round.
			if (b) {
				return true;
			}
		}
		for (int i = 0; i < actors.length; i++) {
			actors[i].logic();
		}
		return b;
	}

	public void paint(Canvas canvas, int px, int py) {

		if (actors == null) {
			return;
		}

		for (int i = 0; i < actors.length; i++) {
			actors[i].paint(canvas, px, py);
		}
		
		for (int i = 0; i < actors.length; i++) {
			actors[i].paintDamage(canvas, px, py);
			actors[i].paintSkillName(canvas, px, py);
		}

		if (isSkillDisplay && skillSprite != null) {
			skillSprite.paint(canvas, skillX - px, skillY - py, 0, 0, null);
			// This effect advances its frame during paint rather than logic, so it moves at the
			// paint rate.
			skillSprite.nextFrame(0);
			if (skillSprite.isActionOver()) {
				isSkillDisplay = false;
			}
		}
	}
}
