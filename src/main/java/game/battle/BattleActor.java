/*
 * Holds one combatant's on-screen battle state: its sprite, home and current coordinates, HP and
 * vigour bars, buffs, damage numbers and skill effects. initPosition places the actor and creates
 * its sprite. After that, logic advances animations, movement, hurt or dodge shakes and queued
 * damage each tick, and paint, paintDamage and paintSkillName draw with the camera offset
 * subtracted. Setters such as setMove, setHurt, setDodge and addDamage start effects that logic
 * plays out over the following ticks. free releases the sprites and drops the actor data.
 */
package game.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import data.battle.ActorInfo;

import com.game.app.R;

import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;

import game.res.animi.CSprite;
import game.ui.scene.GameRoles;
import game.ui.skin.XmlResManager;

import java.util.ArrayList;

public class BattleActor {
	/**
	 * Battle data for this actor; position, HP, vigour, name and appearance are read from it, and
	 * free sets it to null.
	 */
	private ActorInfo bActor;

	// 状态
	public static final byte STATE_ALIVE = 0; // 战斗中的行动状态
	public static final byte STATE_DEAD = 1; // 死掉了
	public static final byte ACTION_WAIT = 0; // 静止状态
	public static final byte ACTION_MOVE = 1; // 往目标点移动
	public static final byte ACTION_FIGHT_WAIT = 2; // 回归到战斗的方位，也就是静止状态了
	public static final byte ACTION_ATTACK = 3; // 攻击在目标点

	/**
	 * Only STATE_DEAD is checked: paint and paintSkillName draw nothing once dead() has been
	 * called.
	 */
	private byte actorState;

	/**
	 * Bar size in pixels; the half width centres each bar on x, so a bar spans x - 30 to x + 30.
	 */
	private final byte BAR_HEIGHT = 6;
	private final byte BAR_WIDTH = 60;
	private final byte BAR_WIDTH_HALF = BAR_WIDTH / 2;
	private CSprite sprite; // 对象精灵
	private CSprite vigourSprite; // 怒气的精灵
	private CSprite skillSprite; // 技能的精灵
	private CSprite skillNameSprite; // 技能名称的精灵
	private boolean isDisplaySkillAnimi;// 绘制技能动画
	private boolean isDisplayVigourAnimi; // 绘制怒气动画
	private boolean isDisplaySkillName; // 绘制技能名称动画
	/**
	 * Taken from the sprite's collision box in initPosition; h places the bars, name, buffs and
	 * damage numbers above the sprite.
	 */
	private int h, w; // 精灵的高和宽
	/**
	 * Home slot coordinates; setHurt and setDodge snap x and y back here before shaking.
	 */
	private int posX, posY; // 精灵的初始坐标
	private int x, y; // 精灵的当前坐标
	private int tarX, tarY;// 精灵移动的新坐标
	private int nx, ny; // 精灵的移动方向
	private byte dir;
	/**
	 * Filled widths in pixels, 0 to 60, computed from vigour and HP against BAR_WIDTH.
	 */
	private byte vigourW; // 怒气的宽
	private byte curHpW; // 血 的当前宽
	private byte moveCount; // 移动因子
	private byte curMoveCount; // 当前移动因子

	private boolean dodge; // 闪避
	/**
	 * Tick counter shared by doHurt and doDodge; each resets it to 0 when its shake ends.
	 */
	private byte hurtCount; // 受攻击时移动的因子
	private boolean hurt; // 被攻击
	private boolean isCase;
	private boolean isMove; // 移动
	private boolean isMoveOver; // 移动结束
	/**
	 * 0 while vigour is at most 100, 1 above 100; selects which drawables drawBar uses for the
	 * vigour bar.
	 */
	private byte vigourType;

