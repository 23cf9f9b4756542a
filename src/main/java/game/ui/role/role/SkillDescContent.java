/*
 * Draws a skill description tip: text laid out by MultiTextContent at size 18, width 200, in cyan.
 * It sits over a translucent black rounded rectangle drawn 5 beyond the client area.
 */
package game.ui.role.role;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.widget.Widget;
import app.ui.Component;

import game.ui.content.MultiTextContent;

public class SkillDescContent extends Widget {
    private Paint paint = new Paint();

    private MultiTextContent content;

    public SkillDescContent(String text) {
        content = new MultiTextContent(text, 18, 200, Color.CYAN);
        // The reported size is the text size plus 10 in each dimension.
        width = content.width() + 10;
        height = content.height() + 10;
    }

    @Override
    public void onDraw(Canvas canvas, Component widget) {
        Rect rect = widget.clientArea();
        paint.setColor(0xb3000000);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(rect.left - 5, rect.top - 5,
                rect.right + 5, rect.bottom + 5), 4, 4, paint);
        if (content != null)
            content.onDraw(canvas, widget);
    }
}
