/*
 * Checks data layouts by round trip: Bodies.body writes an object into a packet body and
 * Bodies.read parses a body into a fresh object. Bodies.bytes builds the expected or input bytes
 * field by field. The tests show that only flagged fields are written, in ascending bit order
 * whatever order they were set in. They also show that nested objects carry their own flags, and
 * that fields whose flag is unset read back as 0 or null.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import data.battle.BattleRecord;
import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.item.EquipItem;
import net.chat.ChatMessage;
import proto.player.AccountUpdate;

/** Round trips of the data-1 layouts that carry rules: flag-gated fields, long flags, nesting. */
public class DataPart1RoundTripTest
{
	/** The 8226 formation request: long flags, only bits 2048 (deploys) and 65536 (selCombat). */
	@Test
	public void accountActorSendsOnlyFlaggedFields() throws IOException
	{
		AccountActor a = new AccountActor();
		a.setSelCombat((byte) 2);
		a.setDeploys(new byte[][] { { 0, -1 }, { -2 } });
		byte[] b = body(a);
		// Long flags first, then deploys (bit 2048) before selCombat (bit 65536). Each deploy row
		// is a short length and its bytes: {0,-1} gives short 2, 0, -1 and {-2} gives short 1, -2,
		// then selCombat byte 2.
		assertArrayEquals(bytes(2048L | 65536L, (short) 2, (short) 2, (byte) 0, (byte) -1, (short) 1, (byte) -2, (byte) 2), b);
		AccountActor r = read(b, new AccountActor());
		assertEquals(2, r.getSelCombat());
		assertArrayEquals(new byte[] { -2 }, r.getDeploys()[1]);
		// The id and the heroes were never flagged, so reading leaves them 0 and null.
		assertEquals(0, r.getId());
		assertNull(r.getActors());
	}

	/** Heroes nested in the account; formation 0 picks heroes by cell, skipping empty cells. */
	@Test
	public void accountActorNestsHeroes() throws IOException
	{
		// Hero flags 1|4: id 7 and name "a"; the second hero has only bit 1, id 9.
		byte[] hero = bytes(1L | 4L, 7, "a");
		byte[] hero2 = bytes(1L, 9);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Flags deploys|heroes: one formation row of three cells {1,-1,0}, then a count of 2
		// heroes, whose bodies follow.
		b.write(bytes(2048L | 8192L, (short) 1, (short) 3, (byte) 1, (byte) -1, (byte) 0, (short) 2));
		b.write(hero);
		b.write(hero2);
		AccountActor a = read(b.toByteArray(), new AccountActor());
		AccountActor r = read(body(a), new AccountActor());
		assertEquals("a", r.getActors()[0].getName());
		assertEquals(9, r.findActor(9).getId());
		// Formation 0's cells 1, -1 and 0 give the hero at index 1 (id 9), skip the empty -1 cell,
		// then the hero at index 0 (id 7), so two heroes.
		ActorInfo[] f = r.getActors(0);
		assertEquals(2, f.length);
		assertEquals(9, f[0].getId());
		assertEquals(7, f[1].getId());
	}

	/** The 8328 request sets three fields spread over bits 1, 64 and 1 << 28. */
	@Test
	public void actorInfoRequestFlags()
	{
		ActorInfo i = new ActorInfo();
		i.setId(5);
		i.setTargetId(6);
		i.setUseMoney(true);
		// 268435521 is 1<<28 | 64 | 1, the bits of the three set fields.
		i.setFlags(268435521);
		// An 8-byte long flags, two 4-byte ints and a 1-byte boolean.
		assertEquals(8 + 4 + 4 + 1, body(i).length);
		ActorInfo r = read(body(i), new ActorInfo());
		assertEquals(5, r.getId());
		// Name is not among the flagged bits, so it reads back null.
		assertNull(r.getName());
	}

