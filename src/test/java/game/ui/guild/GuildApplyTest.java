/*
 * Opens the guild list as a hero without a guild and taps the first row's button twice. The first
 * tap must send an apply (12550) and the second a withdraw (12551), both for guild 5. The canned
 * 12582 replies set status 2, then 1, and the row's button text must follow each change.
 */
package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.guild.GuildInfo;
import server.ReplyServer;
import start.Device;

/** Apply to a listed guild (12550) and withdraw (12551); each time 12582 turns the row's button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildApplyTest
{
	@Test
	public void appliesAndWithdraws() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(12545, Guilds.PAGE1).on(12550, Guilds.status(2)).on(12551, Guilds.status(1));
			Device d = Social.enter(server);
			Guilds.open(d);
			d.await("GuildListView", true);
			d.tap(615, 106); // lions: apply
			GuildInfo sent = new GuildInfo();
			server.expect(12550).read(sent);
			assertEquals(5, sent.getGuildId());
			// The pause lets the 12582 reply arrive; eventually then retries the text check until
			// it holds.
			d.waitMs(200);
			Device.eventually(() -> Social.texts(GuildListView.instance.buttonConts[0]).contains("jJ")); // withdraw
			d.tap(615, 106);
			server.expect(12551).read(sent);
			assertEquals(5, sent.getGuildId());
			d.waitMs(200);
			Device.eventually(() -> Social.texts(GuildListView.instance.buttonConts[0]).contains("jI")); // apply again
		}
	}
}
