/*
 * Keeps pending timers in one static list sorted by fire time. schedule inserts a timer interval
 * ms from now, cancel removes it, and runExpired fires due timers from the head. Each callback
 * runs before removal, so a callback that cancels its own timer prevents rescheduling.
 */
package app.timer;

import app.action.ClickAction;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 计时器
 */
public final class TaskTimer {
	/**
	 * 预约的任务
	 */
	private static LinkedList pending = new LinkedList(); /* <TaskTimer> */

	/**
	 * 启动已到期的计时器
	 */
	public static void runExpired() {
		long now = System.currentTimeMillis();
		while (!pending.isEmpty()) {
			TaskTimer t = (TaskTimer) pending.getFirst();
			if (t.fireTime <= now) {
				t.callback.execute(null);
				boolean stillPending = pending.remove(t);
				// Repeating timers restart from now, not from their old fire time.
				if (t.repeat && stillPending)
					t.schedule();
			} else {
				break;
			}
		}
	}

	protected int interval; /* 时间间隔 */
	protected long fireTime; /* 下次激活时间 */
	protected boolean repeat; /* 当执行后会反复执行 */
	protected ClickAction callback; /* 回调 */

	/**
	 * ctor
	 * @param delay
	 * @param callback
	 */
	public TaskTimer(int delay, ClickAction callback) {
		interval = delay;
		repeat = true;
		this.callback = callback;
	}

	/**
	 * 计划一个之后的任务
	 */
	public final void schedule() {
		assert !pending.contains(this);
		fireTime = System.currentTimeMillis() + interval;
		ListIterator it = pending.listIterator();
		while (it.hasNext()) {
			TaskTimer t = (TaskTimer) it.next();
			// Inserting before the first strictly later timer keeps equal fire times in scheduling
			// order.
			if (fireTime < t.fireTime) {
				it.previous();
				it.add(this);
				return;
			}
		}
		pending.add(this);
	}

	/**
	 * 取消这个计时器
	 */
	public final void cancel() {
		assert pending.contains(this);
		pending.remove(this);
	}

	@Override
	public final String toString() {
		return "Timer ect:" + fireTime + ",intevl:" + interval;
	}
}
