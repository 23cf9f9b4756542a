package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.layout.LayoutStrategy;
import app.ui.widget.Panel;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.Widget;

/** Options with a tick box each: mode 0 keeps one option selected, mode 1 toggles each option. */
public final class ChoiceGroup extends Container
{
	private final byte mode;
	private final ArrayList<Mark> marks = new ArrayList<Mark>();
	private ClickAction onChange;

	public ChoiceGroup(byte mode, LayoutStrategy layout) {
		this.mode = mode;
		setLayoutManager(layout);
	}

	/** Adds an option; a color or size of -1 takes the default. Returns its panel for layout. */
	public Panel addOption(String text, int color, int size) {
		final Mark m = new Mark(text, color, size < 0 ? 20 : size);
		marks.add(m);
		Panel p = new Panel();
		p.setClipToContent(true);
		p.setContent(m);
		p.setOnTouchClickAction(new ClickAction() {
			public void execute(BaseEvent e) {
				if (mode == 0) {
					if (m.on)
						return;
					resetChoices();
				}
				m.on = !m.on;
				if (onChange != null)
					onChange.execute(e);
			}
		});
		addComponent(p);
		return p;
	}

	/** Call after the options are added: a mode 0 group with nothing selected selects option 0. */
	public void refresh() {
		if (mode == 0 && getSelected() == null && !marks.isEmpty())
			marks.get(0).on = true;
	}

	/** Runs after each change of the selection made by a tap. */
	public void setOnChange(ClickAction action) {
		onChange = action;
	}

	/** @return the indexes of the selected options in order, or null when none is selected */
	public byte[] getSelected() {
		int n = 0;
		for (Mark m : marks)
			if (m.on)
				n++;
		if (n == 0)
			return null;
		byte[] r = new byte[n];
		n = 0;
		for (int i = 0; i < marks.size(); i++)
			if (marks.get(i).on)
				r[n++] = (byte) i;
		return r;
	}

	/** Deselects every option. */
	public void resetChoices() {
		for (Mark m : marks)
			m.on = false;
	}

	/** A square tick box as tall as the text, then the text. */
	private static final class Mark extends Widget
	{
		final String text;
		final int color, size;
		boolean on;

		Mark(String text, int color, int size) {
			this.text = text;
			this.color = color;
			this.size = size;
			Paint p = new Paint();
			p.setTextSize(size);
			Paint.FontMetricsInt f = p.getFontMetricsInt();
			height = f.bottom - f.top;
			width = height + 4 + (int) (p.measureText(text) + 0.5f);
			setVAlign(VAlign.Center);
		}

		@Override
		public void onDraw(Canvas c, Component host) {
			Rect a = host.clientArea();
			int top = (a.top + a.bottom - height) >> 1;
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(color);
			p.setStyle(Paint.Style.STROKE);
			Rect box = new Rect(a.left, top, a.left + height, top + height);
			c.drawRect(box, p);
			if (on) {
				p.setStyle(Paint.Style.FILL);
				box.inset(3, 3);
				c.drawRect(box, p);
			}
			TextDrawer.drawText(c, text, a.left + height + 4, top, HAlign.Left, VAlign.Top, color, size);
		}
	}
}
