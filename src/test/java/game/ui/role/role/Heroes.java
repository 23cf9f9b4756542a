package game.ui.role.role;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.Component;
import app.ui.Container;
import app.ui.widget.TextLabel;
import app.ui.widget.WindowFrame;
import server.ReplyServer;
import start.Device;

/**
 * Replies shared by the role, hero and partner job tests (bodies as the data classes read them),
 * and the player's way to the screens: the HUD's bottom bar and its strength popup.
 */
public final class Heroes
{
	/**
	 * A hero (model.actor.ActorInfo), long flags: 1 id, 2 type (= id), 4 name, 8 level, 16 job,
	 * 128 account id 1, 256 icon, 512 anim, 1024 x, 2048 y, 4096 exp 30, 8192 max exp 100,
	 * 1<<14 power 88.5, 1<<15 speed 9, 1<<22 max hp 500, 1<<25 skill value 7, 1<<29 description,
	 * 1<<30 stunt, 1<<31 name index, 1<<34 train base {10,10,10}, 1<<35 train add {1,2,3},
	 * 1<<42 six equip grids (slot 0: model.item.ItemGrid 7 holding an EquipItem 1135 = id, type 2,
	 * name, quality, icon, level, template {level, compose key 55}), 1<<46 learned points {2,2,2}
	 * and inherited {1,1,1}, 1<<47 medicines [3][6] {limit 4, taken 1}, 1<<49 can recall.
	 */
	static String hero(int id, String name, int level)
	{
		long f = 1 | 2 | 4 | 8 | 16 | 128 | 256 | 512 | 1024 | 2048 | 4096 | 8192 | 1L << 14 | 1L << 15 | 1L << 22
				| 1L << 25 | 1L << 29 | 1L << 30 | 1L << 31 | 1L << 34 | 1L << 35 | 1L << 42 | 1L << 46 | 1L << 47
				| 1L << 49;
		return "long " + f + " int " + id + " byte " + id + " utf " + name + " short " + level + " byte 1 int 1 short "
				+ id + " short " + id + " short 400 short 400 int 30 int 100 float 88.5 int 9 int 500 int 7 utf desc"
				+ id + " utf stunt" + id + " byte 1 rep 3 { short 10 } short 3 short 1 short 2 short 3 short 6 int 7 byte 0"
				+ " byte 0 int 1135 long 900" + id + " int 2 utf sword" + id + " byte 2 short 1 int 5 int 129 short 5"
				+ " int 55 int 1 byte 1 int 1 byte 2 int 1 byte 3 int 1 byte 4 int 1 byte 5 int 3 rep 3 { short 2 }"
				+ " rep 3 { short 1 } int 1 rep 3 { rep 6 { short 2 byte 4 byte 1 } } bool " + (id > 1);
	}

	/**
	 * 8194 LoginResultAction, model.actor.AccountActor, long flags: 1 id 1, 2 level 10, 4 money 5000,
	 * 8 gold 100, 32 honor 77, 128 vigour, 256 vip, 2048 deploys (two formations of 9 cells: heroes
	 * 0 and 1 in the first), 4096 formation types {1, 2}, 8192 heroes (hero 10, mate 8, kid 5),
	 * 1<<14 bag (a shard: EquipItem 18599 = id, type 4, name, icon,
	 * count, compose key 55, recipe needing 5 ore; an empty cell), 1<<15 store (one empty cell), 1<<16
	 * selected formation 0, 1<<20 train options 15, 1<<27 hero limit 5, 1<<30 state 1, 1<<31 power
	 * 1234, 1<<34 pills in bag [3][6] = 1, 1<<35 two skills (model.actor.Skill 127: id, level,
	 * hero level, account level, icon, name, text), 1<<36 four train costs (model.item.SkillEntry),
	 * 1<<38 formation levels (proto.player.CombatLevel).
	 */
	static final String ACCOUNT = "send 8194 long "
			+ (1 | 2 | 4 | 8 | 32 | 128 | 256 | 2048 | 4096 | 8192 | 1L << 14 | 1L << 15 | 1L << 16 | 1L << 20
					| 1L << 27 | 1L << 30 | 1L << 31 | 1L << 34 | 1L << 35 | 1L << 36 | 1L << 38)
			+ " int 1 int 10 int 5000 int 100 int 77 short 150 byte 1 short 2 short 9 byte 0 byte 1 byte -1 byte -1"
			+ " byte -1 byte -1 byte -1 byte -1 byte -1 short 9 byte 0 byte -1 byte -1 byte -1 byte -1 byte -1 byte -1"
			+ " byte -1 byte -1 short 2 byte 1 byte 2 short 3 " + hero(1, "hero", 10) + " " + hero(2, "mate", 8) + " "
			+ hero(3, "kid", 5) + " short 2 int 7 byte 0 byte 0 int 18599 long 8001 int 4 utf shard short 2 int 3"
			+ " int 55 int 15 short 1 int 175 long 8002 int 4 utf ore byte 1 short 3 int 2 short 1 byte 5 utf recipe"
			+ " short 1 int 8 utf hint int 1 byte 1 short 1 int 1 byte 0 byte 0 byte 15 int 5 byte 1 int 1234 rep 3 { rep 6 { short 1 } }"
			+ " short 2 int 127 byte 1 byte 1 byte 5 short 5 int 1 utf fist utf punch int 127 byte 2 byte 3 byte 20"
			+ " short 5 int 2 utf kick utf far rep 4 { int 3 byte 1 int 10 } short 2 int 3 utf fA int 1 int 3 utf fE int 1";

