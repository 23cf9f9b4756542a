/*
 * Holds the current MapData and its loaded GameMap, and drives the shared Camera. mapInitlized
 * swaps the map in and places the first camera stop. paint draws the map and its teleports, or a
 * full-screen black rectangle until loading succeeds. GameRoles reads the map data and advances
 * the package-private stop fields.
 */
package game.ui.scene;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import model.map.MapData;
import model.actor.ActorInfo;

import com.game.app.GameActivityController;

import game.map.Camera;
import game.map.GameMap;

public class GameScene {
    /**
     * Declared before instance so it already exists when the static constructor call below sets
     * its colour; in the other order the constructor would get null.
     */
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static GameScene instance = new GameScene();
    public static final byte TYPE_SCENE = 0;
    public static final byte TYPE_BATTLE = 1;
    public static final byte TYPE_CONVOY = 2;
    /**
     * Mutable scene type; isCity and moveCamera act only while it is TYPE_SCENE.
     */
    public static byte type_scene = TYPE_SCENE;
    private boolean isInit;
    private MapData mapData;
    private MapData previousMap;
    /**
     * Package-private so GameRoles.setStopPos can step through the map actors' positions.
     */
    short curMapStopPos;
    byte curMapStopPosIndex;
    private GameMap gameMap;

    /**
     * Passing true reloads the previous map. mapInitlized then stores the map being left as
     * previousMap, so two calls switch back and forth.
     */
    public void destroy(boolean typeUI) {
        isInit = false;
        if (typeUI && previousMap != null)
            mapInitlized(previousMap);
    }

    public int getCameraX() {
        return Camera.instance.left();
    }

    public int getCameraY() {
        return Camera.instance.top();
    }

    public byte getCurMapStopPosIndex() {
        return curMapStopPosIndex;
    }

    public GameMap getGameMap() {
        return gameMap;
    }

    public MapData getMapData() {
        return mapData;
    }

    /**
     * City means a plain scene, loaded data and map type 0.
     */
    public boolean isCity() {
        return type_scene == TYPE_SCENE && mapData != null && mapData.getMapType() == 0;
    }

    /**
     * previousMap is saved before the swap, and the old GameMap is released before the new one
     * loads. The camera stop starts at the first actor's x plus 100 (1200 gives 1300), or at the
     * map width when there are no actors. isInit is set only after every step succeeds, and an
     * exception is printed and leaves isInit cleared.
     */
    public void mapInitlized(MapData mapData) {
        previousMap = this.mapData;
        this.mapData = mapData;
        try {
            if (gameMap != null) {
                gameMap.release();
            }
            gameMap = GameMap.load(mapData.getMapId());
            Camera.instance.showMap(gameMap);
            ActorInfo[] maps = mapData.getActors();

            curMapStopPosIndex = 0;
            if (maps != null && maps.length > 0) {
                curMapStopPos = (short) (maps[0].getX() + 100);
            } else {
                curMapStopPos = (short) gameMap.width();
            }
            Camera.instance.setStopMapWidth(curMapStopPos);
            if (mapData.getTpIds() != null && mapData.getTpIds().length > 0) {
                // Tells the map how many teleports there are, only when the data lists at least
                // one.
                gameMap.setTp((byte) (mapData.getTpIds().length));
            }
            isInit = true;
        } catch (Exception e) {
            isInit = false;
            e.printStackTrace();
        }
    }

    /**
     * direct is not used; the camera moves only once a map has loaded and the scene type is
     * TYPE_SCENE.
     */
    public void moveCamera(int tx, int ty, byte direct) {
        if (isInit && type_scene == TYPE_SCENE) {
            Camera.instance.moveTo(tx, ty);
        }
    }

    /**
     * Until a map loads, or after one fails to load, it draws a full-screen black rectangle
     * instead.
     */
    public void paint(Canvas canvas) {
        if (isInit) {
            gameMap.paint(canvas);
            gameMap.drawTp(canvas);
        } else {
            canvas.drawRect(0, 0, GameActivityController.getInstance().getWidth(),
                    GameActivityController.getInstance().getHeight(), paint);
        }
    }

    /**
     * Sizes the camera to the screen at first use of the class, so the controller instance must
     * already exist.
     */
    private GameScene() {
        Camera.instance.initCamera(GameActivityController.getInstance().getWidth(),
                GameActivityController.getInstance().getHeight());
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }
}
