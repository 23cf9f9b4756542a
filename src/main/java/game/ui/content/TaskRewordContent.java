/*
 * Shows a title and a value side by side at text size 16, the title in white and the value in a
 * settable colour, both aligned to the area's bottom-left, with the widget's size measured once in
 * the constructor.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.Widget;

public class TaskRewordContent extends Widget{

	private String title;
	
	private String value;
	
	private int valueColor = 0xff00ff00;
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public TaskRewordContent(String title, String value) {
		this.title = title;
		this.value = value;
		
		Rect rect = new Rect();
		// Width is title width + 2, plus value width + 2, plus a 4-pixel gap, and height is title
		// height + 4; a 40-pixel title and a 20-pixel value give 42 + 22 + 4 = 68.
		int textSize = 16;
		int textMargin = 4;
		paint.setTextSize(textSize);
		paint.getTextBounds(title, 0, title.length(), rect);
		int titleWidth = rect.width() + 2;
		height = rect.height() + 4;
		// Concatenation turns a null value into the text "null", while a null title would fail at
		// title.length().
		String strValue = "" + value;
		paint.getTextBounds(strValue, 0, strValue.length(), rect);
		width = rect.width() + 2 + titleWidth + textMargin;
	}
	
	@Override
	public void onDraw(Canvas canvas, Component owner) {
		Rect area = owner.clientArea();
		int textSize = 16;
		int width = TextDrawer.drawText(canvas, title, area.left, area.bottom, HAlign.Left, VAlign.Bottom, 0xffffffff, textSize);
		// The value starts 4 pixels past the width returned for the title, matching the gap used
		// in measurement.
		TextDrawer.drawText(canvas, "" + value, width + area.left + 4, area.bottom, HAlign.Left, VAlign.Bottom, valueColor, textSize);
	}
	
	public void setValueColor(int color){
		valueColor = color;
	}

}
