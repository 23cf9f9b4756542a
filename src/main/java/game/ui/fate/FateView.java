/*
 * Builds the single dialog that shows one tab per account actor, each tab with eight equipped fate
 * slots, beside a shared 4x4 grid of bag fates. initialize builds the widgets once. refresh, or
 * dock events 12299 and 12298, then copies the current data from AccountActorDelegate into them.
 * Every slot holds a FateGridSContent, and its fate decides what a click does, whether a drag into
 * Dock id 2 may start, and what DockFateOpration handles when something is dropped on it. The
 * combine button turns DockFateOpration off and sends a request, and onOpened turns it back on.
 */
package game.ui.fate;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;
import app.core.net.Packet;
import app.ui.widget.GridLayout;
import app.ui.widget.Panel;
import app.ui.widget.TabView;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import model.actor.ActorInfo;
import model.item.ItemGrid;
import model.item.ItemOperation;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.event.dock.DockEvent;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.bag.OpenGridOperator;
import game.ui.content.AnimContent;
import game.ui.content.StrokeContent;
import game.ui.dock.Dock;
import game.ui.skin.XmlSkin;

import java.util.List;

public final class FateView extends LinkedDialog
{
	/**
	 * The constructor is private, so this field is the only way to get the dialog.
	 */
	public static final FateView	instance	= new FateView();

	/**
	 * This is static so that the static nested FatePane can give its equip slots the same skin as
	 * the bag cells; it stays null until initialize runs.
	 */
	static Widget		grid_skin	= null;
	TabView				roleFateView	= null;
	GridLayout			fateGrids		= null;
	ThemeButton			findFate		= null;
	ThemeButton			combineFate		= null;

	/**
	 * The dialog fills 90% of its parent's width and 85% of its height; children are added later,
	 * in initialize.
	 */
	private FateView()
	{	
		super();
		this.setClientLayoutManager(LayoutStrategies.stretchRow);
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setFillParent(90, 85);
		this.setTitle(GameActivityController.getInstance().getString2(R.string.gp));
		
	}

	/**
	 * This works because refreshRoleFate builds tab i for getActors()[i], so the selected tab
	 * index is also the actor index.
	 */
	public final ActorInfo getSelectRole()
	{
		if (roleFateView == null)
			return null;

		return AccountActorDelegate.instance.mAccountActor().getActors()[roleFateView.getSelectedIndex()];
	}

	@Override
	protected final void initialize()
	{
		// One skin object is built here and shared by all 16 bag cells and by every FatePane equip
		// slot.
		grid_skin = new BitmapWidget(
			ResManager.loadBitmap_ImgUi(134),
			ResManager.loadBitmap_ImgUi(135),
			(byte) 0);

		// Role
		roleFateView = new TabView((byte) 2);
		roleFateView.setSkin(new TabView.TabPainter());
		roleFateView.setBarSize(100);
		roleFateView.setFillParent(55, 100);
		this.addClientItem(roleFateView);

		Panel p = new Panel(DockLayouts.dockFill);
		p.setFocusScope(true);
		p.setPadding(10);
		p.setFillParentHeight(true);
		
		p.setSkin(XmlSkin.load(R.drawable.eZ));
		p.setPadding(10);
		// Four by four gives the 16 cells the loop below creates.
		fateGrids = new GridLayout(4, 4);
		fateGrids.setAlign(HAlign.Center, VAlign.Top);
		fateGrids.setSize(280, 280);

		//Bag
		for (int i = 0; i < 16; i++)
		{
			Component igc = new Component(grid_skin, null);
			igc.setFocusable(true);
			igc.setMargin(2);
			igc.setPadding(5);
			igc.setOnTouchClickAction(new ClickGrid(igc));
			// Each cell starts with no fate and location 4; refreshBagFate later assigns the fate
			// and shows or hides the cell.
			igc.setContent(new FateGridSContent(null, (byte) 4));
			// Cells accept drops on dock id 2, the same id BegainDragFateAction opens, so a fate
			// dragged from a bag or equip slot can land here.
			igc.setOnDockAction((short) 2, new DockFateOpration(igc));
			igc.setOnTouchMoveAction(new BegainDragFateAction(igc));
			fateGrids.addItem(igc);
		}
		p.addChild(fateGrids);

		Panel p2 = new Panel();
		p2.setHAlign(HAlign.Center);
		p2.setWidth(280);
		findFate = new ThemeButton(GameActivityController.getInstance().getString2(R.string.gq), -1, 20);
		findFate.setPadding(10, 6);
		findFate.setAlign(HAlign.Left, VAlign.Bottom);
		findFate.setOnTouchClickAction(new ClickAction()
			{
				@Override
				public void execute(BaseEvent e)
				{
					HuntFateView.instance.open(true);

					e.consume();
				}
			}
			);

		p2.addChild(findFate);

		combineFate = new ThemeButton(GameActivityController.getInstance().getString2(R.string.gr), -1, 20);
		combineFate.setPadding(10, 6);
		combineFate.setOnTouchClickAction(new ClickAction()
			{
				@Override
				public void execute(BaseEvent e)
				{
					// Dock operations stay off from here until onOpened sets them on again.
					DockFateOpration.setCanOprate(false);

					// Request 16411 carries an ItemOperation with the same location byte 4 that
					// the bag cells use, plus flag 1.
					Packet p = Packet.create((short) 16411);
					ItemOperation o = new ItemOperation();
					o.setLocation((byte) 4);
					o.addFlag(1);
					p.write(o);

					GameActivityController.getInstance().getInputManager().send(p);
				}
			}
			);

		combineFate.setAlign(HAlign.Right, VAlign.Bottom);

		p2.addChild(combineFate);

		p.addChild(p2);

		this.addClientItem(p);

		// Each dock event is consumed after it refreshes only its own half of the dialog.
		bindAction(DockEvent.toKey((short) 12299),
			new ClickAction()
				{
					@Override
					public void execute(BaseEvent e)
					{
						refreshRoleFate();
						e.consume();
					}
				}
				);

		bindAction(DockEvent.toKey((short) 12298),
			new ClickAction()
				{
					@Override
					public void execute(BaseEvent e)
					{
						refreshBagFate();
						e.consume();
					}
				}
				);
	}

