/*
 * Draws a 361x359 panel of eight clickable point markers at fixed offsets over a sprite
 * background, with a label under a dock-event binding that shows the value of the account currency
 * at index 8. The owning dialog calls init() on open to load the shared point bitmaps and the
 * sprite, setData() to give each point its state and tip text, showLevUp() to play sprite action 1
 * until it ends, and free() on close. The static isInShowLevUp flag is shared by the container and
 * every MPoint: while it is set, points are not painted and their clicks show no tip.
 */
package game.ui.meridians;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.ui.Container;
import app.layout.LayoutPlacement;
import app.widget.HAlign;
import app.widget.VAlign;

import com.game.app.GameActivityController;
import com.game.app.R;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.res.animi.CSprite;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

import model.item.SkillEntry;

import app.event.dock.DockEvent;

class MeridiansShow extends Container {
	private CSprite sprite = null;
	private MPoint[] mPoints = null;
	TextLabel mBudo;

	MeridiansShow() {
		setLayoutManager(LayoutPlacement.defaultArranger);
		setSize(361, 359);
		// Each pair is the left and top margin of the point at the same index, so the number of
		// pairs sets the number of points, here eight.
		int[][] positions = { { 77, 29 }, { 223, 26 }, { 284, 102 }, { 284, 203 }, { 235, 276 }, { 70, 277 }, { 20, 203 }, { 22, 102 } };
		mPoints = new MPoint[positions.length];

		for (int i = 0; i < mPoints.length; ++i) {
			mPoints[i] = new MPoint();
			mPoints[i].setMargin(positions[i][0], positions[i][1]);
			addComponent(mPoints[i]);
		}

		mBudo = new TextLabel("", 0xFF0299A4, 18);
		mBudo.setAlign(HAlign.Center, VAlign.Top);
		addComponent(mBudo);

		// Refreshes the label whenever dock event 4102 arrives, so the value also updates between
		// init() calls.
		bindAction(DockEvent.toKey((short) 4102), new ClickAction() {
			@Override
			public void execute(BaseEvent evt) {
				SkillEntry currencyAt = AccountActorDelegate.instance.getCurrencyAt((byte) 8);
				mBudo.setText(GameActivityController.getInstance().getString2(R.string.nj) + currencyAt.getValue());
			}
		});
	}

	/**
	 * Only the sprite is released; the static bitmaps stay loaded, and init() builds a new sprite
	 * because this leaves the field null.
	 */
	public void free() {
		sprite.free();
		sprite = null;
	}

	/**
	 * The static bitmaps load once per process; the sprite is rebuilt on each call after free().
	 */
	public void init() {
		if (closePointImg == null) closePointImg = ResManager.loadBitmap_ImgUi(310);
		if (openPointImg == null) openPointImg = ResManager.loadBitmap_ImgUi(309);
		if (selectPointImg == null) selectPointImg = ResManager.loadBitmap_ImgUi(307);

		if (sprite == null) {
			sprite = new CSprite(310);
		}

		// Since the flag is static and showLevUp returns early when it is unchanged, this only
		// sets action 0 if an earlier animation was left running.
		showLevUp(false);
		// Resets to point 0 selected and the rest closed, with no tip text, until the server reply
		// arrives.
		setData((byte) 0, null);

		SkillEntry currencyAt = AccountActorDelegate.instance.getCurrencyAt((byte) 8);
		mBudo.setText(GameActivityController.getInstance().getString2(R.string.nj) + currencyAt.getValue());
	}

	@Override
	protected void onPaint(Canvas canvas) {
		// Nothing is drawn before init() or after free().
		if (sprite == null) return;
		Rect area = actualArea();
		sprite.paint(canvas, area.left, area.top, 0, 0, null);

		if (isInShowLevUp) {
			sprite.nextFrame(0);

			// Clearing the flag when the action ends makes the points paint and accept clicks
			// again.
			if (sprite.isActionOver()) {
				showLevUp(false);
			}
		}
	}

	/**
	 * For example, followNum 3 opens points 0 to 2, selects point 3 and closes 4 to 7; followNum 8
	 * or more opens all eight. likeStr is read at the same index as each point.
	 */
	public void setData(byte followNum, String[] likeStr) {
		for (int i = 0; i < mPoints.length; ++i) {
			mPoints[i].desc = likeStr != null ? likeStr[i] : null;
			mPoints[i].state = i < followNum ? MPoint.ST_OPEN : (i == followNum ? MPoint.ST_SELECT : MPoint.ST_CLOSED);
		}
	}

	public void showLevUp(boolean isShow) {
		// Repeated calls with the same value do not restart the sprite action.
		if (isInShowLevUp == isShow) return;
		isInShowLevUp = isShow;
		sprite.setAction(isShow ? 1 : 0, 0, null);
	}

	static boolean isInShowLevUp = false;
	private static Bitmap closePointImg = null;
	private static Bitmap openPointImg = null;
	private static Bitmap selectPointImg = null;

	/**
	 * One marker that paints the bitmap for its state and shows its text as a tip when touched.
	 */
	static class MPoint extends Component {
		/** 未开启对应经脉穴位 */
		static final byte ST_CLOSED = 0;

		/** 已开启对应经脉穴位 */
		static final byte ST_OPEN = 1;

		/** 当前可传习的经脉穴位 */
		static final byte ST_SELECT = 2;

		/**
		 * Null or empty text turns off the tip for this point.
		 */
		String desc = null;

		/** 状态 */
		byte state = ST_CLOSED;

		MPoint() {
			setSize(49, 50);
			setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent evt) {
					if (desc == null || desc.length() <= 0 || isInShowLevUp) return;
					RichTextView tipView = new RichTextView(desc);
					tipView.setPadding(5);
					tipView.setWidth(200);
					tipView.setSkin(XmlSkin.load(R.drawable.fo));
					Rect rect = actualArea();
					// The tip is anchored at the centre of the point on screen.
					Tip.Instance().show(tipView, rect.centerX(), rect.centerY());
				}
			});
		}

		@Override
		protected void onPaint(Canvas canvas) {
			// Hidden during the level-up animation so only the sprite shows.
			if (isInShowLevUp) return;
			Rect area = clientArea();
			Bitmap img = null;

			switch (state) {
				case ST_CLOSED:
					img = closePointImg;
					break;
				case ST_OPEN:
					img = openPointImg;
					break;
				case ST_SELECT:
					img = selectPointImg;
					break;
				default:
					assert (false);
			}

			canvas.drawBitmap(img, area.left, area.top, null);
		}
	}
}
