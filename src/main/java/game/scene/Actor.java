/*
 * Drives one scene character. Each logic() tick advances its sprite, steps it toward a target
 * point through move(), then runs ai(). pointerEvent() turns a screen point, from a tap or chosen
 * by ai(), into a bitmask of direction commands plus a world target. getSpeed() splits the 8 pixel
 * step between the two axes, and move() walks a 14x14 foot box against the scene's block test,
 * dropping command bits on collision or arrival. When the command reaches zero, doCommand_NO()
 * idles the sprite and, for the player's own actor, opens the pending NPC, task or other-player
 * view. Actors with type bit 2 or 4 wander near their data position and, once the player is close,
 * enter STATE_BATTLE and send their data in a packet.
 */
package game.scene;

import android.graphics.Canvas;

import model.actor.AccountActor;
import model.actor.ActorInfo;

import com.game.app.GameActivityController;
import com.game.duel.DuelWindow;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;

import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;

import game.data.delegate.AccountActorDelegate;
import game.map.Camera;
import game.res.animi.CSprite;
import game.ui.JJC.Top10View;
import game.ui.menuBar.EveryDayMenuBar;
import game.ui.scene.GameScene;
import game.ui.task.TaskItemClickAction;
import game.ui.task.TaskTip;
import game.ui.view.NpcDialog;
import game.ui.view.OtherPlayerView;
import game.ui.view.SitView;

import java.util.Random;

public class Actor extends BaseActor
{
	/**
	 * Supplies the start position, animation id, name and the type bits that choose the AI branch,
	 * name colour and tap marker.
	 */
	ActorInfo actorData;

	/**
	 * One of STATE_ALIVE, STATE_DEAD or STATE_BATTLE; ai() acts only in STATE_ALIVE, and paint()
	 * hides only STATE_DEAD.
	 */
	private byte state;

	public static final byte STATE_ALIVE = 0;

	public static final byte STATE_DEAD = 1;

	public static final byte STATE_BATTLE = 2;

	private byte tpState;

	public static final byte TP_NO = 0;

	public static final byte TP_YES = 1;

	// command
	public static final byte COMMAND_NO = 0;

	/**
	 * Command values are bit flags, so one horizontal and one vertical flag combine, e.g.
	 * RIGHT|DOWN = 10.
	 */
	public static final byte COMMAND_LEFT = 1;

	public static final byte COMMAND_RIGHT = 2;

	public static final byte COMMAND_UP = 4;

	public static final byte COMMAND_DOWN = 8;

	/**
	 * Current movement bitmask; move() subtracts a flag when that axis is blocked or has no speed,
	 * and the actor stops once it reaches COMMAND_NO.
	 */
	byte command;

	// is point
	boolean isPoint;

	/**
	 * Facing, FACE_LEFT or FACE_RIGHT, set by setCommand() and setDirect().
	 */
	byte direct;

	public static final byte FACE_LEFT = 0;

	public static final byte FACE_RIGHT = 1;

	/**
	 * Pixels per tick along the axis with more distance left; getSpeed() scales the other axis
	 * from it.
	 */
	public static final byte SPEED = 8;

	private byte speedX, speedY;

	/**
	 * Sentinel for no destination; setTargetPos() treats any value at or below it as a stop
	 * request.
	 */
	public static final int NO_TARGET = -100;

	int targetX = NO_TARGET, targetY = NO_TARGET;

	/**
	 * Shared by every actor for wander points.
	 */
	public static Random ran = new Random(System.currentTimeMillis());

	/**
	 * Foot box size: the box tested against blocked pixels spans x-7..x+7 and y-14..y.
	 */
	public static byte BLOCK_W = 14, BLOCK_H = 14;

	/**
	 * ai() lowers waitTime by 100 per call, so 3000 is 30 idle ticks before a wander point is
	 * picked.
	 */
	public static final short WAIT_TIME = 3000;

	private short waitTime;

	/**
	 * Wander centre. For the player's actor, these values are saved to the scene's stand point
	 * when a battle starts, and bornY is then overwritten with the opponent's.
	 */
	public int bornX, bornY;

