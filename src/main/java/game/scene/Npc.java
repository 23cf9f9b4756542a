/*
 * Turns NPC data into a scene actor. Its position comes from the data, and its height comes from
 * the first frame's bounding box. It also keeps a list of BattleInfo tasks copied from that data.
 * refreshTaskState reads the task states to pick a marker sprite, or none, and paint draws it
 * above the NPC's head. updateNpc applies server changes to the actor data and the task list, then
 * rebuilds the marker, so the marker follows every batch of task updates.
 */
package game.scene;

import android.graphics.Canvas;

import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;

import model.actor.NpcActor;
import proto.actor.NpcUpdate;
import model.task.BattleInfo;
import model.task.TaskUpdateItem;

import game.res.animi.CSprite;
import game.ui.task.TaskTip;

import java.util.ArrayList;

public class Npc extends BaseActor {
	/**
	 * Sprite ids for the task marker, chosen in refreshTaskState by the states found in taskList.
	 */
	public static final short ANIM_TASK_COM = 152;
	public static final short ANIM_TASK_NO_COM = 154;
	public static final short ANIM_TASK_NO_REC = 153;
	private NpcActor actorData;
	private CSprite taskAnimi;
	/**
	 * Holds BattleInfo objects, looked up by task id. New tasks, and tasks that reach state 2, are
	 * put at the front.
	 */
	private ArrayList taskList = new ArrayList();

	public Npc(NpcActor actor) {
		actorData = actor;
		if (actorData != null) {
			sprite = new CSprite(actorData.getSpriteId());
			x = actor.getX();
			y = actor.getY();
			sprite.setAction(0, 0, null);
			sprite.getNewColBox(0);
			// Height in pixels between rows 1 and 3 of the current box. isPointed and paint use it
			// to reach the top of the head.
			h = Math.abs(sprite._bBoxNow[3] - sprite._bBoxNow[1]);
			if (actorData.hasTasks()) {
				BattleInfo[] tasks = actorData.getTaskData().getTasks();
				for (int ii = 0; ii < tasks.length; ii++) {
					taskList.add(tasks[ii]);
				}
			}
			refreshTaskState();
		}
	}

