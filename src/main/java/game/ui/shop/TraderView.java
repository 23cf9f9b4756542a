/*
 * Shows the trader dialog with two tabs, each a TradePlan of fifteen goods slots per page plus
 * page-number labels. Opening sends a request on code 8230. TraderNetAction then receives codes
 * 8231, 8240 and 8241 and feeds the full data, a buyback list or a single buyback entry into the
 * tabs. Each slot shows a tooltip when it gains focus and sends a purchase on code 8232 through
 * its touch DClick action. A tab's display changes only through initItems, which rebuilds its page
 * labels and shows page one.
 */
package game.ui.shop;

import android.graphics.Rect;

import net.lorronia.OptionalShortData;
import model.item.EquipItem;
import model.trade.GoodsItem;
import data.trade.TradeData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.dispatch.UiRoot;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;

import game.data.delegate.AccountActorDelegate;
import game.ui.bag.RoleBag;
import game.ui.content.StrokeContent;
import game.ui.content.TradeItemGridContent;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public final class TraderView extends LinkedDialog {

	/**
	 * Static fields initialize in declaration order, so these labels are built when the class
	 * loads, before instance, and GameActivityController.getInstance() must be usable then. The
	 * tab count in initialize comes from this array's length.
	 */
	public static final String MENU_NAME[] = {
			GameActivityController.getInstance().getString2(R.string.trader_menu_goods),
			GameActivityController.getInstance().getString2(R.string.trader_menu_buyback) };
	/**
	 * 实例
	 */
	public static TraderView instance = new TraderView();

	private TabView tabs;
	/**
	 * Last full data set received or set; read by refresh and null until then.
	 */
	TradeData tradeItems;
	private ClickAction netAction = new TraderNetAction(this);;

	private TraderView() {
		setAlign(HAlign.Center, VAlign.Center);
		setSize(460, 400);
		setTitle(GameActivityController.getInstance().getString2(R.string.trader_title));
	}

	/**
	 * 申请所有商品
	 */
	private void reqTradeItems() {
		setTitle(GameActivityController.getInstance().getString2(R.string.trader_title_goods));
		// 发送标识
		Packet packet = Packet.create((short) 8230);
		OptionalShortData pw = new OptionalShortData();
		// Same request code as the personal shop and the other request methods; only this short
		// value differs.
		pw.setValue((short) 85);
		pw.markValueSet();
		packet.write(pw);
		GameActivityController.getInstance().getInputManager().send(packet);
	}

	/**
	 * Builds one tab per MENU_NAME entry, each with its own TradePlan, and registers netAction for
	 * all three reply codes.
	 */
	@Override
	protected final void initialize() {

		tabs = new TabView();
		tabs.setSkin(new TabView.TabPainter(0xFF666158));
		tabs.setPosition((byte) 0);
		tabs.setFillParent(true);
		tabs.setBarSize(26);
		TextLabel head;
		for (int i = 0; i < MENU_NAME.length; i++) {
			head = new TextLabel(MENU_NAME[i], 0xFFFFFFFF, 18);
			head.setWidth(80);
			head.setClipToContentHeight(true);
			head.setPadding(5, 0);
			TradePlan plan = new TradePlan();
			// With null, the plan removes its page labels; since pages is still null, setItems(0)
			// leaves the grids showing their empty initial content.
			plan.initItems(null);
			tabs.addTab(head, plan);
		}
		addClientItem(tabs);
		addCoexistView(RoleBag.instance);
		// 设置数据接收处理器
		setOnNetRcvAction((short) 8231, netAction);
		// 回购商品信息单项更新
		setOnNetRcvAction((short) 8240, netAction);
		// 回购列表
		setOnNetRcvAction((short) 8241, netAction);
	}

	@Override
	public final void onOpened() {
		// instance is the only TraderView, so this requests on this same dialog.
		instance.reqTradeItems();
	}

	@Override
	public final void refresh() {
		// Nothing happens until tradeItems is set. The getBuyBack array goes to tab body 0 and the
		// getGoods array to body 1.
		if (tradeItems != null) {
			GoodsItem goods[] = tradeItems.getGoods();
			GoodsItem buyback[] = tradeItems.getBuyBack();
			((TradePlan) tabs.getBody(0)).initItems(buyback);
			((TradePlan) tabs.getBody(1)).initItems(goods);
		}
	}

	/**
	 * 回购列表
	 */
	public final void refreshBuyBackList(TradeData items) {
		// Only the goods array of the received TradeData is used, and it replaces tab body 1
		// entirely.
		GoodsItem buyback[] = items.getGoods();
		((TradePlan) tabs.getBody(1)).initItems(buyback);
	}

	/**
	 * 回购物品单项
	 */
	public final void refreshBuyBackSingle(TradeData items) {
		GoodsItem buyback[] = items.getGoods();
		// Only the first goods entry is used; idx says where it goes in tab body 1's current
		// array.
		byte idx = items.getBuyBackIndex();

		TradePlan plan = (TradePlan) tabs.getBody(1);
		GoodsItem cache[] = plan.items;
		// Three cases: no array yet, idx inside the array, or idx past its end. With no array,
		// only idx 0 creates a one-entry array, and any other index is dropped.
		if (cache == null) {
			// 原目前就为空
			if (idx == 0) {
				cache = new GoodsItem[1];
				cache[idx] = buyback[0];
				plan.initItems(cache);
			}
		} else if (idx < cache.length) {
			// 直接更新
			cache[idx] = buyback[0];
			// initItems is called even for an in-place update because it rebuilds the page labels
			// and shows page one again.
			plan.initItems(cache);
		} else {
			// Grows the array to idx + 1 and leaves any gap as null. E.g. length 3 with idx 5
			// gives length 6 with slots 3 and 4 null, which setItems passes to the grid as empty
			// goods.
			GoodsItem temp[] = new GoodsItem[idx + 1];
			System.arraycopy(cache, 0, temp, 0, cache.length);
			temp[idx] = buyback[0];
			plan.initItems(temp);
		}
	}

	/**
	 * 申请宝物物品
	 */
	public final void reqBaoWuItems() {
		setTitle(GameActivityController.getInstance().getString2(R.string.trader_title_treasure));
		// 发送标识
		Packet packet = Packet.create((short) 8230);
		OptionalShortData pw = new OptionalShortData();
		// Same request as reqTradeItems, with value 89.
		pw.setValue((short) 89);
		pw.markValueSet();
		packet.write(pw);
		GameActivityController.getInstance().getInputManager().send(packet);
	}

	/**
	 * 申请合成物品信息
	 */
	public final void reqComposeItems() {
		setTitle(GameActivityController.getInstance().getString2(R.string.trader_title_compose));
		// 发送标识
		Packet packet = Packet.create((short) 8230);
		OptionalShortData pw = new OptionalShortData();
		// Same request as reqTradeItems, with value 90.
		pw.setValue((short) 90);
		pw.markValueSet();
		packet.write(pw);
		GameActivityController.getInstance().getInputManager().send(packet);
	}

	public final void selectPage(int index) {
		tabs.selectTab(index);
	}

	public final void setTradeItems(TradeData items) {
		this.tradeItems = items;
		// When the dialog is inactive, the data is only stored and appears on the next refresh
		// call.
		if (isActive()) {
			refresh();
		}
	}

	/**
	 * 显示物品提示
	 */
	private static class ShowBuyItemTip extends HostedClickAction {
		/**
		 * Created on first focus and then reused, so each slot keeps one tooltip view whose text
		 * is replaced.
		 */
		private RichTextView tipLabel = null;

		ShowBuyItemTip(Component host) {
			super(host);
		}

		@Override
		public void execute(BaseEvent evt) {
			// host is the slot this action was built for; its content is the TradeItemGridContent
			// set in the TradePlan constructor.
			TradeItemGridContent content = (TradeItemGridContent) host
					.content();
			GoodsItem goods = content.getGoodsItem();
			// Empty slots can gain focus without showing anything.
			if (goods != null) {
				String html = LevelNames.describe(goods.getItem());

				if (tipLabel == null) {
					tipLabel = new RichTextView(html, 0xFFFFFFFF, 18);
					tipLabel.setWidth(190);
					tipLabel.setPadding(6);
					tipLabel.setClipToContentHeight(true);
					tipLabel.setSkin(XmlSkin.load(R.drawable.panel_frame));
				} else {
					tipLabel.setText(html);
				}

				// The tooltip anchors at the slot centre and picks its alignment from which half
				// of the render area that centre lies in. E.g. with a render area 800 wide, a
				// centre x of 600 selects HAlign.Right and 300 selects HAlign.Left.
				Rect clientArea = host.clientArea();
				int midx = clientArea.centerX();
				int midy = clientArea.centerY();

				Rect screen = UiRoot.getInstance().getRenderArea();

				// 判断相对于屏幕的位置
				Tip.Instance().show(
						tipLabel,
						midx,
						midy,
						midx > screen.centerX() ? HAlign.Right : HAlign.Left,
						midy > screen.centerY() ? VAlign.Bottom : VAlign.Top);
			}
		}
	}

	/**
	 * 购买商品的行为
	 */
	private static class BuyItemAction implements ClickAction {
		/**
		 * Goods captured when setItems builds this action; null for slots padded with null
		 * entries.
		 */
		private GoodsItem goods;

		public BuyItemAction(GoodsItem data) {
			setGoods(data);
		}

		@Override
		public void execute(BaseEvent evt) {
			// Null goods or a null item sends nothing but still consumes the event.
			if (goods != null && goods.getItem() != null) {
				// A trade right of 0 shows a toast and returns before evt.consume, so that case
				// leaves the event unconsumed.
				if (AccountActorDelegate.instance.mAccountActor().getTradeRight() == 0) {
					GameActivityController.showToast(GameActivityController
							.getInstance().getString2(R.string.shop_buy_forbidden));
					return;
				} else {
					Packet packet = Packet.create((short) 8232);
					EquipItem item = goods.getItem();
					item.reset();
					// Flags 3 mark a trader purchase; the personal shop sends 2 on opcode 8321.
					item.addFlag(3);
					packet.write(item);
					GameActivityController.getInstance().getInputManager()
							.send(packet);
				}
			}
			evt.consume();
		}

		public void setGoods(GoodsItem goods) {
			this.goods = goods;
		}
	}

	/**
	 * 商品页面
	 */
	class TradePlan extends Panel {

		/**
		 * Fifteen fixed slot components reused for every page; this count is the page size used in
		 * initItems and setItems.
		 */
		private Component grids[] = null;
		private Panel pageConts = null;
		private Panel gridConts;
		private TextLabel pages[] = null;
		/**
		 * Array currently shown by this plan; refreshBuyBackSingle reads and edits it directly.
		 */
		private GoodsItem[] items;

		TradePlan() {
			// 格子布局
			gridConts = new Panel();
			gridConts.setLayoutManager(LayoutStrategies.flowRow);
			gridConts.setFillParent(true);
			gridConts.setPadding(5);
			gridConts.setSkin(new StrokeContent(0xFF000000, 0xFF775D3C));

			// 物品格子初始大小
			grids = new Component[15];
			for (int i = 0; i < grids.length; i++) {
				grids[i] = new Component();
				grids[i].setSize(140, 48);
				grids[i].setSkin(new StrokeContent(0xFF231B15, 0xFF775D3C));
				grids[i].setMargin(3, 5, 0, 0);
				grids[i].setFocusable(true);
				// Each slot starts with empty grid content; setItems only swaps the goods inside
				// it.
				grids[i].setContent(new TradeItemGridContent(null));

				// 添加显示提示
				grids[i].setGotFocusAction(new ShowBuyItemTip(grids[i]));
				gridConts.addChild(grids[i]);
			}

			addChild(gridConts);

			// 底部
			Panel bottom = new Panel();
			bottom.setSize(436, 40);
			bottom.setSkin(new StrokeContent(0xFF000000, 0xFF775D3C));
			bottom.setMargin(0, 270, 0, 0);

			TextLabel helpTip = new TextLabel("  "
					+ GameActivityController.getInstance().getString2(
							R.string.trader_help));
			helpTip.setFillParent(true);
			helpTip.setTextColor(0xFF987744);
			helpTip.setTextSize(18);
			helpTip.setFillParentHeight(true);
			bottom.addChild(helpTip);

			pageConts = new Panel();
			pageConts.setSize(195, 35);
			pageConts.setMargin(230, 3, 0, 0);
			pageConts.setLayoutManager(LayoutStrategies.stackRight);
			bottom.addChild(pageConts);

			addChild(bottom);
		}

		/**
		 * A new action per page label, bound to this plan and the page index.
		 */
		private ClickAction getClickPageAction(int page) {
			return new PageClickAction(this, page);
		}

		/**
		 * 初始化所有商品页面
		 */
		public void initItems(GoodsItem[] item) {
			this.items = item;
			if (this.items != null) {
				// 创建等数量的页面
				int cnt = Math.max(1, (this.items.length + 14) / 15);
				// Old page labels are removed before the new set is built, so repeated calls don't
				// accumulate labels.
				pageConts.clearChild();
				pages = new TextLabel[cnt];
				// 初始化所有页
				for (int i = cnt - 1; i >= 0; i--) {
					pages[i] = new TextLabel("" + (i + 1));
					pages[i].setTextColor(0xFFFFFFFF);
					pages[i].setTextSize(18);
					pages[i].setContentHAlign(HAlign.Center);
					pages[i].setSize(30, 30);
					pages[i].setSkin(new StrokeContent(0xFFFF0000, 0xFF775D3C));
					pages[i].setMargin(0, 0, 12, 0);
					pages[i].setOnTouchClickAction(getClickPageAction(i));
					pageConts.addChild(pages[i]);
				}
				// 设置第一页物品
				setItems(0);
			} else {
				// The pages array keeps its previous value here, so setItems(0) blanks the grids
				// only when an earlier call built pages.
				pageConts.clearChild();
				setItems(0);
			}
		}

		/**
		 * 设置当前页面的显示
		 */
		public void setItems(int pageid) {
			// Page ids at or past the page count are ignored, leaving the grids unchanged.
			if (pages != null && pageid < pages.length) {
				// Page n starts at item n * 15; e.g. page 2 shows items 30 to 44.
				int startid = pageid * 15;
				for (int i = 0; i < grids.length; i++) {
					TradeItemGridContent content = ((TradeItemGridContent) grids[i]
							.content());
					if (items != null && startid + i < items.length) {
						content.setGoodsItem(items[startid + i]);
						// A new BuyItemAction is built for each filled slot on every page change.
						grids[i].setOnTouchDClickAction(new BuyItemAction(
								items[startid + i]));
					} else {
						content.setGoodsItem(null);
						// Slots past the end lose both their goods and their touch DClick action.
						grids[i].setOnTouchDClickAction(null);
					}
				}
			}
		}
	}
}
