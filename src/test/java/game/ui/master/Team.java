package game.ui.master;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

/** Replies and steps of the team dungeon tests (MasterView, opened by a function notice for 35). */
final class Team
{
	/**
	 * 8345: data.campaign.FieldsInfo 7: two data.campaign.FieldInfo 63 (id, name, image, difficulties
	 * 1|2, unlocked, texts), attempts 2, purchasable 1.
	 */
	static final String FIELDS = "send 8345 int 7 short 2 int 63 short 1 utf cave int 1 byte 3 bool true short 1"
			+ " utf \"about cave\" int 63 short 2 utf tower int 2 byte 3 bool true short 1 utf \"about tower\""
			+ " short 2 short 1";

	/** A data.campaign.TeamInfo 31: id, name, members count, field 1, difficulty 1. */
	static String team(int id, String name, int count)
	{
		return "int 31 int " + id + " utf " + name + " byte " + count + " short 1 byte 1";
	}

	/** 8347: data.campaign.TeamsInfo 1: the teams of field 1, difficulty 1 (one team, "band"). */
	static final String TEAMS = "send 8347 int 1 short 1 " + team(70, "band", 1);

	/**
	 * A team member, model.actor.ActorInfo 1|4|8|128|1<<14|1<<41: id, name, level 10, account,
	 * power 50, role (1 leader, 0 member).
	 */
	static String member(int account, String name, int role)
	{
		return "long " + (1 | 4 | 8 | 128 | 1L << 14 | 1L << 41) + " int " + account + " utf " + name + " short 10 int "
				+ account + " float 50 byte " + role;
	}

	/** 8350: data.campaign.TeamInfo 63: team 70 with the player (account 1, given role) and "rival" (9). */
	static String myTeam(int myRole)
	{
		return "send 8350 int 63 int 70 utf band byte 2 short 1 byte 1 short 2 " + member(1, "hero", myRole) + " "
				+ member(9, "rival", 1 - myRole);
	}

	/**
	 * 24578: data.battle.BattleRecord 127 of state 5 (a team battle): map 0, one round of hero
	 * against wolf (data.battle.RoundInfo with its fighters and one hit), won (BattleResult 19), the
	 * two sides (ActorInfo 1|2|4|8|1<<26), type 0.
	 */
	static final String BATTLE = "send 24578 int 127 int 5 short 0 rep 1 { int 3 short 2 int 63 byte 0 int 1 utf hero"
			+ " int 100 int 100 short 0 int 63 byte 10 int 4 utf wolf int 60 int 60 short 0 rep 1 { int 8391 byte 0"
			+ " short 1 byte 10 rep 1 { short 32 } short 2 int 0 rep 1 { int 7 int 0 byte 10 int 25 } } } int 19 byte 0"
			+ " int 20 bool true long 67108879 int 1 byte 1 utf hero short 1 utf novice long 67108879 int 50 byte 2"
			+ " utf wolf short 3 utf beast int 0";

	/** Enters the world, opens the team dungeon by a notice and enters the first field's lobby. */
	static Device lobby(ReplyServer s) throws Exception
	{
		s.on(8344, FIELDS);
		s.on(8346, TEAMS);
		Device d = Heroes.enter(s);
		Heroes.notice(s, d, 35);
		d.await("MasterView", true);
		d.waitMs(300);
		Heroes.tapText(d, MasterView.instance, "mK");
		s.expect(8346);
		d.waitMs(300);
		return d;
	}
}
