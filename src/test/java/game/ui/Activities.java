package game.ui;

import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

import android.graphics.Rect;

import app.core.net.Packet;
import app.ui.Component;
import app.ui.Container;
import app.ui.widget.ColorTextView;
import app.ui.widget.TextLabel;
import server.ReplyServer;
import start.Device;

/** Replies and screen reading shared by the activity job tests (arena, blood battle, ...). */
public final class Activities
{
	/**
	 * 8272 proto.arena.JJCData, flags 255: 1 rank 3, 2 streak 2, 4 attempts 10, 8 cooldown ms,
	 * 16 reward time, 32 rewards (SkillEntry flags 3: type 1, value 100), 64 opponents
	 * (ActorInfo, long flags 1+4+8+16+bit 37: id, name, level, job, ranking), 128 battle log (one
	 * proto.battle.BattleMessage, flags 31: id 77, attacker hero, defender rival, won, rank 3).
	 */
	public static final String ARENA = "send 8272 int 255 byte 3 short 2 byte 10 int 600000 utf 22:00"
			+ " rep 1 { int 3 byte 1 int 100 }"
			+ " short 2 long 137438953501 int 9 utf rival short 5 byte 1 int 2"
			+ " long 137438953501 int 8 utf other short 6 byte 2 int 1"
			+ " rep 1 { int 31 int 77 long 5 int 1 utf hero long 5 int 9 utf rival bool true int 3 }";

	/**
	 * 16641 model.bloodbattle.BloodBattleInfo, flags 7: 1 own BloodActor (flags 159: 1 challenges 3,
	 * 2 wins 1, 4 total wins 5, 8 free 2, 16 inspire 20 %, 128 level 1), 2 group index 0, 4 two
	 * LevelGroups: levels 1-9 (flags 15: 4 ChampionInfo flags 7 avatar 1, name champ, level 9;
	 * 8 battle text) and 10-19 (flags 3).
	 */
	public static final String BLOOD = blood(16641, 0);

	/** BloodBattleInfo as in BLOOD, on this code, with this group index. */
	public static String blood(int code, int group)
	{
		return "send " + code + " int 7 int 159 byte 3 byte 1 int 5 byte 2 int 20 int 1 byte " + group
				+ " short 2 int 15 short 1 short 9 int 7 int 1 utf champ short 9 utf fight int 3 short 10 short 19";
	}

	/**
	 * 8288 core.state.FunctionStates, flags 1: the open function ids, those of the bottom and top
	 * bars (as at login) and these.
	 */
	public static String functions(int... more)
	{
		int[] bars = { 83, 84, 4, 92, 2, 1, 87, 19, 10, 12, 15, 88, 96, 17, 101 };
		StringBuilder sb = new StringBuilder("send 8288 int 1 short " + (bars.length + more.length));
		for (int id : bars)
			sb.append(" short ").append(id);
		for (int id : more)
			sb.append(" short ").append(id);
		return sb.toString();
	}

	/**
	 * 8315 proto.activity.EveryDayMissionData, flags 8091: 1 open time, 2 convoy open, 8/16 camp
	 * war time and open, 128/256 free competition time and open, 512-4096 one world boss entry
	 * (name, level, time, open).
	 */
	public static final String DAILY = "send 8315 int 8091 utf 10:00 bool true utf 20:00 bool true utf 21:00 bool true"
			+ " short 1 utf boss short 1 float 30 short 1 utf 12:00 short 1 bool true";

	/**
	 * data.ladder.LadderInfo (17409, 17412, 17414), flags 253: 1 own LadderMyInfo (flags 15: rank 5,
	 * best 3, rewards, cooldown 0), 4 first stage time, 8 first stage state, 16 second stage
	 * state 1, 32 top three (ActorInfo flags 4: name), 64 two opponents (ActorInfo flags 1+4+8+bit
	 * 36: id, name, level, rank), 128 a record (BattleMessage flags 63, watched twice).
	 */
	public static String ladder(int code, int firstStageState)
	{
		return "send " + code + " int 253 int 15 int 5 int 3 rep 1 { int 3 byte 1 int 50 } int 0 utf 20:00 byte "
				+ firstStageState + " byte 1 rep 1 { long 4 utf champ }"
				+ " short 2 long 68719476749 int 9 utf rival short 5 int 4 long 68719476749 int 8 utf other short 6 int 6"
				+ " rep 1 { int 63 int 77 long 5 int 1 utf hero long 5 int 9 utf rival bool true int 3 int 2 }";
	}

	/**
	 * 13312 proto.convoy.ConvoyInfo, flags 48711: 1 convoys left 3, 2 helps 2, 4 hold-ups 1,
	 * 64 last result, 512 chosen quality 0, 1024/2048 refresh costs, 4096 time, 8192 reward,
	 * 32768 robs left 2 (no cooldowns, not escorting).
	 */
	public static final String CONVOY = "send 13312 int 48711 byte 3 byte 2 byte 1 utf safe byte 0 int 10 int 100"
			+ " int 600 int 5000 byte 2";

	/**
	 * 17418 proto.ladder.LadderNode: a full 16-player bracket, numbered depth first. A match has
	 * flags 55 (index, type 0, status, left, right; only the final is open, status 1); four rounds
	 * down an entrant has flags 67 (index, type 1, ActorInfo flags 4: name pN).
	 */
	public static String bracket()
	{
		return "send 17418" + node(0, new int[1]);
	}

