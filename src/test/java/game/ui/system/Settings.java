package game.ui.system;

import server.ReplyServer;
import start.Device;

/** Opens the settings dialog from the world, and watches the app end the process. */
final class Settings
{
	/** Enters the world and taps the bottom bar's settings icon (83). */
	static Device open(ReplyServer server) throws Exception
	{
		Device d = Device.enterWorld(server);
		d.waitMs(1000); // the menu bars lay out
		d.tap(758, 440);
		d.await("SystemView", true);
		d.waitMs(300); // it lays out
		return d;
	}

	/** Taps x y, where the app is expected to end the process; returns "exit STATUS" or null. */
	static String tapToExit(Device d, int x, int y)
	{
		return Device.exitOf(() -> d.tap(x, y));
	}
}
