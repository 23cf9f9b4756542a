/*
 * Runs the full-screen modal transition around a duel in two timed phases. startBattle arms the
 * opening phase: a filled vertical strip widens from the centre while the battle view is built and
 * attached, and the banner, status text and player panels then appear. resetBattle arms the
 * closing phase: the whole area is filled, the scene around the duel is restored according to
 * phase and currentView, and the window closes. One timer, lowered by 200 on each DuelDrawer
 * update, drives both phases. ShowLeftInfo and ShowRightInfo open an InfoPanel tip with either
 * player's stats.
 */
package com.game.duel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import model.actor.ActorInfo;
import model.item.EquipItem;
import model.map.MapData;
import data.battle.BattleRecord;

import app.core.net.Packet;

import game.battle.NewBattle;
import game.map.Camera;
import game.res.ResManager;
import game.scene.Scene;
import game.ui.bloodBattle.BloodBattleView;
import game.ui.boss.BossViewWnd;
import game.ui.campFight.CampFightView;
import game.ui.crossServerFight.CrossServerFightView;
import game.ui.crossServerFight.FreeCompView;
import game.ui.crossServerFight.GuessView;
import game.ui.function.FunctionNotice;
import game.ui.guild.match.GuildMatchView;
import game.ui.map.MapInitView;
import game.ui.map.MapRewardScreen;
import game.ui.master.MasterView;
import game.ui.scene.GameRoles;
import game.ui.scene.GameScene;
import game.ui.skin.XmlSkin;
import game.ui.system.MusicPlayer;
import game.ui.tip.Tip;

/**
 * Only one instance exists, the one the static block builds through the private constructor.
 */
public final class DuelWindow extends Window {
    /**
     * Chooses what the closing phase restores at its midpoint: 0 puts the player actor and camera
     * back, 1 reopens currentView, and other values restore nothing there.
     */
    public static byte phase;
    /**
     * Shared countdown for both phases, lowered by 200 per update. startBattle sets 3000 and
     * resetBattle sets 2000, and the equality tests against 2000 and 1000 rely on the value
     * staying a multiple of 200.
     */
    private short timer;
    /**
     * Set by startBattle and cleared when the closing phase ends; InfoPanel.showFor reads it, so
     * it must be non-null whenever a panel can be clicked.
     */
    private BattleRecord battleData;
    /**
     * View hidden when the opening strip reaches its midpoint and shown again during phase 1 of
     * the closing run.
     */
    public static Window currentView;
    private Component banner;
    private TextLabel statusText;
    Panel leftPanel;
    private Component leftIcon;
    private TextLabel leftName;
    private TextLabel leftLevel;
    Panel rightPanel;
    private Component rightIcon;
    private TextLabel rightName;
    private TextLabel rightLevel;
    /**
     * Width of the opening strip: it starts at 40 and grows by 100 per update, so it is 540 at the
     * midpoint and 1540 when the timer reaches zero.
     */
    private int barWidth;
    private String message;
    public static DuelWindow instance;
    public static Paint paint;
    /**
     * True during the closing phase; update checks it before barShowing, so a resetBattle call
     * overrides an unfinished opening strip.
     */
    private boolean battleRunning;
    /**
     * True from startBattle until the opening countdown reaches zero.
     */
    private boolean barShowing;
    /**
     * Remembers whether both actors were given, so the panels are shown again at the end of the
     * opening phase only in that case.
     */
    private boolean hasPair;
    /**
     * Consumed at the end of the closing phase only when side is 1; on any other side it stays
     * set.
     */
    public static boolean loseMessagePending;
    /**
     * Copied back into GameScene.type_scene by resetBattle when NewBattle.isDefrent is set.
     */
    public static byte savedScene;
    /**
     * Created on the first click by ShowLeftInfo or ShowRightInfo, then reused for both sides.
     */
    InfoPanel infoPanel;
    /**
     * Compared only with 1 here: that value enables the position resets in phase 0 and the lose
     * message at the end.
     */
    public byte side;

    public final BattleRecord getBattleData() {
        return this.battleData;
    }

