/*
 * Lists guild members sorted by ascending position in a scrolling table, with per-row buttons
 * whose visibility depends on the mode and a count. setMembers copies the array, counts members at
 * position SUB_COUNT, sorts, allocates the button arrays and calls refresh. refresh rebuilds every
 * row and then calls refreshButtons to set visibility from type and count. changeMember updates
 * one member's position and redraws. Button actions hold a row index and open a confirmation
 * dialog whose confirm action is an AppointAction carrying the member's actor id and a mode.
 */
package game.ui.guild;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.Dialogs;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import proto.guild.GuildMember;

import com.game.app.GameActivityController;
import com.game.app.R;

import game.ui.skin.XmlSkin;

import java.util.ArrayList;

public class MemberView extends Window {
	/**
	 * Mode passed to setMembers. In TYPE_SUB, rows show appoint or cancel according to position,
	 * and in TYPE_MASTER every row shows appoint.
	 */
	public static final byte TYPE_SUB = 0;

	public static final byte TYPE_MASTER = 1;

	/**
	 * Used both as the position value counted into count and as the cap on count that hides
	 * appoint buttons.
	 */
	private static final byte SUB_COUNT = 2;

	private static final String[] TITLE = {
			GameActivityController.getInstance().getString2(R.string.iJ),
			GameActivityController.getInstance().getString2(R.string.mY),
			GameActivityController.getInstance().getString2(R.string.mZ) };

	/**
	 * Column widths in percent for the three headers. refresh uses the same 25/25/50 split for the
	 * name, the position and the button panel.
	 */
	private static final byte[] PERC = { 25, 25, 50 };

	private static final String[] BUT_NAMES = {
			GameActivityController.getInstance().getString2(R.string.jl),
			GameActivityController.getInstance().getString2(R.string.jJ) };

	/**
	 * Built during static initialization, so TITLE, PERC and BUT_NAMES must stay declared above
	 * this line; declared below it, they would still be null when the constructor reads them.
	 */
	public static MemberView instance = new MemberView();

