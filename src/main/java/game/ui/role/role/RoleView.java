/*
 * Shows a dialog listing an account's heroes, with one tab for each ActorInfo. Each tab body is a
 * RolePane with the hero's name, an experience bar, six equipment slots, attributes and function
 * buttons. The `instance` singleton shares the local AccountActor from AccountActorDelegate and
 * refreshes on dock event 8191. `otherRoleView` is given an AccountActor holding only an id; when
 * opened it requests packet 8249, and the 8256 reply arrives through setAccountActor. refresh
 * rebuilds tab heads and panes from actor.getActors(). getOut confirms removal of a hero, and
 * getOutAction then sends packet 8280 for the selected tab.
 */
package game.ui.role.role;

import android.graphics.Color;
import android.graphics.Rect;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import core.state.FunctionStates;
import model.item.ItemGrid;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.ui.widget.Dialogs;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;

import app.event.dock.DockEvent;

import game.action.func.FuncAction;
import game.data.delegate.AccountActorDelegate;
import game.ui.bag.RoleBag;
import game.ui.content.AnimContent;
import game.ui.content.ItemContent;
import game.ui.skin.ProgressInsideSkin;
import game.ui.skin.XmlResManager;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

/**
 * 角色模块
 */
public final class RoleView extends LinkedDialog {
    /**
     * Views another player's account. Its actor is replaced each time showOtherRoleView is called.
     */
    public final static RoleView otherRoleView = new RoleView();
    /**
     * Views the local player's account. initialize, onOpened and refresh tell the two singletons
     * apart by comparing `this` with this field.
     */
    public final static RoleView instance = new RoleView();

    /**
     * Created on first use by showRoleProperty and reused afterwards.
     */
    RolePropertyView roleProView = null; //角色基本信息

    /**
     * Loaded in initialize and shared by every equipment slot. Each RolePane reads it in its
     * constructor, so panes must be built after initialize runs.
     */
    private Widget equipGridSkin = null;

    /**
     * Account whose heroes are shown. While it is null, refresh does nothing.
     */
    AccountActor actor = null;

    /**
     * Created in initialize. getSelectRole and getSelectRoleIndex treat null as "no selection
     * yet".
     */
    TabView roleTabView = null; // 角色切换选项卡

    /* 打开其他角色界面。 */
    public static void showOtherRoleView(int accountId) {
        // The new actor carries only the id until the 8256 reply replaces it through
        // setAccountActor. If the dialog is already active, refresh runs at once against this bare
        // actor.
        AccountActor actor = new AccountActor();
        actor.setId(accountId);
        otherRoleView.actor = actor;
        if (otherRoleView.isActive()) {
            otherRoleView.refresh();
        }
        otherRoleView.open();
    }

