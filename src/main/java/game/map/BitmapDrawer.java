/*
 * Draws one rectangular region of a bitmap at a screen point, optionally flipped or rotated, by
 * transforming and clipping the canvas between save and restore.
 */
package game.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * <p>Description:
 *  画图, 雪碧图(方向，旋转)</p>
 */
public class BitmapDrawer {
	public static final int FLAG_FLIP_Y = 1;
	public static final int FLAG_FLIP_X = 2;
	public static final int FLAG_MROT270 = 4;

	public final static int TRANS_NONE = (0);
	public final static int TRANS_ROT90 = (5);
	public final static int TRANS_ROT180 = (3);
	public final static int TRANS_ROT270 = (6);
	public final static int TRANS_MIRROR_ROT90 = (7);
	
	public static void drawRegion(final Canvas canvas, final Bitmap img, final int x, final int y, 
			final int srcX, final int srcY, final int srcW, final int srcH, final int trans) {
		canvas.save();
		int _x = 0, _y = 0;
		// Each transform pivots on (x, y). The offsets _x and _y place the region so it still
		// starts at (x, y) after the transform. For example, rotating 180 degrees maps the local
		// box starting at (x - srcW, y - srcH) onto x to x + srcW, y to y + srcH. Any value
		// without a case, 0 included, draws unchanged.
		switch (trans) {
		case FLAG_FLIP_Y:
			canvas.scale(-1, 1, x, y);
			canvas.rotate(180, x, y);
			_y = -srcH;
			break;
		case FLAG_FLIP_X:
			canvas.scale(-1, 1, x, y);
			_x = -srcW;
			break;
		case TRANS_ROT180:
			canvas.rotate(180, x, y);
			_x = -srcW;
			_y = -srcH;
			break;
		case FLAG_MROT270:
			canvas.scale(-1, 1, x, y);
			canvas.rotate(90, x, y);
			break;
		case TRANS_ROT90:
			canvas.rotate(90, x, y);
			_y = -srcH;
			break;
		case TRANS_ROT270:
			canvas.rotate(270, x, y);
			_x = -srcW;
			break;
		case TRANS_MIRROR_ROT90:
			canvas.scale(-1, 1, x, y);
			canvas.rotate(270, x, y);
			_x = -srcW;
			_y = -srcH;
			break;
		}
		
		
		// Clipping to the destination box and drawing the whole bitmap shifted by -srcX, -srcY
		// shows only the wanted region.
		canvas.clipRect(x + _x, y + _y, x + _x + srcW, y + _y + srcH);
		if (img != null) {
			canvas.drawBitmap(img, x + _x - srcX, y + _y - srcY, null);
		}
		canvas.restore();
	}
	
}
