/*
 * Builds a screen with one tab per account actor. Each tab body lists six equipment cells, and
 * beside the tabs sits a shared detail panel with the chosen item, four options and a confirm
 * button. Tapping a cell or switching tabs routes that cell's ItemGrid into the detail panel. The
 * button checks the chosen option against the item's property count, adds a wait overlay and sends
 * packet 8339. The actions bound to dock keys 8339 and 8340 remove the overlay, and on 8339 they
 * also re-read the item from the actor and refresh the balance labels. Tabs and role bodies exist
 * only after refresh has run.
 */
package game.ui.strengthen;

import app.event.dock.DockEvent;

import model.actor.ActorInfo;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.ItemTemplate;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;
import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.ui.ChoiceGroup;
import app.ui.widget.ColorTextView;
import app.ui.widget.Panel;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.ItemContent;
import game.ui.content.StrokeFocusContent;
import game.ui.skin.XmlSkin;

/**
 * 命运强化界面
 */
public class ForgeFatePlan extends Panel {

    /**
     * Option labels. The selected index is sent as the choice byte, and the button's checks treat
     * index 0 and index 2 specially. Both arrays are filled when the class initializes, so the
     * controller instance must already be available then.
     */
    static final String[] CHOICE_ITEMS = {GameActivityController.getInstance().getString2(R.string.gD), GameActivityController
            .getInstance().getString2(R.string.gO),
            GameActivityController.getInstance().getString2(R.string.gS), GameActivityController.getInstance().getString2(R.string.gT)};
    /**
     * Hint texts, indexed in parallel with CHOICE_ITEMS and shown as a toast when the selection
     * changes.
     */
    static final String[] CHOICE_DETAILS = {GameActivityController.getInstance().getString2(R.string.gU),
            GameActivityController.getInstance().getString2(R.string.gV),
            GameActivityController.getInstance().getString2(R.string.gW), GameActivityController.getInstance().getString2(R.string.gX)};

