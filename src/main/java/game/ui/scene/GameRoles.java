/*
 * Keeps one shared list of the actors on the current map: the player, the map's other actors, NPCs
 * and mirror actors. rolesInitlized rebuilds the list from GameScene's map data, and recMapSync
 * later adds, moves or removes mirror actors from sync records. Each frame, update runs every
 * actor's logic, and paint re-sorts the list by y before drawing it with the camera offset.
 * pointEvent hit-tests the list in its current order. rolesInitlized needs GameScene.mapInitlized
 * to have run first, because it reads that map and its teleports.
 */
package game.ui.scene;

import android.graphics.Canvas;

import model.map.MapData;
import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.actor.NpcActor;

import app.event.touch.TouchEvent;

import game.data.delegate.AccountActorDelegate;
import game.map.Camera;
import game.scene.Actor;
import game.scene.BaseActor;
import game.scene.MirrorActor;
import game.scene.Npc;
import game.scene.Scene;

import java.util.concurrent.CopyOnWriteArrayList;

public class GameRoles {
    /**
     * Eagerly created singleton; the private constructor means this is the only list of roles.
     */
    public static GameRoles instance = new GameRoles();
    /**
     * A CopyOnWriteArrayList lets removeActor remove from the list while a for-each runs over a
     * snapshot, so no ConcurrentModificationException is thrown; each set in sort copies the
     * backing array.
     */
    private CopyOnWriteArrayList<BaseActor> actorList = new CopyOnWriteArrayList<>();
    /**
     * Counts only the mirrors added by rolesInitlized; recMapSync neither reads nor updates it.
     */
    private byte curMirrorCount;
    private static final byte MAX_MIRROR = 30;

    private GameRoles() {

    }

    /**
     * Removes the first mirror whose data id matches and stops; when none matches, nothing
     * changes, and non-mirror actors are never removed here.
     */
    private void removeActor(int actorIdentifier) {
        for (BaseActor actor : actorList) {
            if (actor instanceof MirrorActor && ((MirrorActor) actor).getMirrorData().getId() == actorIdentifier) {
                actorList.remove(actor);
                break;
            }
        }
    }

