/*
 * Records which dialog option was clicked by its position in the option row, closes the dialog so
 * its close handling can run that option's action, then consumes the event.
 */
package app.ui.widget;

import app.action.ClickAction;
import app.event.BaseEvent;

final class OptionClickListener implements ClickAction {
	final Dialogs.Dialog dialog;

	final TextLabel option;

	OptionClickListener(Dialogs.Dialog dialog, TextLabel option) {
		this.dialog = dialog;
		this.option = option;
	}

	@Override
	public final void execute(BaseEvent e) {
		dialog.selectedIndex = (byte) dialog.optionList.indexOf(option);
		dialog.close();

		e.consume();
	}
}
