package app.ui.widget;

import android.graphics.Color;

import app.layout.LayoutParams;
import app.text.RichTextContent;
import app.ui.Component;
import app.widget.Widget;

/**
 * 显示富文本的组件.
 *
 */
public final class RichTextView extends Component {
	public RichTextView() {
		this("richText");
	}

	public RichTextView(String value) {
		this(value, Color.WHITE, 16);
	}

	public RichTextView(String value, int fontColor, int fontSize) {
		RichTextContent content = new RichTextContent(value, fontColor, fontSize);
		assert (content != null);

		super.setContent(content);

		setClipToContentHeight(true);
	}

	public final void setTextSize(int fontSize) {
		// setText and setTextSize report whether anything changed. Only then, and only for fill
		// sizing, is a relayout needed.
		if (((RichTextContent) this.content()).setTextSize(fontSize)) {
			LayoutParams lp = getLayout();
			if (lp.fillWidth || lp.fillHeight) {
				requestLayout();
			}
		}
	}

	public final void setText(String value) {
		if (((RichTextContent) content()).setText(value)) {
			LayoutParams lp = getLayout();
			if (lp.fillWidth || lp.fillHeight) {
				requestLayout();
			}
		}
	}

	public final void setLineSpacing(int add) {
		((RichTextContent) this.content()).setLineSpacing(add);
	}

	public final void setFontSize(int size) {
		((RichTextContent) this.content()).setColor(size);
	}

	@Override
	public final int height() {
		((RichTextContent) this.content()).setWidth(this.width());
		return super.height();
	}

	@Override
	public final void setContent(Widget content) {
		assert (content != null);
		// Only RichTextContent is accepted, because the other methods cast content() to it.
		assert (content instanceof RichTextContent);

		super.setContent(content);
	}
	
}
