/*
 * Builds a singleton dialog with two screens: a list of fields to pick from and, once one is
 * chosen, a tabbed team lobby with one tab per difficulty. Button handlers and inner panels send
 * request packets through the input manager. The replies come back as network events, all routed
 * to netAction, which rebuilds lists and switches panes. State shared between handlers (fields,
 * selectField, myTeam, tab_select, isChange) decides what each click sends. Opening the dialog
 * resets it and asks for the field list; closing it leaves or dismisses the current team, cancels
 * the sync timer and clears that state.
 */
package game.ui.master;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.timer.TaskTimer;
import app.ui.ChoiceGroup;
import app.ui.widget.ColorTextView;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import model.actor.ActorInfo;
import data.battle.BattleRecord;
import data.campaign.FieldInfo;
import data.campaign.FieldsInfo;
import data.campaign.TeamChange;
import data.campaign.TeamChanges;
import data.campaign.TeamInfo;
import data.campaign.TeamsInfo;
import model.item.EquipItem;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;
import com.game.duel.LinkedDialog;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;

import app.event.dock.DockEvent;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.content.StrokeFocusContent;

import java.util.ArrayList;
import java.util.List;

public class MasterView extends LinkedDialog {
    /**
     * Button captions, looked up once when the class is initialized; index 0 and 1 go to the
     * first-screen buttons, 2 to the start-battle button and 4 to the dismiss button.
     */
    private final static String[] BUT_TITLE = {
            GameActivityController.getInstance().getString2(R.string.mz),
            GameActivityController.getInstance().getString2(R.string.mK),
            GameActivityController.getInstance().getString2(R.string.mQ),
            GameActivityController.getInstance().getString2(R.string.mR),
            GameActivityController.getInstance().getString2(R.string.mS)};

    /**
     * One caption per difficulty, in tab order; index i matches difficulty bit 1 << i, so entries
     * 0, 1 and 2 pair with bits 1, 2 and 4.
     */
    private final static String[] DIFFICULT = {
            GameActivityController.getInstance().getString2(R.string.mT),
            GameActivityController.getInstance().getString2(R.string.mU),
            GameActivityController.getInstance().getString2(R.string.mV)};

    /**
     * Prefixes for the two count labels; the maximum and the remaining count from FieldsInfo are
     * appended to them as text.
     */
    final static String[] RICH_LABELS = new String[]{
            GameActivityController.getInstance().getString2(R.string.mW),
            GameActivityController.getInstance().getString2(R.string.mp)};
    /**
     * ARGB colors for the difficulty labels inside each FieldPlan, indexed the same way as
     * DIFFICULT.
     */
    private final static int[] COL_DIFFICULT = new int[]{0xff22ac38, 0xffff00ff, 0xfffff200};
    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    public static MasterView instance = new MasterView();

    /**
     * 1-based position of the record being entered from battleList; set to 1 before the status
     * text is built and raised afterwards.
     */
    public static byte battle_index;
    /**
     * Number of queued battle records at the moment the 8363 reply arrived, kept as a byte for the
     * status text.
     */
    public static byte battle_size;
    /**
     * Raw list of BattleRecord objects shared through static access; the 8363 handler takes and
     * removes the head entry.
     */
    public static ArrayList battleList = new ArrayList();

    /**
     * Field list from the latest 8345 reply; the first-screen buttons do nothing while it is null,
     * and onClosed nulls it.
     */
    FieldsInfo fields;
    /**
     * Periodic team-list sync; created only by startSyncTimer and cancelled and nulled by reset
     * and onClosed.
     */
    private TaskTimer syncTimer;
    /**
     * Team list from the latest 8347 reply, used by initTabViewListTeam to fill the current tab.
     */
    TeamsInfo fieldsTeams;
    /**
     * Team the player is in, or null when in none; many handlers branch on this, and it must be
     * set before initTeamMember or getMyProfAtTeam are used.
     */
    TeamInfo myTeam;

    /**
     * Field whose teams are shown; its id and difficulty bits drive the select, sync, create and
     * auto-join requests and the tab visibility.
     */
    FieldInfo selectField;
    /**
     * FieldPlan that currently carries the yellow highlight stroke; FieldClickAction clears the
     * stroke on the old one before moving it.
     */
    FieldPlan tempSelectPlan;

    Panel cont_first;
    private Panel cont_first_right;

    RichTextView rich_field_desc;
    private TextButton[] but_first = new TextButton[2];

    FocusGroup list;
    Panel cont_second, cont_teamManager, cont_createTeam, cont_second_right, cont_joinTeam;
    TextButton but_dismissTeam, but_startBattle;
    private TextButton but_autoJoin, but_createTeam;

    private MemberPlan[] members = new MemberPlan[3];
    ChoiceGroup choice_autoStart;

    TabView tabs;
    ColorTextView[] rich_labels = new ColorTextView[2];
    private TextLabel[] tab_labels = new TextLabel[3];
    FocusGroup[] list_teams = new FocusGroup[3];
    /**
     * Index of the last tab the player picked while not in a team; resetTabView and a rejected tab
     * switch reselect it.
     */
    byte tab_select;
    /**
     * Set when the player switches tabs and cleared when the new team list (8347) arrives, so the
     * sync timer skips its request during the switch.
     */
    boolean isChange;

