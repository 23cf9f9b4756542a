/*
 * Shows one shared tooltip for an equipped item of the selected role: a description text and,
 * optionally, a row of action buttons. ShowAction, attached to an item slot, calls showItemGrid,
 * which reads the slot's ItemGrid through its ItemContent, fills the tooltip via setItemGrid and
 * shows the shared Tip over the slot's center, or closes the Tip when the slot is empty. The
 * button actions read the curItem and composeGrid fields set by setItemGrid, so they act on
 * whichever slot was shown last, and each of them closes the Tip.
 */
package game.ui.role.role;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import model.actor.ActorInfo;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.ItemOperation;
import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.Component;
import app.ui.Container;
import app.layout.LayoutStrategies;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.tooltip.LevelNames;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.ui.bag.ComposeView;
import game.ui.chat.ChatWindow;
import game.ui.content.ItemContent;
import game.ui.skin.XmlSkin;
import game.ui.strengthen.ForgeItemView;
import game.ui.tip.Tip;

public class RoleItemTip extends Container {

    /**
     * Created lazily by Instance(); every ShowAction reuses this one tip, so showing a new slot
     * overwrites the previous slot's state.
     */
    private static RoleItemTip instance = null;

    ItemGrid curItem = null;
    ItemGrid composeGrid;

    private Panel btnArea = null;
    private RichTextView desc = null;

    private ThemeButton strengthen = null;
    private ThemeButton takeOff = null;
    private ThemeButton showItem = null;
    private ThemeButton compose = null;

    private EquipItem equipItem = null;

    /**
     * The button actions are instance fields declared further down; Java runs field initializers
     * before the constructor body, so they are already set when they are assigned here. The
     * compose button gets its action later, per item, in setItemGrid.
     */
    private RoleItemTip() {
        setSkin(XmlSkin.load(R.drawable.fo));
        setPadding(5);

        setLayoutManager(LayoutStrategies.stackColumn);
        setWidth(calculateWidth());

        desc = new RichTextView("", Color.WHITE, 18);
        desc.setWidth(190);
        desc.setClipToContentHeight(true);
        addComponent(desc);

        /******************* 添加按钮事件 *******************/
        btnArea = new Panel(LayoutStrategies.flowRow);
        btnArea.setHeight(40);
        btnArea.setFillParentWidth(true);

        strengthen = new ThemeButton(GameActivityController.getInstance().getString2(R.string.gI));
        strengthen.setMargin(2, 5);
        strengthen.setOnTouchClickAction(strengthenAction);
        btnArea.addChild(strengthen);

        showItem = new ThemeButton(GameActivityController.getInstance().getString2(R.string.sp));
        showItem.setOnTouchClickAction(showItemAction);
        showItem.setMargin(2, 5);
        btnArea.addChild(showItem);

        takeOff = new ThemeButton(GameActivityController.getInstance().getString2(R.string.sq));
        takeOff.setMargin(2, 5);
        takeOff.setOnTouchClickAction(takeOffAction);
        btnArea.addChild(takeOff);

        compose = new ThemeButton(GameActivityController.getInstance().getString2(R.string.dc));
        compose.setMargin(2, 5);
        btnArea.addChild(compose);

        addComponent(btnArea);
    }

    public static RoleItemTip Instance() {
        if (instance == null) {
            instance = new RoleItemTip();
        }

        return instance;
    }

    /**
     * Sizes the tip from the font: one glyph's width at text size 18, rounded to nearest, times
     * eight, plus 56, plus 28. For a glyph measuring 18 px this gives 18*8+56 = 200 and a final
     * width of 228.
     */
    private int calculateWidth() {

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(18);

        int descWidth = (int) (p.measureText("字") + 0.5);// 按字号取一个字的宽度

        int buttonWidth = (descWidth * 8) + 56; // 8个字的宽度加固定边距

        return buttonWidth + 24 + 4;
    }

    public void setEquipment(EquipItem aEquipItem) {
        equipItem = aEquipItem;
    }

