/*
 * Handles login result packet 8194. It resets cached arena, guild, chat, map and arts state, reads
 * the account actor from the packet, records the actor's id on Packet and fires the controller's
 * onLoginAction hook.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.AccountActorDelegate;
import game.data.delegate.JJCDataDelegate;
import game.scene.Scene;
import game.ui.arts.ArtsInfo;
import game.ui.chat.ChatSimple;
import game.ui.chat.ChatWindow;
import game.ui.guild.GuildView;
import game.ui.map.MapInitView;
import game.ui.master.MasterView;
import model.actor.AccountActor;
import proto.guild.GuildActsData;

final class LoginResultAction implements ClickAction {
	final NetActions owner;

	LoginResultAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		Packet packet = ((NetEvent) event).packet;
		// These caches are cleared before the new actor is read, so no state from an earlier
		// session stays in them.
		JJCDataDelegate.instance.clear();
		GuildActsData.current = null;
		MasterView.battleList.clear();
		ChatSimple.instance.clearChatInfo();
		ChatWindow.instance.clearChatInfo();
		Scene.curMapData = null;
		GuildView.instance.setMyGuildInfo(null);
		MapInitView.instance.reset();
		ArtsInfo.instance.isInit = false;
		AccountActor accountActor = AccountActorDelegate.instance
				.mAccountActor();
		packet.read(accountActor);
		AccountActorDelegate.instance.setInit(true);
		// The id is taken after the read, so it is the new account's id.
		Packet.setActorId(accountActor.getId());
		if (GameActivityController.onLoginAction != null) {
			GameActivityController.onLoginAction.execute(null);
		}
		event.consume();
	}
}
