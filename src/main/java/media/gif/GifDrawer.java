package media.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * An animated GIF (emoticon) whose frame is chosen by the time since it started. Where the host
 * cannot play GIFs (Movie decodes nothing, as under Robolectric) its first frame is drawn still.
 */
public final class GifDrawer
{
	private final Movie movie;
	private final Bitmap still;

	private GifDrawer(Movie movie, Bitmap still) {
		this.movie = movie;
		this.still = still;
	}

	/** @return the decoded GIF, or null when the stream is not one */
	public static GifDrawer decode(DataInputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} catch (IOException e) {
			return null;
		}
		byte[] b = out.toByteArray();
		Movie m = Movie.decodeByteArray(b, 0, b.length);
		Bitmap still = m == null ? BitmapFactory.decodeByteArray(b, 0, b.length) : null;
		return m == null && still == null ? null : new GifDrawer(m, still);
	}

	public int getWidth() {
		return movie != null ? movie.width() : still.getWidth();
	}

	public int getHeight() {
		return movie != null ? movie.height() : still.getHeight();
	}

	/** Draws the frame shown elapsedMs after the start, looping; (x, y) is the top left. */
	public void draw(Canvas c, int x, int y, long elapsedMs) {
		if (movie == null) {
			c.drawBitmap(still, x, y, null);
			return;
		}
		int d = movie.duration();
		movie.setTime(d > 0 ? (int) (elapsedMs % d) : 0);
		movie.draw(c, x, y);
	}
}
