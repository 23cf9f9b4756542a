package game.ui.JJC;

import model.actor.AccountActor;

import app.ui.Component;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;

public class HeroSelectAction extends HostedClickAction {

	private AccountActor	actor;

	public HeroSelectAction(Component source) {
		super(source);
	}

	@Override
	public void execute(BaseEvent event) {
		// Until setActor supplies an actor, taps are only consumed.
		if (actor != null)
		{
			// Assumes the event is a TouchEvent; its x and y position the menu.
			TouchEvent te = (TouchEvent) event;
			MenuView.instance.setActor( actor, te.x, te.y );
			MenuView.instance.open(true);
		}
		event.consume();
	}

	public void setActor(AccountActor target) {
		this.actor = target;
	}

}