    /**
     * resetBattle later sets the banner skin back to null.
     */
    public final void setBannerImage(int imageId) {
        BitmapWidget bannerSkin = new BitmapWidget(ResManager.loadBitmap_ImgUi(imageId));
        bannerSkin.setTileMode((byte) -1);
        this.banner.setSkin(bannerSkin);
    }

    /**
     * Arms the opening phase: a timer of 3000 and a width of 40 give fifteen widening updates,
     * with the battle view attached after five. The panels are filled only when both actors are
     * non-null.
     */
    public final void startBattle(BattleRecord record) {
        this.battleData = record;
        this.timer = 3000;
        this.barShowing = true;
        this.battleRunning = false;
        this.barWidth = 40;
        if (record.getLeftActor() != null && record.getRightActor() != null) {
            this.updatePlayers(true, record.getLeftActor(), record.getRightActor());
        } else {
            this.updatePlayers(false, (ActorInfo) null, (ActorInfo) null);
        }

    }

    public final void setMessage(String text) {
        this.message = text;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * A null text becomes a single space, the same placeholder every label in this window starts
     * with.
     */
    public final void setStatusText(String text) {
        if (text != null) {
            this.statusText.setText(text);
        } else {
            this.statusText.setText(" ");
        }

    }

    /**
     * Arms the closing phase: a timer of 2000 with battleRunning on gives ten updates, with the
     * midpoint restore at 1000 and the close at 0. First it sends packet 24581 and detaches the
     * battle view.
     */
    public final void resetBattle() {
        // With isDefrent set, the battle scene is destroyed and the scene type kept in savedScene
        // is restored.
        if (NewBattle.isDefrent) {
            GameScene.instance.destroy(NewBattle.isDefrent);
            GameScene.type_scene = savedScene;
        }

        Packet packet = Packet.create((short) 24581);
        GameActivityController.getInstance().getInputManager().send(packet);
        this.setContent(null);
        this.timer = 2000;
        this.battleRunning = true;
        this.banner.setSkin(null);
        this.leftPanel.setVisible(false);
        // Click actions are cleared so that no info tip can be opened once battleData is nulled at
        // the end of the phase.
        this.leftPanel.setOnTouchClickAction(null);
        this.rightPanel.setVisible(false);
        this.rightPanel.setOnTouchClickAction(null);
        this.statusText.setVisible(false);
        // Closes any tip still open, including an InfoPanel opened from a player panel.
        if (Tip.Instance().isActive()) {
            Tip.Instance().close();
        }

    }

    /**
     * Hides the overlay so the next opening strip starts without it; instance is this same object,
     * because only one is ever created.
     */
    @Override
    public final void onClosed() {
        super.onClosed();
        this.banner.setVisible(false);
        this.leftPanel.setVisible(false);
        this.rightPanel.setVisible(false);
        instance.statusText.setText(" ");
        this.statusText.setVisible(false);
    }

    /**
     * Sizes the window to MainHud, makes it modal, and builds the banner, status text and two
     * mirrored player panels, all hidden until an opening strip finishes. It uses paint, which the
     * static block creates before calling this constructor.
     */
    private DuelWindow() {
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.FILL);
        this.setSize(MainHud.instance.width(), MainHud.instance.height());
        this.setModal(true);
        this.setSkin(new DuelWindow.DuelDrawer());
        this.banner = new Component();
        this.banner.setClipToContent(true);
        this.banner.setMargin(0, 25, 0, 0);
        this.banner.setHAlign(HAlign.Center);
        this.addComponent(this.banner);
        this.banner.setVisible(false);
        this.statusText = new TextLabel(" ", -256, 20);
        this.statusText.setClipToContent(true);
        this.statusText.setHAlign(HAlign.Center);
        this.statusText.setStrokeColor(-16777216);
        this.statusText.setMargin(0, 70, 0, 0);
        this.addComponent(this.statusText);
        this.statusText.setVisible(false);
        this.leftPanel = new Panel();
        this.leftPanel.setSize(187, 65);
        this.leftPanel.setSkin(XmlSkin.load(R.drawable.eh));
        this.leftPanel.setMargin(5, 25, 0, 0);
        this.addComponent(this.leftPanel);
        this.leftPanel.setVisible(false);
        this.leftIcon = new Component();
        this.leftIcon.setSize(56, 56);
        this.leftIcon.setMargin(4, 6, 0, 0);
        // One BitmapWidget skin is shared by both icon components.
        BitmapWidget iconSkin = new BitmapWidget(ResManager.loadBitmap_ImgUi(1));
        this.leftIcon.setSkin(iconSkin);
        this.leftPanel.addChild(this.leftIcon);
        this.leftName = new TextLabel(" ", EquipItem.QUALITY_COLORS[4], 20);
        this.leftName.setClipToContent(true);
        this.leftName.setStroke(true);
        this.leftName.setStrokeColor(-16777216);
        this.leftName.setMargin(65, 6, 0, 0);
        this.leftPanel.addChild(this.leftName);
        this.leftLevel = new TextLabel(" ", EquipItem.QUALITY_COLORS[4], 20);
        this.leftLevel.setClipToContent(true);
        this.leftLevel.setStroke(true);
        this.leftLevel.setStrokeColor(-16777216);
        // The level row is placed 10 below the height of the name row.
        this.leftLevel.setMargin(65, this.leftName.height() + 10, 0, 0);
        this.leftPanel.addChild(this.leftLevel);
        this.rightPanel = new Panel();
        this.rightPanel.setSize(187, 65);
        this.rightPanel.setSkin(XmlSkin.load(R.drawable.eh));
        // The right panel mirrors the left one: right-aligned, with the margin of 5 on the other
        // side.
        this.rightPanel.setHAlign(HAlign.Right);
        this.rightPanel.setMargin(0, 25, 5, 0);
        this.addComponent(this.rightPanel);
        this.rightPanel.setVisible(false);
        this.rightIcon = new Component();
        this.rightIcon.setSize(56, 56);
        this.rightIcon.setHAlign(HAlign.Right);
        this.rightIcon.setMargin(0, 6, 4, 0);
        this.rightIcon.setSkin(iconSkin);
        this.rightPanel.addChild(this.rightIcon);
        this.rightName = new TextLabel(" ", EquipItem.QUALITY_COLORS[2], 20);
        this.rightName.setClipToContent(true);
        this.rightName.setHAlign(HAlign.Right);
        this.rightName.setStroke(true);
        this.rightName.setStrokeColor(-16777216);
        this.rightName.setMargin(0, 6, 65, 0);
        this.rightPanel.addChild(this.rightName);
        this.rightLevel = new TextLabel(" ", EquipItem.QUALITY_COLORS[2], 20);
        this.rightLevel.setClipToContent(true);
        this.rightLevel.setHAlign(HAlign.Right);
        this.rightLevel.setStroke(true);
        this.rightLevel.setStrokeColor(-16777216);
        this.rightLevel.setMargin(0, this.leftName.height() + 10, 65, 0);
        this.rightPanel.addChild(this.rightLevel);
    }