    /**
     * Bubble sort by ascending y, so actors higher on screen are painted first and lower ones
     * overlap them. For example, ys of 300 then 120 are swapped to 120 then 300. Equal ys keep
     * their order because the test is strictly greater, and any exception leaves the list partly
     * sorted.
     */
    private void sort() {
        try {
            if (actorList != null && actorList.size() > 1) {
                for (int j = 0; j < actorList.size(); j++) {
                    for (int i = 0; i < actorList.size() - j - 1; i++) {
                        BaseActor actorA = actorList.get(i);
                        BaseActor actorB = actorList.get(i + 1);
                        if (actorA != null && actorB != null) {
                            int actorAY = actorA.getY();
                            int actorBY = actorB.getY();
                            if (actorAY > actorBY) {
                                actorList.set(i, actorB);
                                actorList.set(i + 1, actorA);
                            }
                        } else {
                            i--;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Linear search for the first mirror with this data id; returns null when there is none.
     */
    public MirrorActor getMirrorActor(int actorId) {
        MirrorActor targetMirror = null;

        for (BaseActor actor : actorList) {
            if (actor instanceof MirrorActor && ((MirrorActor) actor).getMirrorData().getId() == actorId) {
                targetMirror = (MirrorActor) actor;
                break;
            }
        }

        return targetMirror;
    }

    /**
     * Returns the data of the first Npc whose npc id equals itemId, or null; getNpcAt below does
     * the same search but returns the Npc itself.
     */
    public NpcActor getNpcActorAt(short itemId) {
        NpcActor targetNpcActor = null;

        for (BaseActor actor : actorList) {
            if (actor instanceof Npc) {
                Npc npc = (Npc) actor;
                if (npc.getActorData().getNpcId() == itemId) {
                    targetNpcActor = npc.getActorData();
                    break;
                }
            }
        }

        return targetNpcActor;
    }

    public Npc getNpcAt(short itemId) {
        Npc targetNpc = null;

        for (BaseActor actor : actorList) {
            if (actor instanceof Npc) {
                Npc npc = (Npc) actor;
                if (npc.getActorData().getNpcId() == itemId) {
                    targetNpc = npc;
                    break;
                }
            }
        }

        return targetNpc;
    }

    /**
     * True as soon as any actor in the list uses this sprite animation id; false for an empty
     * list.
     */
    public boolean isSampleAppearance(int appearanceId) {
        boolean isSample = false;

        for (BaseActor actor : actorList) {
            if (actor.getSpriteAnimiID() == appearanceId) {
                isSample = true;
                break;
            }
        }

        return isSample;
    }

    /**
     * Re-sorts on every frame, so actors that moved in logic are drawn in the right depth order.
     */
    public void paint(Canvas g) {
        int cameraX = Camera.instance.left();
        int cameraY = Camera.instance.top();
        sort();
        for (BaseActor actor : actorList) {
            if (actor != null) {
                actor.paint(g, cameraX, cameraY);
            }
        }
    }

    /**
     * Tests actors in list order, which after a paint is ascending y, and the first hit wins. An
     * NPC hit sets the scene's target NPC. A mirror is only clickable while Scene.isShowMirror is
     * set, and then it sets the target actor. Returns true when a target was set.
     */
    public boolean pointEvent(TouchEvent e) {
        int touchX = e.x;
        int touchY = e.y;
        int cameraX = Camera.instance.left();
        int cameraY = Camera.instance.top();
        Npc npc;
        boolean handled = false;
        int size = actorList.size();
        for (int i = 0; i < size; i++) {
            BaseActor actor = actorList.get(i);
            if (actor instanceof Npc) {//处理NPC点击
                npc = (Npc) actor;
                if (npc.isPointed(touchX, touchY, cameraX, cameraY)) {
                    int x = npc.getX();
                    int y = npc.getY();
                    Scene.getIns().setTargetNpc(npc.getActorData().getNpcId());
                    handled = true;
                    break;
                }
            } else if (actor instanceof MirrorActor) {//处理镜像交互点击
                if (Scene.isShowMirror) {
                    MirrorActor mirror = (MirrorActor) actor;
                    if (mirror.getActor().isPointed(touchX, touchY, cameraX, cameraY)) {
                        int x = mirror.getX();
                        int y = mirror.getY();
                        Scene.getIns().setTargetActor(mirror.getMirrorData().getId());
                        handled = true;
                        break;
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Sync type -1 removes a mirror, 0 moves an existing one and 1 adds a new one; null entries
     * and other types are ignored.
     */
    public void recMapSync(AccountActor[] syncDatas) {
        AccountActor syncData;
        for (int i = 0; i < syncDatas.length; i++) {
            syncData = syncDatas[i];
            if (syncData != null) {
                switch (syncData.getSyncType()) {
                    case -1:
                        removeActor(syncData.getId());
                        break;
                    case 0:
                        MirrorActor mirrorActor = getMirrorActor(syncData.getId());
                        if (mirrorActor != null) {
                            ActorInfo data = syncData.getActors()[0];
                            // Converts the first ActorInfo's world position to screen position by
                            // subtracting the camera origin; for example, x 900 with camera left
                            // 400 passes 500.
                            mirrorActor.getActor().pointerEvent(data.getX() - Camera.instance.left(), data.getY() - Camera.instance.top());
                        }
                        break;
                    case 1:
                        // The mirror is built before the duplicate check and dropped when this id
                        // already exists or the limit below is reached.
                        MirrorActor mirror = new MirrorActor(syncData);
                        if (getMirrorActor(syncData.getId()) == null) {
                            int count = 0;
                            for (BaseActor actor : actorList) {
                                count = actor instanceof MirrorActor ? count + 1 : count;
                            }
                            // Counts the mirrors in the list on every add and caps them at 20,
                            // separately from the MAX_MIRROR cap used at map init.
                            if (count < 20) {
                                this.actorList.add(mirror);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets state 1 on only the first Actor whose data type is 4.
     */
    public void rmvBoss() {
        for (BaseActor actor : actorList) {
            if (!(actor instanceof Actor))
                continue;
            Actor actorRole = (Actor) actor;
            if (actorRole.getActorData().getType() == 4) {
                actorRole.setState((byte) 1);
                break;
            }
        }
    }

    /**
     * Frees and clears the old actors, then adds the player first, then map actors facing
     * direction 1, then NPCs, then up to MAX_MIRROR mirrors, and finally sorts by y.
     */
    public void rolesInitlized() {
        for (BaseActor actor : actorList) {
            actor.free();
        }
        actorList.clear();

        this.curMirrorCount = 0;

        MapData mapData = GameScene.instance.getMapData();
        Actor currentActor;
        Npc npc;
        MirrorActor mirror;
        ActorInfo myDataInfo = AccountActorDelegate.instance.mAccountActor().getActors()[0];
        // A value of 0 or more means the player stands on a teleport; x is then set 100 left of
        // teleport 0, so a teleport at 2000 gives 1900.
        if (GameScene.instance.getGameMap().isCollidesWithTp(myDataInfo.getX(), myDataInfo.getY()) >= 0) {
            myDataInfo.setX((short) (GameScene.instance.getGameMap().getTp(0)[0] - 100));
        }

        currentActor = new Actor(myDataInfo);
        // Publishes the player actor to the Scene before the local variable is reused for the
        // other actors.
        Scene.getIns().myActor = currentActor;
        ActorInfo[] actorInfos = mapData.getActors();
        NpcActor[] npcActors = mapData.getNpcs();
        AccountActor[] mirrorDatas = mapData.getMirrors();
        actorList.add(currentActor);
        if (actorInfos != null) {
            for (int i = 0; i < actorInfos.length; i++) {
                currentActor = new Actor(actorInfos[i]);
                currentActor.setDirect((byte) 1);
                actorList.add(currentActor);
            }
        }
        if (npcActors != null) {
            for (int i = 0; i < npcActors.length; i++) {
                npc = new Npc(npcActors[i]);
                actorList.add(npc);
            }
        }

        if (mirrorDatas != null) {
            for (int i = 0; i < mirrorDatas.length; i++) {
                mirror = new MirrorActor(mirrorDatas[i]);
                actorList.add(mirror);
                curMirrorCount++;
                // Stops after 30 mirrors, so any later mirror data is not shown.
                if (curMirrorCount == MAX_MIRROR)
                    break;
            }
        }

        sort();
    }

    /**
     * Loads or frees the animation resources of every mirror in the list; the mirrors themselves
     * stay in the list.
     */
    public void setMirrorVisible(boolean visible) {
        if (visible) {
            for (BaseActor actor : actorList) {
                if (actor instanceof MirrorActor) {
                    ((MirrorActor) actor).initAnimi();
                }
            }
        } else {
            for (BaseActor actor : actorList) {
                if (actor instanceof MirrorActor) {
                    ((MirrorActor) actor).freeAnimi();
                }
            }
        }
    }

    /**
     * Moves the camera stop to the next map actor: its x plus 100 becomes the new stop, so index 0
     * of 3 with actor 1 at x 800 gives index 1 and stop 900. On the last actor, it only hides the
     * scene's C sprite.
     */
    public void setStopPos() {
        ActorInfo[] maps = GameScene.instance.getMapData().getActors();
        if (maps != null) {
            int size = maps.length;
            if (GameScene.instance.curMapStopPosIndex < size - 1) {
                GameScene.instance.curMapStopPosIndex++;
                GameScene.instance.curMapStopPos = (short) (maps[GameScene.instance.curMapStopPosIndex].getX() + 100);
                Scene.getIns().setCSpriteShow(true);
                Camera.instance.setStopMapWidth(GameScene.instance.curMapStopPos);
            } else {
                Scene.getIns().setCSpriteShow(false);
            }
        }
    }

    /**
     * Runs each non-null actor's per-frame logic in list order.
     */
    public void update() {
        for (BaseActor actor : actorList) {
            if (actor != null) {
                actor.logic();
            }
        }
    }
}