	/**
	 * Set on the player's actor to the actor it entered battle with.
	 */
	public Actor battleActor;

	/**
	 * One marker sprite shared by all actors, created by the first constructor call.
	 */
	private static CSprite pointSprite;

	/**
	 * With data present, places the actor at the data position, records it as born point and
	 * starts idle action 0. A null actorData leaves the actor at 0,0 with no sprite.
	 */
	public Actor(ActorInfo actorData)
	{
		this.actorData = actorData;
		if (this.actorData != null)
		{
			sprite = new CSprite(this.actorData.getAnimId());
			x = actorData.getX();
			y = actorData.getY();
			bornX = x;
			bornY = y;
			sprite.setAction(0, 0, null);
			sprite.setFlipX(direct != FACE_LEFT);
			sprite.getNewColBox(0);
			// Height of the current collision box, used to place name text and size the hit box in
			// isPointed().
			h = Math.abs(sprite._bBoxNow[3] - sprite._bBoxNow[1]);
			waitTime = WAIT_TIME;
		}

		if (pointSprite == null)
		{
			pointSprite = new CSprite(202);
			pointSprite.setAction(0, 0, null);
		}
	}

	private void ai()
	{
		// Type bit 2 is tested before bit 4, so an actor with both takes only the first branch.
		if (this.state == STATE_ALIVE && (this.actorData.getType() & 2) != 0)
		{
			// Screen coordinates, because pointerEvent() expects them.
			int myX = Scene.getIns().getMyActor().getX() - Camera.instance.left();
			int myY = Scene.getIns().getMyActor().getY() - Camera.instance.top();

			// if close to mainplayer
			if (Scene.getIns().getMyActor().getX() > bornX - 100)
			{

				// Once the player's world x passes 100 pixels left of the born point, idling stops
				// and the actor heads for the player's screen position on every tick.
				waitTime = 0;

				pointerEvent(myX, myY);

				// check is can start battle
				if (myX > x - Camera.instance.left() - 30)
				{
					// Battle starts when the player's screen x exceeds this actor's screen x minus
					// 30, e.g. actor at 200 triggers once the player is past 170, and only if no
					// duel window is open.
					if (!DuelWindow.instance.isActive())
					{
						// Leaving STATE_ALIVE stops both AI branches for this actor.
						state = STATE_BATTLE;

						setCommand(Actor.COMMAND_NO);

						Scene.getIns().getMyActor().setTargetPos(NO_TARGET, NO_TARGET);

						Scene.getIns().getMyActor().battleActor = this;

						Scene.getIns().standX = Scene.getIns().getMyActor().bornX;
						Scene.getIns().standY = Scene.getIns().getMyActor().bornY;
						Scene.getIns().getMyActor().bornY = bornY;
						DuelWindow.phase = 0;

						// send ready and monster info
						WaitOverlay.addRequest((short) 24577, (short) 24578);
						if (actorData.getType() == 4)
						{
							DuelWindow.loseMessagePending = false;
						}
						else
						{
							DuelWindow.loseMessagePending = true;
						}
						Packet p = Packet.create((short) 24577);
						// The flags are cleared and flags 3 set before write(), so the packet carries
						// them.
						actorData.reset();
						actorData.addFlag(3);
						p.write(actorData);
						// The packet already holds the data written after reset() and addFlag(3).
						GameActivityController.getInstance().getInputManager().send(p);

					}
				}
			}
			else
			// move if far
			{
				// Far from the player. With no target, waitTime counts down by 100 per tick and
				// then a wander point is picked. While a target is set, a new point is picked only
				// when waitTime is 0, and waitTime is then held at 1000 until doCommand_NO()
				// resets it.
				if (targetX == NO_TARGET)
				{
					if (waitTime > 0)
					{
						waitTime -= 100;
					}
					else
					{
						waitTime = 0;

						// move around refer to born
						int bornScreenX = bornX - Camera.instance.left();
						int bornScreenY = bornY - Camera.instance.top();

						// Wander point lies 0..99 pixels right of the born point and 50 above to
						// 49 below it, e.g. born screen point (300,200) gives x 300..399, y
						// 150..249.
						myX = bornScreenX
								+ Math.abs(ran.nextInt(100));

						myY = bornScreenY
								+ (Math.abs(ran.nextInt(100)) - 50);
						pointerEvent(myX, myY);
					}
				}
				else if (waitTime == 0)
				{
					waitTime = 1000;

					// move around
					// refer to born
					int bornScreenX = bornX - Camera.instance.left();
					int bornScreenY = bornY - Camera.instance.top();

					myX = bornScreenX
							+ Math.abs(ran.nextInt(100));

					myY = bornScreenY
							+ (Math.abs(ran.nextInt(100)) - 50);
					pointerEvent(myX, myY);
				}
			}
		}
		// check pk condition
		else if (state == STATE_ALIVE
				&& (actorData.getType() & 4) != 0)
		{
			// check here is free
			if (waitTime > 0)
			{
				waitTime -= 100;
			}
			else
			// move
			{
				// Bit 4 actors pick a new destination once per 70 calls (7000 counted down by
				// 100).
				waitTime = 7000;
				int bornScreenX = actorData.getX();
				int bornScreenY = actorData.getY();

				// The range is a quarter of the map width remaining right of the data x. E.g. map
				// 2000, x 400 gives w 400, so target x is 200..599 and y is data y-50..+49,
				// converted to screen by subtracting the camera.
				int w = (GameScene.instance.getGameMap().width() - bornScreenX) / 4;
				// move
				int myX = bornScreenX - w / 2
						+ Math.abs(ran.nextInt(w)) - Camera.instance.left();

				int myY = bornScreenY - 50
						+ Math.abs(ran.nextInt(100)) - Camera.instance.top();
				pointerEvent(myX, myY);
			}

			// check is can start battle for mainplayer close to here
			int meX = Scene.getIns().getMyActor().getX();
			int meY = Scene.getIns().getMyActor().getY();

			if (meX > x - 30 && meX < x + 30 && meY > y - 60 && meY < y + 30)
			{
				if (!DuelWindow.instance.isActive())
				{
					state = STATE_BATTLE;

					setCommand(Actor.COMMAND_NO);

					Scene.getIns().getMyActor().setTargetPos(NO_TARGET, NO_TARGET);

					Scene.getIns().getMyActor().battleActor = this;

					// This branch also stops the player's own movement, and it always clears
					// loseMessagePending.
					Scene.getIns().getMyActor().setCommand(Actor.COMMAND_NO);
					Scene.getIns().standX = Scene.getIns().getMyActor().bornX;
					Scene.getIns().standY = Scene.getIns().getMyActor().bornY;
					Scene.getIns().getMyActor().bornY = bornY;
					DuelWindow.phase = 0;

					// send ready and monster info
					WaitOverlay.addRequest((short) 24577, (short) 24578);
					DuelWindow.loseMessagePending = false;
					Packet p = Packet.create((short) 24577);
					actorData.reset();
					actorData.addFlag(3);
					p.write(actorData);
					GameActivityController.getInstance().getInputManager().send(p);
				}
			}
		}
	}

