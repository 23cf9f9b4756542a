/*
 * Click action for the map toggle button. While the button is enabled and the current map id is
 * non-zero, it sends a packet holding the current map data and disables the button so repeated
 * taps send nothing. It then initializes, refreshes and opens MapInitView. The event is consumed
 * whether or not a request was sent.
 */
package com.game.duel;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import model.map.MapData;

import game.scene.Scene;
import game.ui.map.MapInitView;

/**
 * 切换地图(城市<->地图)
 */
final class MapEnterAction implements ClickAction {
	final MainHud hud;

	MapEnterAction(MainHud hud) {
		this.hud = hud;
	}

	public final void execute(BaseEvent across) {
		if (hud.toggleButton.isEnabled()) {
			MapData mapData = Scene.curMapData;

			if (mapData.getMapId() != 0) {
				short value = (short) 12304;

				Packet packet = Packet.create(value);

				// Keeps only id and position, so the written packet carries just them.
				mapData.finish();
				packet.write(mapData);
				GameActivityController.getInstance().getInputManager().send(packet);

				hud.toggleButton.setEnabled(false);

				MapInitView.instance.initlized();
				MapInitView.instance.refresh(0, 9, 0, 0);
				MapInitView.instance.open();
			}
		}// end if

		across.consume();
	}// end function

	// --------------------------------------
}// -----------------------------------------------
