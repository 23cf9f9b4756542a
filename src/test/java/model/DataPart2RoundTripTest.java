package model;

import static model.Bodies.body;
import static model.Bodies.bytes;
import static model.Bodies.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import app.core.net.NetData;
import core.state.FunctionStates;
import data.menu.MenuDelta;
import data.menu.MenuEntry;
import model.guild.GuildInfo;
import model.guild.GuildMatch;
import model.invite.InviteInfo;
import model.item.ItemOperation;
import model.map.MapData;
import proto.ladder.LadderNode;
import proto.ladder.LadderNodeDetail;

/** Round trips of the data-2 layouts that carry rules: flag-gated fields, nesting, the 8288-8291 fill. */
public class DataPart2RoundTripTest
{
	private static <T extends NetData> T trip(NetData d, T d2)
	{
		return read(body(d), d2);
	}

	private static final short S3 = 3, S5 = 5, S19 = 19;

	@Test
	public void functionStateIsFilledFrom8288To8291() throws IOException
	{
		// 8288: functions 3 and 19 open, a notice on 19, 2 vigour buys left (details bit 2).
		FunctionStates s = read(bytes(7, (short) 2, S3, S19, (short) 1, S19, 2, 1, (byte) 2), new FunctionStates());
		assertTrue(s.isOpen(S3) && s.isOpen(S19) && !s.isOpen(S5));
		assertTrue(s.hasNotice(S19) && !s.hasNotice(S3));
		assertEquals(2, s.vigour.getLeftCount());
		FunctionStates t = trip(s, new FunctionStates());
		assertTrue(t.isOpen(S19) && t.hasNotice(S19));
		assertEquals(2, t.vigour.getLeftCount());

		// 8289: function 5 opens with a notice; clearing the notice keeps it open.
		s.apply(read(bytes(3, S5, true), new MenuEntry()));
		assertTrue(s.isOpen(S5) && s.hasNotice(S5));
		s.clearNotice(S5);
		assertTrue(s.isOpen(S5) && !s.hasNotice(S5) && s.hasNotice(S19));

		// 8290: the counters alone; 8291: a delta of the vigour counter only.
		read(bytes(1, 1, (byte) 4), s.details);
		assertEquals(4, s.wallet.getLeftCount());
		s.applyDelta(read(bytes(2, 1, (byte) 1), new MenuDelta()));
		assertEquals(1, s.vigour.getLeftCount());
		assertEquals(4, s.wallet.getLeftCount());
	}

	@Test
	public void requestSettersSetTheirFlagBits() throws IOException
	{
		LadderNodeDetail bet = new LadderNodeDetail();
		bet.setIndex((byte) 2);
		bet.addFlag(1);
		bet.setSide((byte) 1);
		bet.addFlag(64);
		assertArrayEquals(bytes(65, (byte) 2, (byte) 1), body(bet));
		LadderNodeDetail back = trip(bet, new LadderNodeDetail());
		assertEquals(2, back.getIndex());
		assertFalse(back.hasTitle() || back.hasBattleResult());

		// The fate move of DockFateOpration: all five fields, in bit order.
		ItemOperation o = new ItemOperation();
		o.setActorId(7);
		o.setPosition((byte) 3);
		o.setLocation((byte) 4);
		o.setDestPosition((byte) 5);
		o.setDestLocation((byte) 6);
		assertArrayEquals(bytes(31, (byte) 4, (byte) 3, 7, (byte) 5, (byte) 6), body(o));

		GuildInfo set = new GuildInfo();
		set.setNotice("n");
		set.setIntroduction("i");
		set.setQq("q");
		set.addFlag(5632);
		assertArrayEquals(bytes(5632, "n", "i", "q"), body(set));
	}

	@Test
	public void finishKeepsOnlyTheRequestFields() throws IOException
	{
		// A guild read with name and two members is dismissed: id only, no members.
		GuildInfo g = read(bytes(1 | 2 | 0x20000, (short) 8, "G", (short) 2, 0, 0), new GuildInfo());
		assertEquals(2, g.getMembers().length);
		g.clearMembers();
		g.addFlag(1);
		assertArrayEquals(bytes(3, (short) 8, "G"), body(g));

		// A map read whole goes back as a map request with id and position only.
		MapData m = read(bytes(1 | 2 | 4 | 8 | 128, (short) 12, (byte) 0, "M", (short) 30, (short) 40, (short) 1, (short) 13), new MapData());
		assertEquals(13, m.getTpIds()[0]);
		m.finish();
		assertArrayEquals(bytes(9, (short) 12, (short) 30, (short) 40), body(m));
		MapData back = trip(m, new MapData());
		assertEquals(12, back.getMapId());
		assertNull(back.getName());
		assertNull(back.getTpIds());
	}

	@Test
	public void nestedObjectsAndArraysSurviveARoundTrip() throws IOException
	{
		// Ladder bracket: a root with a left match (index 1) and a right match (status 1).
		LadderNode root = read(bytes(1 | 16 | 32, (byte) 0, 1 | 2, (byte) 1, (byte) 0, 1 | 4, (byte) 2, (byte) 1), new LadderNode());
		LadderNode r2 = trip(root, new LadderNode());
		assertEquals(1, r2.getLeft().getIndex());
		assertEquals(1, r2.getRight().getStatus());
		assertNull(r2.getLeft().getLeft());

		// A guild match: first guild, no opponent, a result with one battle.
		GuildMatch gm = read(bytes(1 | 4, 1 | 2, 9, "A", 1 | 2 | 4, 9, "A", (short) 1, 0), new GuildMatch());
		GuildMatch gm2 = trip(gm, new GuildMatch());
		assertEquals("A", gm2.getFirstGuild().getName());
		assertNull(gm2.getSecondGuild());
		assertEquals(gm2.getFirstGuild().getId(), gm2.getResult().getWinnerId());
		assertEquals(1, gm2.getResult().getBattles().length);

		// Invite tiers, each with its awards.
		InviteInfo inv = read(bytes(1 | 4, (short) 1, 1 | 2, 5, (short) 1, 1 | 8, (byte) 3, (byte) 2, "CODE"), new InviteInfo());
		InviteInfo inv2 = trip(inv, new InviteInfo());
		assertEquals(5, inv2.getTiers()[0].getThreshold());
		assertEquals(3, inv2.getTiers()[0].getAwards()[0].getId());
		assertEquals(2, inv2.getTiers()[0].getAwards()[0].getState());
		assertEquals("CODE", inv2.getInviteCode());
		assertNull(inv2.getInviteMan());
	}
}