    /**
     * Runs for dock key 8339, the same id the confirm button sends. After rebuilding both balance
     * labels, it re-reads the item from the selected actor at the focused cell's slot, so both
     * views show the updated item instead of the grid captured before the request. It assumes the
     * selected role has a focused ItemPlan.
     */
    private ClickAction targetAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.gt));
            // Built the same way as the balance labels at the end of refresh, so the two stay
            // consistent.
            lab_money.setText(GameActivityController.getInstance().getString2(R.string.gY)
                    + AccountActorDelegate.instance.mAccountActor().getGameMoney() + GameActivityController.getInstance().getString2(R.string.hM));
            lab_forge_stone
                    .setText(GameActivityController.getInstance().getString2(R.string.ve)
                            + ":"
                            + AccountActorDelegate.instance.getCurrencyAt((byte) 9).getValue()
                            + GameActivityController.getInstance().getString2(R.string.gu));
            RolePlan rolePlan = (RolePlan) roleList.getBody(roleList.getSelectedIndex());
            ItemPlan itemPlan = (ItemPlan) rolePlan.cont.focusChild();
            byte itemSlot = itemPlan.itemgrid.getIndex();
            // The fresh grid replaces the stale one in both the list cell and the detail panel.
            ItemGrid newItemGrid = rolePlan.actor.getItemGrid(itemSlot);
            itemPlan.setItem(newItemGrid);
            detail.setItemGrid(newItemGrid);
            // Balances the addEmptyRequest made by the confirm button before it sent the request.
            WaitOverlay.removeEmptyRequest();
            event.consume();
        }
    };

    /**
     * Key 8340 only clears the overlay and leaves labels and item views untouched.
     */
    private ClickAction targetErrorAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            WaitOverlay.removeEmptyRequest();
            event.consume();
        }
    };

    /**
     * Tabs are only ever added, never removed. Tabs beyond the actor count are hidden in refresh.
     */
    TabView roleList;
    TextLabel lab_money;
    TextLabel lab_forge_stone;

    /**
     * A single detail panel shared by every role tab. Clicks on every role's cells write into it.
     */
    ItemDetailPlan detail;

    ForgeFatePlan() {
        setFillParent(true);
        // 角色选择列表控件
        roleList = new TabView();
        roleList.setPosition((byte) 0);
        roleList.setFillParentWidth(99);
        roleList.setFillParentHeight(true);
        roleList.setSkin(new TabView.TabPainter(0xFF666158));
        roleList.setBarSize(36);
        // Re-targets the detail panel when the tab changes: it shows the new role's focused cell,
        // or clears the panel if none has focus.
        roleList.setSelectListener(new ClickAction() {

            @Override
            public void execute(BaseEvent event) {
                RolePlan role = (RolePlan) roleList.getBody(roleList.getSelectedIndex());
                Component focusChild = role.cont.focusChild();
                if (focusChild != null) {
                    ItemPlan itemPlan = (ItemPlan) focusChild;
                    detail.setItemGrid(itemPlan.itemgrid);
                } else {
                    // setItemGrid returns before assigning when given null, so the field is
                    // cleared here. Without this, refresh would keep re-reading the previous
                    // role's slot from the newly selected actor.
                    detail.itemGrid = null;
                    detail.setItemGrid(detail.itemGrid);
                }
            }
        });
        addChild(roleList);

        // 显示费用
        lab_money = new TextLabel(GameActivityController.getInstance().getString2(R.string.gY), 0xFFFFFF00, 20);
        lab_money.setClipToContent(true);
        lab_money.setVAlign(VAlign.Bottom);
        lab_money.setMargin(10, 0, 0, 10);
        addChild(lab_money);

        lab_forge_stone = new TextLabel(GameActivityController.getInstance().getString2(R.string.ve) + ":", 0xFF00DDFF, 20);
        lab_forge_stone.setClipToContent(true);
        lab_forge_stone.setVAlign(VAlign.Bottom);
        // The last margin adds lab_money's height, so the two bottom-aligned labels do not
        // overlap.
        lab_forge_stone.setMargin(10, 0, 0, lab_money.height() + 10);
        addChild(lab_forge_stone);

        // 命运盘控件
        detail = new ItemDetailPlan();
        // Stays hidden until the first refresh makes it visible.
        detail.setVisible(false);
        addChild(detail);

        // Both bound actions call removeEmptyRequest, undoing the overlay the confirm button adds.
        this.bindAction(DockEvent.toKey((short) 8339), targetAction);
        this.bindAction(DockEvent.toKey((short) 8340), targetErrorAction);
    }

    /**
     * Syncs tabs with the current actor list, then re-reads the shown item and both balances. Call
     * it whenever actors, equipment or money may have changed.
     */
    void refresh() {
        ActorInfo[] actors = AccountActorDelegate.instance.mAccountActor().getActors();
        // 同步角色选择列表
        while (roleList.getTabCount() < actors.length) {
            roleList.addTab(new Component(), new RolePlan());
        }

        for (int i = 0; i < roleList.getTabCount(); i++) {
            Component header = roleList.getHead(i);
            Component body = roleList.getBody(i);
            if (i < actors.length) {
                app.widget.text.TextLabel label = new app.widget.text.TextLabel(actors[i].getName());
                label.setVAlign(VAlign.Center);
                label.setHAlign(HAlign.Center);
                label.setTextColor(0xffffffff);
                label.setTextSize(20);
                header.setContent(label);

                // A new header label and bitmap skin are made on every refresh for each visible
                // header.
                BitmapWidget bitmapWidget = new BitmapWidget(ResManager.loadBitmap_ImgUi(172), ResManager.loadBitmap_ImgUi(169));
                bitmapWidget.setTileMode((byte) 0);
                header.setSkin(bitmapWidget);
                header.setWidth(100);
                header.setVisible(true);

                // Bodies are always added as RolePlan in the loop above, so this cast holds.
                RolePlan rolePlan = (RolePlan) body;
                rolePlan.update(actors[i]);
            } else {
                header.setVisible(false);
            }
        }

        // 同步命运盘选择控件显示
        detail.setVisible(true);

        // 同步物品信息显示
        if (detail.itemGrid != null) {
            byte slot = detail.itemGrid.getIndex();
            RolePlan rolePlan = (RolePlan) roleList.getBody(roleList.getSelectedIndex());
            ItemGrid itemGrid = rolePlan.actor.getItemGrid(slot);
            detail.setItemGrid(itemGrid);
        }

        // 刷新费用显示
        lab_money.setText(GameActivityController.getInstance().getString2(R.string.gY) + AccountActorDelegate.instance.mAccountActor().getGameMoney() + GameActivityController.getInstance().getString2(R.string.hM));
        lab_forge_stone
                .setText(GameActivityController.getInstance().getString2(R.string.ve)
                        + ":"
                        + AccountActorDelegate.instance.getCurrencyAt((byte) 9).getValue()
                        + GameActivityController.getInstance().getString2(R.string.gu));
    }

    /**
     * The right-hand detail panel holds the icon and coloured name, a heading with three attribute
     * rows, a single-choice option group, and the confirm button. itemGrid is the grid the button
     * acts on.
     */
    class ItemDetailPlan extends Panel {

        ItemGrid itemGrid;

        /**
         * Three rows, so at most three property types can be shown.
         */
        ColorTextView[] rice_base = new ColorTextView[3];
        Component comp_icon;
        ColorTextView lab_name;
        ChoiceGroup choice;
        TextButton button;

        ItemDetailPlan() {
            setFillParentWidth(49);
            setFillParentHeight(89);
            setAlign(HAlign.Right, VAlign.Bottom);
            setSkin(XmlSkin.load(R.drawable.eh));
            setLayoutManager(DockLayouts.dockVertical);
            setMargin(0, 0, 10, 0);
            setPadding(10);

            // 控件 物品图标与名称
            Panel iconName = new Panel();
            iconName.setFillParentWidth(true);
            iconName.setHeight(46);
            iconName.setLayoutManager(LayoutStrategies.stackRow);
            addChild(iconName);

            comp_icon = new Component();
            comp_icon.setSize(46, 46);
            comp_icon.setSkin(XmlSkin.load(R.drawable.cj));
            iconName.addChild(comp_icon);

            lab_name = new ColorTextView(" ", 0xFFFFFFFF, 20);
            lab_name.setClipToContent(true);
            lab_name.setVAlign(VAlign.Center);
            lab_name.setMargin(10, 0, 0, 0);
            iconName.addChild(lab_name);

            // 控件 基本属性
            Panel base = new Panel();
            base.setFillParentWidth(75);
            base.setHAlign(HAlign.Center);
            base.setLayoutManager(LayoutStrategies.stackColumn);
            addChild(base);

            TextLabel lab_rice_base = new TextLabel(GameActivityController.getInstance().getString2(R.string.gw), 0xFFFFFFFF, 20);
            lab_rice_base.setClipToContent(true);
            base.addChild(lab_rice_base);

            for (int i = 0; i < rice_base.length; i++) {
                rice_base[i] = new ColorTextView(" ", 0xFFFFA801, 20);
                rice_base[i].setClipToContent(true);
                base.addChild(rice_base[i]);
            }

            // Sized for the heading plus three rows, on the assumption that each row is as tall as
            // the heading.
            base.setHeight(lab_rice_base.height() * 4);

            // 控件 选项选择
            choice = new ChoiceGroup((byte) 0, LayoutStrategies.flowRow);
            choice.setFillParentWidth(true);
            choice.setMargin(0, 5, 0, 0);
            choice.setHeight(72);
            addChild(choice);

            Panel root = null;
            for (int i = 0; i < CHOICE_ITEMS.length; i++) {
                root = choice.addOption(CHOICE_ITEMS[i], 0xffffffff, 20);
                root.setFillParentWidth(35);
                root.setMargin(25, 0, 0, 0);
            }
            // Refresh (selects option 0) runs only after all choices are added.
            choice.refresh();
            choice.setOnChange(new ClickAction() {

                @Override
                public void execute(BaseEvent event) {
                    // Only the first selected index is read, and it picks the hint from
                    // CHOICE_DETAILS.
                    byte selected = choice.getSelected()[0];
                    GameActivityController.showToast(CHOICE_DETAILS[selected]);
                }
            });

            // 控件 确认按钮
            button = new TextButton(GameActivityController.getInstance().getString2(R.string.gx));
            button.setSize(100, 36);
            button.setHAlign(HAlign.Center);
            button.setVAlign(VAlign.Bottom);
            button.setMargin(0, 0, 0, 5);
            button.setOnTouchClickAction(new ClickAction() {

                @Override
                public void execute(BaseEvent event) {
                    // Without an item the click only consumes the event.
                    if (itemGrid != null && itemGrid.getItem() != null) {
                        // 判断选取项是否可以修改
                        ItemTemplate t = itemGrid.getItem().getTemplate();
                        byte[] selected = choice.getSelected();
                        byte[] attrTypes = t.getPropertyTypes();
                        boolean allowModify = true;
                        // An item with no property types accepts only option 0. An item with
                        // exactly one type rejects option 2. Two or more types accept any option.
                        // For example, one type with option 1 sends, while one type with option 2
                        // shows a toast and stops.
                        if (attrTypes == null || attrTypes.length <= 0) {
                            // 没有任何属性，只能作为固定属性修改
                            if (selected[0] > 0) {
                                GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.gz)
                                        + CHOICE_ITEMS[selected[0]]);
                                allowModify = false;
                            }
                        } else if (attrTypes.length == 1) {
                            if (selected[0] == 2) {
                                GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.gy)
                                        + CHOICE_ITEMS[selected[0]]);
                                allowModify = false;
                            }
                        }

                        if (allowModify) {
                            WaitOverlay.addEmptyRequest();
                            // A new EquipItem carrying only the id, the option and flag 17 is
                            // written, so the displayed item is not changed locally. ForgeAction,
                            // by contrast, mutates and sends the item itself.
                            EquipItem req = new EquipItem();
                            req.setId(itemGrid.getItem().getId());
                            req.setChoice(selected[0]);
                            req.addFlag(17);
                            Packet packet = Packet.create((short) 8339);
                            packet.write(req);
                            GameActivityController.getInstance().getInputManager().send(packet);
                        }
                    }

                    event.consume();
                }
            });
            addChild(button);
        }

        /**
         * Clears the icon, name and rows first, so a null or empty grid leaves a blank panel. The
         * itemGrid field is replaced only for a non-empty grid.
         */
        void setItemGrid(ItemGrid itemGrid) {
            for (int i = 0; i < rice_base.length; i++) {
                rice_base[i].setText(" ");
            }
            comp_icon.setContent(null);
            lab_name.setText("");

            if (itemGrid == null || itemGrid.getItem() == null) {
                return;
            }
            this.itemGrid = itemGrid;
            ItemTemplate t = itemGrid.getItem().getTemplate();

            // 设置图标
            comp_icon.setContent(new ItemContent(itemGrid));

            // 设置物品名称与品阶
            StringBuilder b = new StringBuilder();
            // The name is wrapped in the @{#code|text} colour markup, using the code for the
            // item's quality index, followed by two spaces and the rank text.
            b.append("@{#").append(EquipItem.QUALITY_COLOR_CODES[itemGrid.getItem().getQuality()]).append("|")
                    .append(this.itemGrid.getItem().getName()).append("}").append("  ");
            // Levels run in bands of ten, numbered 1 to 10: 23 gives band 2 step 3, and 20 gives
            // band 1 step 10. Level 0 would index RANK_NAMES at -1.
            int high = t.getLevel() / 10;
            int low = t.getLevel() % 10;
            if (low == 0) {
                --high;
                low = 10;
            }
            b.append(LevelNames.RANK_NAMES[high] + low + GameActivityController.getInstance().getString2(R.string.gv));
            lab_name.setText(b.toString());

            // 设置基本属性
            byte[] attrTypes = t.getPropertyTypes();
            // Items with no property types show three fixed text rows.
            if (attrTypes == null || attrTypes.length <= 0) {
                rice_base[0].setText(GameActivityController.getInstance().getString2(R.string.gB));
                rice_base[1].setText(GameActivityController.getInstance().getString2(R.string.gC));
                rice_base[2].setText(GameActivityController.getInstance().getString2(R.string.gE));
            } else {
                int[] attrValues = t.getPropertyValues();
                int[] attrDataPeceRanges = t.getAttrExtras();
                // Types, values and extras are read in parallel by index, and attrTypes must have
                // at most three entries to fit the rows. A negative type shows the matching
                // CHOICE_ITEMS label with a suffix instead of a value.
                for (int i = 0; i < attrTypes.length; i++) {
                    if (attrTypes[i] >= 0) {
                        rice_base[i].setText(LevelNames.names[attrTypes[i]] + "+" + attrValues[i] + " @{#"
                                + EquipItem.QUALITY_COLOR_CODES[3] + "|(" + attrDataPeceRanges[i] + ")}");
                    } else {
                        rice_base[i].setText(CHOICE_ITEMS[i] + GameActivityController.getInstance().getString2(R.string.gA));
                    }
                }
            }
        }
    }

    /**
     * One equipment cell in a role's list. It is focusable and shows the icon, the name coloured
     * by quality, and the rank-level text. itemgrid is what a click sends to the detail panel and
     * the slot targetAction re-reads.
     */
    class ItemPlan extends Panel {

        ItemGrid itemgrid;

        Component comp_icon;
        TextLabel lab_name;
        TextLabel lab_level;

        ItemPlan() {
            setFillParent(47, 22);

            StrokeFocusContent skin = new StrokeFocusContent(0xFF000000, 0xFF977643, 0xFFF7B11C, 0xFFBA130B);
            skin.setStroke(true);
            setSkin(skin);
            setFocusable(true);

            comp_icon = new Component();
            comp_icon.setSize(40, 40);
            comp_icon.setVAlign(VAlign.Center);
            comp_icon.setMargin(5, 0, 0, 0);
            comp_icon.setSkin(XmlSkin.load(R.drawable.cj));
            addChild(comp_icon);

            Panel cont = new Panel();
            cont.setFillParentHeight(true);
            cont.setWidth(30);
            cont.setLayoutManager(LayoutStrategies.stackColumn);
            cont.setMargin(50, 0, 0, 0);
            addChild(cont);

            lab_name = new TextLabel(" ", 0xFFFFFFFF, 20);
            lab_name.setClipToContentWidth(true);
            lab_name.setFillParentHeight(50);
            lab_name.setContentVAlign(VAlign.Center);
            cont.addChild(lab_name);

            lab_level = new TextLabel(" ", 0xFFFFFFFF, 20);
            lab_level.setClipToContentWidth(true);
            lab_level.setFillParentHeight(50);
            lab_level.setContentVAlign(VAlign.Center);
            cont.addChild(lab_level);
        }

        void setItem(ItemGrid itemgrid) {
            // An empty slot hides the cell and removes its click action, so it no longer writes to
            // the detail panel.
            if (itemgrid == null || itemgrid.getItem() == null) {
                this.itemgrid = null;

                comp_icon.setContent(null);
                lab_name.setText(" ");
                lab_level.setText(" ");
                setVisible(false);
                this.setOnTouchClickAction(null);
            } else {
                this.itemgrid = itemgrid;

                comp_icon.setContent(new ItemContent(itemgrid));
                lab_name.setText(itemgrid.getItem().getName());
                lab_name.setTextColor(EquipItem.QUALITY_COLORS[itemgrid.getItem().getQuality()]);
                ItemTemplate t = itemgrid.getItem().getTemplate();
                // Uses the same band split as ItemDetailPlan.setItemGrid: 30 gives band 2 step 10,
                // and 31 gives band 3 step 1.
                int high = t.getLevel() / 10;
                int low = t.getLevel() % 10;
                if (low == 0) {
                    --high;
                    low = 10;
                }
                lab_level.setText(LevelNames.RANK_NAMES[high] + low + GameActivityController.getInstance().getString2(R.string.gv));

                setOnTouchClickAction(new ClickAction() {

                    @Override
                    public void execute(BaseEvent event) {
                        // Reads the field when clicked, so it shows whatever grid the latest
                        // setItem stored.
                        detail.setItemGrid(ItemPlan.this.itemgrid);
                        event.consume();
                    }
                });
                setVisible(true);
            }
        }

    }

    /**
     * Body of one actor's tab, with six cells inside cont. cont is a focus scope, so
     * cont.focusChild() gives the chosen cell. actor is the actor last passed to update and is
     * used to re-read slots.
     */
    class RolePlan extends Panel {

        ActorInfo actor;
        ItemPlan[] items = new ItemPlan[6];
        Panel cont = new Panel();

        public RolePlan() {
            cont.setFillParentWidth(50);
            cont.setFillParentHeight(true);
            cont.setLayoutManager(LayoutStrategies.flowRow);
            cont.setSkin(XmlSkin.load(R.drawable.eh));
            cont.setFocusScope(true);
            addComponent(cont);

            for (int i = 0; i < items.length; i++) {
                items[i] = new ItemPlan();
                items[i].setMargin(10, 10, 0, 0);
                cont.addChild(items[i]);
            }
        }

        /**
         * Maps equipment entry i to cell i for the first six entries only. getEquips must return
         * at least six grids, and null entries produce hidden cells.
         */
        void update(ActorInfo actor) {
            this.actor = actor;
            ItemGrid[] grids = actor.getEquips();
            for (int i = 0; i < 6; i++) {
                items[i].setItem(grids[i]);
            }
        }

    }

}
