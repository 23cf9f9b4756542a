/*
 * Builds one shared pop-up for a bag slot. showItemGrid reads the slot's ItemGrid from the touched
 * component. setItemGrid then fills in the description and a row of buttons chosen by the item's
 * type. The finished panel is placed near the slot and passed to the shared Tip. The buttons run
 * ItemOprator operations on that grid with location byte 1. The compose button either sends a
 * compose request or hands the grid to ComposeView. curItem and curEquip persist between calls, so
 * showing the same slot again skips rebuilding.
 */
package game.ui.bag;

import android.graphics.Paint;
import android.graphics.Rect;

import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.ItemOperation;

import com.game.app.R;
import com.game.app.GameActivityController;
import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.dispatch.UiRoot;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.Component;
import app.ui.Container;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import game.control.ThemeButton;
import game.ui.content.ItemContent;
import game.ui.role.role.MedicinalView;
import game.ui.role.role.RoleView;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

class BagItemTip extends Container {
	/**
	 * Created lazily by Instance and never cleared in this class, so the constructor's layout and
	 * the last shown grid carry over between showings.
	 */
	private static BagItemTip instance = null;
	/**
	 * The last grid shown and the item it held then; a grid whose item has changed since is
	 * rebuilt.
	 */
	private ItemGrid curItem = null;
	private EquipItem curEquip = null;
	private RichTextView descLabel = null;
	private Panel btnArea = null;
	/**
	 * One action shared by every type-4 item; its item field is overwritten each time such a grid
	 * is shown, so it acts on the latest one.
	 */
	private ComposeButAction action;

	public static BagItemTip Instance() {
		if (instance == null) {
			 instance  = new BagItemTip();
		}
		return instance;
	}

	// tip width is derived from the measured width of one label text
	private int calculateWidth() {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(18);
		int len = (int) (p.measureText(GameActivityController.getInstance().getString2(R.string.uY))+0.5);
		// With a measured length of 20 the width is 20*8 + 56 + 24 + 4 = 244.
		int ret = len * 4*2 + 56 + 12 * 2 + 4;
		return ret;
	}

	private BagItemTip() {
		setSkin(XmlSkin.load(R.drawable.fo));
		setPadding(5);
		this.setLayoutManager(DockLayouts.dockFill);
		final int w = calculateWidth();
		setWidth(w);

		btnArea = new Panel(LayoutStrategies.stackRow);
		btnArea.setFillParentWidth(true);
		btnArea.setHeight(40);
		btnArea.setAlign(HAlign.Center, VAlign.Bottom);
		addComponent(btnArea);

		descLabel = new RichTextView("", -1, 18);
		descLabel.setWidth(w - 10);
		descLabel.setAlign(HAlign.Center, VAlign.Top);
		addComponent(descLabel);
	}

	/**
	 * Every button in the row comes from here, so they share size, margin and padding.
	 */
	private ThemeButton creatBtn(final String text, final ClickAction action) {
		ThemeButton btn = new ThemeButton(
				text, -1, 18);
		btn.setVAlign(VAlign.Bottom);
		btn.setMargin(2, 0);
		btn.setPadding(7, 3);
		btn.setOnTouchClickAction(action);
		return btn;
	}

