/*
 * Plays one battle round from its RoundDetail as a state machine that advances on each call to
 * logic(), with step running from 0 to 6. The actors it drives all come from the shared
 * NewBattle.getIns().battleMgr. The stages are: show buff damage, optionally move the attacker
 * next to its first target, cast, show the attack and counter damage, optionally run a counter
 * with its own move, then finish. Call initSkillSprite before playback reaches the cast,
 * setDisplay(true) to start, then logic() each frame until isDisplayOver() returns true.
 */
package game.battle;

import data.battle.DamageInfo;
import data.battle.RoundDetail;

import game.res.animi.CSprite;

public class RoundPlay {

	/**
	 * 回合信息
	 */
	private RoundDetail roundDetail;
	/**
	 * 子节点逻辑
	 */
	private byte step;
	/**
	 * Home position of whichever actor is moved: the attacker in steps 0 and 1, or the counter
	 * actor in step 4. It is written back in step 3 or step 5.
	 */
	private int tempX;
	private int tempY;
	
	/**
	 * These flags keep one-shot work from repeating across logic() calls. Step 0 queues buff
	 * damage once, step 3 creates the attack damage once, and step 5 marks that the counter hit
	 * has landed. logic() never clears them.
	 */
	private boolean isOverDescBuffDamage;
	private boolean isOverAttackDamage;
	private boolean isOverBeatBackDamage;
	
	/**
	 * 回合动画时是否显示
	 */
	private boolean isDisplay;
	/**
	 * 回合是否已播放完
	 */
	private boolean isDisplayOver;
	
	public RoundPlay(RoundDetail roundDetail) {
		this.roundDetail = roundDetail;
	}
	
	/**
	 * Returns true when no skill sprite is configured. Otherwise it checks the attacker first,
	 * then each target with an extra sprite, and stops at the first one still playing. The targets
	 * are only checked once the attacker's sprite has finished.
	 */
	private boolean checkSkillAnimiOver(){
		boolean b = true;
		
		if( roundDetail.getSkillSpriteId() > 0 ){
			b = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getActorIndex() ).isSkillAnimiOver();
		}
		