	/**
	 * Acts only when command is COMMAND_NO. It idles the sprite, clears target and speed, and for
	 * the player's own actor carries out the interaction that walking was heading for.
	 */
	private void doCommand_NO()
	{
		if (command == Actor.COMMAND_NO)
		{
			if (sprite != null)
				sprite.setAction(0, 0, null);
			targetX = NO_TARGET;
			targetY = NO_TARGET;
			// reset wait time
			if ((actorData.getType() & 2) != 0
					&& state == STATE_ALIVE)
				waitTime = WAIT_TIME;
			speedY = 0;
			speedX = 0;
			if (this == Scene.getIns().getMyActor())
			{
				// A pending NPC takes priority over a pending mirror actor; each id is cleared
				// once its view has opened.
				if (Scene.getIns().getTargetNpc() > 0)
				{
					Npc targetNpc = Scene.getIns().getNpcAt(Scene.getIns().getTargetNpc());
					if (targetNpc != null)
					{
						boolean open = false;
						// If the auto task belongs to this NPC, the task tip is shown instead of
						// the dialog; a tip that is already showing is closed before it is
						// refreshed and reopened.
						if (TaskItemClickAction.hasAuto)
						{
							if (TaskItemClickAction.autoTaskID > 0)
							{
								model.task.BattleInfo info = targetNpc.getTaskAt(TaskItemClickAction.autoTaskID);
								if (info != null)
								{
									if (TaskTip.instance.isActive())
									{
										TaskTip.instance.close();
									}
									TaskTip.instance.refresh(info);
									TaskTip.instance.open(true);
									open = true;
								}
							}
						}
						if (!open)
						{
							// open talk
							NpcDialog.instance.refresh(targetNpc);
							NpcDialog.instance.open(true);
						}
						// Target NPC and auto-task state are cleared whichever view opened.
						Scene.getIns().setTargetNpc((short) 0);
						TaskItemClickAction.hasAuto = false;
						TaskItemClickAction.autoTaskID = 0;
					}
				}
				else if (Scene.getIns().targetActor > 0)
				{
					MirrorActor targetActor = Scene.getIns().getMirrorActor(
							Scene.getIns().targetActor);
					if (targetActor != null)
					{
						OtherPlayerView.instance.refresh(targetActor);
						OtherPlayerView.instance.open();
						Scene.getIns().targetActor = 0;
					}
				}
			}
		}
	}

