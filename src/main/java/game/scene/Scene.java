/*
 * Single shared map-scene widget. It stores the current map data and scene state in static fields,
 * and hands drawing and per-frame updates to GameScene and GameRoles. Touch input becomes movement
 * targets for the player's actor. Each update checks whether the actor stands on a teleport point
 * and, once per arrival, sends a teleport request. netAction is the one route for packets: it
 * sends outgoing codes through the input manager and decodes incoming map sync, NPC, battle and
 * reward packets. initlized must set curMapData before update, the sync action or netAction read
 * it.
 */
package game.scene;

import android.graphics.Canvas;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.event.touch.TouchEvent;
import app.core.net.Packet;
import app.timer.TaskTimer;
import app.ui.widget.Window;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.Widget;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.actor.NpcActor;
import proto.actor.NpcUpdate;
import data.battle.BattleRecord;
import model.reward.MapRewardData;
import model.map.JumpTarget;
import model.map.MapData;
import proto.map.TeleportData;

import com.game.app.GameActivityController;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;

import game.data.delegate.AccountActorDelegate;
import game.map.Camera;
import game.map.GameMap;
import game.res.animi.CSprite;
import game.ui.boss.BossViewWnd;
import game.ui.map.MapInitView;
import game.ui.map.MapListScreen;
import game.ui.map.MapRewardScreen;
import game.ui.scene.GameRoles;
import game.ui.scene.GameScene;
import game.ui.task.ScreenTaskView;
import game.ui.view.NpcDialog;

import java.util.ArrayList;
import java.util.Iterator;

public final class Scene extends Widget implements ClickAction {
	public static final byte STATE_GAME = 0;
	public static final byte STATE_BATTLE = 1;
	public static final byte MAX_MIRROR = 40;
	private static Scene instance;
	/**
	 * Static and shared by all code that reads the scene, and replaced on each call to initlized.
	 */
	public static MapData curMapData;// 当前地图数据
	public static byte state;
	public static boolean isShowMirror = true;
	public JumpTarget curJumpMap;
	public ArrayList rewardList = new ArrayList();
	public Actor myActor;
	public int standX, standY;
	public static TaskTimer syncTimer;
	/**
	 * Set by autoMove to the NPC the player is sent walking towards, and read back through
	 * getTargetNpc.
	 */
	private short targetNpc = 0;
	int targetActor = 0;
	public ArrayList cityWndList = new ArrayList();

	private Scene() {
	}

	/**
	 * Creates the single instance on first call.
	 */
	public static Scene getIns() {
		if (instance == null) {
			instance = new Scene();
		}
		return instance;
	}

	private void recMapSync(AccountActor[] actors) {
		GameRoles.instance.recMapSync(actors);
	}

	/**
	 * Floating text entry. It starts half the player's height above the given y, and paintReward
	 * moves it up and decides when it is shown.
	 */
	private class Notice {
		String text;
		int y;
		boolean show;

		Notice(String text, int py) {
			this.text = text;
			// Reads myActor, so a notice can only be built once the player's actor exists.
			this.y = py - (myActor.h / 2);
		}
	}

	public final void addNotice(String notice) {
		// Notices are dropped, not queued, while MainHud is inactive or hidden.
		if (MainHud.instance.isActive() && MainHud.instance.isVisible()) {
			rewardList.add(new Notice(notice, Scene.getIns().getMyY()));
		}
	}

	public final void addWindow(Window win) {
		// Compares by identity, so adding the same window twice keeps one entry. The list is the
		// set of windows the teleport code in update leaves open.
		for (Iterator cycIter = cityWndList.iterator(); cycIter.hasNext();) {
			Window trvWin = (Window) cycIter.next();
			if (trvWin == win)
				return;
		}
		cityWndList.add(win);
	}

