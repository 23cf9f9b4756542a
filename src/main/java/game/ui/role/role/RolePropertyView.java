/*
 * Shows a dialog with the selected role's head icon, name, profession, stunt name and a grid of
 * labeled numeric properties. Opening it sends a request for the account actor's property list;
 * the reply, bound in initialize, is cached in mRolesPro, and refresh picks the row for the role
 * selected in the shared RoleView. Power and speed come straight from the ActorInfo, the remaining
 * values from that row, and those cells stay blank until a usable row exists.
 */
package game.ui.role.role;

import android.graphics.Color;

import model.actor.ActorInfo;
import app.data.RoleProList;
import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import game.res.ResManager;
import game.ui.content.StrokeContent;

/**
 * 角色属性窗口
 * 
 */
final class RolePropertyView extends LinkedDialog {

    /**
     * Sixteen captions, one per value cell: captions 0 and 1 sit beside power and speed, captions
     * 2 through 15 beside the server property row in order. They are built once at class load
     * through the controller, so the controller must exist before this class is first used.
     */
    private static final String[] LABELS = { GameActivityController.getInstance().getString2(R.string.su),
            GameActivityController.getInstance().getString2(R.string.sv),
            GameActivityController.getInstance().getString2(R.string.sw),
            GameActivityController.getInstance().getString2(R.string.sx),
            GameActivityController.getInstance().getString2(R.string.sy),
            GameActivityController.getInstance().getString2(R.string.sz),
            GameActivityController.getInstance().getString2(R.string.sA),
            GameActivityController.getInstance().getString2(R.string.sB),
            GameActivityController.getInstance().getString2(R.string.sC),
            GameActivityController.getInstance().getString2(R.string.sE),
            GameActivityController.getInstance().getString2(R.string.sF),
            GameActivityController.getInstance().getString2(R.string.sG),
            GameActivityController.getInstance().getString2(R.string.sH),
            GameActivityController.getInstance().getString2(R.string.sI),
            GameActivityController.getInstance().getString2(R.string.sJ),
            GameActivityController.getInstance().getString2(R.string.sK), };

    RoleView roleView = null;
    private RoleProPanel roleProPanel; // 属性面板

    /**
     * Latest property list whose role id matched roleView.actor; null until the first reply, and
     * reset to null when refresh finds it too short.
     */
    RoleProList mRolesPro;

    /**
     * Only sets size and title and keeps the role view; the panel and the packet binding are
     * created in initialize.
     */
    RolePropertyView(RoleView selfView) {
        setAlign(HAlign.Center, VAlign.Center);
        setSize(280, 400);
        setTitle(GameActivityController.getInstance().getString2(R.string.sL));
        this.roleView = selfView;
    }

    @Override
    protected final void initialize() {
        roleProPanel = new RoleProPanel();
        addClientItem(roleProPanel);

        addCoexistView(roleView);

        // Replies to the request sent by requestData reach rcvNetPacket under this key.
        bindAction(NetEvent.toKey((short) 8225), rcvNetPacket);
    }

    /**
     * Reads the reply and accepts it only when its role id equals the account actor's id; a reply
     * for another id is left unconsumed and changes nothing here.
     */
    private ClickAction rcvNetPacket = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            RoleProList onStrengthenResult = new RoleProList();
            ((NetEvent) event).packet.read(onStrengthenResult);