    /**
     * Bound only for the local view, to dock event 8191. It re-reads the shared account actor,
     * which is the same object the delegate returns.
     */
    private ClickAction rcvUpdatePacketAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            refresh();
        }
    };

    /* 切换角色 */
    private final ClickAction onRoleSelectChanged = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            // Runs whenever a tab is selected. The property view is refreshed if it exists. The
            // train and medicinal views are refreshed only while they are active.
            if (roleTabView != null) {
                if (roleProView != null)
                    roleProView.refresh();
                if (TrainView.instance.isActive()) {
                    TrainView.instance.refresh();
                }
                if (MedicinalView.instance.isActive()) {
                    MedicinalView.instance.refresh();
                }
            }
        }
    };

    /**
     * Attached to each pane's character image on touch down, so touching the hero opens the
     * property view. The event is consumed only when one is passed in.
     */
    private ClickAction showRoleProView = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            showRoleProperty();
            if (event != null)
                event.consume();
        }
    };

    /**
     * Private, so the two static fields are the only instances. Both start centred at 280 by 400.
     */
    private RoleView() {
        setAlign(HAlign.Center, VAlign.Center);
        setSize(280, 400);
    }

    private ClickAction getoutClickAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            // The removal confirmation appears only while function 32 is open. The event is
            // consumed either way, so this action needs a non-null event, unlike the other actions
            // here.
            if (FunctionStates.instance.isOpen((short) 32)) {
                getOut();
            }
            event.consume();
        }
    };

    /**
     * Runs after the confirmation is accepted. The tab index is read now rather than when the
     * dialog opened, so if the selection changed meanwhile, the currently selected hero is sent.
     */
    private ClickAction getOutAction = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            int index = roleTabView.getSelectedIndex();
            Packet packet = Packet.create((short) 8280);
            ActorInfo info = actor.getActors()[index];
            // The flags are cleared before flag 1 is set and the info is written, so the packet
            // carries only this operation.
            info.reset();
            info.addFlag(1);
            packet.write(info);
            GameActivityController.getInstance().getInputManager().send(packet);
            if (event != null)
                event.consume();
        }
    };

    /* 角色下阵 */
    public final void getOut() {
        // The confirmation text is a resource string, the hero's name and a second resource
        // string. Accepting runs getOutAction; cancelling runs nothing.
        int index = roleTabView.getSelectedIndex();
        Dialogs.showConfirm(GameActivityController.getInstance()
                .getString2(R.string.sS)
                + actor.getActors()[index].getName()
                + GameActivityController.getInstance().getString2(R.string.sT),
                getOutAction, null);
    }

    /**
     * Before initialize this returns null. Afterwards it indexes actor.getActors() by the selected
     * tab, which requires both actor and its array to be set.
     */
    public final ActorInfo getSelectRole() {
        return roleTabView == null ? null : actor.getActors()[roleTabView
                .getSelectedIndex()];
    }

    /**
     * Returns -1 before initialize has created the tab view.
     */
    public final int getSelectRoleIndex() {
        return roleTabView == null ? -1 : roleTabView.getSelectedIndex();
    }

    @Override
    protected final void initialize() {
        // The skin is loaded only once, even if initialize runs again.
        if (equipGridSkin == null)
            equipGridSkin = XmlSkin.load(R.drawable.cj, R.drawable.cl);

        // 角色选择布局
        roleTabView = new TabView();
        roleTabView.setSkin(new TabView.TabPainter());
        roleTabView.setPosition((byte) 3);
        roleTabView.setBarSize(1 * 70);
        roleTabView.setHeight(320);
        roleTabView.setFillParentWidth(true);
        // Tab changes go through onRoleSelectChanged so that dependent views stay in step.
        roleTabView.setSelectListener(onRoleSelectChanged);
        addClientItem(roleTabView);

        // The local view shares the delegate's AccountActor object, so changes to it appear at the
        // next refresh. The other view instead listens for packet 8256 and gets a new AccountActor
        // for each reply.
        if (this == RoleView.instance) {
            actor = AccountActorDelegate.instance.mAccountActor();
            if (isActive()) {
                refresh();
            }
            bindAction(DockEvent.toKey((short) 8191),
                    rcvUpdatePacketAction);
        } else {
            setOnNetRcvAction((short) 8256,
                    new ClickAction() {
                        @Override
                        public void execute(BaseEvent event) {
                            Packet packet = ((NetEvent) event).packet;
                            AccountActor actor = new AccountActor();
                            packet.read(actor);
                            // A reply is accepted when no actor is set or when its id matches the
                            // requested one. For example, after switching from account 7 to 12, a
                            // late reply for 7 is dropped.
                            if (RoleView.this.actor == null
                                    || RoleView.this.actor.getId() == actor
                                    .getId())
                                RoleView.this.setAccountActor(actor);
                            event.consume();
                        }
                    });
        }

        // RoleBag may be open beside this dialog. MedicinalView and TrainView are registered as
        // views that follow it.
        addCoexistView(RoleBag.instance);

        addFollowView(MedicinalView.instance);
        addFollowView(TrainView.instance);
    }

    @Override
    public final void onOpened() {
        // Only the other view fetches data on open. It asks for the actor id set by
        // showOtherRoleView with flag 1, so that id must be set before open.
        if (this != RoleView.instance) {
            Packet packet = Packet.create((short) 8249);
            ActorInfo info = new ActorInfo();
            info.setAccountId(actor.getId());
            info.addFlag(1);
            packet.write(info);
            GameActivityController.getInstance().getInputManager().send(packet);
        }
    }

    @Override
    protected final void refresh() {
        // With a null actor nothing changes. With a null hero array the tabs are hidden and a
        // waiting title shows.
        if (this.actor != null) {
            ActorInfo[] heroItem = actor.getActors();
            if (heroItem == null) { // 等待
                roleTabView.setVisible(false);
                setTitle(GameActivityController.getInstance().getString2(
                        R.string.sP)
                        + "....");
            } else {
                roleTabView.setVisible(true);
                // The title is the first hero's name. When extra count is above zero, the count
                // follows between two resource strings; with a count of 2 this gives name, space,
                // sQ, 2, sR.
                StringBuffer title = new StringBuffer();
                title.append(heroItem[0].getName());
                if (actor.getExtraCount() > 0) {
                    title.append(' ');
                    title.append(GameActivityController.getInstance()
                            .getString2(R.string.sQ));
                    title.append(actor.getExtraCount());
                    title.append(GameActivityController.getInstance()
                            .getString2(R.string.sR));
                }
                setTitle(title.toString());

                // Tabs are only ever added, never removed. Tabs past the hero count are hidden
                // instead; for example, 3 existing tabs and 2 heroes leaves tab 2 hidden.
                while (roleTabView.getTabCount() < heroItem.length) {
                    roleTabView.addTab(new Component(), new RolePane());
                }
                for (int i = 0; i < roleTabView.getTabCount(); i++) {
                    Component tab = roleTabView.getHead(i);
                    Component pane = roleTabView.getBody(i);
                    if (i < heroItem.length) {
                        // A new label replaces the head content on every refresh, so renamed
                        // heroes update.
                        app.widget.text.TextLabel label = new app.widget.text.TextLabel(heroItem[i].getName());
                        label.setVAlign(VAlign.Center);
                        label.setHAlign(HAlign.Center);
                        tab.setContent(label);
                        tab.setHeight(36);
                        ((RolePane) pane).setRole(heroItem[i],
                                this == RoleView.instance);
                        // Buttons are built only when this view shows the delegate's own actor
                        // object, so panes in the other view never get buttons.
                        if (this.actor == AccountActorDelegate.instance
                                .mAccountActor()) {
                            ((RolePane) pane).refreshButton(i == 0, heroItem[i]);
                        }
                        tab.setVisible(true);
                    } else {
                        tab.setVisible(false);
                    }

                }
                // Keeps the selection within range after heroes shrink. For example, index 2 with
                // two heroes moves to index 1.
                if (roleTabView.getSelectedIndex() >= heroItem.length) {
                    roleTabView.selectTab(heroItem.length - 1);
                }
            }
        }
    }

    /**
     * Replaces the actor, but redraws only while the dialog is active. Otherwise the next refresh
     * picks it up.
     */
    public final void setAccountActor(AccountActor actor) {
        this.actor = actor;
        if (isActive()) {
            refresh();
        }
    }

    /**
     * One tab body, stacked as status area, property grid and button row. It uses the outer view's
     * equipGridSkin, showRoleProView, getoutClickAction and actor.
     */
    class RolePane extends Panel {
        Panel roleContainer = null;
        Panel proContainer = null;
        Panel buttonContainer = null; // 模式按钮

        TextLabel roleName = null; // 角色名字
        /**
         * Honor text, filled only when the hero belongs to the displayed account.
         */
        TextLabel credit = null;
        Component exp = null; // 经验
        ProgressInsideSkin expSkin = null;
        TextLabel expInfo = null;

        Component show = null; // 角色形象
        /**
         * Six slots indexed the same way as role.getEquips().
         */
        Component[] equips = null; // 装备格

        TextLabel maxHp = null; // 最大生命
        TextLabel professional = null; // 角色职业
        RichTextView skill = null; // 角色技能

        TextLabel basePro1 = null;
        TextLabel basePro2 = null;
        TextLabel basePro3 = null;
        TextLabel power = null; // 战斗力

        TextButton trainButton = null;
        TextButton medicinalButton = null;
        TextButton skillButton = null;

        TextButton getOutButton = null; // 角色下阵按钮
        /**
         * Unlike the other buttons, this one is placed in roleContainer, aligned right over the
         * status area.
         */
        TextButton smritiButton = null; // 角色忆弱按钮

        RolePane() {
            // Stacks roleContainer, proContainer and buttonContainer top to bottom in the order
            // they are added.
            setLayoutManager(LayoutStrategies.stackColumn);
            setFocusScope(true);
            setPadding(2);
            // 创建角色状态栏
            roleContainer = new Panel();
            roleContainer.setHeight(220);
            roleContainer.setFillParentWidth(true);
            // 人物名字
            roleName = new TextLabel();
            roleName.setTextColor(Color.WHITE);
            roleName.setClipToContent(true);
            roleContainer.addChild(roleName);
            credit = new TextLabel();
            credit.setTextColor(0xff00ccff);
            credit.setMargin(0, 20);
            credit.setClipToContent(true);
            roleContainer.addChild(credit);
            // 经验条
            exp = new Component();
            exp.setFillParentWidth(true);
            exp.setVAlign(VAlign.Bottom);
            exp.setHeight(20);
            expSkin = new ProgressInsideSkin();
            expSkin.setSkin(XmlResManager.load(R.drawable.fK));
            exp.setSkin(expSkin);
            exp.setContent(XmlSkin.load(R.drawable.fL));
            roleContainer.addChild(exp);
            // 经验数字
            expInfo = new TextLabel();
            expInfo.setFillParentWidth(true);
            expInfo.setClipToContentHeight(true);
            expInfo.setTextColor(Color.WHITE);
            expInfo.setTextSize(12);
            expInfo.setVAlign(VAlign.Bottom);
            expInfo.setMargin(0, 0, 0, 1);
            expInfo.setContentHAlign(HAlign.Center);
            roleContainer.addChild(expInfo);
            // 角色形象
            show = new Component();
            show.setSize(117, 155);
            show.setHAlign(HAlign.Center);
            show.setVAlign(VAlign.Center);
            show.setOnTouchDownAction(showRoleProView);
            roleContainer.addChild(show);

            // 装备
            equips = new Component[6];
            for (int i = 0; i < equips.length; i++) {
                equips[i] = new Component();
                equips[i].setPadding(4);
                equips[i].setSize(46, 46);
                equips[i].setFocusable(true);
                equips[i].setSkin(equipGridSkin);
                // The second margin value steps by 48 (46 size plus 2 gap), giving 50, 98 and 146
                // for slots 0 to 2. Slots 3 to 5 repeat those values on the right.
                if (i < 3) {// 前三个居左
                    equips[i].setMargin(5, 50 + i * (46 + 2));
                } else { // 后三个
                    equips[i].setHAlign(HAlign.Right);
                    equips[i].setMargin(5, 50 + (i - 3) * (46 + 2));
                }
                roleContainer.addChild(equips[i]);
            }
            addComponent(roleContainer);

            /* 默认属性栏 */
            proContainer = new Panel();
            proContainer.setHeight(90);
            proContainer.setMargin(0, 10, 0, 0);
            proContainer.setFillParentWidth(true);
            proContainer.setLayoutManager(LayoutStrategies.flowRow);
            // 最大生命
            maxHp = new TextLabel();
            // In the flow row, the 60 and 40 values pair up in add order: maxHp with basePro1,
            // professional with basePro2, skill with basePro3. power then takes the full width.
            maxHp.setFillParent(60, 0);
            maxHp.setClipToContentHeight(true);
            maxHp.setTextColor(0xfffff600);
            proContainer.addChild(maxHp);
            // 基本属性1
            basePro1 = new TextLabel();
            basePro1.setFillParent(40, 0);
            basePro1.setClipToContentHeight(true);
            basePro1.setTextColor(0xfffff600);
            proContainer.addChild(basePro1);
            // 角色职业
            professional = new TextLabel();
            professional.setFillParent(60, 0);
            professional.setClipToContentHeight(true);
            professional.setTextColor(0xfffff600);
            proContainer.addChild(professional);
            // 基本属性2
            basePro2 = new TextLabel();
            basePro2.setFillParent(40, 0);
            basePro2.setClipToContentHeight(true);
            basePro2.setTextColor(0xfffff600);
            proContainer.addChild(basePro2);
            // 人物技能
            skill = new RichTextView();
            skill.setFillParent(60, 0);
            skill.setClipToContentHeight(true);
            skill.setTextColor(0xffff31cc);
            proContainer.addChild(skill);
            // 基本属性3
            basePro3 = new TextLabel();
            basePro3.setFillParent(40, 0);
            basePro3.setClipToContentHeight(true);
            basePro3.setTextColor(0xfffff600);
            proContainer.addChild(basePro3);
            // 战斗力
            power = new TextLabel();
            power.setFillParentWidth(true);
            power.setClipToContentHeight(true);
            power.setTextColor(0xff00ccff);
            proContainer.addChild(power);
            addComponent(proContainer);

            // 创建/刷新交互按钮
            buttonContainer = new Panel();
            buttonContainer.setHeight(30);
            buttonContainer.setFillParentWidth(true);
            buttonContainer.setLayoutManager(LayoutStrategies.centerRow);
            addComponent(buttonContainer);
        }

        // 刷新按钮
        void refreshButton(boolean isFirst, ActorInfo actorInfo) {
            if (isFirst) { // 当前主角
                if (!buttonContainer.hadChild()) {
                    skillButton = new TextButton(
                            GameActivityController.getInstance().getString2(
                                    R.string.pm));
                    skillButton.setSize(60, 30);
                    skillButton.setOnTouchClickAction(new FuncAction(
                            skillButton, (short) 5, null));
                    buttonContainer.addChild(skillButton);

                    trainButton = new TextButton(
                            GameActivityController.getInstance().getString2(
                                    R.string.oE));
                    trainButton.setSize(60, 30);
                    trainButton.setOnTouchClickAction(new FuncAction(
                            trainButton, (short) 29, null));
                    buttonContainer.addChild(trainButton);
                    medicinalButton = new TextButton(
                            GameActivityController.getInstance().getString2(
                                    R.string.oG));
                    medicinalButton.setSize(60, 30);
                    medicinalButton.setOnTouchClickAction(new FuncAction(
                            medicinalButton, (short) 30, null));
                    buttonContainer.addChild(medicinalButton);

                }

                // Visibility follows the same function ids 5, 29 and 30 that the FuncActions open.
                // A closed function hides its button without removing it.
                if (FunctionStates.instance.isOpen((short) 5)) {
                    skillButton.setVisible(true);
                } else {
                    skillButton.setVisible(false);
                }
                if (FunctionStates.instance.isOpen((short) 29)) {
                    trainButton.setVisible(true);
                } else {
                    trainButton.setVisible(false);
                }
                if (FunctionStates.instance.isOpen((short) 30)) {
                    medicinalButton.setVisible(true);
                } else {
                    medicinalButton.setVisible(false);
                }
            } else {// 付属英雄
                // Other heroes get removal, train and medicinal buttons, plus the smriti button
                // placed in roleContainer.
                if (!buttonContainer.hadChild()) {
                    getOutButton = new TextButton(
                            GameActivityController.getInstance().getString2(
                                    R.string.oI));
                    getOutButton.setSize(60, 30);
                    getOutButton.setOnTouchClickAction(getoutClickAction);
                    buttonContainer.addChild(getOutButton);

                    trainButton = new TextButton(
                            GameActivityController.getInstance().getString2(
                                    R.string.oE));
                    trainButton.setSize(60, 30);
                    trainButton.setOnTouchClickAction(new FuncAction(
                            trainButton, (short) 29, null));
                    buttonContainer.addChild(trainButton);

                    medicinalButton = new TextButton(
                            GameActivityController.getInstance().getString2(
                                    R.string.oG));
                    medicinalButton.setSize(60, 30);
                    medicinalButton.setOnTouchClickAction(new FuncAction(
                            medicinalButton, (short) 30, null));
                    buttonContainer.addChild(medicinalButton);

                    smritiButton = new TextButton(
                            GameActivityController.getInstance().getString2(
                                    R.string.oJ));
                    smritiButton.setSize(70, 30);
                    smritiButton.setMargin(0, 5, 5, 0);
                    smritiButton.setHAlign(HAlign.Right);
                    roleContainer.addChild(smritiButton);

                }

                // The removal button's visibility follows function 32, the same check
                // getoutClickAction repeats on click.
                if (FunctionStates.instance.isOpen((short) 32)) {
                    getOutButton.setVisible(true);
                } else {
                    getOutButton.setVisible(false);
                }
                if (FunctionStates.instance.isOpen((short) 29)) {
                    trainButton.setVisible(true);
                } else {
                    trainButton.setVisible(false);
                }
                if (FunctionStates.instance.isOpen((short) 30)) {
                    medicinalButton.setVisible(true);
                } else {
                    medicinalButton.setVisible(false);
                }

                // Shown only when function 33 is open and the hero can be recalled. The click
                // action is rebuilt on each refresh and always passes RoleView.instance.
                if (FunctionStates.instance.isOpen((short) 33)) {
                    if (actorInfo.canRecall()) {
                        smritiButton.setVisible(true);
                        smritiButton
                                .setOnTouchClickAction(new FuncAction(
                                        smritiButton, (short) 33,
                                        RoleView.instance));
                    } else {
                        smritiButton.setVisible(false);
                    }
                } else {
                    smritiButton.setVisible(false);
                }
            }
        }

        /**
         * The profession title comes from the cn or tw table by name index. Any other touch mode
         * leaves it empty.
         */
        void setRole(final ActorInfo role, boolean isOwn) {
            String title = "";
            switch (UiRoot.getInstance().getTouchMode()) {
                case cn:
                    title = ActorInfo.cnTitles[role.getNameIndex()];
                    break;
                case tw:
                    title = ActorInfo.twTitles[role.getNameIndex()];
                    break;
                default:
                    break;
            }
            // Level is cast to int before joining, so the name is followed by a whole number and a
            // resource suffix.
            roleName.setText(role.getName() + "  " + (int) role.getLevel()
                    + GameActivityController.getInstance().getString2(
                    R.string.gv));

            // Panes are reused, so honor and power are cleared when the hero's account id differs
            // from the displayed actor's id. Otherwise stale values from an earlier hero would
            // remain.
            if (role.getAccountId() == RoleView.this.actor.getId()) {
                credit.setText(GameActivityController.getInstance().getString2(
                        R.string.eK)
                        + ":" + RoleView.this.actor.getHonor());
                power.setText(GameActivityController.getInstance().getString2(
                        R.string.qX)
                        + ":" + RoleView.this.actor.getFightPower());
            } else {
                credit.setText("");
                power.setText("");
            }

            // The maximum is set before the current value so the bar is scaled for the new range.
            expSkin.setMaxCount(role.getMaxExp());
            expSkin.setCurCount(role.getExp());
            expInfo.setText(GameActivityController.getInstance().getString2(
                    R.string.gj)
                    + ":" + role.getExp() + "/" + role.getMaxExp());
            show.setContent(new AnimContent(role.getAnimId(), 0));

            // grids must hold at least six entries. Each slot shows its item and opens a tip whose
            // behaviour depends on isOwn.
            ItemGrid[] grids = role.getEquips();
            for (int i = 0; i < equips.length; i++) {
                equips[i].setContent(new ItemContent(grids[i]));
                equips[i].setOnTouchClickAction(new RoleItemTip.ShowAction(
                        equips[i], isOwn));
            }
            maxHp.setText(GameActivityController.getInstance().getString2(
                    R.string.sU)
                    + ":" + role.getMaxHp());
            professional
                    .setText(GameActivityController.getInstance().getString2(
                            R.string.sV)
                            + ":" + title);
            skill.setText("@{u}"
                    + GameActivityController.getInstance().getString2(
                    R.string.sW) + ":" + role.getSkillValue());
            skill.setOnTouchClickAction(new ClickAction() {
                @Override
                public void execute(BaseEvent event) {
                    // The label's area is read at click time, so the tip opens 5 left of its right
                    // edge, level with its top.
                    Rect rect = skill.clientArea();
                    Tip.Instance().show(
                            new SkillDescContent(role.getDescription()),
                            rect.right - 5, rect.top);
                    Tip.Instance().setPadding(5, 5, 5, 5);
                    event.consume();
                }
            });
            // Each shown attribute is base plus add. For example, base 50 plus add 12 shows 62.
            basePro1.setText(GameActivityController.getInstance().getString2(
                    R.string.sl)
                    + ":"
                    + (role.getBaseA() + role.getAddA()));
            basePro2.setText(GameActivityController.getInstance().getString2(
                    R.string.sm)
                    + ":"
                    + (role.getBaseB() + role.getAddB()));
            basePro3.setText(GameActivityController.getInstance().getString2(
                    R.string.sn)
                    + ":"
                    + (role.getBaseC() + role.getAddC()));

        }
    }

    /* 显示角色属性 */
    public final void showRoleProperty() {
        // The property view is created and registered as a follow view only once. Later calls
        // return early while it is active, otherwise they reopen it.
        if (roleProView == null) {
            roleProView = new RolePropertyView(this);
            addFollowView(roleProView);
        } else {
            if (roleProView.isActive())
                return;
        }
        roleProView.open();
    }
}
