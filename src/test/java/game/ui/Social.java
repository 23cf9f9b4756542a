package game.ui;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;
import app.ui.widget.ColorTextView;
import app.ui.widget.TextLabel;
import server.ReplyServer;
import start.Device;

/** Steps shared by the social job tests (chat, friends, guild, guild tournament). */
public final class Social
{
	/**
	 * 8288 core.state.FunctionStates, flags 1: open functions, those of the login script plus
	 * friends 8, guild 9, guild activities 16, guild sacrifice 77 and guild tournament 79.
	 */
	public static final String FUNCS = "send 8288 int 1 short 20 short 8 short 9 short 16 short 77 short 79"
			+ " short 83 short 84 short 4 short 92 short 2 short 1 short 87 short 19 short 10 short 12 short 15"
			+ " short 88 short 96 short 17 short 101";

	/**
	 * 8258 proto.player.FriendListData, flags 1: two model.bean.Friend, flags 15 = 1 id, 2 name,
	 * 4 level, 8 online: amy (11, level 12, online) and bob (12, level 7, offline).
	 */
	public static final String FRIENDS = "send 8258 int 1 short 2 int 15 int 11 utf amy short 12 bool true"
			+ " int 15 int 12 utf bob short 7 bool false";

	/**
	 * 8256 model.actor.AccountActor 8193 (1 id, 8192 heroes) answering a details request (8249)
	 * for amy (11): one hero (model.actor.ActorInfo) 4449586134559 = 1 id, 2 type, 4 name, 8 level,
	 * 16 job, 512 anim, 1024 x, 2048 y, 4096 exp, 8192 max exp, 1<<34 train base, 1<<35 train add,
	 * 1<<42 six empty equip grids (what the role view draws).
	 */
	public static final String AMY = "send 8256 long 8193 int 11 rep 1 { long 4449586134559 int 21 byte 1 utf amy"
			+ " short 12 byte 1 short 1 short 400 short 400 int 10 int 100 rep 3 { short 5 } rep 3 { short 1 }"
			+ " rep 6 { int 0 } }";

	/** Enters the world with the login script's account. */
	public static Device enter(ReplyServer s) throws Exception
	{
		return enter(s, null);
	}

	/** Device.enterWorld with FUNCS in place of the login script's 8288 and, when given, this 8194. */
	public static Device enter(ReplyServer s, String account) throws Exception
	{
		Device d = account == null ? Device.enterWorld(s, FUNCS) : Device.enterWorld(s, FUNCS, account);
		d.waitMs(200); // the HUD bars lay out
		return d;
	}

	/** Sends a packet now and lets the client handle it. */
	public static void push(ReplyServer s, Device d, String send) throws Exception
	{
		s.push(send);
		d.waitMs(300);
	}

	/** The texts a player sees in c: visible labels, buttons and rich texts, in child order. */
	public static List<String> texts(Component c)
	{
		Device.idle(400); // the reply and the next frames' layout come first
		List<String> out = new ArrayList<>();
		collect(c, out);
		return out;
	}

	private static void collect(Component c, List<String> out)
	{
		if (!c.isVisible())
			return;
		String t = text(c);
		if (t != null)
			out.add(t);
		if (c instanceof Container)
			for (Object o : ((Container) c).originalChildren())
				collect((Component) o, out);
	}

	/** Taps the first visible component in c that shows this text. */
	public static void tapText(Device d, Component c, String text)
	{
		Device.eventually(() -> find(c, text) != null && !find(c, text).actualArea().isEmpty()); // shown and laid out
		Component t = find(c, text);
		Rect r = t.actualArea();
		d.tap(r.centerX(), r.centerY());
	}

	private static Component find(Component c, String text)
	{
		if (!c.isVisible())
			return null;
		if (text.equals(text(c)))
			return c;
		for (int i = 0; c instanceof Container && i < ((Container) c).originalChildren().size(); i++) {
			Component f = find((Component) ((Container) c).originalChildren().get(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	private static String text(Component c)
	{
		if (c instanceof TextLabel)
			return ((TextLabel) c).getText();
		if (c instanceof ColorTextView)
			return field(c, "text");
		return c.content() instanceof app.text.RichTextView ? field(c.content(), "text") : null;
	}

	private static String field(Object o, String name)
	{
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (String) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

}
