/*
 * Shows and applies one queued battle effect on an actor. createDamage turns a bit mask into
 * Damage entries, each holding a DamageInfo. Once setDisplay(true) is called, logic steps each
 * entry once per tick and paint draws it. The DamageInfo kind picks the behaviour: kind 0 changes
 * HP and shows a rising number, kind 1 sets vigour, kind 2 plays a status sprite beside the actor,
 * and kind 3 adds or removes a buff. The step counter drives each sequence: logic returns true at
 * one chosen step of kinds 0 to 3, and isDisplayOver becomes true when the sequence ends.
 */
package game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import data.battle.DamageInfo;

import com.tooltip.NumberDrawer;

import app.widget.HAlign;
import app.widget.VAlign;

import game.res.ResManager;
import game.res.animi.CSprite;

public class Damage {

	/**
	 * Slots for a status sprite around the actor, left or right and upper or middle, mirrored by
	 * the actor's facing in paint; POS_M_M keeps the sprite on the anchor x.
	 */
	private static final byte POS_L_U  = 0;
	private static final byte POS_L_M  = 1;
	private static final byte POS_R_U  = 2;
	private static final byte POS_R_M  = 3;
	private static final byte POS_M_M  = 4;
	
	/**
	 * Anchor x latched from the first paint call; -1 means not yet latched, so the effect stays
	 * where it first appeared even if later x values differ.
	 */
	private short dx = -1;
	/**
	 * Tick counter for the current kind's sequence; logic increments it at the end of each handled
	 * tick.
	 */
	private byte step;
	private boolean isDisplay;
	private boolean isDisplayOver;
	/**
	 * Upward offset of the damage number in pixels; it grows to 24+12+9 = 45 over steps 1 to 7,
	 * which fits in a byte.
	 */
	private byte tempY;
	
	/**
	 * Width of the status sprite's bounding box, used to push the sprite half its width clear of
	 * the actor.
	 */
	private int sw;
	
	private byte tempPos;
	
	public static final short BATTLE_STATE_IMG_KEY = 500;
	public static final short BATTLE_NUM_IMG_ID = 6;
	public static final short BATTLE_SYMBOL_IMG_ID = 13;
	/**
	 * Loaded by the first paintNum call and then shared by every instance.
	 */
	private static Bitmap num_img;
	private static Bitmap symbol_img;
	
	private CSprite stateSprite;
	
	private DamageInfo bDamage;
	
	public Damage(DamageInfo bDamage){
		this.bDamage = bDamage;
	}
	
