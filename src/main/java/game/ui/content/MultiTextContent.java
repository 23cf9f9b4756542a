/*
 * Widget that wraps a string with MultiText to a fixed width. Its height is the line count times
 * the line height, and it draws the text at an anchor chosen from its alignment within the host's
 * client area.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.Widget;

import com.tooltip.MultiText;

/**    
 * 描述: MultiText内容容器
 */
public class MultiTextContent extends Widget {

	private MultiText multiText;
	private int wrapWidth;
	private int color;
	private int fontSize;

	public MultiTextContent(String content, int fontSize, int wrapWidth,
			int color) {
		// Default height when no content is given.
		this.height = 18;
		if (content != null) {
			multiText = MultiText.create(content, fontSize, wrapWidth);
			this.height = multiText.getLineCount() * multiText.getLineHeight();
		}
		this.wrapWidth = wrapWidth;
		// The width is always the wrap width, not the measured width of the text.
		this.width = wrapWidth;
		this.color = color;
		this.fontSize = fontSize;
	}

	@Override
	public void onDraw(Canvas canvas, Component c) {
		Rect clientArea = c.clientArea();
		if (clientArea.isEmpty())
			return;
		int x = 0, y = 0;
		switch (hAlign) {
		case Center:
			// Centres a box of this width: left 0, right 200 and width 120 give x = 40.
			x = (clientArea.left + clientArea.right - this.width) >> 1;
			break;
		case Left:
			x = clientArea.left;
			break;
		case Right:
			x = clientArea.right - this.width;
			break;
		}
		switch (vAlign) {
		case Center:
			// With top 0, bottom 100 and height 40, y = (0 + 100 + 40) >> 1 = 70.
			y = (clientArea.top + clientArea.bottom + this.height) >> 1;
			break;
		case Top:
			y = clientArea.top;
			break;
		case Bottom:
			y = clientArea.bottom;
			break;
		}
		if (multiText != null)
			multiText.draw(canvas, x, y, multiText.getLineHeight(), color);

	}

	public void setString(String content) {
		// Null content keeps the previous text and height.
		if (content != null) {
			multiText = MultiText.create(content, fontSize, wrapWidth);
			this.height = multiText.getLineCount() * multiText.getLineHeight();
		}
	}
}
