/*
 * Splits marked-up text into two lists for RichTextView. elements gets plain-text pieces and, for
 * each control entry, the TAG marker; attrs gets one int array per marker, in the same order.
 * Plain text runs until a newline or an "@{" opener. The label up to the next "}" is then read,
 * and its first character picks a color, newline or image entry.
 */
package app.text;

import android.util.Log;

import app.gif.GifFrameCache;

import java.util.List;

/**
 * 文本解析器
 */
public final class RichTextParser {
	/**
	 * 标记
	 */
	public static final String TAG = null;

    /* 属性 */
	/**
	 * 下划线
	 */
	static final int ATTR_UNDERLINE = 117; // u
	/**
	 * 删除线
	 */
	static final int ATTR_LINE_THROUGH = 120; // x
	
    /*
	 * 个性标签
	 */

	/**
	 * 颜色
	 */
	static final int TAG_ORDER_COLOR = 35; // #
	/**
	 * 颜色结束
	 */
	static final int TAG_ORDER_COLOR_END = 114; // r
	/**
	 * 换行
	 */
	static final int TAG_ORDER_NEWLINE = 110; // n
	/**
	 * 绘制图片
	 */
	static final int TAG_ORDER_SOUL = 37; // %
	/**
	 * 绘制图片
	 */
	static final int TAG_ORDER_IMG = 36; // $

	/**
	 * 解析文本
	 * 
	 * @param text
	 * @param elements
	 * @param attrs
	 */
	public static void parse(String text, List<String> elements,
			List<int[]> attrs) {
		// Both lists must start empty, because the view pairs the i-th TAG marker with the i-th
		// attrs entry.
		assert elements != null && elements.size() == 0;
		assert attrs != null && attrs.size() == 0;
		try {
			char c;
			int len = text.length();
			// bgPos marks where the pending plain text or label began, and pos scans ahead of it.
			int bgPos, pos = bgPos = 0;
			boolean tag = false;
			while (pos < len) {
				c = text.charAt(pos);

				// Inside a label, characters are skipped until the closing brace.
				if (tag) {
					if (c == '}') {
						// 结束标签
						String label = text.substring(bgPos, pos).trim();
						// The label is trimmed first, so leading spaces don't change its type. An
						// empty label throws, and the catch below then ends the parse.
						int type = label.charAt(0);
						switch (type) {
						case RichTextParser.TAG_ORDER_IMG:
						case RichTextParser.TAG_ORDER_SOUL:
							// 绘制图片
							int n = Integer.parseInt(label.substring(1));
							if (type >= 0 && n < GifFrameCache.frames.length) {
								attrs.add(new int[] { type, n });
								elements.add(RichTextParser.TAG);
							}
							break;
						case RichTextParser.TAG_ORDER_NEWLINE:
							// 换行
							attrs.add(new int[] { '\n' });
							elements.add(RichTextParser.TAG);
							break;

						// An 's' label is accepted but adds nothing.
						case 's':
							break;
						case RichTextParser.TAG_ORDER_COLOR: 
							// 颜色
							// 指定字体颜色
							int i = label.indexOf('|');
							// Without '|' only a color start is added. With "#rrggbb|text" the
							// text gets its own start and end markers. Example: "@{#ff0000|hi}"
							// yields TAG, "hi", TAG with attrs {35, 0xffff0000} and {114}.
							if (i == -1) {
								// 开始
								int color = (int) Long.parseLong(
										label.substring(1), 16);
								// alpha值为0，则用0xff代替
								if ((color & 0xff000000) == 0) {
									// Parsing as long lets eight hex digits pass; the int cast
									// keeps the low 32 bits, so "ff0000" becomes 0xffff0000.
									color |= 0xff000000;
								}
								attrs.add(new int[] { type, color });
								elements.add(RichTextParser.TAG);
							} else {
								// 自动结束
								int color = (int) Long.parseLong(
										label.substring(1, i), 16);
								if ((color & 0xff000000) == 0) {
									color |= 0xff000000;
								}
								attrs.add(new int[] { type, color });
								elements.add(RichTextParser.TAG);
								elements.add(label.substring(i + 1));
								// 结束
								attrs.add(new int[] { TAG_ORDER_COLOR_END });
								elements.add(RichTextParser.TAG);
							}
							break;

						default:
							// Unknown label types are only logged and add no marker.
							Log.w(RichTextParser.class.getName(),
									"not implement order:" + (char) type);
						}
						// Skips the brace so plain text resumes after it.
						pos++;
						bgPos = pos;
						tag = false;
						continue;
					}
					pos++;
					continue;
				}

				// A literal newline flushes the pending text and adds a newline marker.
				if (c == '\n') {
					// 换行
					if (bgPos < pos) {
						elements.add(text.substring(bgPos, pos));
					}
					// 添加标记
					attrs.add(new int[] { c });
					elements.add(RichTextParser.TAG);
					pos++;
					bgPos = pos;
					continue;
				}

				// 逐字添加字符
				if (c == '@') {
					// 下一个
					int nPos = pos + 1;
					// An "@" not followed by "{", including one at the very end, stays in plain
					// text.
					if (nPos < len) {
						c = text.charAt(nPos);
						if (c == '{') {
							// 发现标签
							if (bgPos < pos) {
								elements.add(text.substring(bgPos, pos));
							}
							// Text before the "@" has been flushed, and the label begins after the
							// brace.
							pos = nPos + 1;
							tag = true;
							bgPos = pos;
							continue;
						}
					}
				}
				pos++;
			}

			// 最后一段
			if (bgPos < pos) {
				// If the text ends inside an unclosed label, that label's characters, without the
				// "@{", are kept as plain text.
				if (bgPos < len) {
					elements.add(text.substring(bgPos, pos));
				}
			}
		} catch (Exception e) {
			// A failure such as a non-numeric index or color is printed and stops parsing; entries
			// already added stay in the lists.
			e.printStackTrace();
		}
	}
}
