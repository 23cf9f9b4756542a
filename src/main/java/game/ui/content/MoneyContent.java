/*
 * Widget that draws a text value with an outline at the left of the client area, vertically
 * centred. Each setValue starts a blink that alternates between the base colour and green. The
 * blink is timed in draw calls and advanced inside onDraw.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.Widget;

/**    
 * Description:金钱内容容器
 */
public class MoneyContent extends Widget {

	private String value = "";
	private boolean isChange = false;
	private boolean change = false;
	/**
	 * Counts the draw calls in the current colour phase; each phase lasts 2 draws.
	 */
	private int temp;
	/**
	 * Counts the base-colour phases completed in the current blink.
	 */
	private int time; // 改变的次数
	private int color;

	public MoneyContent(int color){
		this.color = color;
	}
	
	public String getValue() {
		return value;
	}

	@Override
	public void onDraw(Canvas canvas, Component c) {

		Rect rect = c.clientArea();
		TextDrawer.resetPaint();
		if (isChange) {
			if (change) {
				TextDrawer.drawOutlinedText(canvas, value, rect.left,
						rect.centerY(), HAlign.Left, VAlign.Center, 0xFF000000,
						0xff41d123, 18);
				temp++;
				if (temp == 2) {
					change = false;
					// The blink ends after the third green phase. That is 6 phases of 2 draws, 12
					// draws in all, and time is then reset for the next blink.
					if (time == 3) {
						isChange = false;
						time = 0;
					}
					temp = 0;
				}
			} else {
				TextDrawer.drawOutlinedText(canvas, value, rect.left,
						rect.centerY(), HAlign.Left, VAlign.Center, 0xFF000000,
						color, 18);
				temp++;
				if (temp == 2) {
					change = true;
					time++;
					temp = 0;
				}
			}
		} else {
			TextDrawer.drawOutlinedText(canvas, value, rect.left, rect
					.centerY(), HAlign.Left, VAlign.Center, 0xFF000000, color,
					18);

		}

	}

	public void setValue(String value) {
		this.value = value;
		// Only the blink flag is set here. A call made mid-blink keeps the current temp, time and
		// phase.
		isChange = true;
	}

}