		if( b && roundDetail.getExtraSkillSpriteId() > 0 && roundDetail.getTargetIndexes() != null ){
			for( int i = 0 ; i < roundDetail.getTargetIndexes().length ; i++ ){
				b = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getTargetIndexes()[i] ).isSkillAnimiOver();
				if( !b ){
					break;
				}
			}
		}
		
		return b;
	}
	
	/**
	 * Only turns on display flags for the attacker and the targets. The sprites themselves must
	 * already have been attached by initSkillSprite.
	 */
	private void skillAnimiDisplay(){
		BattleActor player = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getActorIndex() );
		
		if( roundDetail.getSkillSpriteId() > 0 ){
			player.setDisplaySkillAnimi( true );
		}
		if( roundDetail.getSkillNameSpriteId() > 0 ){
			player.setDisplaySkillName( true );
		}
		if( roundDetail.getExtraSkillSpriteId() > 0 && roundDetail.getTargetIndexes() != null ){
			for( int i = 0 ; i < roundDetail.getTargetIndexes().length ; i++ ){
				BattleActor p = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getTargetIndexes()[i] );
				p.setDisplaySkillAnimi( true );
			}
		}
	}
	
	public byte getStep(){
		return this.step;
	}
	
	/**
	 * Builds a new CSprite for each sprite id above 0. A skill sprite is flipped when its actor's
	 * dir is 0, and every target gets its own copy of the extra skill sprite.
	 */
	public void initSkillSprite(){
		BattleActor player = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getActorIndex() );
		
		if( roundDetail.getSkillSpriteId() > 0 ){
			CSprite skill = new CSprite( roundDetail.getSkillSpriteId() );
			skill.setFlipX( player.getDir() == 0 );
			player.setSkillSprite( skill );
		}
		if( roundDetail.getSkillNameSpriteId() > 0 ){
			CSprite skillName = new CSprite( roundDetail.getSkillNameSpriteId() );
			skillName.setAction( 0 , 64 , null );
			player.setSkillNameSprite( skillName );
		}
		if( roundDetail.getExtraSkillSpriteId() > 0 && roundDetail.getTargetIndexes() != null ){
			for( int i = 0 ; i < roundDetail.getTargetIndexes().length ; i++ ){
				BattleActor p = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getTargetIndexes()[i] );
				CSprite skill = new CSprite( roundDetail.getExtraSkillSpriteId() );
				skill.setFlipX( p.getDir() == 0 );
				p.setSkillSprite( skill );
			}
		}
	}
	
	public boolean isDisplay(){
		return this.isDisplay;
	}
	
	public boolean isDisplayOver(){
		return this.isDisplayOver;
	}
	
	public boolean isOverAttackDamage(){
		return this.isOverAttackDamage;
	}
	
	public boolean isOverBeatBackDamage(){
		return this.isOverBeatBackDamage;
	}
	
	public boolean isOverDescBuffDamage() {
		return isOverDescBuffDamage;
	}

	/**
	 * Linear scan of the target indexes; if that array is null, reading its length throws a
	 * NullPointerException.
	 */
	public boolean isTarget( int index ){
		boolean b = false;
		for( int i = 0 ; i < roundDetail.getTargetIndexes().length ; i++ ){
			if( index == roundDetail.getTargetIndexes()[i] ){
				b = true;
				break;
			}
		}
		return b;
	}
	
	public void logic(){
		// Does nothing unless playback has started and has not finished. Each call does at most
		// the work of the current step.
		if( isDisplay && !isDisplayOver ){
			BattleActor player = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getActorIndex() );
			
			BattleActor enemy = null;
			boolean b = false;
			
			switch( step ){
				case 0:
					/** 显示buff伤害后开始攻击 **/
					if( roundDetail.getDescBuffDamages() != null ){
						if( !isOverDescBuffDamage ){
							for( int i = 0 ; i < roundDetail.getDescBuffDamages().length ; i++ ){
								Damage damage = new Damage( roundDetail.getDescBuffDamages()[i] );
								player.addDamage( damage );
							}
							player.setDamageDisplay();
							
							isOverDescBuffDamage = true;
						}
						if( player.isDisplayerOverDamages() ){
							// 标志4: 直接结束回合; 标志2: 先移动到目标身边再攻击
							if( roundDetail.getDamageFlags() > 0 ){
								if( ( roundDetail.getDamageFlags() & 4 ) != 0 ){
									b = false;
									step = 6;
									break;
								}else if( ( roundDetail.getDamageFlags() & 2 ) != 0 ){
									b = true;
								}else{
									b = false;
								}
							}
							if( b ){
								step = 1;
								// The attacker stops 60 px to one side of the first target, chosen
								// by that target's index. For example, a target at index 3 with x
								// 100 gives tx 160. An attacker at x 400 then gets vx of (160 -
								// 400) / 4 = -60, and integer division truncates any remainder.
								byte targetIndex = roundDetail.getTargetIndexes()[0];
								BattleActor enemy2 = NewBattle.getIns().battleMgr.getBattleActorAt( targetIndex );
								int tx = enemy2.getX();
								if( targetIndex < 10 ){
									tx += 60;
								}else{
									tx -= 60;
								}
								
								int vx = ( tx - player.getX() ) / 4;
								int vy = ( enemy2.getY() - player.getY() ) / 4;
								
								player.setMove( vx , vy , tx , enemy2.getY() , 4 );
								
								// Saved so that step 3 can return the attacker to where it
								// started.
								tempX = player.getX();
								tempY = player.getY();
							}else{
								step = 2;
								player.getSprite().setAction( 3 , 64 , null );
								player.setCase( true );
								
								skillAnimiDisplay();
								
								tempX = player.getX();
								tempY = player.getY();
							}
						}
					}else{
						// Same choice as above, made at once because there is no buff damage to
						// wait for.
						if( roundDetail.getDamageFlags() > 0 ){
							if( ( roundDetail.getDamageFlags() & 4 ) != 0 ){
								b = false;
								step = 6;
								break;
							}else if( ( roundDetail.getDamageFlags() & 2 ) != 0 ){
								b = true;
							}else{
								b = false;
							}
						}
						if( b ){
							step = 1;
							byte targetIndex = roundDetail.getTargetIndexes()[0];
							BattleActor enemy2 = NewBattle.getIns().battleMgr.getBattleActorAt( targetIndex );
							int tx = enemy2.getX();
							if( targetIndex < 10 ){
								tx += 60;
							}else{
								tx -= 60;
							}
							
							int vx = ( tx - player.getX() ) / 4;
							int vy = ( enemy2.getY() - player.getY() ) / 4;
							
							player.setMove( vx , vy , tx , enemy2.getY() , 4 );
							
							tempX = player.getX();
							tempY = player.getY();
						}else{
							step = 2;
							player.getSprite().setAction( 3 , 64 , null );
							player.setCase( true );
							
							skillAnimiDisplay();
							
							tempX = player.getX();
							tempY = player.getY();
						}
					}
					break;
				case 1:
					if( player.isMoveOver() ){
						step = 2;
						player.getSprite().setAction( 3 , 64 , null );
						player.setCase( true );
						
						skillAnimiDisplay();
					}
					break;
				case 2:
					// Waits for both the cast animation and every skill sprite before applying
					// damage.
					if( player.isCase() && player.isCastOver() ){
						if( checkSkillAnimiOver() ){
							player.setCase( false );
							
							step = 3;
							
							// Creates the attacker's own damage from the round flags, then queues
							// any extra damage on the attacker.
							Damage.createDamage(roundDetail.getDamageFlags(), player, roundDetail.getDamageParam() );
							
							if( roundDetail.getExtraDamages() != null ){
								for( int i = 0 ; i < roundDetail.getExtraDamages().length ; i++ ){
									Damage damage = new Damage( roundDetail.getExtraDamages()[i] );
									player.addDamage( damage );
									player.setDamageDisplay();
								}
							}
						}
					}
					break;
				case 3:
					// The first pass of step 3 (flag false) creates the damage; later passes wait
					// for it to finish showing.
					if( isOverAttackDamage ){
						b = player.isDisplayerOverDamages();
						if( b ){
							// The attacker is put back and reset once its own numbers are done.
							// The round then also waits until every target's numbers are done.
							player.setX( tempX );
							player.setY( tempY );
							
							player.reset();
							byte[] indexes = roundDetail.getTargetIndexes();
							for( int i = 0 ; i < indexes.length ; i++ ){
								enemy = NewBattle.getIns().battleMgr.getBattleActorAt( indexes[i] );
								if( !enemy.isDisplayerOverDamages() ){
									b = false;
									break;
								}
							}
						}
						if( b ){
							// A counter puts a kind-4 damage carrying damageParam on the counter
							// actor. Counter flag bit 2 sends that actor to its target first;
							// otherwise it casts in place with 32 rather than 64 as the action
							// argument.
							if( roundDetail.hasCounter() ){
								enemy = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getCounterIndex() );
								DamageInfo damageInfo = new DamageInfo();
								damageInfo.reset();
								damageInfo.setKind( 4 );
								damageInfo.setPos( roundDetail.getCounterIndex() );
								damageInfo.setValue( roundDetail.getDamageParam() );
								
								Damage damage = new Damage( damageInfo );
								enemy.addDamage( damage );
								
								enemy.setDamageDisplay();
								
								b = ( (roundDetail.getCounterFlags() & 2)!=0 );
								if( b ){
									step = 4;
									
									BattleActor player2 = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getCounterDamage().getPos() );
									
									int tx = player2.getX();
									// Same 60 px side offset rule as the attacker's approach,
									// keyed on the counter target's index.
									if( roundDetail.getCounterDamage().getPos() < 10 ){
										tx += 60;
									}else{
										tx -= 60;
									}
									int vx = ( tx - enemy.getX() ) / 4;
									int vy = ( player2.getY() - enemy.getY() ) / 4;
									enemy.setMove( vx , vy , tx , player2.getY() , 4 );
									
									tempX = enemy.getX();
									tempY = enemy.getY();
								}else{
									step = 5;
									enemy.getSprite().setAction( 3 , 32 , null );
									enemy.setCase( true );
								}
							}else{
								step = 6;
							}
						}
					}else{
						byte[] indexes = roundDetail.getTargetIndexes();
						for( int i = 0 ; i < indexes.length ; i++ ){
							enemy = NewBattle.getIns().battleMgr.getBattleActorAt( indexes[i] );
							enemy.reset();
							// targetDamages is indexed with the same i as the target indexes, so
							// it must be at least as long.
							short[] roundFlags = roundDetail.getTargetDamages();
							if( roundFlags != null ){
								Damage.createDamage( roundFlags[i], enemy, roundDetail.getDamageParam() );
							}
						}
						
						// Counter damage listed in the round is shown on the actors it names
						// during the same pass.
						if( roundDetail.getCounterDamages() != null ){
							for( int i = 0 ; i < roundDetail.getCounterDamages().length ; i++ ){
								DamageInfo info = roundDetail.getCounterDamages()[i];
								enemy = NewBattle.getIns().battleMgr.getBattleActorAt( info.getPos() );
								Damage damage = new Damage( info );
								enemy.addDamage( damage );
								enemy.setDamageDisplay();
							}
						}
						
						isOverAttackDamage = true;
					}
					break;
				case 4:
					/** 移位攻击 **/
					enemy = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getCounterIndex() );
					if( enemy.isMoveOver() ){
						step = 5;
						enemy.getSprite().setAction( 3 , 64 , null );
						enemy.setCase( true );
					}
					break;
				case 5:
					/** 受击伤害**/
					enemy = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getCounterIndex() );
					// When the counter cast ends, the counter damage is applied to its target and
					// the counter actor goes back home. The round then waits for the numbers of
					// both the round's attacker and the counter actor.
					if( enemy.isCase() && enemy.isCastOver() ){
						enemy.setCase( false );
						
						BattleActor player2 = NewBattle.getIns().battleMgr.getBattleActorAt( roundDetail.getCounterDamage().getPos() );
						
						Damage damage = new Damage( roundDetail.getCounterDamage() );
						player2.setHurt( true );
						player2.addDamage( damage );
						player2.setDamageDisplay();
						
						isOverBeatBackDamage = true;
						
						enemy.setX( tempX );
						enemy.setY( tempY );
						enemy.reset();
					}
					if( isOverBeatBackDamage ){
						b = player.isDisplayerOverDamages();
						if( b ){
							b = enemy.isDisplayerOverDamages();
							if( b ){
								step = 6;
							}
						}
					}
					break;
				case 6:
					// Marks the round finished, after which logic() does nothing.
					isDisplayOver = true;
					break;
			}
		}
	}
	
	public void setDisplay( boolean isDisplay ){
		this.isDisplay = isDisplay;
	}
	
	public void setDisplayOver( boolean isDisplayOver ){
		this.isDisplayOver = isDisplayOver;
	}
	
	public void setOverAttackDamage( boolean isOverAttackDamage ){
		this.isOverAttackDamage = isOverAttackDamage;
	}
	
	public void setOverBeatBackDamage( boolean isOverBeatBackDamage ){
		this.isOverBeatBackDamage = isOverBeatBackDamage;
	}
	
	public void setOverDescBuffDamage( boolean isOverDescBuffDamage ){
		this.isOverDescBuffDamage = isOverDescBuffDamage;
	}
	
	/**
	 * Setting step back to 0 to replay also needs the one-shot flags cleared through their
	 * setters, because logic() never resets them.
	 */
	public void setStep( byte step ){
		this.step = step;
	}
}
