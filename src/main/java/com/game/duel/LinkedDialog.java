/*
 * Base dialog for the middle effect layer that links other dialogs to itself. On opening, it runs
 * initialize once, asks the mid layer to close its windows except those registered as coexisting,
 * and then calls refresh. When about to close, it closes each registered follow-up dialog that is
 * still active. Subclasses override initialize and refresh, and refreshAction lets a control
 * re-run refresh.
 */
package com.game.duel;

import app.action.ClickAction;
import app.ui.widget.EffectLayer;
import app.ui.widget.Window;

import game.control.ThemeDialog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 可连接弹出框
 *
 */
public class LinkedDialog extends ThemeDialog {
	/**
	 * 可共存显示框
	 * <p>
	 * 其内弹出显示框，保持该弹出显示框。</p>
	 */
	private List coexistViews = null;

	/**
	 * 后续显示框
	 * <p>
	 * 其内弹出显示框，关闭后续显示框。</p>
	 */
	private List followViews = null;

	/**
	 * 是否已经初始化。
	 */
	private boolean bHadInitialize = false;

	/**
	 * Shared action that calls refresh on this dialog when executed, so subclasses can bind it to
	 * buttons.
	 */
	protected final ClickAction refreshAction = new RefreshAction(this);

	// ------------------------------------------------
	public LinkedDialog() {
		this(3);
	}

	public LinkedDialog(int gridLine) {
		super(gridLine);

		setLayer(EffectLayer.Layer.mid);
		setMargin(8, 0);
		setTouchable(true);// 这行提供截获穿透能力
	}

	// -------------------------------------------------

	/**
	 * 增加可共存的显示框
	 * <p>保证连带关停及相互不会关闭。</p>
	 * 
	 * @param view
	 * 		可共存对象
	 */
	public final void addCoexistView(LinkedDialog view) {
		assert (view != null);

		// The lists are created on first use, so a null list means no links. prepareOpen passes a
		// null coexist list straight to closeExcept.
		if (coexistViews == null)
			coexistViews = new LinkedList();
		coexistViews.add(view);
	}

	/**
	 * 增加后续的显示框
	 * <p>
	 * 一旦本对象关闭，后续的对象跟着关闭。</p>
	 * 
	 * @param view
	 * 		后续对象
	 */
	public final void addFollowView(LinkedDialog view) {
		assert (view != null);

		if (followViews == null)
			followViews = new LinkedList();
		followViews.add(view);
	}

	/**
	 * 初始化视图
	 */
	protected void initialize() {
	}

	@Override
	public boolean prepareClose() {
		if (followViews == null) {
			;// skip
		} else {
			Iterator iter = followViews.iterator();

			Window followView = null;// 后续弹出框
			while (iter.hasNext()) {
				// Only active follow-ups are closed, and coexisting dialogs are left alone when
				// this one closes.
				followView = (Window) iter.next();
				if (followView.isActive())
					followView.close();
			}// --end while
		}// --end else

		return true;
	}

	@Override
	public boolean prepareOpen() {
		// The flag makes initialize run only on the first open; later opens go straight to closing
		// other windows and calling refresh.
		if (bHadInitialize == false) {
			bHadInitialize = true;
			initialize();
		}

		EffectLayer mLayer = EffectLayer.getInstance(EffectLayer.Layer.mid);
		// This runs on every open, so opening this dialog closes mid-layer windows opened earlier
		// unless they were added with addCoexistView.
		mLayer.closeExcept(coexistViews);

		refresh();

		return true;
	}

	/**
	 * 刷新视图
	 */
	protected void refresh() {
	}

	/**
	 * 删除可共存的显示框
	 * 
	 * @param view
	 * 		可共存对象
	 */
	public final void rmvCoexistView(LinkedDialog view) {
		assert (view != null);

		if (coexistViews != null)
			coexistViews.remove(view);
	}

	/**
	 * 删除后续显示框
	 * <p>
	 * 删除指定的相互联动性。</p>
	 * 
	 * @param view
	 * 		后续的显示框
	 */
	public final void rmvFollowView(LinkedDialog view) {
		assert (view != null);

		if (followViews != null)
			followViews.remove(view);
	}
}// -----------------------------------------------