	/**
	 * Shared by all actors; only their bounds change, so drawBar sets the bounds right before each
	 * draw call.
	 */
	private static Drawable hp_bar_back = XmlResManager.load(R.drawable.cd); // 血条的背景
	private static Drawable hp_bar_fore = XmlResManager.load(R.drawable.ce); // 血条的前景
	private static Drawable sp_bar_back = XmlResManager.load(R.drawable.ff); // 怒气的后景
	private static Drawable sp_bar_fore = XmlResManager.load(R.drawable.fg); // 怒气的前景
	private static Drawable sp_bar_last = XmlResManager.load(R.drawable.fh); // 怒气的明景

	private final static short ID_VIGOUR = 254; // 怒气的精灵
	
	/**
	 * Ring of up to 10 pending damage numbers; index is the next slot to write and, when above 0,
	 * shows that something was added.
	 */
	private Damage[] damages = new Damage[10]; // 显示伤害血量
	private int index; // 绘制血量的索引下标

	/**
	 * Holds BuffData entries; addBuff keeps at most one entry per buff ID.
	 */
	private ArrayList buffList = new ArrayList();

	public BattleActor(ActorInfo bActor) {
		this.bActor = bActor;
	}

	// 闪避的绘制
	private void doDodge() {
		// Actors in slots below 10 are on the left and step left. Ticks 1 to 3 move 10 px each way
		// out, ticks 4 to 6 move 10 px back, and tick 7 ends the dodge, so x returns to its start,
		// e.g. 100 to 70 and back to 100.
		byte pos = bActor.getPosition();
		hurtCount++;
		if (hurtCount < 4) {
			if (pos < 10)
				x -= 10;
			else
				x += 10;
		} else if (hurtCount < 7) {
			if (pos < 10)
				x += 10;
			else
				x -= 10;
		} else if (hurtCount == 7) {
			hurtCount = 0;
			dodge = false;
		}
	}

	// 伤害的绘制
	private void doHurt() {
		// Three-tick knock: tick 1 pushes 5 px outward, tick 2 holds, tick 3 pushes back and
		// clears hurt, leaving x where it started.
		byte pos = bActor.getPosition();
		hurtCount++;
		if (hurtCount == 1) {
			if (pos < 10) {
				x -= 5;
			} else {
				x += 5;
			}
		} else if (hurtCount == 3) {
			if (pos < 10) {
				x += 5;
			} else {
				x -= 5;
			}
			hurtCount = 0;
			hurt = false;
		}
	}

	// 移动
	private final boolean doMove() {
		// Returns true once the actor has arrived. Each step adds nx, ny and a 7 px hop, up for
		// the first half of moveCount and down after. With moveCount 4, y gets -7, -7, +7, +7
		// around the straight path. Arrival means landing exactly on tarX, tarY, or, once the
		// steps run out, snapping there.
		boolean b = true;
		if (curMoveCount < moveCount) {
			x += nx;
			y += ny;
			if (curMoveCount < (moveCount >> 1)) {
				y -= 7;
			} else {
				y += 7;
			}
			curMoveCount++;
			if (x != tarX || y != tarY) {
				b = false;
			}
		} else {// 强制移动到目标位置
			x = tarX;
			y = tarY;
		}
		return b;
	}

