/*
 * Singleton dialog that shows the account's bag grids in a 7 × 6 grid of cells. initialize builds
 * 42 hidden cells, each holding an ItemContent with tap and double-tap actions, and adds a bottom
 * row with shop, sort and store buttons. It also binds refreshAction to dock event 8198. refresh
 * copies the bag grids into the cells, shows only as many cells as there are grids, updates the
 * title count, and toggles the shop and store buttons from function states 85 and 91. A tap opens
 * an item tip or the unlock flow, and a double tap dispatches to an ItemOprator action chosen by
 * which view is active.
 */
package game.ui.bag;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;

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
import app.core.net.Packet;

import app.event.dock.DockEvent;

import core.state.FunctionStates;
import model.item.ItemGrid;
import model.item.ItemOperation;

import game.action.func.FuncAction;
import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.ui.content.ItemContent;
import game.ui.role.role.RoleView;
import game.ui.shop.TraderView;
import game.ui.skin.XmlSkin;

import java.util.List;

/** 背包 */
public final class RoleBag extends LinkedDialog
{
	public static final RoleBag instance = new RoleBag();
	private static final byte GRID_ROW_NUM = 7;
	private static final byte GRID_COL_NUM = 6;

	private Widget skin_item_grid = null;
	private GridLayout itemGrids = null;
	private ThemeButton shopBtn;
	private ThemeButton storeBtn;

	private RoleBag()
	{
		super();

		setAlign(HAlign.Center, VAlign.Center);
		setSize(280, 400);
		setClientLayoutManager(DockLayouts.dockFill);
	}