	/**
	 * Gives 8 to the axis with more whole 8-pixel steps and scales the other by distance,
	 * truncated. That axis is raised to 1 if it is still at least 8 away. E.g. p=40, q=100: 5 <
	 * 12, so speedY=8 and speedX=8*40/100=3. With p=10, q=200 the 0 becomes 1.
	 */
	private void getSpeed()
	{
		int p, q;
		p = Math.abs(x - targetX);
		q = Math.abs(y - targetY);

		if (p / SPEED < q / SPEED)
		{
			speedY = SPEED;
			speedX = (byte) (speedY * p / q);
			if (p > SPEED - 1 && speedX <= 0)
				speedX = 1;
		}
		else
		{
			speedX = SPEED;
			speedY = (byte) (speedX * q / p);
			if (q > SPEED - 1 && speedY <= 0)
				speedY = 1;
		}
	}

	public ActorInfo getActorData()
	{
		return actorData;
	}

	public int getBornX()
	{
		return bornX;
	}

	public byte getDirect()
	{
		return direct;
	}

	public int getH()
	{
		return h;
	}

	/**
	 * World position minus the camera's top-left gives the screen position that pointerEvent() and
	 * ai() work in.
	 */
	public int getScreenX()
	{
		return x - Camera.instance.left();
	}

	public int getScreenY()
	{
		return y - Camera.instance.top();
	}

	public byte getState()
	{
		return state;
	}

	public int getTargetX()
	{
		return targetX;
	}

	public int getTargetY()
	{
		return targetY;
	}

	public byte getTpState()
	{
		return tpState;
	}

	@Override
	public int getX()
	{
		return x;
	}

	@Override
	public int getY()
	{
		return y;
	}

	public boolean isAlive()
	{
		// STATE_BATTLE still counts as alive.
		return this.state != STATE_DEAD;
	}

	public boolean isMove()
	{
		return command != COMMAND_NO;
	}

	/**
	 * Per tick: animate, step if any command bit is set, then run AI, so AI sees this tick's new
	 * position.
	 */
	@Override
	public void logic()
	{
		if (sprite != null)
			sprite.nextFrame(0);
		if (command > COMMAND_NO)
		{
			move();
		}
		ai();
	}

