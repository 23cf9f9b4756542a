/*
 * Lazily created singleton popup for one store grid. setItemGrid rebuilds it with the item's
 * description and two buttons: a Drop action at location 2 and a TakeOutStore action. showItemGrid
 * hands it to Tip, placed against the tapped cell. ShowAction is the click action that lets a cell
 * call showItemGrid.
 */
package game.ui.bag;

import android.graphics.Rect;

import model.item.EquipItem;
import model.item.ItemGrid;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.tooltip.LevelNames;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.ui.dispatch.UiRoot;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.Container;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.widget.HAlign;
import app.widget.VAlign;

import game.control.ThemeButton;
import game.ui.content.ItemContent;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

class StoreItemTip extends Container
{
	private ItemGrid curItem = null;
	private static StoreItemTip instance = null;

	public static StoreItemTip Instance()
	{
		if (instance == null)
		{
			instance = new StoreItemTip();
		}

		return instance;
	}

	private StoreItemTip()
	{
		super();

		setSkin(XmlSkin.load(R.drawable.fo));
		setWidth(200);
		setPadding(5);

		setLayoutManager(LayoutStrategies.stackColumn);
	}

	void setItemGrid(final ItemGrid itemGrid)
	{
		// Passing the same grid object skips the rebuild, so the title and buttons built earlier
		// are kept.
		if (curItem == itemGrid)
		{
			return;
		}

		curItem = itemGrid;
		// Children are cleared before the item is checked, so an empty grid leaves the popup with
		// no content.
		clearChild();

		final EquipItem equipItem = itemGrid.getItem();
		if (equipItem != null)
		{
			RichTextView title = new RichTextView(LevelNames.describe(equipItem), -1, 18);
			title.setWidth(190);
			title.setClipToContentHeight(true);
			addComponent(title);

			Panel panel = new Panel();
			panel.setFillParentWidth(true);
			panel.setHeight(50);
			panel.setLayoutManager(LayoutStrategies.flowRow);

			ThemeButton btnDrop = new ThemeButton(GameActivityController.getInstance().getString2(R.string.fM));
			btnDrop.setMargin(2, 5);
			btnDrop.setOnTouchClickAction(new ItemOprator.Drop(itemGrid, (byte) 2));
			panel.addChild(btnDrop);

			ThemeButton btnTakeOut = new ThemeButton(GameActivityController.getInstance().getString2(R.string.us));
			btnTakeOut.setMargin(8, 5);
			btnTakeOut.setOnTouchClickAction(new ItemOprator.TakeOutStore(itemGrid));
			panel.addChild(btnTakeOut);

			addComponent(panel);

			// The height is the wrapped title height plus the 50-pixel button row.
			setHeight(title.height() + 50);
		}
	}

	void showItemGrid(final Component cell)
	{
		ItemContent itemContent = (ItemContent)cell.content();
		setItemGrid(itemContent.getItemGrid());

		// If the grid holds no item, the shared tip is closed instead of shown.
		if (curItem.getItem() == null)
		{
			Tip.Instance().close();
		}
		else
		{
			final Rect rect = cell.clientArea();
			final int centerX = rect.centerX();
			final int centerY = rect.centerY();
			final Rect renderArea = UiRoot.getInstance().getRenderArea();
			// The popup is anchored at the cell's centre and aligned by which side of the render
			// area's centre the cell lies on. A cell centred at (600, 100) in an 800 × 480 area
			// (centre 400, 240) gets HAlign.Right and VAlign.Top.
			Tip.Instance().show(this, centerX, centerY,
					centerX > renderArea.centerX() ? HAlign.Right : HAlign.Left,
					centerY > renderArea.centerY() ? VAlign.Bottom : VAlign.Top);
		}
	}

	static class ShowAction extends HostedClickAction
	{
		public ShowAction(Component host)
		{
			super(host);
		}

		@Override
		public void execute(BaseEvent e)
		{
			StoreItemTip.Instance().showItemGrid(host);
		}
	}
}