	// 绘制血量和怒气的进度条
	private void drawBar(Canvas canvas) {
		// Reads the fields x, y, which paint has already shifted into screen space. The vigour bar
		// sits directly above the sprite top at y - h.
		Rect r = new Rect(x - BAR_WIDTH_HALF, y - h - BAR_HEIGHT, x
				+ BAR_WIDTH_HALF, y - h);
		// Up to 100 vigour, the foreground fills over the background. Above 100, the full
		// foreground becomes the base and the overflow is drawn in the third drawable, e.g. vigour
		// 150 gives a full bar with 30 px overlaid.
		if (vigourType == 0) {
			sp_bar_back.setBounds(r);
			sp_bar_back.draw(canvas);
			if (vigourW > 0) {
				r.right = (x - BAR_WIDTH_HALF) + vigourW;
				sp_bar_fore.setBounds(r);
				sp_bar_fore.draw(canvas);
			}
		} else {
			sp_bar_fore.setBounds(r);
			sp_bar_fore.draw(canvas);
			if (vigourW > 0) {
				r.right = (x - BAR_WIDTH_HALF) + vigourW;
				sp_bar_last.setBounds(r);
				sp_bar_last.draw(canvas);
			}
		}

		// Reuse the rect for the HP bar: restore the full width and move it up by BAR_HEIGHT + 1,
		// one pixel above the vigour bar.
		r.right = x + BAR_WIDTH_HALF;
		r.top -= BAR_HEIGHT + 1;
		r.bottom = r.top + BAR_HEIGHT;
		hp_bar_back.setBounds(r);
		hp_bar_back.draw(canvas);
		if (curHpW > 0) {
			r.right = (x - BAR_WIDTH_HALF) + curHpW;
			hp_bar_fore.setBounds(r);
			hp_bar_fore.draw(canvas);
		}
	}

	public void addBuff(int buffID, byte type, boolean continued) {
		// Non-positive IDs and IDs already present are ignored, so repeated calls keep the first
		// instance.
		if (buffID > 0 && getBuffAt(buffID) == null) {
			BuffData data = new BuffData(buffID, type, continued);
			data.setDisplay(true);
			buffList.add(data);
		}
	}

	public void addDamage(Damage damage) {
		// When all 10 slots are used, writing wraps to slot 0, so the 11th damage replaces the
		// first.
		if (index >= damages.length) {
			index = 0;
		}
		damages[index] = damage;
		index++;
	}

	public void dead() {
		actorState = STATE_DEAD;
	}

	/**
	 * Must be the last call on this actor, since bActor is cleared and getPos, initPosition and
	 * paint read it. The main sprite is freed only when GameRoles does not report its appearance
	 * as a sample appearance.
	 */
	public void free() {
		if (vigourSprite != null) {
			vigourSprite.free();
		}
		if (skillSprite != null) {
			skillSprite.free();
			skillSprite = null;
		}
		if (skillNameSprite != null) {
			skillNameSprite.free();
			skillNameSprite = null;
		}
		if (!GameRoles.instance.isSampleAppearance(bActor.getAppearance())) {
			sprite.free();
		}
		vigourSprite = null;
		sprite = null;
		bActor = null;
	}

	public ActorInfo getActor() {
		return bActor;
	}

	public BuffData getBuffAt(int buffID) {
		// Linear search; data is reset to null after each non-matching entry, so a miss returns
		// null.
		BuffData data = null;
		int len = buffList.size();
		for (int i = 0; i < len; i++) {
			data = (BuffData) buffList.get(i);
			if (data != null && data.getBuffID() == buffID) {
				break;
			}
			data = null;
		}
		return data;
	}

	public byte getDir() {
		return dir;
	}
	
	public byte getPos() {
		return bActor.getPosition();
	}

	public CSprite getSkillNameSprite() {
		return skillNameSprite;
	}

	public CSprite getSkillSprite() {
		return skillSprite;
	}

