package engine.core.net;

/** The login server's address: the built-in default, or the one the configuration sets. */
public final class ServerConfig
{
	private static final ServerConfig instance = new ServerConfig();

	private String defaultServer;
	private String server;

	public static ServerConfig getInstance()
	{
		return instance;
	}

	public void setDefaultServer(String url)
	{
		defaultServer = url;
	}

	public void setServer(String url)
	{
		server = url;
	}

	public String getServer()
	{
		return server != null ? server : defaultServer;
	}
}
