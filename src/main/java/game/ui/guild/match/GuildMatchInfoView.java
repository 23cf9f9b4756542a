/*
 * Shows one guild match in a single shared modal dialog: a two-line header with the guild names
 * and the winner, plus a scrollable list with one row per battle. Callers hand it a match with
 * setMatchGuild and then call refresh, which rebuilds every label and row from that match. Each
 * row's button holds a ButtonAction carrying the battle id and a caption. Pressing it sends a
 * request for that battle, hands the caption to DuelWindow and closes the dialog.
 */
package game.ui.guild.match;

import proto.battle.BattleMessage;
import model.guild.GuildMatch;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.ui.widget.ColorTextView;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.widget.HAlign;
import app.widget.VAlign;

import game.control.ThemeDialog;
import game.ui.content.StrokeContent;

public class GuildMatchInfoView extends ThemeDialog {

    /**
     * Created eagerly, and the constructor is private, so every caller shares this one dialog and
     * its labels and list.
     */
    public static GuildMatchInfoView instance = new GuildMatchInfoView();

    /**
     * Set by setMatchGuild and read only by refresh. A null value makes refresh close the dialog
     * instead of drawing it.
     */
    private GuildMatch matchGuild;

    private ColorTextView label_VS;

    private ColorTextView label_winner;

    private FocusGroup scroll;

    /**
     * Builds the widget tree once. refresh later only changes label text and the rows inside
     * scroll.
     */
    private GuildMatchInfoView() {
        setFillParent(70, 80);
        setLayer(EffectLayer.Layer.top);
        setAlign(HAlign.Center, VAlign.Center);
        setModal(true);
        Panel content = new Panel();
        content.setFillParent(true);
        {
            content.setSkin(new StrokeContent(0xFF000000, 0xFF735438));
            content.setLayoutManager(DockLayouts.dockFill);
        }
        this.addClientItem(content);

        {
            Panel title = new Panel();
            title.setFillParentWidth(true);
            title.setFillParentHeight(15);
            title.setLayoutManager(DockLayouts.dockFill);
            {
                label_VS = new ColorTextView(" ", -1, 24);
                label_VS.setClipToContent(true);
                label_VS.setHAlign(HAlign.Center);
                title.addChild(label_VS);

                label_winner = new ColorTextView(" ", -1, 24);
                label_winner.setClipToContent(true);
                label_winner.setAlign(HAlign.Center, VAlign.Bottom);
                title.addChild(label_winner);

                // Makes the title tall enough for two label heights plus 5, so the centered VS
                // line and the bottom-aligned winner line do not overlap.
                title.setHeight(label_VS.height() * 2 + 5);
            }
            content.addChild(title);

            // Holds the battle rows that refresh adds. It scrolls vertically only.
            scroll = new FocusGroup();
            scroll.setFillParentWidth(96);
            scroll.setAlign(HAlign.Center, VAlign.Bottom);
            scroll.setSkin(new StrokeContent(0xFF000000, 0xFF735438));
            scroll.setHorizontalScrollable(false);
            scroll.setMargin(0, 0, 0, 10);
            content.addChild(scroll);
        }


    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // Because the dialog is shared and reused, this starts each opening at the first row
        // rather than where the last viewer left it.
        scroll.scrollToTop();
    }

