/*
 * Walks a new player through role creation. Sign-in answers 4097 with a list whose one server has
 * player count 0, so tapping its row opens the role dialog instead of entering the game. Choosing
 * a job and a random name sends 8202, and its gender is checked. The 8203 reply supplies the name
 * "Bob". Create then sends 8192, whose body is a LoginData followed by an ActorInfo. Finally, the
 * prev button must bring back the server list.
 */
package ui.login;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import model.actor.ActorInfo;
import net.login.LoginData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateRoleTest
{
	@Test
	public void newPlayerPicksJobTakesRandomNameAndCreatesRole() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4097, Login.PROFILE, Login.list(0)).on(4105, "send 4106")
					.on(8202, "send 8203 long 4 utf Bob").on(8192, "send 8193");
			Device d = Device.launch();
			d.await("ServerListDialog", true);
			d.tap(230, 103);
			d.await("CreateRoleDialog", true);
			d.tap(216, 364); // cell 5: the third job, gender 1
			d.tap(699, 287); // random name
			ActorInfo ask = new ActorInfo();
			server.expect(8202).read(ask);
			assertEquals(1, ask.getGender());
			// Gives the 8203 reply time to fill in the name before create is tapped; the "Bob"
			// assertion below depends on it.
			d.waitMs(300);
			d.tap(682, 387); // next: create
			// One stream is used for both reads, so LoginData must be read first and ActorInfo
			// must start where it ends.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(server.expect(8192).getBody()));
			LoginData login = new LoginData();
			login.read(in);
			ActorInfo role = new ActorInfo();
			role.read(in);
			assertEquals("player", login.getAccount());
			assertEquals("Bob", role.getName());
			assertEquals(4, role.getJob());
			assertEquals(1, role.getGender());

			d.tap(368, 387); // prev: back to the server list
			d.await("ServerListDialog", true);
			d.await("CreateRoleDialog", false);
		}
	}
}
