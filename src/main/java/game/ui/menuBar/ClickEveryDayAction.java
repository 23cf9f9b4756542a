/*
 * Toggles the daily popup from a host component: one click opens it just below the host, the next
 * click closes it, and the event is consumed either way.
 */
package game.ui.menuBar;

import android.graphics.Rect;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.ui.Component;

/** 日常点击 */
public class ClickEveryDayAction extends HostedClickAction {
    public ClickEveryDayAction(Component owner){
        super(owner);
    }
    
    @Override
    public void execute(BaseEvent e) {
        EveryDayMenuBar.instance.refresh();
        if(!EveryDayMenuBar.instance.isActive()){
            Rect pos = host.clientArea();
            // Replaces the margin that refresh has just computed from the setPos rects.
            EveryDayMenuBar.instance.setMargin(pos.left, pos.bottom + 10, 0, 0);
            EveryDayMenuBar.instance.open();
        }else{
            EveryDayMenuBar.instance.close();
        }
        e.consume();
    }
}
