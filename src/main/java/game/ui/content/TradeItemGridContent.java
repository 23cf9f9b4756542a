/*
 * Renders one trade grid cell for a GoodsItem. Focus adds two nested one-pixel outlines. An item
 * adds its icon inset by 4 pixels, its name coloured by quality, and a line pairing the trade
 * type's level name with the trade value. setGoodsItem caches the icon bitmap, and every draw
 * reuses it.
 */
package game.ui.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import model.item.EquipItem;
import model.trade.GoodsItem;

import app.ui.Component;
import app.widget.TextDrawer;
import app.widget.Widget;

import com.tooltip.LevelNames;

import game.res.ResManager;

public class TradeItemGridContent extends Widget {
	
	private GoodsItem item;
	
	private Paint paint = new Paint();
	
	private Bitmap itemIcon;
	

	public TradeItemGridContent(GoodsItem item){
		this.setGoodsItem(item);
	}
	
	public GoodsItem getGoodsItem(){
		return item;
	}

	@Override
	public void onDraw(Canvas canvas, Component owner) {
		Rect area = owner.clientArea();
		if (owner.hadFocus()){
			paint.setStyle(Style.STROKE);
			paint.setColor(0xfff7b11c);
			canvas.drawRect(area, paint);
			
			paint.setColor(0xffba130b);
			canvas.drawRect(area.left + 1, area.top + 1, area.right - 1, area.bottom - 1, paint);
		}
		
		if (item != null){
			canvas.drawBitmap(itemIcon, area.left + 4, area.top + 4, paint);
			
			TextDrawer.drawTextBelow(canvas, item.getItem().getName(), area.left + 55, area.top + 12, EquipItem.QUALITY_COLORS[item.getItem().getQuality()], 16);
			// Trade type 1 is drawn in yellow and every other type in white; the type also indexes
			// LevelNames.names, so it must be a valid index.
			int levelColor = item.getTradeInfo().getType() == 1 ? 0xffffff00 : 0xffffffff;
			TextDrawer.drawTextBelow(canvas, LevelNames.names[item.getTradeInfo().getType()] + "  " + item.getTradeInfo().getValue(), area.left + 55, area.top + 30, levelColor, 16);
		}
	}
	
	public void setGoodsItem(GoodsItem item){
		if (item == null) itemIcon = null;
		else {
			short itemID = item.getItem().getIconId();
			// The icon is reloaded only when there was no previous item or the icon id changed, so
			// switching to an item with the same icon keeps the loaded bitmap.
			if (this.item == null || this.item.getItem().getIconId() != itemID) {
				this.itemIcon = ResManager.loadBitmap_IconItem(itemID);
			}
		}
		this.item = item;
	}

}
