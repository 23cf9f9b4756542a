package app.gif;

import media.gif.GifDrawer;

/** The 30 emoticons (face/0.gif .. face/29.gif); GameActivityController.loadGifFrame fills one slot a call. */
public final class GifFrameCache
{
	/** Created by the first loadGifFrame call; indexed by emoticon id. */
	public static GifDrawer[] frames;
	/** Slots loaded so far. */
	public static int count;
}
