/*
 * Shows a tournament bracket in a single shared window. initCont builds a fixed tree of MemberPlan
 * panels: 16 leaf slots, eight per side, joined through 8, 4 and 2 inner plans to one centre plan.
 * Opening the window loads the title images, sends request 17417 and hides the bracket. The 17418
 * reply is read into main_lad, and stepTree walks it level by level, handing each node to the plan
 * at the same position. Each inner plan's MemberPlanSkin draws connector lines to its two
 * children. A button on a status-1 node sends 17419, and the 17420 reply opens GuessView.
 */
package game.ui.crossServerFight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import proto.ladder.LadderNode;
import proto.ladder.LadderNodeDetail;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.EffectLayer;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.GameActorDelegatge;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;

import java.util.Vector;

public class CrossServerFightView extends Window {

    /**
     * Three title images in a centred row. Their skins are set in loadImage on each open and
     * cleared in releaseImage on close.
     */
    private Component c_title_1, c_title_2, c_title_3;
    /**
     * Holds the whole bracket plus the champion caption, name, icon and bottom buttons. It is
     * hidden from onOpened until the 17418 reply arrives.
     */
    Panel con_main;
    /**
     * The latest node detail read from a 17420 reply, passed on to GuessView.
     */
    LadderNodeDetail node_detail;
    /**
     * Plans grouped by depth, with slots matching the order stepTree fills them. plan1 holds the
     * 16 leaves (0-7 on the left half, 8-15 on the right), plan2 the 8 above them, plan3 the 4
     * above those, plan4 the top of each half and plan5 the centre node. The array sizes set how
     * many nodes per depth stepTree can place.
     */
    MemberPlan[] plan1 = new MemberPlan[16];
    MemberPlan[] plan2 = new MemberPlan[8];
    MemberPlan[] plan3 = new MemberPlan[4];
    MemberPlan[] plan4 = new MemberPlan[2];
    MemberPlan plan5;
    TextLabel lb_champion_name;
    Component c_champion_icon;
    /**
     * Created once when the class loads, so the constructor and initCont run a single time. Every
     * action in this file reaches the view through this instance or an owner reference to it.
     */
    public static CrossServerFightView instance = new CrossServerFightView();

    /**
     * Instance field initializers run before this body, including exitAction and netAction
     * declared further down. Both are therefore already non-null when passed below.
     */
    private CrossServerFightView() {
        setLayer(EffectLayer.Layer.mid);
        setFillParent(99, 99);
        setSkin(XmlSkin.load(R.drawable.eh));
        setAlign(HAlign.Center, VAlign.Center);
        setLayoutManager(DockLayouts.dockVertical);

        // Close button, 48x48, aligned right; clicking it runs exitAction.
        TextButton btn = new TextButton();
        btn.setSize(48, 48);
        btn.setMargin(0, -5, -5, 0);
        btn.setHAlign(HAlign.Right);
        btn.setSkins(XmlSkin.load(R.drawable.bv), XmlSkin.load(R.drawable.bw), null);
        btn.setOnTouchClickAction(exitAction);
        addComponent(btn);

        // Title row laid out by centerRow: a 110x22 image, a larger 194x46 one, then another
        // 110x22.
        Panel topCon = new Panel();
        topCon.setFillParentWidth(true);
        topCon.setHeight(50);
        topCon.setMargin(0, -40, 0, 0);
        topCon.setLayoutManager(LayoutStrategies.centerRow);
        addComponent(topCon);
        c_title_1 = new Component();
        c_title_1.setSize(110, 22);
        c_title_1.setVAlign(VAlign.Center);
        topCon.addChild(c_title_1);

        c_title_2 = new Component();
        c_title_2.setSize(194, 46);
        c_title_2.setVAlign(VAlign.Center);
        c_title_2.setMargin(5, 0, 5, 0);
        topCon.addChild(c_title_2);

        c_title_3 = new Component();
        c_title_3.setMargin(0, 30, 0, 0);
        c_title_3.setSize(110, 22);
        c_title_3.setVAlign(VAlign.Center);
        topCon.addChild(c_title_3);

        con_main = new Panel();
        con_main.setFillParentWidth(true);
        con_main.setHeight(440);
        addComponent(con_main);
        initCont();
        // Both reply codes share one handler, which switches on the packet code: 17418 carries the
        // ladder tree and 17420 a node detail.
        setOnNetRcvAction((short) 17418, netAction);
        setOnNetRcvAction((short) 17420, netAction);
    }

