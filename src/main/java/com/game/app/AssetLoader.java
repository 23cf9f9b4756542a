package com.game.app;

import java.io.DataInputStream;
import java.io.IOException;

/** Opens files from the APK's assets folder. */
public final class AssetLoader
{
	/** @return the asset as a stream, or null when it is missing */
	public static DataInputStream open(String path) {
		try {
			return new DataInputStream(GameActivityController.getInstance().getContext().getAssets().open(path));
		} catch (IOException e) {
			return null;
		}
	}
}
