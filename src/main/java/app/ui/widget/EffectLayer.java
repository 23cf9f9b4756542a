/*
 * Keeps one full-screen, non-touchable container per Layer value, created lazily on first request.
 * Each layer holds popup windows as children and a separate list of playing effects. drawEffects
 * draws the effects in list order and drops each one whose play call reports it has finished.
 * addEffect keeps that list ordered from highest to lowest play priority.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.util.Log;

import app.layout.LayoutPlacement;
import app.layout.LayoutStrategies;
import app.layout.LayoutStrategy;
import app.ui.Container;
import app.widget.Playable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 一个层是一个透明无事件的容器.
 */
public final class EffectLayer extends Container {
	public static enum Layer { 
		low, mid, top
	};

	private static EffectLayer lowInstance;
	private static EffectLayer midInstance;
	private static EffectLayer topInstance;

	public static EffectLayer getInstance(Layer layer) {
		assert (layer != null);

		EffectLayer ret = null;
		switch (layer) {
		case low:
			if (lowInstance == null) {
				// low and top use the default placement strategy; mid lays its children out with
				// centerRow.
				lowInstance = new EffectLayer(LayoutPlacement.defaultArranger);
			}
			ret = lowInstance;
			break;
		case mid:
			if (midInstance == null) {
				midInstance = new EffectLayer(LayoutStrategies.centerRow);
			}
			ret = midInstance;
			break;
		case top:
			if (topInstance == null) {
				topInstance = new EffectLayer(LayoutPlacement.defaultArranger);
			}
			ret = topInstance;
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 用于播放的特效们
	 */
	private List effects;

	private EffectLayer(LayoutStrategy layoutMgr) {		
		setFillParent(true);			// 充满整个屏幕
		setOrganized(true);
		setTouchable(false);
		
		setLayoutManager(layoutMgr);
		this.effects = new LinkedList();
	}

	/**
	 * 关闭由这个容器控制的所有窗口对象
	 */
	public final void closeAll() {
		List list = originalChildren();
		for (Iterator it = list.iterator(); it.hasNext();) {
			// Each child is cast to Window, so only Windows may be added to a layer.
			Window win = (Window) (it.next());
			win.close();
		}
	}

	/**
	 * 绘制各种特效. 播放完毕的特效将被移除.
	 */
	public final void drawEffects(Canvas canvas) {
		synchronized (effects) {
			for (Iterator it = effects.listIterator(); it.hasNext();) {
				Playable e = (Playable) it.next();
				// onPlay returning true means the effect has finished, so it is removed through
				// the iterator while the list is locked.
				if (e.onPlay(canvas)) {
					it.remove();
				}
			}
		}
	}

	/**
	 * 将浮动窗口加入当前层. 向容器添加一个子组件
	 */
	final void addPopup(Window win) {
		addComponent(win);
	}
	
	public final void addEffect(Playable e) {
		synchronized (effects) {
			// The log call only runs when assertions are enabled and the effect is already queued.
			assert (!this.effects.contains(e)) : Log.e( this.getClass().getName(), "\u91cd\u590d\u64ad\u653e\u4e86\u4e00\u4e2a\u7279\u6548");

			// 按播放优先级从高到低插入
			boolean add = false;
			// Inserts before the first lower-priority effect, so equal priorities keep arrival
			// order, e.g. [5,3] plus 4 gives [5,4,3].
			for (ListIterator it = this.effects.listIterator(); it.hasNext();) {
				if (((Playable) it.next()).getPlayPriority() < e.getPlayPriority()) {
					// Steps back past the lower-priority item so add() places the new effect
					// before it.
					it.previous();
					it.add(e);
					add = true;
					break;
				}
			}
			if (!add)
				effects.add(e);
		}
	}

	/**
	 * 排除selectedItems里的窗口. 关闭所有其它窗口
	 * selectedItems为null时关闭所有窗口.
	 * @param selectedItems
	 */
	public final void closeExcept(List selectedItems) {
		if (selectedItems == null) {
			this.closeAll();
		} else {
			List list = originalChildren();
			for (Iterator it = list.iterator(); it.hasNext();) {
				Window win = (Window) (it.next());
				// Matching uses the list's contains, so it relies on the windows' equals.
				if (!selectedItems.contains(win)) {
					win.close();
				}
			}
		}
	}

	/**
	 * 从容器中删除当前的浮动窗口. 从容器删除一个子组件
	 * @param win
	 */
	final void removePopup(Window win) {
		removeComponent(win);
	}
}
