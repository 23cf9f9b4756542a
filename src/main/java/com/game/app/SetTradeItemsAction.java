/*
 * Decodes a TradeData from a network event's packet and hands it to TraderView.setTradeItems. It
 * decodes exactly as the buy-back actions do and differs only in the TraderView method it calls.
 */
package com.game.app;

import data.trade.TradeData;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.shop.TraderView;

final class SetTradeItemsAction implements ClickAction {
  final NetActions owner;

  SetTradeItemsAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    TradeData tradeData = new TradeData();
    packet.read(tradeData);
    TraderView.instance.setTradeItems(tradeData);
    touchEvent.consume();
  }
}
