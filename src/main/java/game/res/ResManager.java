/*
 * Static front end over one shared ResPool. Each method maps a resource kind to its ResConfig type
 * constant and calls load, find or free on the pool. Loads go through the pool's cache and read
 * the asset only on a miss, while findAnim returns an animation only if it is already loaded. Head
 * and item icons fall back to a default icon id when the requested one yields null.
 */
package game.res;

import android.graphics.Bitmap;

import media.gif.GifDrawer;

import game.res.animi.CAnim;

public final class ResManager {
    
    public static final ResPool resPool = new ResPool();

    /**
     * 释放全部放在内存中的资源
     * @return  
     <ul>true  :资源已全部释放</ul>
     <ul> false :仍有资源未释放</ul>
     */
    public static final boolean clearCache() {
        // PRIOR_MEMERY is the largest byte value, so every entry's priority is at most it, and
        // each pooled resource is freed and removed.
        resPool.freeCache(ResConfig.PRIOR_MEMERY);
        return resPool.size() == 0;
    }

    public static final CAnim findAnim(int animId) {
        // Does not load; returns null when the animation is not already in the pool.
        return (CAnim) resPool.find(ResConfig.TYPE_ANIM, animId);
    }

    /**
     * Finds the pool entry holding this exact object by reference and frees it by its type and id.
     */
    static final void free(Object res) {
        resPool.free(res);
    }

    public static final void freeAnim(int animId) {
        resPool.free(ResConfig.TYPE_ANIM, animId);
    }

    /**
     * 释放一个图片
     * @param id 图片索引值
     */
    public static final void freeAnimImg(int id) {
        // Ignored while any loaded animation still reports using this image id.
        resPool.free(ResConfig.TYPE_IMG_ANIM, id);
    }

    public static final void freeNpcImg(int id) {
        resPool.free(ResConfig.TYPE_NPC_ICON, id);
    }

    public static final void freeUiImg(int id) {
        resPool.free(ResConfig.TYPE_IMG_UI, id);
    }

    public static final CAnim loadAnim(int id) {
        return (CAnim) resPool.load(ResConfig.TYPE_ANIM, id);
    }

    public static final Bitmap loadBitmap_IconHead(int iconId) {
        Bitmap bitmap = (Bitmap) resPool.load(ResConfig.TYPE_ICON_HEAD,
                                              iconId);
        // A missing or undecodable head icon falls back to icon 8; that load can also return null.
        if (bitmap == null) {
            bitmap = (Bitmap) resPool.load(ResConfig.TYPE_ICON_HEAD,
                                           ResConfig.DEF_HEAD_ICON_ID);
        }
        return bitmap;
    }

    public static final Bitmap loadBitmap_IconItem(int iconId) {
        Bitmap bitmap = (Bitmap) resPool.load(ResConfig.TYPE_ICON_ITEM, iconId);
        // Same fallback for items, with default icon 4.
        if (bitmap == null) {
            bitmap = (Bitmap) resPool.load(ResConfig.TYPE_ICON_ITEM,
                                           ResConfig.DEF_ITEM_ICON_ID);
        }
        return bitmap;
    }

    public static final Bitmap loadBitmap_IconMap(int iconId) {
        Bitmap bitmap = (Bitmap) resPool.load(ResConfig.TYPE_ICON_MAP, iconId);
        return bitmap;
    }

    public static final Bitmap loadBitmap_IconNpc(int iconId) {
        return (Bitmap) resPool.load(ResConfig.TYPE_NPC_ICON, iconId);
    }

    /**
     * 通过索引値加载地图的背景图片
     */
    public static final Bitmap loadBitmap_ImgMap(final int index) {
        // Map images get release priority, so the pool never keeps them and each call reads and
        // decodes the file again.
        Bitmap bm = (Bitmap) resPool.load(ResConfig.TYPE_IMG_MAP, index);
        return bm;
    }

    public static final Bitmap loadBitmap_ImgUi(int index) {
        Bitmap bitmap = (Bitmap) resPool.load(ResConfig.TYPE_IMG_UI, index);
        return bitmap;
    }

    /**
     * 通过索引值加载一个动画图像
     * @param index 图片索引
     */
    public static final Bitmap loadBitmap_anim(int index) {
        Bitmap bm = (Bitmap) resPool.load(ResConfig.TYPE_IMG_ANIM, index);
        return bm;
    }

    /**
     * 通过索引值获取地图名称图像
     */
    public static final Bitmap loadBitmap_mapName(int index) {
        Bitmap bitmap = (Bitmap) resPool.load(ResConfig.TYPE_MAP_NAME, index);
        return bitmap;
    }

    /**
     * 加载一张动态的gif图片
     */
    public static final GifDrawer loadGifDrawer(int index) {
        GifDrawer gifd = (GifDrawer) resPool.load(ResConfig.TYPE_BROW, index);
        return gifd;
    }
}
