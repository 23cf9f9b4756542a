/*
 * Shows the server list and handles the login step that picks a server. setData fills reusable
 * ServItem rows from ServerListData. Tapping a row, or the enter button for the last server, sets
 * selectSevID and calls connectServer, which switches the connection address and sends request
 * 4105. When reply 4106 arrives, enterServer either sends 4101 for a server that has characters or
 * runs the create-role action. Row bitmaps are static and shared, loaded by initialize and freed
 * by release.
 */
package game.ui.serverList;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import net.login.LoginData;
import net.login.ServerListData;
import model.actor.ActorInfo;

import com.game.app.AppConfig;
import com.game.app.R;
import com.game.app.GameActivityController;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;

import game.control.ThemeButton;
import game.res.ResManager;
import game.ui.skin.XmlSkin;

public class ServerListPane extends Panel {

    /**
     * Its rows are reused across setData calls; it only ever gains rows.
     */
    ScrollContainer sevPane = null;
    private TextLabel notice = null;
    private TextLabel prevLoad = null;
    /**
     * A value of 0 or less means nothing is selected, and connectServer then shows a message
     * instead of connecting.
     */
    int selectSevID = 0;
    private ThemeButton returnBtn = null;
    private ThemeButton enterBtn = null;
    /**
     * setData compares by reference, so passing the same object again does not refresh the rows.
     */
    ServerListData dat = null;
    /**
     * Must be set through setEnterCreateRoleAction before reply 4106 arrives for a server with no
     * characters.
     */
    ClickAction enterCreateRole = null;

