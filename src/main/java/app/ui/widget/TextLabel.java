/*
 * Shows plain text through an inner text widget set as its content, forwarding text, color, size,
 * alignment, outline and underline to it. Text and size changes ask for a layout only when the
 * layout fills width (or height, for size).
 */
package app.ui.widget;

import android.graphics.Color;

import app.layout.LayoutParams;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;

/**
 * 能显示文本的纯色标签
 */
public class TextLabel extends Component {
	public TextLabel() {
		this("");
	}

	public TextLabel(String defaultText) {
		this(defaultText, Color.BLACK, 16);

	}

	public TextLabel(String defaultText, int myColor, int textSize) {
		// The textContent field is already built here, since field initializers run before the
		// constructor body even though the field is declared later.
		setTextColor(myColor);
		setText(defaultText);
		setTextSize(textSize);
		// The label's text is vertically centered unless setContentVAlign changes it.
		this.textContent.setVAlign(VAlign.Center);
		setContent(textContent);
		setClipToContent(true);
	}

	/**
	 * 是否有下划线
	 */
	private boolean underLine;

	private final app.widget.text.TextLabel textContent = new app.widget.text.TextLabel();

	public String getText() {
		return this.textContent.getText();
	}

	public void setContentHAlign(HAlign hAlign) {
		this.textContent.setHAlign(hAlign);
	}

	public void setContentVAlign(VAlign vAlign) {
		this.textContent.setVAlign(vAlign);
	}

	public void setStroke(boolean outlined) {
		this.textContent.setOutlined(outlined);
	}

	public void setStrokeColor(int strokeColor) {
		// A stroke color of 0 turns the outline off, and any other value turns it on with that
		// color.
		if (strokeColor != 0) {
			this.textContent.setOutlined(true);
			this.textContent.setStrokeColor(strokeColor);
		} else {
			this.textContent.setOutlined(false);
		}
	}

	public void setText(String strText) {
		this.textContent.setText(strText);

		// Only width follows the text, so only fillWidth needs a new layout.
		if (getLayout().fillWidth) {
			requestLayout();
		}
	}

	public void setTextColor(int color) {
		this.textContent.setTextColor(color);
	}

	public void setTextSize(int textSize) {
		this.textContent.setTextSize(textSize);
		LayoutParams lp = getLayout();
		if (lp.fillWidth || lp.fillHeight) {
			requestLayout();
		}
	}

	public void setUnderLine(boolean isUnderLine) {
		this.underLine = isUnderLine;
		// The inner widget is told to underline only when the flag is true.
		if (this.underLine) {
			this.textContent.setUnderlined();
		}
	}

}
