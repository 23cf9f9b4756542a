package game.ui.guild.match;

import game.ui.Social;
import game.ui.function.FunctionNotice;
import server.ReplyServer;
import start.Device;

/** Replies and steps shared by the guild tournament job tests. */
final class Matches
{
	/**
	 * Enters the world; a function notice (28680 model.state.NoticeMessage 26: 2 function 79,
	 * 8 text, 16 button text) leads to the tournament, whose bracket comes in 14337. Replies a
	 * view binds on itself are sent once it is open: it asks before it opens, and a closed view
	 * hears nothing.
	 */
	static Device open(ReplyServer s) throws Exception
	{
		Device d = Social.enter(s);
		Social.push(s, d, "send 28680 int 26 short 79 utf \"the guild tournament is on\" utf go");
		Social.tapText(d, FunctionNotice.instance, "go");
		d.await("GuildMatchView", true);
		s.expect(14336);
		Social.push(s, d, BRACKET);
		return d;
	}

	/**
	 * 14337 model.guild.MatchList 3: 1 rounds, 2 help text. One round (model.guild.MatchRound 7:
	 * 1 index 0 = the final, 2 matches, 4 decided) with one model.guild.GuildMatch 7: 1 first guild,
	 * 2 second guild (model.guild.Guild 15: id, name, info, level), 4 result (GuildMatch.Result 7: winner id,
	 * winner name, duels: proto.battle.BattleMessage 15 = 1 id 901, 2 attacker, 4 defender
	 * (model.actor.ActorInfo 5: id, name), 8 attacker won).
	 */
	static final String BRACKET = "send 14337 int 3 short 1 int 7 byte 0 short 1 int 7"
			+ " int 15 int 5 utf lions utf roar byte 3 int 15 int 6 utf bears utf growl byte 2"
			+ " int 7 int 5 utf lions short 1 int 15 int 901 long 5 int 1 utf hero long 5 int 61 utf bruno bool true"
			+ " bool true utf \"how the tournament works\"";
}
