/*
 * Shows another player's character by wrapping an Actor built from the first actor of an
 * AccountActor; logic() delegates to it, and paint() copies its position into this object before
 * drawing. freeAnimi() releases the sprite and initAnimi() rebuilds it, restoring idle or walk
 * action from the current command and the flip from direct. Drawing is skipped while
 * Scene.isShowMirror is false. Title and ranking come from the wrapped account data.
 */
package game.scene;

import android.graphics.Canvas;

import model.actor.AccountActor;

import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;

import game.res.animi.CSprite;
import game.ui.JJC.Top10View;

import java.util.Random;

public class MirrorActor extends BaseActor
{

	private AccountActor mirrorData;

	private Actor actor;

	public MirrorActor(AccountActor mirrorData)
	{
		this.mirrorData = mirrorData;
		actor = new Actor(this.mirrorData.getActors()[0]);
		// show animis
		int frameCount = actor.sprite.getNumAFrame();
		// A random start frame keeps mirrors from animating in step. With at least 2 frames the
		// result is 0..frameCount-2; otherwise it is 0.
		int startFrame = new Random(System.currentTimeMillis()).nextInt(Math.max(1, frameCount - 1));
		actor.sprite.m_nCurFrame = startFrame;

	}

	public void freeAnimi()
	{
		actor.sprite.free();
		actor.sprite = null;
	}

	public Actor getActor()
	{
		return actor;
	}

	public AccountActor getMirrorData()
	{
		return mirrorData;
	}

	/**
	 * Rebuilds only after freeAnimi(); action 0 when no command is set, action 1 otherwise.
	 */
	public void initAnimi()
	{
		if (actor.sprite == null)
		{
			actor.sprite = new CSprite(mirrorData.getActors()[0].getAnimId());
			if (actor.command == Actor.COMMAND_NO)
			{
				actor.sprite.setAction(0, 0, null);
			}
			else
			{
				actor.sprite.setAction(1, 0, null);
			}
			actor.sprite.setFlipX(actor.direct != Actor.FACE_LEFT);
		}
	}

	@Override
	public void logic()
	{
		if (actor != null)
			actor.logic();
	}

	@Override
	public void paint(Canvas g, int subX, int subY)
	{
		// Position is copied before the visibility check, so getX() and isPointed() stay current
		// while mirrors are hidden.
		this.x = actor.x;
		this.y = actor.y;
		if (!Scene.isShowMirror)
		{
			return;
		}
		int x, y;
		x = actor.x - subX;
		y = actor.y - subY;

		// paint movable
		if (actor.sprite != null)
			actor.sprite.paint(g, x, y, 0, 0, null);

		if (actor.actorData.getName() != null)
		{
			// show title and name
			int color = 0xFFFFFFFF;

			{
				// show title
				int textY = y - actor.h - 5;
				// All text is white; an empty or null title is skipped.
				if (mirrorData.getTitle() != null && mirrorData.getTitle().length() > 0)
				{
					TextDrawer.drawOutlinedText(g, "[" + mirrorData.getTitle() + "]", x, textY,
							HAlign.Center, VAlign.Bottom, 0xFF000000, color, 18);
					textY = textY - 20;
				}

				// draw name
				TextDrawer.drawOutlinedText(g, actor.actorData.getName(), x, textY,
						HAlign.Center, VAlign.Bottom, 0xFF000000, color, 18);
				textY = textY - 20;

				// players alway can see this record
				if (mirrorData.getRanking() > 0 && mirrorData.getRanking() < 11)
				{
					// string color
					int textColor1 = 0xFF032A72;
					int textColor2 = 0xFF03F7FF;

					TextDrawer.drawOutlinedText(g, Top10View.TOP_10[mirrorData.getRanking() - 1], x,
							textY, HAlign.Center, VAlign.Bottom, textColor1, textColor2, 18);
				}
			}
		}
	}
}
