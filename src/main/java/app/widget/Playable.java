/*
 * Declares a priority getter and a boolean-returning step taking a Canvas.
 */
package app.widget;

import android.graphics.Canvas;

public interface Playable
{
    int getPlayPriority();
    boolean onPlay(Canvas canvas);
}