	@Override
	protected final void onOpened()
	{
	   // Reopening the dialog undoes the block set by the combine button.
	   DockFateOpration.setCanOprate(true);
		super.onOpened();
	}

	@Override
	public final void refresh()
	{
		// Both halves are refreshed in turn, each reading fresh data from AccountActorDelegate.
		refreshRoleFate();
		refreshBagFate();
	}

	final void refreshBagFate()
	{
		// Cell i shows fates[i]; with 10 bag fates, cells 0 to 9 are filled and shown, and cells
		// 10 to 15 are hidden.
		ItemGrid[] fates = AccountActorDelegate.instance.mAccountActor().getBagFates();

		List igcs = fateGrids.originalChildren();
		for (byte i = 0; i < igcs.size(); i++)
		{
			Component igc = (Component) igcs.get(i);
			if (i >= fates.length)
			{
				igc.setVisible(false);
				continue;
			}

			FateGridSContent fg = (FateGridSContent) igc.content();
			fg.setFate(fates[i]); 
			igc.setVisible(true);
		}

	}

	final void refreshRoleFate()
	{
		ActorInfo[] actors = AccountActorDelegate.instance.mAccountActor().getActors();

		// Tabs are only ever added, never removed. With 5 tabs and 3 actors, tabs 3 and 4 keep
		// their old bodies, but the loop below hides their headers.
		while (roleFateView.getTabCount() < actors.length)
		{
			TextLabel btn = new TextLabel("", -1, 20);
			Panel p = new FatePane();
			roleFateView.addTab(btn, p);
		}

		for (int i = 0; i < roleFateView.getTabCount(); i++)
		{
			TextLabel btn = (TextLabel) roleFateView.getHead(i);
			Component p = roleFateView.getBody(i);

			if (i < actors.length)
			{
				btn.setClipToContentHeight(true);
				btn.setContentHAlign(HAlign.Center);
				btn.setVisible(true);
				btn.setPadding(5, 6);
				btn.setText(actors[i].getName());

				( (FatePane) p).setRole(actors[i]);

			}
			else
				btn.setVisible(false);


		}


		// If the selected index is past the last actor, for example 4 with 3 actors, selection
		// moves to index 2.
		if (roleFateView.getSelectedIndex() >= actors.length)
		{
			roleFateView.selectTab(actors.length - 1);
		}
	}

	/**
	 * A grid with state 0 shows the item tip, and only if it holds an item; a grid with any other
	 * state asks OpenGridOperator to open that grid index at location 4.
	 */
	private final static class ClickGrid
		implements
		ClickAction
	{
		private Component igc = null;

		ClickGrid(Component c)
		{
			igc = c;
		}

		@Override
		public final void execute(BaseEvent e)
		{
			ItemGrid g = ( (FateGridSContent) igc.content()).fate;
		
			if (g.getState() == 0)
			{
				if (g.getItem() != null)
					FateItemTip.Instance().showItemGrid(igc);
			}
			else
			{
				OpenGridOperator.openGrid((byte) 4, g.getIndex());

			}
		}
	}
	/**
	 * A drag starts only from a slot holding an item, and the dock is shown at the touch point;
	 * the move event is consumed whether or not a drag starts.
	 */
	private static class BegainDragFateAction extends HostedClickAction
	{
		BegainDragFateAction(Component c)
		{
			super(c);
		}

