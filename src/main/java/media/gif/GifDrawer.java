package media.gif;

import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.DataInputStream;

/** An animated GIF (emoticon) whose frame is chosen by the time since it started. */
public final class GifDrawer
{
	private final Movie movie;

	private GifDrawer(Movie movie) {
		this.movie = movie;
	}

	/** @return the decoded GIF, or null when the stream is not one */
	public static GifDrawer decode(DataInputStream in) {
		Movie m = Movie.decodeStream(in);
		return m == null ? null : new GifDrawer(m);
	}

	public int getWidth() {
		return movie.width();
	}

	public int getHeight() {
		return movie.height();
	}

	/** Draws the frame shown elapsedMs after the start, looping; (x, y) is the top left. */
	public void draw(Canvas c, int x, int y, long elapsedMs) {
		int d = movie.duration();
		movie.setTime(d > 0 ? (int) (elapsedMs % d) : 0);
		movie.draw(c, x, y);
	}
}