	// each flag bit set in type queues its own damage entry on the actor
	public static void createDamage(short type, BattleActor actor, int num){
		// Bit 0x1 makes a kind 1 entry and also requests a shake on the battle view's next drawn
		// frame.
		if((type&1) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(1);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
			NewBattle.getIns().setShake(); 
		}
		if((type&0x10) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(3);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
		// Bit 0x8 makes a kind 5 entry and marks the actor as dodging.
		if((type&8) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(5);  
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
			actor.setDodge(true);
		}
		// Bit 0x20 only flags the actor as hurt and queues no entry.
		if((type&0x20) != 0){
			actor.setHurt(true);
		}
		
		if((type&0x40) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(6);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
		
		if((type&0x80) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(7);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
		
		if((type&0x100) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(8);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
		
		if((type&0x200) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(9);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
		
		if((type&0x400) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(10);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
		
		if((type&0x800) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(11);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
		
		// Bit 0x1000 creates kind 9, the same kind as bit 0x200, so a mask with both bits queues
		// two kind 9 entries.
		if((type&0x1000) != 0){
			DamageInfo damage = new DamageInfo();
			damage.reset();
			damage.setKind(9);
			damage.setPos(actor.getPos());
			damage.setValue(num);
			actor.addDamage(new Damage(damage));
			actor.setDamageDisplay();
		}
	}
	
	private void paintNum(Canvas canvas, int cx, int cy){
		// Both bitmaps load together, so checking num_img alone also covers symbol_img.
		if(num_img == null){
			symbol_img = game.res.ResManager.loadBitmap_ImgUi(BATTLE_SYMBOL_IMG_ID);
			num_img = game.res.ResManager.loadBitmap_ImgUi(BATTLE_NUM_IMG_ID);
		}
		int value = bDamage.getValue();
		if(value > 0){
			// The x returned by drawNumber anchors the sign symbol: a 26 by 27 box ending 2 px
			// left of it, cut from the right half (26..52) of the symbol sheet for positive
			// values.
			int x = NumberDrawer.drawNumber(canvas, num_img, 0, 25, 31, cx, cy, value, HAlign.Center, VAlign.Top);
			Rect dr = new Rect(x-28, cy+2, x-2, cy+29);
			Rect sr = new Rect(26, 0, 52, 27);
			canvas.drawBitmap(symbol_img, sr, dr, NewBattle.paint);
			
		}else{
			// Zero and negative values use the other digit offset and the left half (0..26) of the
			// symbol sheet.
			int x = NumberDrawer.drawNumber(canvas, num_img, 31, 25, 31, cx, cy, value, HAlign.Center, VAlign.Top);
			Rect dr = new Rect(x-28, cy+2, x-2, cy+29);
			Rect sr = new Rect(0, 0, 26, 27);
			canvas.drawBitmap(symbol_img, sr, dr, NewBattle.paint);
		}
	}
	
	public boolean isDisplay(){
		return this.isDisplay;
	}
	
	public boolean isDisplayOver(){
		return this.isDisplayOver;
	}
	
	/**
	 * Advances the effect one tick and returns true on the single tick of the sequence the caller
	 * reacts to; it does nothing until setDisplay(true), and for kinds other than 0, 1, 2 and 3 it
	 * leaves step unchanged and returns false.
	 */
	public boolean logic(){
		if(isDisplay){
			if(bDamage.getKind() == 0){
				BattleActor actor = NewBattle.getIns().battleMgr.getBattleActorAt(bDamage.getPos());
				if(step == 0){
					// HP is applied once, at step 0, and clamped to 0..maxHp: hp 100 and value 30
					// give 70; hp 100, value -50 and maxHp 120 give 150, clamped to 120.
					int n = actor.getActor().getHp()-bDamage.getValue();
					if(n <= 0){
						n = 0;
					}else if(n > actor.getActor().getMaxHp()){
						n = actor.getActor().getMaxHp();
					}
					actor.getActor().setHp(n);
					actor.setHpWidth();
					if(bDamage.getBuff() > 0){
						// bit 0x1000 marks a removal, the low 12 bits hold the buff id
						if((bDamage.getBuff()&0x1000) != 0){
							actor.removeBuff(bDamage.getBuff()&0xfff);
						}else{
							actor.addBuff(bDamage.getBuff()&0xfff, bDamage.getDuration(), true);
						}
					}
				}else if(step < 3){
					// Steps 1-2 raise the number 12 px each, steps 3-4 raise it 6 px and steps 5-7
					// raise it 3 px, so the rise slows down.
					tempY += 12;
				}else if(step < 5){
					tempY += 6;
				}else if(step < 8){
					tempY += 3;
				}else{
					// Step 10 bumps step before returning, skipping the increment at the end, so
					// true comes exactly once and the count continues at 11.
					if(step == 10){
						step++;
						return true;
					}
					// Steps 11 to 14 hold the number in place; at 15 the display ends, and only
					// then is an actor left with no HP made dead.
					if(step == 15){
						isDisplay = false;
						isDisplayOver = true;
						if(actor.getActor().getHp() <= 0){
							actor.dead();
						}
					}
				}
				step++;
			}else if(bDamage.getKind() == 2){
				if(step == 0){
					// The value selects the status sprite and its slot; value 2 leaves tempPos at
					// its default of 0, which is POS_L_U.
					switch(bDamage.getValue()){
					case 1:
						stateSprite = new CSprite(19);
						tempPos = POS_L_U;
						break;
					case 2:
						stateSprite = new CSprite(20);
						break;
					case 3:
						stateSprite = new CSprite(21);
						tempPos = POS_L_M;
						break;
					case 4:
						stateSprite = new CSprite(23);
						tempPos = POS_L_M;
						break;
					case 5:
						stateSprite = new CSprite(28);
						tempPos = POS_M_M;
						break;
					case 6:
						stateSprite = new CSprite(27);
						tempPos = POS_L_M;
						break;
					case 7:
						stateSprite = new CSprite(26);
						tempPos = POS_L_U;
						break;
					case 8:
						stateSprite = new CSprite(22);
						tempPos = POS_R_U;
						break;
					case 9:
						stateSprite = new CSprite(25);
						tempPos = POS_R_U;
						break;
					case 10:
						stateSprite = new CSprite(24);
						tempPos = POS_L_U;
						break;
					case 11:
						stateSprite = new CSprite(29);
						tempPos = POS_L_U;
						break;
					}
					// Starts action 0 and reads its bounding box once, so sw stays fixed for the
					// whole display.
					stateSprite.setAction(0, 64, null);
					stateSprite.getNewColBox(0);
					
					sw = Math.abs(stateSprite._bBoxNow[2] - stateSprite._bBoxNow[0]);
				}else{
					// Tick 4 returns true without advancing the sprite frame; step is bumped first
					// so the true is reported only once.
					if(step == 4){
						step++;
						return true;
					}
					if(stateSprite != null){
						stateSprite.nextFrame(0);
					}
					// The sprite ends at step 10 at the latest, even while its action runs; an
					// action that completes sooner ends the display and frees the sprite.
					if(step == 10){
						isDisplay = false;
						isDisplayOver = true;
					}else{
						if(stateSprite.isActionOver()){
							stateSprite.free();
							stateSprite = null; 
							isDisplay = false;
							isDisplayOver = true;
						}
					}
				}
				step++;
			}else if(bDamage.getKind() == 1){
				if(step == 0){
					BattleActor actor = NewBattle.getIns().battleMgr.getBattleActorAt(bDamage.getPos());
					
					// Kind 1 sets vigour to the value rather than adding it; the cast keeps only
					// the low 16 bits.
					int n = (short)bDamage.getValue();
					actor.getActor().setVigour((short)n);
					actor.setVigourWidth();
					
					// A vigour above 99 turns the vigour animation on; anything else turns it off.
					if(actor.getActor().getVigour() > 99){
						actor.setDisplayVigourAnimi(true);
					}else{
						actor.setDisplayVigourAnimi(false);
					}
					
				}else if(step == 1){
					isDisplay = false;
					isDisplayOver = true;
					return true;
				}
				step++;
			}else if(bDamage.getKind() == 3){
				if(step == 0){
					BattleActor actor = NewBattle.getIns().battleMgr.getBattleActorAt(bDamage.getPos());
					
					if((bDamage.getBuff()&0x1000) != 0){
						actor.removeBuff(bDamage.getBuff()&0xfff);
					}else{
						// Same encoding as the kind 0 buff: bit 0x1000 removes buff id buff&0xfff;
						// when adding, the last argument is true only if the value is 0.
						actor.addBuff(bDamage.getBuff()&0xfff, bDamage.getDuration(), bDamage.getValue()==0?true:false);
					}
					
				}else if(step == 1){
					isDisplay = false;
					isDisplayOver = true;
					return true;
				}
				step++;
			}
		}
		return false;
	}
	
	/**
	 * Draws only while displayed, and only kinds 0 and 2; x, w and h describe the actor, and
	 * toward flips the left or right placement.
	 */
	public void paint(Canvas canvas, int x, int y, int w, int h, byte toward){
		if(isDisplay){
			if(dx < 0){
				dx = (short)x;
			}
			switch(this.bDamage.getKind()){
			case 0:
				paintNum(canvas, dx, y-tempY);
				break;
			case 2:
				if(stateSprite != null){
					
					int x0 = dx;
					// The sprite base starts 20 px below y+h and is raised 2/3 of h for upper
					// slots or 1/3 for middle ones: y 200, h 90 and POS_L_U give 250.
					int y0 = y+h+20;
					switch(tempPos){
					case POS_L_U:
						if(toward == 0){
							// With toward 0, a left slot sits half the actor's width plus half the
							// sprite's width right of dx: dx 300, w 80 and sw 40 give 360; any
							// other toward mirrors it to 240.
							x0 = dx+w/2+sw/2;
						}else{
							x0 = dx-w/2-sw/2;
						}
						y0 -= h*2/3;
						break;
					case POS_L_M:
						if(toward == 0){
							x0 = dx+w/2+sw/2;
						}else{
							x0 = dx-w/2-sw/2;
						}
						y0 -= h/3;
						break;
					case POS_R_U:
						if(toward == 0){
							x0 = dx-w/2-sw/2;
						}else{
							x0 = dx+w/2+sw/2;
						}
						y0 -= h*2/3;
						break;
					case POS_R_M:
						if(toward == 0){
							x0 = dx-w/2-sw/2;
						}else{
							x0 = dx+w/2+sw/2;
						}
						y0 -= h/3;
						break;
					case POS_M_M:
						y0 -= h/3;
						break;
					}
					stateSprite.paint(canvas, x0, y0, 0, 0, null);
				}
				break;
			}
		}
	}

	/**
	 * Nothing in this class sets isDisplay to true, so a caller must call this before logic or
	 * paint does anything.
	 */
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setDisplayOver(boolean isDisplayOver) {
		this.isDisplayOver = isDisplayOver;
	}
	
}
