package game.ui.function;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionNoticeTest
{
	@Test
	public void noticesOnEnteringCityShowAndTheirButtonOpensTheFunction() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server,
					// 28677 proto.activity.NoticeListData 1: one model.player.Notice, flags 7: 1 function, 2 title, 4 text
					"send 28677 int 1 rep 1 { int 7 short 12 utf \"arena\" utf \"the arena is open\" }",
					// 28680 model.state.NoticeMessage flags 26: 2 function, 8 text, 16 button text
					"send 28680 int 26 short 12 utf \"fight in the arena\" utf \"go\"");
			d.await("FuncionNoticeView", true); // the queue, opened by the city HUD
			d.await("FunctionNotice", true); // the announcement, kept while the map loaded
			d.waitMs(300);
			d.shot(new java.io.File("target/function-notice.png"));
			d.tap(720, 367); // its button "go": function 12
			d.await("JJCView", true);
			assertNull(Device.window("FunctionNotice"));
		}
	}
}
