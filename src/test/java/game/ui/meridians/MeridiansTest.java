/*
 * Drives the meridians chart through two confirmed practise taps. The stubbed replies to 13568 and
 * 13572 are both built by info, and the view's texts are checked against each in turn. The second
 * confirmed tap must send 13574. MeridiansResetTest also uses info for its opening reply.
 */
package game.ui.meridians;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeridiansTest
{
	/** 13569: model.meridians.MeridiansInfo 127: stage 3, 8 point texts, no level-up, progress, round, 14 attributes. */
	static String info(int progress, int round, int attr)
	{
		// Fields follow the order in the comment: the stage byte, eight repeated point strings,
		// the flag, the 100, progress, round, then fourteen shorts all equal to attr. For info(40,
		// 2, 5) that is 40 and 2 after the 100, and fourteen 5s at the end.
		return "send 13569 int 127 byte 3 rep 8 { utf point } bool false int 100 int " + progress + " int " + round
				+ " rep 14 { short " + attr + " }";
	}

	@Test
	public void chartShowsAndPractiseIsSentAfterConfirm() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(13568, info(40, 2, 5));
			s.on(13572, info(60, 3, 6));
			Device d = Heroes.enter(s);
			Heroes.strengthBar(d, 97);
			d.await("MeridiansView", true);
			s.expect(13568);
			d.waitMs(300);
			List<String> shown = Heroes.texts(MeridiansView.instance);
			// The whole list is the assertion message, so a failure prints every text found.
			assertTrue(shown.toString(), shown.containsAll(List.of("nr2nq", "sU", "5", "kp")));
			d.tap(250, 436); // nl: practise for 20
			Heroes.tapText(d, Device.window("Dialog"), "确定");
			s.expect(13572);
			d.waitMs(300);
			// Read again after the pause, so the texts reflect the 13572 reply of round 3 and
			// attribute 6.
			shown = Heroes.texts(MeridiansView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("nr3nq", "6")));
			d.tap(212, 436); // ng: practise for 400
			Heroes.tapText(d, Device.window("Dialog"), "确定");
			s.expect(13574);
		}
	}
}
