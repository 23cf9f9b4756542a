package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import game.ui.function.FunctionNotice;
import server.ReplyServer;
import start.Device;

/** A function notice leads to the guild activities (12585 -> 12586), which follow updates (12587). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildActsTest
{
	@Test
	public void listsActivitiesAndFollowsUpdates() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 12586 proto.guild.GuildActsData 3: 1 sacrifices left 2, 2 applied false
			server.on(12585, "send 12586 int 3 byte 2 bool false");
			Device d = Guilds.enterGuild(server, 3);
			d.tap(750, 45); // close the guild window
			d.await("GuildView", false);
			// 28680 model.state.NoticeMessage 26: 2 function 16, 8 text, 16 button text
			Social.push(server, d, "send 28680 int 26 short 16 utf \"guild activities are on\" utf go");
			Social.tapText(d, FunctionNotice.instance, "go");
			d.await("GuildActsView", true);
			server.expect(12585);
			d.await("WaitOverlayView", false); // the reply reaches the wait too
			List<String> shown = Social.texts(GuildActsView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("iv2et", "im"))); // sacrifice, tournament
			assertEquals(2, Collections.frequency(shown, "pF")); // the sacrifice's name and its button
			// 12587 GuildActsData 1: no sacrifices left
			Social.push(server, d, "send 12587 int 1 byte 0");
			shown = Social.texts(GuildActsView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("iv0et", "ip")));
			assertEquals(1, Collections.frequency(shown, "pF")); // no button
			d.shot(new File("target/guild-acts.png"));
		}
	}
}
