/*
 * Drives the garden against a scripted reply server. Opening it requests 14592, and the canned
 * reply draws the fields. Taps on the ripe and the idle field must send 14600 and 14610 with slot
 * indices 1 and 0. A pushed 14595 garden change fills the planting panel, whose texts are checked
 * before tapping plant sends 14602 and closes the panel.
 */
package game.ui.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import model.garden.FieldSlot;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GardenTest
{
	@Test
	public void enterHarvestAndPlantFromTheFieldPanel() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(14592, Activities.garden());
			Device d = Activities.enter(s);
			d.tap(380, 93); // top bar icon 17
			s.expect(14592);
			d.await("GardenView", true);
			// The pause lets the fields draw before the screenshot is taken.
			d.waitMs(300);
			d.shot(new java.io.File("target/garden.png"));

			d.tap(330, 295); // the ripe field
			FieldSlot sent = new FieldSlot();
			s.expect(14600).read(sent);
			assertEquals(1, sent.getIndex());
			d.tap(400, 260); // the idle field opens the planting panel
			// The same FieldSlot is read into again, so the second assertion sees only the idle
			// field's index.
			s.expect(14610).read(sent);
			assertEquals(0, sent.getIndex());
			d.await("PlantView", true);
			// 14595 model.garden.Garden, flags 2: one PlantSeed, flags 127: 1 type 1, 2 name,
			// 4 refresh text, 8 reward text, 16 times 2, 32 level 1, 64 partner (the hero, id 1)
			Activities.push(s, d, "send 14595 int 2 rep 1 { int 127 byte 1 utf mint utf refresh utf reward byte 2 byte 1 int 1 }");
			// The pushed change also closes the wait overlay, so the panel texts are read only
			// after it goes.
			d.await("WaitOverlayView", false);
			String seen = Activities.texts(PlantView.Instance);
			// Each fragment is a substring check on the joined panel texts; refresh and reward are
			// the seed's text fields shown verbatim.
			for (String t : new String[] { "hV2et", "hShero", "refresh", "reward" })
				assertTrue(t + " in " + seen, seen.contains(t));
			Activities.tap(d, PlantView.Instance, "id"); // plant
			s.expect(14602);
			d.await("PlantView", false);
		}
	}
}
