/*
 * Handles focus changes in a FocusGroup: it stores the focused child's index, runs the group's
 * nextAction if one is set, and consumes any non-null event.
 */
package app.ui.widget;

import app.action.ClickAction;
import app.event.BaseEvent;

final class FocusGroupListener implements ClickAction {
	final FocusGroup group;

	FocusGroupListener(FocusGroup group) {
		this.group = group;
	}

	@Override
	public final void execute(BaseEvent e) {
		group.selectedIndex = group.indexOf(group.focusChild());
		if (group.nextAction != null) {
			group.nextAction.execute(e);
		}

		if (e != null)
			e.consume();
	}
}
