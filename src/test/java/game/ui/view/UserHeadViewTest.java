package game.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import game.ui.content.MoneyContent;
import game.ui.tip.Tip;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserHeadViewTest
{
	/** The texts a component shows: its labels and money amounts, in tree order. */
	private static List<String> texts(Component c, List<String> out)
	{
		if (c instanceof TextLabel)
			out.add(((TextLabel) c).getText());
		if (c.content() instanceof MoneyContent)
			out.add(((MoneyContent) c.content()).getValue());
		if (c instanceof Container)
			for (Object o : ((Container) c).originalChildren())
				texts((Component) o, out);
		return out;
	}

	private static void tap(Device d, Component c)
	{
		Rect r = c.clientArea();
		d.tap(r.centerX(), r.centerY());
	}

	@Test
	public void headShowsTheAccountAndFollowsItsUpdates() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			UserHeadView h = UserHeadView.instance;
			// login.reply's account: money 100 / 5000, vigour 150, VIP 1; hero level 1, exp 10 of 100
			assertEquals("[hero, 1, VIP1, 100, 5000, uQ:150/200, gj:10.0%]", texts(h, new ArrayList<>()).toString());
			// 8198 proto.player.AccountUpdate, flags 0x84003: 1 game money, 2 real money, 1<<14 actor
			// updates (proto.actor.ActorUpdate flags 0x20003: id 1, level 3, exp 50), 1<<19 vigour
			server.push("send 8198 int 0x84003 int 25000 int 300 rep 1 { int 0x20003 int 1 short 3 int 50 } short 180");
			// 13059 model.pay.PayUpdate, flags 1: VIP 2
			server.push("send 13059 int 1 byte 2");
			// 8324 AccountCurrency, flags 1: currency 9 (SkillEntry flags 3: type, value) = 20; then
			// 8325 CurrencyUpdate brings currency 8, not held yet, = 7
			server.push("send 8324 int 1 rep 1 { int 3 byte 9 int 20 }");
			server.push("send 8325 int 1 rep 1 { int 3 byte 8 int 7 }");
			d.waitMs(500);
			Device.eventually(() -> "[hero, 3, VIP2, 300, 2aw, uQ:180/200, gj:50.0%]".equals(texts(h, new ArrayList<>()).toString()));
			tap(d, h.head); // the head's tip: id, guild, power, honor, prestige, currency 8, money
			List<String> tip = texts(Tip.Instance(), new ArrayList<>());
			assertTrue(tip.toString(), tip.contains("rc 1") && tip.contains("uX 7") && tip.contains("hM 25000"));
			tap(d, h.vigour); // the vigour tip: a text view in place of the head's panel
			assertTrue(Tip.Instance().isActive() && Tip.Instance().getChild(0) instanceof RichTextView);
		}
	}
}
