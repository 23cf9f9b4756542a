/*
 * Base for scene objects: holds world position, height h and sprite, with subclasses supplying
 * per-tick logic() and paint() with a camera offset.
 */
package game.scene;

import android.graphics.Canvas;

import game.res.animi.CSprite;

public abstract class BaseActor
{

	protected int x, y, h;

	protected CSprite sprite;

	public void free()
	{
		if (sprite != null)
			sprite.free();
		sprite = null;
	}

	public int getSpriteAnimiID()
	{
		return sprite != null ? sprite.animiID : -1;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public abstract void logic();

	/**
	 * Screen-space hit box around the feet: 19 pixels either side, from h+19 above to 9 below.
	 */
	public boolean isPointed(int pointX, int pointY, int subX, int subY)
	{
		int myX = x - subX;
		int myY = y - subY;
		if (pointX > myX - 20 && pointX < myX + 20 && pointY > myY - h - 20 && pointY < myY + 10)
		{
			return true;
		}
		return false;
	}

	public abstract void paint(Canvas g, int subX, int subY);

	public void setSpriteNull()
	{
		sprite = null;
	}

}
