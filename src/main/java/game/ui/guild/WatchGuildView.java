/*
 * Shows one guild's details in a modal window: a title with name and level, four labelled values,
 * an introduction and a member table. setInfo only stores the GuildInfo. refresh then writes the
 * labels and rebuilds the rows, and it does nothing while no info is set. Each row is focusable
 * and carries a SelectMemberAction. A tap on a row that has focus opens MemberMenuView for that
 * member at the touch point.
 */
package game.ui.guild;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.ColorBox;

import model.guild.GuildInfo;
import proto.guild.GuildMember;

import com.game.app.GameActivityController;
import com.game.app.R;

import game.ui.skin.XmlSkin;

public class WatchGuildView extends Window {
	/**
	 * Labels shown before props[0..3] in the same order. refresh fills those values from the
	 * leader name, rank, exp and member count.
	 */
	private static final String[] PROPS = {
			GameActivityController.getInstance().getString2(R.string.uT),
			GameActivityController.getInstance().getString2(R.string.uU),
			GameActivityController.getInstance().getString2(R.string.uV),
			GameActivityController.getInstance().getString2(R.string.bV) };

	private static final String[] TITLES = {
			GameActivityController.getInstance().getString2(R.string.iK),
			GameActivityController.getInstance().getString2(R.string.ui),
			GameActivityController.getInstance().getString2(R.string.iM),
			GameActivityController.getInstance().getString2(R.string.dv) };

	/**
	 * Four equal columns used by both the header row and every member row, so the two line up.
	 */
	private static final byte[] PERC = { 25, 25, 25, 25 };

	/**
	 * Built during static initialization. The constructor reads PROPS, TITLES and PERC, so they
	 * must stay declared above this line.
	 */
	public static WatchGuildView instance = new WatchGuildView();

	private GuildInfo info;

