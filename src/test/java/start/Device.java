package start;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.cy.wxol.StartActivity;
import com.game.app.CustomInput;
import com.game.app.GameActivityController;
import com.game.duel.MainHud;

import app.ui.widget.EffectLayer;
import app.ui.widget.Window;

import engine.core.net.ServerConfig;
import game.scene.Scene;

/**
 * The player's hands and eyes on the app under Robolectric: starts it from the launcher, taps,
 * double-taps, drags, types and presses back on the game view in design coordinates (800x480),
 * lets time pass, and takes the frame the game draws. Tests and the start command (Play) both use
 * it.
 */
public final class Device
{
	public static final int WIDTH = 800, HEIGHT = 480;
	/** The game server's port: config.xml's 8038 unless -Dgame.port says otherwise. */
	public static final int PORT = Integer.getInteger("game.port", 8038);

	public final Activity activity;
	public final View view;
	private int netLogs;

	private Device(Activity activity)
	{
		this.activity = activity;
		// content -> WxActivity's root layout -> the game view, its child 0
		this.view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(0);
	}

	/** Launches the manifest's launcher activity, then the activity it opens. */
	public static Device launch() throws ClassNotFoundException
	{
		// the device plays any sound it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Robolectric.buildActivity(StartActivity.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		Intent next = shadowOf(app).getNextStartedActivity();
		String name = app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
		ActivityController<? extends Activity> game = Robolectric
				.buildActivity(Class.forName(name).asSubclass(Activity.class), next).create();
		// config.xml names port 8038; a run on another port (-Dgame.port) points the login there
		if (PORT != 8038)
			ServerConfig.getInstance().setServer("http://127.0.0.1:" + PORT);
		game.start().postCreate(null).resume().visible();
		Device d = new Device(game.get());
		d.waitMs(200);
		return d;
	}

	/**
	 * Registers on s the replies of stubs/login.reply (its "on"/"send" lines, the game server
	 * address pointed at PORT; a "send" line in replace takes the place of the script's line with
	 * the same packet code, or else comes after the 4101 replies), launches, taps the server row and waits up to 20 s until the map
	 * scene with the HUD is up: the loading window closed, the HUD shown, the hero placed.
	 */
	public static Device enterWorld(server.ReplyServer s, String... replace) throws Exception
	{
		int code = 0;
		List<String> extra = new ArrayList<>(java.util.Arrays.asList(replace));
		for (String line : Files.readAllLines(Paths.get("stubs/login.reply"), StandardCharsets.UTF_8)) {
			String t = line.trim();
			if (t.startsWith("on "))
				code = Integer.decode(t.split("\\s+")[1]);
			else if (t.startsWith("send ")) {
				for (String r : replace) // a send line of the same packet code takes this one's place
					if (r.split("\\s+")[1].equals(t.split("\\s+")[1]) && extra.remove(r))
						t = r;
				s.on(code, t.replace("127.0.0.1:8038", "127.0.0.1:" + PORT));
			}
		}
		for (String r : extra) // packets the script lacks come on entering the game
			s.on(4101, r);
		Device d = launch();
		d.await("ServerListDialog", true);
		d.tap(230, 103);
		for (int i = 0; i < 1000; i++, d.waitMs(20))
			if (window("MainHud") != null && window("MapInitView") == null && MainHud.instance.isVisible()
					&& Scene.getIns().getMyActor() != null) {
				d.waitMs(300); // the windows opened last get laid out in the next frames
				return d;
			}
		throw new AssertionError("no map scene; open: " + windows());
	}

	/** The open windows, top layer first. */
	public static List<Window> windows()
	{
		List<Window> out = new ArrayList<>();
		for (EffectLayer.Layer l : new EffectLayer.Layer[] { EffectLayer.Layer.top, EffectLayer.Layer.mid,
				EffectLayer.Layer.low })
			for (Object c : EffectLayer.getInstance(l).originalChildren())
				if (c instanceof Window && ((Window) c).isActive())
					out.add((Window) c);
		return out;
	}

	/** The first open window of this class (by simple name, so private ones count), or null. */
	public static Window window(String simpleName)
	{
		for (Window w : windows())
			if (w.getClass().getSimpleName().equals(simpleName))
				return w;
		return null;
	}

