/*
 * Draws one rectangular cut of a bitmap onto a canvas at a point, in one of eight orientations
 * chosen by traSf. setCutXY and setCutWH define the cut, then setImage supplies the bitmap and
 * fills any zero size. onDrawer clips to the destination and draws through one static matrix
 * shared by every instance.
 */
package game.res.animi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

/**
 * a animi module who is have a cut info
 */
final class CMDL {
	/**
	 * These are row-major 3x3 values for Matrix.setValues. onDrawer overwrites entries 2 and 5,
	 * the x and y translation, on every draw, so these arrays hold per-call state shared by all
	 * instances.
	 */
	static final float[] MXV_FLIP_Y = new float[] { 1, 0, 0, 0, -1, 0, 0, 0, 1 };
	static final float[] MXV_FLIP_X = new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
	static final float[] MXV_ROT180 = new float[] { -1, 0, 0, 0, -1, 0, 0, 0, 1 };
	static final float[] MXV_M_R270 = new float[] { -0, 1, 0, 1, 0, 0, 0, 0, 1 };
	static final float[] MXV_ROT90 = new float[] { 0, -1, 0, 1, 0, 0, 0, 0, 1 };
	static final float[] MXV_ROT270 = new float[] { 0, 1, 0, -1, 0, 0, 0, 0, 1 };
	static final float[] MXV_M_R90 = new float[] { 0, -1, 0, -1, 0, 0, 0, 0, 1 };
	static final float[] MXV_R270_M = new float[] { -0, -1, 0, -1, 0, 0, 0, 0, 1 };
	static final float[] MXV_R90_M = new float[] { 0, 1, 0, 1, 0, 0, 0, 0, 1 };
	private Bitmap bitmap = null;
	private short cut_w, cut_h;
    private short cut_x, cut_y;
    
    private final static Matrix mMatrix = new Matrix(); 
	
	final void free() {
		bitmap = null;
	}
	
	final int height() {
		return cut_h;
	}
    
    final void onDrawer(Canvas g, int x, int y, int traSf) {
    	assert bitmap != null : Log.e(toString(), "bitmap == null, maybe had't call init");
    	
    	// The clip is set after save so that restoreToCount removes it. A traSf outside 0..7 draws
    	// nothing but still restores.
    	int saveCount = g.save();
    	
		switch(traSf) {
			case 0: //
			g.clipRect(x, y, x + cut_w, y + cut_h);
			// The shift puts bitmap pixel (cut_x, cut_y) at (x, y). For example, cut_x 10 and x 50
			// draw the bitmap from 40.
			g.drawBitmap(bitmap, x - cut_x, y - cut_y, null);
			break;
			case 1: // y翻转
			// The matrix maps (px, py) to (px + x - cut_x, y + cut_y - py), so the cut grows
			// upward from y and the clip matches that.
			MXV_FLIP_Y[2] = x - cut_x;
			MXV_FLIP_Y[5] = y + cut_y;
			mMatrix.setValues(MXV_FLIP_Y);
			g.clipRect(x, y - cut_h, x + cut_w, y);
			g.drawBitmap(bitmap, mMatrix, null);
			break;
			case 2: // x翻转
			MXV_FLIP_X[2] = x + cut_x;
			MXV_FLIP_X[5] = y - cut_y;
			mMatrix.setValues(MXV_FLIP_X);
			g.clipRect(x - cut_w, y, x, y + cut_h);
			g.drawBitmap(bitmap, mMatrix, null);
			break;
			case 3: //由于只有在degrees=90才会出现镜像翻转,这里就是旋转180度得出结果
			MXV_ROT180[2] = x + cut_x;
			MXV_ROT180[5] = y + cut_y;
			mMatrix.setValues(MXV_ROT180);
			g.clipRect(x - cut_w, y - cut_h, x, y);
			g.drawBitmap(bitmap, mMatrix, null);
			break;
			case 4:
			//先进行镜像y翻转,再沿逆时针旋转90度,就等同于先沿逆时针旋转270度再进行水平方向镜像翻转
			MXV_M_R270[2] = x - cut_y;
			MXV_M_R270[5] = y - cut_x;
			mMatrix.setValues(MXV_M_R270);
			// Cases 4 to 7 swap axes, so the clip is cut_h wide and cut_w tall. Here (px, py) maps
			// to (py + x - cut_y, px + y - cut_x).
			g.clipRect(x, y, x + cut_h, y + cut_w);
			g.drawBitmap(bitmap, mMatrix, null);
			break;
			case 5:
			// 沿正顺时针旋转90度
			MXV_ROT90[2] = x + cut_y;
			MXV_ROT90[5] = y - cut_x;
			mMatrix.setValues(MXV_ROT90);
			g.clipRect(x - cut_h, y, x, y + cut_w);
			g.drawBitmap(bitmap, mMatrix, null);
			break;
			case 6:
			// 顺时针旋转270度 等同于水平方向镜像翻转后再沿顺时针旋转90度
			MXV_ROT270[2] = x - cut_y;
			MXV_ROT270[5] = y + cut_x;
			mMatrix.setValues(MXV_ROT270);
			g.clipRect(x, y - cut_w, x + cut_h, y);
			g.drawBitmap(bitmap, mMatrix, null);
			break;
			case 7:
			//旋转90度,然后x轴方向镜像旋转,然后y轴镜像翻转,然后复原后移
			//也等价于逆时针选中270度,然后x镜像翻转
			MXV_M_R90[2] = x + cut_y;
			MXV_M_R90[5] = y + cut_x;
			mMatrix.setValues(MXV_M_R90);
			g.clipRect(x - cut_h, y - cut_w, x, y);
			g.drawBitmap(bitmap, mMatrix, null);
			break;
		}
        
        g.restoreToCount(saveCount);
    }
	
	final void setCutWH(short w, short h) {
		cut_w = w;
		this.cut_h = h;
	}
	
	final void setCutXY(short x, short y) {
		cut_x = x;
		this.cut_y = y;
	}
	
	final void setImage(Bitmap im) {
		this.bitmap = im;
		if (bitmap != null) {
			// Zero means unset, and the size becomes whatever of the bitmap lies past the offset.
			// A width of 64 with cut_x 16 gives cut_w 48, so setCutXY must come first.
			if (cut_w == 0)
				cut_w = (short)(bitmap.getWidth() - cut_x);
			if (cut_h == 0)
				cut_h = (short)(bitmap.getHeight() - cut_y);
		}
	}
	final int width() {
		return cut_w;
	}
}
