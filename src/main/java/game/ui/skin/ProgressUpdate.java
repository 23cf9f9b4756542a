package game.ui.skin;

/** Called by ProgressInsideSkin.update() before each repaint of the bar. */
public interface ProgressUpdate
{
	void update();
}
