package game.scene;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.game.duel.MainHud;

import app.core.net.Packet;
import server.ReplyServer;
import start.Device;

/** Replies shared by the world job tests, and the way in: stubs/login.reply with some replies swapped. */
public final class World
{
	/** One NPC (model.actor.NpcActor flags 255: 1 id 5, 2 x, 4 y, 8 sprite, 16 icon, 32 talk, 64 functions, 128 tasks). */
	public static final String NPC = "rep 1 { int 255 short 5 int 560 int 420 int 3 int 1 utf \"welcome\" rep 1 { short 83 }"
			// model.task.TaskListData 1: one model.task.BattleInfo, flags 8443: 1 id, 2 name, 8 text, 16 state, 32 kind, 64 type, 128 order, 8192 accepting NPC
			+ " int 1 rep 1 { int 8443 short 11 utf \"errand\" utf \"go\" byte 0 byte 0 byte 0 int 1 short 5 } }";

	/**
	 * 12288 model.map.MapData: 1 id, 2 type, 4 name, 8 player x y, then 32 NPCs (npcs) and 128
	 * teleport ids (tps, e.g. "rep 1 { short 2 }") when given.
	 */
	public static String map(int id, int type, String npcs, String tps)
	{
		return "send 12288 int " + (15 | (npcs != null ? 32 : 0) | (tps != null ? 128 : 0)) + " short " + id + " byte "
				+ type + " utf \"map" + id + "\" short 400 short 400 " + (npcs != null ? npcs + " " : "")
				+ (tps != null ? tps : "");
	}

	/**
	 * 8194 model.actor.AccountActor as in stubs/login.reply with the hero at x,y, plus the fields of
	 * the flags in more (bits above 8192: 1<<23 rank, 1<<25 team size, 1<<37 map points ...).
	 */
	public static String account(int x, int y, long more, String fields)
	{
		return "send 8194 long " + (8591 | more) + " int 1 int 1 int 5000 int 100 short 150 byte 1 rep 1 { long 15903 int 1"
				+ " byte 1 utf \"hero\" short 1 byte 1 short 1 short " + x + " short " + y + " int 10 int 100 } " + fields;
	}

	/** A packet body's leading int flags and short fields. */
	public static int[] shorts(Packet p, int n) throws Exception
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getBody()));
		int[] out = new int[n + 1];
		out[0] = in.readInt();
		for (int i = 1; i <= n; i++)
			out[i] = in.readShort();
		return out;
	}

	/** Device.enterWorld with each of these "send CODE ..." replies in place of the script's reply of that code. */
	public static Device enter(ReplyServer s, String... sends) throws Exception
	{
		int code = 0;
		for (String line : Files.readAllLines(Paths.get("stubs/login.reply"), StandardCharsets.UTF_8)) {
			String t = line.trim();
			if (t.startsWith("on "))
				code = Integer.decode(t.split("\\s+")[1]);
			else if (t.startsWith("send ")) {
				for (String r : sends)
					if (r.split(" ")[1].equals(t.split("\\s+")[1]))
						t = r;
				s.on(code, t.replace("127.0.0.1:8038", "127.0.0.1:" + Device.PORT));
			}
		}
		Device d = Device.launch();
		d.await("ServerListDialog", true);
		d.tap(230, 103);
		for (int i = 0; i < 1000; i++, d.waitMs(20))
			if (Device.window("MapInitView") == null && MainHud.instance.isVisible() && Scene.getIns().getMyActor() != null)
				return d;
		throw new AssertionError("no map scene; open: " + Device.windows());
	}
}
