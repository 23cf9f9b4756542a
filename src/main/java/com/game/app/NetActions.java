/*
 * Singleton dispatcher, built once when the class loads. Its constructor maps each network message
 * id to the action that handles it and passes itself as owner. GameActivityController.initScreen
 * installs it as the renderer's event listener, so incoming packets reach these actions by id.
 * Most entries go through setOnNetRcvAction with a short id; the connection events and ids 4096
 * and 4097 use bindAction with explicit keys.
 */
package com.game.app;

import app.core.event.net.ByteEventKey;
import app.event.net.NetEvent;
import app.ui.EventDispatcher;

/** Registra las acciones para los mensajes de red */
final class NetActions extends EventDispatcher {
	static final NetActions instance = new NetActions();

	private NetActions() {
		// Each id appears once, and every value fits in a short; the largest is 28679, below
		// 32767.
		setOnNetRcvAction((short) 8194, new LoginResultAction(this));
		setOnNetRcvAction((short) 8198, new UpdateAccountAction(this));
		setOnNetRcvAction((short) 8244, new InitTaskDataAction(this));
		setOnNetRcvAction((short) 8245, new TaskUpdateHandler(this));
		setOnNetRcvAction((short) 8259, new FriendsUpdateHandler(this));
		setOnNetRcvAction((short) 8258, new FriendsInitHandler(this));
		setOnNetRcvAction((short) 28673, new ServerSettingHandler(this));
		setOnNetRcvAction((short) 28672, new LoginResponseHandler(this));
		setOnNetRcvAction((short) 28674, new ServerSettingUpdateHandler(this));
		// 4098 fills AccountInfo and saves its credentials to AccountPrefs.
		setOnNetRcvAction((short) 4098, new ProfileAction(this));
		// Byte keys 1 and 2 are not packet ids: they route connection failure and connection loss
		// to actions that close the session.
		bindAction(ByteEventKey.of((byte) 1), new ConnectFailedAction(this));
		bindAction(ByteEventKey.of((byte) 2), new ConnectionLostAction(this));
		// 4102 clears the UI and reinitialises account, task and map state, then reopens the main
		// views.
		setOnNetRcvAction((short) 4102, new ReloadDataAction(this));
		// 28679 shows a system notice whose value is scaled by 1000.
		setOnNetRcvAction((short) 28679, new SystemNoticeAction(this));
		// 4097 and 4096 are bound through NetEvent.toKey; both show the R.string.cE text, one in a
		// dialog and the other in a message box.
		bindAction(NetEvent.toKey((short) 4097), new ShowStringAction(this));
		bindAction(NetEvent.toKey((short) 4096), new ShowErrorAction(this));
		// Arena entries: 8272 replaces the arena data and refreshes its cooldown view, and 8273
		// applies an update.
		setOnNetRcvAction((short) 8272, new UpdateJJCViewAction(this));
		setOnNetRcvAction((short) 8273, new UpdateJJCAction(this));
		setOnNetRcvAction((short) 13312, new SetConvoyInfoAction(this));
		setOnNetRcvAction((short) 13313, new UpdateConvoyAction(this));
		setOnNetRcvAction((short) 8231, new SetTradeItemsAction(this));
		setOnNetRcvAction((short) 8240, new RefreshBuyBackSingleAction(this));
		setOnNetRcvAction((short) 8241, new RefreshBuyBackListAction(this));
		setOnNetRcvAction((short) 8288, new UpdateMenuAction(this));
		setOnNetRcvAction((short) 8289, new ApplyMenuDataAction(this));
		setOnNetRcvAction((short) 8290, new MenuDataAction(this));
		setOnNetRcvAction((short) 8291, new UpdateMenuAndShowAction(this));
		setOnNetRcvAction((short) 28676, new FateOperationAction(this));
		setOnNetRcvAction((short) 20482, new ChatPushAction(this));
		setOnNetRcvAction((short) 16404, new HuntFateSetHandler(this));
		setOnNetRcvAction((short) 16410, new HuntFateUpdateHandler(this));
		setOnNetRcvAction((short) 16406, new HuntFateUpdateAltHandler(this));
		setOnNetRcvAction((short) 16408, new HuntFateUpdateBackupHandler(this));
		setOnNetRcvAction((short) 28677, new NoticeListHandler(this));
		setOnNetRcvAction((short) 28678, new PlayerGuideHandler(this));
		setOnNetRcvAction((short) 8301, new SitViewHandler(this));
		setOnNetRcvAction((short) 12586, new GuildActsHandler(this));
		setOnNetRcvAction((short) 12288, new MapDataHandler(this));
		setOnNetRcvAction((short) 8315, new EveryDayMissionHandler(this));
		setOnNetRcvAction((short) 8316,
				new EveryDayMissionRewardHandler(this));
		setOnNetRcvAction((short) 12587, new GuildActsUpdateHandler(this));
		setOnNetRcvAction((short) 13058, new PayInfoInitHandler(this));
		setOnNetRcvAction((short) 13059, new PayInfoUpdateHandler(this));
		setOnNetRcvAction((short) 13060, new PayRewardsInitHandler(this));
		setOnNetRcvAction((short) 13061, new PayVipRewardInitHandler(this));
		setOnNetRcvAction((short) 13065, new PayRewardUpdateHandler(this));
		setOnNetRcvAction((short) 8324, new AccountGetHandler(this));
		setOnNetRcvAction((short) 8325, new AccountUpdateHandler(this));
		setOnNetRcvAction((short) 28680, new FunctionNoticeHandler(this));
		setOnNetRcvAction((short) 13825, new BossDataHandler(this));
		setOnNetRcvAction((short) 8368, new RewardCountHandler(this));
	}
}