            if (onStrengthenResult.getRoleId() == roleView.actor.getId()) {
                mRolesPro = onStrengthenResult;
                RolePropertyView.this.refresh();

                event.consume();
            }
        }
    };

    @Override
    public final void onOpened() {
        // Each open asks the server again; until the reply arrives, refresh still uses the cached
        // list.
        requestData();
    }

    @Override
    protected final void refresh() {
        // The selected index is used both for the role and for the row of property values.
        int iIndex = roleView.getSelectRoleIndex();
        ActorInfo aRole = roleView.getSelectRole();
        if (mRolesPro == null) {
            roleProPanel.setRole(aRole, null);
        } else if (roleView.actor.getActors().length > mRolesPro.getProperties().length) {
            roleProPanel.setRole(aRole, null);
            mRolesPro = null;
            requestData();
        } else
            roleProPanel.setRole(aRole, mRolesPro.getProperties()[iIndex]);
    }

    /**
     * The request carries only the account actor's id; the result arrives later through
     * rcvNetPacket, not as a return value.
     */
    public final void requestData() {
        RoleProList aRoleProList = new RoleProList();
        aRoleProList.setRoleId(roleView.actor.getId());
        aRoleProList.write();

        Packet packet = Packet.create((short) 8224);
        packet.write(aRoleProList);
        GameActivityController.getInstance().getInputManager().send(packet);
    }

    private class RoleProPanel extends Panel {
        /**
         * Parallel arrays: labels[i] shows LABELS[i] and values[i] holds its number.
         */
        TextLabel[] labels = new TextLabel[LABELS.length];
        TextLabel[] values = new TextLabel[LABELS.length];

        Component roleHead = null;
        TextLabel roleName = null;
        TextLabel roleProf = null;
        TextLabel roleStuntName = null;

        RoleProPanel() {
            setLayoutManager(LayoutStrategies.flowRow);
            setFillParent(true);
            setSkin(new ColorBox(0xFF000000));

            roleHead = new Component();
            roleHead.setSize(80, 80);
            roleHead.setMargin(5);
            roleHead.setSkin(new StrokeContent(0xFF000000, 0xFF977643));
            addChild(roleHead);

            Panel roleInfo = new Panel();
            roleInfo.setLayoutManager(LayoutStrategies.stackColumn);
            roleInfo.setSkin(new StrokeContent(0xFF000000, 0xFF977643));
            roleInfo.setSize(170, 80);
            roleInfo.setMargin(5);

            roleName = new TextLabel("");
            roleName.setTextColor(0xFFFDC689);
            roleName.setClipToContent(true);
            roleName.setMargin(30, 3, 0, 0);
            roleInfo.addChild(roleName);

            roleProf = new TextLabel("");
            roleProf.setTextColor(Color.WHITE);
            roleProf.setClipToContent(true);
            roleProf.setMargin(30, 3, 0, 0);
            roleInfo.addChild(roleProf);

            roleStuntName = new TextLabel("");
            roleStuntName.setTextColor(Color.WHITE);
            roleStuntName.setClipToContent(true);
            roleStuntName.setMargin(30, 3, 0, 0);
            roleInfo.addChild(roleStuntName);

            addChild(roleInfo);

            // In the flowRow layout each caption is added directly before its value cell, so every
            // caption precedes its own value in the flow order.
            for (int i = 0; i < labels.length; i++) {
                labels[i] = new TextLabel("");
                labels[i].setTextColor(Color.WHITE);
                labels[i].setClipToContentHeight(true);
                labels[i].setSize(64, 18);
                labels[i].setMargin(5, 7);
                labels[i].setText(LABELS[i]);
                labels[i].setTextSize(16);

                addChild(labels[i]);

                values[i] = new TextLabel("");
                values[i].setSkin(new StrokeContent(0xFF000000, 0xFF977643));
                values[i].setTextColor(0xFFF39800);
                values[i].setSize(58, 18);
                values[i].setMargin(0, 7);
                values[i].setTextSize(16);

                addChild(values[i]);
            }
        }

        /**
         * prop may be null to clear the property cells; when given, its length must not exceed
         * values.length - 2, that is 14, since entry i lands in values[i + 2].
         */
        public void setRole(ActorInfo aRole, int[] prop) {
            short headId = aRole.getIconId();
            String a = "";
            // The profession name depends on the UI root's touch mode: cn or tw selects the
            // matching name table, indexed by the role's job; any other mode leaves the name
            // empty.
            switch (UiRoot.getInstance().getTouchMode()) {
            case cn:
                String[] profName = ActorInfo.NAMES_CN;
                a = profName[aRole.getJob()];
                break;
            case tw:
                profName = ActorInfo.NAMES_TW;
                a = profName[aRole.getJob()];
                break;
            default:
                break;
            }

            Widget roleIcon;
            // A head id of 0 or less skips the icon, so the head keeps its current content.
            if (headId > 0) {
                roleIcon = new BitmapWidget(ResManager.loadBitmap_IconHead(headId));
                roleIcon.setAlign(HAlign.Center, VAlign.Center);
                roleHead.setContent(roleIcon);
            }

            roleName.setText(aRole.getName());
            roleProf.setText(GameActivityController.getInstance().getString2(R.string.sM) + ":    " + a);
            roleStuntName.setText(GameActivityController.getInstance().getString2(R.string.sN) + ":    " + aRole.getStuntName());

            // Power is cast to int, dropping any fraction; power and speed are shown whether or
            // not prop is present.
            values[0].setText("  " + (int) aRole.getPower());
            values[1].setText("  " + aRole.getSpeed());
            if (prop != null) {
                for (int i = 0; i < prop.length; i++) {
                    values[i + 2].setText("  " + prop[i]);
                }
            } else
                for (int i = 2; i < values.length; i++) {
                    // Without a row every property cell is cleared, so numbers from a previously
                    // shown role do not remain.
                    values[i].setText("");
                }
        }
    }
}
