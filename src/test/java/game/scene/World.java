package game.scene;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;


import app.core.net.Packet;
import server.ReplyServer;
import start.Device;

/** Replies shared by the world job tests, and the way in: stubs/login.reply with some replies swapped. */
public final class World
{
	/**
	 * MapData bit 32: one NPC at 560,420 offering this function, model.actor.NpcActor flags 255: 1 id 5,
	 * 2 x, 4 y, 8 sprite, 16 icon, 32 talk, 64 functions, 128 tasks
	 */
	public static String npc(int function)
	{
		return "rep 1 { int 255 short 5 int 560 int 420 int 3 int 1 utf \"welcome\" rep 1 { short " + function + " }"
				// model.task.TaskListData 1: one model.task.BattleInfo, flags 8443: 1 id, 2 name, 8 text,
				// 16 state, 32 kind, 64 type, 128 order, 8192 accepting NPC
				+ " int 1 rep 1 { int 8443 short 11 utf \"errand\" utf \"go\" byte 0 byte 0 byte 0 int 1 short 5 } }";
	}


	/**
	 * 24578 data.battle.BattleRecord flags 127: 1 state (0 field, 2 arena ...), 2 map id 0 (this
	 * map), 4 rounds, 8 result, 16/32 left/right fighters, 64 type 0.
	 */
	public static String battle(int state)
	{
		return "send 24578 int 127 int " + state + " short 0"
				// one data.battle.RoundInfo, flags 3: fighters (data.battle.ActorInfo flags 63: 1 position,
				// 2 appearance, 4 name, 8 hp, 16 max hp, 32 vigour), then one RoundDetail flags 8391:
				// 1 attacker, 2 targets, 4 flags per target (0x20 recoil), 64 round flags (2 walk up
				// first), 128 value, 8192 hits (DamageInfo flags 7: 1 kind 0 hp, 2 position, 4 amount)
				+ " rep 1 { int 3 short 2 int 63 byte 0 int 1 utf \"hero\" int 100 int 100 short 0"
				+ " int 63 byte 10 int 4 utf \"wolf\" int 60 int 60 short 0"
				+ " rep 1 { int 8391 byte 0 short 1 byte 10 rep 1 { short 32 } short 2 int 0 rep 1 { int 7 int 0 byte 10 int 25 } } }"
				// model.battle.BattleResult flags 19: 1 result 0 (won), 2 exp, 16 closes by itself
				+ " int 19 byte 0 int 20 bool true"
				// model.actor.ActorInfo long flags 67108879: 1 id, 2 type, 4 name, 8 level, 1<<26 title, each side
				+ " long 67108879 int 1 byte 1 utf \"hero\" short 1 utf \"novice\""
				+ " long 67108879 int 50 byte 2 utf \"wolf\" short 3 utf \"beast\" int 0";
	}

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
	 * The field map 3 (type 1) with a wolf: MapData bit 16, one model.actor.ActorInfo long flags 3591:
	 * 1 id, 2 type (2: chases the hero once past its x - 100), 4 name, 512 anim, 1024 x, 2048 y.
	 */
	public static final String WOLF_FIELD = map(3, 1, null, null).replace("int 15 ", "int 31 ")
			+ " rep 1 { long 3591 int 50 byte 2 utf \"wolf\" short 4 short 600 short 400 }";

	/**
	 * 8194 model.actor.AccountActor as in stubs/login.reply with the hero at x,y, plus the flags in
	 * more and their fields: those below bit 13 (1<<11 formations ...) in before, those above (1<<16
	 * formation in use, 1<<23 rank, 1<<25 team size, 1<<37 map points ...) in after.
	 */
	public static String account(int x, int y, long more, String before, String after)
	{
		return "send 8194 long " + (8591 | more) + " int 1 int 1 int 5000 int 100 short 150 byte 1 " + before
				+ " rep 1 { long 15903 int 1 byte 1 utf \"hero\" short 1 byte 1 short 1 short " + x + " short " + y
				+ " int 10 int 100 } " + after;
	}

	/** The account with formation 0 = hero 0 in use (bits 11, 16), which battle results list. */
	public static final String FIGHTER = account(400, 400, (1L << 11) | (1L << 16), "short 1 short 1 byte 0", "byte 0");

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

	/**
	 * Device.enterWorld with each of these "send CODE ..." replies in place of the script's reply of
	 * that code; a reply of a code the script lacks is sent last on entering the game (4101).
	 */
	public static Device enter(ReplyServer s, String... sends) throws Exception
	{
		return Device.enterWorld(s, sends);
	}
}
