/*
 * Opens the recruit view with notice 31, recruits its one offered partner and checks the request
 * body. The 8276 stub offers monk, id 9, in a row labelled first. The 8278 stub answers with flags
 * 1 and the same id 9, so monk must leave the shown texts.
 */
package game.ui.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruitPartnerTest
{
	@Test
	public void offeredPartnerIsRecruitedAndLeavesTheList() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8277: model.partner.PartnerGroup 3: one row with one partner, row label "first"
			s.on(8276, "send 8277 int 3 short 1 short 1 " + Heroes.partner(9, "monk", 1) + " short 1 utf first");
			s.on(8278, "send 8279 int 1 int 9");
			Device d = Heroes.enter(s);
			Heroes.notice(s, d, 31);
			d.await("RecruitPartnerView", true);
			d.waitMs(300);
			List<String> shown = Heroes.texts(RecruitPartnerView.instance);
			// The button tapped next is found by the same text rH that this check requires to be
			// shown.
			assertTrue(shown.toString(), shown.containsAll(List.of("rOfirst", "monk", "aS6", "rH", "rN77", "rK2/5")));
			Heroes.tapText(d, RecruitPartnerView.instance, "rH");
			// model.partner.Partner 1: only the id
			DataInputStream in = Heroes.expect(s, 8278);
			assertEquals(1, in.readInt());
			// The leading 1 is the Partner flags, and 9 is the id given to Heroes.partner in the
			// 8276 stub.
			assertEquals(9, in.readInt());
			d.waitMs(300);
			shown = Heroes.texts(RecruitPartnerView.instance);
			// Read again after the pause, so the texts reflect the 8279 reply.
			assertTrue(shown.toString(), shown.contains("rL") && !shown.contains("monk"));
		}
	}
}