	/**
	 * 自动寻路
	 */
	public final void autoMove() {
		if (curJumpMap != null) {
			short mapID = curJumpMap.getMapId();
			// A target for another map is kept, so a later call can use it once that map is
			// loaded.
			if (curMapData.getMapId() != mapID) {
				return;
			}
			if (curJumpMap.getTaskMapId() > 0) {
				// Walks to teleport point 0, turned into screen coordinates by subtracting the
				// camera origin, the same space touch positions use.
				short[] movePos = GameScene.instance.getGameMap().getTp(0);
				myActor.pointerEvent(movePos[0] - Camera.instance.left(),
						movePos[1] - Camera.instance.top());
				MapListScreen.instance.setTaskMapID(curJumpMap.getTaskMapId());
			} else if (curJumpMap.getNpcId() > 0) {
				Npc npc = getNpcAt(curJumpMap.getNpcId());
				int npcAtX = npc.x - Camera.instance.left();
				int npcAtY = npc.y - Camera.instance.top();
				targetNpc = npc.getActorData().getNpcId();
				myActor.pointerEvent(npcAtX, npcAtY);
			}
			// Cleared so the walk is requested only once.
			curJumpMap = null;
		}
	}

	@Override
	public final void execute(BaseEvent event) {
		TouchEvent te = (TouchEvent) event;
		int ax = te.x;
		int ay = te.y;
		if (state == STATE_GAME) {
			// On map type 3 touches only move the hero through BossViewWnd, and are dropped when
			// it is inactive.
			if (GameScene.instance.getMapData().getMapType() == 3) {
				if (BossViewWnd.instance.isActive()) {
					BossViewWnd.instance.heroMove(ax, ay);
				}
			} else {
				if (ScreenTaskView.instance.isActive()) {
					ScreenTaskView.instance.loseFocus();
				}
				// Targets above y 254 are pushed to y 270. For example, a tap at y 100 walks to y
				// 270, while y 254 is kept.
				if (ay < 254) {
					ay = 270;
				}
				GameRoles.instance.pointEvent(te);
				myActor.pointerEvent(ax, ay);
			}
		}
		// Consumed in every state, so the touch never reaches later handlers.
		event.consume();
	}

	public final void free() {
		GameScene.instance.destroy(false);
	}

	public final ActorInfo getGameActorAt(int gid) {
		ActorInfo actor;
		ActorInfo[] actors = AccountActorDelegate.instance.mAccountActor()
				.getActors();
		// Linear search over the account's actors, returning null when no id matches.
		for (int ii = 0; ii < actors.length; ii++) {
			if (actors[ii].getId() == gid) {
				actor = actors[ii];
				return actor;
			}
		}
		return null;
	}

	public final GameMap getMapInfo() {
		return GameScene.instance.getGameMap();
	}

	public final MirrorActor getMirrorActor(int basePos) {
		return GameRoles.instance.getMirrorActor(basePos);
	}

	public final Actor getMyActor() {
		return myActor;
	}

	public final int getMyY() {
		return myActor.y;
	}

	public final NpcActor getNpcActorAt(short nid) {
		return GameRoles.instance.getNpcActorAt(nid);
	}

	public final Npc getNpcAt(short nid) {
		return GameRoles.instance.getNpcAt(nid);
	}

	public final byte getState() {
		return state;
	}

	/**
	 * Each call builds a new action. It sends the player's position only on map types 0 or 3 and
	 * only while the actor is moving. Coordinates are cast to short, and the packet goes through
	 * netAction, which sends code 12295 on.
	 */
	public final ClickAction getSyncAction() {
		return new ClickAction() {
			@Override
			public void execute(BaseEvent te) {
				if (curMapData != null) {
					if (curMapData.getMapType() == 0
							|| curMapData.getMapType() == 3) {
						if (myActor.isMove()) {
							Packet packet = Packet.create((short) 12295);
							ActorInfo actor = new ActorInfo();
							actor.setX((short) myActor.getX());
							actor.setY((short) myActor.getY());
							actor.setFlags(3073);
							packet.write(actor);
							NetEvent netEvent = new NetEvent(packet);
							Scene.getIns().netAction.execute(netEvent);
						}
					}
				}
			}
		};
	}

	public final short getTargetNpc() {
		return targetNpc;
	}

	public final void initActors() {
		GameRoles.instance.rolesInitlized();
	}

	public final void initCamera() {
		Camera.instance.setTo(myActor.getX(), myActor.getY());
	}

