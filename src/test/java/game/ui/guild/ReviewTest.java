/*
 * The leader opens the review tab, which lists the two applicants from Guilds.mine. Accepting
 * newbie sends 12552 with id 41, and rejecting oldie sends 12553 with id 42. Both rows then leave
 * the list and the count text drops. Reject all finally sends 12553 with id -1.
 */
package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

/** The leader reviews join requests: accept (12552), reject (12553), reject all (12553 with id -1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewTest
{
	@Test
	public void acceptsAndRejects() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Guilds.enterGuild(server, 1);
			d.tap(608, 75); // review tab
			// The cast expects the tab body at index 3 to be the review panel.
			GuildReview review = (GuildReview) GuildView.instance.tabView.getBody(3);
			// The digit in the count fragment follows the applicant count: 2 here and 0 once both
			// are handled.
			Device.eventually(() -> Social.texts(review).containsAll(List.of("newbie", "oldie", "iP2iQ")));
			Social.tapText(d, review, "iN"); // accept newbie
			// One ActorInfo is reused, and each read replaces the id checked next.
			ActorInfo sent = new ActorInfo();
			server.expect(12552).read(sent);
			assertEquals(41, sent.getId());
			Social.tapText(d, review, "iO"); // reject oldie
			server.expect(12553).read(sent);
			assertEquals(42, sent.getId());
			// No reply is pushed, so the rows must already be gone after the two taps.
			assertFalse(Social.texts(review).contains("newbie") || Social.texts(review).contains("oldie"));
			Device.eventually(() -> Social.texts(review).contains("iP0iQ"));
			Social.tapText(d, review, "iR"); // reject all
			server.expect(12553).read(sent);
			assertEquals(-1, sent.getId());
		}
	}
}
