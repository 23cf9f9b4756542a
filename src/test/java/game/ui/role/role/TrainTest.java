/*
 * Runs a full training cycle: choose option 2, train, and see the three deltas from the 8263
 * reply, then save and see them cleared. The train and save requests carry the same three fields.
 * tempValues moves from the deltas back to all zeros, and the save button follows it from enabled
 * to disabled.
 */
package game.ui.role.role;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainTest
{
	@Test
	public void trainingWithAChosenOptionShowsDeltasAndSavesThem() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8263: model.actor.TrainData 4|8|16: the three deltas
			s.on(8262, "send 8263 int 28 short 3 short -2 short 1");
			// 8198: proto.player.AccountUpdate 16 (level), after which the client sends itself 8191
			s.on(8264, "send 8198 int 16 int 10");
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			d.tap(500, 131); // the "mate" tab
			d.tap(365, 414); // oE: train
			d.await("TrainView", true);
			d.tap(420, 330); // option 2 (oP)
			d.tap(508, 410); // train
			// model.actor.TrainData 1|2: hero 2, option mask 1 << 2
			DataInputStream in = Heroes.expect(s, 8262);
			assertEquals(3, in.readInt());
			assertEquals(2, in.readInt());
			// Option 2 travels as the mask 1 << 2 = 4, not as the index 2.
			assertEquals(4, in.readByte());
			d.waitMs(300);
			// Arrays.equals compares contents, so this holds once 3, -2 and 1 from the 8263 reply
			// are in tempValues.
			Device.eventually(() -> java.util.Arrays.equals(new short[] { 3, -2, 1 }, TrainView.instance.tempValues));
			assertTrue(TrainView.instance.save.isEnabled());
			d.tap(598, 410); // save
			in = Heroes.expect(s, 8264);
			assertEquals(3, in.readInt());
			assertEquals(2, in.readInt());
			assertEquals(4, in.readByte());
			d.waitMs(300);
			// new short[3] is {0, 0, 0}, so after saving the pending deltas must all be reset.
			Device.eventually(() -> java.util.Arrays.equals(new short[3], TrainView.instance.tempValues));
			assertFalse(TrainView.instance.save.isEnabled());
		}
	}
}
