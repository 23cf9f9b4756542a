/*
 * Widget that draws a selectable cell for one equipment item. The cell has a dark filled
 * background and a border that doubles when the host has focus. It shows the item's icon, the
 * item's name in its quality colour, and a rank line built from the template level. setItemBase
 * loads the icon and needs a non-null item, because it reads the icon id immediately.
 */
package game.ui.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.Component;
import app.widget.TextDrawer;
import app.widget.Widget;

import model.item.EquipItem;
import model.item.ItemTemplate;
import game.res.ResManager;

public class ItemStrengthenContent extends Widget {

	private Paint paint = new Paint();
	private Bitmap itemIcon;
	private EquipItem itemBase;

	public ItemStrengthenContent(EquipItem item) {
		super();
		setItemBase(item);
	}

	public EquipItem getItemBase() {
		return itemBase;
	}

	@Override
	public void onDraw(Canvas canvas, Component c) {
		final Rect rect = c.clientArea();

		// draw button frame
		paint.setStyle(Paint.Style.FILL);
		// The fill is painted first so the stroked border stays on top.
		paint.setColor(0xff1d140e);
		canvas.drawRect(rect, paint);
		paint.setStyle(Paint.Style.STROKE);
		// With focus, two borders are drawn: an outer one and a second one inset by 1 px.
		if (c.hadFocus()) {
			paint.setColor(0xfff7b11c);
			canvas.drawRect(rect, paint);
			paint.setColor(0xffba130b);
			canvas.drawRect(rect.left + 1, rect.top + 1, rect.right - 1, rect.bottom - 1, paint);
		} else {
			paint.setColor(0xff493420);
			canvas.drawRect(rect, paint);
		}
		if (itemBase != null) {
			// draw button contents
			canvas.drawBitmap(itemIcon, rect.left + 4, rect.top + 4, paint);
			// getQuality is used as an index into QUALITY_COLORS, so it must be within that array.
			TextDrawer.drawTextBelow(canvas, itemBase.getName(), rect.left + 53, rect.top + 6,
					EquipItem.QUALITY_COLORS[itemBase.getQuality()], 16);
			ItemTemplate baseInfo = itemBase.getTemplate();
			// The level splits into a tens index and a unit from 1 to 10. Multiples of ten roll
			// back one step: level 15 gives m=1, n=5, and level 20 gives m=1, n=10.
			int m = baseInfo.getLevel() / 10;
			int n = baseInfo.getLevel() % 10;
			if (n == 0) {
				m -= 1;
				n = 10;
			}
			// m is used as an index into RANK_NAMES.
			TextDrawer.drawTextBelow(canvas, com.tooltip.LevelNames.RANK_NAMES[m] + n + GameActivityController.getInstance().getString2(R.string.gv), rect.left + 53, rect.top + 26,
					0xFFFFFFFF, 16);
		}
	}

	public void setItemBase(EquipItem itemBase) {
		this.itemBase = itemBase;
		this.itemIcon = ResManager.loadBitmap_IconItem(itemBase.getIconId());
	}

}
