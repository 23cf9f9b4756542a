package com.game.app;

import data.chat.ChatMessage;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import game.ui.chat.ChatSimple;
import game.ui.chat.ChatWindow;

final class ChatPushAction implements ClickAction {
  final NetActions owner;

  ChatPushAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    ChatMessage chatMessage = new ChatMessage();
    packet.read(chatMessage);
    ChatSimple.instance.push(chatMessage);
    ChatWindow.instance.push(chatMessage);
    touchEvent.consume();
  }
}
