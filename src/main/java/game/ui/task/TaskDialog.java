/*
 * Builds the task dialog: one shared linked dialog holding a two-tab view. Each tab is a TaskPage,
 * with a category tree on the left and a detail pane on the right. refresh pulls received tasks
 * into the first tab and not-yet-received tasks into the second through TaskDataDelegate, then
 * redraws each detail pane. Tree rows carry a TaskTitleContent, which measures and draws a task
 * name and lets the page map the focused row back to its BattleInfo. Clicking in the tree redraws
 * the pane. Clickable pane labels get a TaskItemClickAction that passes the task to
 * TaskDataDelegate.autoMove and closes this dialog.
 */
package game.ui.task;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.tooltip.TooltipText;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.Container;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TabView;
import app.ui.widget.TextLabel;
import app.ui.widget.TreeView;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.ColorBox;

import model.task.BattleInfo;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.data.delegate.TaskDataDelegate;

/**
 * 任务面板
 */
public final class TaskDialog extends LinkedDialog {

	/**
	 * Both pages exist only after initialize has run, and refresh dereferences them, so refresh
	 * must come after initialize.
	 */
	private TaskPage curTaskPage = null;
	private TaskPage accTaskPage = null;
	private TabView taskView = null;

	/**
	 * Private, so the dialog is only obtained through Instance; it centers itself, uses fill
	 * values 80 and 90, and takes its title from a string resource.
	 */
	private TaskDialog() {
		setAlign(HAlign.Center, VAlign.Center);
		setFillParent(80, 90);
		setTitle(GameActivityController.getInstance().getString2(R.string.nL));
	}
	private static TaskDialog instance = null;
	/**
	 * Creates the dialog on the first call and returns the same object afterwards, so the pages
	 * and their tree selection persist between openings.
	 */
	public static TaskDialog Instance() {
		if (instance == null) instance = new TaskDialog();
		return instance;
	}

	/**
	 * Builds the tab view with the received-task page first and the not-received page second. Both
	 * tab labels use the same styling: white text, padding 5, sized to content.
	 */
	@Override
	protected final void initialize() {
		taskView = new TabView();
		taskView.setSkin(new TabView.TabPainter());
		taskView.setPosition((byte) 0);
		taskView.setBarSize(25);
		taskView.setFillParent(true);
		{
			TextLabel title = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.nC));
			title.setClipToContent(true);
			title.setPadding(5, 0);
			title.setTextColor(0xFFffffff);

