/*
 * Scrolls its children along the enabled axes by shifting their actual bounds. The offsets
 * cur_scroll_x and cur_scroll_y stay between minus the maximum scroll and 0. Touch moves go
 * through pushScroll, which adds to pending offsets and sets a velocity. Each update applies the
 * pending offset once, or else moves by the velocity and lowers it by DAMP_MODULUS until it stops.
 * doLayout recomputes the maximum scroll from the children's extent and turns a pending percentage
 * target into an offset.
 */
package app.ui.widget;

import android.graphics.Rect;

import app.layout.LayoutPlacement;
import app.ui.Component;
import app.ui.Container;
import app.action.ClickAction;
import app.event.touch.TouchEvent;

/**
 * 一个展示一串控件, 可对它们进行单向滚动的容器
 * 
 */
public class ScrollContainer extends Container {

	/**
	 * Speed lost per update, e.g. a vertical speed of 5 scrolls 5, 4, 3 and 2, then drops to 0.
	 */
	private final static byte DAMP_MODULUS = 1;

	/** 目标滚轴位置 */
	private byte tar_scroll_per_x, tar_scroll_per_y;

	/** 滚轴时的偏移位置 */
	private int tar_offset_x, tar_offset_y;

	/** 当前滚轴时的位置 */
	private int cur_scroll_x, cur_scroll_y;

	/**
	 * Distance the content reaches past the client area; never negative after doLayout.
	 */
	private int max_scroll_x, max_scroll_y;

	/** 是否任何时候都能横向滚动 */
	private boolean bHorizontalScrollable = false;

	/** 是否任何时候都能纵向滚动 */
	private boolean bVerticalScrollable = true;

	/**
	 * 滚轴时的速度
	 */
	private int s_vx, s_vy;

	/**
	 * 用于消息解析
	 */
	private ClickAction scrollAction = new ScrollTouchListener(this);

	/**
	 * 这是一个可滚轴容器.
	 */
	public ScrollContainer() {

		this.setOnTouchMoveAction(scrollAction);

		this.setClipArea(true);

		this.setLayoutManager(LayoutPlacement.defaultArranger);
	}

	public final void addItem(int index, Component item) {
		addComponent(index, item);
	}

	public final void addItem(Component item) {
		addComponent(item);
	}

	@Override
	public void dispatchTouchDown(TouchEvent e) {
		// 如果有在滚轴中的话, 则停止滚轴
		if (isInScrolling()) {
			// A touch down ends any inertia.
			s_vx = 0;
			s_vy = 0;
		}

		super.dispatchTouchDown(e);
	}

	@Override
	protected final void doLayout() {
		// Children are arranged first, so their actual areas are ready before the extent is
		// measured.
		if (this.layoutMgr != null) {
			layoutMgr.arrange(this);
		}

		Rect clientRect = actualArea();

		Component[] items = Children();

		// 找出最右下角的位置.
		int bottom = clientRect.bottom;
		int right = clientRect.right;

		Rect areaRect;

		for (Component item : items) {
			areaRect = item.actualArea();

			if (right < areaRect.right) {
				right = areaRect.right;
			}

			if (bottom < areaRect.bottom) {
				bottom = areaRect.bottom;
			}
		}

		// E.g. client bottom 300 and lowest child bottom 500 give a max_scroll_y of 200.
		max_scroll_y = bottom - clientRect.bottom;
		max_scroll_x = right - clientRect.right;

		// 如果最大滚动值小于0, 则没有滚动.
		if (max_scroll_x < 0)
			max_scroll_x = 0;
		if (max_scroll_y < 0)
			max_scroll_y = 0;

		if (tar_scroll_per_x >= 0) {
			// A percentage becomes a negative offset, e.g. max 200 at 50 percent gives -100.
			cur_scroll_x = -max_scroll_x * tar_scroll_per_x / 100;
			tar_scroll_per_x = -1;
		}

		if (tar_scroll_per_y >= 0) {
			cur_scroll_y = -max_scroll_y * tar_scroll_per_y / 100;
			tar_scroll_per_y = -1;
		}

		// 保持滚轴位置在新的范围内.
		if (cur_scroll_x < -max_scroll_x)
			cur_scroll_x = -max_scroll_x;
		if (cur_scroll_y < -max_scroll_y)
			cur_scroll_y = -max_scroll_y;

		// 根据滚轴的位置重新摆放每个元素的绝对坐标.
		if (cur_scroll_x != 0 || cur_scroll_y != 0) {
			for (Component item : items) {
				item.moveActualBounds(cur_scroll_x, cur_scroll_y);
			}
		}
	}

	/**
	 * 判断小部件是不是有内容在滚轴中
	 */
	public final boolean isInScrolling() {
		return s_vx != 0 || s_vy != 0;
	}

	public final void pushScroll(int _vx, int _vy) {
		// Only enabled axes take the push; the offset adds up until the next update uses it.
		if (bHorizontalScrollable) {
			tar_offset_x += _vx;
			s_vx = _vx;
		}

		if (bVerticalScrollable) {
			tar_offset_y += _vy;
			s_vy = _vy;
		}
	}

