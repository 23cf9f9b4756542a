package game.ui.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyMoneyAndVigourTest
{
	@Test
	public void buyTheLastMoneyThenVigour() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8290 core.state.FunctionStates details, flags 3: money purchases (model.state.Wallet
			// flags 7: 1 left, gives 1000 for 10) and vigour purchases (2 left, 50 for 5)
			Device d = Activities.enter(s, "send 8290 int 3 int 7 byte 1 int 1000 int 10 int 7 byte 2 int 50 int 5");
			d.tap(380, 33); // top bar icon 10
			d.await("GBPView", true);
			Activities.tap(d, GBPView.instance, "gM");
			// net.lorronia.OptionalShortData: function 10
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 10 }, s.expect(8230).getBody());
			// 8291 data.menu.MenuDelta, flags 1: money Wallet flags 1: none left
			Activities.push(s, d, "send 8291 int 1 int 1 byte 0");
			d.await("GBPView", false); // closes with a message
			d.await("MessageBox", true);
			Device.eventually(() -> Activities.texts(Device.window("MessageBox")).contains("lc"));
			Activities.tap(d, Device.window("MessageBox"), "cc");

			d.tap(316, 33); // top bar icon 19
			d.await("FunctionBuyVigourView", true);
			Activities.tap(d, FunctionBuyVigourView.instance, "uc");
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 19 }, s.expect(8230).getBody());
			// flags 2: vigour Wallet flags 3: one left, now 60
			Activities.push(s, d, "send 8291 int 2 int 3 byte 1 int 60");
			String seen = Activities.texts(FunctionBuyVigourView.instance);
			assertTrue(seen, seen.contains("he@{#ffffff00}60"));
		}
	}
}
