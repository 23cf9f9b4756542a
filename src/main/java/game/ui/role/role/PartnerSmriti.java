/*
 * Shows a dialog that previews and submits a transfer between the role selected in RoleView and a
 * lower-level partner from the same account. refresh() takes the selected role, shows its cost
 * line and sends a 8326 request, and the 8327 reply fills the left PartnerPlan. Picking a partner
 * in PartnerSelectView, or toggling the money option, sends another request, and that reply fills
 * the right plan with a preview of the gains. netAction tells the replies apart by the step field
 * alone, so the selected role's reply must arrive first, and onClosed resets step for the next
 * opening. Submit sends 8328, and dock events 8328 and 8329 end its wait overlay.
 */
package game.ui.role.role;

import app.event.dock.DockEvent;

import model.actor.ActorInfo;
import model.actor.ActorValues;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.ColorTextView;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.widget.DefaultSkins;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.ui.widget.EffectLayer.Layer;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.control.ThemeDialog;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.StrokeContent;

public class PartnerSmriti extends LinkedDialog {
	/**
	 * Column headings for every PartnerPlan grid. They are read once when the class loads, so the
	 * controller instance must exist before this class is first used.
	 */
	private static final String[] TITLE = {
			GameActivityController.getInstance().getString2(R.string.rZ),
			GameActivityController.getInstance().getString2(R.string.sa),
			GameActivityController.getInstance().getString2(R.string.sb),
			GameActivityController.getInstance().getString2(R.string.sc) };

	/**
	 * Created eagerly; operateAction closes the dialog through this reference.
	 */
	public static PartnerSmriti instance = new PartnerSmriti();

	private Panel cont_left, cont_right, cont_bottom;
	private Component comp_img;

	private RichTextView rich_money;
	private TextButton but_select;
	Component comp_money;
	TextButton submit;

	/**
	 * The role selected in RoleView, set in refresh() and nulled in onClosed(); smritiValues holds
	 * the server's reply for it.
	 */
	ActorInfo smritiActor;
	ActorValues smritiValues;

	/**
	 * The partner picked from the list. It stays null until one is chosen, and while it is null
	 * submitting and the money toggle only show a toast.
	 */
	ActorInfo smritiedActor;
	ActorValues smritiedValues;

	/**
	 * 0 until the first 8327 reply has been stored as smritiValues, then 1, so every later reply
	 * is treated as the partner's values.
	 */
	byte step;

	/**
	 * Chooses between the two preview formulas in setSmritiedValue and is sent as useMoney on
	 * submit.
	 */
	boolean isMoney;

	PartnerSelectView selectView;