	public CSprite getSprite() {
		return sprite;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void initPosition() {
		int pos = bActor.getPosition();
		if (pos < 10) {
			// Slots below 10 are the left side, 10 and up the right. Column is slot / 3 and row
			// slot % 3, so slot 4 uses L_X[1], Y[1] and slot 13 uses R_X[1], Y[0].
			x = NewBattle.L_X[pos / 3];
			y = NewBattle.Y[pos % 3];
			// dir 1 mirrors the sprite horizontally and also sets the skill-name and damage
			// offsets.
			dir = 0;
		} else {
			x = NewBattle.R_X[(pos - 10) / 3];
			y = NewBattle.Y[(pos - 10) % 3];
			dir = 1;
		}

		posX = x;
		posY = y;
		sprite = new CSprite(this.bActor.getAppearance());
		sprite.setAction(2, 0, null);
		sprite.setFlipX(dir != 0);
		sprite.getNewColBox(0);
		// Height and width are the absolute corner differences of the collision box read after
		// getNewColBox.
		h = Math.abs(sprite._bBoxNow[3] - sprite._bBoxNow[1]);
		w = Math.abs(sprite._bBoxNow[2] - sprite._bBoxNow[0]);
		// Width proportional to remaining HP, truncated, e.g. 50 of 200 HP gives 60 * 0.25 = 15
		// px.
		curHpW = (byte) (BAR_WIDTH * ((double) this.bActor.getHp() / this.bActor
				.getMaxHp()));
		if (this.bActor.getVigour() > 100) {
			vigourType = 1;
			vigourW = (byte) ((BAR_WIDTH * (this.bActor.getVigour() - 100)) / 100);
		} else {
			vigourType = 0;
			vigourW = (byte) ((BAR_WIDTH * this.bActor.getVigour()) / 100);
		} // 设置怒气光特效

		// The vigour aura shows from 100 vigour up, and setDisplayVigourAnimi creates its sprite
		// on demand.
		if (this.bActor.getVigour() > 99) {
			setDisplayVigourAnimi(true);
		} else {
			setDisplayVigourAnimi(false);
		}
	}

	public boolean isCase() {
		return isCase;
	}

	public boolean isCastOver() {
		// Polled until the current sprite action ends, then restores the action set by
		// initPosition.
		boolean b = sprite.isActionOver();
		if (b) {
			sprite.setAction(2, 0, null);
		}
		return b;
	}

	public boolean isDisplaySkillAnimi() {
		return isDisplaySkillAnimi;
	}

	public boolean isDisplaySkillName() {
		return isDisplaySkillName;
	}

	public boolean isDisplayVigourAnimi() {
		return isDisplayVigourAnimi;
	}

	public boolean isDisplayerOverDamages() {
		// True when every slot is empty or finished, including when none were added; the ring is
		// then cleared and index reset, as resetDamages does.
		boolean b = false;
		for (int i = 0; i < damages.length; i++) {
			if (damages[i] != null && !damages[i].isDisplayOver()) {
				b = false;
				break;
			}
			b = true;
		}
		if (b) {
			index = 0;
			for (int i = 0; i < damages.length; i++) {
				damages[i] = null;
			}
		}
		return b;
	}

	public boolean isDodge() {
		return dodge;
	}

	public boolean isHurt() {
		return hurt;
	}

	public boolean isMoveOver() {
		return isMoveOver;
	}

	// 技能是否结束绘制
	public boolean isSkillAnimiOver() {
		boolean b = true;
		// No skill sprite counts as finished. A finished one is freed here, so later calls return
		// true.
		if (skillSprite != null) {
			b = skillSprite.isActionOver();
			if (b) {
				skillSprite.free();
				skillSprite = null;
				isDisplaySkillAnimi = false;
			}
		}
		return b;
	}

	// 逻辑
	public final void logic() {
		// Nothing runs before initPosition has created the sprite or after free.
		if (sprite == null) {
			return;
		}
		if (isDisplayVigourAnimi && vigourSprite != null) {
			vigourSprite.nextFrame(0);
		}
		sprite.nextFrame(0); // 播放角色动作
		
		// Iterates backwards so removing a finished buff does not shift an unvisited entry into
		// the current index.
		for (int i = buffList.size() - 1; i >= 0; i--) {
			BuffData data = (BuffData) buffList.get(i);
			data.logic();
			if (data.isOver) {
				buffList.remove(i);
			}
		}

		// doMove runs only while a move is in progress; after arrival isMoveOver stays true until
		// reset or setMoveOver clears it.
		if (isMove && doMove()) { // 如果此时是移动的时候才做移动,以便提高效率
			isMove = false;
			isMoveOver = true;
		}

		if (isDisplaySkillAnimi && skillSprite != null) {
			skillSprite.nextFrame(0);
			if (skillSprite.isActionOver()) {
				isDisplaySkillAnimi = false;
				skillSprite.free();
				skillSprite = null;
			}

		}

		if (isDisplaySkillName && skillNameSprite != null) {
			skillNameSprite.nextFrame(0);
			if (skillNameSprite.isActionOver()) {
				isDisplaySkillName = false;
				skillNameSprite.free();
				skillNameSprite = null;
			}
		}

		// Hurt takes precedence; a dodge waits while a hurt shake runs.
		if (isHurt()) {
			doHurt();
		} else if (isDodge()) {
			doDodge();
		}

		// Chains damage numbers. When one's logic returns true, the next slot is switched on and
		// advanced once in the same tick, so the numbers play in sequence. The first is switched
		// on elsewhere, such as by setDamageDisplay.
		if (index > 0) {
			for (int i = 0; i < damages.length; i++) {
				if (damages[i] != null && !damages[i].isDisplayOver()) {
					if (damages[i].logic()) {
						if ((i < (damages.length - 1))
								&& (damages[i + 1] != null)) {
							damages[i + 1].setDisplay(true);
							damages[i + 1].logic();
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * @param canvas
	 *            画布
	 * @param px
	 *            镜头的x坐标（也就是画布的x坐标）
	 * @param py
	 *            镜头的y坐标
	 */

	public void paint(Canvas canvas, int px, int py) {
		// Local x, y are screen coordinates; the fields stay in world coordinates.
		int x = this.x - px;
		int y = this.y - py;
		if (actorState != STATE_DEAD) {
			if (isDisplayVigourAnimi && vigourSprite != null) {
				vigourSprite.paint(canvas, x, y, 0, 0, null);
			}
			if (sprite != null) {
				sprite.paint(canvas, x, y, 0, 0, null);
			}
			// drawBar reads the fields, so they are shifted into screen space for the call and
			// restored after it.
			this.x -= px;
			this.y -= py;
			drawBar(canvas);
			this.x += px;
			this.y += py;
			// Name is centred 14 px above the bars.
			TextDrawer.drawOutlinedText(canvas, bActor.getName(), x, y - h - BAR_HEIGHT - 14, HAlign.Center, VAlign.Bottom, Color.BLACK, Color.WHITE, 18);
			for (int i = buffList.size() - 1; i >= 0; i--) {
				BuffData data = (BuffData) buffList.get(i);
				if (data != null) {
					// Buffs get the screen anchor and sprite height, so each can draw at the
					// anchor or above the sprite.
					data.paint(canvas, x, y, h);
				}
			}

			if (isDisplaySkillAnimi && skillSprite != null) {
				skillSprite.paint(canvas, x, y, 0, 0, null);
			}
		}
	}

	public void paintDamage(Canvas canvas, int px, int py) {
		int x = this.x - px;
		int y = this.y - py;
		for (int i = 0; i < damages.length; i++) {
			if (damages[i] != null && !damages[i].isDisplayOver()) {
				// Unlike paint, this does not check actorState, so numbers are still drawn after
				// dead().
				damages[i].paint(canvas, x, y - h - BAR_HEIGHT - 14, w, h, dir);
			}
		}
	}

	public void paintSkillName(Canvas canvas, int px, int py) {
		int x = this.x - px;
		int y = this.y - py;
		if (actorState != STATE_DEAD) {
			if (isDisplaySkillName && this.skillNameSprite != null) {
				// Offset 40 px right for dir 0 and 80 px left for dir 1, both 20 px up.
				if (dir == 0) {
					skillNameSprite.paint(canvas, x + 40, y - 20, 0, 0, null);
				} else {
					skillNameSprite.paint(canvas, x - 80, y - 20, 0, 0,
							null);
				}
			}
		}
	}

	public void removeBuff(int buffID) {
		// The entry is hidden before removal; unknown or non-positive IDs are ignored.
		if (buffID > 0) {
			BuffData data = getBuffAt(buffID);
			if (data != null) {
				data.setDisplay(false);
				buffList.remove(data);
			}
		}
	}

	public void reset() {
		// Clears the per-turn flags only; position and animations are left as they are.
		isCase = false;
		isMove = false;
		isMoveOver = false;
	}

	public void resetDamages() {
		index = 0;
		for (int i = 0; i < damages.length; i++) {
			damages[i] = null;
		}
	}

	public void setCase(boolean isCase) {
		this.isCase = isCase;
	}

	public void setDamageDisplay() {
		// Switches on only the first unfinished damage that is not yet displayed; logic then
		// chains the rest.
		if (index > 0) {
			for (int i = 0; i < damages.length; i++) {
				if (damages[i] != null && !damages[i].isDisplayOver()) {
					if (!damages[i].isDisplay()) {
						damages[i].setDisplay(true);
						break;
					}
				}
			}
		}
	}

	public void setDisplaySkillAnimi(boolean isDisplaySkillAnimi) {
		this.isDisplaySkillAnimi = isDisplaySkillAnimi;
	}

	public void setDisplaySkillName(boolean isDisplaySkillName) {
		this.isDisplaySkillName = isDisplaySkillName;
	}

	public void setDisplayVigourAnimi(boolean isDisplayVigourAnimi) {
		this.isDisplayVigourAnimi = isDisplayVigourAnimi;
		// The aura sprite is created on first enable and kept when disabled; free releases it.
		if (this.isDisplayVigourAnimi && vigourSprite == null) {
			vigourSprite = new CSprite(ID_VIGOUR);
			vigourSprite.setAction(0, 0, null);
		}
	}

	public void setDodge(boolean dodge) {
		this.dodge = dodge;
		// Starting a dodge restarts the counter and snaps to home, so the shake never builds on an
		// unfinished one.
		if (dodge) {
			hurtCount = 0;
			x = posX;
			y = posY;
		}
	}

	public void setHpWidth() {
		// Recompute after HP changes, using the same formula as initPosition.
		curHpW = (byte) (BAR_WIDTH * ((double) this.bActor.getHp() / this.bActor
				.getMaxHp()));
	}

	public void setHurt(boolean hurt) {
		this.hurt = hurt;
		if (this.hurt) {
			hurtCount = 0;
			x = posX;
			y = posY;
		}
	}

	public void setMove(int nx, int ny, int tarX, int tarY, int moveCount) {
		this.nx = nx;
		this.ny = ny;
		this.tarX = tarX;
		this.tarY = tarY;
		// Cast to byte, so values above 127 wrap negative and doMove snaps to the target on the
		// first tick.
		this.moveCount = (byte) moveCount;
		curMoveCount = 0;
		isMove = true;
	}

	public void setMoveOver(boolean isMoveOver) {
		this.isMoveOver = isMoveOver;
	}

	public void setSkillNameSprite(CSprite skillNameSprite) {
		this.skillNameSprite = skillNameSprite;
	}

	public void setSkillSprite(CSprite skillSprite) {
		this.skillSprite = skillSprite;
	}

	public void setVigourSprite(CSprite vigourSprite) {
		this.vigourSprite = vigourSprite;
	}

	public void setVigourWidth() {
		// Same split as initPosition: vigour 40 gives type 0 and 24 px.
		if (this.bActor.getVigour() > 100) {
			vigourType = 1;
			vigourW = (byte) ((BAR_WIDTH * (this.bActor.getVigour() - 100)) / 100);
		} else {
			vigourType = 0;
			vigourW = (byte) ((BAR_WIDTH * this.bActor.getVigour()) / 100);
		}
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

}