	/** Optional nested objects and a three-level array. */
	@Test
	public void actorInfoNestedTables() throws IOException
	{
		long medicines = 1L << 47, learn = 1L << 46;
		// Bit 46 (learn) is written before bit 47 (medicines). Learn info is flags 1, one point,
		// 4. The medicines table is flags 1, one outer row of two entries: {1,2} and an empty one
		// of length 0.
		ActorInfo a = read(bytes(learn | medicines, 1, (short) 1, (short) 4,
				1, (short) 1, (short) 2, (short) 2, (byte) 1, (byte) 2, (short) 0), new ActorInfo());
		ActorInfo r = read(body(a), new ActorInfo());
		assertArrayEquals(new short[] { 4 }, r.getLearnInfo().getPoints());
		assertNull(r.getLearnInfo().getInheritPoints());
		assertArrayEquals(new byte[] { 1, 2 }, r.getMedicines().getTable()[0][0]);
		assertEquals(0, r.getMedicines().getTable()[0][1].length);
	}

	/** has-flags of a delta, a nested hero delta and a short[] patch. */
	@Test
	public void accountUpdateDelta() throws IOException
	{
		int actorUpdates = 1 << 14, medicine = 1 << 17;
		// Game money 500, then one actor update with flags 3|1<<17: id 42, level 7 and exp 900.
		// Last comes the medicine patch of three shorts, 1, 2 and 9; real money (bit 2) is absent.
		AccountUpdate u = read(bytes(1 | actorUpdates | medicine, 500, (short) 1, 3 | (1 << 17), 42, (short) 7, 900,
				(short) 3, (short) 1, (short) 2, (short) 9), new AccountUpdate());
		AccountUpdate r = read(body(u), new AccountUpdate());
		assertTrue(r.hasGameMoney());
		assertEquals(500, r.getGameMoney());
		assertFalse(r.hasRealMoney());
		assertEquals(42, r.getActorUpdates()[0].getId());
		assertTrue(r.getActorUpdates()[0].hasLevel());
		assertFalse(r.getActorUpdates()[0].hasPower());
		assertEquals(900, r.getActorUpdates()[0].getExp());
		assertArrayEquals(new short[] { 1, 2, 9 }, r.getMedicineCount());
	}

	/** Playback record: the reward is nested, the right actor absent. */
	@Test
	public void battleRecordOptionalParts() throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Record flags 8|16|64: the reward comes first, with flags 1|4, result 1 and one item
		// (flags 1|4: id 3, name "x"). The left actor and type 6 follow in the next write, and the
		// right actor's bit is unset.
		b.write(bytes(8 | 16 | 64, 1 | 4, (byte) 1, (short) 1, 1 | 4, 3L, "x"));
		b.write(bytes(1L, 11, 6));
		// Reads, writes and reads again, so the written body is checked by re-parsing it.
		BattleRecord r = read(body(read(b.toByteArray(), new BattleRecord())), new BattleRecord());
		assertEquals(1, r.getReward().getResult());
		assertEquals(3L, r.getReward().getItems()[0].getId());
		assertNull(r.getReward().getCurrencies());
		assertEquals(11, r.getLeftActor().getId());
		assertNull(r.getRightActor());
		assertEquals(6, r.getType());
	}

	/** Chat fields are put in any order but written in bit order. */
	@Test
	public void chatMessageFields()
	{
		ChatMessage m = new ChatMessage();
		// Each addField names the bit the next put fills. Here bits 1, 64 and 4 are filled in that
		// order, yet the body is int flags, byte, int, long, which is bit order.
		m.addField(1);
		m.put((byte) 4);
		m.addField(64);
		m.put(77L);
		m.addField(4);
		m.put(12);
		assertEquals(4 + 1 + 4 + 8, body(m).length);
		ChatMessage r = read(body(m), new ChatMessage());
		assertEquals(4, r.getChanel());
		assertEquals(77L, r.getItemId());
		assertNull(r.getText());
		assertTrue(r.isFromPlayer());
	}

	/** A request item keeps only the flags set after reset. */
	@Test
	public void equipItemRequest() throws IOException
	{
		EquipItem e = read(bytes(1 | 4, 3L, "x"), new EquipItem());
		// reset drops the id and name flags read from the body, so only bit 1 is written
		// afterwards: int flags plus the long id, 12 bytes.
		e.reset();
		e.setId(8L);
		e.addFlag(1);
		assertEquals(4 + 8, body(e).length);
		assertEquals(8L, read(body(e), new EquipItem()).getId());
	}
}