	private PartnerSmriti() {
		this.setTitle(GameActivityController.getInstance().getString2(
				R.string.sd));
		this.setFillParent(90, 80);
		this.setAlign(HAlign.Center, VAlign.Center);

		cont_left = new Panel();
		cont_left.setFillParentWidth(48);
		cont_left.setFillParentHeight(80);
		cont_left.setMargin(10, 20, 0, 0);
		this.addClientItem(cont_left);

		cont_right = new Panel();
		cont_right.setFillParentWidth(48);
		cont_right.setFillParentHeight(80);
		cont_right.setHAlign(HAlign.Right);
		cont_right.setMargin(0, 20, 10, 0);
		this.addClientItem(cont_right);

		comp_img = new Component();
		comp_img.setSize(94, 130);
		comp_img.setHAlign(HAlign.Center);
		comp_img.setMargin(0, 52, 0, 0);
		this.addClientItem(comp_img);

		cont_bottom = new Panel();
		cont_bottom.setFillParentWidth(true);
		cont_bottom.setFillParentHeight(20);
		cont_bottom.setVAlign(VAlign.Bottom);
		this.addClientItem(cont_bottom);

		smritiPlan = new PartnerPlan();
		smritiedPlan = new PartnerPlan();
		cont_left.addChild(smritiPlan);
		cont_right.addChild(smritiedPlan);

		but_select = new TextButton(
				GameActivityController.getInstance().getString2(R.string.se));
		but_select.setSize(100, 32);
		but_select.setHAlign(HAlign.Center);
		but_select.setMargin(0, 10, 0, 0);
		but_select.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent ev) {
				// Created once and reused; refresh() rebuilds its list each time against the
				// currently selected role.
				if (selectView == null) {
					selectView = new PartnerSelectView();
				}
				selectView.refresh();
				selectView.open(true);

				ev.consume();
			}
		});
		this.addClientItem(but_select);

		comp_money = new Component();
		comp_money.setSize(32, 32);
		comp_money.setVAlign(VAlign.Center);
		comp_money.setMargin(40, 0, 0, 0);
		comp_money.setOnTouchClickAction(selectMoneyAction);
		cont_bottom.addChild(comp_money);

		rich_money = new RichTextView("", 0xffffffff, 20);
		rich_money.setFillParentWidth(56);
		rich_money.setClipToContentHeight(true);
		rich_money.setVAlign(VAlign.Center);
		rich_money.setMargin(80, 0, 0, 0);
		rich_money.setOnTouchClickAction(selectMoneyAction);
		comp_money.setSkin(DefaultSkins.normalBitmap);
		cont_bottom.addChild(rich_money);

		submit = new TextButton(
				GameActivityController.getInstance().getString2(R.string.sf));
		submit.setSize(100, 36);
		submit.setAlign(HAlign.Right, VAlign.Center);
		submit.setMargin(0, 0, 20, 0);
		submit.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent ev) {
				// Submit is disabled on open and after success, and is enabled only once a values
				// reply is shown with a partner chosen; this check ignores taps outside that
				// window.
				if (submit.isEnabled()) {
					if (smritiedActor == null) {
						GameActivityController.showToast(GameActivityController
								.getInstance().getString2(R.string.sg));
					} else {
						// This empty request keeps the wait overlay up until operateAction or
						// operateErrorAction removes it on the 8328 or 8329 dock event.
						WaitOverlay.addEmptyRequest();
						Packet pkt = Packet.create((short) 8328);
						ActorInfo info = new ActorInfo();
						info.setId(smritiActor.getId());
						info.setTargetId(smritiedActor.getId());
						info.setUseMoney(isMoney);
						info.setFlags(268435521);
						pkt.write(info);
						GameActivityController.getInstance().getInputManager().send(
								pkt);
					}
				}

				ev.consume();
			}
		});
		cont_bottom.addChild(submit);

		// Replies with code 8327 go to netAction. The outcome of a submit arrives as dock events
		// keyed by 8328 and 8329.
		this.setOnNetRcvAction((short) 8327, netAction);
		this.bindAction(DockEvent.toKey((short) 8328), operateAction);
		this.bindAction(DockEvent.toKey((short) 8329), operateErrorAction);
	}

	/**
	 * Registers the 8326/8327 pair with WaitOverlay before sending, so the overlay waits for the
	 * matching values reply for this one id.
	 */
	private void sendReqPartnerInfo(int id) {
		WaitOverlay.addRequest((short) 8326, (short) 8327);
		Packet pkt = Packet.create((short) 8326);
		ActorValues values = new ActorValues();
		values.setId(id);
		values.prepareRequest();
		pkt.write(values);
		GameActivityController.getInstance().getInputManager().send(pkt);
	}

	/**
	 * Fills the left grid. Row r (0 to 2) shows value[2r], value[2r+1], learn point r and their
	 * sum; for example, values 10 and 5 with learn 3 show 10, 5, 3 and 18. Submit is enabled here
	 * only if a partner was picked before this reply arrived.
	 */
	final void setSmritiValue() {
		short[] learn = this.smritiActor.getLearnInfo().getPoints();
		smritiPlan.values[0].setText(smritiValues.getValues()[0] + "");
		smritiPlan.values[1].setText(smritiValues.getValues()[1] + "");
		smritiPlan.values[2].setText(learn[0] + "");
		smritiPlan.values[3]
				.setText((smritiValues.getValues()[0] + smritiValues
						.getValues()[1] + learn[0])
						+ "");

		smritiPlan.values[4].setText(smritiValues.getValues()[2] + "");
		smritiPlan.values[5].setText(smritiValues.getValues()[3] + "");
		smritiPlan.values[6].setText(learn[1] + "");
		smritiPlan.values[7]
				.setText((smritiValues.getValues()[2] + smritiValues
						.getValues()[3] + learn[1])
						+ "");

		smritiPlan.values[8].setText(smritiValues.getValues()[4] + "");
		smritiPlan.values[9].setText(smritiValues.getValues()[5] + "");
		smritiPlan.values[10].setText(learn[2] + "");
		smritiPlan.values[11]
				.setText((smritiValues.getValues()[4]
						+ smritiValues.getValues()[5] + learn[2])
						+ "");
		if (smritiedActor != null) {
			submit.setEnabled(true);
		} else {
			submit.setEnabled(false);
		}
	}

	/**
	 * Builds the preview for the partner. It needs smritiValues, smritiedValues and both actors
	 * set. Each previewed number is the larger of the partner's own value and what the selected
	 * role passes on, so no gain is ever negative.
	 */
	final void setSmritiedValue() {
		short[] learn = this.smritiedActor.getLearnInfo().getPoints();
		int target, atk, wis, evo;
		short learn0, learn1, learn2;
		// With money, the selected role passes on its full values, and the target level is the
		// larger of its level minus 10 and the partner's level. For example, main 60 and partner
		// 45 give max(50, 45) = 50.
		if (this.isMoney) {
			target = (this.smritiActor.getLevel() - 10) > smritiedActor.getLevel() ? (this.smritiActor
					.getLevel() - 10)
					: smritiedActor.getLevel();

			atk = smritiValues.getValues()[1] > smritiedValues
					.getValues()[1] ? (smritiValues.getValues()[1])
					: (smritiedValues.getValues()[1]);
			wis = smritiValues.getValues()[3] > smritiedValues
					.getValues()[3] ? (smritiValues.getValues()[3])
					: (smritiedValues.getValues()[3]);
			evo = smritiValues.getValues()[5] > smritiedValues
					.getValues()[5] ? (smritiValues.getValues()[5])
					: (smritiedValues.getValues()[5]);

			short[] main = this.smritiActor.getLearnInfo().getPoints();
			learn0 = main[0] > learn[0] ? main[0] : learn[0];
			learn1 = main[1] > learn[1] ? main[1] : learn[1];
			learn2 = main[2] > learn[2] ? main[2] : learn[2];
		} else {
			// Without money, the selected role passes on half its values, rounded up, and inherit
			// points instead of learn points. Main level 60 gives (60+1)/2 = 30, which is below
			// 45, so the level stays 45. A value[1] of 41 against the partner's 12 gives 21, shown
			// as 12 plus 9.
			target = (this.smritiActor.getLevel() + 1) / 2 > smritiedActor.getLevel() ? (this.smritiActor
					.getLevel() + 1) / 2
					: smritiedActor.getLevel();

			atk = (smritiValues.getValues()[1] + 1) / 2 > smritiedValues
					.getValues()[1] ? ((smritiValues.getValues()[1] + 1) / 2)
					: (smritiedValues.getValues()[1]);
			wis = (smritiValues.getValues()[3] + 1) / 2 > smritiedValues
					.getValues()[3] ? ((smritiValues.getValues()[3] + 1) / 2)
					: (smritiedValues.getValues()[3]);
			evo = (smritiValues.getValues()[5] + 1) / 2 > smritiedValues
					.getValues()[5] ? ((smritiValues.getValues()[5] + 1) / 2)
					: (smritiedValues.getValues()[5]);

			short[] main = this.smritiActor.getLearnInfo().getInheritPoints();
			learn0 = main[0] > learn[0] ? main[0] : learn[0];
			learn1 = main[1] > learn[1] ? main[1] : learn[1];
			learn2 = main[2] > learn[2] ? main[2] : learn[2];
		}

		String name = this.smritiedActor.getName();
		String level = GameActivityController.getInstance().getString2(R.string.gv)
				+ "  ";
		String famer = ActorInfo.getProfessionName(this.smritiedActor
				.getJob());

		// Replaces the name line that setActor wrote, adding an arrow to the target level inside
		// the 00ff00 markup.
		StringBuilder sb = new StringBuilder();
		sb.append(name).append("  ").append(this.smritiedActor.getLevel())
				.append("@{#00ff00|\u2192").append(target).append(level).append("}")
				.append(famer);
		smritiedPlan.rlabel_partner.setText(sb.toString());
		smritiedPlan.values[0].setText(smritiedValues.getValues()[0]
				+ "");
		// Each inherited cell shows the partner's current number followed by the gain in the same
		// markup; an unchanged stat shows +0.
		smritiedPlan.values[1].setText(smritiedValues.getValues()[1]
				+ "@{#00ff00|+"
				+ (atk - smritiedValues.getValues()[1]) + "}");
		smritiedPlan.values[2].setText(learn[0] + "@{#00ff00|+"
				+ (learn0 - learn[0]) + "}");
		// Totals use the previewed numbers: the partner's untouched value plus the resulting value
		// plus the resulting learn point, e.g. 8 + 21 + 4 = 33.
		smritiedPlan.values[3]
				.setText((smritiedValues.getValues()[0] + atk + learn0) + "");
		smritiedPlan.values[4].setText(smritiedValues.getValues()[2]
				+ "");
		smritiedPlan.values[5].setText(smritiedValues.getValues()[3]
				+ "@{#00ff00|+"
				+ (wis - smritiedValues.getValues()[3]) + "}");
		smritiedPlan.values[6].setText(learn[1] + "@{#00ff00|+"
				+ (learn1 - learn[1]) + "}");
		smritiedPlan.values[7]
				.setText((smritiedValues.getValues()[2] + wis + learn1) + "");

		smritiedPlan.values[8].setText(smritiedValues.getValues()[4]
				+ "");
		smritiedPlan.values[9].setText(smritiedValues.getValues()[5]
				+ "@{#00ff00|+"
				+ (evo - smritiedValues.getValues()[5]) + "}");
		smritiedPlan.values[10].setText(learn[2] + "@{#00ff00|+"
				+ (learn2 - learn[2]) + "}");
		smritiedPlan.values[11]
				.setText((smritiedValues.getValues()[4] + evo + learn2) + "");

		// Any reply that reaches this method enables submit, since a partner is necessarily set by
		// then.
		submit.setEnabled(true);
	}

	@Override
	public void onClosed() {
		// Clears both actors and the money toggle so the next opening starts empty.
		this.smritiActor = null;
		this.smritiedActor = null;
		smritiPlan.setActor(smritiActor);
		smritiedPlan.setActor(smritiedActor);
		this.isMoney = false;
		comp_money.setSkin(DefaultSkins.normalBitmap);

		// The skin is detached from comp_img before image 446, loaded in onOpened, is freed.
		this.comp_img.setSkin(null);
		super.onClosed();
		ResManager.freeUiImg(446);
		// Resetting step makes the next 8327 reply be read as the selected role's values again.
		step = 0;
	}

	@Override
	public void onOpened() {
		this.comp_img.setSkin(new BitmapWidget(ResManager
				.loadBitmap_ImgUi(446)));
		// Submit stays disabled until a values reply is shown with a partner chosen.
		this.submit.setEnabled(false);
	}

	@Override
	public void refresh() {
		// smritiActor is used without a null check, so RoleView must have a selected role when the
		// dialog refreshes.
		this.smritiActor = RoleView.instance.getSelectRole();
		smritiPlan.setActor(smritiActor);
		StringBuilder sb = new StringBuilder();
		sb.append(
				GameActivityController.getInstance().getString2(R.string.sj))
				.append("@{#FFffff00}");
		// The cost is 30 per level, capped at 2000: level 50 shows 1500, and level 80 would give
		// 2400 but shows 2000.
		int money = smritiActor.getLevel() * 30;
		sb.append(money <= 2000 ? money : 2000)
				.append(
						GameActivityController.getInstance().getString2(
								R.string.rd)).append("@{#FFffffff}").append(
						GameActivityController.getInstance().getString2(
								R.string.sk));
		this.rich_money.setText(sb.toString());

		this.sendReqPartnerInfo(smritiActor.getId());
	}

	/**
	 * Runs on the 8328 dock event. It ends the submit's wait overlay, shows the success toast and
	 * closes the dialog, which resets all state through onClosed.
	 */
	private ClickAction operateAction = new ClickAction() {
		@Override
		public void execute(BaseEvent ev) {
			WaitOverlay.removeEmptyRequest();
			GameActivityController.showToast(GameActivityController
					.getInstance().getString2(R.string.si));
			submit.setEnabled(false);
			PartnerSmriti.instance.close();
			ev.consume();
		}
	};
	/**
	 * On 8329 only the wait overlay is removed; the dialog stays open with its choices intact.
	 */
	private ClickAction operateErrorAction = new ClickAction() {
		@Override
		public void execute(BaseEvent ev) {
			WaitOverlay.removeEmptyRequest();
			ev.consume();
		}
	};

	/**
	 * Without a partner the toggle is forced off and a toast is shown. Otherwise it flips isMoney
	 * and re-selects the same partner, which blanks the right grid and requests its values again
	 * so the preview is redrawn with the other formula.
	 */
	private ClickAction selectMoneyAction = new ClickAction() {
		@Override
		public void execute(BaseEvent ev) {
			if (smritiedActor == null) {
				GameActivityController.showToast(GameActivityController
						.getInstance().getString2(R.string.sg));
				isMoney = false;
				comp_money.setSkin(DefaultSkins.normalBitmap);
			} else {
				isMoney = !isMoney;
				if (isMoney) {
					comp_money.setSkin(DefaultSkins.focusedBitmap);
				} else {
					comp_money.setSkin(DefaultSkins.normalBitmap);
				}
				// 设置预览
				setSmritiedActor(smritiedActor);
			}

			ev.consume();
		}
	};

	private PartnerPlan smritiPlan;
	private PartnerPlan smritiedPlan;

	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent ev) {
			Packet packet = ((NetEvent) ev).packet;
			// Only code 8327 is handled; any other code is just consumed.
			switch (packet.getCode()) {
			case 8327:
				ActorValues values = new ActorValues();
				packet.read(values);
				// the first reply belongs to the selected role, later ones to the chosen partner
				if (step == 0) {
					smritiValues = values;
					setSmritiValue();
					step = 1;
				} else {
					smritiedValues = values;
					setSmritiedValue();
				}

				break;
			}
			ev.consume();
		}
	};

	/**
	 * Top-layer list of possible partners. A tap on a row sets the partner and closes this view.
	 */
	class PartnerSelectView extends ThemeDialog {
		FocusGroup list;

		PartnerSelectView() {
			this.setTitle(GameActivityController.getInstance().getString2(
					R.string.so));
			this.setFillParent(35, 75);
			this.setAlign(HAlign.Center, VAlign.Center);
			this.setLayer(Layer.top);

			this.list = new FocusGroup();
			this.list.setFillParent(true);
			this.list.setHorizontalScrollable(false);

			this.addClientItem(list);

		}

		void refresh() {
			list.clearChild();
			ActorInfo main = RoleView.instance.getSelectRole();
			ActorInfo[] actors = AccountActorDelegate.instance.mAccountActor().getActors();
			// Skips the selected role itself, locked actors, and any actor at or above its level.
			// An equal level is excluded too, so two actors both at 40 never pair.
			for (int i = 0; i < actors.length; i++) {
				if (actors[i].getId() == main.getId()) {
					continue;
				}

				if (actors[i].isLocked()) {
					continue;
				}

				if (actors[i].getLevel() >= main.getLevel()) {
					continue;
				}

				SelectPlan plan = new SelectPlan(actors[i]);
				list.addItem(plan);
			}
		}
	}

	/**
	 * One tappable row per candidate, showing its head icon, its name, and its level with
	 * profession.
	 */
	class SelectPlan extends Panel {
		SelectPlan(final ActorInfo a) {
			this.setFillParentWidth(98);
			this.setHAlign(HAlign.Center);
			this.setHeight(74);
			this.setSkin(new StrokeContent(0, 0xff533d25));
			this.setMargin(0, 10, 0, 0);

			Component icon = new Component();
			icon.setSize(64, 64);
			icon.setVAlign(VAlign.Center);
			icon.setMargin(5, 0, 0, 0);
			icon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(a
					.getIconId())));
			this.addChild(icon);

			TextLabel name = new TextLabel(a.getName(), 0xffffffff, 20);
			name.setClipToContent(true);
			name.setMargin(74, 10, 0, 0);
			this.addChild(name);

			TextLabel famer = new TextLabel(a.getLevel()
					+ GameActivityController.getInstance().getString2(
							R.string.gv) + "  " + ActorInfo.getProfessionName(a.getJob()),
					0xffffffff, 20);
			famer.setClipToContent(true);
			famer.setVAlign(VAlign.Bottom);
			famer.setMargin(74, 0, 0, 10);
			this.addChild(famer);

			this.setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent ev) {
					setSmritiedActor(a);
					selectView.close();
					ev.consume();
				}
			});
		}
	}

	/**
	 * Shows the actor's header at once with blank cells, then requests its values. Once step is 1,
	 * the reply fills the right grid through setSmritiedValue. The actor must not be null.
	 */
	public void setSmritiedActor(ActorInfo a) {
		smritiedPlan.setActor(a);
		this.smritiedActor = a;
		this.sendReqPartnerInfo(a.getId());
	}

	/**
	 * The name line and grid for one actor. The flowRow grid has a header row of a 16% empty cell
	 * and four 21% headings, followed by three rows, each a 16% heading and four 21% cells. Every
	 * row therefore fills the full width, and four rows of 25% fill the height. Row r uses
	 * values[4r] to values[4r+3].
	 */
	private class PartnerPlan extends Panel {
		Panel cont_info;
		ColorTextView rlabel_partner;
		Component comp_icon;
		ColorTextView[] values = new ColorTextView[12];

		PartnerPlan() {
			this.setLayoutManager(DockLayouts.dockFill);
			this.setFillParent(true);
			this.setPadding(10);

			comp_icon = new Component();
			comp_icon.setSize(64, 64);
			comp_icon.setHAlign(HAlign.Center);
			this.addChild(comp_icon);

			rlabel_partner = new ColorTextView("", 0xffffffff, 20);
			rlabel_partner.setHAlign(HAlign.Center);
			rlabel_partner.setClipToContent(true);
			this.addChild(rlabel_partner);

			cont_info = new Panel();
			cont_info.setFillParentWidth(true);
			cont_info.setLayoutManager(LayoutStrategies.flowRow);
			this.addChild(cont_info);

			Component empty = new Component();
			empty.setFillParent(16, 25);
			empty.setSkin(new StrokeContent(0, 0xff686868));
			cont_info.addChild(empty);

			for (int i = 0; i < TITLE.length; i++) {
				TextLabel label = new TextLabel(TITLE[i], 0xfff36b10, 20);
				label.setFillParent(21, 25);
				label.setContentHAlign(HAlign.Center);
				label.setSkin(new StrokeContent(0, 0xff686868));
				cont_info.addChild(label);
			}

			TextLabel label = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.sl),
					0xfff36b10, 20);
			label.setFillParent(16, 25);
			label.setContentHAlign(HAlign.Center);
			label.setSkin(new StrokeContent(0, 0xff686868));
			cont_info.addChild(label);

			for (int i = 0; i < 4; i++) {
				Panel panel = new Panel();
				panel.setFillParent(21, 25);
				panel.setSkin(new StrokeContent(0, 0xff686868));
				cont_info.addChild(panel);

				values[i] = new ColorTextView(" ", 0xffffffff, 20);
				// The last cell of each row (3, 7 and 11) holds the sum and gets resetColor.
				if (i == 3) {
					values[i].resetColor();
				}
				values[i].setClipToContent(true);
				values[i].setAlign(HAlign.Center, VAlign.Center);
				panel.addChild(values[i]);
			}

			label = new TextLabel(GameActivityController.getInstance()
					.getString2(R.string.sm), 0xfff36b10, 20);
			label.setFillParent(16, 25);
			label.setContentHAlign(HAlign.Center);
			label.setSkin(new StrokeContent(0, 0xff686868));
			cont_info.addChild(label);

			for (int i = 4; i < 8; i++) {
				Panel panel = new Panel();
				panel.setFillParent(21, 25);
				panel.setSkin(new StrokeContent(0, 0xff686868));
				cont_info.addChild(panel);

				values[i] = new ColorTextView(" ", 0xffffffff, 20);
				if (i == 7) {
					values[i].resetColor();
				}
				values[i].setClipToContent(true);
				values[i].setAlign(HAlign.Center, VAlign.Center);
				panel.addChild(values[i]);
			}

			label = new TextLabel(GameActivityController.getInstance()
					.getString2(R.string.sn), 0xfff36b10, 20);
			label.setFillParent(16, 25);
			label.setContentHAlign(HAlign.Center);
			label.setSkin(new StrokeContent(0, 0xff686868));
			cont_info.addChild(label);

			for (int i = 8; i < 12; i++) {
				Panel panel = new Panel();
				panel.setFillParent(21, 25);
				panel.setSkin(new StrokeContent(0, 0xff686868));
				cont_info.addChild(panel);

				values[i] = new ColorTextView(" ", 0xffffffff, 20);
				if (i == 11) {
					values[i].resetColor();
				}
				values[i].setClipToContent(true);
				values[i].setAlign(HAlign.Center, VAlign.Center);
				panel.addChild(values[i]);
			}
		}

		/**
		 * With a null actor the icon and name are cleared. In both cases all twelve cells are
		 * blanked to a space until a values reply fills them.
		 */
		void setActor(ActorInfo a) {
			if (a != null) {
				comp_icon.setSkin(new BitmapWidget(ResManager
						.loadBitmap_IconHead(a.getIconId())));
				rlabel_partner.setText(a.getName()
						+ "  "
						+ a.getLevel()
						+ GameActivityController.getInstance().getString2(
								R.string.gv)
						+ "  "
						+ ActorInfo.getProfessionName(a.getJob()));
			} else {
				comp_icon.setSkin(null);
				rlabel_partner.setText(" ");
			}
			values[0].setText(" ");
			values[1].setText(" ");
			values[2].setText(" ");
			values[3].setText(" ");
			values[4].setText(" ");
			values[5].setText(" ");
			values[6].setText(" ");
			values[7].setText(" ");
			values[8].setText(" ");
			values[9].setText(" ");
			values[10].setText(" ");
			values[11].setText(" ");
		}
	}
}
