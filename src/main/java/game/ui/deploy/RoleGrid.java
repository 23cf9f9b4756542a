/*
 * Draws one hero cell and stores which hero it holds, by index into the account's actor list.
 * setRoleIdx loads the hero's head icon and name once, and onDraw paints them each frame. A
 * pressed cell gets a yellow outline. A negative index clears the cell; -2 draws a lock image and
 * -1 draws nothing.
 */
package game.ui.deploy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import model.actor.ActorInfo;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.TextDrawer;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;

/**英雄列表项*/
final class RoleGrid extends Widget {

	/** 英雄在 AccountActor的getActors()列表中的索引值，-2 表示锁定*/
	private byte roleIdx;
	private Bitmap headIcon = null;
	private String roleName = null;
	/**
	 * Shared by every RoleGrid: a yellow stroke paint used both for bitmaps and the pressed
	 * outline.
	 */
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static Bitmap lockImg = null;
	/**
	 * The lock image is loaded once for all instances. Each new grid reapplies the same style to
	 * the shared paint.
	 */
	public RoleGrid() {
		if (lockImg == null) {
			lockImg = ResManager.loadBitmap_ImgUi(17);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.YELLOW);
		paint.setTextSize(20);
		this.width = 100;
		this.height = 100;
	}

	/**
	 * Returns null for empty or locked cells rather than indexing the actor list.
	 */
	public final ActorInfo getRole() {
		return roleIdx>=0? AccountActorDelegate.instance.mAccountActor().getActors()[roleIdx]:null;
	}

	public final byte getRoleIdx() {
		return roleIdx;
	}

	/**
	 * A do/while(false) block picks one case: role drawing for indices of 0 or more, the lock for
	 * -2, and nothing for other negatives.
	 */
	@Override
	public final void onDraw(Canvas canvas, Component cmp) {
		Rect r = cmp.clientArea();
		do {
			if (roleIdx >= 0) {
				//绘制角色头像
				if (headIcon != null) {
					canvas.drawBitmap(headIcon, null, r, paint);
				}
				//绘制角色姓名
				TextDrawer.drawOutlinedText(canvas, roleName, r.centerX(), r.bottom, HAlign.Center,
						VAlign.Bottom, Color.BLACK, Color.WHITE, 18);
				//当前有鼠标按下
				if (cmp.isOnPressed()) {
					canvas.drawRect(r, paint);
				}
				break;
			}
			if (roleIdx == -2) {
				canvas.drawBitmap(lockImg, null, r, paint);
				break;
			}
		} while (false);
	}
	/**设置英雄列表想*/
	public final void setRoleIdx(byte idx) {
		do {
			this.roleIdx = idx;
			if (idx < 0) {
				headIcon = null;
				roleName = null;
				break;
			}
			ActorInfo ai = AccountActorDelegate.instance.mAccountActor()
					.getActors()[idx];
			short headIconIdx = ai.getIconId();
			if (headIconIdx > 0) {
				headIcon = ResManager.loadBitmap_IconHead(headIconIdx);
			} else {
				headIcon = null;
			}
			roleName = ai.getName();
			Rect r = new Rect();
			paint.getTextBounds(roleName, 0, roleName.length(), r);
		} while (false);

	}

}
