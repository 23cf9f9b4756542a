package app.ui.event.tab;

import app.event.BaseEvent;

/** A tab view switched tabs; previous is -1 when no tab was selected before. */
public class TabSwitchEvent extends BaseEvent
{
	private final int selectedIndex, previousIndex;

	public TabSwitchEvent(int selectedIndex, int previousIndex)
	{
		this.selectedIndex = selectedIndex;
		this.previousIndex = previousIndex;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public int getPreviousIndex()
	{
		return previousIndex;
	}

	@Override
	public int key()
	{
		return -1;
	}
}
