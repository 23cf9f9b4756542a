/*
 * Background map backed by one bitmap, whose size sets the map's w and h, painted relative to the
 * camera's view.
 */
package game.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class ImageMap extends GameMap {
    //长方形

    private Bitmap mBitmap = null;

    ImageMap(short mapid, Bitmap mBitmap) {
        super(mapid);
        this.mBitmap = mBitmap;
        w = (short) mBitmap.getWidth();
        // Both dimensions are raised to at least the camera size, so a small image still gives a
        // map that fills the view.
        if (this.w < Camera.instance.camera_w)
            this.w = Camera.instance.camera_w;
        h = (short) mBitmap.getHeight();
        if (this.h < Camera.instance.camera_h)
            this.h = Camera.instance.camera_h;
    }

    @Override
    public void release() {
        mBitmap = null;
    }

    @Override
    public void paint(Canvas canvas) {
        final Camera camera = Camera.instance;
        if (mBitmap != null) {
            // A bitmap narrower than the camera is stretched over the whole screen rectangle.
            // Otherwise it is drawn shifted by the camera offset and clipped, and the canvas state
            // is restored so the clip does not affect later drawing.
            if (camera.camera_w > mBitmap.getWidth()) {
                canvas.drawBitmap(mBitmap, null, camera.screenRect, null);
            } else {
                int saveCount = canvas.save();
                canvas.clipRect(camera.screenRect);
                canvas.drawBitmap(mBitmap, 0 - camera.left, 0 - camera.top, null);
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
