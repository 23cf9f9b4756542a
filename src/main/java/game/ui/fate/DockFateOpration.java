/*
 * Handles dropping one fate grid onto another and asks the server to move the fate between them.
 * execute checks the shared isCanOprate flag and rejects a state-1 destination with a toast. If
 * the destination is empty it sends at once; otherwise it first asks for confirmation with a
 * message comparing the two items. opratorFate builds the ItemOperation packet and clears the
 * flag, so later drops are ignored until setCanOprate(true) is called.
 */
package game.ui.fate;

import model.item.EquipItem;

import model.item.ItemGrid;
import model.item.ItemOperation;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.action.HostedClickAction;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.dock.DockEvent;
import app.core.net.Packet;
import app.ui.Component;
import app.ui.widget.Dialogs;

/////////////////////////////////////////////////////////////////////////////////
/// 战灵操作类
//////////////////////////////////////////////////////////////////////////////////
public class DockFateOpration extends HostedClickAction {
	/**
	 * Static, so one pending operation blocks drops on every grid, not just on this host.
	 */
	private static boolean isCanOprate = true;

	DockFateOpration(Component host) {
		super(host);
	}

	final void opratorFate(FateGridSContent srcContent, FateGridSContent desContent) {
		// Cleared before sending; in this class only setCanOprate sets it back to true.
		isCanOprate = false;
		ItemGrid srcFate = srcContent.fate;
		ItemGrid desFate = desContent.fate;

		ItemOperation o = new ItemOperation();

		// Each value is followed by its own flag; keep every setter paired with the flag after it.
		o.setActorId(FateView.instance.getSelectRole().getId());
		o.addFlag(4);
		o.setPosition(srcFate.getIndex());
		o.addFlag(2);
		o.setLocation(srcContent.location);
		o.addFlag(1);
		o.setDestPosition(desFate.getIndex());
		o.addFlag(8);
		o.setDestLocation(desContent.location);
		o.addFlag(16);

		// The operation is written into a packet of type 8292 and sent through the controller's
		// input manager; no reply is handled here.
		Packet e = Packet.create((short) 8292);
		e.write(o);

		GameActivityController.getInstance().getInputManager().send(e);
	}

	public static void setCanOprate(boolean can) {
		isCanOprate = can;
	}

	@Override
	public void execute(BaseEvent event) {
		assert event instanceof DockEvent;

		if (isCanOprate) {
			DockEvent e = (DockEvent) event;
			Component source = e.target;
			// A drop back onto the grid it came from does nothing and leaves the event unconsumed.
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
					if (desFate.getItem() == null) {
						opratorFate(srcContent, desContent);
					} else {
						EquipItem item1 = srcFate.getItem();
						EquipItem item2 = desFate.getItem();
						String msg = null;
						// The first message is chosen when the source item has a lower type, or
						// the same type and a lower score. For example, types 2 and 3 pick it,
						// while equal types with scores 50 and 40 pick the second. Each message
						// starts with the name of the item that ranks higher by this test (the
						// source on a full tie) and shows the other item's color code and rank.
						if (item1.getType() <= item2.getType()
								&& (item1.getType() != item2.getType() || item1.getAttributes().getScore() < item2
										.getAttributes().getScore()))
							msg = item2.getName() + GameActivityController.getInstance().getString2(R.string.gl)
									+ item1.getName()
									+ GameActivityController.getInstance().getString2(R.string.hN)
									+ (EquipItem.QUALITY_COLOR_CODES[item1.getType()] + item1.getAttributes().getRank())
									+ GameActivityController.getInstance().getString2(R.string.gm);
						else
							msg = item1.getName() + GameActivityController.getInstance().getString2(R.string.gl)
									+ item2.getName()
									+ GameActivityController.getInstance().getString2(R.string.hN)
									+ (EquipItem.QUALITY_COLOR_CODES[item2.getType()] + item2.getAttributes().getRank())
									+ GameActivityController.getInstance().getString2(R.string.gm);

						// The move is sent only if the player confirms, and no cancel action is
						// given; the captured final contents decide which grids are used.
						Dialogs.showConfirm(msg, new ClickAction() {
							@Override
							public void execute(BaseEvent event) {
								opratorFate(srcContent, desContent);
							}
						}, null);
					}

					// Consumed on both the direct and the confirmed path, but not when the
					// destination is locked.
					event.consume();
				}
			}
		}
	}
}
