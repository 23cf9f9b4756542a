/*
 * A singleton dialog with three parts: the guild's level and experience, up to five recent member
 * entries, and three plan panels that each have a request button. refresh() sets the title and
 * button states from FunctionStates. If no SacrificeInfo is cached, refresh() sends request 12588
 * and waits for reply 12589. netAction handles two replies: 12589 replaces the cached data, and
 * 12590 merges a GuildUpdate into it. Both replies then call refresh(). Opening loads UI image
 * 154; closing frees it and clears data, so the next refresh fetches again.
 */
package game.ui.guild;

import model.actor.ActorInfo;
import net.lorronia.OptionalShortData;
import core.state.FunctionStates;
import model.guild.GuildUpdate;
import model.guild.SacrificeInfo;

import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;
import com.game.app.R;
import com.game.app.GameActivityController;
import com.tooltip.LevelNames;

import app.ui.action.HostedClickAction;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.ColorTextView;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;

public class GuildActionSacrifice extends LinkedDialog {
	/**
	 * Display names per plan index 0 to 2, also indexed by a member entry's type in refresh(), so
	 * types outside 0..2 throw ArrayIndexOutOfBoundsException there. Being static initializers,
	 * these calls run at class load and need the GameActivityController instance to exist by then.
	 */
	public static final String[] SACRIFICE = { GameActivityController
			.getInstance().getString2(R.string.iT),
			GameActivityController.getInstance().getString2(R.string.iU),
			GameActivityController.getInstance().getString2(R.string.iV) };
	/**
	 * Function id each plan's button sends in packet 8230, parallel to SACRIFICE; refresh() gates
	 * plans 1 and 2 on functions 74 and 75 being open.
	 */
	public static final short[] FUNCS = { 77, 74, 75 };
	/**
	 * Per-plan number shown between strings jb and et in each SacrificePlan.
	 */
	public static final byte[] SACRIFICE_1 = { 10, 30, 100 };
	/**
	 * Per-plan number shown after "+" in each SacrificePlan.
	 */
	public static final int[] SACRIFICE_2 = { 10, 100, 800 };
	/**
	 * Per plan: element 0 indexes LevelNames.names and turns the label orange when it is 1;
	 * element 1 is the amount shown before that name.
	 */
	public static final short[][] SACRIFICE_3 = { { 0, 5000 }, { 1, 20 },
			{ 1, 100 } };

	/**
	 * Built eagerly at class load through the private constructor, so the whole widget tree exists
	 * once and is reused across opens.
	 */
	public static GuildActionSacrifice instance = new GuildActionSacrifice();

	/**
	 * Null until reply 12589 arrives or setData is called, and reset on close; refresh() treats
	 * null as the signal to request fresh data.
	 */
	SacrificeInfo data;
	private SacrificePlan[] plans = new SacrificePlan[3];

	/**
	 * Eight row panels, but refresh() fills at most five, so the rest stay empty.
	 */
	private Panel[] list = new Panel[8];

	private Component imgComp;
	private TextLabel level;
	private TextLabel exp;

	private Panel listCont;