    /**
     * Bound to reply 4106 in the constructor. When the selected server's player count is above
     * zero, it registers 4101 with 4102 in WaitOverlay and sends 4101 with flags 16 and 512.
     * Otherwise it hands off to enterCreateRole.
     */
    private final ClickAction enterServer = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            int index = dat.indexOf(selectSevID);
            if (dat.getPlayerCounts()[index] > 0) {
                WaitOverlay.addRequest((short) 4101, (short) 4102);
                Packet info = Packet.create((short) 4101);
                LoginData bb = new LoginData();
                bb.setAccount(LoginData.current().getAccount());
                bb.setSpId(AppConfig.spId);
                bb.addFlag(16);
                bb.addFlag(512);
                // The flag set is written before the LoginData itself.
                info.write(bb.getFlags());
                info.write(bb);
                GameActivityController.getInstance().getInputManager().send(info);
            } else {
                enterCreateRole.execute(event);
            }
        }
    };

    /**
     * Connects to the last server stored in LoginData; setData hides this button in one case.
     */
    private final ClickAction enterPrevLoadSev = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            selectSevID = LoginData.current().getLastServerId();
            connectServer();
        }
    };

    /**
     * Only ServItems are added to sevPane, so the focused child can be cast; with no focus, a tap
     * does nothing.
     */
    private final ClickAction enterClickSev = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            if (sevPane.focusChild() != null) {
                ServItem curfocus = (ServItem) sevPane.focusChild();
                selectSevID = curfocus.sevId;
                connectServer();
            }
        }
    };

    /**
     * The order is to register 4105 with 4106 in WaitOverlay, pass the server's address to
     * handleInput, then send 4105 with account, session, server id and flags 16, 32 and 128.
     */
    final void connectServer() {
        if (selectSevID <= 0) {
            Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.tn));
        } else {
            int ii = dat.indexOf(selectSevID);
            WaitOverlay.addRequest((short) 4105, (short) 4106);
            String sevURL = dat.getAddresses()[ii];

            GameActivityController.getInstance().handleInput(sevURL);

            Packet info = Packet.create((short) 4105);
            LoginData bb = new LoginData();
            bb.setAccount(LoginData.current().getAccount());
            bb.setSession(LoginData.current().getSession());
            bb.setServerId(selectSevID);
            bb.addFlag(16);
            bb.addFlag(32);
            bb.addFlag(128);
            info.write(bb.getFlags());
            info.write(bb);
            GameActivityController.getInstance().getInputManager().send(info);

        }
    }

    /**
     * One 330 by 65 row: background, badge, status icon, server name and character summary.
     */
    static class ServItem extends Component {

        String sevName;
        int sevId;
        /**
         * The low 4 bits pick the status icon and a zero high nibble adds the _new badge; 0x02
         * draws the badge and icon 2, and 0x13 draws icon 3 only.
         */
        byte sevState;
        String player;
        /**
         * Shared by all rows and legends; null until initialize and again after release.
         */
        static Bitmap[] st_img = null;
        static Bitmap selBack = null;
        static Bitmap _new = null, norBack = null;

        /**
         * Each group is loaded only while its field is null, so repeated calls load nothing new;
         * norBack is loaded together with selBack.
         */
        static void initialize() {
            if (_new == null) {
                _new = ResManager.loadBitmap_ImgUi(497);
            }
            if (st_img == null) {
                st_img = new Bitmap[4];
                st_img[0] = ResManager.loadBitmap_ImgUi(500);
                st_img[1] = ResManager.loadBitmap_ImgUi(498);
                st_img[2] = ResManager.loadBitmap_ImgUi(499);
                st_img[3] = ResManager.loadBitmap_ImgUi(501);
            }
            if (selBack == null) {
                selBack = ResManager.loadBitmap_ImgUi(495);
                norBack = ResManager.loadBitmap_ImgUi(496);
            }
        }

        /**
         * Frees images 495 to 501 and clears the fields, so the next initialize reloads them.
         */
        static void release() {
            ResManager.freeUiImg(495);
            ResManager.freeUiImg(496);
            ResManager.freeUiImg(497);
            ResManager.freeUiImg(498);
            ResManager.freeUiImg(499);
            ResManager.freeUiImg(500);
            ResManager.freeUiImg(501);
            st_img = null;
            selBack = null;
            _new = null;
            norBack = null;
        }

        ServItem() {
            setSize(330, 65);
            setMargin(3);
        }

        /**
         * The background follows focus, the status icon sits 10 px from the right edge, the name
         * ends 5 px left of centre and the character text starts 10 px right of it.
         */
        @Override
        protected void onPaint(Canvas g) {
            Rect r = renderArea();
            if (hadFocus()) {
                if (selBack != null) {
                    g.drawBitmap(selBack, null, r, null);
                }
            } else {
                if (norBack != null) {
                    g.drawBitmap(norBack, null, r, null);
                }
            }
            if ((_new != null) && (sevState >> 4) == 0) {
                g.drawBitmap(_new, r.left, r.top, null);
            }
            if (st_img != null) {
                Bitmap img = st_img[sevState & 0x0F];
                if (img != null) {
                    // Shift binds looser than minus, so this halves the height difference; a 65 px
                    // row and 40 px icon give a 12 px offset.
                    g.drawBitmap(img, r.right - img.getWidth() - 10, r.top + (r.height() - img.getHeight() >> 1), null);
                }
            }

            int x = r.centerX(), y = r.centerY();
            TextDrawer.drawOutlinedText(g, sevName, x - 5, y,
                    HAlign.Right, VAlign.Center, 0xFF000000, 0xFFFFFFFF, 24);
            // 角色信息
            TextDrawer.drawOutlinedText(g, player, x + 10, y,
                    HAlign.Left, VAlign.Center, 0xFF000000, 0xFFFF8A00, 20);
        }
    }

    /**
     * Legend row that pairs each status icon with its label string, left to right.
     */
    private static class StateDesc extends Component {

        @Override
        protected void onPaint(Canvas g) {
            Rect r = renderArea();
            int padding = 5;
            int x = r.left;
            int y = r.centerY();
            if (ServItem.st_img != null) {
                Paint ptd = new Paint(Paint.ANTI_ALIAS_FLAG);
                ptd.setColor(0xFFFFFFFF);
                ptd.setTextSize(24);
                Paint.FontMetricsInt f = ptd.getFontMetricsInt();
                // Baseline offset that centres text on y; top -23 and bottom 6 give (29 >> 1) - 6
                // = 8.
                int off = (f.bottom - f.top >> 1) - f.bottom;
                Bitmap img = null;
                // Uses the four labels to index the four loaded icons; a null icon skips both the
                // icon and its label.
                for (int i = 0; i < ST_LOW_STRING.length; i++) {
                    img = ServItem.st_img[i];
                    if (img != null) {
                        g.drawBitmap(img, x, y - (img.getHeight() >> 1), null);
                        x = x + img.getWidth() + padding;
                        g.drawText(ST_LOW_STRING[i], x, y + off, ptd);
                        x += (ptd.measureText(ST_LOW_STRING[i]) + 10);
                    }
                }
            }
        }
    }

    /**
     * Built when the class loads, so the controller instance must exist by then.
     */
    public static final String[] ST_LOW_STRING = {
            GameActivityController.getInstance().getString2(R.string.to),
            GameActivityController.getInstance().getString2(R.string.tp),
            GameActivityController.getInstance().getString2(R.string.tq),
            GameActivityController.getInstance().getString2(R.string.tr)
    };

    /**
     * Loads the shared row images; call before the list is shown.
     */
    public void initialize() {
        ServItem.initialize();
    }

    /**
     * Frees the shared row images, which affects every ServItem.
     */
    public void release() {
        ServItem.release();
    }

    /**
     * Adds rows until there are as many as servers and hides the rest; 8 existing rows and 5
     * servers leave rows 5 to 7 hidden.
     */
    public void setData(ServerListData o) {
        if (dat != o) {
            dat = o;
            String[] sevname = dat.getNames();
            int[] sevid = dat.getIds();
            byte[] sevstate = dat.getStates();
            byte[] sevplayerClass = dat.getPlayerClasses();
            short[] sevplayerCount = dat.getPlayerCounts();
            int len = sevname.length;
            ServItem item;
            while (sevPane.originalChildren().size() < len) {
                item = new ServItem();
                item.setFocusable(true);
                sevPane.addItem(item);
                item.setOnTouchClickAction(enterClickSev);
            }
            for (int ii = 0; ii < sevPane.originalChildren().size(); ii++) {
                item = (ServItem) sevPane.getChild(ii);
                if (ii >= len) {
                    item.setVisible(false);
                    continue;
                } else {
                    item.setVisible(true);
                }
                item.sevName = sevname[ii];
                item.sevId = sevid[ii];
                item.sevState = sevstate[ii];
                // Shows profession name, count and a suffix string only when the server has
                // characters; otherwise the text is empty.
                if (sevplayerCount[ii] > 0) {
                    item.player = ActorInfo.getProfessionName(sevplayerClass[ii])
                            + sevplayerCount[ii]
                            + GameActivityController.getInstance().getString2(R.string.gv);
                } else {
                    item.player = "";
                }
            }

            if (dat.getNotice() != null) {
                notice.setText(dat.getNotice());
            }
            // The enter button is hidden when the last server's name equals string tm.
            String prevSev = dat.getServerName(LoginData.current().getLastServerId());
            prevLoad.setText(GameActivityController.getInstance().getString2(R.string.tl)
                    + prevSev);
            enterBtn.setVisible(!prevSev.equals(GameActivityController.getInstance().getString2(R.string.tm)));

        }
    }

    public ServerListData getData() {
        return dat;
    }

    public int getSelectServerID() {
        return selectSevID;
    }

    public void setEnterCreateRoleAction(ClickAction enterCreateRole) {
        this.enterCreateRole = enterCreateRole;
    }

    public void setReturnAction(ClickAction enterMain) {
        returnBtn.setOnTouchClickAction(enterMain);
    }

    /**
     * Lays out the notice at the top, a bottom bar with the return button, enter button and
     * last-server label, the status legend and the scrolling server pane.
     */
    public ServerListPane() {
        super();
        setAlign(HAlign.Center, VAlign.Center);
        setSize(700, 420);
        setPadding(5);
        setLayoutManager(DockLayouts.dockFill);
        setSkin(XmlSkin.load(R.drawable.fo));
        notice = new TextLabel("", 0xFFFFFFFF, 24);
        notice.setStroke(true);
        notice.setStrokeColor(0xFFAC4A02);
        notice.setAlign(HAlign.Left, VAlign.Top);
        addChild(notice);
        // 上次所在服务器、返回 进入
        Panel pnl = new Panel();
        pnl.setFillParentWidth(true);
        pnl.setHeight(50);
        pnl.setAlign(HAlign.Center, VAlign.Bottom);
        pnl.setLayoutManager(DockLayouts.dockHorizontal);
        returnBtn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.tj),
                0xFFFFFFFF, 20);
        returnBtn.setPadding(15, 4);
        returnBtn.setMargin(6, 0);
        returnBtn.setAlign(HAlign.Right, VAlign.Center);
        pnl.addChild(returnBtn);
        enterBtn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.tk),
                0xFFFFFFFF, 20);
        enterBtn.setPadding(15, 4);
        enterBtn.setMargin(6, 0);
        enterBtn.setAlign(HAlign.Right, VAlign.Center);
        enterBtn.setOnTouchClickAction(enterPrevLoadSev);
        pnl.addChild(enterBtn);
        prevLoad = new TextLabel("", 0xFFFFFFFF, 24);
        prevLoad.setStroke(true);
        prevLoad.setMargin(6, 0);
        prevLoad.setStrokeColor(0xFF0079D7);
        prevLoad.setAlign(HAlign.Right, VAlign.Center);
        pnl.addChild(prevLoad);
        addChild(pnl);

        Component sevstatedesc = new StateDesc();
        sevstatedesc.setHeight(32);
        sevstatedesc.setAlign(HAlign.Left, VAlign.Bottom);
        sevstatedesc.setMargin(15, 0);
        addChild(sevstatedesc);

        sevPane = new ScrollContainer();
        sevPane.setWidth(675);
        sevPane.setFocusScope(true);
        sevPane.setAlign(HAlign.Center, VAlign.Top);
        sevPane.setLayoutManager(LayoutStrategies.flowRow);
        addChild(sevPane);
        // Reply 4106 to connectServer's request runs enterServer.
        setOnNetRcvAction((short) 4106,
                enterServer);
    }

}
