/*
 * Wraps an app.text.RichTextView as the component's content and forwards text, size, spacing and
 * color to it. Text and size changes trigger a relayout only when the content reports a change and
 * the layout fills width or height.
 */
package app.ui.widget;

import android.graphics.Color;

import app.layout.LayoutParams;
import app.ui.Component;
import app.widget.Widget;

/**
 * 显示富文本的组件.
 *
 */
public final class RichTextView extends Component {
	public RichTextView() {
		// The default font color is white and the default size 16.
		this("richText");
	}

	public RichTextView(String value) {
		this(value, Color.WHITE, 16);
	}

	public RichTextView(String value, int fontColor, int fontSize) {
		app.text.RichTextView content = new app.text.RichTextView(value, fontColor, fontSize);
		assert (content != null);

		super.setContent(content);

		setClipToContentHeight(true);
	}

	public final void setTextSize(int fontSize) {
		// The content returns true only when the size changed, which avoids needless layout
		// passes.
		if (((app.text.RichTextView) this.content()).setTextSize(fontSize)) {
			LayoutParams lp = getLayout();
			if (lp.fillWidth || lp.fillHeight) {
				requestLayout();
			}
		}
	}

	public final void setText(String value) {
		if (((app.text.RichTextView) content()).setText(value)) {
			LayoutParams lp = getLayout();
			if (lp.fillWidth || lp.fillHeight) {
				requestLayout();
			}
		}
	}

	public final void setLineSpacing(int add) {
		((app.text.RichTextView) this.content()).setLineSpacing(add);
	}

	public final void setTextColor(int color) {
		((app.text.RichTextView) this.content()).setColor(color);
	}

	@Override
	public final int height() {
		((app.text.RichTextView) this.content()).setWidth(this.width());
		return super.height();
	}

	@Override
	public final void setContent(Widget content) {
		assert (content != null);
		// Only app.text.RichTextView is accepted, because the other methods cast content() to it.
		assert (content instanceof app.text.RichTextView);

		super.setContent(content);
	}
	
}
