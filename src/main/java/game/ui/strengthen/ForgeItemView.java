/*
 * Builds one shared, centred dialog with two tabs: a forging page and a second page built from
 * ForgeFatePlan. Each tab has a labelled, skinned header. Each time the dialog refreshes, a
 * feature-state flag decides whether each tab's header is shown. After that flag check, and
 * whenever the user switches tabs, the dialog forwards a refresh to the page under the selected
 * tab. The tab indexes are the same as PAGE_FORGE and PAGE_FATE, so those constants are used both
 * to read headers and bodies and to pick which page to refresh.
 */
package game.ui.strengthen;

import app.ui.widget.TabView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import core.state.FunctionStates;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.res.ResManager;

public class ForgeItemView extends LinkedDialog {

	public static final byte PAGE_FORGE = 0;

	public static final byte PAGE_FATE = 1;

	/**
	 * Static fields initialise in the order they are written, so these titles are loaded before
	 * the constructor of instance below reads them.
	 */
	private static final String[] TITLES = { GameActivityController
			.getInstance().getString2(R.string.gF),
			GameActivityController.getInstance().getString2(R.string.gG) };

	/**
	 * Created eagerly when the class loads. The constructor is private, so every caller shares
	 * this one dialog.
	 */
	public static ForgeItemView instance = new ForgeItemView();

	TabView tab;

	private ForgeItemView() {
		super();
		setFillParent(100, 88);
		setAlign(HAlign.Center, VAlign.Center);
		setTitle(GameActivityController.getInstance().getString2(R.string.gH));
		tab = new TabView();
		tab.setFillParent(true);
		tab.setPosition((byte) 0);
		tab.setBarSize(36);
		addClientItem(tab);
		{
			TextLabel headView = new TextLabel(TITLES[PAGE_FORGE], 0xffffffff,
					20);
			headView.setFillParentHeight(true);
			headView.setContentHAlign(HAlign.Center);
			BitmapWidget bg = new BitmapWidget(
					ResManager.loadBitmap_ImgUi(172), ResManager
							.loadBitmap_ImgUi(169));
			bg.setTileMode((byte) 0);
			headView.setSkin(bg);
			headView.setWidth(110);
			// Tabs are indexed in the order they are added, so this first tab sits at PAGE_FORGE
			// and the next one at PAGE_FATE.
			tab.addTab(headView, new ForgePlan());
		}
		{
			TextLabel headView = new TextLabel(TITLES[PAGE_FATE], 0xffffffff,
					20);
			headView.setFillParentHeight(true);
			headView.setContentHAlign(HAlign.Center);
			BitmapWidget bg = new BitmapWidget(
					ResManager.loadBitmap_ImgUi(172), ResManager
							.loadBitmap_ImgUi(169));
			bg.setTileMode((byte) 0);
			headView.setSkin(bg);
			headView.setWidth(110);
			tab.addTab(headView, new ForgeFatePlan());
		}
		tab.selectTab(PAGE_FORGE);
		// The body at each index is cast to the type added for that page, so the casts hold only
		// while the tabs keep their order.
		tab.setSelectListener(new ClickAction() {
			public void execute(BaseEvent event) {
				switch (tab.getSelectedIndex()) {
				case PAGE_FORGE:
					((ForgePlan) tab.getBody(PAGE_FORGE)).refresh();
					break;
				case PAGE_FATE:
					((ForgeFatePlan) tab.getBody(PAGE_FATE)).refresh();
					break;
				}
				if (event != null) {
					event.consume();
				}
			}
		});
	}

	public void onClosed() {
		super.onClosed();
	}

	public void onOpened() {
		super.onOpened();
	}

	/**
	 * Header visibility is decided again on every refresh, from function 3 for the forge page and
	 * function 7 for the other page. Only the page under the selected tab is then refreshed, as
	 * the select listener also does.
	 */
	protected void refresh() {
		super.refresh();
		//未完成对应引导时隐藏该标签页
		if (FunctionStates.instance.isOpen((short) 3)) {
			tab.getHead(PAGE_FORGE).setVisible(true);
		} else {
			tab.getHead(PAGE_FORGE).setVisible(false);
		}
		//未完成对应引导时隐藏该标签页
		if (FunctionStates.instance.isOpen((short) 7)) {
			tab.getHead(PAGE_FATE).setVisible(true);
		} else {
			tab.getHead(PAGE_FATE).setVisible(false);
		}
		switch (tab.getSelectedIndex()) {
		case PAGE_FORGE:
			((ForgePlan) tab.getBody(PAGE_FORGE)).refresh();
			break;
		case PAGE_FATE:
			((ForgeFatePlan) tab.getBody(PAGE_FATE)).refresh();
			break;
		}
	}
}