    /**
     * Stores showPlayers in hasPair. When both actors are present it fills each panel with a head
     * icon, a name and a level line, the level line being string aQ, then the level, then string
     * aR. The panels become visible here already; in every other case both are hidden.
     */
    private void updatePlayers(boolean showPlayers, ActorInfo left, ActorInfo right) {
        this.hasPair = showPlayers;
        if (showPlayers) {
            if (left != null && right != null) {
                this.leftPanel.setVisible(true);
                this.rightPanel.setVisible(true);
                BitmapWidget headSkin = new BitmapWidget(ResManager.loadBitmap_IconHead(left.getId()));
                headSkin.setTileMode((byte) -1);
                this.leftIcon.setContent(headSkin);
                this.leftName.setText(left.getName());
                this.leftLevel.setText(GameActivityController.getInstance().getString2(R.string.aQ) + left.getLevel()
                        + GameActivityController.getInstance().getString2(R.string.aR));
                // Each panel's click opens the info tip for its own side.
                this.leftPanel.setOnTouchClickAction(new ShowLeftInfo(this));
                headSkin = new BitmapWidget(ResManager.loadBitmap_IconHead(right.getId()));
                headSkin.setTileMode((byte) -1);
                this.rightIcon.setContent(headSkin);
                this.rightName.setText(right.getName());
                this.rightLevel.setText(GameActivityController.getInstance().getString2(R.string.aQ) + right.getLevel()
                        + GameActivityController.getInstance().getString2(R.string.aR));
                this.rightPanel.setOnTouchClickAction(new ShowRightInfo(this));
            } else {
                this.leftPanel.setVisible(false);
                this.rightPanel.setVisible(false);
            }
        } else {
            this.leftPanel.setVisible(false);
            this.rightPanel.setVisible(false);
        }

    }