    public void refresh() {
        // Runs before the null check, so rows from an earlier match are removed even when the
        // dialog then closes.
        scroll.clearChild();
        if (matchGuild == null)
            this.close();
        else {
            StringBuilder title = new StringBuilder();
            StringBuilder txts = new StringBuilder();
            title.append(matchGuild.getFirstGuild().getName());
            txts.append("@{#FFFFFF00|");
            txts.append(matchGuild.getFirstGuild().getName());
            txts.append("}");
            txts.append(" VS ");
            title.append(" VS ");
            // With no second guild, a single space stands in for its name and no battle rows are
            // built.
            if (matchGuild.getSecondGuild() == null) {
                txts.append(' ');
                title.append(' ');
            } else {
                title.append(matchGuild.getSecondGuild().getName());
                txts.append("@{#FF0b4da8|");
                txts.append(matchGuild.getSecondGuild().getName());
                txts.append("}");

                // One row per battle, with a button that requests that battle
                BattleMessage[] matchs = matchGuild.getResult().getBattles();
                if (matchs != null) {
                    for (int i = 0; i < matchs.length; i++) {
                        Panel item = new Panel();
                        item.setFillParentWidth(true);
                        {
                            StringBuilder info = new StringBuilder();
                            info.append("@{#FFFFFF00|");
                            info.append(matchs[i].getAttacker().getName());
                            info.append("}");
                            // The marker span goes after the attacker when isWin is true and after
                            // the defender otherwise. For attacker A and defender B with isWin
                            // true, the text is A, the marker, " VS ", then B.
                            if (matchs[i].isWin())
                                info.append("@{#FFc34511|(" + GameActivityController.getInstance().getString2(R.string.iG) + ")}");
                            info.append(" VS ");
                            info.append("@{#FF0b4da8|");
                            info.append(matchs[i].getDefender().getName());
                            info.append("}");
                            if (!matchs[i].isWin())
                                info.append("@{#FFc34511|(" + GameActivityController.getInstance().getString2(R.string.iG) + ")}");
                            ColorTextView text = new ColorTextView(info.toString(), -1, 18);
                            text.setMargin(15, 0, 0, 0);
                            text.setClipToContent(true);
                            text.setVAlign(VAlign.Center);
                            item.addChild(text);

                            TextButton btn = new TextButton(GameActivityController.getInstance().getString2(R.string.il));
                            btn.setSize(80, 32);
                            btn.setHAlign(HAlign.Right);
                            btn.setMargin(0, 0, 15, 0);
                            btn.setVAlign(VAlign.Center);
                            // Reuses the builder for the button caption: the winner's name, the iH
                            // string, then the loser's name. With isWin true, that gives "A" + iH
                            // + "B".
                            info.setLength(0);
                            if (matchs[i].isWin())
                                info.append(matchs[i].getAttacker().getName());
                            else
                                info.append(matchs[i].getDefender().getName());
                            info.append(GameActivityController.getInstance().getString2(R.string.iH));
                            if (matchs[i].isWin())
                                info.append(matchs[i].getDefender().getName());
                            else
                                info.append(matchs[i].getAttacker().getName());
                            // Each row gets its own action, so the id and caption are fixed when
                            // the row is built.
                            btn.setOnTouchClickAction(new ButtonAction(matchs[i].getId(), info.toString()));
                            item.addChild(btn);
                            item.setHeight(40);
                        }
                        scroll.addItem(item);
                    }
                }
            }
            setTitle(title.toString());
            label_VS.setText(txts.toString());
            txts.setLength(0);
            {
                // The winner gets the first guild's color tag only when its id equals the first
                // guild's id. Any other id gets the second guild's tag.
                if(matchGuild.getResult().getWinnerId() == matchGuild.getFirstGuild().getId())
                    txts.append("@{#FFFFFF00|");
                else
                    txts.append("@{#FF0b4da8|");
                txts.append(matchGuild.getResult().getWinnerName()).append("}");
            }
            txts.append("@{#FFc34511|(" + GameActivityController.getInstance().getString2(R.string.iI) + ")}");
            label_winner.setText(txts.toString());
        }
    }

    public void setMatchGuild(GuildMatch data) {
        matchGuild = data;
    }

    /**
     * The click handler for one battle row. Both fields are set once, when the row is built.
     */
    private class ButtonAction implements ClickAction {

        int battleID;

        String text;

        ButtonAction(int battleID, String text) {
            this.battleID = battleID;
            this.text = text;
        }

        // Sends a request for the selected battle, then closes the dialog.
        @Override
        public void execute(BaseEvent e) {
            // Only a positive battle id sends a request. Otherwise the click is only consumed and
            // the dialog stays open.
            if (battleID > 0) {
                // Registers the pending request with the wait overlay before the packet goes out.
                // The first value matches the packet id created below.
                WaitOverlay.addRequest((short) 14342, (short) 24578);
                // Sets the caption on DuelWindow before the request is sent.
                DuelWindow.instance.setMessage(text);
                Packet packet = Packet.create((short) 14342);
                BattleMessage msg = new BattleMessage();
                msg.setId(battleID);
                msg.prepareWatch();
                packet.write(msg);
                GameActivityController.getInstance().getInputManager().send(packet);
                // Closes through the shared instance, which is the dialog that built this action.
                GuildMatchInfoView.instance.close();
            }
            // Consumed in both branches, so the click does not reach other handlers.
            e.consume();
        }

    }

}
