/*
 * Opens the guild tournament through Matches.open, which also delivers the bracket reply, then
 * checks what the bracket draws and that the "iz" tab shows the help text carried at the end of
 * that same reply.
 */
package game.ui.guild.match;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import server.ReplyServer;
import start.Device;

/** The tournament bracket (14336 -> 14337): the final's pair, its winner and the help tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildMatchViewTest
{
	@Test
	public void showsTheBracket() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Matches.open(server);
			List<String> shown = Social.texts(GuildMatchView.instance);
			// "lions", "VS" and "bears" come from the single final in Matches.BRACKET; the message
			// prints the whole text list so a failure shows what was drawn.
			assertTrue(shown.toString(), shown.containsAll(List.of("ix", "iz", "lions", "VS", "bears", "iA")));
			d.shot(new File("target/guild-match.png"));
			Social.tapText(d, GuildMatchView.instance, "iz"); // help
			// Retried with Device.eventually, since the help text may not be drawn right after the
			// tab tap.
			Device.eventually(() -> Social.texts(GuildMatchView.instance).contains("how the tournament works"));
		}
	}
}
