package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.guild.GuildInfo;
import server.ReplyServer;
import start.Device;

/** Create a guild from the list: a name over 5 characters is refused, then 12544 -> 12580 opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGuildTest
{
	@Test
	public void createsAGuild() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// the server puts the hero in guild 5 (8198 proto.player.AccountUpdate 1<<15 guild id)
			// and sends the new guild
			server.on(12545, Guilds.PAGE1).on(12544, "send 8198 int 32768 int 5", Guilds.mine("tiger", 1))
					.on(12579, Guilds.mine("tiger", 1));
			Device d = Social.enter(server);
			Guilds.open(d);
			d.await("GuildListView", true);
			d.tap(100, 440); // create
			d.await("CreateGuild", true);
			d.tap(400, 200); // name
			d.type("tigers");
			d.tap(335, 324); // create
			Device.eventually(() -> Social.texts(Device.window("MessageBox")).contains("eI")); // too long
			Social.tapText(d, Device.window("MessageBox"), "cc");
			d.tap(400, 200);
			d.type("tiger");
			d.tap(335, 324);
			GuildInfo sent = new GuildInfo();
			server.expect(12544).read(sent);
			assertEquals("tiger", sent.getName());
			d.await("GuildView", true);
			d.await("GuildListView", false);
			Device.eventually(() -> Social.texts(GuildView.instance).contains("tiger"));
			d.shot(new File("target/guild-created.png"));
		}
	}
}
