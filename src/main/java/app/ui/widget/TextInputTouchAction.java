/*
 * Touch-down handler for a TextInput: when the field is editable it moves the caret to the touched
 * x, measured from the client area's left edge, then passes the field to the shared ime listener.
 */
package app.ui.widget;

import app.ui.Component;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;

final class TextInputTouchAction extends HostedClickAction
{
    final TextInput textInput;
    
    TextInputTouchAction(TextInput editctrl, Component component)
    {
    	super(component);
        textInput = editctrl;
    }

    @Override
    public final void execute(BaseEvent e)
    {
        if (!textInput.editable)
            return;
        
        textInput.content.fitText(((app.event.touch.TouchEvent) (e)).x - textInput.clientArea().left);
        TextInput.ime.onAction(textInput);
    }
}
