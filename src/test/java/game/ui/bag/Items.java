package game.ui.bag;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;
import android.widget.Toast;

import com.game.duel.MainHud;

import app.core.net.Packet;
import app.ui.Component;
import app.ui.Container;
import game.scene.Scene;
import server.GameServerStub;
import server.ReplyServer;
import start.Device;

/** Replies and player steps shared by the item job tests (bag, store, compose, shops, forge). */
public final class Items
{
	/** EquipItem, flags 39: 1 id, 2 type (kind), 4 name, 32 icon id; more flags and fields may follow. */
	static String item(int id, int kind, String name, int more, String fields)
	{
		return "int " + (39 | more) + " long " + id + " int " + kind + " utf " + name + " short " + (id % 20 + 1) + fields;
	}

	/** ItemGrid, flags 7: 1 index, 2 state (0 open, 1 locked), 4 item; without an item flags 3. */
	static String grid(int index, int state, String item)
	{
		return item == null ? "int 3 byte " + index + " byte " + state : "int 7 byte " + index + " byte " + state + " " + item;
	}

	/**
	 * ItemTemplate, flags 255: 1 level, 2 required level, 4 jobs, 8 property types, 16 values, 32
	 * extras, 64 forge cost 100, 128 compose key 7.
	 */
	static String template(int level, int required)
	{
		return " int 255 short " + level + " short " + required + " int 1 short 1 byte 1 short 1 int 10 short 1 int 3 int 100 int 7";
	}

	/** The hero's equips (ActorInfo flag 2^42): slot 0 "blade" kind 2, level 5, slots 1..5 empty. */
	static final String EQUIPS = " short 6 " + grid(0, 0, item(301, 2, "blade", 1024, template(5, 1)))
			+ " int 3 byte 1 byte 0 int 3 byte 2 byte 0 int 3 byte 3 byte 0 int 3 byte 4 byte 0 int 3 byte 5 byte 0";

	/**
	 * 8194 after the login script's: model.actor.AccountActor, long flags 2^13 actors, 2^14 bag
	 * grids, 2^15 store grids, 2^18 item grids (3 "scroll": compose make-up uses the one with the
	 * bag cell's index), 2^29 trade right 1, 2^30 state 1, 2^34 one pill of each kind and quality.
	 * The hero as in the login script (ActorInfo, long flags 15903) but level 10, plus 2^33 job
	 * flags 1, 2^34 and 2^35 trained base and added values, 2^42 {@link #EQUIPS}, 2^47 pills taken
	 * (0 of 5 each). Bag: 0 "drug" kind 16, 1 "ore" kind 1, 2 "sword" kind 2 (required level 1), 3
	 * "scroll" kind 4 with compose key 7 (bit 2^11) and a ComposeRecipe (flags 15: materials "ore"
	 * count 5 and "gem" count 0, needs 3 and 1, a description, jump targets map 2 and map 1 npc 2),
	 * 4 "pill" kind 256, 5 "axe" kind 2 (required level 20), 6 empty, 7 and 8 locked. Store: 0
	 * "cloth" and 1 "hat", kind 1, 2 locked.
	 */
	public static final String ACCOUNT = "send 8194 long " + ((1L << 13) | (1L << 14) | (1L << 15) | (1L << 18) | (1L << 29) | (1L << 30) | (1L << 34))
			+ " rep 1 { long " + (15903L | (1L << 33) | (1L << 34) | (1L << 35) | (1L << 42) | (1L << 47))
			+ " int 1 byte 1 utf hero short 10 byte 1 short 1 short 400 short 400 int 10 int 100 int 1 short 3 short 1 short 2 short 3 short 3 short 0 short 0 short 0" + EQUIPS
			+ " int 1 short 3" + (" short 6" + " short 2 byte 5 byte 0".repeat(6)).repeat(3) + " }"
			+ " short 9 " + grid(0, 0, item(101, 16, "drug", 0, "")) + " " + grid(1, 0, item(102, 1, "ore", 0, ""))
			+ " " + grid(2, 0, item(103, 2, "sword", 1024, template(1, 1)))
			+ " " + grid(3, 0, item(104, 4, "scroll", 2048 | 16384, " int 7 int 15 short 2 " + item(102, 1, "ore", 128, " int 5")
					+ " " + item(106, 1, "gem", 128, " int 0") + " short 2 byte 3 byte 1 utf recipe"
					+ " short 2 int 9 short 2 utf far int 13 short 1 short 2 utf near"))
			+ " " + grid(4, 0, item(105, 256, "pill", 0, "")) + " " + grid(5, 0, item(107, 2, "axe", 1024, template(1, 20)))
			+ " " + grid(6, 0, null) + " " + grid(7, 1, null) + " " + grid(8, 1, null)
			+ " short 3 " + grid(0, 0, item(201, 1, "cloth", 0, "")) + " " + grid(1, 0, item(202, 1, "hat", 0, "")) + " " + grid(2, 1, null)
			+ " short 1 " + grid(3, 0, item(104, 4, "scroll", 0, "")) + " byte 1 byte 1 short 3" + (" short 6" + " short 1".repeat(6)).repeat(3);

	/**
	 * The trader's lists (8231 on 8230): data.trade.TradeData, flags 3: 1 the list that the trader
	 * shows on its buy-back page ("oldhat"), 2 the list on its goods page ("potion", "spear"); each
	 * model.trade.GoodsItem, flags 3: an EquipItem and a SkillEntry (flags 3: type 1, price).
	 */
	public static final String TRADE = "send 8231 int 3 short 1 int 3 " + item(401, 1, "oldhat", 0, "") + " int 3 byte 1 int 5"
			+ " short 2 int 3 " + item(402, 1, "potion", 0, "") + " int 3 byte 1 int 20 int 3 " + item(403, 2, "spear", 0, "")
			+ " int 3 byte 1 int 90";