	@Override
	public final void initialize()
	{
		// -----------装载背包皮肤和图片---------//
		if (skin_item_grid == null)
		{
			// The skin is loaded once and reused. The GridLayout and its cells are rebuilt on
			// every initialize call.
			skin_item_grid = XmlSkin.load(R.drawable.cj, R.drawable.cl);
		}

		itemGrids = new GridLayout(GRID_ROW_NUM, GRID_COL_NUM);
		itemGrids.setFocusScope(true);
		itemGrids.setFillParentWidth(true);
		itemGrids.setSize(270, 315);
		itemGrids.setSkin(new ColorBox(0xff000000));
		// There are 42 cells in total. Each starts hidden and becomes visible in refresh only when
		// the bag array has a grid at that index.
		for (int i = 0; i < (GRID_ROW_NUM * GRID_COL_NUM); i++)
		{
			Component cell = new Component(skin_item_grid, null);
			cell.setFocusable(true);
			cell.setPadding(5);
			cell.setOnTouchClickAction(new ClickGrid(cell));
			cell.setOnTouchDClickAction(new DoubleClickGrid(cell));
			cell.setContent(new ItemContent(null));
			cell.setVisible(false);
			itemGrids.addItem(cell);
		}

		addClientItem(itemGrids);

		Panel panel = new Panel(LayoutStrategies.centerRow);
		panel.setFillParentWidth(true);
		panel.setVAlign(VAlign.Bottom);

		shopBtn = new ThemeButton(" " + GameActivityController.getInstance().getString2(R.string.tB), -1, 18);
		shopBtn.setVAlign(VAlign.Center);
		shopBtn.setMargin(5, 0);
		shopBtn.setOnTouchClickAction(new FuncAction(shopBtn, (short) 85, null));
		panel.addChild(shopBtn);
		// 默认不显示
		shopBtn.setVisible(false);

		ThemeButton btn_sort = new ThemeButton(GameActivityController.getInstance().getString2(R.string.um), -1, 18);
		btn_sort.setVAlign(VAlign.Center);
		btn_sort.setMargin(5, 0);
		btn_sort.setOnTouchClickAction(sortBag);
		panel.addChild(btn_sort);

		storeBtn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.qE), -1, 18);
		storeBtn.setVAlign(VAlign.Center);
		storeBtn.setMargin(5, 0);
		storeBtn.setOnTouchClickAction(new FuncAction(storeBtn, (short) 91, null));
		panel.addChild(storeBtn);
		// 默认不显示
		storeBtn.setVisible(false);

		addClientItem(panel);

		addCoexistView(RoleView.instance);

		bindAction(DockEvent.toKey((short) 8198), refreshAction);
	}

	@Override
	protected final void refresh()
	{
		ItemGrid[] itemGrid = AccountActorDelegate.instance.mAccountActor().getBagGrids();

		if (itemGrid != null)
		{
			List<Component> itemGrids2 = itemGrids.originalChildren();

			int openNum = 0;
			int openNum2 = 0;

			for (byte i = 0; i < itemGrids2.size(); i++)
			{
				Component cell = itemGrids2.get(i);

				// Cells past the end of the bag array stay hidden. Grids past index 41 have no
				// cell and are never shown.
				if (i >= itemGrid.length)
				{
					cell.setVisible(false);
					continue;
				}

				ItemContent itemContent = (ItemContent)cell.content();
				itemContent.setItem(itemGrid[i]);

				// Only state-0 grids count as open. With 30 open grids, 12 of them holding items,
				// the title ends in "(12/30)".
				if (itemGrid[i].getState() == 0)
				{
					openNum++;

					if (itemGrid[i].getItem() != null)
					{
						openNum2++;
					}
				}

				cell.setVisible(true);
			}

			// 设置标题 显示开启格子信息
			this.setTitle(GameActivityController.getInstance().getString2(R.string.of) + "(" + openNum2 + "/" + openNum + ")");

			if (FunctionStates.instance.isOpen((short) 85))
			{
				shopBtn.setVisible(true);
			}
			else
			{
				shopBtn.setVisible(false);
			}

			if (FunctionStates.instance.isOpen((short) 91))
			{
				storeBtn.setVisible(true);
			}
			else
			{
				storeBtn.setVisible(false);
			}
		}
	}

	private final ClickAction sortBag = new ClickAction()
	{
		@Override
		public void execute(final BaseEvent event)
		{
			// 等待服务器返回
			WaitOverlay.addRequest((short) 8215, (short) 8216);

			// 整理背包
			ItemOperation operation = new ItemOperation();
			// Only the location and flag are set. No position is sent, because the whole bag is
			// sorted.
			operation.setLocation((byte) 1);
			operation.addFlag(1);

			Packet packet = Packet.create((short) 8215);
			packet.write(operation);
			GameActivityController.getInstance().getInputManager().send(packet);
			event.consume();
		}
	};

	/**
	 * 单击格子
	 */
	private static final class ClickGrid implements ClickAction
	{
		private Component cell = null;

		ClickGrid(final Component cell)
		{
			this.cell = cell;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			ItemContent itemContent = (ItemContent)cell.content();
			ItemGrid itemGrid = itemContent.getItemGrid();

			// A state-0 grid with an item shows its tip, and an empty open grid ignores the tap.
			// Any other state starts unlocking at this grid's index.
			if (itemGrid.getState() == 0)
			{
				if (itemGrid.getItem() != null)
				{
					BagItemTip.Instance().showItemGrid(cell);
				}
			}
			else
			{
				OpenGridOperator.openGrid((byte) 1, itemGrid.getIndex());
			}
		}
	}

	/**
	 * 双击格子
	 */
	private static final class DoubleClickGrid implements ClickAction
	{
		private Component cell = null;

		DoubleClickGrid(final Component cell)
		{
			this.cell = cell;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			ItemContent itemContent = (ItemContent)cell.content();
			ItemGrid itemGrid = itemContent.getItemGrid();

			if (itemGrid.getState() == 0)
			{
				if (itemGrid.getItem() != null)
				{
					int type = itemGrid.getItem().getType();

					// The checks run in priority order: equip when RoleView is active and the type
					// is 2, else store when StoreView is active, else sell when TraderView is
					// active. An equippable item with RoleView closed falls through to the store
					// and trader checks.
					if (RoleView.instance.isActive() && type == 2)
					{
						ItemOprator.WareEquip wareEquip = new ItemOprator.WareEquip(itemGrid, (byte) 1);
						wareEquip.execute(event);
					}
					else if (StoreView.instance.isActive())
					{
						ItemOprator.PutInStore putInStore = new ItemOprator.PutInStore(itemGrid, (byte) 1);
						putInStore.execute(event);
					}
					else if (TraderView.instance.isActive() && type != 16 && type != 32)
					{
						ItemOprator.Sell sell = new ItemOprator.Sell(itemGrid, (byte) 1);
						sell.execute(event);
					}
				}
			}
			else
			{
				OpenGridOperator.openGrid((byte) 1, itemGrid.getIndex());
			}
		}
	}
}
