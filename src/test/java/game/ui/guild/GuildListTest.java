/*
 * Checks paging in the guild list. The first 12545 request must ask for page 1, and the canned
 * PAGE1 reply shows lions and bears under a 1/2 counter. Tapping next sends 12545 for page 2, and
 * a pushed 12546 page holding only wolves must replace both the rows and the counter.
 */
package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.guild.GuildListData;
import server.ReplyServer;
import start.Device;

/** Without a guild, social/guild opens the guild list (12545 -> 12546); next asks for page 2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildListTest
{
	@Test
	public void browsesPageByPage() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(12545, Guilds.PAGE1);
			Device d = Social.enter(server);
			Guilds.open(d);
			d.await("GuildListView", true);
			GuildListData asked = new GuildListData();
			// expect takes the request sent when the list opened, before any tap on next.
			server.expect(12545).read(asked);
			assertEquals(1, asked.getCurPage());
			List<String> shown = Social.texts(GuildListView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("lions", "leo", "bears", "ursa", "1/2", "qg")));
			d.tap(620, 440); // next
			server.expect(12545).read(asked);
			assertEquals(2, asked.getCurPage());
			// Flags 7 followed by short 2, short 2, short 1 give current page 2 of 2 pages with
			// one guild row: wolves, id 7, rank 3, status 1.
			Social.push(server, d, "send 12546 int 7 short 2 short 2 short 1 " + Guilds.row(7, "wolves", "fang", 3, 1));
			shown = Social.texts(GuildListView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("wolves", "fang", "2/2", "jG")));
			// Rows and texts from page 1 must be replaced, not kept alongside page 2.
			assertTrue(!shown.contains("lions") && !shown.contains("qg"));
			d.shot(new File("target/guild-list.png"));
		}
	}
}