	void setItemGrid(final ItemGrid item) {
		// Showing the same grid again with the same item keeps the current buttons, text and
		// height. The argument must not be null.
		if (this.curItem == item && this.curEquip == item.getItem()) {
			return;
		}
		this.curItem = item;
		this.curEquip = item.getItem();
		// Old buttons go before the item is checked, so an empty grid ends with no buttons but
		// keeps the previous description and height.
		this.btnArea.clearChild();
		EquipItem g = item.getItem();
		if (null != g) {
			descLabel.setText(LevelNames.describe(g));
			// the item kind decides which buttons are offered
			switch (g.getType()) {
			// Cases add buttons in display order; a type not listed gets no buttons but still gets
			// the description and height below.
			case 1:
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.th), new ItemOprator.Sell(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.fM), new ItemOprator.Drop(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.qY), new ItemOprator.PutInStore(
						item,(byte) 1)));
				break;
			case 16:
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.qY), new ItemOprator.PutInStore(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.uO), new ItemOprator.Use(
						item,(byte) 1)));
				break;
			case 2:
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.th), new ItemOprator.Sell(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.fM), new ItemOprator.Drop(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.qY), new ItemOprator.PutInStore(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.uS), new ItemOprator.WareEquip(
						item,(byte) 1)));
				break;
			case 4:
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.th), new ItemOprator.Sell(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.fM), new ItemOprator.Drop(
						item,(byte) 1)));
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.qY), new ItemOprator.PutInStore(
						item,(byte) 1)));
				if (action == null) {
					action = new ComposeButAction();
				}
				action.item = item;
				btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.dc), action));
				break;
			case 32:
					btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.qY), new ItemOprator.PutInStore(
							item,(byte) 1)));
					break;
				case 256:
					btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.th), new ItemOprator.Sell(
							item,(byte) 1)));
					btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.fM), new ItemOprator.Drop(
							item,(byte) 1)));
					btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.qY), new ItemOprator.PutInStore(
							item,(byte) 1)));
					// Uses the same label string as type 16's Use button but opens the medicine
					// view instead of running a Use operation.
					btnArea.addChild(creatBtn(GameActivityController.getInstance().getString2(R.string.uO), showMedicinalView));
					break;
			}

			// Leaves 50 under the text for the 40-high button row plus 10 more; the text is set
			// first so the new description's height is used.
			setHeight(descLabel.height() + 50);
		}
	}

	void showItemGrid(final Component refer) {
		// refer must hold an ItemContent; the grid is set first so the empty-slot check below sees
		// the grid just shown.
		setItemGrid(((ItemContent) (refer.content())).getItemGrid());
		if (null == curItem.getItem()) {
			Tip.Instance().close();
			return;
		}
		Rect r = refer.clientArea();
		int cX = r.centerX();
		int cY = r.centerY();
		int h = height();
		int w = width();
		UiRoot.getInstance().getRenderArea();
		int screenW = GameActivityController.getInstance().getWidth();
		int screenH = GameActivityController.getInstance().getHeight();
		// keep the tip inside the screen
		if (cX + w > screenW) {
			cX = screenW - 15 - w;
		}
		if (cY + h > screenH) {
			cY = screenH - 15 - h;
		}
		Tip.Instance().show(BagItemTip.this, cX, cY);
	}


	// composes at once when every material is present, else opens the compose view
	private class ComposeButAction implements ClickAction {
		ItemGrid item;

		@Override
		public void execute(BaseEvent event) {
			// A null grid, an empty grid or an item without a recipe only consumes the event.
			if(item!=null){
				if(item.getItem()!=null){
					if(item.getItem().getComposeRecipe()!=null){
						boolean isComplete = true;
						// Each material must meet its own needed count, index for index; a single
						// short material sends the player to the compose view instead.
						for (int i = 0; i < item.getItem().getComposeRecipe().getMaterials().length; i++) {
							if(item.getItem().getComposeRecipe().getMaterials()[i].getCount()<item.getItem().getComposeRecipe().getNeedCounts()[i]){
								isComplete = false;
							}
						}
						if(isComplete){
							// The request carries the grid's index with location 1 and flag 3 as
							// packet 8217, the same key ComposeView binds to its close action.
							ItemOperation operation = new ItemOperation();
							operation.setPosition(item.getIndex());
							operation.setLocation((byte) 1);
							operation.addFlag(3);
							Packet req = Packet.create((short) 8217);
							req.write(operation);
							GameActivityController.getInstance().getInputManager().send(req);
							// The slot is emptied locally right after sending, without waiting for
							// a reply.
							item.setItem(null);
						}else{
							// The grid is handed over before opening, and the bag is closed.
							ComposeView.instance.setComposeItem(item);
							RoleBag.instance.close();
							ComposeView.instance.open(true);
						}
						Tip.Instance().close();
					}
				}
			}
			event.consume();
		}
	}
	private final ClickAction showMedicinalView = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			Tip.Instance().close();
			RoleView.instance.open();
			MedicinalView.instance.open();
		}
	};
}
