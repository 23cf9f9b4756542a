/*
 * Flips a tree item's expanded state, but only when the item's head component already holds focus
 * as the action runs.
 */
package app.ui.widget;

import app.action.ClickAction;
import app.event.BaseEvent;

final class TreeItemToggleAction implements ClickAction
{
    final TreeView.TreeItem item;

    TreeItemToggleAction(TreeView.TreeItem itemctrl)
    {
        item = itemctrl;
    }

    @Override
    public final void execute(BaseEvent e)
    {
        if (item.child.hadFocus())
        {
        	item.setExpanded(!item.expanded);
        }
    }
}
