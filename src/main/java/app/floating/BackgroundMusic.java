/*
 * Plays a bundled background track when a remote setting enables it, and pauses, resumes or
 * toggles it as the host's lifecycle moves. initMusic checks isBgMusicOn, waits 2.5 seconds,
 * confirms the asset is present in the asset root, starts playback and stores a boolean in
 * MmkvStore. onPause and onResume act only when their stored boolean reads true. switchMusic flips
 * between paused and playing on the UI thread. Every call reaches the player through
 * BackgroundMusicPlayer.getInstance, using the context SdkLauncher holds at that moment.
 */
package app.floating;

import app.analytics.SdkLauncher;
import app.assets.secure.HandlerUtil;
import app.assets.secure.MmkvStore;
import app.remoteconfig.SplashScreen;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

public class BackgroundMusic {

    /**
     * True until the first onResume call. Being static, it is shared by every caller and never set
     * back, so only the first resume in the process is delayed.
     */
    private static boolean isfirst = true;
    private static final String KEY_PLAY_MUSIC = StringDecoder2.decryptString(new byte[]{}, 121);
    private static final String KEY_OPEN_MUSIC = StringDecoder2.decryptString(new byte[]{}, 12);
    private static final String MUSIC_FILE_NAME = ByteArrayDecoder.decode(new byte[]{}, 141);

    /**
     * Lists only the asset root (""), so a file in an asset subfolder is not found. An IOException
     * or a missing name yields false.
     */
    private static boolean checkIfBgmExists(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = assetManager.list("");
            for (String file : files) {
                if (file.equals(StringDecoder2.decryptString(new byte[]{}, 239))) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing when the remote setting is off. The context is fetched when the task runs, 2500
     * ms later, not when initMusic is called.
     */
    public static void initMusic() {
        if(!isBgMusicOn()){
            return;
        }

        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = SdkLauncher.getInstance().getContextSafe();
                if(checkIfBgmExists(context)) {
                    BackgroundMusicPlayer.getInstance(context).playBackgroundMusic(StringDecoder2.decryptString(new byte[]{}, 51), true);
                    // Written only when the asset was found, so a missing track leaves the stored
                    // boolean untouched.
                    MmkvStore.putBoolean(ByteArrayDecoder.decode(new byte[]{}, 166), true);
                }
            }
        } , 2500);
    }

    public static void onPause(){
        // The stored boolean defaults to false, so nothing is paused until some code has written
        // true.
        if (MmkvStore.getBoolean(StringDecoder2.decryptString(new byte[]{}, 24), false)) {
            BackgroundMusicPlayer.getInstance(SdkLauncher.getInstance().getCurrentActivity()).pauseBackgroundMusic();
        }
    }

    public static void onResume() {
        if(isfirst){
            // On the first resume, playback is resumed only after a delay
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MmkvStore.getBoolean(ByteArrayDecoder.decode(new byte[]{}, 110), false)) {
                        BackgroundMusicPlayer.getInstance(SdkLauncher.getInstance().getCurrentActivity()).resumeBackgroundMusic();
                    }
                }
            } , 10*1000);
            // Cleared as soon as the task is posted, not when it runs, so a second resume within
            // the 10000 ms (10*1000) takes the else branch and resumes at once. The delayed task
            // reads the stored boolean when it fires.
            isfirst = false;
        }else{
            if (MmkvStore.getBoolean( ByteArrayDecoder.decode(new byte[]{}, 10), false)) {
                BackgroundMusicPlayer.getInstance(SdkLauncher.getInstance().getCurrentActivity()).resumeBackgroundMusic();
            }
        }
    }

    /**
     * A missing or empty extra means off. Any other value is compared with the expected text
     * ignoring case, so a mixed-case value still counts as on.
     */
    public static boolean isBgMusicOn(){
        String openBgmFlag = SplashScreen.getInstance().getExtraOrEmpty(StringDecoder2.decryptString(new byte[]{}, 50));
        if (TextUtils.isEmpty(openBgmFlag)) {
            return false;
        } else {
            return openBgmFlag.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 117));
        }
    }

    /**
     * The activity is captured at call time and used for both the UI thread and the player. The
     * callback is told the new state (true when resuming) before the player is called, and the new
     * state is then stored.
     */
    public static void switchMusic(MusicCallback callback){
        Activity activity = SdkLauncher.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(BackgroundMusicPlayer.getInstance(activity).isPaused()){
                    callback.onMusic(true);
                    BackgroundMusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    MmkvStore.putBoolean(StringDecoder2.decryptString(new byte[]{}, 170), true);
                } else {
                    callback.onMusic(false);
                    BackgroundMusicPlayer.getInstance(activity).pauseBackgroundMusic();
                    MmkvStore.putBoolean(StringDecoder2.decryptString(new byte[]{}, 235), false);
                }
            }
        });
    }


    public interface MusicCallback {
        void onMusic(boolean isOpen);
    }
}
