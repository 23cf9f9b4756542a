/*
 * Widget that draws one inventory slot. A slot in state 1 shows a shared lock image. Otherwise the
 * slot shows the item's icon stretched to the client area and, when enabled, the stack count.
 * setItem caches the icon bitmap, and onDraw reads the slot's current item each frame.
 */
package game.ui.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.Widget;

import model.item.EquipItem;
import model.item.ItemGrid;
import game.res.ResManager;

public final class ItemContent extends Widget {

	private ItemGrid itemGrid;
	/**
	 * Static, so every instance shares this one Paint.
	 */
	private static final Paint paint = new Paint();

	/**
	 * Loaded by the first constructor and then shared by all instances.
	 */
	private static Bitmap lockImage = null;
	private Bitmap itemImage = null;
	private boolean isShowNum = true;
	private boolean isShowCompose = false;
	public ItemContent(ItemGrid item) {
		if (lockImage == null) {
			lockImage = ResManager.loadBitmap_ImgUi(2);
		}
		setItem(item);
		// Because the paint is shared, this sets the colour for every instance.
		paint.setColor(Color.WHITE);
	}

	public final ItemGrid getItemGrid() {
		return itemGrid;
	}

	/* (non-Javadoc)
	 * @see app.widget.Widget#onDraw(android.graphics.Canvas, app.ui.Component)
	 */
	@Override
	public final void onDraw(Canvas canvas, Component c) {
		Rect clientArea = c.clientArea();
		if (itemGrid == null)
			return;
		// State 1 draws the lock image even when the slot holds an item.
		if (itemGrid.getState() == 1) {// 冻结状态
			canvas.drawBitmap(lockImage, null, clientArea, paint);
		} else {
			EquipItem item = itemGrid.getItem();
			if (item != null) {
				canvas.drawBitmap(itemImage, null, clientArea, paint);
				if (isShowNum) {
					byte num = item.getNum();
					// Counts of 1 or less are not drawn; the count is a byte.
					if (num > 1)
						canvas.drawText(num + "", clientArea.left, clientArea.bottom, paint);
				}
				if ((item.getFlags() & 0x02) != 0) {
					if (isShowCompose) {

					} else {
					}
				}
			}
		}

	}

	/**
	 * The icon is reloaded only when the slot holds an item, so call this again after the slot's
	 * item changes to keep the cached icon in step.
	 */
	public final void setItem(ItemGrid item) {
		itemGrid = item;
		if (itemGrid != null) {
			EquipItem equip = itemGrid.getItem();
			if (equip != null)
				itemImage = ResManager.loadBitmap_IconItem(equip.getIconId());
		} else 
			itemImage = null;
	}

	public final void setShowCompose(boolean isShowCompose) {
		this.isShowCompose = isShowCompose;
	}

	public final void setShowNum(boolean isShowNum) {
		this.isShowNum = isShowNum;
	}
}
