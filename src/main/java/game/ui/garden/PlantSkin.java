/*
 * Draws one stage slot for the owning GrowPane's current seed. It uses the matching image from
 * GardenView's plantImage table and adds a red outline when the slot index equals the seed's
 * level.
 */
package game.ui.garden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.widget.Widget;
import app.ui.Component;

class PlantSkin extends Widget
{
	private int lev=0;
	private GrowPane gPane=null;
	
	PlantSkin(GrowPane gPane,int lev)
	{
		this.lev=lev;
		this.gPane=gPane;
	}
	@Override
	public void onDraw(Canvas canvas, Component aim)
	{
		if(gPane.plantSeed!=null)
		{
			// There are five images per type, counted from type 1. For example, type 2 at stage 3
			// gives (2-1)*5+3 = 8.
			int i=(gPane.plantSeed.getType()-1)*5+lev;
			Rect dstRect=aim.actualArea();
			
			if(this.lev==gPane.plantSeed.getLevel())
			{
				Paint pt=new Paint(Paint.ANTI_ALIAS_FLAG);
				pt.setStyle(Paint.Style.STROKE);
				pt.setColor(Color.RED);
				canvas.drawRect(dstRect,pt);
			}
			// Only an upper bound is checked. A null entry at the index simply draws nothing.
			if(i<GardenView.Instance.plantImage.length)
			{
				Bitmap drawb=GardenView.Instance.plantImage[i];
				if(drawb!=null)
					canvas.drawBitmap(drawb, null, dstRect, null);
			}
		}
	}
}
