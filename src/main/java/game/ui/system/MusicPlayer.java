/*
 * A singleton that owns at most one MediaPlayer for background music, tracked by an on flag, the
 * current resource and a loop flag. playMusic switches music on or off, play changes the track or
 * loop mode and restarts only while music is on, and pause and resume act only on a live player.
 * Each stop releases the MediaPlayer and nulls the field, so start always builds a fresh one.
 */
package game.ui.system;

import android.media.MediaPlayer;

import com.game.app.GameActivityController;
import com.game.app.R;

import java.io.IOException;

public final class MusicPlayer {
    public static final MusicPlayer instance = new MusicPlayer();


    boolean isPlay;
    private boolean isLoop = true;
    MediaPlayer mPlayer;
    private final MediaPlayer.OnCompletionListener playEnd = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // When a non-looping track ends, music is marked off and the player released, so a
            // later playMusic(true) starts it again.
            if (!mPlayer.isLooping()) {
                isPlay = false;
                stop();
            }
        }
    };

    private int playMusicID = R.drawable.eE;

    private MusicPlayer() {

    }

    private void start() {
        try {
            mPlayer = MediaPlayer.create(GameActivityController.getInstance().getContext(), playMusicID);
            // create returns null when the resource cannot be loaded; the on flag stays set, but
            // nothing plays.
            if (mPlayer == null)
                return;
            mPlayer.stop();
            mPlayer.setOnCompletionListener(playEnd);
            mPlayer.setLooping(isLoop);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = null;
    }

    public final boolean isPlay() {
        return isPlay;
    }

    public final void pause() {
        if (isPlay && mPlayer != null)
            mPlayer.pause();
    }

    public final void play(int playMusicID, boolean isLoop) {
        // Requesting the current track and loop mode does nothing, so playing music is not
        // restarted.
        if (playMusicID == this.playMusicID && this.isLoop == isLoop)
            return;
        this.playMusicID = playMusicID;
        this.isLoop = isLoop;
        if (isPlay) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }
            mPlayer = null;

            start();
        }
    }

    public final void playMusic(boolean isPlay) {
        if (this.isPlay == isPlay)
            return;
        this.isPlay = isPlay;
        if (this.isPlay)
            start();
        else {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }
            mPlayer = null;
        }
    }

    public final void resume() {
        if (isPlay && mPlayer != null)
            mPlayer.start();
    }
}