			curTaskPage = new TaskPage();
			taskView.addTab(title, curTaskPage);
		}

		{
			TextLabel title = new TextLabel(
					GameActivityController.getInstance().getString2(R.string.nD));
			title.setClipToContent(true);
			title.setPadding(5, 0);
			title.setTextColor(0xFFffffff);

			accTaskPage = new TaskPage();
			taskView.addTab(title, accTaskPage);
		}

		// Only the tab view is added to the client area; the pages live inside it.
		addClientItem(taskView);
	}

	/**
	 * Both lists are set before either detail pane is redrawn. setTasks drops the tree focus, so
	 * each refreshTaskShow call works against the rebuilt tree rather than a row from the old
	 * list.
	 */
	@Override
	public final void refresh() {
		curTaskPage.setTasks(TaskDataDelegate.instance.getReceivedTask());
		accTaskPage.setTasks(TaskDataDelegate.instance.getNotReceiveTask());
		curTaskPage.refreshTaskShow();
		accTaskPage.refreshTaskShow();
	}

	/**
	 * One tab's content: a fixed-width category tree and a detail panel placed side by side by the
	 * stretch-row layout. The tree's focused row decides what the detail panel shows.
	 */
	static final class TaskPage extends Container {
		/**
		 * A single static instance shared by every category child container and every task row in
		 * all pages, so changing it restyles all of them at once.
		 */
		static final Widget treeItemSkin = new ColorBox(0x00000000, 0x90989898);
		TreeView taskTree = null;

		TaskPage() {
			// The tree is built and added before the detail panel, which puts it first in the row.
			setLayoutManager(LayoutStrategies.stretchRow);
			initTaskTree();
			addComponent(taskTree);
			initTaskShow();
			addComponent(taskShow);
		}

		/**
		 * Category nodes for task types 0, 1 and 2; setTasks files each task under one of them by
		 * getType.
		 */
		TreeView.TreeItem mainLineTree, sublLineTree, masterLineTree;
		final void initTaskTree() {
			taskTree = new TreeView();
			taskTree.setFillParentHeight(true);
			taskTree.setWidth(150);

			taskTree.setMargin(2, 4);
			taskTree.setPadding(4);
			taskTree.setSkin(new ColorBox(0xFF000000));

			mainLineTree = new TreeView.TreeItem(GameActivityController.getInstance().getString2(R.string.nE), 22, 15, 0xFFFFFFFF);
			mainLineTree.setMargin(5, 5);
			mainLineTree.getChild().setSkin(treeItemSkin);
			taskTree.addItem(mainLineTree);

			sublLineTree = new TreeView.TreeItem(GameActivityController.getInstance().getString2(R.string.nF), 22, 15, 0xFFFFFFFF);
			sublLineTree.setMargin(5, 5);
			sublLineTree.getChild().setSkin(treeItemSkin);
			taskTree.addItem(sublLineTree);

			masterLineTree = new TreeView.TreeItem(GameActivityController.getInstance().getString2(R.string.nG), 22, 15, 0xFFFFFFFF);
			masterLineTree.setMargin(5, 5);
			masterLineTree.getChild().setSkin(treeItemSkin);
			taskTree.addItem(masterLineTree);

			// Any click within the tree's scope redraws the detail panel from whichever row now
			// has focus.
			taskTree.setScopeAction(new ClickAction() {
				@Override
				public void execute(BaseEvent source) {
					refreshTaskShow();
				}

			});
		}

		Panel taskShow = null;
		TextLabel taskShowName = null, taskShowRequire = null, taskShowReward = null, taskShowNpc = null, acceptTask = null, submitTask = null;
		RichTextView taskSummary = null, taskRequireDesc = null, taskRewardDetail = null;
		/**
		 * Builds the detail panel as a vertical stack in which every entry starts empty and is
		 * filled by refreshTaskShow. The order added is the display order: name, summary,
		 * requirement heading and text, reward heading and text, NPC heading, accept line, then
		 * submit line.
		 */
		final void initTaskShow() {
			taskShow = new Panel();
			taskShow.setSkin(new ColorBox(0xFF000000));
			taskShow.setFillParentHeight(true);
			taskShow.setMargin(2, 4);
			taskShow.setPadding(8);
			taskShow.setLayoutManager(LayoutStrategies.stackColumn);
			taskShowName = new TextLabel("", 0xFFfff000, 20);
			taskShowName.setFillParentWidth(true);
			taskShowName.setClipToContentHeight(true);
			taskShow.addChild(taskShowName);
			taskSummary = new RichTextView("", 0xFFFFffff, 16);
			taskSummary.setFillParentWidth(true);
			taskSummary.setClipToContentHeight(true);
			taskShow.addChild(taskSummary);
			taskShowRequire = new TextLabel("", 0xFFff6000, 20);
			taskShowRequire.setFillParentWidth(true);
			taskShowRequire.setClipToContentHeight(true);
			taskShow.addChild(taskShowRequire);
			taskRequireDesc = new RichTextView("", 0xFF00DEFF, 16);
			taskRequireDesc.setFillParentWidth(true);
			taskRequireDesc.setClipToContentHeight(true);
			taskShow.addChild(taskRequireDesc);
			taskShowReward = new TextLabel("", 0xFFff6000, 20);
			taskShowReward.setFillParentWidth(true);
			taskShowReward.setClipToContentHeight(true);
			taskShow.addChild(taskShowReward);
			taskRewardDetail = new RichTextView("", 0xFF00DEFF, 16);
			taskRewardDetail.setFillParentWidth(true);
			taskRewardDetail.setClipToContentHeight(true);
			taskShow.addChild(taskRewardDetail);
			taskShowNpc = new TextLabel("", 0xFFff6000, 20);
			taskShowNpc.setFillParentWidth(true);
			taskShowNpc.setClipToContentHeight(true);
			taskShow.addChild(taskShowNpc);
			acceptTask = new TextLabel("", 0xFFF5E49F, 18);
			acceptTask.setFillParentWidth(true);
			acceptTask.setClipToContentHeight(true);
			// This replaces the text color passed to the constructor, so the accept and submit
			// lines render in green.
			acceptTask.setTextColor(0xFF00ff00);
			acceptTask.setPadding(10, 3);
			taskShow.addChild(acceptTask);
			submitTask = new TextLabel("", 0xFFF5E49F, 18);
			submitTask.setFillParentWidth(true);
			submitTask.setClipToContentHeight(true);
			submitTask.setTextColor(0xFF00ff00);
			submitTask.setPadding(10, 3);
			taskShow.addChild(submitTask);
		}
		/**
		 * Finds the task behind the focused tree row and fills the detail panel from it. A row
		 * whose content is not a TaskTitleContent, such as a category header, gives no task, and
		 * the panel is blanked.
		 */
		final void refreshTaskShow() {
			Component select = taskTree.focusChild();
			BattleInfo task = null;
			if (select != null) {
				Widget content= select.content();
				if (content != null && content instanceof TaskTitleContent) {
					task = ((TaskTitleContent)content).task;
				}
			}
			// All three actions are cleared before each redraw so that no label keeps an action
			// from a previously shown task. Each state branch below then installs at most one
			// action.
			submitTask.setOnTouchClickAction(null);
			acceptTask.setOnTouchClickAction(null);
			taskRequireDesc.setOnTouchClickAction(null);
			if (task != null) {
				taskSummary.setText(task.getDescription());
				taskRequireDesc.setText(TooltipText.buildHeaderText(task));
				taskRewardDetail.setText(TooltipText.buildDetailText(task));
				taskShowRequire.setText(GameActivityController.getInstance().getString2(R.string.nH));
				taskShowReward.setText(GameActivityController.getInstance().getString2(R.string.nI));
				taskShowNpc.setText("NPC:");
				acceptTask.setText(GameActivityController.getInstance().getString2(R.string.nJ)+task.getAcceptNpcName());
				submitTask.setText(GameActivityController.getInstance().getString2(R.string.nK)+task.getSubmitNpcName());
				// Only one line becomes underlined and clickable: the submit line in state 2, the
				// accept line in state 0, or the requirement text in state 1. Any other state
				// leaves all three inert.
				if (task.getState() == 2) {		// 完成
					submitTask.setUnderLine(true);
					acceptTask.setUnderLine(false);
					submitTask.setOnTouchClickAction(new TaskItemClickAction(submitTask, task, false, true));
					taskShowName.setText(GameActivityController.getInstance().getString2(R.string.ns)+task.getName()+GameActivityController.getInstance().getString2(R.string.nt));
				} 
				else if (task.getState() == 0) {// 未接
					submitTask.setUnderLine(false);
					acceptTask.setUnderLine(true);
					acceptTask.setOnTouchClickAction(new TaskItemClickAction(acceptTask, task, false, true));
					taskShowName.setText(GameActivityController.getInstance().getString2(R.string.ns)+task.getName()+GameActivityController.getInstance().getString2(R.string.nu));
				} 
				else {
					if (task.getState() == 1) {// 已接
						taskRequireDesc.setOnTouchClickAction(new TaskItemClickAction(taskRequireDesc, task, false, true));
						taskShowName.setText(GameActivityController.getInstance().getString2(R.string.ns)+task.getName()+GameActivityController.getInstance().getString2(R.string.nv));
					} 
					else if (task.getState() == 3) {//计时任务文字显示以及获取数据
						// For state 3 the title embeds getCount cast to int between two resource
						// strings.
						taskShowName.setText(GameActivityController.getInstance().getString2(R.string.ns)+task.getName()+GameActivityController.getInstance().getString2(R.string.nw)+(int) task.getCount()+GameActivityController.getInstance().getString2(R.string.nx));
					}
					else {
						taskShowName.setText(GameActivityController.getInstance().getString2(R.string.ns)+task.getName());
					}
					submitTask.setUnderLine(false);
					acceptTask.setUnderLine(false);
					submitTask.setOnTouchClickAction(null);
					acceptTask.setOnTouchClickAction(null);
				}
			} 
			else {
				// With no selection every text is blanked; the actions were already cleared above.
				taskSummary.setText("");
				taskRequireDesc.setText("");
				taskShowRequire.setText("");
				taskShowReward.setText("");
				taskShowNpc.setText("");
				taskRewardDetail.setText("");
				acceptTask.setText("");
				submitTask.setText("");
				taskShowName.setText("");
			}
		}

		/**
		 * Rebuilds the three category nodes from an array, treating null as empty. A non-empty
		 * category header gets a count suffix and green text; otherwise it shows its plain
		 * resource title in white. Example: two type-0 tasks and no others give the first header
		 * its title plus " (2)" and leave the other two headers plain.
		 */
		final void setTasks(BattleInfo[] tasks) {
			// Focus is dropped before the rows are replaced so the tree does not keep a focused
			// row from the old set.
			taskTree.trySetFoucsChild(null);
			mainLineTree.refreshChildren();
			sublLineTree.refreshChildren();
			masterLineTree.refreshChildren();
			int mainLine = 0, sublLine = 0, masterLine = 0;
			if (tasks != null) {
				for (BattleInfo task : tasks) {
					// Each row is a focusable component whose content is a TaskTitleContent.
					// refreshTaskShow checks for that content type to recover the task.
					Component item = new Component(treeItemSkin, new TaskTitleContent(task));
					item.setFillParentWidth(true);
					item.setClipToContent(true);
					item.setPadding(3, 5);
					item.setFocusable(true);
					// 区分
					switch (task.getType()) {
					case 0:
						mainLineTree.addChild(item);
						mainLine++;
						break;
					case 1:
						sublLineTree.addChild(item);
						sublLine++;
						break;
					case 2:
						masterLineTree.addChild(item);
						masterLine++;
						break;
					}
				}
			}
			if (mainLine > 0) {
				mainLineTree.setText(GameActivityController.getInstance().getString2(R.string.nE)+" (" + mainLine + ")");
				mainLineTree.setTextColor(0xFF00FF00);
			} else {
				mainLineTree.setText(GameActivityController.getInstance().getString2(R.string.nE));
				mainLineTree.setTextColor(0xFFFFFFFF);
			}
			if (sublLine > 0) {
				sublLineTree.setText(GameActivityController.getInstance().getString2(R.string.nF)+" (" + sublLine + ")");
				sublLineTree.setTextColor(0xFF00FF00);
			} else {
				sublLineTree.setText(GameActivityController.getInstance().getString2(R.string.nF));
				sublLineTree.setTextColor(0xFFFFFFFF);
			}
			if (masterLine > 0) {
				masterLineTree.setText(GameActivityController.getInstance().getString2(R.string.nG)+" (" + masterLine + ")");
				masterLineTree.setTextColor(0xFF00FF00);
			} else {
				masterLineTree.setText(GameActivityController.getInstance().getString2(R.string.nG));
				masterLineTree.setTextColor(0xFFFFFFFF);
			}
		}
	}

	/**
	 * Widget that draws one task name as a tree-row label and holds the BattleInfo for lookup. Its
	 * width and height are the measured text bounds, recomputed by refresh.
	 */
	private static class TaskTitleContent extends Widget {
		BattleInfo task;
		/**
		 * A per-instance paint whose color and text size change only through refresh, setTask and
		 * setTextSize.
		 */
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		/**
		 * setTask measures the text with the paint's default size, then setTextSize measures
		 * again, so the final width and height reflect ts.
		 */
		TaskTitleContent(BattleInfo t, int ts) {
			setTask(t);
			setTextSize(ts);
		}
		/**
		 * Uses the default text size of 20.
		 */
		TaskTitleContent(BattleInfo task) {
			this(task, 20);
		}

		/**
		 * Positions the name inside the parent's client area by the widget's alignment and draws
		 * nothing when that area is empty. y is the text baseline, so each case adds height or
		 * uses the bottom edge. Example: client area left 10, right 110, top 0, bottom 30,
		 * measured width 40 and height 20, both centered: x = (110 + 10 - 40) >> 1 = 40, y = (30 +
		 * 0 + 20) >> 1 = 25, and the text is drawn at baseline 23.
		 */
		@Override
		public void onDraw(Canvas g, Component parent) {
			Rect rectangle = parent.clientArea();
			if (!rectangle.isEmpty()) {
				int tilte_width = width;
				int x = 0, y = 0;
				switch (hAlign) {
				case Left:
					x = rectangle.left;
					break;
				case Right:
					x = rectangle.right - tilte_width;
					break;
				case Center:
					x =  (rectangle.right + rectangle.left - tilte_width) >> 1;
					break;
				}

				switch (vAlign) {
				case Top:
					y = rectangle.top + height;
					break;
				case Bottom:
					y = rectangle.bottom;
					break;
				case Center:
					y = (rectangle.bottom + rectangle.top + height) >> 1;
					break;
				}
				g.drawText(this.task.getName(), x, y - 2, paint);
			}
		}

		/**
		 * Recomputes color and size from the current task: green for state 2, white otherwise,
		 * then width and height from the name's text bounds plus 2 and plus 4. A later change to
		 * the task's state shows only after this runs again.
		 */
		void refresh() {
			if (this.task.getState() == 0x2)
				paint.setColor(0xFF00FF00);
			else
				paint.setColor(0xFFFFFFFF);

			String str = this.task.getName();
			Rect rect = new Rect();
			paint.getTextBounds(str, 0, str.length(), rect);
			this.width = rect.width() + 2;
			this.height = rect.height() + 4;
		}

		void setTask(BattleInfo t) {
			this.task = t;
			refresh();
		}

		void setTextSize(int size) {
			paint.setTextSize(size);
			refresh();
		}
	}
}
