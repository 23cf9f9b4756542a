/*
 * Handles packet 4102 by rebuilding client state. It clears the UI root, resets fate, account and
 * task data and the resource cache, rebuilds the main HUD hidden, then opens the map init view.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.dispatch.UiRoot;
import com.game.duel.MainHud;
import game.data.delegate.AccountActorDelegate;
import game.data.delegate.TaskDataDelegate;
import game.res.ResManager;
import game.ui.fate.HuntFateView;
import game.ui.map.MapInitView;

final class ReloadDataAction implements ClickAction {
	final NetActions owner;

	ReloadDataAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		UiRoot.getInstance().clear();
		HuntFateView.instance.setFateData(null);
		AccountActorDelegate.instance.init();
		TaskDataDelegate.instance.initData(null);
		ResManager.clearCache();
		MainHud.instance.initScene();
		MainHud.instance.open();
		MainHud.instance.closeAll();
		MainHud.instance.setVisible(false);
		MapInitView.instance.initlized();
		MapInitView.instance.open();
		event.consume();
	}
}
