/*
 * Checks data-3 layouts by building or reading an object, writing it back with body and comparing
 * the bytes. In every layout a leading mask comes first, and each of its bits decides whether one
 * field follows. Several tests also check the request steps, such as clear, reset, prepare and
 * finish, which drop fields and their bits before a send. Others check the merges, setData and
 * apply, which copy only the fields that arrived.
 */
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

import data.campaign.TeamInfo;
import model.actor.NpcActor;
import model.actor.SitInfo;
import model.garden.PlantSeed;
import model.map.MopUpInfo;
import model.partner.Partner;
import model.partner.PartnerGroup;
import model.reward.RewardItem;
import model.state.Wallet;
import proto.actor.NpcUpdate;
import proto.camp.MyWarInfo;

/** Round trips of the data-3 layouts that carry rules: flag-gated fields, nesting, request masks, merges. */
public class DataPart3RoundTripTest
{
	@Test
	public void plantSeedMaskSendsOnlyTheActor() throws IOException
	{
		PlantSeed s = new PlantSeed();
		s.setType((byte) 3);
		s.setActorId(77);
		// The mask is set after both setters, and it keeps only bit 64, so the type is never
		// written and reads back as 0.
		s.setFieldMask(64);
		assertArrayEquals(bytes(64, 77), body(s));
		PlantSeed r = read(body(s), new PlantSeed());
		assertTrue(r.hasActorId());
		assertFalse(r.hasTimes());
		assertEquals(77, r.getActorId());
		assertEquals(0, r.getType());
	}

	@Test
	public void partnerRowsNestAndTheRequestKeepsOnlyTheId() throws IOException
	{
		// The input holds two rows: the first has one partner and the second has a count of 0. Two
		// row labels follow.
		byte[] in = bytes(3, (short) 2, (short) 1, 1 | 2 | 2048, 5, "a", (byte) 1, (short) 0,
				(short) 2, "x", "y");
		PartnerGroup g = read(in, new PartnerGroup());
		assertArrayEquals(in, body(g));
		assertEquals(0, g.getPartners()[1].length);
		assertEquals("y", g.getRowLabels()[1]);
		Partner p = g.getPartners()[0][0];
		assertEquals("a", p.getName());
		// Clearing the detail and the extra drops their bits, which leaves mask 1 and the id 5.
		p.clearDetail();
		p.clearExtra();
		assertArrayEquals(bytes(1, 5), body(p));
	}

	@Test
	public void npcUpdateCarriesAnOptionalActorThatMergesInPlace() throws IOException
	{
		NpcActor npc = read(bytes(1 | 2 | 32, (short) 9, 100, "hi"), new NpcActor());
		NpcUpdate u = read(bytes(1 | 2 | 4, (short) 9, 2 | 16, 150, 42, (short) 1, 1, (byte) 2), new NpcUpdate());
		assertArrayEquals(bytes(1 | 2 | 4, (short) 9, 2 | 16, 150, 42, (short) 1, 1, (byte) 2), body(u));
		assertTrue(u.hasActorInfo());
		assertEquals(2, u.getTaskUpdates()[0].getUpdateType());
		assertNull(u.getTaskUpdates()[0].getTask());
		// The merge copies only the actor fields that came (bits 2 and 16, x 150 and icon 42), so
		// the talk and npc id read earlier stay.
		npc.setData(u.getActorInfo());
		assertEquals(150, npc.getX());
		assertEquals(42, npc.getIconId());
		assertEquals("hi", npc.getTalk());
		assertEquals(9, npc.getNpcId());
		assertFalse(npc.hasTasks());
	}

	@Test
	public void mopUpNestsRoundsAndAttributes() throws IOException
	{
		byte[] in = bytes(1 | 2 | 8 | 32, (byte) 2, (short) 2, 1 | 2 | 4, 30, (byte) 5, (short) 0, 1, 50,
				(short) 1, 3, (byte) 4, 12, 25);
		MopUpInfo m = read(in, new MopUpInfo());
		assertArrayEquals(in, body(m));
		assertEquals(2, m.getItems().length);
		assertEquals(0, m.getItems()[0].getEquips().length);
		assertEquals(50, m.getItems()[1].getAmount());
		// A field whose bit is absent reads as null, while a count of 0 gives an empty array, as
		// item 0 shows.
		assertNull(m.getItems()[1].getEquips());
		assertNull(m.getBonusEquips());
		assertEquals(4, m.getAttributes()[0].getType());
		assertEquals(12, m.getAttributes()[0].getValue());
		assertEquals(0, m.getPercentA());
		assertEquals(25, m.getPercentB());
	}

	@Test
	public void requestStepsLeaveOnlyTheRequestFields() throws IOException
	{
		RewardItem it = read(bytes(1 | 2 | 4, 7, (byte) 2, "n"), new RewardItem());
		it.prepare();
		// prepare followed by finish keeps only bit 1 and the id 7 of mask 7.
		it.finish();
		assertArrayEquals(bytes(1, 7), body(it));

		MyWarInfo w = new MyWarInfo();
		w.setAuto(true);
		// The value 64 is written as the leading mask, so only the auto flag follows it.
		w.setValue(64);
		assertArrayEquals(bytes(64, true), body(w));

		TeamInfo t = new TeamInfo();
		t.setFieldId((short) 3);
		t.setDifficult((byte) 1);
		// Mask 24 is 8 plus 16, which gates the field id and the difficulty.
		t.setFieldMask(24);
		assertArrayEquals(bytes(24, (short) 3, (byte) 1), body(t));

		SitInfo s = read(bytes(7, 500, 60, true), new SitInfo());
		s.resetExp();
		s.resetTime();
		s.setSitting(false);
		// After both resets only bit 4 and the sitting flag, now false, remain.
		assertArrayEquals(bytes(4, false), body(s));
	}

	@Test
	public void walletApplyCopiesOnlyTheFieldsThatCame() throws IOException
	{
		Wallet w = read(bytes(7, (byte) 3, 10, 20), new Wallet());
		// The incoming mask 4 carries only the expense 25, so the left count and income stay and
		// the mask becomes 7 again.
		w.apply(read(bytes(4, 25), new Wallet()));
		assertEquals(3, w.getLeftCount());
		assertEquals(10, w.getIncome());
		assertEquals(25, w.getExpense());
		assertArrayEquals(bytes(7, (byte) 3, 10, 25), body(w));
	}
}
