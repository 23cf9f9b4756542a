package game.res;

/**
 * A resource key packs the type into the top 8 bits and the id into the low 24. PATH_DIR and
 * SUFFIX are indexed by type, so their order must follow the TYPE_ values 0x00..0x0E.
 */
public final class ResConfig {
    
    public static final int KEY_NIL = -1;

    /**
     * <strong>p</strong>riority of resources to realase in memery
     */
    public static final byte PRIOR_RELEASE = 0x00;

    /**
     * freeCache(p) frees every entry whose priority is <= p. PRIOR_MEMERY is the largest byte
     * value, so passing it frees everything.
     */
    public static final byte PRIOR_CACHE = 0x01;

    /**
     * high priority</br><em>用于释放所有已开rom的资源</em>
     */
    public static final byte PRIOR_MEMERY = 0x7f;

    /*##############################################
     *##########################################
     *##########  RESOURCE TYPE  
     *##################################
     **########################*/

    /** <strong>item icon</strong> type */
    public static final byte TYPE_ICON_ITEM = 0x00;
    /** <strong>avart icon</strong> type */
    public static final byte TYPE_ICON_HEAD = 0x01;
    /** <strong>mini map</strong> type */
    public static final byte TYPE_ICON_MAP = 0x02;
    /** <strong>Image of map</strong> type */
    public static final byte TYPE_IMG_MAP = 0x03;
    /** <strong>resources of ui </strong>type */
    public static final byte TYPE_IMG_UI = 0x04;
    /** <strong>Image of animation</strong> type */
    public static final byte TYPE_IMG_ANIM = 0x05;
    /** <strong>map layout file</strong> type */
    public static final byte TYPE_MAP = 0x06;
    /** <strong>Ui file </strong>type */
    public static final byte TYPE_UI = 0x07;

    /** <strong>resources of animation </strong>type */
    public static final byte TYPE_ANIM = 0x08;

    /** <strong>text file</strong> type */
    public static final byte TYPE_TEXT = 0x09;

    /** <strong>config file</strong> type */
    public static final byte TYPE_CONFIG = 0x0A;

    /** <strong>template file</strong> type */
    public static final byte TYPE_TEMPLATE = 0x0B;

    /** <strong>map name</strong> type */
    public static final byte TYPE_MAP_NAME = 0x0C;
    /**
     * <strong>NPC icon</strong> type
     */
   public static final byte TYPE_NPC_ICON = 0x0D;
    /**
     * <strong>Brow image</strong> type</br><em>gif</em>
     */
    public static final byte TYPE_BROW = 0x0E;

    /*##############################################
     * resources directories, indexed by type
     ###########################*/
    protected static final String[] PATH_DIR = { 
            "item/icon/",//icon item
            "title/",//icon head
            "map/icon/",
            "map/img/", // map img
            "ui/img/", // ui img
            "img/", // animi img
            "map/layout/",
            "ui/",
            "animi/",
            "text/",
            "config/",
            "template/",
            "map/name/",
            "npc/",
            "face/" };

    /*##############################################
     * resources  file suffix
     ###########################*/
    protected static final String[] SUFFIX = { 
            ".png", // .png (icons image)
            ".png", // .png (head icons image)
            ".png", // .png (map icons image)
            ".png", // .png(image of map)
            ".png", // .png (ui image)
            ".png", // .png (animi image)
            ".desc",
            ".ui",
            ".ani",
            ".str",
            ".cfg",
            ".tpl",
            ".png", // .png
            ".png", // .png 
            ".gif" };

    /**
     * <strong>sd卡上的资源根目录</strong>
     */
    public static final String SDCARD_ROOT = "/sdcard/mg/";

    /**
     * 默认拾取物品图像
     */
    public final static byte DEF_ITEM_ICON_ID = 4;

    /**
     * 默认头像icon
     */
    public final static byte DEF_HEAD_ICON_ID = 8;

    public static final byte getResType(int key) {
        // The byte cast keeps only the top byte, so the sign extension from >> 24 has no effect on
        // the result.
        return (byte) ((0xff000000 & key) >> 24);
    }

    /**
     * @param type 用于指定资源的类型
     * @param id   资源的所在配置文件的索引
     * @return 资源索引值
     */
    public static final int getResKey(byte type, int id) {
        // The id must fit in 24 bits (0..0xFFFFFF), or it spills into the type byte. For example,
        // type 0x05 and id 12 give 0x0500000C.
        return (type << 24) + id;
    }

    public static final int getResID(int key) {
        return 0x00ffffff & key;
    }

}