	public final void initlized(MapData data) {
		// Old notices are cleared before the new map data is stored and handed to GameScene.
		rewardList.clear();
		Scene.curMapData = data;
		GameScene.instance.mapInitlized(data);
	}

	public final boolean isBlock(int tx, int ty) {
		return GameScene.instance.getGameMap().isBlock(tx, ty);
	}

	public final boolean isBlockByPixel(int px, int py) {
		return GameScene.instance.getGameMap().isBlockByPixel(px, py);
	}

	@Override
	public final void onDraw(Canvas canvas, Component comp) {
		if (state == STATE_GAME) {
			GameScene.instance.paint(canvas);
			GameRoles.instance.paint(canvas);
			// The sprite is drawn 150 px from the right edge at half the screen height. Every draw
			// that lands on its last frame adds one to goShowCount, and at 15 the sprite is freed.
			if (goSprite != null) {
				goSprite.paint(canvas, GameActivityController.getInstance()
						.getWidth() - 150, GameActivityController
						.getInstance().getHeight() / 2, 0, 0, null);
				goSprite.nextFrame(0);
				if (goShowCount < 15) {
					if (goSprite.m_nCurFrame == goSprite.getNumAFrame() - 1) {
						goShowCount++;
					}
				} else {
					setCSpriteShow(false);
				}
			}
		}
	}

	/**
	 * 显示奖励缓停
	 */
	public final void paintReward(Canvas canvas, int xPos) {
		// Runs backwards so removals do not shift entries not yet visited. A notice goes once it
		// reaches 60 px above the player's head.
		for (int ii = rewardList.size() - 1; ii >= 0; ii--) {
			Notice notice = (Notice) rewardList.get(ii);
			if (notice.y <= (myActor.y - myActor.h - 60)) {
				notice.y -= 5;
				rewardList.remove(ii);
			}
		}
		int size = rewardList.size();
		// The first notice shows at once. Shown notices rise 3 px per call until the limit, and
		// the next one appears when the gap passes 25 px, so notices stagger. With y=300 and h=80
		// a notice starts at 260, stops at 158 after 34 calls, and is removed on the next call.
		for (int ii = 0; ii < size; ii++) {
			Notice notice = (Notice) rewardList.get(ii);
			if (!notice.show) {
				if (ii == 0) {
					notice.show = true;
				}
			} else {
				if (notice.y > (myActor.y - myActor.h - 60)) {
					notice.y -= 3;
				}
				if (ii < size - 1) {
					Notice nextNotice = (Notice) rewardList.get(ii + 1);
					if (!nextNotice.show && nextNotice.y - notice.y > 25) {
						nextNotice.show = true;
					}
				}
				TextDrawer.drawOutlinedText(canvas, notice.text, xPos,
						notice.y, HAlign.Center, VAlign.Top, -16777216,
						-45568, 20);
			}
		}
	}

	private CSprite goSprite;
	private byte goShowCount;

	public final void setCSpriteShow(boolean show) {
		if (show) {
			// Showing again keeps an existing sprite and only restarts the count, while hiding
			// frees it.
			if (goSprite == null) {
				goSprite = new CSprite(312);
				goSprite.setAction(0, 0, null);
			}
			goShowCount = 0;
		} else {
			if (goSprite != null) {
				goSprite.free();
				goSprite = null;
			}
			goShowCount = 0;
		}
	}

	/**
	 * 显示/隐藏镜像
	 */
	public final void setMirrorVisible(boolean visible) {
		GameRoles.instance.setMirrorVisible(visible);
	}

	public final void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public final void setState(byte st) {
		state = st;
	}

	public final void setTargetActor(int actorID) {
		targetActor = actorID;
	}

	public final void setTargetNpc(short npcId) {
		targetNpc = npcId;
	}