	/** Waits up to 10 s until the window is open (true) or closed (false); fails otherwise. */
	public void await(String simpleName, boolean open)
	{
		for (int i = 0; i < 500 && (window(simpleName) != null) != open; i++)
			waitMs(20);
		if ((window(simpleName) != null) != open)
			throw new AssertionError(simpleName + (open ? " did not open" : " did not close") + "; open: " + windows());
	}

	/** Runs the step, where the app is expected to end the process; returns "exit STATUS" or null. */
	public static String exitOf(Runnable step)
	{
		final String[] exit = { null };
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				exit[0] = "exit " + status;
				throw new SecurityException(exit[0]);
			}
		});
		try {
			step.run();
		} catch (SecurityException e) {
			// the exit, stopped
		} finally {
			System.setSecurityManager(old);
		}
		return exit[0];
	}

	/** Lets the app run until the condition holds, up to 10 s; fails otherwise. */
	public static void eventually(java.util.function.BooleanSupplier cond)
	{
		for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean() && System.currentTimeMillis() < end;)
			idle(50);
		if (!cond.getAsBoolean())
			throw new AssertionError("not shown within 10 s");
	}

	/** Lets the game thread, the network and the main looper run for ms milliseconds. */
	public void waitMs(long ms)
	{
		idle(ms);
	}

	/** waitMs for helpers that have no device at hand. */
	public static void idle(long ms)
	{
		for (long done = 0; done < ms; done += 10) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	private void touch(int action, long down, int x, int y)
	{
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(int x, int y)
	{
		waitFrames(2); // touches hit the areas last drawn: what changed before must be drawn first
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x, y);
		waitMs(60);
		touch(MotionEvent.ACTION_UP, down, x, y);
		waitMs(400);
	}

	public void drag(int x1, int y1, int x2, int y2)
	{
		waitFrames(2); // touches hit the areas last drawn: what changed before must be drawn first
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x1, y1);
		for (int i = 1; i <= 10; i++) {
			waitMs(20);
			touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		// the finger rests until the game has drawn what it drags there: a drop lands only inside
		// the area last drawn (Component.onTouchUp)
		waitFrames(2);
		touch(MotionEvent.ACTION_UP, down, x2, y2);
		waitMs(400);
	}

	/** Lets the app run until the game loop has ended n more frames, up to 5 s. */
	private void waitFrames(int n)
	{
		GameActivityController game = GameActivityController.getInstance();
		if (!game.isRunning())
			return;
		try {
			java.lang.reflect.Field f = GameActivityController.class.getDeclaredField("lastFrameTime");
			f.setAccessible(true);
			long last = f.getLong(game);
			for (long end = System.currentTimeMillis() + 5000; n > 0 && System.currentTimeMillis() < end; waitMs(10)) {
				long frame = f.getLong(game);
				if (frame != last) {
					last = frame;
					n--;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A double tap: two quick touches, as Android's gesture detector counts them. */
	public void dtap(int x, int y)
	{
		waitFrames(2); // touches hit the areas last drawn: what changed before must be drawn first
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN,
				MotionEvent.ACTION_UP }) {
			touch(action, down, x, y);
			waitMs(50);
		}
		waitMs(400);
	}

	/**
	 * Replaces the text of the input that the last tap opened for editing, as the soft keyboard
	 * does: through the game's CustomInput and its input connection.
	 */
	public void type(String text)
	{
		CustomInput input = editor(activity.getWindow().getDecorView());
		if (input == null || input.getVisibility() != View.VISIBLE)
			throw new IllegalStateException("no input open for editing");
		input.setText("");
		input.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		waitMs(100);
	}

	private static CustomInput editor(View v)
	{
		if (v instanceof CustomInput)
			return (CustomInput) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			CustomInput e = editor(((ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return null;
	}

	public void back()
	{
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(100);
	}

	/** Writes the last frame the game drew as a PNG. */
	public void shot(File file) throws IOException
	{
		Bitmap b = GameSurface.shot();
		if (b == null)
			throw new IOException("no frame drawn yet");
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The network manager's "send CODE LEN" / "recv CODE LEN" lines since the last call. */
	public List<String> netLog()
	{
		List<ShadowLog.LogItem> all = ShadowLog.getLogsForTag("InputManager");
		List<String> out = new ArrayList<>();
		for (; netLogs < all.size(); netLogs++)
			out.add(all.get(netLogs).msg);
		return out;
	}
}
