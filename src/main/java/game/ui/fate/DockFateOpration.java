package game.ui.fate;

import model.fate.ColorTable;
import model.fate.EquipItem;
import model.fate.ItemGrid;
import model.fate.ItemOperation;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.event.action.HostAction;
import app.event.action.ClickAction;
import app.event.model.TouchEvent;
import app.event.model.dock.DockEvent;
import app.event.packet.Packet;
import app.ui.Component;
import app.ui.widget.Dialogs;

/////////////////////////////////////////////////////////////////////////////////
/// 战灵操作类
//////////////////////////////////////////////////////////////////////////////////
public class DockFateOpration extends HostAction {
	/**
	 * Shared by every instance: once a move is sent, all drops are ignored until
	 * setCanOprate(true) is called.
	 */
	private static boolean isCanOprate = true;

	DockFateOpration(Component host) {
		super(host);
	}

	/**
	 * Sends a move request from the source grid to the destination grid and blocks further drops
	 * until they are re-enabled.
	 */
	final void opratorFate(FateGridSContent srcContent, FateGridSContent desContent) {
		isCanOprate = false;
		ItemGrid srcFate = srcContent.fate;
		ItemGrid desFate = desContent.fate;

		ItemOperation o = new ItemOperation();

		// Each value is followed by its own flag; keep every write paired with the flag after it
		// and keep the sequence unchanged.
		o.writeTarget(FateView.instance.getSelectRole().getRoleId());
		o.writeFlag(4);
		o.writeLevel(srcFate.getLevel());
		o.writeFlag(2);
		o.writeLocation(srcContent.location);
		o.writeFlag(1);
		o.writeDestLevel(desFate.getLevel());
		o.writeFlag(8);
		o.writeDestLocation(desContent.location);
		o.writeFlag(16);

		Packet e = Packet.create((short) 8292);
		e.write(o);

		GameActivityController.getInstance().getInputManager().send(e);
	}

	public static void setCanOprate(boolean can) {
		isCanOprate = can;
	}

	@Override
	public void execute(TouchEvent event) {
		// Checked only when assertions are enabled; otherwise a non-DockEvent fails at the cast
		// below.
		assert event instanceof DockEvent;

		if (isCanOprate) {
			DockEvent e = (DockEvent) event;
			Component source = e.target;
			// Dropping a grid onto itself does nothing and leaves the event unconsumed.
			if (source != host) {
				final FateGridSContent srcContent = (FateGridSContent) source.content();
				final FateGridSContent desContent = (FateGridSContent) host.content();
				ItemGrid srcFate = srcContent.fate;
				ItemGrid desFate = desContent.fate;
				int state = desFate.getState();
				// state 1 is a locked grid
				if (state == 1) {
					GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.fC));
				} else {
					// An empty destination is moved at once; an occupied one needs confirmation
					// first.
					if (desFate.getEquip() == null) {
						opratorFate(srcContent, desContent);
					} else {
						EquipItem item1 = srcFate.getEquip();
						EquipItem item2 = desFate.getEquip();
						String msg = null;
						// True when the source type number is lower (2 vs 3), or the types are
						// equal and the source scores lower; this picks which item is named first.
						if (item1.getType() <= item2.getType()
								&& (item1.getType() != item2.getType() || item1.getAttributes().getScore() < item2
										.getAttributes().getScore()))
							msg = item2.getName() + GameActivityController.getInstance().getString2(R.string.gl)
									+ item1.getName()
									+ GameActivityController.getInstance().getString2(R.string.hN)
									+ (ColorTable.colors[item1.getType()] + item1.getAttributes().getRank())
									+ GameActivityController.getInstance().getString2(R.string.gm);
						else
							msg = item1.getName() + GameActivityController.getInstance().getString2(R.string.gl)
									+ item2.getName()
									+ GameActivityController.getInstance().getString2(R.string.hN)
									+ (ColorTable.colors[item2.getType()] + item2.getAttributes().getRank())
									+ GameActivityController.getInstance().getString2(R.string.gm);

						Dialogs.showConfirm(msg, new ClickAction() {
							@Override
							public void execute(TouchEvent event) {
								opratorFate(srcContent, desContent);
							}
						}, null);
					}

					// Consumed whether the move was sent or only a confirmation was shown; the
					// locked case stays unconsumed.
					event.consume();
				}
			}
		}
	}
}
