package app.core.net;

import com.game.app.GameActivityController;

import engine.core.net.ServerConfig;

/** The login channel: sends through the network manager, connecting first to the login server. */
public final class Connection
{
	private static final Connection instance = new Connection();

	public static Connection getInstance()
	{
		return instance;
	}

	public void send(Packet p)
	{
		InputManager im = GameActivityController.getInstance().getInputManager();
		if (!im.isOpen())
			im.connect(ServerConfig.getInstance().getServer());
		im.send(p);
	}
}
