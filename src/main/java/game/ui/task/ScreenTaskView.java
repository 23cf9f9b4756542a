/*
 * Builds a right-aligned task window, used through a single static instance, with a tab row (two
 * tab buttons and a menu icon), a label that hides or shows the list area, and two scrollable
 * lists of task rows. The selected tab is held only in the enabled flags of the two tab buttons,
 * and exactly one is enabled at any time; refresh reads these flags to decide which list to
 * rebuild from TaskDataDelegate. The state byte, the label text and infoCont's visibility change
 * together in every handler. refreshTask picks a tab from the delegate's task flags, and a dock
 * event rebuilds the current tab.
 */
package game.ui.task;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.event.dock.DockEvent;
import model.task.BattleInfo;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.ColorBox;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.LayoutStrategies;

import game.data.delegate.TaskDataDelegate;
import game.ui.skin.XmlSkin;

public class ScreenTaskView extends Window {

    /**
     * Label texts for the toggle label: index 0 is shown while the list is visible and index 1
     * while it is hidden. This must be declared before instance, because static fields initialise
     * in order and the constructor reads BUT_NAMES[0].
     */
    static final String[] BUT_NAMES = {GameActivityController.getInstance().getString2(R.string.uJ), GameActivityController.getInstance().getString2(R.string.uK)};
    /**
     * Created eagerly when the class loads, so the GameActivityController instance must already be
     * able to resolve strings by then.
     */
    static public ScreenTaskView instance = new ScreenTaskView();
    // 0: task list shown, 1: task list hidden
    byte state;
    /**
     * Tab buttons; the enabled one marks the selected tab (index 0 is the received list in
     * scrollView1, index 1 is the not-received list in scrollView2), not a clickable state.
     */
    TextButton[] buttons = new TextButton[2];
    private Panel viewCont;
	Panel infoCont;
    TextLabel button;
    private Panel cont;
    FocusGroup scrollView1;
    FocusGroup scrollView2;
    private Component taskMenu;
	/**
	 * Toggles the list area. When showing it again, the handler calls refreshTask, which may
	 * switch to a different tab than before, and then scrolls both lists back to the top.
	 */
	private ClickAction buttonClickAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			if (state == 0) {
				state = 1;
				infoCont.setVisible(false);
				button.setText(BUT_NAMES[1]);

			} else {
				state = 0;
				infoCont.setVisible(true);
				refreshTask();
				button.setText(BUT_NAMES[0]);
				scrollView1.resetScroll();
				scrollView2.resetScroll();
			}
			e.consume();
		}
	};
    /**
     * Selects the first tab and reveals a hidden list area first. The list is rebuilt only when
     * the tab actually changes, so clicking the already selected tab just moves focus.
     */
    private ClickAction clickAction1 = new ClickAction() {

        @Override
        public void execute(BaseEvent e) {
            if (!infoCont.isVisible()) {
                infoCont.setVisible(true);
                state = 0;
                button.setText(BUT_NAMES[0]);
            }
            // Focus is requested on every click, even when the tab does not change.
            infoCont.tryGetFocus();
            if (!buttons[0].isEnabled()) {
                buttons[0].setEnabled(true);
                buttons[1].setEnabled(false);
                scrollView1.setVisible(true);
                scrollView2.setVisible(false);
                refresh();
            }
            e.consume();
        }
    };
    /**
     * Mirror of clickAction1 for the second tab: it swaps which button is enabled and which scroll
     * view is visible, then rebuilds.
     */
    private ClickAction clickAction2 = new ClickAction() {

        @Override
        public void execute(BaseEvent e) {
            if (!infoCont.isVisible()) {
                infoCont.setVisible(true);
                state = 0;
                button.setText(BUT_NAMES[0]);
            }
            infoCont.tryGetFocus();
            if (!buttons[1].isEnabled()) {
                buttons[1].setEnabled(true);
                buttons[0].setEnabled(false);
                scrollView1.setVisible(false);
                scrollView2.setVisible(true);
                refresh();
            }
            e.consume();
        }
    };
    /**
     * The menu icon opens the task dialog with argument true and changes nothing in this view.
     */
    private ClickAction clickAction3 = new ClickAction() {

        @Override
        public void execute(BaseEvent e) {
            TaskDialog.Instance().open(true);
            e.consume();
        }
    };
    /**
     * Bound to dock 8245 (TaskDataDelegate.updateTask). It rebuilds the selected tab and leaves the
     * event unconsumed.
     */
    private ClickAction refreshAction = new ClickAction() {

        @Override
        public void execute(BaseEvent e) {
            refresh();
        }
    };

    /**
     * Builds the widget tree top-down: cont holds viewCont and the toggle label; viewCont stacks
     * the tab row above infoCont; infoCont overlays the two scroll views, of which only one is
     * visible at a time.
     */
    public ScreenTaskView() {
        setFocusScope(true);
        setFillParent(30, 31);
        setHAlign(HAlign.Right);
        setMargin(0, 5, 0, 0);
        cont = new Panel();
        cont.setFillParent(true);
        addComponent(cont);
        viewCont = new Panel();
        viewCont.setFillParent(100, 100);
        viewCont.setLayoutManager(LayoutStrategies.stretchColumn);
        // clickAction is declared further down, but instance field initialisers all run before
        // this constructor body, so it is already set here. It swallows touches on the panel
        // background.
        viewCont.setOnTouchClickAction(clickAction);
        cont.addChild(viewCont);
        button = new TextLabel(BUT_NAMES[0]);
        button.setClipToContent(true);
        button.setTextColor(0xFFFFFFFF);
        button.setStroke(true);
        button.setStrokeColor(0xFF000000);
        button.setHAlign(HAlign.Right);
        button.setMargin(0, 10, 5, 0);
        button.setTextSize(18);
        button.setOnTouchClickAction(buttonClickAction);
        button.setFocusable(true);
        cont.addChild(button);
        Panel row0 = new Panel();
        row0.setFillParentWidth(80);
        row0.setHeight(54);
        viewCont.addChild(row0);
        buttons[0] = new TextButton();
        buttons[0].setSize(70, 30);
        buttons[0].setSkins(XmlSkin.load(R.drawable.dC), XmlSkin.load(R.drawable.dC), XmlSkin.load(R.drawable.dD));
        buttons[0].setVAlign(VAlign.Center);
        buttons[0].setHAlign(HAlign.Left);
        buttons[0].setOnTouchClickAction(clickAction1);
        buttons[0].setEnabled(true);
        row0.addChild(buttons[0]);
        buttons[1] = new TextButton();
        buttons[1].setSize(70, 30);
        buttons[1].setSkins(XmlSkin.load(R.drawable.dE), XmlSkin.load(R.drawable.dE), XmlSkin.load(R.drawable.dF));
        buttons[1].setVAlign(VAlign.Center);
        buttons[1].setHAlign(HAlign.Right);
        buttons[1].setOnTouchClickAction(clickAction2);
        // Starts the enabled-flag invariant: the first tab is selected and the second is not.
        buttons[1].setEnabled(false);
        row0.addChild(buttons[1]);

        taskMenu = new Component();
        taskMenu.setSize(54, 54);
		taskMenu.setVAlign(VAlign.Center);
		taskMenu.setHAlign(HAlign.Center);
        taskMenu.setSkin(XmlSkin.load(R.drawable.dl));
        taskMenu.setOnTouchClickAction(clickAction3);
        row0.addChild(taskMenu);
        infoCont = new Panel();
        infoCont.setFillParentWidth(90);
        infoCont.setSkin(new ColorBox(0x60000000));
        viewCont.addChild(infoCont);
        scrollView1 = new FocusGroup();
        scrollView1.setFillParent(true);
        scrollView1.setHorizontalScrollable(false);
        scrollView1.setVisible(true);
        infoCont.addChild(scrollView1);
        scrollView2 = new FocusGroup();
        scrollView2.setFillParent(true);
        scrollView2.setHorizontalScrollable(false);
        scrollView2.setVisible(false);
        infoCont.addChild(scrollView2);
        bindAction(DockEvent.toKey((short) 8245), refreshAction);
    }

    // Bubble sort by task type, ascending
    private void getSortTask(BattleInfo[] temp) {
        for (int i = 0; i < temp.length; i++) {
            for (int j = 0; j < temp.length - i - 1; j++) {
                // Only a strict greater-than swaps, so tasks with equal type keep the order the
                // delegate returned. The array is sorted in place.
                if (temp[j].getType() > temp[j + 1].getType()) {
                    BattleInfo t = temp[j];
                    temp[j] = temp[j + 1];
                    temp[j + 1] = t;
                }
            }
        }
    }

    /**
     * Consumes the event and does nothing else.
     */
    private ClickAction clickAction = new ClickAction() {

        @Override
        public void execute(BaseEvent e) {
            e.consume();
        }
    };
    /**
     * Given to every ScreenTask row, so touching a row pulls focus into infoCont if it is not
     * there already.
     */
    private ClickAction focusAction = new ClickAction() {

        @Override
        public void execute(BaseEvent e) {
            if (!infoCont.hadFocus()) {
                infoCont.tryGetFocus();
            }
            e.consume();
        }
    };

    /**
     * Rebuilds only the list of the selected tab: it clears it, fetches and sorts the matching
     * tasks, wraps each in a row panel, and scrolls back to the top.
     */
    final void refresh() {
        if (buttons[0].isEnabled()) {
            scrollView1.clearChild();
            BattleInfo[] temp = TaskDataDelegate.instance.getReceivedTask();
            if (temp != null) {
                getSortTask(temp);
            } else {
                return;
            }

            ScreenTask[] screenTask = new ScreenTask[temp.length];
            for (int i = 0; i < temp.length; i++) {
                Panel rowTask = new Panel();
                rowTask.setFillParent(100, 50);
                scrollView1.addItem(rowTask);
                screenTask[i] = new ScreenTask(temp[i], focusAction);
                rowTask.addChild(screenTask[i]);
                // Only the first row after sorting, which has the lowest type, gets setTaskPoint
                // called. For example, sorted types [0, 2] with the first task in state 1 gives it
                // a point, and the second row is never touched.
                if (i == 0) {
                    if (temp[i].getState() == 2 && temp[i].getType() == 0) {
                        screenTask[i].setTaskPoint(true);
                    } else if (temp[i].getState() == 1 && temp[i].getType() == 0) {
                        screenTask[i].setTaskPoint(true);
                    } else {
                        screenTask[i].setTaskPoint(false);
                    }
                }
            }
            scrollView1.scroll(0, 0);
        } else if (buttons[1].isEnabled()) {
            scrollView2.clearChild();
            BattleInfo[] temp = TaskDataDelegate.instance.getNotReceiveTask();
            if (temp != null) {
                getSortTask(temp);
            } else {
                return;
            }
            ScreenTask[] screenTask = new ScreenTask[temp.length];
            for (int i = 0; i < temp.length; i++) {
                Panel rowTask = new Panel();
                rowTask.setFillParent(100, 50);
                scrollView2.addItem(rowTask);
                screenTask[i] = new ScreenTask(temp[i], focusAction);
                rowTask.addChild(screenTask[i]);
                if (i == 0) {
                    // On the not-received tab, the marker needs state 0 rather than state 1 or 2.
                    if (temp[i].getState() == 0 && temp[i].getType() == 0) {
                        screenTask[i].setTaskPoint(true);
                    } else {
                        screenTask[i].setTaskPoint(false);
                    }
                }
            }
            scrollView2.scroll(0, 0);

        }
    }

    /**
     * While the list is shown, focus is moved onto the toggle label; while it is hidden, nothing
     * happens.
     */
    public void loseFocus() {
        if (state == 0) {
            button.tryGetFocus();
        }
    }

    /**
     * Picks a tab by priority: complete tasks, then received tasks, both go to the first tab;
     * otherwise not-received tasks go to the second tab; with none of these it falls back to the
     * first tab. Every branch reveals the list area, takes focus and rebuilds, even when the tab
     * does not change.
     */
    public void refreshTask() {
        if (TaskDataDelegate.instance.hasCompleteTask()) {
            if (!infoCont.isVisible()) {
                infoCont.setVisible(true);
                state = 0;
                button.setText(BUT_NAMES[0]);
            }
            infoCont.tryGetFocus();
            if (!buttons[0].isEnabled()) {
                buttons[0].setEnabled(true);
                buttons[1].setEnabled(false);
                scrollView1.setVisible(true);
                scrollView2.setVisible(false);
            }
            refresh();
        } else if (TaskDataDelegate.instance.hasReceiveTask()) {
            if (!infoCont.isVisible()) {
                infoCont.setVisible(true);
                state = 0;
                button.setText(BUT_NAMES[0]);
            }
            infoCont.tryGetFocus();
            if (!buttons[0].isEnabled()) {
                buttons[0].setEnabled(true);
                buttons[1].setEnabled(false);
                scrollView1.setVisible(true);
                scrollView2.setVisible(false);
            }
            refresh();
        } else if (TaskDataDelegate.instance.hasNoReceiveTask()) {
            if (!infoCont.isVisible()) {
                infoCont.setVisible(true);
                state = 0;
                button.setText(BUT_NAMES[0]);
            }
            infoCont.tryGetFocus();
            if (!buttons[1].isEnabled()) {
                buttons[1].setEnabled(true);
                buttons[0].setEnabled(false);
                scrollView1.setVisible(false);
                scrollView2.setVisible(true);
            }
            refresh();
        } else {
            if (!infoCont.isVisible()) {
                infoCont.setVisible(true);
                state = 0;
                button.setText(BUT_NAMES[0]);
            }
            infoCont.tryGetFocus();
            if (!buttons[0].isEnabled()) {
                buttons[0].setEnabled(true);
                buttons[1].setEnabled(false);
                scrollView1.setVisible(true);
                scrollView2.setVisible(false);
            }
            refresh();
        }

    }

    /**
     * Clears both lists without changing the selected tab, the visibility or the state byte; a
     * later refresh fills them again.
     */
    public void reset() {
        scrollView1.clearChild();
        scrollView2.clearChild();
    }
}
