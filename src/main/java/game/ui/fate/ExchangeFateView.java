/*
 * Shows a modal list of fates that can be exchanged and sends an exchange request for the one the
 * player picks. On opening while no data is held, it sends a request packet. The reply handler,
 * registered in initialize, reads it into ExchangeFateData and passes it to setData, which
 * rebuilds one row per fate with a button holding a FateExchangeAction. That action checks roles,
 * level and currency before confirming and sending the exchange packet, and refresh puts the
 * account's count into the title.
 */
package game.ui.fate;

import android.graphics.Color;

import model.actor.AccountActor;
import model.exchange.ExchangeFateData;
import model.item.EquipItem;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.tooltip.LevelNames;

import app.event.dock.DockEvent;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.ColorTextView;
import app.ui.widget.Dialogs;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.layout.DockLayouts;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BorderWidget;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;

public class ExchangeFateView extends LinkedDialog {
	/**
	 * Single eager instance; the constructor is private.
	 */
	public static final ExchangeFateView instance = new ExchangeFateView();
	private FocusGroup fateList;
	/**
	 * Stays null until the first reply, which is what stops onOpened from asking again.
	 */
	private ExchangeFateData data = null;

	private ExchangeFateView() {
		setAlign(HAlign.Center, VAlign.Center);
		setSize(550, 400);
		setModal(true);
	}

	private static String getFateRichStr(EquipItem item) {
		if (item == null)
			return "";

		StringBuilder builder = new StringBuilder();
		// Builds the markup the ColorTextView parses: the name in the color for the item's type,
		// then a green segment with the bonuses, then a label and the price. For example, an
		// attack bonus of 5 and a defense bonus of 0 gives only the attack name followed by +5,
		// since a bonus not above zero is left out.
		builder.append("@{#").append(EquipItem.QUALITY_COLOR_CODES[item.getType()]);
		builder.append('|').append(item.getName()).append('}');
		builder.append(" @{#FF00FF00|");
		if (item.getAttributes().getAtkBonus() > 0) {
			builder.append(LevelNames.names[item.getAttributes().getAtkType()]);
			builder.append("+").append(item.getAttributes().getAtkBonus());
		}
		if (item.getAttributes().getDefBonus() > 0) {
			builder.append(LevelNames.names[item.getAttributes().getDefType()]);
			builder.append("+").append(item.getAttributes().getDefBonus());
		}
		builder.append('}');

		builder.append(GameActivityController.getInstance().getString2(R.string.gb)).append(item.getPrice().getValue());

		return builder.toString();
	}

	/**
	 * Needs fateList from initialize. Costs are read by the same index as fates, so the costs
	 * array must be at least as long as the fates array.
	 */
	final void setData(ExchangeFateData data) {
		EquipItem[] items = data.getFates();
		fateList.clearChild();
		this.data = data;
		short[] levs = data.getCosts();
		// One border skin is shared by every row after the first, so it draws separators between
		// rows but none above the first.
		BorderWidget skin = new BorderWidget(Color.GRAY, 1, 2);
		for (int i = 0; i < items.length; i++) {
			EquipItem item = items[i];
			Panel line = new Panel(DockLayouts.dockEdge);
			line.setFocusable(true);
			line.setFillParentWidth(true);
			line.setHeight(50);
			if (i != 0)
				line.setSkin(skin);

			ThemeButton btn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ga));
			btn.setAlign(HAlign.Right, VAlign.Center);
			// Each row's action keeps its item and the required level taken from the costs array.
			btn.setOnTouchClickAction(new FateExchangeAction(item, levs[i]));
			line.addChild(btn);

			ColorTextView name = new ColorTextView(getFateRichStr(item), Color.WHITE, 18);
			name.setVAlign(VAlign.Center);
			line.addChild(name);

			fateList.addItem(line);
		}
	}

	/**
	 * Runs when a row's button is clicked. In order, it checks that the account has a role, that
	 * the first role's level reaches needLev, and that the account count covers the item price. It
	 * stops at the first failure with a toast or message.
	 */
	static class FateExchangeAction implements ClickAction {
		EquipItem fateItem = null;
		private int needLev;

		public FateExchangeAction(EquipItem fateItem, int needLev) {
			super();
			this.fateItem = fateItem;
			this.needLev = needLev;
		}

		@Override
		public void execute(BaseEvent event) {
			AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
			if (accountActor.getRoleCount() == 0) {
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.ge));
				return;
			} else if (accountActor.getActors()[0].getLevel() < needLev) {
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.ga)
						+ "[" 
						+ fateItem.getName()
						+ GameActivityController.getInstance().getString2(R.string.gf)
						+ needLev
						+ GameActivityController.getInstance().getString2(R.string.tR));
			} else {
				final int cost = fateItem.getPrice().getValue();
				if (accountActor.getCount() < cost) {
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.gg));
				} else {
					Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.gh)
							+ cost
							+ GameActivityController.getInstance().getString2(R.string.gi)
							+ GameActivityController.getInstance().getString2(R.string.fY) 
							+ this.fateItem.getName()
							+ GameActivityController.getInstance().getString2(R.string.fZ),
							new ClickAction() {
								@Override
								public void execute(BaseEvent e) {
									// On confirm, the same EquipItem shown in the row is reset and
									// flagged with 2 before being written into a packet of type
									// 16418.
									Packet p = Packet.create((short) 16418);
									fateItem.reset();
									fateItem.addFlag(2);

									p.write(fateItem);

									GameActivityController.getInstance().getInputManager().send(p);
								}
							}, null);
				}
			}
		}
	}

	@Override
	protected void initialize() {
		fateList = new FocusGroup();
		fateList.setPadding(5);
		fateList.setFillParent(true);
		addClientItem(fateList);
		// Refresh is bound to dock event key 4101, and replies of type 16417 go to reqData.
		bindAction(DockEvent.toKey((short) 4101), refreshAction);
		setOnNetRcvAction((short) 16417, reqData);
	}

	@Override
	public void onOpened() {
		if (data == null) {
			// Requested only while no data is held, so later openings reuse the loaded list.
			final Packet pr = Packet.create((short) 16416);
			GameActivityController.getInstance().getInputManager().send(pr);
		}
	}

	@Override
	protected void refresh() {
		AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
		// The count is cast to int before it is joined into the title.
		setTitle(GameActivityController.getInstance().getString2(R.string.gc) + (int) accountActor.getCount() + "个)");
	}

	private final ClickAction reqData = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// The event is taken to be a NetEvent; its packet body is read into fresh data that
			// replaces the whole list.
			Packet p = ((NetEvent) event).packet;
			ExchangeFateData data = new ExchangeFateData();
			p.read(data);

			setData(data);

			event.consume();
		}
	};
}
