/*
 * Click action for a CheckBox: flips its checked state, then passes the same event to onCheck if
 * it is now checked or to onUncheck if not, skipping a null callback.
 */
package app.ui.widget;

import app.action.ClickAction;
import app.event.BaseEvent;

final class ToggleAction implements ClickAction {
    final CheckBox owner;

    ToggleAction(CheckBox owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(BaseEvent event) {
        this.owner.setChecked(!this.owner.checked);

        if (this.owner.checked) {
            if (this.owner.onCheck != null) {
                this.owner.onCheck.execute(event);
            }
        } else {
            if (this.owner.onUncheck != null) {
                this.owner.onUncheck.execute(event);
            }
        }
    }
}
