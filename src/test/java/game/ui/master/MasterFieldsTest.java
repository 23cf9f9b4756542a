/*
 * The master view, opened by notice 35, asks for the fields (8344), lists them with the selected
 * field's description and two counts, and buying attempts (8365) replaces the counts with those of
 * the 8362 reply.
 */
package game.ui.master;

import static org.junit.Assert.assertTrue;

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
public class MasterFieldsTest
{
	@Test
	public void fieldsAreListedAndBoughtAttemptsUpdateTheCounts() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8344, Team.FIELDS);
			// 8362: data.campaign.FieldsInfo 2|4: attempts 3, purchasable 0
			s.on(8365, "send 8362 int 6 short 3 short 0");
			Device d = Heroes.enter(s);
			Heroes.notice(s, d, 35);
			d.await("MasterView", true);
			s.expect(8344);
			d.waitMs(300);
			d.shot(new java.io.File("target/m1.png"));
			List<String> shown = Heroes.texts(MasterView.instance);
			// The counts follow their labels: "mW" with 2 attempts and "mp" with 1 purchasable
			// before buying.
			assertTrue(shown.toString(), shown.containsAll(List.of("cave", "tower", "about cave", "mW2", "mp1")));
			Heroes.tapText(d, MasterView.instance, "tower");
			// Selecting "tower" swaps in its description.
			Device.eventually(() -> Heroes.texts(MasterView.instance).contains("about tower"));
			Heroes.tapText(d, MasterView.instance, "mz");
			s.expect(8365);
			d.waitMs(300);
			shown = Heroes.texts(MasterView.instance);
			// Now 3 and 0, as sent in the 8362 reply.
			assertTrue(shown.toString(), shown.containsAll(List.of("mW3", "mp0")));
		}
	}
}