    /**
     * Called from onOpened. The champion icon gets its skin here, while setLadderInf fills its
     * content.
     */
    private void loadImage() {
        c_title_1.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1615)));
        c_title_2.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1614)));
        c_title_3.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1616)));
        c_champion_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1635)));
    }

    /**
     * Frees each of the four images loaded in loadImage and drops the skin that drew it, reversing
     * loadImage id by id.
     */
    private void releaseImage() {
        ResManager.freeUiImg(1615);
        c_title_1.setSkin(null);
        ResManager.freeUiImg(1614);
        c_title_2.setSkin(null);
        ResManager.freeUiImg(1616);
        c_title_3.setSkin(null);
        ResManager.freeUiImg(1635);
        c_champion_icon.setSkin(null);
    }

    /**
     * Root of the latest ladder tree. Each 17418 reply replaces it with a freshly read node rather
     * than updating it in place.
     */
    LadderNode main_lad = new LadderNode();
    private ClickAction netAction = new LadderReplyAction(this);


    /**
     * Scratch queue for stepTree, reused across calls and cleared at its start. It holds
     * LadderNode entries and null level markers.
     */
    Vector vector = new Vector();

    // Breadth-first walk of the ladder tree; a null entry marks the end of each level.
    private void stepTree(LadderNode root) {
        if (root == null) {
            return;
        }

        // Clearing first removes the previous tree's nodes, so the walk sees only this tree.
        vector.clear();
        vector.add(root);

        // Each outer pass appends a null after the current level, and the inner loop then scans
        // that level and appends its children. The inner loop leaves i at the null's index, and
        // the outer i++ skips it. Trace: [root] becomes [root, null, L, R]; the next pass starts
        // at index 2 and appends null, LL, LR, RL, RR. The walk stops after a level adds no
        // children, leaving a trailing null.
        for (int i = 0; i < vector.size(); i++) {
            // size is taken before the null is appended, so the inner loop covers only the current
            // level and not the children it appends.
            int size = vector.size();
            vector.add(null);
            for (; i < size; i++) {
                if (((LadderNode) vector.get(i)).getLeft() != null) {
                    vector.add(((LadderNode) vector.get(i)).getLeft());
                }

                if (((LadderNode) vector.get(i)).getRight() != null) {
                    vector.add(((LadderNode) vector.get(i)).getRight());
                }
            }
        }

        // Second pass: j counts null markers seen, which is the depth, and i is the position
        // within that depth, reset at each marker.
        int i = 0;
        int j = 0;
        for (Object item : vector) {

            LadderNode node = (LadderNode) item;
            if (node == null) {
                i = 0;
                j++;
                continue;
            }

            // Depth picks the plan array and i the slot. In a complete tree the root goes to plan5
            // and its children to plan4[0] and plan4[1]. Depth 2 fills plan3[0..3] left to right,
            // the children initCont gave plan4[0] and then plan4[1]. A node lacking a child shifts
            // later nodes of the next depth to lower slots. Depths past 4 match no case, and the
            // trailing null only raises j.
            switch (j) {
                case 0:
                    plan5.setLadderInf(node);
                    break;
                case 1:
                    plan4[i++].setLadderInf(node);
                    break;
                case 2:
                    plan3[i++].setLadderInf(node);
                    break;
                case 3:
                    plan2[i++].setLadderInf(node);
                    break;
                case 4:
                    plan1[i++].setLadderInf(node);
                    break;
            }
        }
    }


    public void initCont() {
        // Builds the bracket bottom-up. Each inner plan takes two plans already built as leftCon
        // and rightCon and adds them as children through initChild, so every depth must exist
        // before the one above it.
        MemberPlan plan = null;

        // Left half, skin direction 1. Leaves pass true as the second argument, which gives them a
        // name label instead of a button. (i & 1) is 0 for even i and 1 for odd i, so plan1[2]
        // gets margin value 0 and plan1[3] gets 50.
        for (int i = 0; i < 8; i++) {
            plan = new MemberPlan((byte) 1, true);
            plan1[i] = plan;
            plan.setSize(120, 50);
            plan.setMargin(0, (i & 1) * 50, 0, 0);
        }
        // plan2[i] wraps leaves 2i and 2i+1, so plan2[1] holds plan1[2] and plan1[3]. Its size and
        // margin step are twice the leaf's: 100 instead of 50.
        for (int i = 0; i < 4; i++) {
            plan = new MemberPlan((byte) 1, false);
            plan2[i] = plan;
            plan.setSize(200, 100);
            plan.setMargin(0, (i & 1) * 100, 0, 0);

            plan.leftCon = plan1[i * 2];
            plan.rightCon = plan1[i * 2 + 1];
            plan.initChild();
        }
        // plan3[i] wraps plan2[2i] and plan2[2i+1] by the same rule, with a step of 200.
        for (int i = 0; i < 2; i++) {
            plan = new MemberPlan((byte) 1, false);
            plan3[i] = plan;
            plan.setSize(280, 200);
            plan.setMargin(0, (i & 1) * 200, 0, 0);

            plan.leftCon = plan2[i * 2];
            plan.rightCon = plan2[i * 2 + 1];
            plan.initChild();
        }
        // Runs once. plan4[0] tops the left half and is the only left plan added to con_main
        // directly; the others reach it through the nested initChild calls.
        for (int i = 0; i <= 0; i++) {
            plan = new MemberPlan((byte) 1, false);
            plan4[0] = plan;
            plan.setSize(360, 400);
            plan.setMargin(10, 0, 0, 0);
            plan.leftCon = plan3[0];
            plan.rightCon = plan3[1];
            plan.initChild();
            con_main.addChild(plan);
        }
        // Screen width places the right half's top plan. Its first margin value is gw - 380: for
        // gw 800 that is 420, and with the 370 width the plan reaches 790.
        short gw = GameActivityController.getInstance().getWidth();

        // Right half, skin direction 2, with indexes continuing from 8. Subtracting the start
        // index keeps the even/odd pattern, so plan1[8] gets 0 and plan1[9] gets 50.
        for (int i = 8; i < 16; i++) {
            plan = new MemberPlan((byte) 2, true);
            plan1[i] = plan;
            plan.setSize(120, 55);
            plan.setMargin(80, ((i - 8) & 1) * 50, 0, 0);
        }

        // plan2[i] for i 4..7 wraps plan1[2i] and plan1[2i+1]; for example plan2[4] holds plan1[8]
        // and plan1[9]. This matches the order stepTree fills at depths 3 and 4.
        for (int i = 4; i < 8; i++) {
            plan = new MemberPlan((byte) 2, false);
            plan2[i] = plan;
            plan.setSize(200, 100);
            plan.setMargin(80, ((i - 4) & 1) * 100, 0, 0);
            plan.leftCon = plan1[i * 2];
            plan.rightCon = plan1[i * 2 + 1];
            plan.initChild();
        }
        // plan3[2] and plan3[3] wrap plan2[4..7] by the same 2i rule.
        for (int i = 2; i < 4; i++) {
            plan = new MemberPlan((byte) 2, false);
            plan3[i] = plan;
            plan.setSize(280, 200);
            plan.setMargin(80, ((i - 2) & 1) * 200, 0, 0);
            plan.leftCon = plan2[i * 2];
            plan.rightCon = plan2[i * 2 + 1];
            plan.initChild();
        }
        // Runs once, for plan4[1], the right half's top, which is added straight to con_main.
        for (int i = 1; i < 2; i++) {
            plan = new MemberPlan((byte) 2, false);
            plan4[1] = plan;
            plan.setSize(370, 400);
            plan.setMargin(gw - 380, 0, 0, 0);
            plan.leftCon = plan3[2];
            plan.rightCon = plan3[3];
            plan.initChild();
            con_main.addChild(plan);
        }

        // Centre plan, direction 0, with an image button. It points leftCon and rightCon at
        // plan4[0] and plan4[1] without calling initChild, since both already sit in con_main.
        // MemberPlanSkin uses these links only to draw lines to their buttons.
        plan5 = new MemberPlan((byte) 0, false);
        plan = plan5;
        plan.setSize(80, 40);
        plan.setMargin(0, 180, 0, 0);
        plan.setHAlign(HAlign.Center);
        plan.leftCon = plan4[0];
        plan.rightCon = plan4[1];
        con_main.addChild(plan);

        // Caption at margin value 40, above the champion name at 70 and the icon at 100, all
        // centred.
        TextLabel label = new TextLabel(GameActivityController.getInstance().getString2(R.string.fm), 0xffffb900, 20);
        label.setSize(90, 30);
        label.setMargin(0, 40, 0, 0);
        label.setHAlign(HAlign.Center);
        label.setContentHAlign(HAlign.Center);
        label.setContentVAlign(VAlign.Center);
        con_main.addChild(label);

        // Starts empty; setLadderInf fills it from the tree's actors.
        lb_champion_name = new TextLabel("", 0xffffb900, 20);
        lb_champion_name.setSize(90, 30);
        lb_champion_name.setMargin(0, 70, 0, 0);
        lb_champion_name.setHAlign(HAlign.Center);
        lb_champion_name.setContentHAlign(HAlign.Center);
        lb_champion_name.setContentVAlign(VAlign.Center);
        con_main.addChild(lb_champion_name);

        c_champion_icon = new Component();
        c_champion_icon.setSize(81, 80);
        c_champion_icon.setMargin(0, 100, 0, 0);
        c_champion_icon.setHAlign(HAlign.Center);
        con_main.addChild(c_champion_icon);


        // Opens ChampionListView.
        TextButton btn = new TextButton(GameActivityController.getInstance().getString2(R.string.fn), 0xfff8c222, 18);
        btn.setSize(120, 36);
        btn.setMargin(0,230,0,0);
        btn.setHAlign(HAlign.Center);
        btn.setOnTouchClickAction(watchChampionView);
        con_main.addChild(btn);

        // The two bottom buttons open SupportView and RewardView, one on each side.
        btn = new TextButton(GameActivityController.getInstance().getString2(R.string.fo), 0xfff8c222, 18);
        btn.setSize(120, 36);
        btn.setMargin(250, 0, 0, 40);
        btn.setVAlign(VAlign.Bottom);
        btn.setOnTouchClickAction(watchSupportAction);
        con_main.addChild(btn);

        btn = new TextButton(GameActivityController.getInstance().getString2(R.string.fp), 0xfff8c222, 18);
        btn.setSize(120, 36);
        btn.setMargin(0, 0, 250, 40);
        btn.setAlign(HAlign.Right, VAlign.Bottom);
        btn.setOnTouchClickAction(watchRewardAction);
        con_main.addChild(btn);
    }

    @Override
    protected void onClosed() {
        // Images are freed before the base close runs.
        releaseImage();
        super.onClosed();
    }

    @Override
    protected void onOpened() {
        // Images load before the request goes out. WaitOverlay is told that 17417 is answered by
        // 17418 before the packet is sent. con_main stays hidden until LadderReplyAction shows it
        // on that reply.
        loadImage();
        WaitOverlay.addRequest((short) 17417, (short) 17418);
        Packet packet = Packet.create((short) 17417);
        GameActivityController.getInstance().getInputManager().send(packet);

        con_main.setVisible(false);
        super.onOpened();
    }

    /**
     * Called from LadderReplyAction after main_lad has been read. It reassigns every plan reached
     * by the walk from the new tree.
     */
    void updateLadNode() {
        if (main_lad != null) {
            stepTree(main_lad);
        }
    }

    /**
     * Opens GuessView first, then passes it the detail and its index.
     */
    void updateLadNodeDetail() {
        if (node_detail != null) {
            GuessView.instance.open(true);
            GuessView.instance.setGuessPlan(node_detail, node_detail.getIndex());
        }
    }

    /**
     * One bracket cell. Leaves (second argument true) show a name label and have no button; inner
     * plans have a button and hold two child plans in leftCon and rightCon. direct sets the button
     * style and the edge MemberPlanSkin draws from: 0 for the centre, 1 for the left half, 2 for
     * the right half.
     */
    class MemberPlan extends Panel {
        Panel leftCon, rightCon;
        TextLabel lab_members;
        TextButton button;
        LadderNode node;
        MemberPlanSkin skin;

        MemberPlan(byte direct, boolean root) {
            skin = new MemberPlanSkin(direct);
            setSkin(skin);
            if (root) {
                lab_members = new TextLabel("", 0xff00ff00, 18);
                lab_members.setFillParentWidth(100);
                lab_members.setHeight(30);
                lab_members.setPadding(5, 0, 0, 0);
                lab_members.setSkin(new StrokeContent(0xe3000000, 0xff5c482d));
                lab_members.setVAlign(VAlign.Center);
                addChild(lab_members);
            } else {
                // direct 0 gets an image button centred both ways. direct 1 aligns its text button
                // right, and direct 2 only centres it vertically.
                switch (direct) {
                    case 0:
                        button = new TextButton();
                        button.setSize(70, 32);
                        button.setSkins(new BitmapWidget(ResManager.loadBitmap_ImgUi(1617)),
                                new BitmapWidget(ResManager.loadBitmap_ImgUi(1617)), null);
                        button.setAlign(HAlign.Center, VAlign.Center);
                        break;
                    case 1:
                        button = new TextButton(GameActivityController.getInstance().getString2(R.string.il), 0xffffb607, 18);
                        button.setSkins(XmlSkin.load(R.drawable.r), XmlSkin.load(R.drawable.s), XmlSkin.load(R.drawable.q));
                        button.setSize(70, 32);
                        button.setAlign(HAlign.Right, VAlign.Center);
                        break;
                    case 2:
                        button = new TextButton(GameActivityController.getInstance().getString2(R.string.il), 0xffffb607, 18);
                        button.setSkins(XmlSkin.load(R.drawable.r), XmlSkin.load(R.drawable.s), XmlSkin.load(R.drawable.q));
                        button.setSize(70, 32);
                        button.setVAlign(VAlign.Center);
                        break;
                }
                addChild(button);
            }
        }

        /**
         * Must run after leftCon and rightCon are set; leaf plans never call it.
         */
        public void initChild() {
            addChild(leftCon);
            addChild(rightCon);
        }

        /**
         * A type-0 node needs a plan with a button, and any other type needs one with lab_members,
         * so stepTree must place each node on a plan of the matching kind. On a type-0 node the
         * button is first disabled. It is re-enabled with a detail request only when status is 1.
         * Status and winner are stored in the skin for the next draw.
         */
        public void setLadderInf(LadderNode lnode) {
            node = lnode;
            if (lnode.getNodeType() == 0) {
                button.setEnabled(false);
                skin.status = lnode.getStatus();
                skin.winner = lnode.getWinner();
                if (lnode.getStatus() == 1) {
                    button.setEnabled(true);
                    button.setOnTouchClickAction(new nodeDetailAction(node.getIndex()));
                }
                // Every type-0 node with an actor overwrites the champion name and head, so within
                // one stepTree pass the last such node visited decides what shows. Without an
                // actor, the earlier text and head remain.
                if (lnode.getActor() != null) {
                    lb_champion_name.setText(lnode.getActor().getName());
                    c_champion_icon.setContent(GameActorDelegatge.getHead(lnode.getActor()));
                }
            } else {
                // Leaf nodes only set the name; without an actor the label keeps its previous
                // text.
                if (lnode.getActor() != null) {
                    lab_members.setText(lnode.getActor().getName());
                }
            }
        }
    }

    /**
     * Requests the member details of a ladder node.
     */
    private class nodeDetailAction implements ClickAction {
        byte index;

        public nodeDetailAction(byte index) {
            this.index = index;
        }

        @Override
        public void execute(BaseEvent e) {
            // Request 17419 carries a LadderNode with only the index set (flag 1). Its 17420 reply
            // is handled by netAction, which opens the guess view.
            Packet packet = Packet.create((short) 17419);
            LadderNode node = new LadderNode();
            node.setIndex(index);
            node.addFlag(1);
            packet.write(node);
            GameActivityController.getInstance().getInputManager().send(packet);
        }
    }

    /**
     * Draws the bracket lines between a plan and its two children.
     */
    private class MemberPlanSkin extends Widget {
        /**
         * Stroke-only paint, 2 wide, recoloured before each group of lines.
         */
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        byte direct = 0;
        /**
         * status and winner come from setLadderInf. Status 0 draws every line grey (0xff888888),
         * and status 1 draws the winning branch yellow (0xffffff00). Any other status draws
         * nothing.
         */
        byte status = 0;
        byte winner = 0;

        public MemberPlanSkin(byte direct) {
            this.direct = direct;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
        }

        @Override
        public void onDraw(Canvas canvas, Component component) {
            Rect rec_1, rec_2;
            MemberPlan plan = (MemberPlan) component;
            // Leaf plans have no children and no button, so returning here also keeps plan.button
            // from being read on them.
            if (plan.leftCon == null || plan.rightCon == null) {
                return;
            }
            Rect rec = plan.button.clientArea();
            // A child with a button is an inner plan, and lines attach to that button. Leaf
            // children have none, so lines attach to the whole leaf panel; plan2 cells take the
            // second branch.
            if (((MemberPlan) plan.leftCon).button != null) {
                rec_1 = ((MemberPlan) plan.leftCon).button.clientArea();
                rec_2 = ((MemberPlan) plan.rightCon).button.clientArea();
            } else {
                rec_1 = plan.leftCon.clientArea();
                rec_2 = plan.rightCon.clientArea();
            }
            // Each case draws, per child, a horizontal line from the child's edge to the button's
            // centre x, then a vertical line from there to the button's centre y. direct 0 starts
            // from the left child's right edge and the right child's left edge, meeting in the
            // middle. direct 1 starts from both right edges, and direct 2 from both left edges.
            switch (direct) {
                case 0:
                    switch (status) {
                        case 0:
                            paint.setColor(0xff888888);
                            canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                            canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                            canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);
                            canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            break;
                        case 1:
                            // In direct 0 a decided match draws only the losing horizontal in grey
                            // and leaves out its vertical. Directions 1 and 2 also draw the losing
                            // vertical grey. With status 1 and a winner other than 1 or 2, both
                            // branches are drawn yellow.
                            if (winner == 1) {//左边
                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);

                                paint.setColor(0xff888888);
                                canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                            } else if (winner == 2) {//右边
                                paint.setColor(0xff888888);
                                canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);

                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            } else {
                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (status) {
                        case 0:
                            paint.setColor(0xff888888);
                            canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                            canvas.drawLine(rec_2.right, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                            canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);
                            canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            break;
                        case 1:
                            if (winner == 1) {//左边
                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);

                                paint.setColor(0xff888888);
                                canvas.drawLine(rec_2.right, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            } else if (winner == 2) {//右边
                                paint.setColor(0xff888888);
                                canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);

                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_2.right, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            } else {
                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_1.right, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec_2.right, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (status) {
                        case 0:
                            paint.setColor(0xff888888);
                            canvas.drawLine(rec_1.left, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                            canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                            canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);
                            canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            break;
                        case 1:
                            if (winner == 1) {//左边
                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_1.left, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);

                                paint.setColor(0xff888888);
                                canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            } else if (winner == 2) {//右边
                                paint.setColor(0xff888888);
                                canvas.drawLine(rec_1.left, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);

                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            } else {
                                paint.setColor(0xffffff00);
                                canvas.drawLine(rec_1.left, rec_1.centerY(), rec.centerX(), rec_1.centerY(), paint);
                                canvas.drawLine(rec_2.left, rec_2.centerY(), rec.centerX(), rec_2.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_1.centerY(), rec.centerX(), rec.centerY(), paint);
                                canvas.drawLine(rec.centerX(), rec_2.centerY(), rec.centerX(), rec.centerY(), paint);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private ClickAction exitAction = new ExitAction(this);
    private ClickAction watchSupportAction = new WatchSupportAction(this);

    private ClickAction watchRewardAction = new WatchRewardAction(this);

    private ClickAction watchChampionView = new WatchChampionAction(this);

    /**
     * These small action classes each keep a reference to the view; of them, only
     * LadderReplyAction reads it.
     */
    static final class ExitAction implements ClickAction {
        final CrossServerFightView owner;

        ExitAction(CrossServerFightView view) {
            owner = view;
        }

        @Override
        public void execute(BaseEvent e) {
            // Closes through the static instance rather than owner; both point to the same view,
            // since the private constructor is only called for instance.
            CrossServerFightView.instance.close();
            // Each action marks the click event consumed once it has acted.
            e.consume();
        }
    }

    static final class WatchSupportAction implements ClickAction {
        final CrossServerFightView owner;

        WatchSupportAction(CrossServerFightView view) {
            owner = view;
        }

        @Override
        public void execute(BaseEvent e) {
            SupportView.instance.open(true);
            e.consume();
        }
    }

    static final class WatchRewardAction implements ClickAction {
        final CrossServerFightView owner;

        WatchRewardAction(CrossServerFightView view) {
            owner = view;
        }

        @Override
        public void execute(BaseEvent e) {
            RewardView.instance.open(true);
            e.consume();
        }
    }

    static final class WatchChampionAction implements ClickAction {
        final CrossServerFightView owner;

        WatchChampionAction(CrossServerFightView view) {
            owner = view;
        }

        @Override
        public void execute(BaseEvent e) {
            ChampionListView.instance.open(true);
            e.consume();
        }
    }

    /**
     * Handler for both reply codes registered in the constructor.
     */
    static final class LadderReplyAction implements ClickAction {
        final CrossServerFightView owner;

        LadderReplyAction(CrossServerFightView view) {
            owner = view;
        }

        @Override
        public void execute(BaseEvent e) {
            Packet packet = ((NetEvent) e).packet;
            switch (packet.getCode()) {
                // Shows con_main, hidden since onOpened, then reads into a new LadderNode so
                // nothing from an earlier reply remains before stepTree reassigns the plans.
                case 17418:
                    owner.con_main.setVisible(true);
                    owner.main_lad = new LadderNode();
                    packet.read(owner.main_lad);
                    owner.updateLadNode();
                    return;
                case 17420:
                    // A fresh detail is read per reply; updateLadNodeDetail then opens GuessView
                    // with it.
                    owner.node_detail = new LadderNodeDetail();
                    packet.read(owner.node_detail);
                    owner.updateLadNodeDetail();
                    return;
                // Other codes are ignored.
                default:
                    return;
            }
        }
    }
}
