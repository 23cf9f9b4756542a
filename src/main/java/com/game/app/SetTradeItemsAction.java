package com.game.app;

import data.trade.TradeData;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import game.ui.shop.TraderView;

final class SetTradeItemsAction implements ClickAction {
  final NetActions owner;

  SetTradeItemsAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    TradeData tradeData = new TradeData();
    packet.read(tradeData);
    TraderView.instance.setTradeItems(tradeData);
    touchEvent.consume();
  }
}
