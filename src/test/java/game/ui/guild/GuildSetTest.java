/*
 * A vice leader (position 2) opens the settings and fills the notice, introduction and third input
 * by tapping the centre of each one, then confirms. The 12549 request must carry the three typed
 * values. The canned 12581 reply, with flags 16, holds the new notice, which the guild view must
 * then show with no wait overlay left open.
 */
package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.widget.TextInput;
import game.ui.Social;
import model.guild.GuildInfo;
import server.ReplyServer;
import start.Device;

/** A vice leader edits the notice, introduction and QQ (12549); the new notice comes back in 12581. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildSetTest
{
	@Test
	public void viceLeaderEditsTheNotice() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 12581 model.guild.GuildChange 16: notice
			server.on(12549, "send 12581 int 16 utf \"meet at dawn\"");
			Device d = Guilds.enterGuild(server, 2);
			Social.tapText(d, GuildView.instance, "jc"); // settings
			d.await("GuildSet", true);
			TextInput[] inputs = { GuildSet.instance.noticeIpt, GuildSet.instance.introduceIpt, GuildSet.instance.qqIpt };
			String[] typed = { "meet at dawn", "we roar", "12345" };
			// inputs and typed are parallel arrays, so each value goes into the input at the same
			// index.
			for (int i = 0; i < inputs.length; i++) {
				// The tap point comes from each input's area at run time, not from fixed
				// coordinates.
				Rect r = inputs[i].actualArea();
				d.tap(r.centerX(), r.centerY());
				d.type(typed[i]);
			}
			Social.tapText(d, GuildSet.instance, "jg"); // ok
			GuildInfo sent = new GuildInfo();
			server.expect(12549).read(sent);
			assertEquals("meet at dawn", sent.getNotice());
			assertEquals("we roar", sent.getIntroduction());
			assertEquals("12345", sent.getQq());
			d.await("GuildSet", false);
			// The pause gives the reply time to clear the wait overlay before its absence is
			// asserted.
			d.waitMs(300);
			assertNull(Device.window("WaitOverlayView"));
			Device.eventually(() -> Social.texts(GuildView.instance).contains("meet at dawn"));
		}
	}
}