	/**
	 * Bound to both reply codes in the constructor; any other code returns without refreshing.
	 */
	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			NetEvent e = (NetEvent) event;
			Packet pk = e.packet;
			GuildUpdate u;
			switch (pk.getCode()) {
			case 12589: {
				data = new SacrificeInfo();
				pk.read(data);
				break;
			}
			case 12590: {
				// An update cannot be merged before the full info exists, so the full info is
				// requested instead and refresh is skipped; the 12589 reply will refresh.
				if (data == null) {
					send();
					return;
				}
				u = new GuildUpdate();
				pk.read(u);
				// 更新公会信息显示
				if (u.hasLevel())
					data.setLevel(u.getLevel());
				if (u.hasExp())
					data.setExp(u.getExp());
				if (u.hasMaxExp())
					data.setMaxExp(u.getMaxExp());
				// The new member entry is prepended across three parallel arrays, which assumes
				// types and values are at least as long as members; e.g. 3 existing entries become
				// 4 with the new one at index 0 and the old ones at 1..3.
				if (u.hasMember()) {
					int i;
					ActorInfo ai = u.getMember();
					byte t = u.getMemberType();
					int value = u.getMemberValue();
					ActorInfo[] ai_ = data.getMembers();
					byte types[] = data.getTypes();
					int values[] = data.getValues();
					ActorInfo[] ais;
					byte[] typess;
					int[] valuess;
					if (ai_ != null) {
						// newest entry goes first, older ones shift down
						ais = new ActorInfo[ai_.length + 1];
						typess = new byte[ai_.length + 1];
						valuess = new int[ai_.length + 1];
						ais[0] = ai;
						typess[0] = t;
						valuess[0] = value;
						for (i = 1; i < ais.length; i++) {
							ais[i] = ai_[i - 1];
							typess[i] = types[i - 1];
							valuess[i] = values[i - 1];
						}
					} else {
						ais = new ActorInfo[1];
						typess = new byte[1];
						valuess = new int[1];
						ais[0] = ai;
						typess[0] = t;
						valuess[0] = value;
					}
					data.setMembers(ais);
					data.setTypes(typess);
					data.setValues(valuess);
				}
				break;
			}
			default:
				return;
			}
			refresh();
		}
	};

	/**
	 * The content column holds an upper row (image with level and experience on the left, member
	 * list on the right) and a centered lower row with the three plans.
	 */
	private GuildActionSacrifice() {
		setFillParent(80, 80);
		setAlign(HAlign.Center, VAlign.Center);
		setTitle(GameActivityController.getInstance().getString2(R.string.iW));
		
		
		Panel content = new Panel();
		content.setFillParent(99, 100);
		content.setSkin(new ColorBox(0xff000000));
		content.setHAlign(HAlign.Center);
		content.setLayoutManager(LayoutStrategies.stackColumn);
		addClientItem(content);

		Panel panel = new Panel();
		panel.setFillParent(100, 55);
		panel.setMargin(0, 5, 0, 0);
		panel.setLayoutManager(LayoutStrategies.stackRow);
		content.addChild(panel);

		Panel p = new Panel();
		p.setFillParent(45, 100);
		p.setLayoutManager(LayoutStrategies.stackColumn);
		p.setSkin(new StrokeContent(0, 0xff5d482c));
		panel.addChild(p);

		imgComp = new Component();
		imgComp.setSize(106, 157);
		imgComp.setHAlign(HAlign.Center);
		p.addChild(imgComp);

		Panel infoRow = new Panel();
		infoRow.setFillParent(100, 20);
		infoRow.setLayoutManager(LayoutStrategies.stackRow);
		p.addChild(infoRow);

		TextLabel label = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.iX),
				0xffffffff, 18);
		label.setMargin(10, 0, 0, 0);
		label.setClipToContent(true);
		infoRow.addChild(label);

		level = new TextLabel();
		level.setTextColor(0xffe7b226);
		level.setTextSize(18);
		level.setMargin(5, 0, 0, 0);
		level.setFillParentWidth(25);
		level.setClipToContent(true);
		infoRow.addChild(level);

		label = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.iY),
				0xffffffff, 18);
		label.setClipToContent(true);
		label.setMargin(5, 0, 0, 0);
		infoRow.addChild(label);

		exp = new TextLabel();
		exp.setTextColor(0xffe7b226);
		exp.setTextSize(18);
		exp.setMargin(5, 0, 0, 0);
		exp.setFillParentWidth(50);
		exp.setClipToContent(true);
		infoRow.addChild(exp);

		listCont = new Panel();
		listCont.setFillParent(53, 100);
		listCont.setMargin(15, 0, 0, 0);
		listCont.setSkin(new StrokeContent(0, 0xff5d482c));
		listCont.setLayoutManager(LayoutStrategies.stackColumn);
		panel.addChild(listCont);

		// Each row takes 20% of listCont's height and lays out the name label and detail text side
		// by side.
		for (int i = 0; i < list.length; i++) {
			p = (list[i] = new Panel());
			p.setFillParent(100, 20);
			p.setMargin(0, 5, 0, 0);
			p.setLayoutManager(LayoutStrategies.stackRow);
			listCont.addChild(p);
		}

		panel = new Panel();
		panel.setFillParent(100, 40);
		panel.setMargin(0, 30, 0, 0);
		panel.setLayoutManager(LayoutStrategies.centerRow);
		content.addChild(panel);

		// A byte counter matches SacrificePlan's parameter; every plan after the first gets a
		// 15-unit left margin.
		for (byte i = 0; i < 3; i++) {
			plans[i] = new SacrificePlan(i);
			if (i > 0)
				plans[i].setMargin(15, 0, 0, 0);
			panel.addChild(plans[i]);
		}

		bindAction(NetEvent.toKey((short) 12589), netAction);
		bindAction(NetEvent.toKey((short) 12590), netAction);
	}

	/**
	 * The wait for reply 12589 is registered with WaitOverlay before request 12588 goes out.
	 */
	private void send() {
		WaitOverlay.addRequest((short) 12588, (short) 12589);
		Packet pk = Packet.create((short) 12588);
		GameActivityController.getInstance().getInputManager().send(pk);
	}

	@Override
	public void onClosed() {
		super.onClosed();
		imgComp.setSkin(null);
		ResManager.freeUiImg(154);
		data = null;
	}

	@Override
	public void onOpened() {
		// The bitmap is installed before super.onOpened() runs.
		imgComp.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(154)));
		super.onOpened();
	}

	@Override
	public void refresh() {
		// The title embeds the left count, e.g. a count of 3 gives iZ + "3" + hd.
		setTitle(GameActivityController.getInstance().getString2(R.string.iZ)
				+ (int) FunctionStates.instance.sacrifice.getLeftCount()
				+ GameActivityController.getInstance().getString2(R.string.hd));

		// Plan 0 needs only a remaining count above zero; plans 1 and 2 also need functions 74 and
		// 75 open. This also re-enables buttons that Action disabled on press.
		if (FunctionStates.instance.sacrifice.getLeftCount() > 0) {
			plans[0].button.setEnabled(true);
			if (FunctionStates.instance.isOpen((short) 74)) {
				plans[1].button.setEnabled(true);
			} else {
				plans[1].button.setEnabled(false);
			}
			if (FunctionStates.instance.isOpen((short) 75)) {
				plans[2].button.setEnabled(true);
			} else {
				plans[2].button.setEnabled(false);
			}
		} else {
			plans[0].button.setEnabled(false);
			plans[1].button.setEnabled(false);
			plans[2].button.setEnabled(false);
		}
		if (data != null) {
			level.setText((int) data.getLevel()
					+ GameActivityController.getInstance().getString2(
							R.string.gv));
			exp.setText(data.getExp() + "/" + data.getMaxExp());
			ActorInfo[] ai = data.getMembers();
			TextLabel label;
			// 加载捐赠信息，默认是没有的
			for (int i = 0; i < list.length; i++) {
				list[i].clearChild();
			}
			if (ai != null)
				for (int i = 0; i < ai.length && i < 5; i++) {
					label = new TextLabel(" " + data.getMembers()[i].getName(),
							0xfffdc689, 18);
					label.setUnderLine(true);
					label.setClipToContent(true);
					// The player's own entry gets no click action.
					if (data.getMembers()[i].getId() != AccountActorDelegate.instance
							.mAccountActor().getId()) {
						NameClickAction action = new NameClickAction(label);
						action.setActor(data.getMembers()[i]);
						label.setOnTouchClickAction(action);
					}
					list[i].addChild(label);
					StringBuilder str = new StringBuilder();
					str.append(GameActivityController.getInstance().getString2(
							R.string.iS));
					// Each detail line holds "@{#" + color + "|" + text + "}" segments, with
					// colors per type matching the SacrificePlan label colors: 0 white, 1
					// 0xff00ccff, 2 yellow.
					str.append("@{#");
					switch (data.getTypes()[i]) {
					case 0: {
						str.append("FFFFFFFF|");
						break;
					}
					case 1: {
						str.append("FF00ccFF|");
						break;
					}
					case 2: {
						str.append("FFFFFF00|");
						break;
					}
					}

					str.append(SACRIFICE[data.getTypes()[i]]);
					str.append('}');
					str.append(']');
					str.append(',');
					str.append(GameActivityController.getInstance().getString2(
							R.string.iX)
							+ "+");
					str.append("@{#");
					switch (data.getTypes()[i]) {
					case 0: {
						str.append("FFFFFFFF|");
						break;
					}
					case 1: {
						str.append("FF00ccFF|");
						break;
					}
					case 2: {
						str.append("FFFFFF00|");
						break;
					}
					}
					// The value reuses the same type color and is followed by the iY string.
					str.append(data.getValues()[i])
							.append('}')
							.append(GameActivityController.getInstance()
									.getString2(R.string.iY));
					ColorTextView tv = new ColorTextView(str.toString(),
							0xffffffff, 18);
					tv.setMargin(0, 6, 0, 0);
					tv.setClipToContent(true);
					list[i].addChild(tv);
				}
		} else {
			send();
		}
	}

	/**
	 * Lets a caller hand in already-fetched info so the next refresh() shows it without sending a
	 * request.
	 */
	public void setData(SacrificeInfo data) {
		this.data = data;
	}

	/**
	 * On press, an enabled button disables itself to block repeat sends and then sends packet 8230
	 * carrying funcID as an OptionalShortData value marked set; refresh() decides when it is
	 * enabled again. The event is consumed either way.
	 */
	private class Action extends HostedClickAction {
		short funcID;

		/**
		 * This constructor leaves funcID at 0.
		 */
		public Action(Component host) {
			super(host);
		}

		public Action(Component host, short funcID) {
			super(host);
			this.funcID = funcID;
		}

		@Override
		public void execute(BaseEvent event) {
			TextButton button = (TextButton) host;
			if (button.isEnabled()) {
				button.setEnabled(false);
				Packet pk = Packet.create((short) 8230);
				OptionalShortData req = new OptionalShortData();
				req.setValue(funcID);
				req.markValueSet();
				pk.write(req);
				GameActivityController.getInstance().getInputManager()
						.send(pk);
			}
			event.consume();
		}
	}

	/**
	 * Holds the member entry whose name was clicked and passes it, with the touch position, to
	 * ActorMenuView.
	 */
	private class NameClickAction extends HostedClickAction {
		ActorInfo actor;

		public NameClickAction(Component host) {
			super(host);
		}

		@Override
		public void execute(BaseEvent event) {
			// Opens the actor menu at the touch point, so the event must be a TouchEvent.
			TouchEvent te = (TouchEvent) event;
			ActorMenuView.instance.setActor(actor, te.x, te.y);
			event.consume();
		}

		public void setActor(ActorInfo ai) {
			actor = ai;
		}

	}

	/**
	 * One plan card: left column with the plan image (UI image 1530 + index) and its button, right
	 * column with the name and three info lines.
	 */
	private class SacrificePlan extends Panel {
		TextButton button;

		SacrificePlan(byte i) {
			setFillParent(32, 96);
			setLayoutManager(LayoutStrategies.stackRow);
			Panel p = new Panel();
			p.setFillParent(40, 100);
			p.setLayoutManager(LayoutStrategies.stackColumn);
			addChild(p);
			Panel textColumn = new Panel();
			textColumn.setFillParent(60, 100);
			textColumn.setLayoutManager(LayoutStrategies.stackColumn);
			addChild(textColumn);
			Component comp = new Component();
			comp.setFillParent(90, 60);
			switch (i) {
			case 0: {
				comp.setContent(new BitmapWidget(ResManager
						.loadBitmap_ImgUi(1530)));
				break;
			}
			case 1: {
				comp.setContent(new BitmapWidget(ResManager
						.loadBitmap_ImgUi(1531)));
				break;
			}
			case 2: {
				comp.setContent(new BitmapWidget(ResManager
						.loadBitmap_ImgUi(1532)));
			}
			}
			comp.setSkin(XmlSkin.load(R.drawable.eh));
			p.addChild(comp);
			button = new TextButton(GameActivityController.getInstance()
					.getString2(R.string.ja));
			button.setFillParent(90, 30);
			button.setMargin(0, 5, 0, 0);
			button.setVAlign(VAlign.Top);
			// The button's action carries FUNCS[i], so plan index i sends function FUNCS[i].
			button.setOnTouchClickAction(new Action(button, FUNCS[i]));
			p.addChild(button);

			String text;
			int color = 0xffffffff;
			// Plan 0 keeps the default white, matching type 0 in refresh().
			switch (i) {
			case 1: {
				color = 0xff00ccff;
				break;
			}
			case 2: {
				color = 0xffffff00;
				break;
			}
			}
			TextLabel label = new TextLabel(SACRIFICE[i], color, 20);
			label.setClipToContent(true);
			textColumn.addChild(label);

			text = GameActivityController.getInstance().getString2(R.string.jb)
					+ SACRIFICE_1[i]
					+ GameActivityController.getInstance().getString2(
							R.string.et);
			label = new TextLabel(text, 0xffffffff, 18);
			label.setMargin(0, 10, 0, 0);
			label.setClipToContent(true);
			textColumn.addChild(label);

			text = GameActivityController.getInstance().getString2(
					R.string.eK)
					+ "+" + SACRIFICE_2[i];
			label = new TextLabel(text, 0xffffffff, 18);
			label.setClipToContent(true);
			textColumn.addChild(label);

			// Element 0 of the plan's row picks both the color and the LevelNames entry; e.g. plan
			// 1 {1, 20} gives orange text he + "20" + LevelNames.names[1].
			color = SACRIFICE_3[i][0] == 1 ? 0xffeb6100 : 0xffffffff;
			text = GameActivityController.getInstance().getString2(R.string.he)
					+ SACRIFICE_3[i][1] + LevelNames.names[SACRIFICE_3[i][0]];
			label = new TextLabel(text, color, 18);
			label.setClipToContent(true);
			textColumn.addChild(label);
		}
	}

}
