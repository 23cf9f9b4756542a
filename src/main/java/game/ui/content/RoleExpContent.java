/*
 * Widget that draws an actor's name and, below it, the experience gained as a green "+exp" line.
 * Both lines start 63 px from the left of the client area.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.Component;
import app.widget.TextDrawer;
import app.widget.Widget;

import model.actor.ActorInfo;

public class RoleExpContent extends Widget {
	
	private int exp;
	
	private ActorInfo actor;

	public RoleExpContent(ActorInfo actor,int exp) {
		this.actor = actor;
		// Fixed at construction; nothing in this class updates it.
		this.exp = exp;
	}

	/**
	 * @see app.widget.Widget#onDraw(android.graphics.Canvas, app.ui.Component)
	 */
	@Override
	public void onDraw(Canvas canvas, Component component) {
		Rect rect = component.clientArea();
		
		TextDrawer.drawTextBelow(canvas, actor.getName(), rect.left+63, rect.top + 15, 0xFFFFFFFF, 16);
		
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.gj)+ "+" + exp, rect.left+63, rect.top + 38, 0xFF00FF00, 16);
	}
}
