/*
 * Prices and requests the unlocking of locked grids in location 1 (bag grids), 2 (store grids) or
 * 4 (the array from getBagFates). openGrid counts how many grids the tapped position would unlock
 * and multiplies that by a per-location price of 15, 30 or 50. It compares the result with
 * getRealMoney and then shows either a confirm dialog whose accept action sends the request, or a
 * plain message when the money falls short. The three counting helpers run the same scan over
 * different arrays.
 */
package game.ui.bag;

import model.item.ItemGrid;
import model.item.ItemOperation;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.widget.Dialogs;

import game.data.delegate.AccountActorDelegate;

public final class OpenGridOperator
{
	/**
	 * Returns the index of the first grid in state 1 minus one, or the array length when no grid
	 * is in state 1. For example, with indices 0–7 in state 0 and index 8 in state 1, it returns
	 * 7.
	 */
	private static final int getBagOpenGridNum()
	{
		ItemGrid[] itemGrids = AccountActorDelegate.instance.mAccountActor().getBagGrids();

		for (int i = 0; i < itemGrids.length; i++)
		{
			if (itemGrids[i].getState() == 1)
			{
				return i - 1;
			}
		}
		return itemGrids.length;
	}

	private static final int getStoreOpenGridNum()
	{
		ItemGrid[] itemGrids = AccountActorDelegate.instance.mAccountActor().getStoreGrids();

		for (int i = 0; i < itemGrids.length; i++)
		{
			if (itemGrids[i].getState() == 1)
			{
				return i - 1;
			}
		}
		return itemGrids.length;
	}

	private static final int getFateBagOpenGridNum()
	{
		ItemGrid[] itemGrids = AccountActorDelegate.instance.mAccountActor().getBagFates();

		for (int i = 0; i < itemGrids.length; i++)
		{
			if (itemGrids[i].getState() == 1)
			{
				return i - 1;
			}
		}
		return itemGrids.length;
	}

	public static void openGrid(final byte location, final byte position)
	{
		// 执行开格事务
		String content = "";
		boolean openSuccess = true;

		final int coins = AccountActorDelegate.instance.mAccountActor().getRealMoney();
		switch (location)
		{
			/** 打开背包 */
			case 1:
			{
				// The count uses that helper. Tapping position 10 with the bag above gives openNum
				// 3 and openCoin 3 × 15 = 45.
				int openNum = position - getBagOpenGridNum();
				int openCoin = openNum * 15;

				// Money exactly equal to the price counts as enough, so 45 coins against a price
				// of 45 takes the confirm branch.
				if (coins < openCoin)
				{
					// Both branches build the same text from count and price. Only the closing
					// string differs, and it picks the message for short funds or the confirm
					// prompt.
					content = GameActivityController.getInstance().getString2(R.string.qy)
							+ openNum + GameActivityController.getInstance().getString2(R.string.qz)
							+ openCoin + GameActivityController.getInstance().getString2(R.string.qA);
					openSuccess = false;
				}
				else
				{
					content = GameActivityController.getInstance().getString2(R.string.qy)
							+ openNum + GameActivityController.getInstance().getString2(R.string.qz)
							+ openCoin + GameActivityController.getInstance().getString2(R.string.qB);
					openSuccess = true;
				}
				break;
			}
			case 2:
			{
				int openNum = position - getStoreOpenGridNum();
				int openCoin = openNum * 30;

				if (coins < openCoin)
				{
					content = GameActivityController.getInstance().getString2(R.string.qy)
							+ openNum + GameActivityController.getInstance().getString2(R.string.qC)
							+ openCoin + GameActivityController.getInstance().getString2(R.string.qA);
					openSuccess = false;
				}
				else
				{
					content = GameActivityController.getInstance().getString2(R.string.qy)
							+ openNum + GameActivityController.getInstance().getString2(R.string.qC)
							+ openCoin + GameActivityController.getInstance().getString2(R.string.qB);
					openSuccess = true;
				}
				break;
			}
			case 4:
			{
				int openNum = position - getFateBagOpenGridNum();
				int openCoin = openNum * 50;

				if (coins < openCoin)
				{
					content = GameActivityController.getInstance().getString2(R.string.qy)
							+ openNum + GameActivityController.getInstance().getString2(R.string.qD)
							+ openCoin + GameActivityController.getInstance().getString2(R.string.qA);
					openSuccess = false;
				}
				else
				{
					content = GameActivityController.getInstance().getString2(R.string.qy)
							+ openNum + GameActivityController.getInstance().getString2(R.string.qD)
							+ openCoin + GameActivityController.getInstance().getString2(R.string.qB);
					openSuccess = true;
				}
				break;
			}
			// Any other location shows no dialog. When assertions are off, it returns silently.
			default:
				assert false;
				return;
		}

		if (openSuccess)
		{
			// The request goes out only if the user accepts. Cancelling sends nothing.
			Dialogs.showConfirm(content, new OpenGridAction(location, position), null);
		}
		else
		{
			Dialogs.showMessage(content);
		}
	}

	/**
	 * Sends the location and position exactly as the tap gave them. The price shown in the dialog
	 * is not part of the request, and no local grid state is changed here.
	 */
	private static class OpenGridAction implements ClickAction
	{
		byte location;
		byte position;

		OpenGridAction(final byte location, final byte position)
		{
			this.location = location;
			this.position = position;
		}

		@Override
		public void execute(final BaseEvent event)
		{
			// 执行开格事务
			ItemOperation operation = new ItemOperation();
			operation.setPosition(position);
			operation.setLocation(location);
			operation.addFlag(3);

			Packet packet = Packet.create((short) 8297);
			packet.write(operation);
			GameActivityController.getInstance().getInputManager().send(packet);
		}
	}
}
