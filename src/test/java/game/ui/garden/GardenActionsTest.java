package game.ui.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import model.garden.FieldSlot;
import model.garden.PlantSeed;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GardenActionsTest
{
	/** Taps the panel button showing t; the server answers with an empty garden change (14595). */
	private static void act(ReplyServer s, Device d, String t, int code) throws Exception
	{
		Activities.tap(d, PlantView.Instance, t);
		s.expect(code);
		Activities.push(s, d, "send 14595 int 0");
		d.await("WaitOverlayView", false);
	}

	@Test
	public void fieldAndPlantPanelActions() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(14592, Activities.garden());
			Device d = Activities.enter(s);
			d.tap(380, 93);
			d.await("GardenView", true);
			d.waitMs(300);

			d.tap(260, 330); // a locked field: opening needs 500 real money, the hero has 100
			d.await("Dialog", true);
			Device.eventually(() -> Activities.texts(Device.window("Dialog")).contains("vd"));
			Activities.tap(d, Device.window("Dialog"), "\u5173\u95ed");
			d.tap(470, 295); // the cooling field: finish at once
			FieldSlot slot = new FieldSlot();
			s.expect(14616).read(slot);
			assertEquals(2, slot.getIndex());

			d.tap(400, 260); // the idle field's panel
			s.expect(14610);
			// 14595 Garden, flags 2: two PlantSeeds (flags 127: type, name, texts, times, level, partner)
			Activities.push(s, d, "send 14595 int 2 short 2 int 127 byte 1 utf mint utf r1 utf w1 byte 2 byte 1 int 1"
					+ " int 127 byte 2 utf sage utf r2 utf w2 byte 0 byte 0 int 0");
			d.await("WaitOverlayView", false);
			act(s, d, "hX", 14598); // refresh the roll
			act(s, d, "ej", 14606); // straight to the top level
			act(s, d, "hW", 14604); // buy planting times
			act(s, d, "ia", 14608); // upgrade the field
			d.shot(new java.io.File("target/gardenactions.png"));
			d.tap(190, 82); // the second plant's tab
			PlantSeed chosen = new PlantSeed();
			s.expect(14612).read(chosen);
			assertEquals(2, chosen.getType());
			Activities.push(s, d, "send 14595 int 0");
			d.await("WaitOverlayView", false);
			Activities.tap(d, PlantView.Instance, "hZ"); // choose a partner: the hero is alone
			d.await("Dialog", true);
			Device.eventually(() -> Activities.texts(Device.window("Dialog")).contains("qj"));
		}
	}
}
