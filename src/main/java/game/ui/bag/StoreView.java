/*
 * Shows the account's store as a centred dialog reached through one shared instance. initialize
 * builds a 7 by 7 grid of hidden item cells and a sort button, and binds refreshAction to dock
 * event key 8199. refresh copies the account actor's store grids into the cells, shows one cell
 * per grid and writes the filled and total counts into the title. Each cell's click and
 * double-click handlers read that cell's current grid. On an unopened grid, both handlers request
 * that the grid be opened.
 */
package game.ui.bag;

import com.game.duel.LinkedDialog;
import com.game.app.R;
import com.game.app.GameActivityController;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.GridLayout;
import app.ui.widget.Panel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.ColorBox;
import app.action.ClickAction;
import app.event.BaseEvent;
import model.item.ItemGrid;
import app.event.dock.DockEvent;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.ui.content.ItemContent;
import game.ui.skin.XmlSkin;

import java.util.List;

public final class StoreView extends LinkedDialog {
	/**
	 * The constructor is private, so this is the only instance, and the double-click handler
	 * checks its active state.
	 */
	public final static StoreView instance = new StoreView();
	private final static byte GRID_COL_NUM = 7;
	private final static byte GRID_ROW_NUM = 7;
	private Widget skinItemGrid = null;
	private GridLayout itemGrids = null;
	/**
	 * Created once per dialog and attached to the sort button every time initialize runs.
	 */
	private ClickAction sortStore = new StoreSortAction(this);

	private StoreView() {
		super();
		setAlign(HAlign.Center, VAlign.Center);
		setSize(325, 400);
		setClientLayoutManager(DockLayouts.dockFill);
	}

	@Override
	public void initialize() {
		// The skin is cached across calls, but the grid and its 49 cells are rebuilt on every
		// initialize.
		if (skinItemGrid == null) {
			skinItemGrid = XmlSkin.load(R.drawable.cj, R.drawable.cl);
		}
		ClickGrid clickGrid;
		DoubleClickGrid doubleClick;
		itemGrids = new GridLayout(GRID_COL_NUM, GRID_ROW_NUM);
		itemGrids.setFocusScope(true);
		itemGrids.setFillParentWidth(true);
		itemGrids.setSize(315, 315);
		itemGrids.setSkin(new ColorBox(0xff000000));
		for (int i = 0; i < GRID_COL_NUM * GRID_ROW_NUM; i++) {
			Component gridElement = new Component(skinItemGrid, null);
			gridElement.setFocusable(true);
			gridElement.setPadding(5);
			clickGrid = new ClickGrid(gridElement);
			gridElement.setOnTouchClickAction(clickGrid);
			doubleClick = new DoubleClickGrid(gridElement);
			gridElement.setOnTouchDClickAction(doubleClick);
			// refresh casts each cell's content to ItemContent, so cells must keep this content
			// type. Cells stay hidden until refresh matches them to a store grid.
			gridElement.setContent(new ItemContent(null));
			gridElement.setVisible(false);
			itemGrids.addItem(gridElement);
		}
		addClientItem(itemGrids);
		Panel buttonPanel = new Panel(LayoutStrategies.centerRow);
		buttonPanel.setFillParentWidth(true);
		buttonPanel.setVAlign(VAlign.Bottom);
		ThemeButton sortBtn = new ThemeButton(GameActivityController
				.getInstance().getString2(R.string.un), 0xffffffff,
				18);
		sortBtn.setVAlign(VAlign.Center);
		sortBtn.setMargin(5, 0);
		sortBtn.setOnTouchClickAction(sortStore);
		buttonPanel.addChild(sortBtn);
		addClientItem(buttonPanel);
		addCoexistView(RoleBag.instance);
		bindAction(DockEvent.toKey((short) 8199),
				refreshAction);
	}

	@Override
	protected void refresh() {
		final AccountActorDelegate delegate = AccountActorDelegate.instance;
		final ItemGrid[] store = delegate.mAccountActor().getStoreGrids();
		// With no store data loaded, the cells and title keep whatever they showed before.
		if (store == null)
			return;
		int total = 0;
		int valid = 0;
		final List list = itemGrids.originalChildren();
		Component gridElement;
		ItemContent ic;
		// A byte index is enough because the grid holds only 49 cells. For example, with 30 store
		// grids, cells 0 to 29 are filled and cells 30 to 48 are hidden.
		for (byte i = 0; i < list.size(); i++) {
			gridElement = (Component) list.get(i);
			if (i >= store.length) {
				gridElement.setVisible(false);
				continue;
			}
			ic = (ItemContent) gridElement.content();
			// Every store entry within the array's length must be non-null, because getState is
			// called on it directly.
			ic.setItem(store[i]);
			// only type 0 grids count toward the filled/total figures in the title
			if (store[i].getState() == 0) {
				++total;
				if (store[i].getItem() != null) {
					++valid;
				}
			}
			gridElement.setVisible(true);
		}
		// For example, 20 state-0 grids, 12 of which hold items, produce the title suffix (12/20).
		setTitle(GameActivityController.getInstance().getString2(R.string.og) + "("
				+ valid + "/" + total + ")");
	}

	private static final class ClickGrid implements ClickAction {
		private Component gridCell = null;

		ClickGrid(Component gridCell) {
			this.gridCell = gridCell;
		}

		@Override
		public final void execute(BaseEvent te) {
			// The grid is read when the click happens, so it reflects the latest refresh.
			final ItemGrid cell = ((ItemContent) gridCell.content())
					.getItemGrid();
			// An open grid with an item shows the store tip, and an open empty grid does nothing.
			if (cell.getState() == 0) {
				if (cell.getItem() != null) {
					StoreItemTip.Instance().showItemGrid(gridCell);
				}
			} else {
				OpenGridOperator.openGrid((byte) 2, cell.getIndex());
			}
		}
	}

	private static final class DoubleClickGrid implements ClickAction {
		private Component gridCell = null;

		DoubleClickGrid(Component gridCell) {
			this.gridCell = gridCell;
		}

		@Override
		public final void execute(BaseEvent te) {
			final ItemGrid cell = ((ItemContent) gridCell.content())
					.getItemGrid();
			if (cell.getState() == 0) {
				// Items are taken out only while the dialog is active. An empty open grid ignores
				// the double-click.
				if (cell.getItem() != null && instance.isActive()) {
					new ItemOprator.TakeOutStore(cell).execute(te);
				}
			} else {
				OpenGridOperator.openGrid((byte) 2, cell.getIndex());
			}
		}
	}
}