    /**
     * Stores the slot even when it is empty, but then returns before touching the text or height,
     * so the caller must check curItem.getItem() before showing the tip.
     */
    void setItemGrid(ItemGrid aItemGrid, boolean isShowItemOprateBtn) {
        curItem = aItemGrid;

        EquipItem aEquipItem = aItemGrid.getItem();
        if (aEquipItem == null)
            return;

        assert (aEquipItem.getType() == 2);
        desc.setText(LevelNames.describe(aEquipItem));
        if (isShowItemOprateBtn) {
            // The compose button is reset first so a compose target from a previously shown item
            // never carries over; it is enabled again only when the account has a compose grid for
            // this item.
            compose.setVisible(false);
            compose.setOnTouchClickAction(null);

            if (aEquipItem != null) {
                composeGrid = AccountActorDelegate.instance.getComposeItemAt(aEquipItem);
                if (composeGrid != null) {
                    compose.setVisible(true);
                    compose.setOnTouchClickAction(composeAction);
                }
            }

            btnArea.setVisible(true);
            // The extra 50 leaves room for the 40-pixel button row; without buttons only 10 is
            // added.
            this.setHeight(desc.height() + 50);
        } else {
            btnArea.setVisible(false);
            this.setHeight(desc.height() + 10);
        }

    }

    public static class ShowAction extends HostedClickAction {

        private boolean isShowItemOprateBtn;

        public ShowAction(Component aComponent, boolean isShowItemOprateBtn) {
            super(aComponent);
            this.isShowItemOprateBtn = isShowItemOprateBtn;
        }

        @Override
        public void execute(BaseEvent event) {

            // host is the component this action was attached to; its content must be an
            // ItemContent or the cast in showItemGrid fails.
            RoleItemTip.Instance().showItemGrid(host, isShowItemOprateBtn);
        }
    }

    void showItemGrid(Component aOwner, boolean isShowItemOprateBtn) {
        ItemGrid item = ((ItemContent) aOwner.content()).getItemGrid();

        setItemGrid(item, isShowItemOprateBtn);

        // An empty slot closes any open tip instead of showing stale text.
        if (curItem.getItem() == null)
            Tip.Instance().close();
        else {
            Rect rect = aOwner.clientArea();
            Tip.Instance().show(RoleItemTip.this, rect.centerX(), rect.centerY());
        }
    }

    private final ClickAction composeAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            Tip.Instance().close();

            // The compose view gets both the shown item as its base and the grid found by
            // setItemGrid.
            ComposeView.instance.setcomposeItemBase(curItem.getItem());
            ComposeView.instance.setComposeItem(composeGrid);
            ComposeView.instance.open(true);
        }

    };

    private final ClickAction strengthenAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            ForgeItemView.instance.open(true);
            Tip.Instance().close();
        }
    };

    private final ClickAction showItemAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            // Sends the slot last shown, as it is, to chat.
            ChatWindow.instance.sendItem(curItem);
            Tip.Instance().close();
        }
    };

    private final ClickAction takeOffAction = new ClickAction() {

        @Override
        public void execute(BaseEvent event) {
            // The Tip closes before the checks, so a rejected take-off still dismisses it; the
            // reasons are only logged.
            Tip.Instance().close();

            if (curItem.getItem() == null) {
                Log.e(this.getClass().getName(), GameActivityController.getInstance().getString2(R.string.sr));
                return;
            }

            if (AccountActorDelegate.instance.mAccountActor().getState() == 0) {
                Log.e(this.getClass().getName(), GameActivityController.getInstance().getString2(R.string.st));
                return;
            }

            ActorInfo role = RoleView.instance.getSelectRole();
            // The request targets the selected role's slot at curItem's index; location and flag
            // values are sent unchanged.
            ItemOperation intern = new ItemOperation();
            intern.setLocation((byte) 3);
            intern.setActorId(role.getId());
            intern.setPosition(curItem.getIndex());
            intern.addFlag(31);
            Packet packet = Packet.create((short) 8211);
            packet.write(intern);
            GameActivityController.getInstance().getInputManager().send(packet);

            // The slot is cleared locally right after sending, without waiting for a reply.
            curItem.setItem(null);
        }

    };
}
