/*
 * Singleton that owns the render thread, the surface, the UI root renderer and the network input
 * manager. initScreen binds the Activity used by getString2, openUrl and exit, and picks the
 * drawing size and touch scale. start launches run(): each frame locks the surface canvas when no
 * pause bit is set, runs expired timer tasks, draws the UI and sleeps to pace frames. pauseFlags
 * and the volatile running flag are shared between caller threads and the render thread. The
 * static toast fields are filled lazily by a looper thread that a timer starts. exit saves
 * preferences, closes the network, joins the render thread and ends the process.
 */
package com.game.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import app.action.ClickAction;
import app.core.net.InputManager;
import app.ui.dispatch.UiRoot;
import media.gif.GifDrawer;
import app.gif.GifFrameCache;
import app.timer.TaskTimer;
import app.ui.widget.Window;
import game.res.ResManager;
import game.ui.system.MusicPlayer;

import java.util.Timer;

public final class GameActivityController implements Runnable {
	private static GameActivityController instance = null;
	/**
	 * Static hooks that run with a null event: onLoginAction after login data is read,
	 * onResumeAction after finishLoading, and onStopAction during exit before the Activity
	 * finishes.
	 */
	public static ClickAction onLoginAction = null;
	public static ClickAction onResumeAction;
	public static ClickAction onStopAction;
	/** Thread de renderizado del juego */
	private Thread gameThread;
	/** Surface que maneja la escena */
	private SurfaceView surfaceView;
	/** Renderiza la interfaz grafica */
	private UiRoot renderer;
	/** Envía los paquetes de red */
	private InputManager inputManager;
	/** Indica si el bucle del juego está en marcha */
	private volatile boolean running;
	/**
	 * Set by the first initScreen call, so later calls keep the first Activity and scale.
	 */
	private boolean initialized;
	Activity activity;
	private Window loadingScreen;
	/**
	 * Region passed to lockCanvas; it stays null until setSize first runs.
	 */
	private Rect clipRect;
	/** Ancho y alto del lienzo de dibujo */
	private short width;
	private short height;

	/**
	 * Bit set: bits 1 and 4 pause music in addPauseFlag, and any nonzero value stops run from
	 * locking the canvas. pauseGame sets bit 4 and resumeFromPause clears it; clearFlagBit clears
	 * bit 1.
	 */
	private byte pauseFlags;
	/**
	 * Milliseconds per frame, copied from AppConfig.frameRate when start runs.
	 */
	private byte frameDelay;
	private long lastFrameTime;

	/**
	 * Looper and handler of the toast thread; InitTimerTask assigns both, and both stay null until
	 * it has run.
	 */
	static Looper uiLooper;
	static Handler uiHandler;
	/**
	 * Makes sure showToast schedules only one init timer.
	 */
	private static boolean toastInitScheduled;
	static Toast toast;

	private GameActivityController() {
		surfaceView = null;
		gameThread = null;
		renderer = null;
		inputManager = null;
		pauseFlags = 0;
		running = false;
		initialized = false;
		activity = null;
		loadingScreen = null;
		clipRect = null;

		// The thread is only created here; start() starts it, and a Thread can be started only
		// once.
		gameThread = new Thread(this);
		renderer = UiRoot.getInstance();
		inputManager = new InputManager();
	}

	public static GameActivityController getInstance() {
		if (instance == null) {
			instance = new GameActivityController();
		}
		return instance;
	}

	private void setSize(short width, short height) {
		/* Vuelve a configurar el motor de renderizado */
		renderer.resize(width, height);
		/* Le asignamos ancho y alto a nuestra escena */
		this.width = width;
		this.height = height;
		/* Actualiza el rectángulo de recorte del lienzo */
		if (clipRect == null) {
			clipRect = new Rect();
		}
		// The clip covers the whole canvas from the origin, e.g. 800x480 gives Rect(0,0,800,480).
		clipRect.set(0, 0, width, height);
	}

	public final String getString2(int resourceId) {
		return activity.getResources().getString(resourceId);
	}

