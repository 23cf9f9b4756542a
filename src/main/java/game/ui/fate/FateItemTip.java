/*
 * Shows a tooltip for a fate grid. A lazily created single container holds the item's description.
 * showItemGrid decides for each grid whether to show a message, close the tooltip, or show it at
 * the grid's center. ShowAction is the click entry point and passes in its host grid.
 */
package game.ui.fate;

import android.graphics.Color;
import android.graphics.Rect;

import model.item.EquipItem;
import model.item.ItemGrid;

import com.tooltip.LevelNames;
import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.ui.Component;
import app.ui.Container;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.layout.LayoutStrategies;

import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public class FateItemTip extends Container {
	private static FateItemTip instance = null;

	public static FateItemTip Instance() {
		if (instance == null)
			instance = new FateItemTip();

		return instance;
	}

	private FateItemTip() {
		setSkin(XmlSkin.load(R.drawable.fo));
		setWidth(160);
		setPadding(5);
		setLayoutManager(LayoutStrategies.stackColumn);
	}

	private ItemGrid curItem = null;

	void setItemGrid(ItemGrid fate) {
		// Contents are rebuilt only when a different grid object is given, so the same grid keeps
		// its old description even if its item changed.
		if (this.curItem != fate) {
			this.curItem = fate;
			clearChild();
			EquipItem equip = fate.getItem();
			if (equip != null) {
				RichTextView content = new RichTextView(LevelNames.describe(equip), Color.WHITE, 18);
				content.setWidth(190);
				content.setClipToContentHeight(true);
				addComponent(content);

				Panel btn = new Panel();
				btn.setFillParentWidth(true);
				btn.setHeight(50);
				btn.setLayoutManager(LayoutStrategies.flowRow);

				// Height follows the wrapped text plus 10, which covers the padding of 5 on each
				// side.
				setHeight(content.height() + 10);
			}
		}
	}

	void showItemGrid(Component source) {
		FateGridSContent sContent = (FateGridSContent) source.content();

		setItemGrid(sContent.fate);
		// state 1 is a locked grid
		if (sContent.fate.getState() == 1) {
			// The grid index gives the level in the message: index 0 shows 10 and index 2 shows
			// 30.
			byte level = sContent.fate.getIndex();
			StringBuilder builder = new StringBuilder();
			builder.append(GameActivityController.getInstance().getString2(R.string.gn)).append(level * 10 + 10)
					.append(GameActivityController.getInstance().getString2(R.string.go));
			Dialogs.showMessage(builder.toString());
		} else if (curItem.getItem() == null) {
			// An empty grid closes any open tooltip instead of showing one.
			Tip.Instance().close();
		} else {
			Rect rect = source.clientArea();
			Tip.Instance().show(this, rect.centerX(), rect.centerY());
		}
	}

	static final class ShowAction extends HostedClickAction {

		public ShowAction(Component host) {
			super(host);
		}

		@Override
		public final void execute(BaseEvent event) {
			// Hosts without content are skipped; showItemGrid also needs the content's grid to be
			// non-null.
			if (host.content() != null) {
				Instance().showItemGrid(host);
			}
		}
	}
}
