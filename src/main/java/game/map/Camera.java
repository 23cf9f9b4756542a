/*
 * Tracks the visible window over a map in map coordinates. initCamera sets the window size,
 * showMap sets the map size and jumps to the top-left, and setTo centres the window on a point
 * while keeping it inside the map.
 */
package game.map;

import android.graphics.Rect;

/**
 * <p>Description: 镜头</p>
 *
 */
public class Camera {
	private int stopMapWidth;   //辅助阻挡标志

	public static final Camera instance = new Camera();

	/**
	 * 镜头的宽度
	 */
	short camera_w;
	/**
	 * 镜头的高度
	 */
	short camera_h;

	int map_w;
	int map_h;

	int left;
	int top;
	int right;
	int bottom;
	Rect screenRect = new Rect();

	public int getStopMapWidth() {
		return stopMapWidth;
	}

	public void initCamera(int screenWidth, int screenHeight) {
		camera_w = (short) screenWidth;
		camera_h = (short) screenHeight;
		left = 0;
		top = 0;
		right = camera_w;
		bottom = camera_h;

		screenRect.set(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Uses strict comparisons, so a box that only touches the window's edge does not count as
	 * intersecting.
	 */
	public boolean isIntersect(int x1, int y1, int x2, int y2) {
		return left < x2 && x1 < right && top < y2 && y1 < bottom;
	}

	public int left() {
		return left;
	}

	public void moveTo(int x, int y) {
		setTo(x, y);
	}

	public void setStopMapWidth(int stopMapWidth) {
		this.stopMapWidth = stopMapWidth;
	}

	//根据x,y的坐标让镜头移动到合适的位置

	public void setTo(int x, int y) {
		// With an 800 by 480 window on a 2000 by 1000 map, setTo(100, 600) gives left 0, right 800
		// because 100 - 400 is negative, and top 360, bottom 840.
		int i = x - (camera_w >> 1);
		int j = y - (camera_h >> 1);
		int k = (camera_w >> 1) + x;
		int l = (camera_h >> 1) + y;
		if (j < 0) {
			top = 0;
			bottom = camera_h;
		} else if (l > map_h) {
			bottom = map_h;
			top = bottom - camera_h;
		} else {
			top = j;
			bottom = l;
		}
		if (i < 0) {
			left = 0;
			right = camera_w;
		} else if (k > map_w) {
			right = map_w;
			left = right - camera_w;
		} else {
			left = i;
			right = k;
		}
	}

	public void showMap(GameMap gamemap) {
		map_w = gamemap.w;
		map_h = gamemap.h;
		setTo(0, 0);
	}

	public int top() {
		return top;
	}
}
