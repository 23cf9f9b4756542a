/*
 * Loads sprite animation data from a binary stream and draws it on an Android Canvas. The data has
 * four layers: modules (CMDL objects given cut sizes and a bitmap), frames built from positioned
 * frame modules, actions that are sequences of timed frames, and actors that map action numbers to
 * actions. read() fills flat tables, and each table is indexed through an offset array of count+1
 * entries, so item i's records run from offset[i] to offset[i+1]. Drawing goes from paintAFrame to
 * paintFrame to paintFModule to the module drawer, and the rectangle getters follow the same path.
 * loadModule must run after read and before drawing; free releases the images so that loadModule
 * can load them again. Optional palette bytes (pal) choose substitute entries.
 */
package game.res.animi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import game.res.ResManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CAnim
{
	/**
	 * Composes two transforms. paintAFrame, paintFModule and getAFrameRect index it as [stored
	 * transform of the frame or frame module][transform passed in] and hand the result one level
	 * down.
	 */
	public static final byte[][] TRANSFORM_TABLE = {
	{ 0, 1, 2, 3, 4, 5, 6, 7 },
	{ 1, 0, 3, 2, 5, 4, 7, 6 },
	{ 2, 3, 0, 1, 6, 7, 4, 5 },
	{ 3, 2, 1, 0, 7, 6, 5, 4 },
	{ 4, 6, 5, 7, 0, 2, 1, 3 },
	{ 5, 7, 4, 6, 1, 3, 0, 2 },
	{ 6, 4, 7, 5, 2, 0, 3, 1 },
	{ 7, 5, 6, 4, 3, 1, 2, 0 } };

	/**
	 * paintAFrame / paintFModule / paintFrame / getFrameRect 's <b>flags</b><br>
	 * paintAFrame / paintFModule / paintFrame 's <b>transform</b>
	 */
	public static final int TRANS_NONE = 0;
	/**
	 * In getFrameRect and in offset mirroring, bit 0 mirrors vertical offsets and bit 1 mirrors
	 * horizontal ones, so 3 does both.
	 */
	public static final int FLAG_FLIP_Y = 1;
	public static final int FLAG_FLIP_X = 2;
	public static final int TRANS_ROT180 = FLAG_FLIP_X | FLAG_FLIP_Y;// 3
	/**
	 * Values 4 to 7 have bit 2 set. In paintFModule they make a frame module's x offset move along
	 * y and its y offset move along x.
	 */
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;
	public static final int FLAG_MROT270 = 4;

	/**
	 * Two bytes per actor entry, [action id low byte, flag]. Actor a's entries run from
	 * _actoroffset[a] to _actoroffset[a+1].
	 */
	private byte[] _actorData;
	private short[] _actoroffset;

	/**
	 * One byte per action id that has substitutes. It gives the index into pal that picks the
	 * substitute.
	 */
	private byte[] _aanimation_mapping;
	/**
	 * Two bytes per substitute entry, [id low byte, flag], grouped per action id by
	 * _aanimation_spell_offset.
	 */
	private byte[] _aanimation_spell;
	private short[] _aanimation_spell_offset;

	/**
	 * Four shorts per stored rectangle, [x, y, width, height], grouped per frame by
	 * _frames_rc_offset. Width and height are read as unsigned values.
	 */
	private short[] _frames_rc;
	private short[] _frames_rc_offset;
	/**
	 * Four shorts per frame module, [id low byte, x, y, flags]. Flag bits 0 to 2 are its
	 * transform, bit 3 means the id names a nested frame, bit 4 enables a palette substitute, and
	 * bits 5 to 7 extend the id.
	 */
	private short[] _frameData;
	private short[] _frameoffset;

	/**
	 * One short per frame-module id, giving the pal index that selects a substitute in
	 * _fmodule_spell. Each substitute is four shorts, [id, dx, dy, flags].
	 */
	private short[] _fmodules_mapping;
	private short[] _fmodule_spell;
	private short[] _fmodule_spell_offset;
	/**
	 * Both arrays have one entry per module; modules[i] gets its bitmap from image id mdlImgs[i]
	 * in loadModule.
	 */
	public CMDL[] modules;
	public int[] mdlImgs;

	/**
	 * Five shorts per animation frame, [frame id low byte, duration, x offset, y offset, flags],
	 * grouped per action by _actionoffset. Flag bits 0 to 3 select the transform and bits 5 to 7
	 * extend the frame id.
	 */
	private short[] _actionData;
	private short[] _actionoffset;
	/**
	 * Five shorts per action, not per frame; read only when XD_ANIM_MOTIONMODEL is set.
	 */
	public short[] _action_mm;

	/**
	 * Set by loadModule and cleared by free, so images are loaded and released at most once per
	 * cycle.
	 */
	private boolean isInitMDL = false;
	private int _crt_pal;
	public short useCount;
	private int animID;
	/**
	 * Header bits read by read(). They say which sections the stream held, and the getters and
	 * painters consult them later to rebuild extended ids.
	 */
	private int xd_flags;
	private static final short XEDITOR_VERSION = 2;

	/**
	 * Section bits of xd_flags. The XD_INDEX_EX_* bits also make the matching counts two bytes
	 * wide in read(): module, frame and action counts.
	 */
	private static final int XD_MODULES = (1 << 0);
	private static final int XD_MODULES_XY = (1 << 1);
	private static final int XD_MODULES_SPELLIMAGE = (1 << 2);
	private static final int XD_MODULES_IMAGES = (1 << 3);
	private static final int XD_INDEX_EX_FMODULES = (1 << 9);
	private static final int XD_FRAMES = (1 << 8);
	private static final int XD_FRAME_RECTS = 0x400;
	private static final int XD_FRAMEMODULE_SPELL = 0x800;

	private static final int XD_FRAMEMODULE_MAPPING = 0x1000;

	private static final int XD_ANIMS = 1 << 16;
	private static final int XD_ANIM_MOTIONMODEL = 1 << 18;

	private static final int XD_INDEX_EX_AFRAMES = 1 << 17;

	private static final int XD_INDEX_EX_AANIMATIONS = 1 << 25;
	private static final int XD_ACTORS = 1 << 24;
	private static final int XD_ACTORANIMATION_SPELL = 1 << 26;

	private static final int XD_ACTORANIMATION_MAPPING = 1 << 27;

	/**
	 * Moves flag bits 5 to 7 (mask 0xE0) up to id bits 8 to 10. For example, flag 0x20 with low
	 * byte 7 gives id 0x100 | 7 = 263.
	 */
	private static final int INDEX_EX_SHIFT = 3;

	private static final int FLAG_INDEX_EX_MASK = 0xE0;
	/**
	 * FLAG_SPELL_AA and FLAG_SPELL_HIDDEN share bit 0 but are tested on different bytes: the actor
	 * entry flag versus the substitute entry flag.
	 */
	private static final int FLAG_SPELL_AA = (1 << 0);
	private static final int FLAG_SPELL_HIDDEN = (1 << 0);
	private static final int FLAG_SPELL_FM = (1 << 4);
	private static final int FLAG_HYPER_FM = (1 << 3);

	public CAnim(int animID)
	{
		this.animID = animID;
	}

	/**
	 * Drops every table reference but leaves isInitMDL and the loaded bitmaps as they are. If
	 * images were loaded, call free() first, because it walks mdlImgs and modules.
	 */
	void destory()
	{
		modules = null;
		mdlImgs = null;
		_frameoffset = null;
		_frameData = null;
		_frames_rc_offset = null;
		_frames_rc = null;
		_fmodule_spell_offset = null;
		_fmodule_spell = null;
		_fmodules_mapping = null;
		_actionoffset = null;
		_actionData = null;
		_action_mm = null;
		_actoroffset = null;
		_actorData = null;
		_aanimation_spell_offset = null;
		_aanimation_spell = null;
		_aanimation_mapping = null;
	}

	/**
	 * Undoes loadModule: it releases the animation through ResManager, then each distinct image id
	 * once (the TreeSet drops repeats), then each module. Does nothing when nothing is loaded.
	 */
	void free()
	{
		if (isInitMDL)
		{
			ResManager.freeAnim(this.animID);
			Set<Integer> keys = new TreeSet<Integer>();
			for (int key : mdlImgs)
				keys.add(key);
			for (Integer key : keys)
				ResManager.freeAnimImg(key);
			for (CMDL cmdl : modules)
				cmdl.free();
			keys.clear();
			isInitMDL = false;
		}
	}

	/**
	 * Writes rectangle rect_id of the frame shown at aframe of action into rect as [left, top,
	 * right, bottom]. Along a flipped axis the aframe's offset is added instead of subtracted, and
	 * its stored transform is composed with flags.
	 */
	public final void getAFrameRect(int[] rect, int action, int aframe, int rect_id, int flags, int x, int y)
	{
		int idx = _actionoffset[action] + aframe;
		// Records are five shorts wide, so idx + (idx << 2) equals idx * 5; entry 4 starts at
		// short 20.
		idx += (idx << 2);
		int frame_id = _actionData[idx] & 0xFF;
		frame_id |= (xd_flags & XD_INDEX_EX_AFRAMES) != 0 ? ((_actionData[idx + 4] & 0xE0) << INDEX_EX_SHIFT) : 0;
		x = (flags & FLAG_FLIP_X) != 0 ? x + _actionData[idx + 2] : x - _actionData[idx + 2];
		y = (flags & FLAG_FLIP_Y) != 0 ? y + _actionData[idx + 3] : y - _actionData[idx + 3];
		getFrameRect(rect, frame_id, rect_id, TRANSFORM_TABLE[_actionData[idx + 4] & 0xF][flags], x, y);
	}

	/**
	 * Returns the duration of one animation frame, or -1 when action or aframe is out of range.
	 */
	public final int getAFrameTime(int action, int aframe)
	{
		int time = -1;
		if (action >= 0 && action < _actionoffset.length - 1 && aframe >= 0 && aframe < getNumAFrame(action))
		{
			int idx = _actionoffset[action] + aframe;
			idx += (idx << 2);
			time = _actionData[idx + 1] & 0xFF;
		}
		return time;
	}

	/**
	 * Resolves the action an actor plays for actionID. When bit 0 of the entry flag is set,
	 * pal[_aanimation_mapping[id]] picks a substitute entry, or entry 0 when pal is null. A hidden
	 * substitute gives -1, and the high id bits come from whichever flag was used last.
	 */
	public final int getAnimationID(int actorID, int actionID, byte[] pal)
	{
		int idx = (_actoroffset[actorID] + actionID) << 1;
		int id = _actorData[idx] & 0xFF;
		int flag = _actorData[idx + 1];
		if ((flag & FLAG_SPELL_AA) != 0)
		{
			byte v = pal != null ? pal[_aanimation_mapping[id]] : 0;
			idx = (_aanimation_spell_offset[id] + v) << 1;
			id = _aanimation_spell[idx] & 0xFF;
			flag = _aanimation_spell[idx + 1];
			if ((flag & FLAG_SPELL_HIDDEN) != 0)
				return -1;
		}
		id |= (xd_flags & XD_INDEX_EX_AANIMATIONS) != 0 ? ((flag & 0xE0) << INDEX_EX_SHIFT) : 0;
		return id;
	}

	public final void getFModuleRect(int[] rect, int frame, int module)
	{
		// A nested frame gives that frame's union box at the origin, not moved by this module's x
		// and y. A plain module gives its x and y plus the module's width and height.
		int idx = (_frameoffset[frame] + module) << 2;
		int id = _frameData[idx] & 0xFF;
		int flag = _frameData[idx + 3] & 0xFF;
		id |= (xd_flags & XD_INDEX_EX_FMODULES) != 0 ? ((flag & 0xE0) << INDEX_EX_SHIFT) : 0;
		if ((flag & FLAG_HYPER_FM) != 0)
		{
			getFrameRect(rect, id, -1, 0, 0, 0);
		} else
		{
			rect[0] = getFModuleX(frame, module);
			rect[1] = getFModuleY(frame, module);
			rect[2] = rect[0] + getModuleWidth(frame, module);
			rect[3] = rect[1] + getModuleHeight(frame, module);
		}
	}

	public final int getFModuleX(int frame, int module)
	{
		int idx = (_frameoffset[frame] + module) << 2;
		return _frameData[idx + 1];
	}

	public final int getFModuleY(int frame, int module)
	{
		int idx = (_frameoffset[frame] + module) << 2;
		return _frameData[idx + 2];
	}

	/** get frame's whole <b>Rectangle</b> */
	public final void getFrameRect(int[] rect, int frameID, int rectID, int transform, int x, int y)
	{
		// A rectID indexes the frame's stored rectangles, and -1 asks for the union of its frame
		// modules instead. Only bits 0 and 1 of transform are consulted here.
		if (rectID != -1)
		{
			rectID += _frames_rc_offset[frameID];
			// An index past the frame's stored rectangles gives an all-zero rect.
			if (_frames_rc_offset[frameID + 1] <= rectID)
			{
				rect[3] = rect[2] = rect[1] = rect[0] = 0;
			} else
			{
				int idx = rectID << 2;
				short rx = _frames_rc[idx++];
				short ry = _frames_rc[idx++];
				int rw = _frames_rc[idx++] & 0xFFFF;
				int rh = _frames_rc[idx++] & 0xFFFF;

				// The caller's x is subtracted, and flipping mirrors the box about it. With rx 2,
				// rw 6 and x 0, the unflipped box runs from 2 to 8 and the flipped box from -8 to
				// -2.
				x = (transform & FLAG_FLIP_X) != 0 ? x + rw + rx : x - rx;

				rect[0] = -x;
				rect[2] = rect[0] + rw;

				y = (transform & FLAG_FLIP_Y) != 0 ? y + rh + ry : y - ry;

				rect[1] = -y;
				rect[3] = rect[1] + rh;
			}
		} else
		{
			// no stored rectangle: union of all frame module rectangles
			int min_x = 0, min_y = 0, imgW = 0, imgH = 0;
			// The box starts empty at the origin, so it always contains (0,0). For example, module
			// boxes [-5,0,5,10] and [3,2,12,8] grow it to min_x -5, imgW 17, min_y 0, imgH 10,
			// which is x from -5 to 12.
			int idx = getNumFModule(frameID), i = -1;
			while (++i < idx)
			{
				// For nested frames this recurses into getFrameRect and uses rect as scratch
				// space; rect is overwritten after the loop.
				getFModuleRect(rect, frameID, i);

				// params x y w h
				if (rect[0] < min_x)
				{
					imgW += min_x - rect[0];
					min_x = rect[0];
				}
				if (rect[1] < min_y)
				{
					imgH += min_y - rect[1];
					min_y = rect[1];
				}
				if (rect[2] > min_x + imgW)
				{
					imgW = rect[2] - min_x;
				}
				if (rect[3] > min_y + imgH)
				{
					imgH = rect[3] - min_y;
				}
			}

			// Same convention as the stored case. With x 0, the example box comes out as left -5,
			// right 12; flipped, x becomes 12, giving left -12 and right 5.
			if ((transform & FLAG_FLIP_Y) != 0)
			{
				y += (min_y + imgH);
			} else
			{
				y -= min_y;
			}

			if ((transform & FLAG_FLIP_X) != 0)
			{
				x += (min_x + imgW);
			} else
			{
				x -= min_x;
			}
			rect[0] = -(x);
			rect[1] = -(y);
			rect[2] = imgW + rect[0];
			rect[3] = rect[1] + imgH;
		}
	}

	/**
	 * Rebuilds the extended module id the same way paintFModule does before any substitution, then
	 * asks that module for its size.
	 */
	public final int getModuleHeight(int frame, int module)
	{
		int idx = (_frameoffset[frame] + module) << 2;
		int id = _frameData[idx] & 0xFF;
		id |= (xd_flags & XD_INDEX_EX_FMODULES) != 0 ? ((_frameData[idx + 3] & 0xE0) << INDEX_EX_SHIFT) : 0;
		return modules[id].height();
	}

	public final int getModuleWidth(int frame, int module)
	{
		int idx = (_frameoffset[frame] + module) << 2;
		int id = _frameData[idx] & 0xFF;
		id |= (xd_flags & XD_INDEX_EX_FMODULES) != 0 ? ((_frameData[idx + 3] & 0xE0) << INDEX_EX_SHIFT) : 0;
		return modules[id].width();
	}

	/**
	 * Offset arrays hold count+1 entries, so the difference of two neighbours is the count; action
	 * must be below the count.
	 */
	public final int getNumAFrame(int action)
	{
		return _actionoffset[action + 1] - _actionoffset[action];
	}

	public final int getNumAction(int actorID)
	{
		// Without an actor table, every actorID reports the total number of actions.
		return ((xd_flags & XD_ACTORS) != 0) ? _actoroffset[actorID + 1] - _actoroffset[actorID] : _actionoffset.length - 1;
	}

	public final int getNumFModule(int frame)
	{
		return _frameoffset[frame + 1] - _frameoffset[frame];
	}

	/**
	 * Adds up getAFrameTime over every frame of the action, so action must be valid.
	 */
	public final int getTimeAFrame(int action)
	{
		int time = 0;
		for (int i = 0; i < getNumAFrame(action); i++)
		{
			time += getAFrameTime(action, i);
		}
		return time;
	}

	/**
	 * Linear scan of mdlImgs for the given image id.
	 */
	public boolean hadUsedImage(int redID)
	{
		boolean hadIt = false;
		for (int id : mdlImgs)
		{
			if (id == redID)
			{
				hadIt = true;
				break;
			}
		}
		return hadIt;
	}

	public void loadModule()
	{
		// Loads each distinct image id once through ResManager and shares the Bitmap among modules
		// with the same id. Later calls do nothing until free().
		if (!isInitMDL)
		{
			Map<Integer, Bitmap> imgMap = new HashMap<Integer, Bitmap>();
			for (int i = 0; i < mdlImgs.length; i++)
			{
				Integer id = mdlImgs[i];
				Bitmap b = imgMap.get(id);
				if (b == null)
				{
					b = ResManager.loadBitmap_anim(id);
					imgMap.put(id, b);
				}
				modules[i].setImage(b);
			}
			imgMap.clear();
			this.isInitMDL = true;
		}
	}

	/* not include cutx & cuty */
	public final void paintAFrame(Canvas g, int action, int aframe, int x, int y, int flags, int t_l, int t_r, byte[] pal)
	{
		// t_l and t_r are subtracted from x and y, and the aframe's offsets push the frame away,
		// mirrored along a flipped axis. For example, with flags 0, x offset 4 and t_l 0 the frame
		// is drawn at x + 4; with FLAG_FLIP_X it is drawn at x - 4.
		int idx = _actionoffset[action] + aframe;
		idx += (idx << 2);
		int frame_id = _actionData[idx] & 0xFF;
		frame_id |= (xd_flags & XD_INDEX_EX_AFRAMES) != 0 ? ((_actionData[idx + 4] & 0xE0) << INDEX_EX_SHIFT) : 0;
		t_l = (flags & FLAG_FLIP_X) != 0 ? t_l + _actionData[idx + 2] : t_l - _actionData[idx + 2];
		t_r = (flags & FLAG_FLIP_Y) != 0 ? t_r + _actionData[idx + 3] : t_r - _actionData[idx + 3];
		paintFrame(g, frame_id, x - t_l, y - t_r, TRANSFORM_TABLE[_actionData[idx + 4] & 0xF][flags], pal);
	}

	public final void paintFModule(Canvas g, int frame, int module, int x, int y, int transform, byte[] pal)
	{
		// A palette substitute may hide the frame module, or swap its id and add to its offset.
		// The offset is then placed by transform, and a nested frame is drawn recursively or a
		// module is drawn.
		int idx = (_frameoffset[frame] + module) << 2;
		int id = _frameData[idx] & 0xFF;
		short flag = _frameData[idx + 3];
		id |= (xd_flags & XD_INDEX_EX_FMODULES) != 0 ? ((flag & 0xE0) << INDEX_EX_SHIFT) : 0;
		int fx, fy;
		fx = _frameData[idx + 1];
		fy = _frameData[idx + 2];
		// pal[_fmodules_mapping[id]] picks the entry within this id's group, or entry 0 when pal
		// is null. The substitute's flags supply only the hidden bit and the extension bits; the
		// transform and nesting bits still come from the original flags.
		if ((flag & FLAG_SPELL_FM) != 0)
		{

			int value = (pal != null) ? pal[_fmodules_mapping[id]] : 0;
			idx = (_fmodule_spell_offset[id] + value) << 2;
			if ((_fmodule_spell[idx + 3] & FLAG_SPELL_HIDDEN) != 0)
				return;

			fx += _fmodule_spell[idx + 1];
			fy += _fmodule_spell[idx + 2];
			id = _fmodule_spell[idx] & 0xFF;
			id |= (xd_flags & (XD_INDEX_EX_FMODULES | XD_INDEX_EX_AFRAMES)) != 0 ? ((_fmodule_spell[idx + 3] & 0xE0) << INDEX_EX_SHIFT) : 0;
		}

		// Places the offset. Cases 0 to 3 negate fx and/or fy, and cases 4 to 7 swap them:
		// transform 5 with offset (3, 1) lands at x - 1, y + 3. Other values leave x and y
		// unchanged.
		switch (transform)
		{
			case TRANS_NONE:
				x += fx;
				y += fy;
				break;
			case FLAG_FLIP_Y:
				x += fx;
				y -= fy;
				break;
			case FLAG_FLIP_X:
				x -= fx;
				y += fy;
				break;
			case TRANS_ROT180:
				x -= fx;
				y -= fy;
				break;
			case 4:
				x += fy;
				y += fx;
				break;
			case TRANS_ROT90:
				x -= fy;
				y += fx;
				break;
			case TRANS_ROT270:
				x += fy;
				y -= fx;
				break;
			case TRANS_MIRROR_ROT90:
				x -= fy;
				y -= fx;
				break;
		}
		// Bits 0 to 2 of the stored flags are this module's transform, composed with the caller's.
		if ((flag & FLAG_HYPER_FM) != 0)
			paintFrame(g, id, x, y, TRANSFORM_TABLE[flag & 0x7][transform], pal);
		else
			modules[id].onDrawer(g, x, y, TRANSFORM_TABLE[flag & 0x7][transform]);
	}

	public final void paintFrame(Canvas g, int frame, int x, int y, int transform, byte[] pal)
	{
		// Draws every frame module in stored order from the same origin and with the same
		// transform.
		int idx = (_frameoffset[frame + 1] - _frameoffset[frame]), i = -1;
		while (++i < idx)
		{
			paintFModule(g, frame, i, x, y, transform, pal);
		}
	}

	public void read(DataInputStream dataIS) throws IOException
	{
		// The stream order is fixed: version, flags, modules, frames, actions, actors, with
		// numbers big-endian. A section is present only if its xd_flags bit is set, and a zero
		// count skips the rest of that section, including its optional subtables.
		short version = dataIS.readShort();
		// Checked only when assertions are enabled; the message logs a resource version mismatch.
		assert version == XEDITOR_VERSION : Log.e(this.toString(), "read->资源版本不匹配");
		xd_flags = dataIS.readInt();

		if ((xd_flags & XD_MODULES) != 0)
		{
			int n;
			if ((xd_flags & XD_INDEX_EX_FMODULES) != 0)
				n = dataIS.readShort();
			else
				n = dataIS.readUnsignedByte();
			modules = new CMDL[n];
			mdlImgs = new int[n];
			if ((xd_flags & XD_MODULES_XY) != 0)
			{
				for (int i = 0; i < n; i++)
				{
					mdlImgs[i] = dataIS.readUnsignedShort();
					modules[i] = new CMDL();
					modules[i].setCutXY(dataIS.readShort(), dataIS.readShort());
				}
			}
			else
			{
				// Without XD_MODULES_XY no image ids or cut positions are read, and mdlImgs keeps
				// its default entries.
				for (int i = 0; i < n; i++)
					modules[i] = new CMDL();
			}

			for (int i = 0; i < n; i++)
			{
				modules[i].setCutWH(dataIS.readShort(), dataIS.readShort());
			}
		}

		if ((xd_flags & XD_FRAMES) != 0)// FRAME
		{
			// The frame count is two bytes when frame ids are extended, otherwise one unsigned
			// byte.
			int n = (xd_flags & XD_INDEX_EX_AFRAMES) != 0 ? (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF))
					: (dataIS.read() & 0xFF);
			if (n > 0)
			{
				// n+1 offsets; the last one is the total number of frame modules, which sizes the
				// data at four shorts each.
				_frameoffset = new short[n + 1];// FRAME offset
				for (int i = -1; ++i < n + 1;)
					_frameoffset[i] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));

				_frameData = new short[_frameoffset[_frameoffset.length - 1] * 4];// FRAME data
				for (int i = 0; i < _frameData.length;)
				{
					_frameData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					_frameData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					_frameData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					_frameData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
				}

				if ((xd_flags & XD_FRAME_RECTS) != 0)// FRAME RECT
				{
					// Stored rectangles use the same shape: n+1 offsets, then four shorts per
					// rectangle.
					_frames_rc_offset = new short[n + 1];// FRAME RC offset
					for (int i = -1; ++i < n + 1;)
						_frames_rc_offset[i] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));

					_frames_rc = new short[_frames_rc_offset[_frames_rc_offset.length - 1] << 2];// FRAME RC data
					for (int i = 0; i < _frames_rc.length;)
					{
						_frames_rc[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						_frames_rc[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						_frames_rc[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						_frames_rc[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					}
				}

				if ((xd_flags & XD_FRAMEMODULE_SPELL) != 0)// FSPELL
				{
					// The substitute group count is one byte. Each of the p groups gets an offset,
					// four shorts per entry follow, and then optionally p mapping shorts.
					int p = dataIS.read() & 0xFF;
					if (p > 0)
					{
						_fmodule_spell_offset = new short[p + 1];
						for (int i = -1; ++i < p + 1;)
							_fmodule_spell_offset[i] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));

						_fmodule_spell = new short[_fmodule_spell_offset[_fmodule_spell_offset.length - 1] * 4];
						for (int i = 0; i < _fmodule_spell.length;)
						{
							_fmodule_spell[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
							_fmodule_spell[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
							_fmodule_spell[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
							_fmodule_spell[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						}

						if ((xd_flags & XD_FRAMEMODULE_MAPPING) != 0)// FSPELL map
						{
							_fmodules_mapping = new short[p];
							for (int i = 0; i < p; i++)
								_fmodules_mapping[i] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						}
					}
				}
			}
		}

		if ((xd_flags & XD_ANIMS) != 0)// AANIMATION
		{
			// The action count is two bytes when action ids are extended, otherwise one byte.
			int n = (xd_flags & XD_INDEX_EX_AANIMATIONS) != 0 ? (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF))
					: (dataIS.read() & 0xFF);
			if (n > 0)
			{
				_actionoffset = new short[n + 1];// AANIMATION offset
				for (int i = -1; ++i < n + 1;)
					_actionoffset[i] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));

				// Five shorts per animation frame, so the last offset times 5.
				_actionData = new short[_actionoffset[_actionoffset.length - 1] * 5];// AANIMATION data
				for (int i = 0; i < _actionData.length;)
				{
					_actionData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					_actionData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					_actionData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					_actionData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					_actionData[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
				}

				if ((xd_flags & XD_ANIM_MOTIONMODEL) != 0)
				{
					// One five-short record per action, so n * 5 rather than frames * 5.
					_action_mm = new short[n * 5];
					for (int i = 0; i < _action_mm.length;)
					{
						_action_mm[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						_action_mm[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						_action_mm[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						_action_mm[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
						_action_mm[i++] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));
					}
				}
			}
		}

		if ((xd_flags & XD_ACTORS) != 0)// ACTORS
		{
			// The actor count is always two bytes; entries are two bytes each and are read in one
			// readFully.
			int n = ((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF);
			if (n > 0)
			{
				_actoroffset = new short[n + 1];
				for (int i = -1; ++i < n + 1;)
					_actoroffset[i] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));

				_actorData = new byte[_actoroffset[_actoroffset.length - 1] << 1];
				dataIS.readFully(_actorData, 0, _actorData.length);
			}

			// The substitute table is read even when the actor count is zero.
			if ((xd_flags & XD_ACTORANIMATION_SPELL) != 0)// ACTORS
			{ // aanimation_spell_offset
				int p = dataIS.read() & 0xFF;
				if (p > 0)
				{
					_aanimation_spell_offset = new short[p + 1];
					for (int i = -1; ++i < p + 1;)
						_aanimation_spell_offset[i] = (short) (((dataIS.read() & 0xFF) << 8) | (dataIS.read() & 0xFF));

					// Two bytes per substitute entry, followed by p mapping bytes when
					// XD_ACTORANIMATION_MAPPING is set.
					_aanimation_spell = new byte[_aanimation_spell_offset[_aanimation_spell_offset.length - 1] << 1];
					dataIS.readFully(_aanimation_spell, 0, _aanimation_spell.length);

					if ((xd_flags & XD_ACTORANIMATION_MAPPING) != 0)// ACTORS
					{ // aanimation_mapping
						_aanimation_mapping = new byte[p];
						dataIS.readFully(_aanimation_mapping, 0, _aanimation_mapping.length);
					}
				}
			}
		}
	}
}