	/**
	 * Returns true as soon as any task has the given state, and false for an empty list.
	 */
	private boolean hasTask(byte status) {
		int size = taskList.size();
		if (size > 0) {
			for (int ii = 0; ii < size; ii++) {
				BattleInfo task = (BattleInfo) taskList.get(ii);
				if (task.getState() == status) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only the first task with a matching id is removed, and the break stops the loop before the
	 * shrunken list is indexed again.
	 */
	public void delTask(BattleInfo task) {
		short id = task.getTaskId();
		int size = taskList.size();
		for (int ii = 0; ii < size; ii++) {
			if (((BattleInfo) taskList.get(ii)).getTaskId() == id) {
				taskList.remove(ii);
				break;
			}
		}
	}

	public NpcActor getActorData() {
		return actorData;
	}

	/**
	 * 根据任务ID获得任务
	 */
	public BattleInfo getTaskAt(short aid) {
		// Linear search by id, returning null when no task matches.
		int size = taskList.size();
		for (int ii = 0; ii < size; ii++) {
			BattleInfo task = (BattleInfo) taskList.get(ii);
			if (task.getTaskId() == aid) {
				return task;
			}
		}
		return null;
	}

	public ArrayList getTaskList() {
		return taskList;
	}

	@Override
	public boolean isPointed(int px, int py, int camx, int camy) {
		int x2 = x - camx;
		int y2 = y - camy;
		// Hit box in screen coordinates, 40 px wide around x and from h above to 10 below the foot
		// point. With x=100 and camx=40, x2=60, so px must lie between 40 and 80, both excluded.
		if (px > x2 - 20 && px < x2 + 20 && py > y2 - h && py < y2 + 10) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void logic() {
		if (sprite != null) {
			sprite.nextFrame(0);
			if (taskAnimi != null) {
				taskAnimi.nextFrame(0);
			}
		}
	}

	@Override
	public void paint(Canvas canvas, int ox, int oy) {
		int x2 = x - ox;
		int y2 = y - oy;
		if (sprite != null) {
			sprite.paint(canvas, x2, y2, 0, 0, null);
		}
		if (actorData.getTalk() != null) {
			TextDrawer.drawOutlinedText(canvas, actorData.getTalk(), x2, y2 - h - 5, HAlign.Center, VAlign.Bottom,
					-16777216, -256, 18);
		}
		if (taskAnimi != null) {
			taskAnimi.paint(canvas, x2, y2 - h - 25, 0, 0, null);
		}
	}

	@Override
	public void free() {
		super.free();
		if (taskAnimi != null) {
			taskAnimi.free();
		}
		taskAnimi = null;
	}

	/**
	 * The old marker is freed before a new one is picked. Later checks overwrite earlier ones, so
	 * state 2 beats state 0, and state 0 beats state 1. For example, tasks in states 1 and 0 give
	 * ANIM_TASK_NO_REC, and an empty list leaves style 0 and no marker.
	 */
	public void refreshTaskState() {
		short style = 0;
		if (taskAnimi != null) {
			taskAnimi.free();
		}
		taskAnimi = null;
		if (hasTask((byte) 1)) {
			style = ANIM_TASK_NO_COM;
		}
		if (hasTask((byte) 0)) {
			style = ANIM_TASK_NO_REC;
		}
		if (hasTask((byte) 2)) {
			style = ANIM_TASK_COM;
		}
		if (style > 0) {
			taskAnimi = new CSprite(style);
			taskAnimi.setAction(0, 0, null);
		}
	}

	/**
	 * 刷新Npc
	 */
	public void updateNpc(NpcUpdate update) {
		if (update.hasActorInfo()) {
			actorData.setData(update.getActorInfo());
		}
		if (update.hasTaskUpdates()) {
			TaskUpdateItem[] updates = update.getTaskUpdates();
			for (int ii = 0; ii < updates.length; ii++) {
				TaskUpdateItem item = updates[ii];
				switch (item.getUpdateType()) {
				case 0:// 更新
					BattleInfo newTask = item.getTask();
					// Updates for task ids this NPC does not hold are ignored.
					BattleInfo oldTask = getTaskAt(newTask.getTaskId());
					if (oldTask == null) {
						break;
					}
					if (newTask.hasState()) {
						oldTask.setState(newTask.getState());
						// A task reaching state 2 is removed by id and put back at the front of
						// the list.
						if (oldTask.getState() == 2) {
							delTask(newTask);
							taskList.add(0, oldTask);
						}
					}
					if (newTask.hasProgress()) {
						oldTask.setProgress(newTask.getProgress());
					}
					if (newTask.hasExtra()) {
						oldTask.setExtra(newTask.getExtra());
					}
					break;
				case 1:// 增加
					BattleInfo task = item.getTask();
					taskList.add(0, item.getTask());
					Actor myActor = Scene.getIns().getMyActor();
					// The tip only opens when the player stands within 15 px of the NPC on both
					// axes. It is closed first if already open, so that refresh and open start
					// over with the new task.
					if (myActor.x > x - 15 && myActor.x < x + 15 && myActor.y > y - 15 && myActor.y < y + 15) {
						if (task.getState() == 0 && task.getKind() == 0) {
							if (TaskTip.instance.isActive()) {
								TaskTip.instance.close();
							}
							TaskTip.instance.refresh(task);
							TaskTip.instance.open(true);
						}
					}
					break;
				case 2:// 删除
					delTask(item.getTask());
					break;
				}
			}
			// Only runs when task updates were present, so an actor-info-only update keeps the
			// current marker.
			refreshTaskState();
		}
	}
}