    static {
        // paint must exist before the instance is built, because the constructor sets its colour
        // and style; creating the instance first would throw a NullPointerException. Paint(1) sets
        // the anti-alias flag.
        paint = new Paint(1);
        phase = 0;
        savedScene = 0;
        instance = new DuelWindow();
    }

    /**
     * Tip panel listing one actor's stats in seven stacked rows; the click actions build it lazily
     * and both sides share it.
     */
    final class InfoPanel extends Panel
    {
        TextLabel nameText;
        TextLabel levelText;
        TextLabel timeText;
        TextLabel titleText;
        TextLabel attackText;
        TextLabel defenseText;
        TextLabel scoreText;

        /**
         * Picks the actor by comparing the panel with leftPanel, so any other panel counts as the
         * right one. For the right side the x anchor is moved left by this panel's width: a centre
         * of 600 and a width of 240 give 360. battleData must be non-null.
         */
        final void showFor(Panel panel) {
            Rect rect = panel.clientArea();
            ActorInfo actor;
            int centerX;
            if (panel == DuelWindow.this.leftPanel) {
                actor = DuelWindow.this.battleData.getLeftActor();
                centerX = rect.centerX();
            } else {
                actor = DuelWindow.this.battleData.getRightActor();
                centerX = rect.centerX() - this.width();
            }

            this.nameText.setText(actor.getName());
            this.levelText.setText(GameActivityController.getInstance().getString2(R.string.aQ) + actor.getLevel()
                    + GameActivityController.getInstance().getString2(R.string.aR));
            // The duration is cast to int before ActorInfo.formatTime formats it.
            this.timeText.setText(GameActivityController.getInstance().getString2(R.string.aS) + ActorInfo.formatTime((int) actor.getDuration()));
            this.titleText.setText(GameActivityController.getInstance().getString2(R.string.aT) + actor.getTitle());
            // Attack and defence show base plus bonus, so 120 and 30 give 150; the inner
            // parentheses make it a numeric sum rather than string concatenation.
            this.attackText.setText(GameActivityController
                    .getInstance().getString2(R.string.aU)
                    + (actor.getAttack() + actor.getAttackBonus()));
            this.defenseText.setText(GameActivityController
                    .getInstance().getString2(R.string.aV)
                    + (actor.getDefense() + actor.getDefenseBonus()));
            String scoreLabel = GameActivityController.getInstance().getString2(R.string.aL);
            short scoreBonus = actor.getScoreBonus();
            // The score likewise adds scoreBonus to the base score before it is appended.
            this.scoreText.setText(scoreLabel + (actor.getBaseScore() + scoreBonus));
            Tip.Instance().show(this, centerX, rect.centerY());
        }