	public static synchronized void showToast(String str) {
		if (uiHandler == null && !toastInitScheduled) {
			// While no handler exists, the message is dropped. The first such call schedules the
			// one InitTimerTask, after 1000 ms; its thread becomes the toast looper.
			toastInitScheduled = true;
			new Timer(true).schedule(new InitTimerTask(), 1000);
		}
		// Null or empty strings are never posted.
		if (str != null && str.length() > 0 && uiLooper != null
				&& uiHandler != null) {
			// ToastHandler reads the text from obj.
			Message msg = new Message();
			msg.obj = str;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Static, so it can run before any controller exists: it creates one if needed, then sets bit
	 * 4 and pauses the music.
	 */
	public static void pauseGame() {
		if (instance == null) {
			instance = new GameActivityController();
		}
		instance.addPauseFlag((byte) 4);
		MusicPlayer.instance.pause();
	}

	public final void addPauseFlag(byte flag) {
		pauseFlags |= flag;
		// Music pauses only when bit 1 or bit 4 is set after the OR, so adding bit 2 alone leaves
		// it playing.
		if (MusicPlayer.instance.isPlay()
				&& ((pauseFlags & 1) != 0 || (pauseFlags & 4) != 0)) {
			MusicPlayer.instance.pause();
		}
	}

	public final void initScreen(Activity activity, int width, int height) {
		if (!initialized) {
			// Java assertions are off unless enabled, so this check usually does not run.
			assert activity != null;
			this.activity = activity;
			// Events that the renderer dispatches go to the NetActions table.
			renderer.setEventListener(NetActions.instance);
			SkinInitializer.initSkins();
			/** Si los tamaños no coinciden, redimenciona */
			int widthDiff = Math.abs(AppConfig.designWidth - width);
			int heightDiff = Math.abs(AppConfig.designHeight - height);
			// Within 10% of the design size on both axes, the real size is used at scale 1. With a
			// design size of 800x480, an 840x500 screen differs by 40 and 20, which is under 80
			// and 48, so it keeps 840x500. A 1280x720 screen takes the other branch.
			if (widthDiff < (float) (((float) AppConfig.designWidth / (float) 10))
					&& heightDiff < (float) (((float) AppConfig.designHeight / (float) 10))) {
				/** el tamaño es multiplicado por la escala (1) */
				float scales = (float) 1;
				TouchGestureHandler.getInstance().setScale(scales, scales);
				/** y redimensiona al tamaño propio */
				setSize((short) width, (short) height);
			} else {
				/** Obtiene la escala del ancho: ancho de diseño / ancho real */
				float scaleX = (float) AppConfig.designWidth / width;
				/** Hace lo mismo con el alto: alto de diseño / alto real */
				float scaleY = (float) AppConfig.designHeight / height;
				/** y asigna la escala */
				TouchGestureHandler.getInstance().setScale(scaleX, scaleY);
				/** y redimensiona */
				setSize(AppConfig.designWidth, AppConfig.designHeight);
			}
			initialized = true;
		}
	}

	public final void setSurfaceView(SurfaceView surfaceView) {
		// Only a change of view calls updateLayers. Setting null makes run draw with a null
		// canvas.
		if (this.surfaceView != surfaceView) {
			this.surfaceView = surfaceView;
			if (surfaceView != null) {
				renderer.updateLayers();
			}
		}
	}

	public final void setLoadingScreen(Window loadingScreen) {
		this.loadingScreen = loadingScreen;
	}

	public final void handleInput(String input) {
		inputManager.connect(input);
	}

	public final short getWidth() {
		return width;
	}

	public final short getHeight() {
		return height;
	}

	public final void start() {
		// The running check keeps gameThread.start from being called again while the loop is live.
		if (!running) {
			running = true;
			frameDelay = AppConfig.frameRate;
			gameThread.start();
		}
	}

	public final void resumeFromPause() {
		// Music resumes only when bit 4 is the only pause bit: flags 4 resume it, flags 5 do not.
		// Bit 4 is then cleared either way.
		if (pauseFlags == 4) {
			MusicPlayer.instance.resume();
		}
		if (instance == null) {
			instance = new GameActivityController();
		}
		// 0xFFFFFFFB clears bit 4 and keeps the others, e.g. 5 becomes 1.
		instance.pauseFlags &= 0xFFFFFFFB;
	}

	public final void exit() {
		AccountPrefs.instance.save();
		if (inputManager != null) {
			if (inputManager.isOpen()) {
				inputManager.close();
			}
			inputManager = null;
		}

		// Clearing running ends the loop after its current frame. join then waits for it and
		// retries if interrupted.
		running = false;
		boolean stopping = true;
		while (stopping) {
			try {
				gameThread.join();
				stopping = false;
			} catch (Exception error) {
				error.printStackTrace();
			}
		}

		gameThread = null;
		if (onStopAction != null) {
			onStopAction.execute(null);
		}
		activity.finish();
		// The process ends right after the Activity is asked to finish.
		System.exit(-1);
	}

	public final Context getContext() {
		return activity;
	}

	public final byte getPauseFlags() {
		return pauseFlags;
	}

	public final void clearFlagBit() {
		// Clears only bit 1, e.g. 5 becomes 4.
		pauseFlags &= 0xFFFFFFFE;
	}

	public final void finishLoading() {
		// All UI is cleared before the loading window opens. setLoadingScreen must have been
		// called first.
		renderer.clear();
		loadingScreen.open();
		if (onResumeAction != null) {
			onResumeAction.execute(null);
		}
	}

	@Override
	public final void run() {
		Canvas canvas = null;
		SurfaceHolder surfaceHolder = null;
		lastFrameTime = System.currentTimeMillis();
		while (running) {
			/** Bloquea el lienzo */
			canvas = null;
			try {
				if (surfaceView != null) {
					// While any pause bit is set, the frame still runs timers and draws, but with
					// a null canvas.
					if (pauseFlags == 0) {
						surfaceHolder = surfaceView.getHolder();
						canvas = surfaceHolder.lockCanvas(clipRect);
						/** Si se obtuvo el lienzo */
						if (canvas != null) {
							/** se pinta de negro */
							canvas.drawColor(0xFF000000);
						}
					}
				}
				TaskTimer.runExpired();
				/** Dibuja toda la interfaz. */
				renderer.draw(canvas);
				long nowTime = System.currentTimeMillis();
				// Time left in this frame. E.g. frameDelay 40, last frame at 1000 and now 1010
				// give 30, so the thread sleeps 15 ms (half, via >> 1). On an overrun there is no
				// sleep and the clock is only reset.
				long deltaTime = lastFrameTime + frameDelay - nowTime;
				if (deltaTime > 0) {
					Thread.sleep(deltaTime >> 1);
					lastFrameTime = System.currentTimeMillis();
				} else {
					lastFrameTime = nowTime;
				}
			} catch (Exception error) {
				error.printStackTrace();
			} finally {
				if (canvas != null) {
					try {
						surfaceHolder.unlockCanvasAndPost(canvas);
					} catch (Exception error) {
						error.printStackTrace();
					}
				}
			}
		}
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Each call loads the next of 30 GIF slots and returns false. The 31st call is the first to
	 * return true.
	 */
	public static boolean loadGifFrame() {
		if (GifFrameCache.count >= 30)
			return true;
		if (GifFrameCache.frames == null) {
			GifFrameCache.frames = new GifDrawer[30];
		}

		int idx = GifFrameCache.count;
		// count moves on even when the load returns null, so a missing frame leaves its slot null.
		GifFrameCache.count = (idx + 1);
		GifDrawer gd = ResManager.loadGifDrawer(idx + 0);
		if (gd != null) {
			GifFrameCache.frames[idx] = gd;
		}
		return false;
	}

	public final boolean openUrl(String url) {
		boolean open;
		// A null or empty URL opens nothing and returns false.
		if (url == null || url.length() <= 0) {
			open = false;
		} else {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			// In the explicit display mode the intent targets the stock Android browser activity;
			// in other modes Android picks the handler.
			switch (UiRoot.getInstance().getDisplayMode()) {
			case explicit:
				intent.setClassName("com.android.browser",
						"com.android.browser.BrowserActivity");
				break;
			default:
				break;
			}
			activity.startActivity(intent);
			open = true;
		}
		return open;
	}

	public final InputManager getInputManager() {
		return inputManager;
	}

	/**
	 * Does nothing until ToastHandler has created the shared toast.
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
