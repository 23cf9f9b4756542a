package game.ui.task;

import java.util.ArrayList;
import java.util.List;

import app.ui.Container;
import server.ReplyServer;
import start.Device;

/** Reply bodies for the task job tests, and the entry into a world that holds them. */
final class Tasks
{
	/**
	 * model.task.BattleInfo, flags 12844671: 1 id, 2 name, 4 title, 8 description, 16 state, 32 kind,
	 * 64 type (0 main line), 512 target map, 1024 NPC, 2048 NPC map, 4096 submit-side NPC,
	 * 8192 accept NPC id, 16384 its name, 32768 submit NPC id, 65536 its name, 1<<17 map target
	 * (model.map.JumpTarget, flags 3: map, task map 7), 1<<22 owner, 1<<23 penalty; every NPC is
	 * NPC 5 and every map the given one.
	 */
	static String task(int id, int state, int kind, int map)
	{
		return "int 12844671 short " + id + " utf task" + id + " utf title" + id + " utf desc" + id + " byte " + state
				+ " byte " + kind + " byte 0 short " + map + " short 5 short " + map
				+ " short 5 short 5 utf elder short 5 utf elder int 3 short " + map
				+ " int 7 utf me utf none";
	}

	/** 8244 model.task.TaskListData, flags 1: these tasks (bodies of task()). */
	static String list(String... tasks)
	{
		return "send 8244 int 1 short " + tasks.length + " " + String.join(" ", tasks);
	}

	/** 8245 model.task.TaskUpdate, flags 1: one TaskUpdateItem, flags 3: update type (1 add), task. */
	static String update(int type, String task)
	{
		return "send 8245 int 1 short 1 int 3 byte " + type + " " + task;
	}

	/**
	 * 8194 model.actor.AccountActor as in stubs/login.reply, plus bit 37: two map points of the
	 * move dialog (data.account.MapPoint, flags 7: map id, position, name images), map 1 at 200 200
	 * and map 2 at 500 300.
	 */
	static final String ACCOUNT = "send 8194 long 137438962063 int 1 int 1 int 5000 int 100 short 150 byte 1"
			+ " rep 1 { long 15903 int 1 byte 1 utf hero short 1 byte 1 short 1 short 400 short 400 int 10 int 100 }"
			+ " short 2 int 7 short 1 short 2 short 200 short 200 short 2 short 1 short 1"
			+ " int 7 short 2 short 2 short 500 short 300 short 2 short 2 short 2";

	/**
	 * 12288 model.map.MapData, flags 191: this map id, type 0 (city), name, hero at 400 400, the guard
	 * of stubs/login.reply, NPC 5 (model.actor.NpcActor, flags 191: 1 id, 2 x, 4 y, 8 sprite, 16 icon,
	 * 32 talk, 128 tasks: a TaskListData, flags 1) at x, y 400 offering these tasks, and at 128 one
	 * teleport (to map 3).
	 */
	static String map(int id, int x, String... npcTasks)
	{
		return "send 12288 int 191 short " + id + " byte 0 utf map short 400 short 400"
				+ " rep 1 { long 3591 int 2 byte 0 utf guard short 2 short 1500 short 400 }"
				+ " short 1 int 191 short 5 int " + x + " int 400 int 3 int 3 utf hello int 1 short " + npcTasks.length + " "
				+ String.join(" ", npcTasks) + " short 1 short 3";
	}

	/** Device.enterWorld with these answers in place of the script's of the same code. */
	static Device enter(ReplyServer s, String... sends) throws Exception
	{
		return Device.enterWorld(s, sends);
	}

	static void push(ReplyServer s, String send) throws Exception
	{
		s.push(send);
	}

	/** The names of the tasks in the tracker's list of this tab (0 received, 1 available). */
	static List<String> tracked(int tab)
	{
		List<String> out = new ArrayList<>();
		for (Object row : (tab == 0 ? ScreenTaskView.instance.scrollView1 : ScreenTaskView.instance.scrollView2)
				.originalChildren())
			out.add(((ScreenTask) ((Container) row).getChild(0)).task.getName());
		return out;
	}
}