	/** 8288 UpdateMenuAction, core.state.FunctionStates flags 1: the open function ids. */
	static final String FUNCTIONS = "send 8288 int 1 short 29 short 83 short 84 short 4 short 92 short 2 short 1"
			+ " short 87 short 19 short 10 short 12 short 15 short 88 short 96 short 17 short 101 short 3 short 5"
			+ " short 6 short 20 short 97 short 98 short 29 short 30 short 32 short 33 short 31 short 13 short 35 short 99";

	/** 28672 LoginResponseHandler, net.lorronia.VersionInfo 3: a text and the code of the request it answers. */
	public static String result(int code)
	{
		return "send 28672 int 3 utf result" + code + " short " + code;
	}

	/**
	 * A model.partner.Partner 65535: id, name, level 6, job 1, icon 2, stunt, stunt text, life 300,
	 * props {4,4,4}, money 100, credit 50, state (1 shown, 2 recruited), recruit id = id, not
	 * recruited, needed level 5, cost 50.
	 */
	public static String partner(int id, String name, int state)
	{
		return "int 65535 int " + id + " utf " + name + " byte 6 byte 1 int 2 utf palm utf strikes int 300"
				+ " rep 3 { short 4 } int 100 int 50 byte " + state + " int " + id + " bool false int 5 int 50";
	}

	/**
	 * 28680 FunctionNoticeHandler, model.state.NoticeMessage 1|2|8|16: a function notice (type 0)
	 * opening this function, its text and button "go"; the way to the functions only an NPC or a
	 * notice opens.
	 */
	public static void notice(ReplyServer s, Device d, int funcId) throws Exception
	{
		push(s, "send 28680 int 27 byte 0 short " + funcId + " utf notice" + funcId + " utf go");
		d.await("FunctionNotice", true);
		d.waitMs(500);
		tapText(d, Device.window("FunctionNotice"), "go");
	}

	/**
	 * Device.enterWorld with this account and these open functions in place of stubs/login.reply's
	 * 8194 and 8288 (the account must arrive at login: a later 8194 clears the map data).
	 */
	public static Device enter(ReplyServer s) throws Exception
	{
		Device d = Device.enterWorld(s, ACCOUNT, FUNCTIONS);
		d.waitMs(200);
		return d;
	}

	public static void push(ReplyServer s, String send) throws Exception
	{
		s.push(send);
	}

	/** The next packet of this code from the client, its body ready to read field by field. */
	public static DataInputStream expect(ReplyServer s, int code) throws InterruptedException
	{
		return new DataInputStream(new ByteArrayInputStream(s.expect(code).getBody()));
	}

	/** Taps an icon of the HUD's bottom bar (laid out from the right: 83 84 4 92 2 1). */
	public static void bottomBar(Device d, int funcId)
	{
		int[] ids = { 1, 2, 92, 4, 84, 83 };
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == funcId)
				d.tap(413 + 69 * i, 440);
	}

	/** Taps an icon of the strength popup (92: 3 5 6 20 97 98 from the left). */
	public static void strengthBar(Device d, int funcId)
	{
		bottomBar(d, 92);
		int[] ids = { 3, 5, 6, 20, 97, 98 };
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == funcId)
				d.tap(369 + 74 * i, 371);
	}

	/** The texts shown in a component and its visible children. */
	public static List<String> texts(Component c)
	{
		List<String> out = new ArrayList<>();
		collect(c, out);
		return out;
	}

	private static void collect(Component c, List<String> out)
	{
		if (!c.isVisible())
			return;
		String t = shown(c);
		if (t != null)
			out.add(t);
		if (c instanceof Container)
			for (Object o : ((Container) c).originalChildren())
				collect((Component) o, out);
	}

	private static String shown(Component c)
	{
		String t = c instanceof TextLabel ? ((TextLabel) c).getText() : text(c);
		return t != null ? t : text(c.content());
	}

	private static String text(Object widget)
	{
		for (Class<?> k = widget == null ? null : widget.getClass(); k != null; k = k.getSuperclass())
			try {
				Field f = k.getDeclaredField("text");
				f.setAccessible(true);
				return (String) f.get(widget);
			} catch (ReflectiveOperationException | ClassCastException e) {
				// not a text widget
			}
		return null;
	}

	private static Object lastToast;

	/** The text of the next toast since the last one asked for, waiting up to 2 s; null if none. */
	public static String toast(Device d)
	{
		for (int i = 0; i < 100 && shownToast() == lastToast; i++)
			d.waitMs(20);
		Object v = shownToast();
		if (v == lastToast)
			return null;
		lastToast = v;
		return ((TextView) ((View) v).findViewById(com.game.app.R.id.aN)).getText().toString();
	}

	/** The view of the latest toast: the game shows each text in a new view on one shared Toast. */
	private static Object shownToast()
	{
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : t.getView();
	}

	/** Taps the close button of a dialog (app.ui.widget.WindowFrame). */
	public static void close(Device d, String window)
	{
		Rect r = ((WindowFrame) Device.window(window)).closeBtn().actualArea();
		d.tap(r.centerX(), r.centerY());
		d.await(window, false);
	}

	/** Taps the first visible component in c showing this text. */
	public static void tapText(Device d, Component c, String text)
	{
		tapText(d, c, text, 0);
	}

	/** Taps the n-th (from 0) visible component in c showing this text. */
	public static void tapText(Device d, Component c, String text, int n)
	{
		List<Component> found = new ArrayList<>();
		Device.eventually(() -> {
			found.clear();
			find(c, text, found);
			return found.size() > n;
		});
		Rect r = found.get(n).actualArea();
		d.tap(r.centerX(), r.centerY());
	}

	private static void find(Component c, String text, List<Component> found)
	{
		if (!c.isVisible())
			return;
		if (text.equals(shown(c)))
			found.add(c);
		if (c instanceof Container)
			for (Object o : ((Container) c).originalChildren())
				find((Component) o, text, found);
	}
}
