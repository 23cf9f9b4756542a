/*
 * Caches decoded game resources in one map keyed by ResConfig.getResKey(type, id), loading each
 * from its asset on first request. Each entry gets a priority when it loads, and freeCache(p)
 * drops every entry whose priority is at most p. Release entries are never stored, cache entries
 * are dropped first, and memory entries go only on a full sweep. When the map holds 256 entries,
 * ensureCapacity frees cache-priority entries and, if there are none, every entry. Animation
 * images are kept while any cached animation uses them.
 */
package game.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.game.app.AssetLoader;

import media.gif.GifDrawer;

import game.res.animi.CAnim;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 对资源实现:加载,释放,查找等管理动作实现
 **/
final class ResPool {
    
    /**
     * 资源容器的最大容量
     */
    private static final short R_CAPACITY = 256;

    /**
     * Keys are Integer resource keys; values are Resource entries.
     */
    private Map resMap = null;

    /**
     * 实例化我们的资源容器
     */
    ResPool() {
        resMap = new HashMap(R_CAPACITY);
    }

    /**
     *只添加已加载且优先级不为释放级的资源项
     */
    private void addRes(byte type, int id, Resource mRes) {
        // Entries whose file was missing or not decoded, and entries with release priority, are
        // not stored, so a later load of the same key reads the file again.
        if (mRes.mRes != null && mRes.priority != ResConfig.PRIOR_RELEASE)
            resMap.put(ResConfig.getResKey(type, id), mRes);
    }

    /**
     * 容器已满时尝试释放缓存的资源
     *@return true  :容器未满或已释放资源
     *         false :容器已满且没有资源可释放
     */
    private boolean ensureCapacity() {
        int freeNum;
        if (resMap.size() >= R_CAPACITY) {
            // First pass frees only cache-priority entries; if none existed, the second pass at
            // PRIOR_MEMERY frees everything.
            freeNum = freeCache(ResConfig.PRIOR_CACHE);
            if (freeNum == 0) {
                freeNum = freeCache(ResConfig.PRIOR_MEMERY);
            }
            return freeNum > 0 ? true : false;
        }
        return true;
    }

    /**
     * 所有的视觉动画资源
     */
    private List findAnimsResource() {
        Iterator entryIt = resMap.entrySet().iterator();
        // Collects the loaded CAnim objects so free can ask each one whether an image is still in
        // use.
        List anims = new LinkedList();
        ResPool.Resource entry;
        while (entryIt.hasNext()) {
            entry = (ResPool.Resource) ((Map.Entry) entryIt.next()).getValue();
            if (entry.type == ResConfig.TYPE_ANIM)
                anims.add((CAnim) entry.mRes);
        }
        return anims;
    }

    /**
     * 查找type,id对应的资源项
     */
    private Resource findResource(byte type, int id) {
        // The key packs the type into the top byte: type 8, id 5 gives 0x08000005, so ids must fit
        // in 24 bits.
        return (Resource) resMap.get(ResConfig.getResKey(type, id));
    }

