/*
 * A singleton system-menu dialog that stacks themed buttons in one column: an optional special
 * button, a music toggle, a mirror-visibility toggle, a logout button and an exit button. Buttons
 * are built in initialize; refresh shows the special button and raises the height from 240 to 280
 * when the static isSpSpescial flag is set. Callers plug in behavior through setSpButtonAction and
 * setExitAction.
 */
package game.ui.system;

import com.game.app.GameActivityController;
import com.game.app.GameDialogs;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.widget.HAlign;
import app.widget.VAlign;

import app.layout.LayoutStrategies;

import game.control.ThemeButton;
import game.scene.Scene;

public class SystemView extends LinkedDialog {

    public static final SystemView instance = new SystemView();
    ClickAction spButtonAction;

    ClickAction exitAction;
    /**
     * Read on each refresh, so it must be set before the dialog refreshes for the special button
     * to appear.
     */
    public static boolean isSpSpescial = false;

    private ThemeButton spButton = null;
    ThemeButton music = null;
    ThemeButton show = null;
    private ThemeButton quit = null;
    private ThemeButton exit = null;
    private ThemeButton help = null;

    /**
     * Read only when initialize builds the button, so setSpButtonName must be called before that
     * to take effect.
     */
    private String spButtonName = "SPNAME";

    private SystemView() {
        this.setClientLayoutManager(LayoutStrategies.stackColumn);
        this.setSize(250, 240);
        this.setTitle(GameActivityController.getInstance().getString2(R.string.tA));
        this.setAlign(HAlign.Center, VAlign.Center);
    }

    @Override
    protected void initialize() {
        spButton = new ThemeButton(spButtonName, -1, 22);
        spButton.setHAlign(HAlign.Center);
        spButton.setMargin(0, 5);
        spButton.setOnTouchClickAction(new ClickAction() {

            @Override
            public void execute(BaseEvent event) {
                if (spButtonAction != null) {
                    // The stored action runs with a null event, so it must not rely on the event.
                    spButtonAction.execute(null);
                }
            }
        });
        this.addClientItem(spButton);

        // The label reflects MusicPlayer's state when the button is built; the click handler below
        // keeps it in step afterward.
        music = new ThemeButton(MusicPlayer.instance.isPlay() ? GameActivityController.getInstance().getString2(R.string.tu) : GameActivityController.getInstance().getString2(R.string.tv), -1, 22);
        music.setHAlign(HAlign.Center);
        music.setMargin(0, 5);
        music.setOnTouchClickAction(new ClickAction() {

            @Override
            public void execute(BaseEvent event) {
            	MusicPlayer player = MusicPlayer.instance;
            	boolean isPlay = player.isPlay();
            	player.playMusic(!isPlay);
                // The text comes from the player's state after the toggle, so it matches whatever
                // playMusic left in place.
                music.setText(player.isPlay() ? GameActivityController.getInstance().getString2(R.string.tu) : GameActivityController.getInstance().getString2(R.string.tv));
            }
        });
        this.addClientItem(music);
        show = new ThemeButton(GameActivityController.getInstance().getString2(R.string.tw), -1, 22);
        show.setHAlign(HAlign.Center);
        show.setMargin(0, 5);
        show.setOnTouchClickAction(new ClickAction() {

            @Override
            public void execute(BaseEvent event) {
                // The static flag is flipped first and then pushed to the scene; the label shows
                // the first string while mirrors are shown.
                Scene.isShowMirror = !Scene.isShowMirror;
                Scene.getIns().setMirrorVisible(Scene.isShowMirror);
                show.setText(Scene.isShowMirror ? GameActivityController.getInstance().getString2(R.string.tw) : GameActivityController.getInstance().getString2(R.string.tx));
            }
        });
        this.addClientItem(show);
        quit = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ty), -1, 22);
        quit.setHAlign(HAlign.Center);
        quit.setMargin(0, 5);
        quit.setOnTouchClickAction(new ClickAction() {

            @Override
            public void execute(BaseEvent event) {
                GameDialogs.showLogoutDialog();
            }
        });
        this.addClientItem(quit);
        exit = new ThemeButton(GameActivityController.getInstance().getString2(R.string.tz), -1, 22);
        exit.setHAlign(HAlign.Center);
        exit.setMargin(0, 5);
        exit.setOnTouchClickAction(new ClickAction() {

            @Override
            public void execute(BaseEvent event) {
                // With no exit action set, the network dialog is shown instead; a set action runs
                // with a null event.
                if (exitAction == null) {
                    GameDialogs.showNetworkDialog();
                } else {
                    exitAction.execute(null);
                }
            }
        });
        this.addClientItem(exit);


    }

    @Override
    protected void refresh() {
        super.refresh();
        // For example, with the flag set the dialog is 280 high, 40 more than the 240 from the
        // constructor, leaving room for the extra button.
        if (SystemView.isSpSpescial) {
            spButton.setVisible(true);
            this.setHeight(280);
        } else {
            spButton.setVisible(false);
            this.setHeight(240);
        }

    }

    public void setExitAction(ClickAction exitAction) {
        this.exitAction = exitAction;
    }

    public void setSpButtonAction(ClickAction spButtonAction) {
        this.spButtonAction = spButtonAction;
    }

    public void setSpButtonName(String spButtonName) {
        this.spButtonName = spButtonName;
    }


}
