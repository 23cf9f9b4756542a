package com.tooltip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.widget.HAlign;
import app.widget.VAlign;

/** Draws a number with digit images: cells 0..9 side by side in one row of a bitmap strip. */
public final class NumberDrawer
{
	/**
	 * Draws the digits of value (its sign is not drawn), each digitW x digitH from row srcY of
	 * digits, aligned to (x, y). Returns the left x of the drawn number.
	 */
	public static int drawNumber(Canvas c, Bitmap digits, int srcY, int digitW, int digitH, int x, int y, int value, HAlign h, VAlign v) {
		String s = String.valueOf(Math.abs((long) value));
		int w = s.length() * digitW;
		if (h == HAlign.Center)
			x -= w >> 1;
		else if (h == HAlign.Right)
			x -= w;
		if (v == VAlign.Center)
			y -= digitH >> 1;
		else if (v == VAlign.Bottom)
			y -= digitH;
		Rect src = new Rect(), dst = new Rect();
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			src.set(d * digitW, srcY, d * digitW + digitW, srcY + digitH);
			dst.set(x + i * digitW, y, x + i * digitW + digitW, y + digitH);
			c.drawBitmap(digits, src, dst, null);
		}
		return x;
	}
}
