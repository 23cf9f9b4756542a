package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.Widget;

import model.task.BattleInfo;

/**    
 * 此类是npcTask单个条目的界面
 */
public class NpcTaskContent extends Widget {

	private BattleInfo task;

	/**
	 * Indexed by getState, so the state must be between 0 and 3.
	 */
	public static final String STATE[] = new String[] { GameActivityController.getInstance().getString2(R.string.qm),
			GameActivityController.getInstance().getString2(R.string.qn), GameActivityController.getInstance().getString2(R.string.qo), GameActivityController.getInstance().getString2(R.string.qp) };

	/**
	 * Indexed by getType, so the type must be between 0 and 2.
	 */
	public static final String TYPE[] = new String[] { GameActivityController.getInstance().getString2(R.string.qq),
			GameActivityController.getInstance().getString2(R.string.qr), GameActivityController.getInstance().getString2(R.string.qs) };
		
	public NpcTaskContent(BattleInfo task) {
		this.task = task;
	}

	@Override
	public void onDraw(Canvas canvas, Component c) {

		final Rect rc = c.clientArea();

		int x = rc.left + 5;
		int y = rc.bottom - 6;

		int wid;
		int color = 0xFFFFFF00; // 黄色
		// State 2 turns the type and name green; every other state keeps them yellow.
		if (task.getState() == 2) {
			color = 0xFF00FF00; // 绿色
		}

		wid = TextDrawer.drawText(canvas, "[" + TYPE[task.getType()] + "]", x, y, HAlign.Left, VAlign.Bottom, color, 20);

		// Advances past the drawn text plus a 3 px gap: x 5 and width 40 give 48.
		x = wid + x + 3;

		wid = TextDrawer.drawText(canvas, task.getName(), x, y, HAlign.Left, VAlign.Bottom, color, 20);

		x = wid + x + 3;

		// The state text is white unless the state is 2, which makes it green.
		color = 0xFFFFFFFF; // 白色
		if (task.getState() == 2) {
			color = 0xFF00FF00; // 绿色
		}

		wid = TextDrawer.drawText(canvas, "(" + STATE[task.getState()] + ")", x, y, HAlign.Left, VAlign.Bottom, color, 20);
	}
}