	private MemberView() {
		setFillParent(50, 70);
		setAlign(HAlign.Center, VAlign.Center);
		setLayoutManager(LayoutStrategies.stackColumn);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayer(EffectLayer.Layer.top);

		Panel title = new Panel();
		title.setFillParent(100, 20);
		addComponent(title);

		TextLabel name = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.na));
		name.setHAlign(HAlign.Center);
		name.setVAlign(VAlign.Center);
		name.setClipToContent(true);
		name.setTextColor(-1);
		name.setTextSize(20);
		title.addChild(name);

		TextButton close = new TextButton();
		close.setHAlign(HAlign.Right);
		close.setVAlign(VAlign.Top);
		close.setMargin(0, -12, -12, 0);
		close.setSize(48, 48);
		close.setSkins(XmlSkin.load(R.drawable.I),
				XmlSkin.load(R.drawable.J), null);
		close.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				MemberView.this.close();
				event.consume();
			}
		});
		title.addChild(close);

		Panel titlePanel = new Panel();
		titlePanel.setFillParent(100, 10);
		titlePanel.setLayoutManager(LayoutStrategies.stackRow);
		addComponent(titlePanel);
		for (int i = 0; i < TITLE.length; i++) {
			TextLabel t = new TextLabel(TITLE[i]);
			t.setFillParent(PERC[i], 100);
			t.setContentHAlign(HAlign.Center);
			t.setTextColor(-1);
			t.setTextSize(18);
			titlePanel.addChild(t);
		}

		scroll = new FocusGroup();
		scroll.setFillParent(100, 65);
		scroll.setMargin(0, 5, 0, 0);
		scroll.setHorizontalScrollable(false);
		addComponent(scroll);
	}

	private FocusGroup scroll;

	/**
	 * Holds GuildMember objects, in ascending position order after sort. Row i and the actions
	 * built for it use list index i.
	 */
	private ArrayList list = new ArrayList();

	private byte count;

	private byte type;

	// bubble sort by position, ascending
	private void sort() {
		if (list.size() <= 1) {
			return;
		}

		int m = list.size();

		// Each pass bubbles the largest remaining position to index m-i-1. Swapping only on
		// strictly greater keeps equal positions in their original order. For example, positions
		// 3,1,2 become 1,2,3 after the first pass.
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < m - i - 1; j++) {
				GuildMember g1 = (GuildMember) list.get(j);
				GuildMember g2 = (GuildMember) list.get(j + 1);
				if (g1 == null || g1 == null) {
					j--;
				} else {
					if (g1.getPosition() > g2.getPosition()) {
						list.set(j, g2);
						list.set(j + 1, g1);
					}
				}
			}
		}
	}

	/**
	 * Updates the matching member's position in place and re-sorts. An unknown id leaves the
	 * positions unchanged. For TYPE_MASTER the method rebuilds the rows after sorting and returns
	 * without recounting.
	 */
	public void changeMember(GuildMember m) {
		int count1 = list.size();
		for (int i = 0; i < count1; i++) {
			if (((GuildMember) list.get(i)).getActorId() == m.getActorId()) {
				((GuildMember) list.get(i)).setPosition(m.getPosition());
				break;
			}
		}
		sort();
		if (type != TYPE_SUB) {
			refresh();
			return;
		}
		// Recounted after the update because the changed member may have moved onto or off
		// position SUB_COUNT.
		this.count = 0;
		for (int i = 0; i < count1; i++) {
			if (((GuildMember) list.get(i)).getPosition() == SUB_COUNT) {
				this.count++;
			}
		}
		refresh();
	}

	/**
	 * Requires setMembers to have allocated appointButs and cancelButs with at least list.size()
	 * entries. Online members below position 3 get one colour, offline members get another, and
	 * the rest keep -1.
	 */
	public void refresh() {
		scroll.clearChild();
		int m = list.size();
		for (int i = 0; i < m; i++) {
			Panel p = new Panel();
			p.setFillParent(100, 16);
			p.setLayoutManager(LayoutStrategies.stackRow);
			scroll.addItem(p);
			int color = -1;
			if (((GuildMember) list.get(i)).isOnline()) {
				if (((GuildMember) list.get(i)).getPosition() < 3) {
					color = -256;
				}
			} else {
				color = -6710887;
			}

			TextLabel name = new TextLabel(((GuildMember) list.get(i)).getName());
			name.setFillParent(25, 100);
			name.setTextColor(color);
			name.setTextSize(18);
			name.setContentHAlign(HAlign.Center);
			p.addChild(name);

			// PROF is read at position minus 1, so positions must start at 1 and stay within
			// PROF's length.
			TextLabel profession = new TextLabel(GuildMembers.PROF[((GuildMember) list
					.get(i)).getPosition() - 1]);
			profession.setFillParent(25, 100);
			profession.setTextColor(color);
			profession.setTextSize(18);
			profession.setContentHAlign(HAlign.Center);
			p.addChild(profession);

			Panel p1 = new Panel();
			p1.setFillParent(50, 100);
			p1.setLayoutManager(LayoutStrategies.centerRow);
			p.addChild(p1);

			// Both buttons start hidden, and refreshButtons decides which one shows. Each action
			// keeps its row index i.
			appointButs[i] = new TextButton(BUT_NAMES[0]);
			appointButs[i].setSize(80, 30);
			appointButs[i].setVAlign(VAlign.Center);
			appointButs[i].setVisible(false);
			appointButs[i].setOnTouchClickAction(new AppointQueryAction(i));
			p1.addChild(appointButs[i]);

			cancelButs[i] = new TextButton(BUT_NAMES[1]);
			cancelButs[i].setSize(80, 30);
			cancelButs[i].setVAlign(VAlign.Center);
			cancelButs[i].setVisible(false);
			cancelButs[i].setOnTouchClickAction(new CancelQueryAction(i));
			p1.addChild(cancelButs[i]);
		}
		refreshButtons();
	}

	/**
	 * In TYPE_SUB, a row at position SUB_COUNT shows cancel, and a row at position 3 shows appoint
	 * only while count is below SUB_COUNT, so with count 2 no appoint button shows. Rows at other
	 * positions keep their current state, which is hidden right after refresh.
	 */
	public void refreshButtons() {
		int m = list.size();
		for (int i = 0; i < m; i++) {
			if (type == TYPE_SUB) {
				if (((GuildMember) list.get(i)).getPosition() == SUB_COUNT) {
					appointButs[i].setVisible(false);
					cancelButs[i].setVisible(true);
				} else {
					if (((GuildMember) list.get(i)).getPosition() == 3) {
						if (count < SUB_COUNT) {
							cancelButs[i].setVisible(false);
							appointButs[i].setVisible(true);
						} else {
							cancelButs[i].setVisible(false);
							appointButs[i].setVisible(false);
						}
					}
				}
			} else {
				cancelButs[i].setVisible(false);
				appointButs[i].setVisible(true);
			}
		}
	}

	/**
	 * The parameter list shadows the field. A null array clears list and count but skips refresh,
	 * so the previously built rows stay in the scroll group.
	 */
	public void setMembers(byte type, GuildMember[] list) {
		this.list.clear();
		count = 0;
		this.type = type;
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				this.list.add(list[i]);
				if (list[i].getPosition() == SUB_COUNT) {
					count++;
				}
			}
			sort();
			// Sized to the input length, which equals list.size(). changeMember never changes the
			// size, so later refresh calls stay in bounds.
			appointButs = new TextButton[list.length];
			cancelButs = new TextButton[list.length];

			refresh();
		}
	}

	private TextButton[] appointButs;

	private TextButton[] cancelButs;

	Panel[] butConts;

	private class AppointQueryAction implements ClickAction {
		private int index;

		public AppointQueryAction(int i) {
			index = i;
		}

		@Override
		public void execute(BaseEvent event) {
			// The member is read at click time. refresh rebuilds the actions after every sort, so
			// index matches the row shown. The confirm action carries the actor id and the current
			// mode.
			GuildMember g = (GuildMember) list.get(index);
			if (type == TYPE_MASTER) {
				Dialogs.showConfirm(GameActivityController.getInstance()
						.getString2(R.string.nb)
						+ g.getName()
						+ GameActivityController.getInstance().getString2(
								R.string.tV),
						new AppointAction(g.getActorId(), TYPE_MASTER), null);
			} else {
				Dialogs.showConfirm(GameActivityController.getInstance()
						.getString2(R.string.nc)
						+ g.getName()
						+ GameActivityController.getInstance().getString2(
								R.string.nd),
						new AppointAction(g.getActorId(), TYPE_SUB), null);
			}
		}
	}

	private class CancelQueryAction implements ClickAction {
		private int index;

		public CancelQueryAction(int i) {
			index = i;
		}

		@Override
		public void execute(BaseEvent event) {
			GuildMember g = (GuildMember) list.get(index);
			// Acts only in TYPE_SUB. It builds the same AppointAction as the sub-mode appoint, and
			// only the dialog text differs.
			if (type == TYPE_SUB) {
				Dialogs.showConfirm(GameActivityController.getInstance()
						.getString2(R.string.ne)
						+ g.getName()
						+ GameActivityController.getInstance().getString2(
								R.string.nf),
						new AppointAction(g.getActorId(), TYPE_SUB), null);
			}
		}
	}

}
