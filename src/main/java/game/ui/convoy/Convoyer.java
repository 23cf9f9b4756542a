/*
 * Holds one convoy drawn on a canvas, with its image chosen by type, a random height and a
 * horizontal position derived from elapsed time.
 */
package game.ui.convoy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.res.ResManager;

import model.convoy.ConvoyData;

import java.util.Random;

public class Convoyer {
	private static Random random = new Random(System.currentTimeMillis());
	int x;
	int y;
	int w;
	int h;
	boolean faset;
	ConvoyData data;
	Bitmap img;
	static final short[] Y = { 204, 375 };

	Convoyer(ConvoyData data) {
		this.data = data;
		img = ResManager.loadBitmap_ImgUi(301 + data.getType());
		// nextInt(171) + 204 places y between 204 and 374.
		y = random.nextInt(Y[1] - Y[0]) + Y[0];
		checkX();
		w = img.getWidth();
		h = img.getHeight();
	}

	void checkX() {
		// total duration of the convoy by type
		int total = 0;
		int time = ConvoyView.timeOfTypes[data.getType()];
		switch (data.getType()) {
		case 0:
			total = 60000 * 10;
			break;
		case 1:
			total = 60000 * 15;
			break;
		case 2:
		case 3:
			total = 60000 * 20;
			break;
		case 4:
			total = 60000 * 25;
			break;
		}
		// For example, type 1 gives total 900000; with elapsed 300000 and time 1000, x is 600. An
		// unmatched type leaves total at 0.
		x = (total - data.getElapsed()) / time;
	}

	void paint(Canvas canvas, Paint paint) {
		canvas.drawBitmap(img, x, y, paint);

	}
}