        /**
         * Fixed width 240, padding 10 and a column stack layout, with every row starting as a
         * single space. The final height adds 20, which is twice the padding, so rows 24 high give
         * 188.
         */
        InfoPanel() {
            this.setSkin(XmlSkin.load(R.drawable.eh));
            this.setWidth(240);
            this.setPadding(10);
            this.setLayoutManager(LayoutStrategies.stackColumn);
            this.nameText = new TextLabel(" ", -1, 20);
            this.nameText.setClipToContent(true);
            this.addChild(this.nameText);
            this.levelText = new TextLabel(" ", -1, 20);
            this.levelText.setClipToContent(true);
            this.addChild(this.levelText);
            this.timeText = new TextLabel(" ", -1, 20);
            this.timeText.setClipToContent(true);
            this.addChild(this.timeText);
            this.titleText = new TextLabel(" ", -1, 20);
            this.titleText.setClipToContent(true);
            this.addChild(this.titleText);
            this.attackText = new TextLabel(" ", -1, 20);
            this.attackText.setClipToContent(true);
            this.addChild(this.attackText);
            this.defenseText = new TextLabel(" ", -1, 20);
            this.defenseText.setClipToContent(true);
            this.addChild(this.defenseText);
            this.scoreText = new TextLabel(" ", -1, 20);
            this.scoreText.setClipToContent(true);
            this.addChild(this.scoreText);
            // seven rows of equal height plus the padding
            this.setHeight(this.nameText.height() * 7 + 20);
        }
    }