    /**
     * Bound to dock event 8352 in the constructor; shows a toast and consumes the event.
     */
    private final ClickAction operateAutoJoinErrorAction = new ClickAction() {
        public void execute(BaseEvent event) {
            GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mr));
            event.consume();
        }
    };
    private final ClickAction operateOutAction = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            event.consume();
        }
    };
    /**
     * Bound to dock event 8355; returns the right pane to the create and join controls and forgets
     * myTeam, like the 8358 and 8361 replies do.
     */
    private final ClickAction operateQuitAction = new ClickAction() {
        public void execute(BaseEvent event) {
            GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.ms));
            cont_teamManager.setVisible(false);
            cont_createTeam.setVisible(true);
            cont_joinTeam.setVisible(true);
            myTeam = null;
            event.consume();
        }
    };
    private final ClickAction operateQuitErrorAction = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            event.consume();
        }
    };

    private ClickAction createTeamAction = new ClickAction() {
        public void execute(BaseEvent event) {
            WaitOverlay.addRequest((short) 8348, (short) 8350);
            // Turns the selected tab into its difficulty bit, e.g. tab 2 gives 1 << 2 = 4; the
            // wait overlay is given 8348 with 8350, the code netAction handles as the player's own
            // team.
            byte tempDifficult = (byte) (1 << tabs.getSelectedIndex());
            sendReqCampaignCreateTeam(selectField.getId(), tempDifficult);
            event.consume();
        }
    };

    /**
     * Run by syncTimer every 3000 units; sends a team sync for the current field and tab bit, but
     * not while a tab switch is pending.
     */
    private ClickAction syncAction = new ClickAction() {
        @Override
        public void execute(BaseEvent event) {
            if (!isChange) {
                byte tempDifficult = (byte) (1 << tabs.getSelectedIndex());
                sendReqCampaignSycnTeams(selectField.getId(), tempDifficult);
            }
        }
    };

    /**
     * Single handler for all bound network replies; it reads the packet body into a fresh data
     * object chosen by the code, updates the view, and consumes the event in every case, including
     * unknown codes.
     */
    private ClickAction netAction = new ClickAction() {
        public void execute(BaseEvent event) {
            Packet p = ((NetEvent) event).packet;
            switch (p.getCode()) {
                case 8345: //副本列表
                    // The field list replaces the old one, and the left list is cleared before new
                    // FieldPlans are added, so repeated replies do not stack entries.
                    fields = new FieldsInfo();
                    p.read(fields);
                    FieldInfo[] _fieldPlans = fields.getFieldInfos();
                    list.clearChild();
                    if (_fieldPlans != null) {
                        for (int i = 0; i < _fieldPlans.length; i++) {
                            FieldPlan fPlan = new FieldPlan();
                            fPlan.setValue(_fieldPlans[i]);
                            list.addItem(fPlan);
                            // The first field is preselected: highlighted, its first description
                            // shown and stored as selectField, so the enter button works without a
                            // click.
                            if (i == 0) {
                                tempSelectPlan = fPlan;
                                tempSelectPlan.setContent(new StrokeContent(0, 0xffffff00, 3));
                                rich_field_desc.setText(fPlan.mfield.getDescriptions()[0]);
                                selectField = fPlan.mfield;
                            }
                        }
                    }
                    rich_labels[0].setText(RICH_LABELS[0] + fields.getMaxCount());
                    rich_labels[1].setText(RICH_LABELS[1] + fields.getRemainCount());
                    break;
                // A team-list reply moves to the second screen, rebuilds the tabs for the selected
                // field, shows the create and join panes, fills the current tab and starts the
                // sync timer.
                case 8347: {//队伍列表
                    fieldsTeams = new TeamsInfo();
                    p.read(fieldsTeams);
                    // Clearing isChange here lets the sync timer resume once the list for the
                    // newly chosen tab has arrived.
                    isChange = false;
                    cont_first.setVisible(false);
                    cont_second.setVisible(true);

                    // resetTabView clears every tab's list, so initTabViewListTeam after it starts
                    // from an empty list.
                    resetTabView();
                    cont_teamManager.setVisible(false);
                    cont_createTeam.setVisible(true);
                    cont_joinTeam.setVisible(true);
                    initTabViewListTeam();
                    // Only the first call creates a timer; later team lists reuse the running one.
                    startSyncTimer();
                    break;
                }
                // Reply with the player's own team: the right pane swaps to the team manager,
                // member slots are filled, and the controls depend on the player's role in that
                // team.
                case 8350: {//查询我的队伍
                    myTeam = new TeamInfo();
                    p.read(myTeam);
                    cont_createTeam.setVisible(false);
                    cont_teamManager.setVisible(true);
                    cont_joinTeam.setVisible(false);
                    // resetChoices unticks the auto-start option before the role decides whether
                    // it is shown.
                    choice_autoStart.resetChoices();
                    initTeamMember();
                    // getMyProfAtTeam reads the myTeam just parsed, so this must come after
                    // p.read(myTeam).
                    if (getMyProfAtTeam() == 1) {
                        GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mL));
                        setTeamMaster();
                    } else {
                        GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mM));
                        setTeamer();
                    }
                    break;
                }
                case 8351: {
                    TeamInfo tempTeam = new TeamInfo();
                    p.read(tempTeam);
                    // A partial team update; only the flagged parts (count, members) are applied
                    // by updateMyTeam.
                    updateMyTeam(tempTeam);
                    break;
                }
                case 8354:
                    TeamChanges teamChanges = new TeamChanges();
                    p.read(teamChanges);
                    TeamChange[] changes = teamChanges.getChanges();
                    // Changes are applied to the list of the tab selected now, and only for teams
                    // whose field and difficulty match it, as checked by
                    // isSampleFieldAndDifficult.
                    int tempSelectIndex = tabs.getSelectedIndex();
                    if (null != changes) {
                        for (int i = 0; i < changes.length; i++) {
                            TeamInfo teamInfos = changes[i].getTeam();
                            // Example: with tab 1 selected, a change for the same field with
                            // difficulty 2 is applied, while difficulty 1 or 4 is ignored.
                            if (isSampleFieldAndDifficult(teamInfos.getFieldId(), teamInfos.getDifficult())) {
                                switch (changes[i].getType()) {
                                    case 1://添加一个队伍
                                        list_teams[tempSelectIndex].addItem(new TeamPlan(teamInfos));
                                        break;
                                    case 2://移除一个队伍
                                        List listPlans = list_teams[tempSelectIndex].originalChildren();
                                        // Walks from the end so removing a plan does not shift the
                                        // positions still to visit; every plan with the same team
                                        // id is removed, not only the first.
                                        for (int j = listPlans.size() - 1; j >= 0; j--) {
                                            TeamPlan tPlan = (TeamPlan) listPlans.get(j);
                                            if (tPlan.mTeam.getTeamId() == teamInfos.getTeamId()) {
                                                list_teams[tempSelectIndex].rmvItem(tPlan);
                                            }
                                        }
                                        break;
                                    // A modification only rewrites the member count label of each
                                    // plan with the matching team id; the team name is not
                                    // refreshed.
                                    case 0://修改一个队伍
                                        List listPlans1 = list_teams[tempSelectIndex].originalChildren();
                                        int counts = listPlans1.size();
                                        for (int j = 0; j < counts; j++) {
                                            TeamPlan tPlan = (TeamPlan) listPlans1.get(j);
                                            if (tPlan.mTeam.getTeamId() == teamInfos.getTeamId()) {
                                                tPlan.change(teamInfos);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    break;
                // Count update: each count is applied only when its change flag is set, both to
                // the label and to the stored field list.
                case 8362:
                    FieldsInfo tempFields = new FieldsInfo();
                    p.read(tempFields);
                    if (tempFields.hasMaxChanged()) {
                        rich_labels[0].setText(RICH_LABELS[0] + tempFields.getMaxCount());
                        fields.setMaxCount(tempFields.getMaxCount());
                    }
                    if (tempFields.hasRemainChanged()) {
                        rich_labels[1].setText(RICH_LABELS[1] + (int) tempFields.getRemainCount());
                        fields.setRemainCount(tempFields.getRemainCount());
                    }
                    break;
                // Two codes share this branch and differ only in the toast; 8361 reaches netAction
                // through setOnNetRcvAction rather than bindAction.
                case 8361:
                case 8358: {//解散队伍
                    String tempStr = (p.getCode() == 8358) ? GameActivityController.getInstance().getString2(R.string.mN) : GameActivityController.getInstance().getString2(R.string.mO);
                    GameActivityController.showToast(tempStr);
                    myTeam = null;
                    cont_teamManager.setVisible(false);
                    cont_createTeam.setVisible(true);
                    cont_joinTeam.setVisible(true);
                    break;
                }
                case 8363: {
                    // Example: with three queued records, battle_size becomes 3, the status text
                    // shows position 1 of 3, the first record is entered and removed, and
                    // battle_index ends at 2.
                    int size = battleList.size();
                    battle_size = (byte) size;
                    if (size > 0) {
                        battle_index = 1;
                        BattleRecord battleRecord = (BattleRecord) battleList.get(0);
                        DuelWindow.instance.setBannerImage(514);
                        DuelWindow.instance.setStatusText(GameActivityController.getInstance().getString2(R.string.aN) + battle_size + GameActivityController.getInstance().getString2(R.string.aO)
                                + battle_index + GameActivityController.getInstance().getString2(R.string.aP));
                        MainHud.enterScene(battleRecord);
                        // The record is removed after enterScene gets it, so the list then holds
                        // only the records still to be entered.
                        battleList.remove(0);
                        battle_index++;
                    }
                    break;
                }
                default:
                    break;
            }
            event.consume();
        }
    };

    /**
     * Builds both screens, shows only the first, and wires the reply codes; the same number 8354
     * is bound once as a network key and once as a dock key, which are separate keys.
     */
    private MasterView() {
        setFillParent(90, 88);
        setAlign(HAlign.Center, VAlign.Center);
        setTitle(GameActivityController.getInstance().getString2(R.string.mq));
        initCont_first();
        initCont_second();
        cont_second.setVisible(false);
        // Every network code here goes to the same netAction, which switches on the packet code.
        bindAction(NetEvent.toKey((short) 8345), netAction);
        bindAction(NetEvent.toKey((short) 8347), netAction);
        bindAction(NetEvent.toKey((short) 8350), netAction);
        bindAction(NetEvent.toKey((short) 8351), netAction);
        bindAction(NetEvent.toKey((short) 8354), netAction);
        bindAction(NetEvent.toKey((short) 8358), netAction);          //解散队伍
        bindAction(NetEvent.toKey((short) 8363), netAction);
        bindAction(NetEvent.toKey((short) 8362), netAction);
        // Dock events go to their own small actions instead of netAction.
        bindAction(DockEvent.toKey((short) 8356), operateOutAction);
        bindAction(DockEvent.toKey((short) 8355), operateQuitAction);      //队员离开自己队伍操作
        bindAction(DockEvent.toKey((short) 8354), operateQuitErrorAction);
        bindAction(DockEvent.toKey((short) 8352), operateAutoJoinErrorAction);
        setOnNetRcvAction((short) 8361, netAction);
    }

    /**
     * Returns the role byte of the logged-in account in myTeam, found by matching account ids; -1
     * when there is no team or the account is not among the members. Role 1 is handled as the team
     * master and 0 as a plain member elsewhere in this class.
     */
    final byte getMyProfAtTeam() {
        if (myTeam != null) {
            final ActorInfo[] actors = myTeam.getMembers();
            for (int i = 0; i < actors.length; i++) {
                if (actors[i].getAccountId() == AccountActorDelegate.instance.mAccountActor().getId()) {
                    return actors[i].getRole();
                }
            }
        }
        return -1;
    }

    private void gotoTeamScreen() {
        cont_first.setVisible(false);
        cont_second.setVisible(true);
    }

    /**
     * Builds the field-selection screen: a scrolling list of FieldPlans on the left (43 percent
     * width) and, on the right (55 percent), the description, the two count labels and two
     * buttons.
     */
    private void initCont_first() {
        cont_first = new Panel();
        cont_first.setFillParent(true);
        cont_first.setPadding(5);
        addClientItem(cont_first);
        list = new FocusGroup();
        list.setFillParentHeight(true);
        list.setFillParentWidth(43);
        list.setHorizontalScrollable(false);
        list.setSkin(new StrokeContent(0xe3000000, 0xff5c482d));
        cont_first.addChild(list);
        cont_first_right = new Panel();
        cont_first_right.setFillParentHeight(true);
        cont_first_right.setFillParentWidth(55);
        cont_first_right.setHAlign(HAlign.Right);
        cont_first_right.setSkin(new StrokeContent(0xe3000000, 0xff5c482d));
        cont_first.addChild(cont_first_right);
        rich_field_desc = new RichTextView(GameActivityController.getInstance().getString2(R.string.mt), 0xffffffff, 20);
        rich_field_desc.setFillParentWidth(true);
        rich_field_desc.setClipToContentHeight(true);
        rich_field_desc.setMargin(10, 10, 0, 0);
        cont_first_right.addChild(rich_field_desc);
        Panel cont_rich = new Panel();
        cont_rich.setFillParentWidth(true);
        cont_rich.setLayoutManager(LayoutStrategies.stackColumn);
        cont_rich.setMargin(10, 0, 0, 50);
        cont_rich.setVAlign(VAlign.Bottom);
        cont_first_right.addChild(cont_rich);
        for (int i = 0; i < rich_labels.length; i++) {
            rich_labels[i] = new ColorTextView(RICH_LABELS[i], 0xff00ff00, 20);
            rich_labels[i].setClipToContent(true);
            cont_rich.addChild(rich_labels[i]);
        }
        // The column holds the two count labels stacked, so its height is twice the height of one
        // label.
        cont_rich.setHeight(rich_labels[0].height() * 2);

        for (int i = 0; i < but_first.length; i++) {
            but_first[i] = new TextButton(BUT_TITLE[i]);
            but_first[i].setSize(100, 32);
        }
        but_first[0].setAlign(HAlign.Left, VAlign.Bottom);
        but_first[0].setMargin(20, 0, 0, 10);
        // Buy-count button: sends 8365 only while the remaining count is above zero, otherwise
        // shows a toast; nothing is sent before the field list has arrived.
        but_first[0].setOnTouchClickAction(new ClickAction() {
            public void execute(BaseEvent event) {
                if (fields != null) {
                    // A remaining count of zero or below blocks the request here.
                    if (fields.getRemainCount() > 0) {
                        final Packet packet = Packet.create((short) 8365);
                        GameActivityController.getInstance().getInputManager().send(packet);
                    } else {
                        GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mu));
                    }
                }
                event.consume();
            }
        });
        but_first[1].setAlign(HAlign.Right, VAlign.Bottom);
        but_first[1].setMargin(0, 0, 20, 10);
        // Enter button: checks in order that a plan is highlighted, it has a field, the maximum
        // count is above zero and the field is unlocked, showing a different toast for each
        // failure; a plan with no field fails silently.
        but_first[1].setOnTouchClickAction(new ClickAction() {
            public void execute(BaseEvent event) {
                if (fields != null) {
                    FieldPlan selectPlan = tempSelectPlan;
                    if (selectPlan != null) {
                        if (selectPlan.mfield != null) {
                            if (fields.getMaxCount() > 0) {
                                if (selectPlan.mfield.isUnlocked()) {
                                    WaitOverlay.addRequest((short) 8346, (short) 8347);
                                    // Asks for the first difficulty (bit 1, tab 0); the 8347 reply
                                    // then opens the team screen.
                                    sendReqCampaignSelectField(selectPlan.mfield.getId(), (byte) 1);
                                    // selectField is set when the request is sent, before the
                                    // reply arrives, because the 8347 handler reads its difficulty
                                    // bits in resetTabView.
                                    selectField = selectPlan.mfield;
                                } else {
                                    GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mv));
                                }
                            } else {
                                GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mw));
                            }
                        }
                    } else {
                        GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mx));
                    }
                }
                event.consume();
            }

        });
        cont_first_right.addChild(but_first[0]);
        cont_first_right.addChild(but_first[1]);
    }

    private void initCont_second() {
        cont_second = new Panel();
        cont_second.setFillParent(true);
        cont_second.setPadding(5);
        addClientItem(cont_second);
        Panel cont = new Panel();
        cont.setFillParentHeight(true);
        cont.setFillParentWidth(57);
        cont_second.addChild(cont);
        tabs = new TabView();
        tabs.setFillParent(100, 90);
        tabs.setPosition((byte) 0);
        tabs.setBarSize(36);
        cont.addChild(tabs);
        // While the player has no team, a tab switch asks for the team list of that difficulty and
        // marks isChange; inside a team the switch is refused with a role-specific toast.
        tabs.setSelectListener(new ClickAction() {    //点击不同的标签页触发(只有不在队伍中时才切换)
            public void execute(BaseEvent event) {
                if (myTeam == null) {
                    isChange = true;
                    tab_select = (byte) tabs.getSelectedIndex();
                    if (selectField != null) {
                        byte tempDifficult = (byte) (1 << tab_select);
                        WaitOverlay.addRequest((short) 8346, (short) 8347);
                        sendReqCampaignSelectField(selectField.getId(), tempDifficult);
                    }
                } else {
                    if (getMyProfAtTeam() == 1) {
                        GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.my));
                    } else {
                        GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mA));
                    }
                    // Reselecting tab_select undoes the switch the TabView already made.
                    tabs.selectTab(tab_select);
                }
            }
        });

        cont_joinTeam = new Panel();
        cont_joinTeam.setFillParentWidth(true);
        cont_joinTeam.setHeight(40);
        cont_joinTeam.setVAlign(VAlign.Bottom);
        cont_joinTeam.setPadding(10);
        cont.addChild(cont_joinTeam);
        but_autoJoin = new TextButton("自动入队");
        but_autoJoin.setSize(100, 32);
        but_autoJoin.setHAlign(HAlign.Right);
        but_autoJoin.setOnTouchClickAction(new ClickAction() {
            public void execute(BaseEvent event) {
                // Sends the selected tab's difficulty bit with the selected field id; on failure
                // the dock event 8352 reaches operateAutoJoinErrorAction.
                byte tempDifficult = (byte) (1 << tabs.getSelectedIndex());
                sendReqCampaignAutoJoin(selectField.getId(), tempDifficult);
                event.consume();
            }
        });            //自动入队
        cont_joinTeam.addChild(but_autoJoin);
        TextLabel lab_joinHint = new TextLabel(GameActivityController.getInstance().getString2(R.string.mB), 0xffffff00, 20);
        lab_joinHint.setClipToContent(true);
        lab_joinHint.setHAlign(HAlign.Right);
        lab_joinHint.setMargin(0, 0, 110, 0);
        cont_joinTeam.addChild(lab_joinHint);
        // One tab per difficulty, each pairing a caption label with its own team list, so
        // list_teams[i] always belongs to tab i.
        for (int i = 0; i < DIFFICULT.length; i++) {
            tab_labels[i] = new TextLabel(DIFFICULT[i], 0xffffffff, 20);
            tab_labels[i].setFillParentHeight(true);
            tab_labels[i].setContentHAlign(HAlign.Center);
            BitmapWidget skin_bw = new BitmapWidget(ResManager.loadBitmap_ImgUi(172), ResManager.loadBitmap_ImgUi(169));
            skin_bw.setTileMode((byte) 0);
            tab_labels[i].setSkin(skin_bw);
            tab_labels[i].setWidth(110);
            list_teams[i] = new FocusGroup();
            list_teams[i].setFillParent(true);
            list_teams[i].setHorizontalScrollable(false);
            list_teams[i].setSkin(new StrokeContent(0xe3000000, 0xff5c482d));
            list_teams[i].setFocusScope(true);
            // The tab label is what resetTabView hides for difficulties the field does not offer.
            tabs.addTab(tab_labels[i], list_teams[i]);
        }
        cont_second_right = new Panel();
        cont_second_right.setFillParent(42, 100);
        cont_second_right.setHAlign(HAlign.Right);
        cont_second_right.setPadding(5);
        cont_second_right.setSkin(new StrokeContent(0xe3000000, 0xff5c482d));
        cont_second.addChild(cont_second_right);
        initCreateTeam();
        cont_second_right.addChild(cont_createTeam);
        initTeamManager();
        cont_second_right.addChild(cont_teamManager);
    }

    private void initCreateTeam() {
        cont_createTeam = new Panel();
        cont_createTeam.setFillParent(true);
        cont_createTeam.setLayoutManager(DockLayouts.dockVertical);
        cont_createTeam.setPadding(10);
        TextLabel tempLab = new TextLabel(GameActivityController.getInstance().getString2(R.string.mC), 0xffffffff, 20);
        tempLab.setClipToContent(true);
        cont_createTeam.addChild(tempLab);
        RichTextView tempRLab = new RichTextView(GameActivityController.getInstance().getString2(R.string.mD), 0xffea9a00, 20);
        tempRLab.setFillParentWidth(true);
        tempRLab.setClipToContentHeight(true);
        tempRLab.setMargin(0, 10, 0, 0);
        cont_createTeam.addChild(tempRLab);
        but_createTeam = new TextButton(GameActivityController.getInstance().getString2(R.string.mC));
        but_createTeam.setSize(120, 36);
        but_createTeam.setHAlign(HAlign.Center);
        but_createTeam.setMargin(0, 10, 0, 0);
        but_createTeam.setOnTouchClickAction(createTeamAction);
        cont_createTeam.addChild(but_createTeam);
    }

    /**
     * Appends one TeamPlan per team from fieldsTeams to the list of the tab selected now; an empty
     * or null team array leaves the list as it is.
     */
    final void initTabViewListTeam() {
        TeamInfo[] teams = fieldsTeams.getTeams();
        if (teams != null) {
            for (int j = 0; j < teams.length; j++) {
                TeamPlan tPlan = new TeamPlan(teams[j]);
                list_teams[tabs.getSelectedIndex()].addItem(tPlan);
            }
        }
    }

    /**
     * Builds the in-team pane: three member slots stacked, then a row with the auto-start option
     * and the start and dismiss buttons; their visibility is set later by setTeamMaster or
     * setTeamer.
     */
    private void initTeamManager() {
        cont_teamManager = new Panel();
        cont_teamManager.setFillParent(true);
        cont_teamManager.setLayoutManager(DockLayouts.dockFill);
        for (int i = 0; i < members.length; i++) {
            members[i] = new MemberPlan();
            if (i > 0) members[i].setMargin(0, 5, 0, 0);
            cont_teamManager.addChild(members[i]);
        }
        Panel cont = new Panel();
        cont.setFillParentWidth(true);
        cont_teamManager.addChild(cont);
        // One option only, so getSelected is empty when unticked and non-empty when ticked.
        choice_autoStart = new ChoiceGroup((byte) 1, LayoutStrategies.stackRow);
        choice_autoStart.setFillParentWidth(true);
        choice_autoStart.setHeight(50);
        choice_autoStart.setAlign(HAlign.Left, VAlign.Bottom);
        choice_autoStart.setMargin(0, 0, 0, 37);
        choice_autoStart.addOption(GameActivityController.getInstance().getString2(R.string.mE), 0xffffffff, 20);
        // Each toggle sends a request right away: 8366 when the option is unticked, 8360 when it
        // is ticked.
        choice_autoStart.setOnChange(new ClickAction() {    //自动开始
            public void execute(BaseEvent event) {
                byte[] bytes = choice_autoStart.getSelected();
                if (null == bytes || bytes.length <= 0) {
                    Packet p = Packet.create((short) 8366);
                    GameActivityController.getInstance().getInputManager().send(p);
                } else {
                    Packet p = Packet.create((short) 8360);
                    GameActivityController.getInstance().getInputManager().send(p);
                }
            }
        });
        cont.addChild(choice_autoStart);

        but_startBattle = new TextButton(BUT_TITLE[2]);
        but_startBattle.setSize(80, 32);
        but_startBattle.setAlign(HAlign.Right, VAlign.Bottom);
        cont.addChild(but_startBattle);
        but_dismissTeam = new TextButton(BUT_TITLE[4]);
        but_dismissTeam.setSize(80, 32);
        but_dismissTeam.setAlign(HAlign.Left, VAlign.Bottom);
        but_dismissTeam.setOnTouchClickAction(new ClickAction() {
            @Override
            public void execute(BaseEvent event) {
                if (myTeam != null) {
                    WaitOverlay.addRequest((short) 8357, (short) 8358);
                    sendReqCampaignDismissTeam(myTeam.getTeamId());
                }
                event.consume();
            }
        });
        cont.addChild(but_dismissTeam);
    }

    /**
     * Hides all three slots, then shows and fills one slot per member in order; slots past the
     * member count stay hidden.
     */
    final void initTeamMember() {
        final ActorInfo[] actors = myTeam.getMembers();
        for (int i = 0; i < members.length; i++) {
            members[i].setVisible(false);
        }
        if (actors != null) {
            for (int i = 0; i < actors.length; i++) {
                members[i].setVisible(true);
                members[i].setMember(actors[i]);
            }
        }
    }

    /**
     * True only when the field id equals selectField's id and the difficulty bit matches the
     * selected tab (1 to tab 0, 2 to tab 1, 4 to tab 2); combined bits such as 3 give false.
     */
    final boolean isSampleFieldAndDifficult(final short fieldId, final byte difficult) {
        boolean result = false;
        final int indexTemp = tabs.getSelectedIndex();
        // Reads selectField directly, so it needs a field to have been selected first.
        if (fieldId == selectField.getId()) {
            switch (difficult) {
                case 1:
                    result = indexTemp == 0;
                    break;
                case 2:
                    result = indexTemp == 1;
                    break;
                case 4:
                    result = indexTemp == 2;
                    break;
            }
        }
        return result;
    }

    /**
     * Hides every tab and empties its list, then shows only tabs whose bit is set; e.g. difficulty
     * 5 (1 and 4) shows tabs 0 and 2.
     */
    final void resetTabView() {
        // 难度以位标志表示，每一位对应一个标签页
        byte tempDifficult = selectField.getDifficult();
        for (int i = 0; i < DIFFICULT.length; i++) {
            tab_labels[i].setVisible(false);
            list_teams[i].clearChild();
        }
        if ((tempDifficult & 1) != 0) {
            tab_labels[0].setVisible(true);
        }
        if ((tempDifficult & 2) != 0) {
            tab_labels[1].setVisible(true);
        }
        if ((tempDifficult & 4) != 0) {
            tab_labels[2].setVisible(true);
        }
        // Keeps the tab the player last picked; after a reset it is tab 0.
        tabs.selectTab(tab_select);
    }

    private void sendReqBuyCount() {
        final Packet packet = Packet.create((short) 8365);
        GameActivityController.getInstance().getInputManager().send(packet);
    }

    /**
     * Sends the field id and difficulty bit as a FieldInfo; flush is called before writing, as in
     * the other FieldInfo requests here.
     */
    final void sendReqCampaignAutoJoin(final short fieldId, final byte difficult) {
        final Packet p = Packet.create((short) 8352);
        FieldInfo fi = new FieldInfo();
        fi.setId(fieldId);
        fi.setDifficult(difficult);
        fi.flush();
        p.write(fi);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    private void sendReqCampaignAutoStart() {
        Packet p = Packet.create((short) 8360);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    /**
     * Writes field id, difficulty and a field mask of 24 into a TeamInfo; the reply is expected as
     * 8350, as paired by createTeamAction.
     */
    final void sendReqCampaignCreateTeam(short fieldId, byte difficult) {
        Packet p = Packet.create((short) 8348);
        TeamInfo team = new TeamInfo();
        team.setFieldId(fieldId);
        team.setDifficult(difficult);
        team.setFieldMask(24);
        p.write(team);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    /**
     * Sends only the team id with a field mask of 1; the same shape is used for join and quit
     * requests.
     */
    final void sendReqCampaignDismissTeam(int teamId) {
        Packet p = Packet.create((short) 8357);
        TeamInfo tempTeam = new TeamInfo();
        tempTeam.setTeamId(teamId);
        tempTeam.setFieldMask(1);
        p.write(tempTeam);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    private void sendReqCampaignInfo() {
        Packet p = Packet.create((short) 8344);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    final void sendReqCampaignJoinTeam(int teamId) {
        Packet p = Packet.create((short) 8349);
        TeamInfo tempTeam = new TeamInfo();
        tempTeam.setTeamId(teamId);
        tempTeam.setFieldMask(1);
        p.write(tempTeam);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    /**
     * Sends the account id of the member to remove with role 1 set on the request object.
     */
    final void sendReqCampaignOutTeam(int accountId) {
        Packet p = Packet.create((short) 8356);
        ActorInfo tempActor = new ActorInfo();
        tempActor.setAccountId(accountId);
        tempActor.setRole((byte) 1);
        p.write(tempActor);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    final void sendReqCampaignQuitTeam(int teamId) {
        Packet p = Packet.create((short) 8355);
        TeamInfo tempTeam = new TeamInfo();
        tempTeam.setTeamId(teamId);
        tempTeam.setFieldMask(1);
        p.write(tempTeam);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    /**
     * Used both for entering a field (always bit 1) and for switching tabs (the tab's bit); both
     * expect the 8347 team list.
     */
    final void sendReqCampaignSelectField(short fieldId, byte difficult) {
        Packet p = Packet.create((short) 8346);
        FieldInfo fi = new FieldInfo();
        fi.setId(fieldId);
        fi.setDifficult(difficult);
        fi.flush();
        p.write(fi);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    /**
     * Same payload as the select request under code 8353; sent by the sync timer.
     */
    final void sendReqCampaignSycnTeams(short fieldId, byte difficult) {
        Packet p = Packet.create((short) 8353);
        FieldInfo fi = new FieldInfo();
        fi.setId(fieldId);
        fi.setDifficult(difficult);
        fi.flush();
        p.write(fi);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    private void sendReqStartBattle() {
        Packet p = Packet.create((short) 8359);
        GameActivityController.getInstance().getInputManager().send(p);
    }

    private void setCreateTeam() {
        cont_teamManager.setVisible(false);
        cont_createTeam.setVisible(true);
        cont_joinTeam.setVisible(true);
    }

    private void setTeamManager() {
        cont_createTeam.setVisible(false);
        cont_teamManager.setVisible(true);
        cont_joinTeam.setVisible(false);
        choice_autoStart.resetChoices();
    }

    /**
     * Shows the leader controls and installs a new start-battle action each time, which sends 8359
     * and waits for 24578.
     */
    final void setTeamMaster() {
        but_startBattle.setVisible(true);
        but_dismissTeam.setVisible(true);

        but_startBattle.setOnTouchClickAction(new ClickAction() {
            public void execute(BaseEvent event) {
                WaitOverlay.addRequest((short) 8359, (short) 24578);
                Packet p = Packet.create((short) 8359);
                GameActivityController.getInstance().getInputManager().send(p);
                event.consume();
            }
        });
        choice_autoStart.setVisible(true);
        choice_autoStart.resetChoices();
    }

    /**
     * Hides the leader-only controls and unticks auto-start, so a plain member sees only the
     * member slots.
     */
    private void setTeamer() {
        but_startBattle.setVisible(false);
        choice_autoStart.setVisible(false);
        choice_autoStart.resetChoices();
        but_dismissTeam.setVisible(false);
    }

    /**
     * Starts the 3000-period sync only when no timer exists; reset and onClosed null it so the
     * next team list starts a fresh one.
     */
    final void startSyncTimer() {
        if (syncTimer == null) {
            syncTimer = new TaskTimer(3000, syncAction);
            syncTimer.schedule();
        }
    }

    /**
     * Applies a partial team update: the count goes into myTeam when flagged, and the member slots
     * are rebuilt from the update when it carries members.
     */
    final void updateMyTeam(TeamInfo team) {
        if (team.isCountChanged()) {
            myTeam.setCount(team.getCount());
        }
        // The new member list is shown in the slots but not stored in myTeam, so getMyProfAtTeam
        // still reads the members from the last full team reply.
        if (team.hasMembers()) {
            for (int i = 0; i < members.length; i++) {
                members[i].setVisible(false);
            }
            ActorInfo[] actors = team.getMembers();
            if (actors != null) {
                for (int i = 0; i < actors.length; i++) {
                    members[i].setVisible(true);
                    members[i].setMember(actors[i]);
                }
            }
        }
    }

    /**
     * On close: marks DuelWindow phase 0, leaves the team as a member (role 0) or dismisses it as
     * master (role 1), sends 8364, then clears the shared state and the timer.
     */
    @Override
    public void onClosed() {
        super.onClosed();
        DuelWindow.phase = 0;
        if (myTeam != null) {
            // Roles other than 0 and 1, including -1, send neither quit nor dismiss.
            switch (getMyProfAtTeam()) {
                case 0:
                    sendReqCampaignQuitTeam(myTeam.getTeamId());
                    break;
                case 1:
                    sendReqCampaignDismissTeam(myTeam.getTeamId());
                    break;
            }
        }
        // Sent after the team request so that it always goes out, with or without a team.
        Packet p = Packet.create((short) 8364);
        GameActivityController.getInstance().getInputManager().send(p);
        fields = null;
        fieldsTeams = null;
        myTeam = null;
        selectField = null;
        // Same timer teardown as reset, so no sync request fires after the dialog closes.
        if (syncTimer != null) syncTimer.cancel();
        syncTimer = null;
        tab_select = 0;
    }

    /**
     * Resets to the field screen, marks DuelWindow phase 1 with this view as current, and asks for
     * the field list, which netAction handles as 8345.
     */
    @Override
    public void onOpened() {
        super.onOpened();
        reset();
        DuelWindow.phase = 1;
        DuelWindow.currentView = this;
        WaitOverlay.addRequest((short) 8344, (short) 8345);
        sendReqCampaignInfo();
    }

    @Override
    protected void refresh() {
        super.refresh();
    }

    /**
     * Shows the field screen and drops the team, the selected field, the timer and the tab choice;
     * fields and fieldsTeams are kept.
     */
    public void reset() {
        cont_first.setVisible(true);
        cont_second.setVisible(false);
        myTeam = null;
        selectField = null;
        if (syncTimer != null) syncTimer.cancel();
        syncTimer = null;
        tab_select = 0;
    }

    public void toScreen_selectField() {
        reset();
    }

    public void toScreen_teams() {
    }


    /**
     * One row in a team list: name and member count out of 3, with a double-click that asks to
     * join when the player has no team.
     */
    class TeamPlan extends Panel {
        TextLabel lab_teamName, lab_teamMemberCounts;
        TeamInfo mTeam;

        TeamPlan(TeamInfo team) {
            this.mTeam = team;
            setFillParentWidth(true);
            setLayoutManager(LayoutStrategies.stackRow);
            setFocusable(true);
            setSkin(new StrokeFocusContent(0x00000000, 0x00000000, 0xB6B6A68F, 0xBA5C482D));
            setPadding(10);
            // The event is consumed only when a join request is sent; inside a team only a toast
            // is shown.
            setOnTouchDClickAction(new ClickAction() {
                @Override
                public void execute(BaseEvent event) {
                    if (MasterView.this.myTeam == null) {
                        WaitOverlay.addRequest((short) 8349, (short) 8350);
                        sendReqCampaignJoinTeam(mTeam.getTeamId());
                        event.consume();
                    } else {
                        GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.mP));
                    }
                }
            });
            lab_teamName = new TextLabel(team.getName(), EquipItem.QUALITY_COLORS[2], 20);
            lab_teamName.setClipToContent(true);
            lab_teamName.setMargin(10, 0, 0, 0);
            addChild(lab_teamName);
            // The limit of 3 matches the three member slots of the team manager.
            lab_teamMemberCounts = new TextLabel("(" + team.getCount() + "/3)", EquipItem.QUALITY_COLORS[1], 20);
            lab_teamMemberCounts.setClipToContent(true);
            lab_teamMemberCounts.setMargin(10, 0, 0, 0);
            addChild(lab_teamMemberCounts);
            // Padding of 10 above and below plus one label height.
            setHeight(20 + lab_teamName.height());
        }

        /**
         * Only the count label is refreshed from the change.
         */
        void change(TeamInfo team) {
            lab_teamMemberCounts.setText("(" + team.getCount() + "/3)");
        }
    }

    /**
     * One field entry in the left list: name, a caption and a row of difficulty labels shown per
     * bit, over a background image from the field.
     */
    class FieldPlan extends Panel {
        TextLabel title, lab;

        Panel cont;
        TextLabel[] lab_difficult = new TextLabel[3];
        FieldInfo mfield;


        FieldPlan() {
            setFillParentWidth(99);
            setFillParentHeight(30);
            setHAlign(HAlign.Center);
            setMargin(0, 10, 0, 0);
            setLayoutManager(LayoutStrategies.stackColumn);
            setContent(null);
            title = new TextLabel(" ", 0xffffffff, 20);
            title.setMargin(10, 10, 0, 0);
            title.setClipToContent(true);
            title.setStroke(true);
            title.setStrokeColor(0xff000000);
            addChild(title);
            lab = new TextLabel(GameActivityController.getInstance().getString2(R.string.mI), 0xff00aeef, 18);
            lab.setMargin(10, 0, 0, 0);
            lab.setClipToContent(true);
            lab.setStroke(true);
            lab.setStrokeColor(0xff000000);
            addChild(lab);
            cont = new Panel();
            cont.setFillParent(true);
            cont.setMargin(10, 0, 0, 0);
            cont.setLayoutManager(LayoutStrategies.stackRow);
            addChild(cont);
            for (int i = 0; i < lab_difficult.length; i++) {
                lab_difficult[i] = new TextLabel(DIFFICULT[i], COL_DIFFICULT[i], 18);
                lab_difficult[i].setMargin(10, 0, 0, 0);
                lab_difficult[i].setClipToContent(true);
                lab_difficult[i].setStroke(true);
                lab_difficult[i].setStrokeColor(0xff000000);
                cont.addChild(lab_difficult[i]);
            }
        }

        /**
         * A null field clears the title and click action and, when a field was set, frees that
         * field's image; a non-null field loads its image as the skin and sets the click action.
         */
        void setValue(FieldInfo fi) {
            if (fi == null) {
                if (mfield != null) {
                    title.setText(" ");
                    setSkin(null);
                    //释放关卡资源图片
                    ResManager.freeUiImg(mfield.getImage());
                }
                setOnTouchClickAction(null);
            } else {
                if (!fi.isUnlocked()) {
                    title.setText(fi.getName() + GameActivityController.getInstance().getString2(R.string.mJ));
                    title.setTextColor(0xff888888);
                } else {
                    title.setTextColor(0xffffffff);
                    title.setText(fi.getName());
                }
                BitmapWidget skin = new BitmapWidget(ResManager.loadBitmap_ImgUi(fi.getImage()));
                skin.setTileMode((byte) 0);
                setSkin(skin);
                byte difficult = fi.getDifficult();
                // Difficulty 0 hides the caption and label row; otherwise each label shows for its
                // set bit, e.g. 3 shows labels 0 and 1.
                if (difficult == 0) {
                    lab.setVisible(false);
                    cont.setVisible(false);
                } else {
                    lab.setVisible(true);
                    cont.setVisible(true);
                    lab_difficult[0].setVisible(false);
                    lab_difficult[1].setVisible(false);
                    lab_difficult[2].setVisible(false);
                    if ((difficult & 1) != 0) {
                        lab_difficult[0].setVisible(true);
                    }
                    if ((difficult & 2) != 0) {
                        lab_difficult[1].setVisible(true);
                    }
                    if ((difficult & 4) != 0) {
                        lab_difficult[2].setVisible(true);
                    }
                }
                // A new FieldClickAction is made on each call, bound to this plan.
                setOnTouchClickAction(new FieldClickAction(this));
            }
            // mfield is replaced last, so the null branch above can still free the image of the
            // previous field.
            mfield = fi;
        }
    }

    /**
     * Click handler for a FieldPlan: moves the highlight stroke to the clicked plan, stores its
     * field as selectField and shows its first description; plans without a field only consume the
     * event.
     */
    private class FieldClickAction extends HostedClickAction {
        Component comp;

        public FieldClickAction(Component component) {
            super(component);
            comp = component;
        }

        @Override
        public void execute(BaseEvent event) {
            FieldPlan fp = (FieldPlan) comp;
            if (fp.mfield != null) {
                if (tempSelectPlan != null) {
                    // Clearing the old plan's stroke first keeps one highlighted plan at a time.
                    tempSelectPlan.setContent(null);
                }
                fp.setContent(new StrokeContent(0, 0xffffff00, 3));
                tempSelectPlan = fp;
                selectField = fp.mfield;
                rich_field_desc.setText(fp.mfield.getDescriptions()[0]);
            }
            event.consume();
        }
    }

    /**
     * One member slot: a 64 by 64 head icon, three text lines beside it and a button whose action
     * depends on the viewer's role.
     */
    class MemberPlan extends Panel {
        ColorTextView[] lab_props = new ColorTextView[3];
        TextButton but_out;
        ActorInfo mActor;
        Component comp_icon;

        MemberPlan() {
            setFillParentWidth(98);
            setHeight(85);
            setHAlign(HAlign.Center);
            setPadding(5);
            setSkin(new StrokeContent(0x00000000, 0xff5c482d));
            comp_icon = new Component();
            comp_icon.setSize(64, 64);
            comp_icon.setVAlign(VAlign.Center);
            addChild(comp_icon);
            lab_props[0] = new ColorTextView(" ", 0xffffffff, 20);
            lab_props[0].setClipToContent(true);
            // Left margin 74 is the 64-wide icon plus a 10 gap.
            lab_props[0].setMargin(74, 0, 0, 0);
            addChild(lab_props[0]);
            lab_props[1] = new ColorTextView(" ", 0xffffffff, 20);
            lab_props[1].setClipToContent(true);
            // Top margins of 0, one line height and two line heights stack the three lines below
            // each other.
            lab_props[1].setMargin(74, lab_props[0].height(), 0, 0);
            addChild(lab_props[1]);
            lab_props[2] = new ColorTextView(" ", 0xffffffff, 20);
            lab_props[2].setClipToContent(true);
            lab_props[2].setMargin(74, 2 * lab_props[0].height(), 0, 0);
            addChild(lab_props[2]);
            but_out = new TextButton(GameActivityController.getInstance().getString2(R.string.mF));
            but_out.setSize(70, 32);
            but_out.setAlign(HAlign.Right, VAlign.Bottom);
            addChild(but_out);
        }

        /**
         * Fills the slot from an actor or shows an empty slot for null; the button is wired from
         * getMyProfAtTeam, so myTeam must already hold the viewer.
         */
        void setMember(ActorInfo actor) {
            mActor = actor;
            if (actor == null) {
                comp_icon.setVisible(false);
                lab_props[0].setText(GameActivityController.getInstance().getString2(R.string.mG));
                lab_props[1].setVisible(false);
                lab_props[2].setVisible(false);
                but_out.setVisible(false);
            } else {
                comp_icon.setVisible(true);
                comp_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_IconHead(actor.getIconId())));
                // Role 1 gets a colored suffix in the @{#code|text} form, using quality color code
                // 2.
                if (actor.getRole() == 1) {
                    lab_props[0].setText(actor.getName() + " @{#" + EquipItem.QUALITY_COLOR_CODES[2] + "|(" + GameActivityController.getInstance().getString2(R.string.mG) + ")}");
                } else {
                    lab_props[0].setText(actor.getName());
                }
                lab_props[1].setVisible(true);
                lab_props[1].setText(GameActivityController.getInstance().getString2(R.string.ui) + ":" + actor.getLevel() + GameActivityController.getInstance().getString2(R.string.gv));
                lab_props[2].setVisible(true);
                lab_props[2].setText(GameActivityController.getInstance().getString2(R.string.sV) + ":" + ActorInfo.formatPower((int) actor.getPower()));
                // A master gets a kick button on every member except role 1, which sends 8356 and
                // waits for 8351.
                if (getMyProfAtTeam() == 1) {
                    if (actor.getRole() != 1) {
                        but_out.setText(GameActivityController.getInstance().getString2(R.string.mF));
                        but_out.setVisible(true);
                        but_out.setOnTouchClickAction(new ClickAction() {
                            public void execute(BaseEvent event) {
                                WaitOverlay.addRequest((short) 8356, (short) 8351);
                                sendReqCampaignOutTeam(mActor.getAccountId());
                                event.consume();
                            }
                        });
                    } else {
                        but_out.setOnTouchClickAction(null);
                        but_out.setVisible(false);
                    }
                } else {
                    // A plain member sees the button only on their own slot, where it sends a quit
                    // request for the current team.
                    if (actor.getAccountId() == AccountActorDelegate.instance.mAccountActor().getId()) {
                        but_out.setVisible(true);
                        but_out.setText(GameActivityController.getInstance().getString2(R.string.mF));
                        but_out.setOnTouchClickAction(new ClickAction() {
                            public void execute(BaseEvent event) {
                                sendReqCampaignQuitTeam(MasterView.this.myTeam.getTeamId());
                                event.consume();
                            }
                        });
                    } else {
                        but_out.setVisible(false);
                        but_out.setOnTouchClickAction(null);
                    }
                }
            }
        }
    }
}
