package game.ui.guild;

import game.ui.Social;
import server.ReplyServer;
import start.Device;

/** Replies and steps shared by the guild job tests. */
final class Guilds
{
	/**
	 * model.guild.GuildInfo in a list page, flags 98423 = 1 id (short), 2 name, 4 level, 16 members,
	 * 32 max members, 64 leader, 32768 rank, 65536 status (1 may apply, 2 applied).
	 */
	static String row(int id, String name, String leader, int rank, int status)
	{
		return "int 98423 short " + id + " utf " + name + " byte 3 short 10 short 30 utf " + leader + " short " + rank
				+ " byte " + status;
	}

	/** 12546 model.guild.GuildListData 7: 1 page, 2 pages, 4 guilds: page 1 of 2. */
	static final String PAGE1 = "send 12546 int 7 short 1 short 2 short 2 " + row(5, "lions", "leo", 1, 1) + " "
			+ row(6, "bears", "ursa", 2, 2);

	/** 12582 GuildInfo 65537 (1 id, 65536 status): the application to lions (5) is in, or withdrawn. */
	static String status(int status)
	{
		return "send 12582 int 65537 short 5 byte " + status;
	}

	/**
	 * proto.guild.GuildMember 511: id, name, position (1 leader, 2 vice, 3 member), online, level,
	 * power, contribution, activity, last online.
	 */
	static String member(int id, String name, int position)
	{
		return "int 511 int " + id + " utf " + name + " byte " + position
				+ " bool true short 20 int 800 int 40 int 8 utf now";
	}

	/**
	 * 12580 model.guild.GuildInfo 420863 = 1 id 5, 2 name, 4 level, 8 fund, 16 members, 32 max,
	 * 64 leader, 128 week activity, 256 week limit, 512 notice, 2048 week exp, 8192 exp,
	 * 16384 max exp, 131072 members (the hero at this position, kai vice leader, mo member),
	 * 262144 applicants (newbie 41, oldie 42).
	 */
	static String mine(int position)
	{
		return mine("lions", position);
	}

	static String mine(String name, int position)
	{
		return "send 12580 int 420863 short 5 utf " + name + " byte 3 int 7000 short 3 short 30 utf leo int 40 int 100"
				+ " utf \"hold the gate\" int 25 int 300 int 1000 short 3 " + member(1, "hero", position) + " "
				+ member(31, "kai", 2) + " " + member(32, "mo", 3) + " short 2 " + member(41, "newbie", 3) + " "
				+ member(42, "oldie", 3);
	}

	/** 8194 as in stubs/login.reply plus 1024 guild id 5: the hero is in lions. */
	static final String MEMBER = "send 8194 long 9615 int 1 int 1 int 5000 int 100 short 150 byte 1 int 5 rep 1 {"
			+ " long 15903 int 1 byte 1 utf hero short 1 byte 1 short 1 short 400 short 400 int 10 int 100 }";

	/** Enters the world as a member of lions at this position and opens the guild (12579 -> 12580). */
	static Device enterGuild(ReplyServer s, int position) throws Exception
	{
		s.on(12579, mine(position));
		Device d = Social.enter(s, MEMBER);
		open(d);
		d.await("GuildView", true);
		d.waitMs(200);
		return d;
	}

	/** Taps the confirm option of the open confirm dialog. */
	static void confirm(Device d)
	{
		d.await("Dialog", true);
		Social.tapText(d, Device.window("Dialog"), "\u786e\u5b9a");
	}

	/** Taps social, then guild on the HUD. */
	static void open(Device d)
	{
		d.tap(689, 440);
		d.tap(729, 371);
	}
}
