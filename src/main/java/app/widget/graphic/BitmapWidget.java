/*
 * Draws one of two bitmaps into its host's actual area, using the focused image while the host has
 * focus. Size hints come from the normal bitmap only and stay zero if it is null. Alignment
 * defaults to centered and matters only in mode -1. Modes 0 to 2 set the drawable's tiling and
 * draw it over the whole area.
 */
package app.widget.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

/** 背景 */
public class BitmapWidget extends Widget
{
    /**
     * Both drawables wrap their bitmaps, and any tile mode is applied to each of them.
     */
    private   BitmapDrawable normalDrawable = null, focusedDrawable = null;//获得焦点和未获焦点时的图片
    private   byte tileMode;
    public    BitmapWidget(Bitmap normalBitmap) {this(normalBitmap, normalBitmap);}
    /**
     * The two-argument form passes -1, so the bitmap is drawn untiled at its natural size.
     */
    public    BitmapWidget(Bitmap normalBitmap, Bitmap focusedBitmap) {this(normalBitmap, focusedBitmap, (byte)-1);}
    public BitmapWidget(Bitmap normalBitmap, Bitmap selectedBitmap, byte tileMode)
    {
        super();
        if(null != normalBitmap) {
            height = normalBitmap.getHeight();
            width = normalBitmap.getWidth();
            normalDrawable = new BitmapDrawable(normalBitmap);
        }
        if(null != selectedBitmap) {
            focusedDrawable = new BitmapDrawable(selectedBitmap);
        }
        setAlign(HAlign.Center, VAlign.Center);
        setTileMode(tileMode);
    }

    //设置平铺模式，-1 表示按对齐方式直接绘制原图
    public final void setTileMode(byte mode) {
        // 0 clears tiling, 1 repeats and 2 mirrors on both axes. Any other value leaves the
        // drawables untouched but is still stored and checked in onDraw.
        switch(mode) {
        //范围比目标小时展不开，直接显示原图
            case 0:
                if(null != normalDrawable) normalDrawable.setTileModeXY(null, null);
                if(null != focusedDrawable) focusedDrawable.setTileModeXY(null, null);
                break;
            case 1:
                if(null != normalDrawable) normalDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                if(null != focusedDrawable) focusedDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                break;
            case 2:
                if(null != normalDrawable) normalDrawable.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                if(null != focusedDrawable) focusedDrawable.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                break;
        }
        this.tileMode = mode;
    }
    @Override
    public void onDraw(Canvas canvas, Component host) {
        // If the focused drawable is null, nothing is drawn while the host is focused.
        BitmapDrawable cur = (host.hadFocus()) ? focusedDrawable : normalDrawable;
        if(cur != null) {
            Rect rect = host.actualArea();
            if(tileMode == -1) {
                Bitmap bitmap = cur.getBitmap();
                int x = 0, y = 0;
                // E.g. area 0..100 and bitmap width 40: Center gives x 30, Left gives 0 and Right
                // gives 60.
                switch (hAlign) {
                case Center:
                    x = rect.centerX() - (bitmap.getWidth() >> 1);
                    break;
                case Left:
                    x = rect.left;
                    break;
                case Right:
                    x = rect.right - bitmap.getWidth();
                    break;
                default:
                    assert false;
                }
                switch (vAlign) {
                case Center:
                    y = rect.centerY() - (bitmap.getHeight() >> 1);
                    break;
                case Top:
                    y = rect.top;
                    break;
                case Bottom:
                    y = rect.bottom - bitmap.getHeight();
                    break;
                default:
                    assert false;
                }
                canvas.drawBitmap(bitmap, x, y, null);
            }
            else {
                // Bounds are set on every draw from the current host area.
                cur.setBounds(rect);
                cur.draw(canvas);
            }
        }
    }
}