	private static String node(int round, int[] next)
	{
		int i = next[0]++;
		if (round == 4)
			return " int 67 byte " + i + " byte 1 long 4 utf p" + i;
		return " int 55 byte " + i + " byte 0 byte " + (round == 0 ? 1 : 0) + node(round + 1, next) + node(round + 1, next);
	}

	/** 12288 model.map.MapData, flags 31: map 2 of type 3 (boss), name, hero x y, one actor. */
	public static final String BOSS_MAP = "send 12288 int 31 short 2 byte 3 utf bossmap short 300 short 400"
			+ " rep 1 { long 3591 int 2 byte 0 utf guard short 2 short 1500 short 400 }";

	/**
	 * 13825 model.boss.BossData, flags 991: 1 name, 2 level, 4 icon, 8 max hp, 16 hp, 64 inspire 0,
	 * 128 inspire results (1: the first succeeds), 256 players, 512 time left ms.
	 */
	public static final String BOSS = "send 13825 int 991 utf dragon short 30 short 1 int 1000 int 800 byte 0"
			+ " short 2 byte 1 byte 0 short 12 int 600000";

	/**
	 * Enters the world with the boss war open (function 38) and joins the first boss row of the
	 * daily missions; 13824 is answered with joinReply. Returns once the boss map is shown.
	 */
	public static Device joinBoss(ReplyServer s, String... joinReply) throws Exception
	{
		s.on(8314, DAILY);
		s.on(13824, joinReply);
		Device d = enter(s, functions(38));
		d.tap(508, 33); // top bar icon 15: daily missions, the boss rows first
		d.await("EveryDayMissionView", true);
		d.tap(575, 128); // join the first boss row
		d.await("BossViewWnd", true);
		d.await("MapInitView", false);
		return d;
	}

	/**
	 * 14593 model.garden.Garden, flags 1: nine FieldSlots (flags 3: index, state): 0 idle (1), 1
	 * ripe (2, flags 4: plant 201), 2 cooling down for 10 minutes (4, flags 8: end ms), the rest
	 * locked (0).
	 */
	public static String garden()
	{
		StringBuilder sb = new StringBuilder("send 14593 int 1 short 9 int 3 byte 0 byte 1 int 7 byte 1 byte 2"
				+ " int 201 int 11 byte 2 byte 4 long " + (System.currentTimeMillis() + 600000));
		for (int i = 3; i < 9; i++)
			sb.append(" int 3 byte ").append(i).append(" byte 0");
		return sb.toString();
	}

	/** 24578 data.battle.BattleRecord, flags 1: the state of the view that waits for it. */
	public static String battle(int state)
	{
		return "send 24578 int 1 int " + state;
	}

	/** The texts shown under c (labels, coloured and rich texts of visible parts), joined by "|". */
	public static String texts(Component c)
	{
		Device.idle(400); // the reply and the next frames' layout come first
		StringBuilder sb = new StringBuilder();
		collect(c, sb);
		return sb.toString();
	}

	private static void collect(Component c, StringBuilder sb)
	{
		if (!c.isVisible())
			return;
		Object t = text(c);
		if (t != null)
			sb.append(t).append('|');
		if (c instanceof Container)
			for (Component k : ((Container) c).Children())
				collect(k, sb);
	}

	/** The first visible part under c whose text is t, or null. */
	public static Component find(Component c, String t)
	{
		if (!c.isVisible())
			return null;
		if (t.equals(text(c)))
			return c;
		if (c instanceof Container)
			for (Component k : ((Container) c).Children()) {
				Component f = find(k, t);
				if (f != null)
					return f;
			}
		return null;
	}

	private static Object text(Component c)
	{
		return c instanceof TextLabel ? ((TextLabel) c).getText()
				: c instanceof ColorTextView ? field(c, "text")
				: c.content() instanceof app.text.RichTextView ? field(c.content(), "text") : null;
	}

	private static Object field(Object o, String name)
	{
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Enters the world and lets the HUD settle. Then sends each packet to the game connection, as
	 * the server pushes it. ReplyServer.push writes to every connection and fails on the login
	 * connection that the client has closed, so this writes to the last one only.
	 */
	public static Device enter(ReplyServer s, String... pushes) throws Exception
	{
		Device d = Device.enterWorld(s);
		d.waitMs(300);
		for (String p : pushes)
			push(s, d, p);
		return d;
	}

	@SuppressWarnings("unchecked")
	public static void push(ReplyServer s, Device d, String send) throws Exception
	{
		List<DataOutputStream> clients = (List<DataOutputStream>) field(s, "clients");
		Method parse = ReplyServer.class.getDeclaredMethod("parse", String.class);
		parse.setAccessible(true);
		DataOutputStream out = clients.get(clients.size() - 1);
		Packet p = (Packet) parse.invoke(null, send);
		int seen = received(p.getCode());
		synchronized (out) {
			p.writeTo(out);
		}
		for (int i = 0; i < 250 && received(p.getCode()) == seen; i++)
			d.waitMs(20);
		d.waitMs(200); // handled, and a frame drawn
	}

	private static int received(short code)
	{
		int n = 0;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("InputManager"))
			if (l.msg.startsWith("recv " + code + " "))
				n++;
		return n;
	}

	/** Taps the middle of the part under root that shows text t, where it is drawn. */
	public static void tap(Device d, Component root, String t)
	{
		Device.eventually(() -> find(root, t) != null);
		Component c = find(root, t);
		Rect r = c.renderArea();
		d.tap(r.centerX(), r.centerY());
	}

}
