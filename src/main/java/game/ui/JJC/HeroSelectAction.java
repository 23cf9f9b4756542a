package game.ui.JJC;

import model.actor.AccountActor;

import app.ui.Component;

import app.event.action.ComponentAction;
import app.event.input.TouchEvent;
import app.event.input.touch.TouchPointEvent;

public class HeroSelectAction extends ComponentAction {

	private AccountActor	actor;

	public HeroSelectAction(Component source) {
		super(source);
	}

	@Override
	public void execute(TouchEvent event) {
		// Until setActor supplies an actor, taps are only consumed.
		if (actor != null)
		{
			// Assumes the event is a TouchPointEvent; its x and y position the menu.
			TouchPointEvent te = (TouchPointEvent) event;
			MenuView.instance.setActor( actor, te.x, te.y );
			MenuView.instance.open(true);
		}
		event.consume();
	}

	public void setActor(AccountActor target) {
		this.actor = target;
	}

}
