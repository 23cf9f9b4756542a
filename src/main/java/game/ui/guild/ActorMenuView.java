/*
 * Provides a small shared popup menu for an actor. setActor stores the actor, places the 160x100
 * window 10 pixels off the touch point so it stays inside MainHud, and opens it. Its three buttons
 * act on the stored actor: show role details, send a friend request packet, or open a private
 * chat. Each one closes the menu. refresh copies the actor's name into the label, and setActor
 * does not call it.
 */
package game.ui.guild;

import android.graphics.Color;

import model.actor.ActorInfo;

import com.game.app.GameActivityController;
import com.game.app.R;

import com.game.duel.MainHud;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.layout.LayoutStrategies;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import game.data.delegate.AccountActorDelegate;
import game.ui.chat.ChatWindow;
import game.ui.role.role.RoleView;
import game.ui.skin.XmlSkin;

public class ActorMenuView extends Window {
	/**
	 * The order matters: the constructor wires index 0 to details, 1 to friend and 2 to talk.
	 */
	public static final String[] MENUS = {
			GameActivityController.getInstance().getString2(R.string.tg),
			GameActivityController.getInstance().getString2(R.string.ay),
			GameActivityController.getInstance().getString2(R.string.cb) };

	public static ActorMenuView instance = new ActorMenuView();

	private TextLabel name;
	ActorInfo actor;

	public void refresh() {
		// actor must be set through setActor before this is called.
		name.setText(actor.getName());
	}

	public ActorInfo getActor() {
		return actor;
	}

	/**
	 * Opens the 160x100 menu near the touch point and pulls it back inside the HUD. With width 800
	 * and x 700: px 870 > 800, so x becomes 630, the margin is 640, and the right edge lands at
	 * 800. The height check works the same way with 100.
	 */
	public void setActor(ActorInfo act, int x, int y) {
		this.actor = act;

		int px = x + 10 + 160;
		if (px > MainHud.instance.width())// spread out of screen
			x = MainHud.instance.width() - 10 - 160;

		int py = y + 10 + 100;
		if (py > MainHud.instance.height())// spread out of screen
			y = MainHud.instance.height() - 10 - 100;

		// 10 pixels off the position you click
		this.setMargin(x + 10, y + 10, 0, 0);
		this.open(true);
	}

	private ActorMenuView() {
		this.setSize(160, 100);
		this.setSkin(XmlSkin.load(R.drawable.eh));
		this.setLayer(EffectLayer.Layer.top);

		TextButton close = new TextButton();
		close.setHAlign(HAlign.Right);
		close.setVAlign(VAlign.Top);
		close.setSize(48, 48);
		// Margins are left, top, right, bottom, so the -12 top and right margins make the close
		// button hang 12 pixels past the top-right corner.
		close.setMargin(0, -12, -12, 0);
		close.setSkins(XmlSkin.load(R.drawable.I), XmlSkin.load(R.drawable.J),
				null);
		close.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent e) {
				close();
				e.consume();
			}
		});
		addComponent(close);

		Panel pn = new Panel();
		pn.setFillParent(true);
		pn.setLayoutManager(LayoutStrategies.stackColumn);
		this.addComponent(pn);

		name = new TextLabel();
		name.setClipToContent(true);
		name.setHAlign(HAlign.Center);
		name.setMargin(0, 5, 0, 0);
		name.setTextColor(Color.WHITE);
		name.setTextSize(18);
		pn.addChild(name);

		// One button per MENUS entry. The wiring below expects exactly three.
		TextButton[] btns = new TextButton[MENUS.length];

		for (int i = 0; i < MENUS.length; i++) {
			btns[i] = new TextButton(MENUS[i]);
			btns[i].setSize(80, 30);
			btns[i].setHAlign(HAlign.Center);
			btns[i].setMargin(0, 5, 0, 0);	
			pn.addChild(btns[i]);
		}

		btns[0].setOnTouchClickAction(detailAction);
		btns[1].setOnTouchClickAction(friendAction);
		btns[2].setOnTouchClickAction(talkAction);
		
	}

	private ClickAction detailAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Compares ids with the logged-in account's actor: your own actor opens the local
			// RoleView, and anyone else opens a view by their id.
			if (AccountActorDelegate.instance.mAccountActor().getId() == actor
					.getId()) {
				RoleView.instance.open(true);
				close();
			} else {
				RoleView.showOtherRoleView(actor.getId());
				close();
			}
			e.consume();
		}
	};

	private ClickAction friendAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			Packet p = Packet.create((short) 8260);
			ActorInfo actor = ActorMenuView.this.actor;
			// reset and the flag are applied to the stored ActorInfo itself before it is written
			// into packet 8260.
			actor.reset();
			actor.addFlag(1);
			p.write(actor);
			GameActivityController.getInstance().getInputManager().send(p);
			e.consume();
			close();
		}
	};

	private ClickAction talkAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Uses the stored actor's id and name to open the private channel.
			ChatWindow.instance.openPrivateChenal(ActorMenuView.this.actor.getId(),
					ActorMenuView.this.actor.getName());
			e.consume();
			close();
		}
	};
}