    private Resource findResource(Object obj) {
        Iterator iterator = resMap.entrySet().iterator();
        Resource resource = null;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Compares by reference, not equals; the first entry holding this object is returned,
            // or null if none does.
            if (((Resource) entry.getValue()).mRes == obj) {
                resource = (Resource) entry.getValue();
                break;
            }
        }
        return resource;
    }

    /**
     * find a loaded resource without loading it
     */
    final Object find(byte type, int id) {
        Resource resource = findResource(type, id);
        return resource == null ? null : resource.mRes;
    }

    /**
     * 释放指定type ,id 的引用资源
     */
    final void free(byte b, int i) {
        final int j = ResConfig.getResKey(b, i);
        if (b == ResConfig.TYPE_IMG_ANIM) {
            List anims = findAnimsResource();
            CAnim anim;
            // 图片仍被动画使用时不释放
            for (Iterator iterator = anims.iterator(); iterator.hasNext();) {
                anim = (CAnim) iterator.next();
                if (anim.hadUsedImage(i)) { return; }
            }
        }
        // Removing drops the map's entry, and free then clears the held reference. A missing key
        // is only logged, with the asset path built from type and id.
        Resource resour = (Resource) resMap.remove(j);
        if (resour == null) {
            Log.e(getClass().getName(), "free(type,id) -> not found:/"
                    + ResConfig.PATH_DIR[b] + i + ResConfig.SUFFIX[b]);
        } else {
            resour.free();
        }
    }

    final void free(Object obj) {
        Resource r = findResource(obj);
        free(r.type, r.id);
    }

    /**
     * <pre>
     * 释放优先级不高于p的资源,并从容器中移除
     *</pre>
     * @return 释放的资源数量
     */
    final int freeCache(byte p) {
        int freeCnt = 0;
        Iterator iterator = resMap.entrySet().iterator();
        ResPool.Resource resource;
        while (iterator.hasNext()) {
            resource = (ResPool.Resource) ((Map.Entry) iterator.next())
                    .getValue();
            if (resource.priority <= p) {
                resource.free();
                // Removal goes through the iterator so the map can change during the scan.
                iterator.remove();
                freeCnt++;
            }
        }
        return freeCnt;
    }

    /**
     * 加载一个资源文件,并把它添加到资源映射容器
     * @param type 文件的类型
     * @param id   文件的索引
     */
    final Object load(byte type, int id) {
        Resource mRes = findResource(type, id);
        if (mRes == null) {
            try {
                // Makes room before the new entry is created and added.
                ensureCapacity();
                mRes = new Resource(type, id);
                mRes.load();
                addRes(type, id, mRes);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        // Null when the asset did not open or did not decode, since mRes then stays null.
        return mRes.mRes;
    }

    final Object load(int resKey) {
        // Splits the packed key back into type (top byte) and id (low 24 bits).
        return load(ResConfig.getResType(resKey), ResConfig.getResID(resKey));
    }

    /**
     * 当前资源量大小
     * @return 容器的大小
     */
    final int size() {
        return resMap.size();
    }

    private static final class Resource {
        Object mRes;

        /**
         * Priority starts at release and is raised by load for the types it caches.
         */
        byte type, priority = ResConfig.PRIOR_RELEASE;

        int id;

        Resource(byte type, int id) {
            this.type = type;
            this.id = id;
        }

        /**
         * 释放对资源的引用
         */
        final void free() {
            mRes = null;
        }

        /**
         * 从资源文件中读取数据到资源模型(对象缓存)
         */
        final void load() throws IOException {

            DataInputStream dis = AssetLoader.open(ResConfig.PATH_DIR[type] + id
                    + ResConfig.SUFFIX[type]);
            // A missing asset leaves mRes null, so the entry is not stored.
            if (dis == null) { return; }

            try {
            Bitmap bitmap;
            final int type = this.type;
            switch (type) {
            case ResConfig.TYPE_ICON_ITEM:
            case ResConfig.TYPE_ICON_HEAD:
            case ResConfig.TYPE_ICON_MAP:
            case ResConfig.TYPE_IMG_UI:
                mRes = BitmapFactory.decodeStream(dis);
                this.priority = ResConfig.PRIOR_CACHE;
                break;
            case ResConfig.TYPE_IMG_MAP:
            case ResConfig.TYPE_MAP_NAME:
            case ResConfig.TYPE_NPC_ICON:
            case ResConfig.TYPE_IMG_ANIM:
                int imgLen = 0;
                bitmap = BitmapFactory.decodeStream(dis);
                if (bitmap != null) {
                    // Size is counted in units of 256 pixels: 512x512 gives 262144 >> 8 = 1024 and
                    // gets release priority, as every map background does; 64x64 gives 16 and gets
                    // cache priority; 16x16 gives 1 and gets memory priority, so only the smallest
                    // images survive a cache sweep.
                    imgLen = (bitmap.getWidth() * bitmap.getHeight()) >> 8;
                    if (imgLen >= 1024 || type == ResConfig.TYPE_IMG_MAP) {
                        this.priority = ResConfig.PRIOR_RELEASE;
                    } else {
                        if (imgLen < 2) {
                            priority = ResConfig.PRIOR_MEMERY;
                        } else
                            priority = ResConfig.PRIOR_CACHE;
                    }
                    this.mRes = bitmap;
                }
                break;
            case ResConfig.TYPE_ANIM:
                CAnim anim = new CAnim(id);
                anim.read(dis);
                // Modules are loaded right after the animation data is read, before the entry is
                // cached.
                anim.loadModule();
                this.priority = ResConfig.PRIOR_CACHE;
                mRes = anim;
                break;
            case ResConfig.TYPE_BROW:
                // GIF drawers are never kept in the pool.
                this.priority = ResConfig.PRIOR_RELEASE;
                mRes = GifDrawer.decode(dis);
                break;
            // Types without a case here leave mRes null, so they are not cached and load returns
            // null for them.
            default:
                assert false : Log.e(getClass().getName(), "not implements");
                break;
            }
            } finally {
                // The stream is closed whether decoding succeeds or throws.
                try { dis.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
    }
}
