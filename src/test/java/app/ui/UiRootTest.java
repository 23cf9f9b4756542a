/*
 * Drives UiRoot with a window of two fixed-size children and checks that touch and dock events
 * reach only the intended handler. window opens the window, sizes the root to 800x480 and draws
 * once into a bitmap before any event is sent. tap replays a down, up and click at one point.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.event.dock.DockEvent;
import app.event.touch.TouchEvent;
import app.layout.LayoutStrategies;
import app.ui.dispatch.UiRoot;
import app.ui.widget.EffectLayer;
import app.ui.widget.Window;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiRootTest
{
	private final List<String> got = new ArrayList<>();
	private final UiRoot root = UiRoot.getInstance();

	private Window window()
	{
		// stackRow lays the two 100x50 children out in a row; each click action records its
		// child's name.
		Window w = new Window(EffectLayer.Layer.low, LayoutStrategies.stackRow);
		w.setFillParent(true);
		for (String name : new String[] { "a", "b" }) {
			Component c = new Component();
			c.setSize(100, 50);
			c.setOnTouchClickAction(e -> got.add(name));
			w.addComponent(c);
		}
		w.open();
		root.resize(800, 480);
		// The taps below expect the children already placed, so the root is sized and drawn first.
		root.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		return w;
	}

	private void tap(int x, int y)
	{
		// Event kinds 1, 2 and 0 are used for down, up and click.
		root.touchDown(new TouchEvent((byte) 1, x, y));
		root.touchUp(new TouchEvent((byte) 2, x, y));
		root.dispatchClick(new TouchEvent((byte) 0, x, y));
	}

	@Test
	public void stackRowPlacesChildrenSideBySideAndTapReachesTheOneHit()
	{
		window();
		// With a at x 0–100 and b at 100–200, x 150 hits b, 50 hits a and 250 hits neither, giving
		// "[b, a]".
		tap(150, 25);
		tap(50, 25);
		tap(250, 25); // beside both
		assertEquals("[b, a]", got.toString());
	}

	@Test
	public void localDockEventReachesListenerWithoutPosition()
	{
		Window w = window();
		w.setOnDockAction((short) 4096, e -> got.add("dock " + ((DockEvent) e).code));
		// A net action with the same code must not fire, so the result shows dock and net codes
		// are kept apart.
		w.setOnNetRcvAction((short) 4096, e -> got.add("net"));
		root.dispatchDock(new DockEvent((short) 4096));
		assertEquals("[dock 4096]", got.toString());
	}
}
