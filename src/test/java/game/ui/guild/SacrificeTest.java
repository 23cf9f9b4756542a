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
import model.actor.ActorInfo;
import net.lorronia.OptionalShortData;
import server.ReplyServer;
import start.Device;

/**
 * The guild's activity tab opens the sacrifice (12588 -> 12589); an offering (8230) is answered
 * with the new donor (12590); a donor's name opens a menu that adds a friend (8260).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SacrificeTest
{
	@Test
	public void offersAndActsOnADonor() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 8290 core.state.FunctionStates details 4: sacrifices left (model.state.Wallet 1: 3)
			server.on(4101, "send 8290 int 4 int 1 byte 3");
			// 8291 data.menu.MenuDelta 4: sacrifices left 2; 12590 model.guild.GuildUpdate 58: exp, a
			// donor (ActorInfo 5), its plan 0, its amount 10
			server.on(8230, "send 8291 int 4 int 1 byte 2", "send 12590 int 58 int 310 long 5 int 32 utf mo byte 0 int 10");
			Device d = Guilds.enterGuild(server, 3);
			d.tap(512, 75); // activity tab
			d.tap(366, 266); // sacrifice
			d.await("GuildActionSacrifice", true);
			server.expect(12588);
			// 12589 model.guild.SacrificeInfo 63: level, exp, max exp, donors (model.actor.ActorInfo
			// 5: id, name), their plans, their amounts (sent once the view is open, as it binds it)
			Social.push(server, d, "send 12589 int 63 byte 3 int 300 int 1000 short 1 long 5 int 31 utf kai short 1"
					+ " byte 0 short 1 int 10");
			Device.eventually(() -> Social.texts(GuildActionSacrifice.instance).contains(" kai"));
			Social.tapText(d, GuildActionSacrifice.instance, "ja"); // the first plan: the basic offering
			OptionalShortData offer = new OptionalShortData();
			server.expect(8230).read(offer);
			assertEquals(77, offer.getValue());
			d.waitMs(300);
			List<String> shown = Social.texts(GuildActionSacrifice.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of(" mo", " kai", "310/1000")));
			d.shot(new File("target/guild-sacrifice.png"));
			Social.tapText(d, GuildActionSacrifice.instance, " mo");
			d.await("ActorMenuView", true);
			Social.tapText(d, ActorMenuView.instance, "ay"); // add friend
			ActorInfo friend = new ActorInfo();
			server.expect(8260).read(friend);
			assertEquals(32, friend.getId());
		}
	}
}
