/*
 * Fixed-size actor profile card. It fills a rounded black rectangle, outlines it in brown, then
 * stacks eight text lines from top to bottom. The lines are name, level, gender, title, power,
 * attack, defense and HP, each value after its label resource. Attack, defense and HP each show
 * the base value plus the bonus.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.dispatch.UiRoot;
import app.ui.Component;
import app.widget.TextDrawer;
import app.widget.Widget;

import model.actor.ActorInfo;

/**   
 * 描述: 角色属性展示
 */
public class RoleProfContent extends Widget {

	private ActorInfo actor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoleProfContent(ActorInfo actor) {
		// This check runs only when Java assertions are enabled; Log.e supplies the message.
		assert actor != null:Log.e(this.toString(),"actor == null");
		this.actor = actor;
		// The size is fixed at 141 × 161 whatever the text length.
		width = 141;
		height = 161;
	}

	public ActorInfo getActor() {
		return actor;
	}

	/* (non-Javadoc)
	 * @see app.widget.Widget#onDraw(android.graphics.Canvas, app.ui.Component)
	 */
	@Override
	public void onDraw(Canvas canvas, Component c) {
		String sex;
		// The sex label follows the mode value: cn and tw use their own name tables, any other
		// value shows an empty string. getGender must be a valid index.
		switch (UiRoot.getInstance().getTouchMode()) {
		case cn:
			sex = ActorInfo.SEX_NAMES_CN[actor.getGender()];
			break;
		case tw:
			sex = ActorInfo.SEX_NAMES_TW[actor.getGender()];
			break;

		default:
			sex = "";
			break;
		}

		final Rect rect = c.clientArea();
		// drawRoundRect takes a RectF, so the integer client area is converted here.
		RectF rcf = new RectF(rect);

		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(rcf, 5, 5, paint);

		paint.setColor(0xff7b5432);
		paint.setStyle(Paint.Style.STROKE);
		// The same shape is drawn again as a stroke to form the border over the fill.
		canvas.drawRoundRect(rcf, 5, 5, paint);

		int x = rect.left + 7;
		int y = rect.top + 8;
		
		TextDrawer.drawTextBelow(canvas, actor.getName(), x, y, 0xffffffff, 20);
		// The 20 px name line advances 22, and each 16 px line advances 18. The last line
		// therefore starts at top + 8 + 22 + 6 × 18 = top + 138, which stays inside the 161
		// height.
		y += 22;
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.aQ)+(int) actor.getLevel(), x, y, 0xffffffff, 16);
		y += 18;
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.aS)+sex, x, y, 0xffffffff, 16);
		y += 18;
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.uo)+actor.getTitle(), x, y, 0xffffffff, 16);
		y += 18;
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.aT)+actor.getPower(), x, y, 0xffffffff, 16);
		y += 18;
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.aU)+(actor.getAttack()+actor.getAttackBonus()), x, y, 0xffffffff, 16);
		y += 18;
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.aV)+(actor.getDefense()+actor.getDefenseBonus()), x, y, 0xffffffff, 16);
		y += 18;
		TextDrawer.drawTextBelow(canvas, GameActivityController.getInstance().getString2(R.string.aL)+(actor.getHp()+actor.getHpBonus()), x, y, 0xffffffff, 16);
	}
}