	public void move()
	{
		// Speed is recomputed every step from the remaining distance.
		getSpeed();

		// Top-left of the foot box.
		int currentX = x - BLOCK_W / 2;
		int currentY = y - BLOCK_H;

		// move on X cordinator
		// Left
		if ((command & COMMAND_LEFT) != 0)
		{
			// No horizontal speed drops the LEFT flag (value 1).
			if (speedX <= 0)
				--command;
			else
			{
				currentX -= speedX;

				// A blocked left edge snaps to 1 pixel past the next 16-pixel boundary, e.g.
				// currentX 37 becomes 37-5+16+1=49; a negative x clamps to 0.
				if (Scene.getIns().isBlockByPixel(currentX, currentY)
						|| Scene.getIns().isBlockByPixel(currentX,
								currentY + BLOCK_H))
				{
					if (currentX < 0)
						currentX = 0;
					else
						currentX = currentX - currentX % 16 + 16 + 1;

					--command; // cancel run left
				}
			}
		}
		// Right
		else if ((command & COMMAND_RIGHT) != 0)
		{
			if (speedX > 0)
			{
				currentX += speedX;

				if (Scene.getIns()
						.isBlockByPixel(currentX + BLOCK_W, currentY)
						|| Scene.getIns().isBlockByPixel(
								currentX + BLOCK_W, currentY + BLOCK_H))
				{
					// The right edge is placed 1 pixel before its 16-pixel boundary, e.g. currentX
					// 40 gives right edge 54, snapped to 47, so currentX becomes 33.
					currentX = currentX + BLOCK_W
							- (currentX + BLOCK_W) % 16 - 1 - BLOCK_W;

					command -= 2; // cancel run right
				}
			}
			else
				command -= 2;
		}

		// move on Y cordinator
		if ((command & COMMAND_UP) != 0)
		{
			if (speedY > 0)
			{
				currentY -= speedY;

				// Vertical checks use the x already adjusted above. They snap like the horizontal
				// ones: up moves the top edge past the boundary, and down puts the bottom edge 1
				// pixel above it.
				if (Scene.getIns().isBlockByPixel(currentX, currentY)
						|| Scene.getIns().isBlockByPixel(currentX + BLOCK_W,
								currentY))
				{
					if (currentY < 0)
						currentY = 0;
					else
						currentY = currentY - currentY % 16 + 16 + 1;

					command -= 4; // cancel run up
				}
			}
			else
				command -= 4;
		}
		else if ((command & COMMAND_DOWN) != 0)
		{
			if (speedY > 0)
			{
				currentY += speedY;

				if (Scene.getIns().isBlockByPixel(currentX, currentY + BLOCK_H)
						|| Scene.getIns().isBlockByPixel(currentX + BLOCK_W,
								currentY + BLOCK_H))
				{
					currentY = currentY + BLOCK_H
							- (currentY + BLOCK_H) % 16 - 1 - BLOCK_H;

					command -= 8; // cancel run down
				}
			}
			else
				command -= 8;
		}

		x = currentX + BLOCK_W / 2;
		y = currentY + BLOCK_H;

		// Arrival means within 14 pixels of the target on both axes.
		if (x > targetX - 15 && x < targetX + 15 && y > targetY - 15
				&& y < targetY + 15)
		{
			command = COMMAND_NO;
		}

		// if close to npc
		if (this == Scene.getIns().getMyActor())
		{
			// Walking the player's actor to within 49 pixels of the NPC whose dialog is open
			// closes that dialog.
			if (NpcDialog.instance.isActive())
			{
				int npcX = NpcDialog.instance.getNpc().x;
				int npcY = NpcDialog.instance.getNpc().y;
				if (x > npcX - 50 && x < npcX + 50 && y > npcY - 50 && y < npcY + 50)
				{
					NpcDialog.instance.close();
				}
			}
		}

		// deal the command if COMMAND_NO
		doCommand_NO();
	}

