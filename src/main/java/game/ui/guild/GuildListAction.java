/*
 * Turns one guild row's ID and status into click actions that send guild requests to the server.
 * Both actions read the values fixed at construction, so a row whose status changes needs a new
 * GuildListAction to get matching behaviour.
 */
package game.ui.guild;

import model.guild.GuildInfo;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

public class GuildListAction
{

    /**
     * Narrowed to short when it is written into a request.
     */
    int guildID;

    byte status;

    public GuildListAction(int guildID,byte status)
    {
        this.guildID=guildID;
        this.status=status;
    }

    public ClickAction getInfoAction()
    {
        return new ClickAction(){

            @Override
            public void execute(BaseEvent objAction)
            {
                // Packet code 0x3103 carries a GuildInfo holding only this guild's ID and flag 1.
                Packet pack=Packet.create((short)0x3103);
                GuildInfo info=new GuildInfo();
                info.setGuildId((short)guildID);
                info.addFlag(1);
                pack.write(info);
                GameActivityController.getInstance().getInputManager().send(pack);
                objAction.consume();
            }
        };
    }

    public ClickAction getReqAction()
    {
        return new ClickAction(){

            @Override
            public void execute(BaseEvent objAction)
            {
                // Status 1 sends packet code 0x3106 and status 2 sends 0x3107. Any other status
                // sends nothing, but the event is still consumed.
                switch(status)
                {
                    case 1:
                        Packet pack2=Packet.create((short)0x3106);
                        GuildInfo info22=new GuildInfo();
                        info22.setGuildId((short)guildID);
                        info22.addFlag(1);
                        pack2.write(info22);
                        GameActivityController.getInstance().getInputManager().send(pack2);
                        break;
                    case 2:
                        Packet pack=Packet.create((short)0x3107);
                        GuildInfo info2=new GuildInfo();
                        info2.setGuildId((short)guildID);
                        info2.addFlag(1);
                        pack.write(info2);
                        GameActivityController.getInstance().getInputManager().send(pack);
                        break;
                }
                objAction.consume();
            }
        };
    }

}
