/*
 * An on-screen panel for one battle task: a translucent grey rich-text row with the task's state
 * text, and a hidden animated marker beside it that setTaskPoint shows or hides. Touch-down runs
 * the caller's action, while a click goes to a TaskItemClickAction for this row and task.
 */
package game.ui.task;

import model.task.BattleInfo;

import com.tooltip.TooltipText;

import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.widget.graphic.ColorBox;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;

import app.action.ClickAction;

import game.ui.content.AnimContent;

public class ScreenTask extends Panel {
    public boolean isPoint;
    BattleInfo task;
    private Component taskPoint;

    public ScreenTask(BattleInfo task, ClickAction action) {
        this.task = task;
        setFillParent(80, 40);
        setHAlign(HAlign.Right);

        RichTextView rt = new RichTextView(TooltipText.buildStateText(task));

        RichTextView richText = new RichTextView(TooltipText.buildStateText(task));
        richText.setFillParentWidth(100);
        richText.setClipToContentHeight(true);
        richText.setTextColor(-1);
        richText.setTextSize(16);
        // An alpha of 0x90 makes the grey background partly see-through.
        richText.setSkin(new ColorBox(0, 0x90989898));
        richText.setFocusable(true);
        richText.setOnTouchDownAction(action);
        richText.setOnTouchClickAction(new TaskItemClickAction(richText, task, true, false));
        addChild(richText);

        taskPoint = new Component();
        taskPoint.setClipToContent(true);
        taskPoint.setContent(new AnimContent(217, 0));
        taskPoint.setAlign(HAlign.Left, VAlign.Top);
        // A left margin of -45 places the marker outside the panel, to the left of the text.
        taskPoint.setMargin(-45, 6, 0, 0);
        addChild(taskPoint);
        taskPoint.setVisible(false);

    }

    public void setTaskPoint(boolean taskPoint) {
        this.taskPoint.setVisible(taskPoint);
    }


}
