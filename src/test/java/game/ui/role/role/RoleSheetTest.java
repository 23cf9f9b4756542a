/*
 * Checks the role sheet's tabs and stats for the default account, then pushes an account update
 * unprompted, as the server would. It checks that the sheet redraws with the new hero level. The
 * 500 ms wait lets the client handle the update and its own follow-up 8191 before the texts are
 * read again.
 */
package game.ui.role.role;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoleSheetTest
{
	@Test
	public void roleSheetShowsOwnHeroesAndFollowsAccountUpdates() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			List<String> shown = Heroes.texts(RoleView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("hero", "mate", "kid", "hero  10gv", "eK:77",
					"gj:30/100", "sU:500", "sl:11", "sm:12", "sn:13", "qX:1234")));
			d.shot(new java.io.File("target/role-sheet.png"));
			// 8198 UpdateAccountAction, proto.player.AccountUpdate 1<<14: one proto.actor.ActorUpdate
			// 3 (id 1, level 11); the client then sends itself 8191
			Heroes.push(s, "send 8198 int 16384 short 1 int 3 int 1 short 11");
			d.waitMs(500);
			shown = Heroes.texts(RoleView.instance);
			assertTrue(shown.toString(), shown.contains("hero  11gv"));
		}
	}
}