    /**
     * Window skin whose update drives both timed phases and whose onDraw paints the strip or the
     * full fill; it reads and writes the outer window's fields directly.
     */
    private final class DuelDrawer extends Widget
    {
        @Override
        public final void update() {
            // Closing phase: ten updates from 2000, restoring the scene at 1000 and closing the
            // window at 0.
            if (DuelWindow.this.battleRunning) {
                // the timer counts down by 200 per update
                if (DuelWindow.this.timer > 0) {
                    DuelWindow.this.timer -= 200;
                }

                // The equality test works only because stepping down from 2000 by 200 lands
                // exactly on 1000.
                if (DuelWindow.this.timer == 1000) {
                    switch (DuelWindow.phase) {
                        case 0:
                            // The player's battle actor decides how the player is put back;
                            // without one, only a side-1 player with the boss window open is moved
                            // back to the actor data position.
                            if (Scene.getIns().myActor.battleActor != null) {
                                // For a type-4 actor, a side-1 player whose battle actor is not in
                                // state 1 is reset to state 0 and moved to the actor data
                                // position; otherwise rmvBoss is called.
                                if (Scene.getIns().myActor.battleActor.getActorData().getType() == 4) {
                                    if (Scene.getIns().myActor.battleActor.getState() != 1 && DuelWindow.this.side == 1) {
                                        Scene.getIns().myActor.battleActor.setState((byte) 0);
                                        Scene.getIns().myActor.setX(Scene.getIns().myActor.getActorData().getX());
                                        Scene.getIns().myActor.setY(Scene.getIns().myActor.getActorData().getY());
                                        Scene.getIns().myActor.setBornX(Scene.getIns().myActor.getActorData().getX());
                                        Scene.getIns().myActor.bornY = Scene.getIns().myActor.getActorData().getY();
                                    } else {
                                        GameRoles.instance.rmvBoss();
                                    }
                                } else if (DuelWindow.this.side == 1) {
                                    // Other types on side 1 place x a third of the screen width
                                    // left of the battle actor's bornX: a width of 1280 gives 426
                                    // by integer division, so a bornX of 2000 gives 1574, which
                                    // also becomes the new bornX.
                                    Scene.getIns().myActor.battleActor.setState((byte) 0);
                                    Scene.getIns()
                                            .myActor
                                            .setX(Scene.getIns().myActor.battleActor.bornX - GameActivityController.getInstance().getWidth() / 3);
                                    Scene.getIns().myActor.battleActor.setY(Scene.getIns().myActor.battleActor.bornY);
                                    Scene.getIns().myActor.setBornX(Scene.getIns().myActor.getX());
                                } else {
                                    // Any other side sets the battle actor to state 1 and calls
                                    // setStopPos.
                                    Scene.getIns().myActor.battleActor.setState((byte) 1);
                                    GameRoles.instance.setStopPos();
                                }
                            } else if (DuelWindow.this.side == 1 && BossViewWnd.instance.isActive()) {
                                Scene.getIns().myActor.setX(Scene.getIns().myActor.getActorData().getX());
                                Scene.getIns().myActor.setY(Scene.getIns().myActor.getActorData().getY());
                                Scene.getIns().myActor.setBornX(Scene.getIns().myActor.getActorData().getX());
                                Scene.getIns().myActor.bornY = Scene.getIns().myActor.getActorData().getY();
                            }

                            // The link is cleared and the camera recentred on the born position,
                            // which the branches above may have just updated.
                            Scene.getIns().myActor.battleActor = null;
                            Camera.instance.setTo(Scene.getIns().myActor.bornX, Scene.getIns().myActor.bornY);
                            MainHud.instance.refreshMode();
                            MainHud.instance.setVisible(true);
                            break;
                        case 1:
                            // Phase 1 restores the view that was hidden when the opening strip
                            // reached its midpoint.
                            if (DuelWindow.currentView != null) {
                                if (DuelWindow.currentView == MasterView.instance) {
                                    // While MasterView battles are queued, the next one starts at
                                    // once. The status text reads aN, battle_size, aO,
                                    // battle_index and aP, so size 3 and index 1 appear between
                                    // those strings. The head of the queue is then removed and the
                                    // index advanced.
                                    if (MasterView.battleList.size() > 0) {
                                        BattleRecord nextBattle = (BattleRecord) MasterView.battleList.get(0);
                                        DuelWindow.instance.setBannerImage(514);
                                        DuelWindow.instance.setStatusText(GameActivityController.getInstance().getString2(R.string.aN)
                                                + (int) MasterView.battle_size
                                                + GameActivityController.getInstance().getString2(R.string.aO)
                                                + (int) MasterView.battle_index
                                                + GameActivityController.getInstance().getString2(R.string.aP));
                                        MainHud.instance.enterScene(nextBattle);
                                        MasterView.battleList.remove(0);
                                        MasterView.battle_index++;
                                        // Returning here skips the rest of this update, including
                                        // super.update() and the isDefrent camera move, and leaves
                                        // the window open with the timer at 1000 and both phases
                                        // off.
                                        DuelWindow.this.battleRunning = false;
                                        return;
                                    }

                                    // When the queue is empty, the counters are reset, the HUD is
                                    // shown and MasterView is reset before it is made visible
                                    // again below.
                                    MasterView.battle_index = 0;
                                    MasterView.battle_size = 0;
                                    MainHud.instance.refreshMode();
                                    MainHud.instance.setVisible(true);
                                    MasterView.instance.reset();
                                }

                                // Views in the chain below get extra handling; a view that matches
                                // none of them is only made visible.
                                DuelWindow.currentView.setVisible(true);
                                if (DuelWindow.currentView == CampFightView.instance) {
                                    if (CampFightView.fightOver) {
                                        CampFightView.instance.close();
                                        CampFightView.fightOver = false;
                                    }
                                } else if (DuelWindow.currentView == GuildMatchView.instance) {
                                    MainHud.instance.refreshMode();
                                    MainHud.instance.setVisible(true);
                                } else if (DuelWindow.currentView == BloodBattleView.instance) {
                                    MainHud.instance.refreshMode();
                                    MainHud.instance.setVisible(true);
                                } else if (DuelWindow.currentView == FreeCompView.instance) {
                                    MainHud.instance.refreshMode();
                                    MainHud.instance.setVisible(true);
                                    FreeCompView.instance.open(true);
                                } else if (DuelWindow.currentView == GuessView.instance) {
                                    MainHud.instance.refreshMode();
                                    MainHud.instance.setVisible(true);
                                    // CrossServerFightView is reopened because the opening
                                    // midpoint closed it, if it was active, while GuessView was
                                    // the current view.
                                    CrossServerFightView.instance.open(true);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // With isDefrent set, this overrides the camera position that phase 0 has just
                    // set.
                    if (NewBattle.isDefrent) {
                        Camera.instance.setTo(NewBattle.screenX, NewBattle.screenY);
                    }
                } else if (DuelWindow.this.timer <= 0) {
                    // When the timer reaches zero, the scene state is reset and music starts,
                    // whatever the phase.
                    Scene.state = 0;
                    MusicPlayer.instance.play(R.drawable.eE, true);

                    switch (DuelWindow.phase) {
                        case 0:
                            // The reward screen opens only if a reward is flagged.
                            if (MapRewardScreen.hasReward) {
                                MapRewardScreen.instance.open(true);
                            }

                            // For type-1 battles once the boss war is over, the current map data
                            // is sent in packet 12304 and the map init view is opened; clearing
                            // the flag makes this run once.
                            if (DuelWindow.this.battleData.getType() == 1 && BossViewWnd.instance.isBossWarOver) {
                                MapData mapData = Scene.curMapData;
                                Packet packet = Packet.create((short) 12304);
                                // Only the map id and position are kept before the map data is
                                // written into the packet.
                                mapData.finish();
                                packet.write(mapData);
                                GameActivityController.getInstance().getInputManager().send(packet);
                                MapInitView.instance.initlized();
                                MapInitView.instance.refresh(0, 9, 0, 0);
                                MapInitView.instance.open();
                                BossViewWnd.instance.isBossWarOver = false;
                            }
                            break;
                        default:
                            break;
                    }

                    // The lose message is shown only for side 1; on other sides the flag stays set
                    // for a later battle.
                    if (DuelWindow.loseMessagePending && DuelWindow.this.side == 1) {
                        FunctionNotice.instance.createLoseBattleMessage();
                        DuelWindow.loseMessagePending = false;
                    }

                    // After the close, battleRunning is off, so later updates do nothing until
                    // startBattle or resetBattle runs again.
                    DuelWindow.instance.close();
                    DuelWindow.this.battleData = null;
                    DuelWindow.this.battleRunning = false;
                }
            } else if (DuelWindow.this.barShowing) {
                // the bar widens while the timer runs down
                if (DuelWindow.this.timer > 0) {
                    DuelWindow.this.timer -= 200;
                    DuelWindow.this.barWidth += 100;
                }

                // At the fifth update, as the timer goes from 3000 to 2000 and barWidth reaches
                // 540, the HUD and current view are hidden and the battle view is built from
                // battleData and set as content while the strip keeps widening.
                if (DuelWindow.this.timer == 2000) {
                    MainHud.instance.closeAll();
                    MainHud.instance.setVisible(false);
                    if (DuelWindow.currentView != null && DuelWindow.currentView.isActive()) {
                        DuelWindow.currentView.setVisible(false);
                        // GuessView's companion CrossServerFightView is closed with it; phase 1 of
                        // the closing run reopens it.
                        if (DuelWindow.currentView == GuessView.instance && CrossServerFightView.instance.isActive()) {
                            CrossServerFightView.instance.close();
                        }
                    }

                    NewBattle.getIns().initlized(DuelWindow.this.battleData);
                    DuelWindow.instance.setContent(NewBattle.getIns());
                } else if (DuelWindow.this.timer <= 0) {
                    DuelWindow.this.barShowing = false;
                    DuelWindow.this.banner.setVisible(true);
                    DuelWindow.this.statusText.setVisible(true);
                    if (DuelWindow.this.hasPair) {
                        DuelWindow.this.leftPanel.setVisible(true);
                        DuelWindow.this.rightPanel.setVisible(true);
                    }
                }
            }

            // Runs on every path except the MasterView early return.
            super.update();
        }

        @Override
        public final void onDraw(Canvas canvas, Component component) {
            // The closing phase fills the whole client area. The opening phase draws a centred
            // strip: a centre of 640 and a barWidth of 540 give left 370 and right 910, and the
            // starting width of 40 gives 20 on each side. With neither flag set, nothing is drawn.
            Rect rect = component.clientArea();
            if (DuelWindow.this.battleRunning) {
                canvas.drawRect(rect, DuelWindow.paint);
            } else if (DuelWindow.this.barShowing) {
                // a vertical bar centred horizontally, barWidth wide
                int left = rect.centerX() - DuelWindow.this.barWidth / 2;
                int centerX = rect.centerX();
                int right = DuelWindow.this.barWidth / 2 + centerX;
                canvas.drawRect(left, rect.top, right, rect.bottom, DuelWindow.paint);
            }

        }

        private DuelDrawer() {
        }
    }
}
