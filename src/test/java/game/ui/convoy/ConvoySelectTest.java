package game.ui.convoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import model.bean.Friend;
import model.convoy.ConvoyData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvoySelectTest
{
	@Test
	public void refreshTheQualityAndTheBestQualityInviteAHelperAndStart() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(13319, "send 13320 int 2 byte 2"); // model.convoy.ConvoyData, flags 2: quality 2
			// 13324 proto.player.FriendListData, flags 1: one model.bean.Friend, flags 127: id, name,
			// level, online, server, profession, detail
			s.on(13323, "send 13324 int 1 rep 1 { int 127 int 7 utf pal short 30 bool true int 1 byte 1 utf busy }");
			Device d = Activities.enter(s, Activities.functions(14), Activities.CONVOY);
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("ConvoyView", true);
			Activities.tap(d, ConvoyView.instance, "el"); // convoy
			d.await("ConvoySelectView", true);
			ConvoySelectView v = ConvoySelectView.instance;

			Activities.tap(d, v, "dM"); // refresh the quality, paid: confirm first
			d.await("ExpensesDialog", true);
			Activities.tap(d, game.ui.helper.ExpensesDialog.instance, "ur");
			s.expect(13319);
			d.waitMs(300);
			Device.eventually(() -> Activities.texts(v).contains("dR@{#FF00AEEF}[ee]"));

			// 13313 proto.convoy.ConvoyUpdate, flags 1024: the refresh cost 200, above the 100 real
			// money; the best quality costs 100 (13312): its confirmation checks the price it shows
			Activities.push(s, d, "send 13313 int 1024 int 200");
			Activities.tap(d, v, "ej");
			d.await("ExpensesDialog", true);
			Activities.tap(d, game.ui.helper.ExpensesDialog.instance, "ur");
			s.expect(13321);

			Activities.tap(d, v, "dX"); // invite a helper
			d.await("ConvoyHelperView", true);
			Activities.tap(d, ConvoyHelperView.instance, "dz");
			Friend invited = new Friend();
			s.expect(13327).read(invited);
			assertEquals(7, invited.getId());
			d.await("ConfirmPanel", true); // waiting for the answer
			// 13328 Friend, flags 130: name, result 0 (accepted); 13313 proto.convoy.ConvoyUpdate,
			// flags 384: helper state 1, helper name
			Activities.push(s, d, "send 13328 int 130 utf pal byte 0");
			Activities.push(s, d, "send 13313 int 384 int 1 utf pal");
			d.await("ConvoyHelperView", false);
			Activities.tap(d, Device.window("Dialog"), "\u5173\u95ed"); // close the "accepted" message
			Device.eventually(() -> Activities.texts(v).contains("|pal|"));
			d.shot(new java.io.File("target/convoyselect.png"));

			Activities.tap(d, v, "dO"); // start
			ConvoyData started = new ConvoyData();
			s.expect(13325).read(started);
			assertEquals(2, started.getType());
			d.await("ConvoySelectView", false);
		}
	}
}
