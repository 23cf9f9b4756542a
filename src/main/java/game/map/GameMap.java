/*
 * Holds the background map's size, grid scale and a column of teleport points, and builds maps
 * from assets. load first tries an element file under map/dat/, decodes it through ElementMap,
 * renders it into one cached bitmap and wraps that in an ImageMap; if no element file opens, it
 * falls back to the PNG under map/img/. Subclasses set w and h and implement paint and release.
 * setTp must run after w is set, because teleport points are placed against the map's right edge.
 * drawTp, isCollidesWithTp and getTp read the arrays that setTp fills.
 */
package game.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.game.app.AssetLoader;

import game.res.animi.CSprite;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <p>
 *游戏的背景地图
 * </p>
 */
public abstract class GameMap {
    
    protected static final String E_PATH = "map/dat/";

    protected static final String E_SUF = ".m";

    protected static final String I_PATH = "map/img/";

    protected static final String I_SUF = ".png";

    protected short h;

    private short[] tpX;

    private short[] tpY;

    private CSprite[] tpSprite;

    protected short w;

    /**
     * grid default is 8;
     */
    private byte gird_lev = 3;

    /**
     * Number of teleport points; while it is zero the tp arrays stay unallocated and
     * isCollidesWithTp returns -1.
     */
    private byte tpCount;

    /**
     * Each teleport hit box is tpWidth by tpHeight pixels, measured from the point's top-left
     * tpX/tpY.
     */
    private int tpWidth = 96;

    private int tpHeight = 64;

    /**
     * 地图编号
     */
    protected short mapid;

    GameMap(short mapid) {
        this.mapid = mapid;
    }

    /**
     * 创建一张地图
     * @param index 图片索引
     */
    static GameMap crete(int mapid, int index) {
        // Returns null when the image asset cannot be opened; the stream is closed only after the
        // bitmap has been decoded from it.
        DataInputStream in = AssetLoader.open(I_PATH + index + I_SUF);
        ImageMap map = null;
        if (in != null) {
            map = new ImageMap((short) mapid, BitmapFactory
                    .decodeStream(new DataInputStream(in)));
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    static GameMap crete(int mapid, Bitmap bitmap) {
        ImageMap map = new ImageMap((short) mapid, bitmap);
        return map;
    }

    public abstract void release();

    public abstract void paint(Canvas c);

    /**
     * 加载一张地图
     * @param index 地图索引
     */
    public static GameMap load(final int index) {
        GameMap map = null;
        ElementMap sm;
        DataInputStream in;
        try {
            in = AssetLoader.open(E_PATH + index + E_SUF);
            // Falls back to the plain image with the same number, e.g. index 7 reads
            // map/img/7.png; this result can be null.
            if (in == null) { return crete(index, index); }
            sm = new ElementMap((short) index);
            sm.decodeStrean(in);
            in.close();
            // Order matters: source images must be ready before creatCache renders the map into
            // one bitmap, and the ElementMap is released only after that bitmap is handed to
            // ImageMap.
            sm.initSrcImage();
            map = new ImageMap((short) index, sm.creatCache());
            sm.release();
        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * 地图宽度
     */
    public int width() {
        return w;
    }

    /**
     * 地图高度
     */
    public int height() {
        return h;
    }

    /**
     * 地图网格大小
     */
    public int getGridSize() {
        // gird_lev 3 gives 1 << 3 = 8 pixels per grid cell.
        return 1 << gird_lev;
    }

    public void setTp(byte size) {
        tpCount = size;
        initTp();
    }

    /**
     * <p>
     * 指定的屏幕(游戏)坐标是否碰触到地图上的"角色/玩家"阻碍物.
     * </p>
     * @param curpixelX 坐标点的x位置
     * @param curpixelY 坐标点的y位置
     * @return true :碰到角色阻碍
     */
    public boolean isBlock(int curpixelX, int curpixelY) {
        return false;
    }

    /**
     * <p>
     * 指定的屏幕(游戏)坐标是否碰触到地图上的"传送点"阻碍物.
     * </p>
     * @param tilex 坐标点的x位置
     * @param tiley 坐标点的y位置
     * @return 传送点的索引; -1 :无传送点<br>
     */
    public byte isCollidesWithTp(int tilex, int tiley) {
        if (tpCount > 0) {
            for (byte i = 0; i < tpCount; i++) {
                // Bounds are strict, so a point on the box edge misses: with tpX 699, tilex 699 or
                // 795 is outside and 700 to 794 is inside. The first matching index is returned.
                if (((tilex > tpX[i]) && (tilex < (tpX[i] + tpWidth)))
                        && ((tiley > tpY[i]) && (tiley < (tpY[i] + tpHeight)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 屏幕坐标是否阻碍物
     * @param curpixelX 坐标点的x位置
     * @param curpixelY 坐标点的y位置
     * @return true :碰到角色阻碍
     */
    public boolean isBlockByPixel(int curpixelX, int curpixelY) {
        return false;
    }

    /**
     * 通过传送点的索引値取得传送点屏幕坐标位置
     * @param index 传送点的索引*
     */
    public short[] getTp(int index) {
        if (index < tpX.length) {
            short[] dst = new short[2];
            // Returns the top-left plus 50 on each axis in a new array, e.g. a point at (699, 300)
            // gives (749, 350).
            dst[0] = (short) (tpX[index] + 50);
            dst[1] = (short) (tpY[index] + 50);
            return dst;
        }
        return null;
    }

    /**
     * 初始化传送点
     */
    private void initTp() {
        if (tpCount > 0) {
            tpX = new short[tpCount];
            tpY = new short[tpCount];
            tpSprite = new CSprite[tpCount];
            for (int i = 0; i < tpCount; i++) {
                // All points share one x, 5 pixels in from the right edge: w 800 gives 800 - 96 -
                // 5 = 699.
                tpX[i] = (short) (w - tpWidth - 5); // 最右边
                    tpSprite[i] = new CSprite(274);
                tpSprite[i].setAction(0, 0, null);
            }
            if (tpCount == 1) {
                tpY[0] = 300;
            } else {
                // Several points stack downward 90 pixels apart, starting at 230: three points get
                // y 230, 320 and 410.
                for (int i = 0; i < tpCount; i++) {
                    tpY[i] = (short) (i * 90 + 230);
                }
            }
        }
    }

    /**
     * 绘制传送点
     */
    public void drawTp(Canvas c) {
        for (int i = 0; i < tpCount; i++) {
            final int camx = tpX[i];
            final int camy = tpY[i];
            // Only points whose box overlaps the camera view are painted, with the sprite centred
            // in the box in screen coordinates: camx - left + 48 and camy - top + 32.
            if (Camera.instance.isIntersect(camx, camy,
                    camx + tpWidth, camy + tpHeight)) {
                tpSprite[i].paint(c,
                        camx - Camera.instance.left + (tpWidth >> 1), camy
                                - Camera.instance.top + (tpHeight >> 1), 0, 0,
                        null);
            }
            // Advanced on every call, even off screen, so each point's animation keeps running
            // while it is not visible.
            tpSprite[i].nextFrame(0);
        }
    }

    /**
     * 地图所占用的网格宽度
     */
    public int widthByGrid() {
        // Width in grid cells, e.g. w 800 >> 3 = 100.
        return w >> gird_lev;
    }

    public short getMapId() {
        return mapid;
    }
}
