/*
 * Offers one partner whose cost is raised above the account's honor of 77, then checks that
 * tapping its recruit button sends no 8278.
 */
package game.ui.role;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruitTooDearTest
{
	@Test
	public void partnerCostingMoreCreditThanHeldCannotBeRecruited() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8277: PartnerGroup 3, one partner whose cost (last int) 100 exceeds the honor 77
			s.on(8276, "send 8277 int 3 short 1 short 1 " + Heroes.partner(9, "monk", 1).replaceAll("int 50$", "int 100")
					+ " short 1 utf first");
			Device d = Heroes.enter(s);
			Heroes.notice(s, d, 31);
			d.await("RecruitPartnerView", true);
			d.waitMs(300);
			d.netLog();
			Heroes.tapText(d, RecruitPartnerView.instance, "rH");
			// The pause gives any request time to be logged before the log is searched.
			d.waitMs(300);
			String sent = d.netLog().toString();
			assertFalse(sent, sent.contains("send 8278"));
		}
	}
}