	@Override
	public void paint(Canvas g, int subX, int subY)
	{
		if (!isAlive())
			return;

		int x = this.x - subX;
		int y = this.y - subY;

		// paint point sign

		if ((actorData.getType() & 1) != 0)
		{
			// The marker shows only for a type bit 1 actor that is the player's own, with a
			// positive target and isPoint set; it advances a frame only while drawn.
			if (targetX > 0 && targetY > 0)
			{
				// 如果是我自己，且有移动的命令，则显示点击位置显示标记
				if (this == Scene.getIns().getMyActor())
				{
					// draw point position
					if (isPoint)
					{
						pointSprite.paint(g, targetX - subX, targetY
								- subY, 0, 0, null);
						pointSprite.nextFrame(0);
					}

				}
			}
		}

		// paint movable
		if (sprite != null)
			sprite.paint(g, x, y, 0, 0, null);

		if (actorData.getName() != null)
		{
			// show title and name
			AccountActor ac = AccountActorDelegate.instance.mAccountActor();
			// Text stacks upward from 5 pixels above the sprite's height: title, then name 20
			// higher, then rank 23 above the name.
			int textY = y - h - 5;
			int textColor;
			// Type bit 1 actors get green names and take title and ranking from
			// AccountActorDelegate's account actor; other actors get red names.
			if ((actorData.getType() & 1) != 0)
			{
				// show title
				if (ac.getTitleId() > 0)
				{
					TextDrawer.drawOutlinedText(g, "[" + ac.getTitle() + "]", x, textY, HAlign.Center,
							VAlign.Bottom, 0xFF000000, 0xFFFE80FD, 18);
					textY = textY - 20;
				}
				textColor = 0xFF12FF00;
			}
			else
			{
				textColor = 0xFFFF0000;
			}

			// draw name
			TextDrawer.drawOutlinedText(g, actorData.getName(), x, textY, HAlign.Center,
					VAlign.Bottom, 0xFF000000, textColor, 18);
			textY = textY - 23;

			// players alway can see this record
			if ((actorData.getType() & 1) != 0 && ac.getRanking() > 0 && ac.getRanking() < 11)
			{
				// string color
				int textColor1 = 0xFF032A72;
				int textColor2 = 0xFF03F7FF;

				TextDrawer.drawOutlinedText(g, Top10View.TOP_10[ac.getRanking() - 1], x, textY,
						HAlign.Center, VAlign.Bottom, textColor1, textColor2, 18);
			}
		}

		if (this == Scene.getIns().getMyActor())
		{
			Scene.getIns().paintReward(g, x);
		}

	}

	/**
	 * Converts a screen point into direction flags with a 10 pixel dead zone around the actor's
	 * screen position. E.g. 30 right and 5 below gives RIGHT; 30 right and 20 below gives
	 * RIGHT|DOWN.
	 */
	public void pointerEvent(int screenX, int screenY)
	{
		int offset = 10;

		// judge direction
		int myX = getX() - Camera.instance.left();
		int myY = getY() - Camera.instance.top();

		int directon = Actor.COMMAND_NO;

		// Right
		if (screenX > myX + offset)
		{
			directon = Actor.COMMAND_RIGHT;

			// Down
			if (screenY > myY + offset)
				directon |= Actor.COMMAND_DOWN;
			// Up
			else if (screenY < myY - offset)
				directon |= Actor.COMMAND_UP;
		}
		// Left
		else if (screenX < myX - offset)
		{
			directon = Actor.COMMAND_LEFT;

			// down
			if (screenY > myY + offset)
				directon |= Actor.COMMAND_DOWN;
			// Up
			else if (screenY < myY - offset)
			{
				directon |= Actor.COMMAND_UP;
			}
		}
		// center
		else
		{
			// Down
			if (screenY > myY + offset)
				directon = Actor.COMMAND_DOWN;
			// Up
			else if (screenY < myY - offset)
				directon = Actor.COMMAND_UP;
		}

		// set direction
		setCommand((byte) directon);

		// set pos, hit scene
		if (directon > Actor.COMMAND_NO)
		{
			// set target pos
			this.setTargetPos(Camera.instance.left() + screenX, Camera.instance
					.top()
					+ screenY);
			// The world target above is the screen point plus the camera origin; isPoint lets
			// paint() draw the marker there.
			isPoint = true;
			// clear sit status
			if (this == Scene.getIns().getMyActor())
			{
				// clear auto task
				TaskItemClickAction.hasAuto = false;
				// Any move of the player's own actor cancels the auto task, hides the sit view and
				// closes EveryDayMenuBar.
				TaskItemClickAction.autoTaskID = 0;
				if (MainHud.instance.containsChild(SitView.instance) && SitView.instance.isVisible())
				{
					MainHud.setSitVisible(false);
				}
				if (EveryDayMenuBar.instance.isActive())
				{
					EveryDayMenuBar.instance.close();
				}
			}

		}
		else
		{
			// Inside the dead zone on both axes the command is already COMMAND_NO, so
			// doCommand_NO() stops the actor at once and may open a pending view.
			isPoint = false;
			doCommand_NO();
		}

	}

