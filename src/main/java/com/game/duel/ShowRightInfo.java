/*
 * Click action for the right player panel: creates the window's InfoPanel on first use, shows it
 * for the right actor and consumes the event.
 */
package com.game.duel;

import app.action.ClickAction;
import app.event.BaseEvent;

final class ShowRightInfo
		implements
			ClickAction
{
	final DuelWindow owner;

	ShowRightInfo(DuelWindow dw)
	{
		this.owner = dw;
	}

	@Override
	public final void execute(BaseEvent te)
	{
		if (this.owner.infoPanel == null)
			this.owner.infoPanel = this.owner.new InfoPanel();
		this.owner.infoPanel.showFor(this.owner.rightPanel);
		te.consume();
	}
}