	@Override
	public final void update() {
		super.update();
		if (state == STATE_GAME) {
			GameRoles.instance.update();
			if (myActor != null) {
				GameScene.instance.moveCamera(myActor.getX(), myActor.getY(),
						myActor.getDirect());
				// Teleport checks pause while a server request is awaited.
				if (!WaitOverlay.isWaiting()) {
					// State 0 means ready. After a request the state becomes 1, so standing on the
					// same point sends nothing more. It only returns to 0 once the actor leaves
					// every teleport area, when the check gives -1.
					if (myActor.getTpState() == 0) {
						byte jumpAt = GameScene.instance.getGameMap()
								.isCollidesWithTp(myActor.getX(),
										myActor.getY());
						if (jumpAt >= 0) {
							// Closes every mid-layer window and every low-layer window except
							// those in cityWndList before the map list opens. The request then
							// carries the current map id and the teleport id at the collided
							// index.
							UiRoot.getInstance().getMidLayer().closeAll();
							UiRoot.getInstance().getLowLayer()
									.closeExcept(getIns().cityWndList);
							MapListScreen.instance.open(true);
							WaitOverlay.addRequest((short) 12291,
									(short) 12292);
							Packet packet = Packet.create((short) 12291);
							TeleportData tp = new TeleportData();
							tp.writeMapId(curMapData.getMapId());
							tp.setTarget(curMapData.getTpIds()[jumpAt]);
							tp.finish();
							packet.write(tp);
							NetEvent netEvent = new NetEvent(packet);
							Scene.getIns().netAction.execute(netEvent);
							myActor.setTpState((byte) 1);
						}
					} else {
						int tp = GameScene.instance.getGameMap()
								.isCollidesWithTp(myActor.getX(),
										myActor.getY());
						if (tp == -1) {
							myActor.setTpState((byte) 0);
						}
					}
				}
			}
		}
	}

	public ClickAction resetPosAction = new ClickAction() {
		@Override
		public void execute(BaseEvent te) {
			// Only X goes back to standX, while the camera is moved to the born position.
			myActor.setX(standX);
			myActor.bornX = standX;
			Camera.instance.setTo(myActor.bornX, myActor.bornY);
			myActor.battleActor.setState((byte) 0);
			te.consume();
		}
	};
	public ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent te) {
			NetEvent netEvent = (NetEvent) te;
			// Codes 8224, 12291, 12295 and 24577 are outgoing and passed to the input manager. The
			// other cases decode incoming packets.
			switch (netEvent.packet.getCode()) {
			case 8224:
			case 12291:
			case 12295:
			case 24577: {
				GameActivityController.getInstance().getInputManager()
						.send(netEvent.packet);
			}
				break;
			case 12296: {// 地图角色信息同步
				// Sync packets that arrive during a map switch are consumed unread.
				if (MapInitView.instance.isActive()) {// 如果当前为地图切换状态
					te.consume();
					return;
				}
				// Only map types 0 and 3 accept mirror sync. Other types skip to the final
				// consume.
				if (!(curMapData.getMapType() == 0 || curMapData.getMapType() == 3))
					break;
				MapData map = new MapData();
				netEvent.packet.read(map);
				AccountActor[] actors = map.getMirrors();
				GameRoles.instance.recMapSync(actors);
			}
				break;
			case 12297: {// Npc信息更新
				NpcUpdate update = new NpcUpdate();
				netEvent.packet.read(update);
				short npcID = update.getNpcId();
				Npc npc = getNpcAt(npcID);
				if (npc != null) {
					npc.updateNpc(update);
				}
				// Refreshes the NPC dialog only when it shows the same NPC id as the update.
				if (npc != null && NpcDialog.instance.isActive()) {
					int curNpcID = NpcDialog.instance.getNpc().getActorData().getNpcId();
					int updateNpcID = npc.getActorData().getNpcId();
					if (curNpcID == updateNpcID) {
						NpcDialog.instance.setNpc(npc);
						NpcDialog.instance.refreshTask();
						NpcDialog.instance.refreshFunction();
						NpcDialog.instance.resetHeight();
					}
				}
			}
				break;
			case 24578: {
				BattleRecord record = new BattleRecord();
				netEvent.packet.read(record);
				MainHud.instance.dispatchStateEvent(record);
			}
				break;
			case 24580: {
				MapRewardData reward = new MapRewardData();
				netEvent.packet.read(reward);
				MapRewardScreen.instance.setMapReward(reward);
			}
				break;
			}
			// Every handled or unknown code ends consumed here, and the early return above
			// consumes too.
			te.consume();
		}
	};
}
