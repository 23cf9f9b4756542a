/*
 * Starts training for the first hero and checks that the train button is disabled while waiting. A
 * result for 8262 is then pushed in place of an 8263 data reply. The train button must come back,
 * the save button stay off with no new values, and the result text must appear in the first listed
 * window.
 */
package game.ui.role.role;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainRejectedTest
{
	@Test
	public void rejectedTrainingLetsThePlayerTryAgain() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			d.tap(365, 414); // oE: train the first hero
			d.await("TrainView", true);
			d.tap(508, 410);
			s.expect(8262);
			assertFalse(TrainView.instance.train.isEnabled());
			Heroes.push(s, Heroes.result(8262));
			d.waitMs(300);
			Device.eventually(() -> TrainView.instance.train.isEnabled());
			assertFalse(TrainView.instance.save.isEnabled());
			Device.eventually(() -> Heroes.texts(Device.windows().get(0)).contains("result8262"));
		}
	}
}
