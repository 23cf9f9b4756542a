/*
 * Wraps plain text into lines for drawing. create splits on '\n', cuts each paragraph with
 * Paint.breakText at the wrap width and takes the line height from the font metrics; draw paints
 * the stored lines top-down.
 */
package com.tooltip;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;

/** Plain text broken into lines no wider than a wrap width; '\n' also breaks a line. */
public final class MultiText
{
	private final String[] lines;
	private final int fontSize, lineHeight;

	private MultiText(String[] lines, int fontSize, int lineHeight) {
		this.lines = lines;
		this.fontSize = fontSize;
		this.lineHeight = lineHeight;
	}

	public static MultiText create(String text, int fontSize, int wrapWidth) {
		Paint p = new Paint();
		p.setTextSize(fontSize);
		ArrayList<String> out = new ArrayList<String>();
		// The -1 limit keeps trailing empty paragraphs, so "ab\n" yields "ab" and then an empty
		// line.
		for (String para : text.split("\n", -1)) {
			do {
				// At least one char is taken per pass, so a width narrower than one glyph still
				// moves on. An empty paragraph gives max(1,0)=1, then min(1,0)=0, and adds one
				// empty line.
				int n = Math.max(1, p.breakText(para, true, wrapWidth, null));
				n = Math.min(n, para.length());
				out.add(para.substring(0, n));
				para = para.substring(n);
			} while (para.length() > 0);
		}
		Paint.FontMetricsInt f = p.getFontMetricsInt();
		return new MultiText(out.toArray(new String[out.size()]), fontSize, f.bottom - f.top);
	}

	public int getLineCount() {
		return lines.length;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	/** Draws the lines from top y down, lineHeight apart. */
	public void draw(Canvas c, int x, int y, int lineHeight, int color) {
		for (int i = 0; i < lines.length; i++)
			TextDrawer.drawText(c, lines[i], x, y + i * lineHeight, HAlign.Left, VAlign.Top, color, fontSize);
	}
}
