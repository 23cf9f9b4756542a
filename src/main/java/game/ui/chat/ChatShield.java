/*
 * Container that registers a handler for network packet 20484. The handler decodes each packet
 * into a fresh ChatMessage, hands it to the package-private update hook, then consumes the event
 * so it goes no further.
 */
package game.ui.chat;

import net.chat.ChatMessage;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.ui.Container;

public class ChatShield extends Container {

    public ChatShield() {
        setOnNetRcvAction((short) 20484, new ClickAction() {

            public void execute(BaseEvent event) {
                Packet rcv = ((NetEvent) event).packet;
                ChatMessage msg = new ChatMessage();
                rcv.read(msg);
                update(msg);
                event.consume();
            }
        });
    }

    void update(ChatMessage msg) {
    }

}