	public void resetCommand()
	{
		command = COMMAND_NO;
	}

	public void setActorData(ActorInfo actorData)
	{
		this.actorData = actorData;
	}

	public void setBornX(int bornX)
	{
		this.bornX = bornX;
	}

	/**
	 * The whole command becomes commandA, which is ORed in at the end. The branches only choose
	 * facing and animation, and horizontal flags take precedence: LEFT|DOWN faces left with walk
	 * action 1. COMMAND_NO sets idle action 0 and clears the target.
	 */
	public void setCommand(byte commandA)
	{
		command = COMMAND_NO;
		if ((commandA & COMMAND_LEFT) != 0) // Left
		{
			if ((command & COMMAND_RIGHT) != 0)
			{
				command -= COMMAND_RIGHT;
			}
			direct = FACE_LEFT;
			if (sprite != null)
			{
				sprite.setFlipX(direct == FACE_LEFT);
				if (sprite.m_nAction != 1)
				{
					sprite.setAction(1, 0, null);
				}
			}
		}
		else if ((commandA & COMMAND_RIGHT) != 0) // only Right
		{
			if ((command & COMMAND_LEFT) != 0)
			{
				command -= COMMAND_LEFT;
			}
			direct = FACE_RIGHT;
			if (sprite != null)
			{
				sprite.setFlipX(direct == FACE_LEFT);
				if (sprite.m_nAction != 1)
				{
					sprite.setAction(1, 0, null);
				}
			}
		}
		else if ((commandA & COMMAND_UP) != 0) // only go up
		{
			if ((command & COMMAND_DOWN) != 0)
			{
				command -= COMMAND_DOWN;
			}
			if (sprite != null && sprite.m_nAction != 1)
				sprite.setAction(1, 0, null);
		}
		else if ((commandA & COMMAND_DOWN) != 0) // only go down
		{
			if ((command & COMMAND_UP) != 0)
			{
				command -= COMMAND_UP;
			}
			if (sprite != null && sprite.m_nAction != 1)
				sprite.setAction(1, 0, null);
		}
		else if (commandA == COMMAND_NO) // no
		{
			command = COMMAND_NO;
			if (sprite != null)
				sprite.setAction(0, 0, null);
			targetX = NO_TARGET;
			targetY = NO_TARGET;
		}

		command |= commandA;
	}

	public void setDirect(byte direct)
	{
		this.direct = direct;
		if (sprite != null)
			sprite.setFlipX(this.direct != FACE_LEFT);
	}

	public void setState(byte state)
	{
		this.state = state;
	}

	/**
	 * A target above NO_TARGET refreshes speed. NO_TARGET or lower goes through
	 * setCommand(COMMAND_NO), which resets both targets to NO_TARGET.
	 */
	public void setTargetPos(int targetX, int targetY)
	{
		this.targetX = targetX;
		this.targetY = targetY;
		if (this.targetX > NO_TARGET)
		{
			getSpeed();
		}
		else
		{
			setCommand(Actor.COMMAND_NO);
		}
	}

	public void setTpState(byte tpState)
	{
		this.tpState = tpState;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

}
