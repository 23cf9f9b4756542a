package model.item;

/** Item helpers. */
public final class ItemUtil
{
	private ItemUtil()
	{
	}

	/** The money one forge (strengthen) step of the item costs, as its template gives it. */
	public static int getForgeCost(EquipItem item)
	{
		return item.getTemplate().getForgeCost();
	}
}
