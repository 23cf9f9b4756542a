package game.ui.chat;

/** Chat lines the server pushes (20482, net.chat.ChatMessage) for the chat job tests. */
final class Chats
{
	/**
	 * World (channel 1) line from amy (id 11, VIP 2): flags 59 = 1 channel, 2 text, 8 sender id,
	 * 16 sender name, 32 VIP.
	 */
	static String world(String text)
	{
		return "send 20482 int 59 byte 1 utf \"" + text + "\" int 11 utf amy byte 2";
	}

	/** The same from amy with a linked item (id 777): flags 123 = 59 + 64 item id. */
	static final String ITEM = "send 20482 int 123 byte 1 utf \"see my sword\" int 11 utf amy byte 2 long 777";

	/** Private (channel 4) line from bob (id 12) to the hero: flags 155 = 1, 2, 8, 16, 128 target name. */
	static final String WHISPER = "send 20482 int 155 byte 4 utf psst int 12 utf bob utf hero";

	/** System (channel 5) line: flags 3 = channel, text. */
	static final String SYSTEM = "send 20482 int 3 byte 5 utf \"server restarts soon\"";
}
