/*
 * Shows a paged guide in a single shared window: setGuides stores a GuideSet, goes back to page 0
 * and calls refresh, which fills the text, the three reward item slots, the currency reward labels
 * and the button caption from the current page. The button moves forward one page, or on the last
 * page clears hasGuide and closes the window. onOpened loads UI image 900 as the skin of the
 * portrait component, and onClosed frees it again, then opens FuncionNoticeView if it has entries.
 * When an item slot gets focus, ShowItemTip shows a tooltip for the item in that slot.
 */
package game.ui.guide;

import android.graphics.Color;
import android.graphics.Rect;

import model.guide.GuidePage;
import model.guide.GuideSet;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.SkillEntry;

import com.game.app.GameActivityController;
import com.game.app.R;

import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.ui.dispatch.UiRoot;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.WindowFrame;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.res.ResManager;
import game.ui.content.ItemContent;
import game.ui.function.FuncionNoticeView;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public class PlayerGuideView extends WindowFrame {
	/**
	 * Created eagerly and the constructor is private, so every caller shares this one window and
	 * its page state.
	 */
	public static PlayerGuideView instance = new PlayerGuideView();
	GuideSet guides;
	/**
	 * Index into guides.getPages(). setGuides and initlized reset it to 0, and buttonAction raises
	 * it, never past pages.length - 1.
	 */
	byte pageIndex;
	private Component component;
	private RichTextView text;
	private Panel rewardCont;
	private Panel rewardCurrencyCont;
	/**
	 * Fixed item slots. refresh fills them starting at index 0, so a page may hold at most three
	 * items.
	 */
	private Component[] itemComps = new Component[3];
	private TextButton button;

	private PlayerGuideView() {
		super(1);
		this.setFillParent(60, 60);
		this.setAlign(HAlign.Center, VAlign.Center);

		this.setSkin(XmlSkin.load(R.drawable.fr));
		this.setTitleBarSkin(XmlSkin.load(R.drawable.fp));

		component = new Component();
		component.setSize(169, 242);
		component.setVAlign(VAlign.Bottom);
		// setMargin takes left and top first, so the negative left margin of 60 moves the portrait
		// past the left edge of the client area.
		component.setMargin(-60, 0, 0, 10);
		this.addClientItem(component);

		Panel rightPn = new Panel();
		rightPn.setFillParent(80, 80);
		rightPn.setLayoutManager(LayoutStrategies.stackColumn);
		rightPn.setHAlign(HAlign.Right);
		rightPn.setMargin(0, 0, 5, 0);
		this.addClientItem(rightPn);

		text = new RichTextView();
		text.setFillParent(98, 70);
		text.setTextSize(20);
		text.setTextColor(Color.YELLOW);
		text.setHAlign(HAlign.Right);
		text.setMargin(0, 0, 5, 0);
		rightPn.addChild(text);

		// Reward related
		rewardCont = new Panel();
		rewardCont.setFillParentWidth(true);
		rewardCont.setHeight(48);
		rewardCont.setMargin(0, 5, 0, 0);
		rewardCont.setLayoutManager(LayoutStrategies.stackRow);
		rightPn.addChild(rewardCont);
		rewardCont.setFocusScope(true);

		TextLabel tl = new TextLabel(GameActivityController.getInstance().getString2(R.string.rg));		tl.setFillParentHeight(true);
		tl.setContentVAlign(VAlign.Top);
		tl.setMargin(0, -10, 0, 0);
		tl.setTextColor(Color.YELLOW);
		tl.setTextSize(24);
		tl.setStroke(true);
		tl.setStrokeColor(Color.RED);
		tl.setClipToContentWidth(true);
		rewardCont.addChild(tl);

		XmlSkin skin = XmlSkin.load(R.drawable.cj, R.drawable.cl);

		for (int i = 0; i < itemComps.length; i++) {
			itemComps[i] = new Component();
			itemComps[i].setSize(48, 48);
			itemComps[i].setMargin(5, 0, 0, 0);
			itemComps[i].setSkin(skin);
			itemComps[i].setFocusable(true);
			// Each slot gets its own ShowItemTip bound to it, so focusing a slot describes that
			// slot's item.
			itemComps[i].setGotFocusAction(new ShowItemTip(itemComps[i]));
			rewardCont.addChild(itemComps[i]);
		}

		rewardCurrencyCont = new Panel();
		rewardCurrencyCont.setFillParent(100, 20);
		rewardCurrencyCont.setLayoutManager(LayoutStrategies.stackRow);
		rewardCurrencyCont.setMargin(40, 0, 0, 0);
		rightPn.addChild(rewardCurrencyCont);

		button = new TextButton(GameActivityController.getInstance().getString2(R.string.qg));		button.setSize(80, 30);
		button.setHAlign(HAlign.Right);
		button.setVAlign(VAlign.Bottom);
		button.setMargin(0, 0, 5, 5);
		button.setOnTouchClickAction(buttonAction);
		this.addClientItem(button);
	}

	/**
	 * Shows a tooltip for the hosted slot's item when the slot gets focus. A slot with no content,
	 * as refresh leaves it when a page has fewer items, shows nothing.
	 */
	private static class ShowItemTip extends HostedClickAction {
		private RichTextView rt = null;

		ShowItemTip(Component host) {
			super(host);
		}

		@Override
		public void execute(BaseEvent e) {
			// The cast holds because refresh only ever sets an ItemContent or null on these slots.
			ItemContent content = (ItemContent) this.host.content();
			EquipItem equipItem = content == null ? null : content.getItemGrid().getItem();
			if (equipItem != null) {
				String text = LevelNames.describe(equipItem);
				// The tip view is built on first use and kept, so later focuses only swap its
				// text.
				if (rt == null) {
					rt = new RichTextView(text, Color.WHITE, 18);
					rt.setWidth(190);
					rt.setPadding(6);
					rt.setClipToContentHeight(true);
					rt.setSkin(XmlSkin.load(R.drawable.fo));
				} else
					rt.setText(text);

				Rect r = this.host.clientArea();
				int cx = r.centerX();
				int cy = r.centerY();
				Rect safeBorder = UiRoot.getInstance().getRenderArea();
				// The alignment depends on which half of the render area holds the slot centre.
				// With a render centre x of 400, a slot centred at 600 gets HAlign.Right and one
				// at 200 gets HAlign.Left. The vertical choice works the same way.
				Tip.Instance().show(rt, cx, cy,
						cx > safeBorder.centerX() ? HAlign.Right : HAlign.Left,
						cy > safeBorder.centerY() ? VAlign.Bottom : VAlign.Top);
			}
		}
	};

	private ClickAction buttonAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// With three pages, clicks on pages 0 and 1 move forward, and the click on page 2 ends
			// the guide. guides must be set before the button is pressed.
			if (pageIndex < guides.getPages().length - 1) {
				pageIndex++;
				refresh();
			} else {
				// This is the only place in the class that sets the flag back to false: the last
				// page's button.
				hasGuide = false;
				close();
			}
			e.consume();
		}
	};

	/**
	 * Only resets the index. The view is not redrawn until refresh runs.
	 */
	public void initlized() {
		pageIndex = 0;
	}

	public void refresh() {
		// Does nothing until a GuideSet has been given.
		if (guides != null) {
			GuidePage[] pages = guides.getPages();
			text.setText(pages[pageIndex].getText());

			// All slots are cleared first, so a page with fewer items does not keep items from the
			// previous page.
			for (int i = 0; i < itemComps.length; i++) {
				itemComps[i].setContent(null);
			}

			if (pages[pageIndex].getItems() != null) {
				EquipItem[] items = pages[pageIndex].getItems();
				for (int i = 0; i < items.length; i++) {
					ItemGrid g = new ItemGrid();
					g.setItem(items[i]);
					itemComps[i].setContent(new ItemContent(g));
				}
			}
			// The currency labels are rebuilt from scratch on every refresh.
			rewardCurrencyCont.clearChild();
			if (pages[pageIndex].getRewards() != null) {
				SkillEntry[] careers = pages[pageIndex].getRewards();
				// Each reward adds two labels, a green name (the string prefix plus
				// LevelNames.names indexed by the reward type) and a yellow value. From the second
				// pair on, a left margin of 10 separates them.
				for (int i = 0; i < careers.length; i++) {
					TextLabel tempLabel;

					tempLabel = new TextLabel(GameActivityController.getInstance().getString2(R.string.rB)
							+ LevelNames.names[careers[i].getType()]);
					tempLabel.setTextColor(Color.GREEN);
					tempLabel.setTextSize(20);
					tempLabel.setClipToContent(true);
					if (i > 0) {
						tempLabel.setMargin(10, 0, 0, 0);
					}
					rewardCurrencyCont.addChild(tempLabel);

					tempLabel = new TextLabel("" + careers[i].getValue(),
							Color.YELLOW, 20);
					tempLabel.setClipToContent(true);
					rewardCurrencyCont.addChild(tempLabel);
				}
			}

			// Pages before the last use the same caption as the constructor, and the last page
			// uses the closing caption to match buttonAction.
			if (pageIndex < pages.length - 1) {
				button.setText(GameActivityController.getInstance().getString2(R.string.qg));			} else {
				button.setText(GameActivityController.getInstance().getString2(R.string.cc));			}
		}
	}

	public GuideSet getGuides() {
		return guides;
	}

	public void setGuides(GuideSet guides) {
		this.guides = guides;
		// A new set always starts at the first page and is redrawn at once.
		pageIndex = 0;
		refresh();
	}

	@Override
	public void onOpened() {
		super.onOpened();
		// The portrait bitmap is loaded on each open and released in onClosed.
		component.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(900)));
	}

	@Override
	public void onClosed() {
		// The skin is detached before image 900 is freed, so the component no longer points at the
		// released bitmap.
		this.component.setSkin(null);
		ResManager.freeUiImg(900);
		super.onClosed(); 
		// Notices waiting in FuncionNoticeView are shown once the guide window has closed.
		if (!FuncionNoticeView.getIns().isEmpty())
			FuncionNoticeView.getIns().open(true);
	}

	static public boolean hasGuide = false;
}
