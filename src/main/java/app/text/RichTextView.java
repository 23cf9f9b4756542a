/*
 * Displays marked-up text. setText runs RichTextParser and turns its output into a segments array
 * and a parallel tags array. onDraw walks both: it wraps text with Paint.breakText, switches
 * color, underline and strike state, and draws GIF frames timed from the first draw. measureHeight
 * repeats the same wrap rules for the current width, so height follows changes of text, size,
 * spacing or width. Each TAG segment takes the next tags entry in order.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import media.gif.GifDrawer;
import app.gif.GifFrameCache;
import app.ui.Component;
import app.widget.Widget;

import java.util.LinkedList;
import java.util.List;

/**
 * 文本控件
 */
public final class RichTextView extends Widget {

	/**
	 * Shared by measuring and drawing, so the text size set here affects both; onDraw resets its
	 * styles on each call.
	 */
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int lineHeight; /* 行高 */
	/**
	 * Holds -top from the font metrics, the offset from a line's top to its baseline.
	 */
	private int descent; /* 下沉线 */

	private int lineSpacing; /* 行距 */

	private String text; /* 文本 */
	private String[] segments = null; /* 文本片段 */

	/**
	 * Width of one CJK character at the current size; a narrower width makes measureHeight return
	 * 0.
	 */
	private int cjkWidth; /* 中文字符宽度*/

	/**
	 * 文本颜色
	 */
	private int color;

	/*
	 * 文本片段属性
	 */

	private int[][] tags = null;

	/**
	 * 动画时间
	 */
	private long blinkStart;

	/**
	 * ctor
	 * 
	 * @param text
	 * @param clr
	 * @param fontHeight
	 */
	public RichTextView(String text, int clr, int fontHeight) {
		// The first measure inside setText runs before the line height is known; setTextSize
		// measures again when the size changes.
		color = clr;
		setText(text);
		setTextSize(fontHeight);
	}

	/*
	 * 按指定宽度计算文本所需高度
	 */
	private int measureHeight(int lineWidth) {
		/* 不指定宽度，高度无意义，返回0 */
		if (lineWidth == 0 || lineWidth < cjkWidth || segments == null) {
			return 0;
		}

		// Height starts at one line, and each wrap or newline adds lineHeight plus lineSpacing.
		// For example, lineHeight 20 and spacing 4 with two wraps gives 20 + 24 + 24 = 68.
		int currTag = 0;
		int currWidth = 0;
		int currHeight = lineHeight;
		int lineInc = lineHeight + lineSpacing;
		// 断字处理
		float[] measuredWidth = new float[1];
		// 计算所需高度
		for (String s : segments) {
			// TAG markers are compared by identity, and each one consumes the next tags entry.
			if (s == RichTextParser.TAG) {
				int[] tag = tags[currTag++];
				switch (tag[0]) {
				case RichTextParser.TAG_ORDER_IMG:
				case RichTextParser.TAG_ORDER_SOUL:
					// 图集
					if (GifFrameCache.frames != null) {
						GifDrawer img = GifFrameCache.frames[tag[1]];
						// An image that doesn't fit in the rest of the line starts a new line,
						// filled from the left by its width.
						if (currWidth + img.getWidth() > lineWidth) {
							currWidth = img.getWidth();
							currHeight += lineInc;
						} else {
							currWidth += img.getWidth();
						}
					}
					break;
				case '\n':
					currHeight += lineInc;
					currWidth = 0;
					break;

				// Color, underline and strike entries take no width.
				default:
				}
				continue;
			}

			// 逐字测量
			int len = s.length();

			char[] chars = s.toCharArray();
			// 逐行判断

			for (int i = 0, c; i < len;) {
				// Returns how many characters fit in the remaining width and writes their width
				// into measuredWidth.
				c = paint.breakText(chars, i, len - i, lineWidth - currWidth,
						measuredWidth);
				if (c == 0 && currWidth == 0) {
					// A char wider than the whole line still takes an empty line alone.
					c = 1;
					measuredWidth[0] = paint.measureText(chars, i, 1);
				}
				if (c > 0) {
					i += c;
					currWidth += measuredWidth[0];
					// Characters left over mean the line is full, so the next part starts on a new
					// line.
					if (i < len) {
						// 换行
						currWidth = 0;
						currHeight += lineInc;
					}
				} else {
					// 换行
					currWidth = 0;
					currHeight += lineInc;
				}
			}

		}
		return currHeight;
	}

	/**
	 * 设置文本颜色
	 * 
	 * @param clr
	 */
	public final void setColor(int clr) {
		color = clr;
	}

	/**
	 * 设置文本值，返回布尔值表示是否成功设置文本。
	 * 
	 * @param txt
	 * @return
	 */
	public final synchronized boolean setText(String txt) {
		// Reparses unless the same non-null String object is passed again; an equal but distinct
		// String still reparses.
		if (this.text != txt || this.text == null || !this.text.equals(txt)) {
			// Restarts animation timing, and onDraw sets the new start on its next call.
			blinkStart = 0;
			this.text = txt;

			List<String> ls = new LinkedList<String>();
			List<int[]> lt = new LinkedList<int[]>();
			// 解析
			RichTextParser.parse(text, ls, lt);
			// Arrays replace the lists so onDraw can index tags; synchronized with onDraw, so both
			// change together.
			segments = new String[ls.size()];
			ls.toArray(segments);
			tags = new int[lt.size()][];
			lt.toArray(tags);
			height = measureHeight(width);
			return true;
		}
		return false;
	}