		@Override
		public void execute(BaseEvent e)
		{
			if ( ( (FateGridSContent) host.content()).fate.getItem() != null)
			{
				TouchEvent e2 = (TouchEvent) e;
				Dock.Instance().show(host, (short) 2, e2.x, e2.y);
			}
			e.consume();
		}
	}


	/**
	 * This is one actor's tab body: a row showing fate power above a panel of eight equip slots.
	 */
	private static class FatePane
		extends Panel
	{
		Panel equipPane		= null;
		TextLabel	fPower	= null;

		Component[] equipFates = null;

		FatePane()
		{
			this.setPadding(10);

			Panel p = new Panel();
			p.setFocusScope(true);
			p.setLayoutManager(LayoutStrategies.stretchColumn);
			p.setSkin(XmlSkin.load(R.drawable.eZ));
			p.setAlign(HAlign.Left, VAlign.Center);
			p.setFillParent(true);
			 
			p.setPadding(10);

			Panel p2 = new Panel();
			p2.setLayoutManager(LayoutStrategies.stackRow);
			p2.setFillParentWidth(true);
			p2.setHeight(40);

			TextLabel label = new TextLabel(GameActivityController.getInstance().getString2(R.string.gs),
				0xff00ff00, 20);
			
			label.setVAlign(VAlign.Center);

			p2.addChild(label);
			
			fPower = new TextLabel("10086", 0xffffffff, 18);
			fPower.setWidth(120);

			fPower.setVAlign(VAlign.Center);

			fPower.setSkin(new StrokeContent(0xff000000, 0xff977643));

			p2.addChild(fPower);

			p.addChild(p2);

			equipPane = new Panel();
			equipPane.setFillParentWidth(true);

			// The eight slots frame the pane: three along the top, one at each side in the middle,
			// and three along the bottom, with the four corners pushed in by a margin of 20.
			equipFates = new Component[8];
			for (int i = 0; i < equipFates.length; i++)
			{
				equipFates[i] = new Component();
				equipFates[i].setFocusable(true);
				equipFates[i].setSkin(FateView.grid_skin);
				equipFates[i].setSize(66, 66);
				
				equipFates[i].setOnDockAction((short)2, new DockFateOpration(equipFates[i]));
				equipFates[i].setOnTouchMoveAction(new BegainDragFateAction(equipFates[i]));
				
				switch (i)
				{
					case 0:
						equipFates[i].setAlign(HAlign.Left, VAlign.Top);
						equipFates[i].setMargin(0, 20);
						break;
					case 1:
						equipFates[i].setAlign(HAlign.Center, VAlign.Top);
						break;
					case 2:
						equipFates[i].setAlign(HAlign.Right, VAlign.Top);
						equipFates[i].setMargin(0, 20);
						break;
					case 3:
						equipFates[i].setAlign(HAlign.Left, VAlign.Center);
						break;
					case 4:
						equipFates[i].setAlign(HAlign.Right, VAlign.Center);
						break;
					case 5:
						equipFates[i].setAlign(HAlign.Left, VAlign.Bottom);
						equipFates[i].setMargin(0, 20);
						break;
					case 6:
						equipFates[i].setAlign(HAlign.Center, VAlign.Bottom);
						break;
					case 7:
						equipFates[i].setAlign(HAlign.Right, VAlign.Bottom);
						equipFates[i].setMargin(0, 20);
						break;
				}

				equipPane.addChild(equipFates[i]);
			}

			p.addChild(equipPane);
			this.addChild(p);
		}

		/**
		 * The actor's animation becomes equipPane's content and draws behind the slots; fs must
		 * hold at least eight entries.
		 */
		void setRole(ActorInfo actor)
		{
			equipPane.setContent(new AnimContent(actor.getAnimId(), 0));

			ItemGrid[] fs = actor.getFates();

			// Power is read from the account, not from the actor, and cut to an int, so every tab
			// shows the same value.
			fPower.setText("" + (int)AccountActorDelegate.instance.mAccountActor().getFatePower());

			Widget c = null;
			for (int i = 0; i < 8; i++)
			{
				c = equipFates[i].content();
				ItemGrid fg = fs[i];

				// On the first call a slot gets its content with location 5 and a tip click
				// action; later calls only swap in the new fate.
				if (c == null)
				{
					equipFates[i].setContent(new FateGridSContent(fg, (byte) 5));
					equipFates[i].setOnTouchClickAction(new FateItemTip.ShowAction(equipFates[i]));
				}
				else
				{
					( (FateGridSContent) c).setFate(fg);
				}
			}
		}
	}
}
