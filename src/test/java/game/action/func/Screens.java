package game.action.func;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import game.map.Camera;
import server.ReplyServer;
import start.Device;

/**
 * The world the screen-opening tests play in: stubs/login.reply's, with an account and open
 * functions that hold what the screens read when they open.
 */
final class Screens
{
	/**
	 * 8194 model.actor.AccountActor, long flags 0x680002F98F: 1 id, 2 level, 4 game money, 8 real
	 * money, 128 vigour, 256 vip, 2048 deploys (one: the hero in cell 0 of 9), 4096 deploy types,
	 * 8192 actors, 16384 bag grids, 32768 store grids, 1<<17 bag fates, 1<<35 skills, 1<<37 map
	 * points, 1<<38 combat levels.
	 * The hero (ActorInfo, long flags 0xC0C00003F1F): 1 id, 2 type, 4 name, 8 level, 16 job,
	 * 256 icon, 512 anim, 1024 x, 2048 y, 4096 exp, 8192 max exp, 1<<34 train base, 1<<35 train add,
	 * 1<<42 six equip grids, 1<<43 eight fate grids (ItemGrid, flags 1: index).
	 */
	static final String ACCOUNT = "send 8194 long 0x680002F98F int 1 int 1 int 5000 int 100 short 150 byte 1"
			+ " rep 1 { short 9 byte 0 byte -1 byte -1 byte -1 byte -1 byte -1 byte -1 byte -1 byte -1 } rep 1 { byte 1 }"
			+ " rep 1 { long 0xC0C00003F1F int 1 byte 1 utf hero short 1 byte 1 short 1 short 1 short 400 short 400"
			+ " int 10 int 100 rep 3 { short 5 } rep 3 { short 1 } rep 6 { int 0 } rep 8 { int 0 } }"
			+ " rep 0 { } rep 0 { } rep 0 { } rep 0 { }"
			// map point (flags 7: map id, position, name images) and combat level (flags 3: name, level)
			+ " rep 1 { int 7 short 1 rep 2 { short 100 } rep 2 { short 1 } } rep 1 { int 3 utf x int 0 }";
	/** 13059 model.pay.PayUpdate, flags 15: vip 1, next vip 2, recharged 30 of 100. */
	static final String PAY = "send 13059 int 15 byte 1 byte 2 int 30 int 100";
	/** 8288 core.state.FunctionStates, flags 1: open ids (bars, popups and the NPC-only ones). */
	static final String FUNCS = "send 8288 int 1 short 27 short 83 short 84 short 4 short 92 short 2 short 1 short 87"
			+ " short 19 short 10 short 12 short 15 short 88 short 96 short 17 short 101 short 8 short 9 short 3"
			+ " short 5 short 6 short 20 short 97 short 98 short 28 short 31 short 13 short 35";
	/** 12288 model.map.MapData, flags 31: city map 1 as in login.reply. */
	static final String MAP = "send 12288 int 31 short 1 byte 0 utf map short 400 short 400"
			+ " rep 1 { long 3591 int 2 byte 0 utf guard short 2 short 1500 short 400 }";

	/** The replies these tests put in place of login.reply's. */
	static final String[] WORLD = { ACCOUNT, FUNCS };

	/**
	 * Device.enterWorld with these replies in place of login.reply's; PAY comes first on 4101 (before
	 * the world: RechargeView divides by its target).
	 */
	static Device enter(ReplyServer s, String... replace) throws Exception
	{
		s.on(4101, PAY);
		return Device.enterWorld(s, replace);
	}

	/**
	 * 12288 as MAP, flags 63 (32: NPCs), with NPCs given as "id x y func..." (model.actor.NpcActor,
	 * flags 127: 1 id, 2 x, 4 y, 8 sprite, 16 icon, 32 talk, 64 function ids).
	 */
	static String mapWithNpcs(String... npcs)
	{
		StringBuilder b = new StringBuilder(MAP.replace("int 31", "int 63")).append(" short ").append(npcs.length);
		for (String n : npcs) {
			String[] v = n.split(" ");
			b.append(" int 127 short ").append(v[0]).append(" int ").append(v[1]).append(" int ").append(v[2])
					.append(" int 3 int 3 utf talk short ").append(v.length - 3);
			for (int i = 3; i < v.length; i++)
				b.append(" short ").append(v[i]);
		}
		return b.toString();
	}

	/** Taps the NPC standing at map x, y; the hero walks there and NpcDialog opens. */
	static void talkTo(Device d, int x, int y)
	{
		d.tap(x - Camera.instance.left(), y - 30 - Camera.instance.top());
		d.await("NpcDialog", true);
		d.waitMs(300);
	}

	/** Taps the i-th function link (a FuncAction) of the open NpcDialog. */
	static void tapFunction(Device d, int i)
	{
		List<Component> links = new ArrayList<>();
		for (Component c : all(Device.window("NpcDialog")))
			if (c.getOnTouchClickAction() instanceof FuncAction)
				links.add(c);
		Rect r = links.get(i).clientArea();
		d.tap(r.centerX(), r.centerY());
	}

	/** Taps the label (or button) with this text in window w, once it is laid out. */
	static void tapText(Device d, Window w, String text)
	{
		d.waitMs(300); // laid out on the next frames after opening
		Device.eventually(() -> label(w, text) != null);
		Rect r = label(w, text).clientArea();
		d.tap(r.centerX(), r.centerY());
	}

	private static Component label(Window w, String text)
	{
		for (Component c : all(w))
			if (c instanceof TextLabel && text.equals(((TextLabel) c).getText()))
				return c;
		return null;
	}

	private static List<Component> all(Component c)
	{
		List<Component> out = new ArrayList<>();
		links(c, out);
		return out;
	}

	/** The components under c that have a click action. */
	private static void links(Component c, List<Component> out)
	{
		if (c.getOnTouchClickAction() != null)
			out.add(c);
		if (c instanceof Container)
			for (Object o : ((Container) c).originalChildren())
				links((Component) o, out);
	}

	/** Taps the icon of function id on a menu bar whose icons (in its first child) follow ids. */
	static void tapIcon(Device d, Container bar, short[] ids, int id)
	{
		int i = 0;
		while (ids[i] != id)
			i++;
		Rect r = ((Container) bar.getChild(0)).getChild(i).clientArea();
		d.tap(r.centerX(), r.centerY());
	}

	/** Closes every window the test opened (all but the HUD and its bars), then lets a frame pass. */
	static void closeScreens(Device d)
	{
		for (Window w : Device.windows())
			if (!w.getClass().getSimpleName().matches("MainHud|ScreenTaskView|.*MenuBar"))
				w.close();
		d.waitMs(300);
	}
}
