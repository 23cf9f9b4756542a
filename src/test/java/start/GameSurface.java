package start;

import java.util.concurrent.locks.ReentrantLock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's screen for a SurfaceView under Robolectric: the surface is created when the view is
 * attached, and lockCanvas draws into a bitmap of the view's size, which is the frame a player sees.
 */
@Implements(SurfaceView.class)
public class GameSurface extends ShadowSurfaceView
{
	static final ReentrantLock lock = new ReentrantLock();
	static Bitmap frame;

	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
	}

	/** A copy of the last frame drawn, or null before the first one. */
	static Bitmap shot()
	{
		lock.lock();
		try {
			return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
		} finally {
			lock.unlock();
		}
	}

	private final class Holder extends FakeSurfaceHolder
	{
		@Override
		public Canvas lockCanvas()
		{
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty)
		{
			lock.lock();
			if (frame == null)
				frame = Bitmap.createBitmap(Math.max(1, Device.WIDTH), Math.max(1, Device.HEIGHT),
						Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(frame);
			if (dirty != null)
				c.clipRect(dirty);
			return c;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas)
		{
			lock.unlock();
		}

		@Override
		public Rect getSurfaceFrame()
		{
			return new Rect(0, 0, Device.WIDTH, Device.HEIGHT);
		}

		@Override
		public Surface getSurface()
		{
			return null;
		}
	}
}
