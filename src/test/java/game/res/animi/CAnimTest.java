package game.res.animi;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading an animation file (game.res.ResPool loads each one so). */
@RunWith(RobolectricTestRunner.class)
public class CAnimTest
{
	@Test
	public void modulesWithoutCutPositionsAreRead() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(2); // editor version
		out.writeInt(1); // modules only, no cut positions
		out.writeByte(1); // one module, 30 x 40
		out.writeShort(30);
		out.writeShort(40);
		CAnim anim = new CAnim(0);
		anim.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(40, anim.modules[0].height());
	}
}
