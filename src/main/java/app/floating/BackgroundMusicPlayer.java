package app.floating;

import app.assets.secure.Logger;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the game's background music from an asset file on one MediaPlayer. BackgroundMusic pauses and resumes
 * it with the game Activity and through the floating menu's music switch; isPaused tells which way the
 * switch stands.
 */
public class BackgroundMusicPlayer {
    private static final String TAG = "BackgroundMusicPlayer";
    private static BackgroundMusicPlayer instance;

    private final Context context;
    private MediaPlayer mBackgroundMediaPlayer;
    /** The asset file the player reads, closed when the player is let go. */
    private AssetFileDescriptor mAssetFile;
    private String mCurrentPath;
    private boolean mIsPaused;

    private BackgroundMusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundMusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusicPlayer(context);
        }
        return instance;
    }

    /** Plays the asset file (looping if asked); the file that is playing already goes on where it is. */
    public void playBackgroundMusic(String path, boolean isLoop) {
        if (mBackgroundMediaPlayer != null && path.equals(mCurrentPath)) {
            mBackgroundMediaPlayer.setLooping(isLoop);
            resumeBackgroundMusic();
            return;
        }
        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor file = null;
        try {
            file = context.getAssets().openFd(path);
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            player.setLooping(isLoop);
            player.prepare();
        } catch (Exception e) {
            Logger.logError(TAG, "cannot play the music file " + path, e);
            player.release();
            if (file != null) {
                try {
                    file.close();
                } catch (IOException closeError) {
                    Logger.logWarning(TAG, "cannot close the music file " + path);
                }
            }
            return;
        }
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
            try {
                mAssetFile.close();
            } catch (IOException e) {
                Logger.logWarning(TAG, "cannot close the music file " + mCurrentPath);
            }
        }
        mBackgroundMediaPlayer = player;
        mAssetFile = file;
        mCurrentPath = path;
        player.start();
        mIsPaused = false;
    }

    /** Pauses the music; the switch stands at "off" until resumeBackgroundMusic. */
    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
        }
        mIsPaused = true;
    }

    /** Plays the music on from where it was paused. */
    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && !mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.start();
        }
        mIsPaused = false;
    }

    public boolean isPaused() {
        return mIsPaused;
    }
}
