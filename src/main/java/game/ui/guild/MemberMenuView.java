/*
 * Pops up a small menu of actions on one guild member next to a touch point. setInfo stores the
 * member, rebuilds one button per requested menu code, keeps the window inside MainHud's width and
 * height, and opens it. The button actions read the stored member only when clicked. Two of them
 * (details and talk) open another view after closing the guild watch and list views, and two
 * (friend and get-out) send a packet built from the member's actor id. Every action closes the
 * menu afterwards.
 */
package game.ui.guild;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import model.actor.ActorInfo;
import proto.guild.GuildMember;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;

import game.data.delegate.AccountActorDelegate;
import game.ui.chat.ChatWindow;
import game.ui.role.role.RoleView;
import game.ui.skin.XmlSkin;

public class MemberMenuView extends Window {

	/**
	 * Labels indexed by menu code 0 to 3. setInfo uses the same code to pick a label here and an
	 * action in its switch, so the two orders must stay aligned.
	 */
	public static final String[] MENUS = { GameActivityController
			.getInstance().getString2(R.string.tg), GameActivityController
			.getInstance().getString2(R.string.ay), GameActivityController
			.getInstance().getString2(R.string.cb), GameActivityController
			.getInstance().getString2(R.string.hP) };

	/**
	 * Single instance built eagerly behind the private constructor. Every setInfo call replaces
	 * the previous member, position and buttons.
	 */
	public static MemberMenuView instance = new MemberMenuView();

	/**
	 * The four actions read this when clicked, not when their buttons are built, so setInfo must
	 * set it before any button can fire.
	 */
	GuildMember member;

	private MemberMenuView() {
		setSize(160, 100);
		setLayoutManager(LayoutStrategies.stretchColumn);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayer(EffectLayer.Layer.top);

		Panel titlePanel = new Panel();
		titlePanel.setSize(160, 30);
		addComponent(titlePanel);

		name = new TextLabel("");
		name.setTextColor(0xFFffffff);
		name.setTextSize(20);
		name.setAlign(HAlign.Center, VAlign.Center);
		name.setClipToContent(true);
		titlePanel.addChild(name);

		TextButton close = new TextButton();
		close.setHAlign(HAlign.Right);
		close.setVAlign(VAlign.Top);
		close.setSize(48, 48);
		close.setMargin(0, -12, -12, 0);
		close.setSkins(XmlSkin.load(R.drawable.I),
				XmlSkin.load(R.drawable.J), null);
		close.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				MemberMenuView.this.close();
				event.consume();
			}
		});
		titlePanel.addChild(close);

		butCont = new Panel();
		butCont.setFillParentWidth(true);
		butCont.setMargin(0, 5, 0, 0);
		butCont.setLayoutManager(LayoutStrategies.stackColumn);
		addComponent(butCont);
	}

	private TextLabel name;

	private Panel butCont;

	/**
	 * Each byte in menus must be 0 to 3 because it indexes MENUS, and anything else throws before
	 * its button is added. Duplicate codes give duplicate buttons that share one action object. An
	 * empty array leaves a 35-high container with no buttons.
	 */
	public void setInfo(GuildMember m, byte[] menus, int x, int y) {
		member = m;
		name.setText(member.getName());
		butCont.clearChild();

		// Each row costs 40: a 35-high button plus its 5 top margin.
		int h = menus.length * 40 + 35;
		butCont.setHeight(h);

		// keep the menu inside the screen
		int y1 = y;
		// The -15 here cancels the +10 added to the margin and the +5 added to the height below,
		// so the bottom lands at height. For example, height 480 and h 155 give y1 310 and a
		// margin of 320.
		if (y + 10 + h + 5 > MainHud.instance.height()) {
			y1 = MainHud.instance.height() - h - 15;
		}

		int x1 = x;
		// Same clamp horizontally for the 160-wide window offset 10 to the right. For example,
		// width 800 and x 700 give 870 > 800, so x1 becomes 630, the margin 640 and the right edge
		// 800.
		if (x + 10 + 160 > MainHud.instance.width()) {
			x1 = MainHud.instance.width() - 10 - 160;
		}

		h = h + 5;
		setHeight(h);
		setMargin(x1 + 10, y1 + 10, 0, 0);

		for (int i = 0; i < menus.length; i++) {
			int m1 = menus[i];
			TextButton but = new TextButton(MENUS[m1]);
			but.setSize(80, 35);
			but.setHAlign(HAlign.Center);
			but.setMargin(0, 5, 0, 0);

			ClickAction a = null;
			switch (m1) {
			case 0:
				a = detailAction;
				break;
			case 1:
				a = friendAction;
				break;
			case 2:
				a = talkAction;
				break;
			case 3:
				a = getOutAction;
				break;
			}
			but.setOnTouchClickAction(a);
			butCont.addChild(but);
		}

		open(true);
	}

	private ClickAction detailAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// Tapping your own entry opens the own role view, and anyone else goes through
			// showOtherRoleView with their actor id. Both paths close the guild watch and list
			// views first.
			if (AccountActorDelegate.instance.mAccountActor().getId() == member
					.getActorId()) {
				if (WatchGuildView.instance.isActive()) {
					WatchGuildView.instance.close();
				}

				if (GuildListView.instance.isOpened) {
					GuildListView.instance.close();
				}

				RoleView.instance.open(true);
				MemberMenuView.this.close();
			} else {
				if (WatchGuildView.instance.isActive()) {
					WatchGuildView.instance.close();
				}

				if (GuildListView.instance.isOpened) {
					GuildListView.instance.close();
				}
				RoleView.showOtherRoleView(member.getActorId());
				MemberMenuView.this.close();
			}

			event.consume();
		}
	};

	private ClickAction friendAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// The body is an ActorInfo holding only the member's actor id and flag 1. getOutAction
			// and RejectAction build the same body under other packet codes.
			Packet p = Packet.create((short) 8260);
			ActorInfo ai = new ActorInfo();
			ai.setId(member.getActorId());
			ai.addFlag(1);
			p.write(ai);
			GameActivityController.getInstance().getInputManager().send(p);
			event.consume();
			MemberMenuView.this.close();
		}
	};

	private ClickAction talkAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			if (WatchGuildView.instance.isActive()) {
				WatchGuildView.instance.close();
			}

			if (GuildListView.instance.isOpened) {
				GuildListView.instance.close();
			}
			ChatWindow.instance.openPrivateChenal(member.getActorId(), member.getName());
			event.consume();
			MemberMenuView.this.close();
		}
	};

	private ClickAction getOutAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			Packet p = Packet.create((short) 12554);
			ActorInfo ai = new ActorInfo();
			ai.setId(member.getActorId());
			ai.addFlag(1);
			p.write(ai);
			GameActivityController.getInstance().getInputManager().send(p);
			event.consume();
			MemberMenuView.this.close();
			// Unlike friendAction, this request is also registered with WaitOverlay, pairing code
			// 12554 with 12581.
			WaitOverlay.addRequest((short) 12554, (short) 12581);
		}
	};

}