	/**
	 * 设置行距
	 * 
	 * @param n
	 */
	public final void setLineSpacing(int n) {
		lineSpacing = n;
		height = measureHeight(width);
	}

	/**
	 * 设置字号大小，返回布尔值表示是否成功设置字号。
	 * 
	 * @param n
	 * @return
	 */
	public final boolean setTextSize(int n) {
		// Metrics and height are recomputed only when the size actually changes.
		if (paint.getTextSize() != n) {
			paint.setTextSize(n);
			Paint.FontMetricsInt met = paint.getFontMetricsInt();

			lineHeight = met.bottom - met.top;
			// Equals -top, since lineHeight is bottom minus top.
			descent = lineHeight - met.bottom;

			// 计算中文字宽度
			cjkWidth = (int) paint.measureText("字");
			height = measureHeight(width);
			return true;
		}
		return false;
	}

	/**
	 * 设置宽度并重新计算高度
	 * 
	 * @param w
	 */
	public final void setWidth(int w) {
		// Height is remeasured only for a new width.
		if (width != w) {
			width = w;
			height = measureHeight(width);
		}
	}

	@Override
	public final synchronized void onDraw(Canvas canvas, Component owner) {
		long now = System.currentTimeMillis();

		Rect rect = owner.clientArea();
		if (rect.isEmpty() || segments == null) {
			return;
		}

		long blink = 0;
		// The first draw after setText starts the clock. After that, blink is the milliseconds
		// elapsed, passed to each GIF frame.
		if (blinkStart == 0) {
			blinkStart = now;
		} else {
			blink = now - blinkStart;
		}

		int currTag = 0;

		// Paint styles persist between draws, so they are reset to defaults here.
		paint.setStrikeThruText(false);
		paint.setColor(color);
		paint.setUnderlineText(false);

		int lineInc = lineHeight + lineSpacing;

		int currX = rect.left;
		// currY is a baseline: the area's top plus the baseline offset.
		int currY = rect.top + descent;

		// Holds the color to restore at a color end. Only one earlier color is kept, so nested
		// colors don't stack.
		int currColor = color;
		// 断字处理
		float[] measuredWidth = new float[1];

		// 逐行绘制文本内容
		for (String s : segments) {
			if (s == RichTextParser.TAG) {
				int[] tag = tags[currTag++];
				switch (tag[0]) {
				case RichTextParser.ATTR_UNDERLINE:
					paint.setUnderlineText(!paint.isUnderlineText());
					break;

				case '\n':
					currX = rect.left;
					currY += lineInc;
					break;
				case RichTextParser.TAG_ORDER_SOUL:
				case RichTextParser.TAG_ORDER_IMG:
					// 图集
					if (GifFrameCache.frames != null) {
						GifDrawer img = GifFrameCache.frames[tag[1]];
						// Image wrapping here uses the client area's right edge.
						if (currX + img.getWidth() > rect.right) {
							currY += lineInc;
							currX = rect.left;
						}

						// Top is the line top (baseline minus offset) plus half the gap between
						// lineInc and the image height. With lineInc 24 and a 16 px image, it sits
						// 4 px down.
						img.draw(canvas, currX, currY - descent + ((lineInc - img.getHeight()) >> 1), blink);
						currX = currX + img.getWidth();
					}
					break;
				case RichTextParser.TAG_ORDER_COLOR:
					currColor = paint.getColor();
					paint.setColor(tag[1]);
					break;

				case RichTextParser.TAG_ORDER_COLOR_END:
					paint.setColor(currColor);
					break;

				case RichTextParser.ATTR_LINE_THROUGH:
					paint.setStrikeThruText(!paint.isStrikeThruText());
					Log.w(this.getClass().getName(), "not implement");
					break;

				default:
					Log.w(this.getClass().getName(), "not implement");
				}
				continue;
			}

			int len = s.length();

			char[] chars = s.toCharArray();
			for (int i = 0, c; i < len;) {
				// Breaks against the space left before the area's right edge.
				c = paint.breakText(chars, i, len - i, rect.right - currX,
						measuredWidth);
				if (c == 0 && currX == rect.left) {
					// A char wider than the whole line still takes an empty line alone.
					c = 1;
					measuredWidth[0] = paint.measureText(chars, i, 1);
				}
				if (c > 0) {
					int n = i + c;
					// Draws the fitted characters at the current baseline, then advances x by
					// their measured width.
					canvas.drawText(chars, i, c, currX, currY, paint);
					currX += measuredWidth[0];
					if (n < len) {
						// 换行
						currX = rect.left;
						currY += lineInc;
					}
					i = n;
				} else {
					// 换行
					currX = rect.left;
					currY += lineInc;
				}
			}
		}

	}
}
