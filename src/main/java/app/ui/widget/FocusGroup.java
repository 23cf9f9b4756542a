/*
 * Forms a vertical, scrollable focus scope whose listener records the index of the focused child
 * in selectedIndex and then runs nextAction.
 */
package app.ui.widget;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.action.ClickAction;

/**
 * 这是一个按单击选择的列表, 超过显示界面将启动滚轴
 */
public final class FocusGroup extends ScrollContainer {
	private final ClickAction scopeAction = new FocusGroupListener(this);

	ClickAction nextAction = null;

	/**
	 * -1 until the first focus change in the scope is recorded.
	 */
	int selectedIndex = -1;

	public FocusGroup() {
		setLayoutManager(LayoutStrategies.stackColumn);

		setFocusScope(true);

		setOnScopeFocusChangedAction(scopeAction);
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final Component removeItem(int idx) {
		return removeComponent(idx);
	}
}
