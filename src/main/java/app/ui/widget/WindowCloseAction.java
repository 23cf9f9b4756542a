/*
 * Click action that consumes the triggering event when one is given, then closes the window; close
 * does nothing unless the window is active.
 */
package app.ui.widget;

import app.action.ClickAction;
import app.event.BaseEvent;

final class WindowCloseAction implements ClickAction
{
    final Window window;

    WindowCloseAction(Window wnd)
    {
        window = wnd;
    }

    @Override
    public final void execute(BaseEvent e)
    {
        if (e != null)
            e.consume();
        
        window.close();
    }
}
