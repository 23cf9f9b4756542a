/*
 * Draws a progress bar as a component whose inner skin paints a fill drawable clipped to the
 * fraction curProgress / maxProgress of the client area, then a frame drawable over it, then
 * optional centred "cur / max" text. The outer class only stores the values and drawables. The
 * skin reads them from the enclosing instance at each draw, so a setter's change shows on the next
 * draw with nothing copied.
 */
package game.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.game.app.R;

import app.ui.Component;
import app.widget.Widget;

import game.ui.skin.XmlResManager;

/**
 * 经验条
 */
public final class ProgressBar extends Component {

	private ProgressSkin progressSkin = new ProgressSkin();

	private int maxProgress, curProgress;

	private boolean isShowProgressNum;

	public ProgressBar() {
		this(100);
	}

	/**
	 * 参数为经验条上最大值
	 * 
	 * @param maxProgress
	 */
	public ProgressBar(int maxProgress) {
		super();
		// The skin is an inner class bound to this instance, so it can be installed before the
		// drawables and values are assigned.
		setSkin(progressSkin);
		this.maxProgress = maxProgress;

		progressSkin.outside = XmlResManager.load(R.drawable.fL);
		progressSkin.inside = XmlResManager.load(R.drawable.fK);
	}

	/**
	 * 设置是否显示进度数字
	 * 
	 * @param isShow
	 */
	public void showProgressNum(boolean isShow) {
		this.isShowProgressNum = isShow;
	}

	/**
	 * 参数为当前经验
	 * 
	 * @param curProgress
	 */
	public final void setCurProgress(int curProgress) {

		this.curProgress = curProgress;
	}

	/**
	 * 设置可变区域的显示
	 * 
	 * @param resid
	 */
	public final void setInsideShow(int resid) {

		progressSkin.inside = XmlResManager.load(resid);
	}

	/**
	 * 设置可变区域的显示
	 * 
	 * @param drawable
	 */
	public final void setInsideShow(Drawable drawable) {

		progressSkin.inside = drawable;
	}

	/**
	 * 参数为经验条上最大值
	 * 
	 * @param maxProgress
	 */
	public final void setMaxProgress(int maxProgress) {

		this.maxProgress = maxProgress;
	}

	/**
	 * 设置外框显示
	 * 
	 * @param resid
	 */
	public final void setOutsideShow(int resid) {

		progressSkin.outside = XmlResManager.load(resid);
	}

	/**
	 * 设置外框显示
	 * 
	 * @param drawable
	 */
	public final void setOutsideShow(Drawable drawable) {

		progressSkin.outside = drawable;
	}

	/**
	 * 经验条皮肤
	 * 
	 */
	private class ProgressSkin extends Widget {

		private Drawable outside = null;

		private Drawable inside = null;

		@Override
		public void onDraw(Canvas canvas, Component progress) {

			Rect area = progress.clientArea();
			Rect rectBound = new Rect(area);

			// 需要结合经验的当前值来设置区域大小
			if (null != inside) {
				// Fill width in pixels, computed in double so that a current value below the
				// maximum isn't truncated to zero by integer division; for example, width 200,
				// current 30 and maximum 100 give 60.
				int redLen = (int) (area.width() * ((double) curProgress / maxProgress));
				// A zero or negative width fills nothing, and the save/restore pair is skipped
				// too.
				if (redLen > 0) {
					// draw中剪切区域都是在上一次剪切的区域中操作，所以在剪切前需要保存当前区域
					int saveCount = canvas.save();
					rectBound.right = area.left + redLen;
					canvas.clipRect(rectBound, Region.Op.INTERSECT);
					// The fill keeps the whole area as its bounds so its image isn't squeezed;
					// only the clip decides how much of it shows, and the bounds cap it at the
					// full bar when current exceeds the maximum.
					inside.setBounds(area);
					inside.draw(canvas);
					// 剪切后恢复剪切区
					canvas.restoreToCount(saveCount);
				}
			}

			// Drawn after the fill so the frame sits on top of it.
			if (null != outside) {
				outside.setBounds(area);
				outside.draw(canvas);
			}
			if (isShowProgressNum) {
				Paint textPaint = new Paint();
				textPaint.setAntiAlias(true);
				textPaint.setColor(0xffffffff);
				textPaint.setTextSize(18f);
				String text = curProgress + " / " + maxProgress;
				// rectBound is reused here to receive the text's bounds.
				textPaint.getTextBounds(text, 0, text.length(), rectBound);
				// Centres horizontally; for example, an area from 0 to 200 with text 60 wide gives
				// left 70.
				int left = (int) (area.left + area.right - rectBound.right + rectBound.left) >> 1;
				// drawText takes a baseline, so the text height is added before halving; an area
				// from 0 to 40 with text 14 high gives 27.
				int top = (int) (area.top + area.bottom + rectBound.bottom - rectBound.top) >> 1;
				canvas.drawText(text, left, top, textPaint);
			}
		}

	}
}