	public final void resetScroll() {
		if (cur_scroll_x != 0 || cur_scroll_y != 0) {
			cur_scroll_x = 0;
			cur_scroll_y = 0;

			// Returning to 0 needs a relayout, so children are placed unshifted again.
			this.reLayoutContainer();
		}
	}

	public final void rmvItem(Component item) {
		removeComponent(item);
	}

	/**
	 * 可以滚轴时, 滚轴以一定的偏差滚轴.返回true如果到达边界.
	 */
	public final boolean scroll(int xoffset, int yoffset) {
		// Targets are clamped to between minus the max and 0, and to 0 on a disabled axis.
		int to_x = cur_scroll_x + xoffset;
		int to_y = cur_scroll_y + yoffset;

		// 如果不能上下左右滚轴, 则为0
		if (!bHorizontalScrollable) {
			to_x = 0;
		} else if (to_x > 0) {
			to_x = 0;
		} else if (to_x < -max_scroll_x) {
			to_x = -max_scroll_x;
		}

		if (!bVerticalScrollable) {
			to_y = 0;
		} else if (to_y > 0) {
			to_y = 0;
		} else if (to_y < -max_scroll_y) {
			to_y = -max_scroll_y;
		}

		int offset_x = to_x - cur_scroll_x;
		int offset_y = to_y - cur_scroll_y;

		// Returns true when clamping leaves no movement, which update uses to stop inertia.
		if (offset_x == 0 && offset_y == 0) {
			// 已经到达边角
			return true;
		} else {
			// While isRelayout is set only the offsets are stored, and doLayout later shifts the
			// children by them.
			if (!isRelayout) {
				for (Component item : Children()) {
					item.moveActualBounds(offset_x, offset_y);
				}
			}

			cur_scroll_x = to_x;
			cur_scroll_y = to_y;

			return false;
		}
	}

	/**
	 * 滚到最底
	 */
	public final void scrollToBottom() {
		// The target is applied on the next layout pass, and the check skips a redundant relayout.
		if (tar_scroll_per_y != 100) {
			tar_scroll_per_y = (byte) 100;
			reLayoutContainer();
		}
	}

	/**
	 * 滚到最左
	 */
	public final void scrollToLeft() {
		if (tar_scroll_per_x != 0) {
			tar_scroll_per_x = (byte) 0;
			reLayoutContainer();
		}
	}

	public final void scrollToPosition(byte xper, byte yper) {
		// Both targets are set together, and one relayout applies both.
		if (tar_scroll_per_x != xper || tar_scroll_per_y != yper) {
			tar_scroll_per_x = xper;
			tar_scroll_per_y = yper;
			this.reLayoutContainer();
		}
	}

	/**
	 * 滚到最右
	 */
	public final void scrollToRight() {
		if (tar_scroll_per_x != 100) {
			tar_scroll_per_x = (byte) 100;
			reLayoutContainer();
		}
	}

	/**
	 * 滚到顶
	 */
	public final void scrollToTop() {
		if (tar_scroll_per_y != 0) {
			tar_scroll_per_y = (byte) 0;
			reLayoutContainer();
		}
	}

	public final void setHorizontalScrollable(boolean bhs) {
		this.bHorizontalScrollable = bhs;
	}

	public final void setVerticalScrollable(boolean bvs) {
		this.bVerticalScrollable = bvs;
	}

	public final void stopScrolling() {
		s_vx = 0;
		s_vy = 0;
	}

	@Override
	public void update() {
		super.update();

		// 有坐标偏移时. 只处理这个.
		if (tar_offset_y != 0 || tar_offset_x != 0) {
			if (scroll(tar_offset_x, tar_offset_y)) {
				// 由于到达边界, 则停止所有滚轴
				s_vx = 0;
				s_vy = 0;
			}

			tar_offset_x = 0;
			tar_offset_y = 0;
		} else
			// 有惯性的话, 也把它逐步完成.
			if (s_vx != 0 || s_vy != 0) {
				if (scroll(s_vx, s_vy)) {
					// 由于到达边界, 则停止所有滚轴
					s_vx = 0;
					s_vy = 0;
				} else {
					// Speeds move one DAMP_MODULUS toward 0 per update, and a speed within
					// DAMP_MODULUS of 0 becomes 0.
					if (s_vy < -DAMP_MODULUS) {
						s_vy += DAMP_MODULUS;
					} else if (s_vy > DAMP_MODULUS) {
						s_vy -= DAMP_MODULUS;
					} else {
						s_vy = 0;
					}

					if (s_vx < -DAMP_MODULUS) {
						s_vx += DAMP_MODULUS;
					} else if (s_vx > DAMP_MODULUS) {
						s_vx -= DAMP_MODULUS;
					} else {
						s_vx = 0;
					}
				}
			}
	}
}
