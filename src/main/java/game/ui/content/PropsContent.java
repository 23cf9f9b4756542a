/*
 * Widget that draws a stat row along the bottom of the client area. The row shows a text label,
 * the base value in white, and the bonus in addColor, followed by an optional marker. The label's
 * width is measured once at construction, so the numbers line up after it.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.text.TextLabel;

/**    
 * Description: 道具内容容器
 */
public class PropsContent extends Widget {

	private TextLabel content;
	private short base;
	private short add;
	private int addColor = 0xFF00FF00;
	private boolean full;
	private int tempW;

	public PropsContent(String content) {
		this.content = new TextLabel(content, (byte) 0);
		// The widget's height is taken from the label alone.
		height = this.content.height();
		tempW = this.content.width();
	}

	public short getAdd() {
		return add;
	}

	public short getBase() {
		return base;
	}

	@Override
	public void onDraw(Canvas canvas, Component c) {
		content.onDraw(canvas, c);
		Rect rect = c.clientArea();
		// The base value starts 3 px after the label.
		int width = TextDrawer.drawText(canvas, "" + base, rect.left + tempW
				+ 3, rect.bottom, HAlign.Left, VAlign.Bottom, 0xFFFFFFFF, 16);

		// Zero or positive bonuses get a "+" prefix, so 0 prints as "+0". Negative values print
		// with their own minus sign.
		if (add >= 0) {
			// With a label 50 wide and a base 20 wide, the bonus starts at left + 75.
			int Width = TextDrawer.drawText(canvas, "+" + add, rect.left
					+ tempW + 3 + width + 2, rect.bottom, HAlign.Left,
					VAlign.Bottom, addColor, 16);
			if (full) {
				// The marker appears only when full is set and the bonus is zero or more, 1 px
				// after the bonus text.
				TextDrawer.drawText(canvas, GameActivityController.getInstance().getString2(R.string.gZ), rect.left + tempW
						+ 3 + width + 3 + Width + 1, rect.bottom,
						HAlign.Left, VAlign.Bottom, 0xFFFFFF00, 16);
			}
		} else {

			TextDrawer.drawText(canvas, "" + add, rect.left + tempW
					+ 3 + width + 2, rect.bottom, HAlign.Left,
					VAlign.Bottom, addColor, 16);
		
		}

	}

	public void setAdd(short add) {
		this.add = add;
	}

	public void setAddColor(int addColor) {
		this.addColor = addColor;
	}

	public void setBase(short base) {
		this.base = base;
	}

	public void setFull(boolean full) {
		this.full = full;
	}
}
