/*
 * Draws a rounded progress bar. A translucent dark pill fills the component's area, and the skin
 * drawable is shown over it, clipped on the left by curCount out of maxCount. Callers set the
 * drawable, the counts and an optional ProgressUpdate hook, which runs on every update. setSkin
 * must be called before the first draw.
 */
package game.ui.skin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.ui.Component;
import app.widget.Widget;

public class ProgressInsideSkin extends Widget {

    private int maxCount = 1;
    private int curCount;
    private Drawable skin;
    private ProgressUpdate update;

    /**
     * One Paint shared by every instance, created by the first constructor and never changed
     * afterwards.
     */
    private static Paint paint;

    public ProgressInsideSkin() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xB3000000);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    public int getCurCount() {
        return curCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public Drawable getSkin() {
        return skin;
    }

    public boolean isFull() {
        return curCount >= maxCount;
    }

    @Override
    public void onDraw(Canvas canvas, Component target) {
        assert skin != null;

        Rect area = target.actualArea();

        skin.setBounds(area);

        RectF rect = new RectF(area);
        // A radius of half the height rounds the ends into semicircles.
        int round = (area.bottom - area.top) / 2;

        canvas.drawRoundRect(rect, round, round, paint);

        // If curCount is greater than maxCount this branch is taken too, but the clip is then
        // wider than the area, and the skin is bounded to the area, so the whole skin still shows.
        if (maxCount == curCount) {
            skin.draw(canvas);
        } else {
            canvas.save();

            // The multiplication is done in long so that width times curCount cannot overflow int.
            // For example, width 200, cur 3 and max 4 give 600 / 4 = 150 pixels.
            long width = (long) area.width() * curCount / maxCount;

            RectF clipRect = new RectF();
            clipRect.left = area.left;
            clipRect.top = area.top;
            clipRect.right = width + area.left;
            clipRect.bottom = area.bottom;
            canvas.clipRect(clipRect);

            skin.draw(canvas);
            canvas.restore();
        }
    }

    public void setCurCount(int curCount) {
        this.curCount = curCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSkin(Drawable skin) {
        this.skin = skin;
    }

    public void setUpdate(ProgressUpdate update) {
        this.update = update;
    }

    @Override
    public void update() {
        super.update();

        // The hook runs after the base update, once per update call.
        if (update != null) {
            update.update();
        }
    }

}
