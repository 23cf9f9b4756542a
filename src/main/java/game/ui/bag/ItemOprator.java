/*
 * Turns a tap on an inventory grid into a single item request to the server. Each nested action
 * closes the current tip, checks the grid's item, and fills an ItemOperation with the grid index,
 * a location and a flag. It writes that into a packet with its own opcode, sends it through the
 * controller's input manager, and clears the grid's item locally without waiting for any reply.
 * Sell, PutInStore and TakeOutStore take the actor id from the account's first actor, while
 * WareEquip takes it from the role selected in RoleView. Each action object captures one grid when
 * it is built.
 */
package game.ui.bag;

import android.util.Log;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.ItemOperation;
import model.item.ItemTemplate;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.widget.Dialogs;

import game.data.delegate.AccountActorDelegate;
import game.ui.role.role.RoleView;
import game.ui.shop.TraderView;
import game.ui.tip.Tip;

public class ItemOprator
{
	public static final class Use implements ClickAction
	{
		/**
		 * The grid whose index is sent; it is fixed at construction, so an action always operates
		 * on the same grid.
		 */
		private ItemGrid itemGrid = null;
		private byte location = 1;

		public Use(final ItemGrid itemGrid, final byte location)
		{
			assert itemGrid != null : Log.e(getClass().getName(), "execute # error!");
			this.itemGrid = itemGrid;
			this.location = location;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			Tip.Instance().close();

			// An empty grid does nothing at all, and the event is left unconsumed.
			if (itemGrid.getItem() != null)
			{
				// Type 32 is refused with a toast. Every other non-null item goes on to send the
				// request below.
				switch (itemGrid.getItem().getType())
				{
					case 4:
					{
						Tip.Instance().close();
						break;
					}
					case 32:
					{
						GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.cH));
						return;
					}
					default:
						break;
				}

				ItemOperation operation = new ItemOperation();
				operation.setPosition(itemGrid.getIndex());
				operation.setLocation(location);
				operation.addFlag(3);

				Packet packet = Packet.create((short) 8217);
				packet.write(operation);
				GameActivityController.getInstance().getInputManager().send(packet);
				// The slot is emptied locally as soon as the packet is sent, so the grid shows
				// empty whether or not the server accepts the request.
				itemGrid.setItem(null);