	private WatchGuildView() {
		setFillParent(50, 80);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayoutManager(LayoutStrategies.stackColumn);
		setLayer(EffectLayer.Layer.top);
		setAlign(HAlign.Center, VAlign.Center);
		setModal(true);

		Panel titlePanel = new Panel();
		titlePanel.setFillParent(100, 10);
		addComponent(titlePanel);

		name = new TextLabel();
		name.setClipToContent(true);
		name.setTextColor(-1);
		name.setTextSize(20);
		name.setAlign(HAlign.Center, VAlign.Center);
		titlePanel.addChild(name);

		TextButton close = new TextButton();
		close.setHAlign(HAlign.Right);
		close.setVAlign(VAlign.Center);
		close.setSize(48, 48);
		close.setSkins(XmlSkin.load(R.drawable.I),
				XmlSkin.load(R.drawable.J), null);
		close.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				WatchGuildView.this.close();
				event.consume();
			}
		});
		titlePanel.addChild(close);

		propCont = new Panel();
		propCont.setFillParent(100, 20);
		propCont.setLayoutManager(LayoutStrategies.flowRow);
		addComponent(propCont);
		// props is already allocated here, because instance field initializers run before the
		// constructor body even though the field is declared below it. Even-indexed values get 35%
		// of the width and odd-indexed values 20%.
		for (int i = 0; i < PROPS.length; i++) {
			TextLabel prop = new TextLabel(PROPS[i]);
			prop.setClipToContentWidth(true);
			prop.setFillParentHeight(50);
			prop.setMargin(15, 0, 0, 0);
			prop.setTextColor(-813056);
			prop.setTextSize(18);
			propCont.addChild(prop);
			props[i] = new TextLabel();
			if (i % 2 == 0) {
				props[i].setFillParentWidth(35);
			} else {
				props[i].setFillParentWidth(20);
			}
			props[i].setFillParentHeight(50);
			props[i].setTextColor(-1);
			props[i].setMargin(5, 0, 0, 0);
			props[i].setTextSize(18);
			propCont.addChild(props[i]);
		}

		introduceCont = new Panel();
		introduceCont.setFillParent(100, 25);
		introduceCont.setPadding(15, 0, 0, 0);
		introduceCont.setLayoutManager(LayoutStrategies.stretchColumn);
		addComponent(introduceCont);
		TextLabel introduce = new TextLabel(
				GameActivityController.getInstance().getString2(
						R.string.jn));
		introduce.setClipToContent(true);
		introduce.setTextColor(-813056);
		introduce.setTextSize(18);
		introduceCont.addChild(introduce);
		this.introduce = new RichTextView("");
		this.introduce.setFillParentWidth(true);
		this.introduce.setTextColor(-1);
		this.introduce.setTextSize(18);
		introduceCont.addChild(this.introduce);

		Panel titlePanel1 = new Panel();
		titlePanel1.setFillParent(100, 5);
		titlePanel1.setLayoutManager(LayoutStrategies.stackRow);
		addComponent(titlePanel1);
		for (int i = 0; i < TITLES.length; i++) {
			TextLabel t1 = new TextLabel(TITLES[i]);
			t1.setFillParent(PERC[i], 100);
			t1.setContentHAlign(HAlign.Center);
			t1.setTextColor(-6851005);
			t1.setTextSize(18);
			titlePanel1.addChild(t1);
		}

		scroll = new FocusGroup();
		scroll.setFillParent(100, 35);
		scroll.setHorizontalScrollable(false);
		addComponent(scroll);
	}

	private TextLabel[] props = new TextLabel[4];

	private TextLabel name;

	private Panel propCont;

	private Panel introduceCont;

	private RichTextView introduce;

	private FocusGroup scroll;

	/**
	 * Does nothing until setInfo has supplied a GuildInfo. Each call rebuilds every member row
	 * from scratch.
	 */
	public void refresh() {
		if (info != null) {
			// The title joins the guild name, a resource string, the level and a closing bracket.
			name.setText(info.getName()
					+ GameActivityController.getInstance().getString2(
							R.string.uW) + info.getLevel() + "]");
			props[0].setText(info.getLeaderName());
			props[1].setText(info.getRank()
					+ GameActivityController.getInstance().getString2(
							R.string.gv));
			props[2].setText(info.getExp() + "/" + info.getMaxExp());
			props[3].setText(info.getMemberCount() + "/" + info.getMaxMembers());

			introduce.setText(info.getIntroduction());

			GuildMember[] list = info.getMembers();
			scroll.clearChild();
			// A null member array leaves the table empty after the clear above.
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					Panel p = new Panel();
					p.setFillParent(100, 33);
					p.setFocusable(true);
					p.setSkin(new ColorBox(0, -11254998));
					p.setLayoutManager(LayoutStrategies.stackRow);
					// The action stores the row index, which is resolved against info.getMembers()
					// when the row is clicked.
					SelectMemberAction a = new SelectMemberAction(p);
					a.index = i;
					p.setOnTouchClickAction(a);
					scroll.addItem(p);
					// Same colouring rule as MemberView: online members below position 3, offline
					// members and the rest each get their own value.
					int color = -1;
					if (list[i].isOnline()) {
						if (list[i].getPosition() < 3) {
							color = -256;
						}
					} else {
						color = -6710887;
					}

					TextLabel name = new TextLabel(list[i].getName());
					name.setFillParent(PERC[0], 100);
					name.setTextColor(color);
					name.setTextSize(18);
					name.setContentHAlign(HAlign.Center);
					p.addChild(name);

					TextLabel level = new TextLabel(list[i].getLevel() + "");
					level.setFillParent(PERC[1], 100);
					level.setTextColor(color);
					level.setTextSize(18);
					level.setContentHAlign(HAlign.Center);
					p.addChild(level);

					// Indexed by position minus 1, so member positions must be at least 1.
					TextLabel profession = new TextLabel(GuildMembers.PROF[list[i]
							.getPosition() - 1]);
					profession.setFillParent(PERC[2], 100);
					profession.setTextColor(color);
					profession.setTextSize(18);
					profession.setContentHAlign(HAlign.Center);
					p.addChild(profession);

					TextLabel battle = new TextLabel(list[i].getPower() + "");
					battle.setFillParent(PERC[3], 100);
					battle.setTextColor(color);
					battle.setTextSize(18);
					battle.setContentHAlign(HAlign.Center);
					p.addChild(battle);
				}
			}
		}
	}

	/**
	 * Only stores the info, so refresh must follow to update the display. SelectMemberAction reads
	 * info at click time, so replacing info without a refresh makes the visible rows map to the
	 * new info's members.
	 */
	public void setInfo(GuildInfo info) {
		this.info = info;
	}

	private class SelectMemberAction extends HostedClickAction {
		int index;

		public SelectMemberAction(Component host) {
			super(host);
		}

		@Override
		public void execute(BaseEvent event) {
			// Opens the menu only when host.hadFocus() is true; otherwise the tap is just
			// consumed. The event is cast to TouchEvent to get its x and y, so any other event
			// type would throw.
			if (host.hadFocus()) {
				TouchEvent event1 = (TouchEvent) event;
				// MemberMenuView maps codes 0, 1 and 2 to its detail, friend and talk actions.
				// Code 3 is never offered from this view.
				byte[] menus = new byte[3];
				for (byte i = 0; i < 3; i++) {
					menus[i] = i;
				}
				MemberMenuView.instance.setInfo(info.getMembers()[index], menus,
						event1.x, event1.y);
			}
			event.consume();
		}

	}
}
