/*
 * Decodes one ChatMessage from an incoming network event's packet. It pushes that same instance to
 * both ChatSimple and ChatWindow, then consumes the event. The event must be a NetEvent, or the
 * cast throws.
 */
package com.game.app;

import net.chat.ChatMessage;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.chat.ChatSimple;
import game.ui.chat.ChatWindow;

final class ChatPushAction implements ClickAction {
  final NetActions owner;

  ChatPushAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    ChatMessage chatMessage = new ChatMessage();
    packet.read(chatMessage);
    ChatSimple.instance.push(chatMessage);
    ChatWindow.instance.push(chatMessage);
    touchEvent.consume();
  }
}