	/** 8324 model.currency.AccountCurrency, flags 1: SkillEntry (flags 3: type, value) 8 arena credit 500, 9 forge stone 20. */
	public static final String CURRENCY = "send 8324 int 1 short 2 int 3 byte 8 int 500 int 3 byte 9 int 20";

	/**
	 * 8288 after the login script's: core.state.FunctionStates, flags 1: open function ids, the
	 * login script's and 3 forge, 7 attribute re-roll, 28 personal shop, 70 compose make-up, 85
	 * trader, 89 treasure, 90 compose list, 91 store, 94 card exchange.
	 */
	public static final String FUNCS = "send 8288 int 1 short 24 short 83 short 84 short 4 short 92 short 2 short 1 short 87 short 19"
			+ " short 10 short 12 short 15 short 88 short 96 short 17 short 101 short 3 short 7 short 28 short 70 short 85 short 89 short 90"
			+ " short 91 short 94";

	/**
	 * One NPC on the login script's map (MapData flag 32): NpcActor, flags 127: 1 npc id 2, 2 x 560,
	 * 4 y 400, 8 sprite 3, 16 icon 3, 32 talk, 64 these functions.
	 */
	static String npc(int... funcs)
	{
		StringBuilder b = new StringBuilder(" rep 1 { int 127 short 2 int 560 int 400 int 3 int 3 utf hello short " + funcs.length);
		for (int f : funcs)
			b.append(" short ").append(f);
		return b.append(" }").toString();
	}

	/**
	 * As Device.enterWorld, with {@link #ACCOUNT} and {@link #FUNCS} sent right after the login
	 * script's 8194 and 8288, and an {@link #npc} with these functions on its map.
	 */
	public static Device enter(ReplyServer s, int... npcFuncs) throws Exception
	{
		int code = 0;
		for (String line : Files.readAllLines(Paths.get("stubs/login.reply"), StandardCharsets.UTF_8)) {
			String t = line.trim();
			if (t.startsWith("on "))
				code = Integer.decode(t.split("\\s+")[1]);
			else if (t.startsWith("send 12288 int 31 "))
				s.on(code, t.replace("int 31", "int 63") + npc(npcFuncs));
			else if (t.startsWith("send "))
				s.on(code, t.replace("127.0.0.1:8038", "127.0.0.1:" + Device.PORT));
			if (t.startsWith("send 8194 "))
				s.on(code, ACCOUNT, CURRENCY);
			if (t.startsWith("send 8288 "))
				s.on(code, FUNCS);
		}
		Device d = Device.launch();
		d.await("ServerListDialog", true);
		d.tap(230, 103);
		for (int i = 0; i < 1000; i++, d.waitMs(20))
			if (Device.window("MainHud") != null && Device.window("MapInitView") == null && MainHud.instance.isVisible()
					&& Scene.getIns().getMyActor() != null) {
				d.waitMs(1000); // the HUD takes taps once laid out
				ShadowToast.reset(); // the map's name
				return d;
			}
		throw new AssertionError("no map scene; open: " + Device.windows());
	}

	/** Enters the world and opens the bag from the HUD's bottom bar (function 2). */
	public static Device openBag(ReplyServer s) throws Exception
	{
		Device d = enter(s);
		d.tap(482, 440);
		d.await("RoleBag", true);
		return d;
	}

	/**
	 * Asserts that the client's next packet with this code has exactly the body that the stand-in's
	 * script line "send CODE FIELD..." describes.
	 */
	public static void sent(ReplyServer s, String send) throws Exception
	{
		Method tokens = GameServerStub.class.getDeclaredMethod("tokens", String.class);
		Method packet = GameServerStub.class.getDeclaredMethod("packet", List.class);
		tokens.setAccessible(true);
		packet.setAccessible(true);
		Packet want = (Packet) packet.invoke(null, tokens.invoke(null, send));
		assertArrayEquals(send, want.getBody(), s.expect(want.getCode()).getBody());
	}

	/** The text of the latest toast since the last call, waiting up to 2 s for one; null if none. */
	public static String toast(Device d)
	{
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
			d.waitMs(20);
		Toast t = ShadowToast.getLatestToast();
		ShadowToast.reset();
		return t == null ? null : ((TextView) t.getView().findViewById(com.game.app.R.id.aN)).getText().toString();
	}

	/** The text a player sees in c: every visible label, button and rich text, one per line. */
	public static String text(Component c)
	{
		if (c == null || !c.isVisible())
			return "";
		StringBuilder b = new StringBuilder();
		if (c instanceof app.ui.widget.TextLabel)
			b.append(((app.ui.widget.TextLabel) c).getText()).append('\n');
		else if (c.content() instanceof app.widget.text.TextLabel)
			b.append(((app.widget.text.TextLabel) c.content()).getText()).append('\n');
		else if (c.content() instanceof app.text.RichTextView)
			try {
				Field f = app.text.RichTextView.class.getDeclaredField("text");
				f.setAccessible(true);
				b.append(f.get(c.content())).append('\n');
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		if (c instanceof Container)
			for (Object o : ((Container) c).originalChildren())
				b.append(text((Component) o));
		return b.toString();
	}
}