				// The event is null-checked here, so this action can also be run directly with a
				// null event.
				if (event != null)
				{
					event.consume();
				}
			}
		}
	}

	public static final class Drop implements ClickAction
	{
		/**
		 * Unlike the other actions, the constructor does not assert this grid, so a null grid only
		 * fails later in execute.
		 */
		ItemGrid itemGrid = null;
		byte location = 1;

		public Drop(final ItemGrid itemGrid, final byte location)
		{
			this.itemGrid = itemGrid;
			this.location = location;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			Tip.Instance().close();

			// An empty grid shows a message dialog here, where the other actions only log.
			if (itemGrid.getItem() == null)
			{
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.qv));
				return;
			}

			if (itemGrid.getItem().getType() == 32)
			{
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.cF));
				return;
			}

			String content = GameActivityController.getInstance().getString2(R.string.qZ);
			// Nothing is sent until the user accepts. itemGrid and location are read when the
			// confirm action runs, so the grid's index at that moment is the one used.
			Dialogs.showConfirm(content, new ClickAction()
			{
				@Override
				public void execute(final BaseEvent event)
				{
					ItemOperation operation = new ItemOperation();
					operation.setPosition(itemGrid.getIndex());
					operation.setLocation(location);
					operation.addFlag(3);

					Packet packet = Packet.create((short) 8213);
					packet.write(operation);
					GameActivityController.getInstance().getInputManager().send(packet);
					itemGrid.setItem(null);
				}
			}, null);

			// The event is consumed as soon as the dialog is shown, whatever the user then
			// chooses.
			event.consume();
		}
	}

	/**
	 * 出售
	 */
	public static final class Sell implements ClickAction
	{
		private ItemGrid itemGrid = null;
		private byte location = 1;

		public Sell(final ItemGrid itemGrid, final byte location)
		{
			assert itemGrid != null : Log.e(getClass().getName(), "execute # error!");
			this.itemGrid = itemGrid;
			this.location = location;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			Tip.Instance().close();

			EquipItem equipItem = itemGrid.getItem();

			if (equipItem == null)
			{
				Log.e(getClass().getName(), GameActivityController.getInstance().getString2(R.string.qu));
			}
			else if ((equipItem.getType() & 0x20) != 0)
			{
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.cG));
			}
			else
			{
				// The trader view is opened and switched to page 1 only when it is inactive. An
				// already open trader view keeps its current page.
				if (!TraderView.instance.isActive())
				{
					// 打开交易界面
					TraderView.instance.open();
					// 切换到出售界面
					TraderView.instance.selectPage(1);
				}

				AccountActor account = AccountActorDelegate.instance.mAccountActor();

				ItemOperation operation = new ItemOperation();
				// The request always names the first actor of the account, not the role selected
				// in RoleView.
				operation.setActorId(account.getActors()[0].getId());
				operation.setLocation(location);
				operation.setPosition(itemGrid.getIndex());
				operation.addFlag(31);

				Packet packet = Packet.create((short) 8233);
				packet.write(operation);
				GameActivityController.getInstance().getInputManager().send(packet);
				itemGrid.setItem(null);
			}
		}
	}

	/**
	 * 放入仓库
	 */
	public static final class PutInStore implements ClickAction
	{
		private ItemGrid itemGrid = null;
		private byte location = 1;

		public PutInStore(final ItemGrid itemGrid, final byte location)
		{
			assert itemGrid != null : Log.e(getClass().getName(), "execute # error!");
			this.itemGrid = itemGrid;
			this.location = location;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			Tip.Instance().close();

			if (itemGrid.getItem() == null)
			{
				Log.e(getClass().getName(), GameActivityController.getInstance().getString2(R.string.qu));
			}
			else
			{
				// There is no item-type check before storing, unlike Sell and Drop.
				AccountActor account = AccountActorDelegate.instance.mAccountActor();

				ItemOperation operation = new ItemOperation();
				operation.setActorId(account.getActors()[0].getId());
				operation.setPosition(itemGrid.getIndex());
				operation.setLocation(location);
				operation.addFlag(31);

				Packet packet = Packet.create((short) 8242);
				packet.write(operation);
				GameActivityController.getInstance().getInputManager().send(packet);
				itemGrid.setItem(null);
			}
		}
	}

	/**
	 * 取出仓库
	 */
	public static final class TakeOutStore implements ClickAction
	{
		private ItemGrid itemGrid = null;

		public TakeOutStore(final ItemGrid itemGrid)
		{
			assert itemGrid != null : Log.e(getClass().getName(), "execute # error!");
			this.itemGrid = itemGrid;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			Tip.Instance().close();

			if (itemGrid.getItem() == null)
			{
				Log.e(getClass().getName(), GameActivityController.getInstance().getString2(R.string.qu));
			}
			else
			{
				AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();

				ItemOperation operation = new ItemOperation();
				operation.setActorId(accountActor.getActors()[0].getId());
				// The location is fixed at 2, which is why this action takes no location argument.
				// StoreItemTip also passes 2 for Drop on the same grids.
				operation.setLocation((byte) 2);
				operation.setPosition(itemGrid.getIndex());
				operation.addFlag(31);

				Packet packet = Packet.create((short) 8243);
				packet.write(operation);
				GameActivityController.getInstance().getInputManager().send(packet);
				itemGrid.setItem(null);
			}
		}
	}

	/**
	 * 穿
	 */
	public static final class WareEquip implements ClickAction
	{
		private ItemGrid itemGrid = null;
		private byte location = 1;

		public WareEquip(final ItemGrid itemGrid, final byte location)
		{
			assert itemGrid != null : Log.e(getClass().getName(), "execute # error!");
			this.itemGrid = itemGrid;
			this.location = location;
		}

		@Override
		public final void execute(final BaseEvent event)
		{
			Tip.Instance().close();

			EquipItem equipItem = itemGrid.getItem();

			if (equipItem == null)
			{
				Log.e(getClass().getName(), GameActivityController.getInstance().getString2(R.string.qt));
				return;
			}

			// RoleView is opened before any check so that getSelectRole has a role to return. If a
			// later check fails, the view stays open.
			if (!RoleView.instance.isActive())
			{
				RoleView.instance.open();
			}

			ActorInfo actor = RoleView.instance.getSelectRole();

			/** 是否装备，非装备不可以 */
			if (equipItem.getType() != 2)
			{
				Log.e(getClass().getName(), GameActivityController.getInstance().getString2(R.string.qk));
				return;
			}

			ItemTemplate template = equipItem.getTemplate();

			// A strictly higher required level refuses the item. An item needing level 10 passes
			// for a level-10 actor.
			if (template.getRequiredLevel() > actor.getLevel())
			{
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.lP));
				return;
			}

			// Any shared job bit is enough. For example, jobs 0b0110 with actor flags 0b0010 gives
			// 2, so the item passes. Disjoint masks give 0 and are refused.
			if ((template.getJobs() & actor.getJobFlags()) == 0)
			{
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.ql));
				return;
			}

			ItemOperation operation = new ItemOperation();
			operation.setActorId(actor.getId());
			operation.setLocation(location);
			operation.setPosition(itemGrid.getIndex());
			operation.addFlag(31);

			Packet packet = Packet.create((short) 8209);
			packet.write(operation);
			GameActivityController.getInstance().getInputManager().send(packet);
			itemGrid.setItem(null);

			event.consume();
		}
	}
}
