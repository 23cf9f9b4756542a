/*
 * Draws a VIP badge: a fixed image at the left of the client area and, 20 pixels to its right, the
 * level number drawn from a digit image, both with their tops 6 pixels above the vertical centre.
 * Both bitmaps are loaded once in the constructor; setVipLevel only changes the number.
 */
package game.ui.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tooltip.NumberDrawer;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

import game.res.ResManager;

public class VipContent extends Widget{

	private byte vipLevel;
	private Bitmap vipImg;
	
	private Bitmap numImg;
	
	private Paint paint = new Paint();
	
	public VipContent(byte vipLevel){
		this.setVipLevel(vipLevel);
		
		vipImg = ResManager.loadBitmap_ImgUi(101);
		numImg = ResManager.loadBitmap_ImgUi(102);
	}
	
	public byte getVipLevel(){
		return vipLevel;
	}
	
	@Override
	public void onDraw(Canvas canvas, Component owner) {
		Rect rect = owner.clientArea();
		canvas.drawBitmap(vipImg, rect.left, rect.centerY() - 6, paint);
		
		NumberDrawer.drawNumber(canvas, numImg, 0, 7, 10, rect.left + 20, rect.centerY() - 6, vipLevel, HAlign.Left, VAlign.Top);
	}
	
	public void setVipLevel(byte vipLevel){
		this.vipLevel = vipLevel;
	}

}
