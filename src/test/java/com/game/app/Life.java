package com.game.app;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ui.Component;
import app.ui.Container;
import app.ui.widget.TextLabel;
import start.Device;

/** Replies and observations shared by the app-life job tests. */
final class Life
{
	/** 4098: model.account.AccountInfo, 1 username, 2 password. */
	static final String PROFILE = "send 4098 int 3 utf player utf pw";

	/** 4100: net.login.ServerListData, flags 127, one server (id 7, one role there) at address. */
	static String list(String address)
	{
		return "send 4100 int 127 rep 1 { utf local } rep 1 { int 7 } rep 1 { byte 1 } rep 1 { byte 1 } rep 1 { short 1 } rep 1 { utf "
				+ address + " } utf notice";
	}

	/** The texts shown in the window of this class (labels and rich text), or an empty list. */
	static List<String> texts(String window) throws Exception
	{
		List<String> out = new ArrayList<>();
		Component w = Device.window(window);
		if (w != null)
			collect(w, out);
		return out;
	}

	private static void collect(Component c, List<String> out) throws Exception
	{
		if (c instanceof TextLabel)
			out.add(((TextLabel) c).getText());
		else if (c.content() instanceof app.text.RichTextView) {
			Field f = app.text.RichTextView.class.getDeclaredField("text");
			f.setAccessible(true);
			out.add((String) f.get(c.content()));
		}
		if (c instanceof Container)
			for (Object k : ((Container) c).originalChildren())
				collect((Component) k, out);
	}
}
