package start;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's app side (run by play.sh through JUnitCore, not by the test suite): starts
 * the app from its launcher and reads commands from standard input, one a line: tap X Y, dtap X Y,
 * drag X1 Y1 X2 Y2, type TEXT, back, wait MS, shot FILE.png, quit. Prints the packets the client
 * sends and receives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	@Test
	public void play() throws Exception
	{
		Device d = Device.launch();
		print(d);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] a = line.trim().split("\\s+");
			try {
				switch (a[0]) {
				case "tap": d.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
				case "dtap": d.dtap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
				case "type": d.type(line.replaceFirst("^\\s*type\\s?", "")); break;
				case "drag": d.drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
						Integer.parseInt(a[4])); break;
				case "back": d.back(); break;
				case "wait": d.waitMs(Long.parseLong(a[1])); break;
				case "shot": d.shot(new File(a[1])); System.out.println("shot " + a[1]); break;
				case "quit": return;
				case "": break;
				default: System.out.println("commands: tap X Y | dtap X Y | drag X1 Y1 X2 Y2 | type TEXT | back | wait MS | shot FILE.png | quit");
				}
			} catch (RuntimeException e) {
				System.out.println("bad command: " + line + " (" + e + ")");
			}
			print(d);
		}
	}

	private static void print(Device d)
	{
		for (String s : d.netLog())
			System.out.println("client " + s);
	}
}
