/*
 * Click action that opens another player's role view by the stored ActorInfo id; with a null actor
 * it does nothing and leaves the event unconsumed.
 */
package game.ui.JJC;

import model.actor.ActorInfo;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.ui.role.role.RoleView;

public class ViewPlayerAction implements ClickAction {
	private ActorInfo actor;

	public ViewPlayerAction(ActorInfo actor) {
		this.actor = actor;
	}

	@Override
	public void execute(BaseEvent event) {
		if (actor != null) {
			// 查看玩家
			RoleView.showOtherRoleView(actor
					.getId());
			event.consume();
		}
	}
}
