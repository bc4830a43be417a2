package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.assets.secure.MmkvStore;
import codec.strings.ByteArrayDecoder;

import android.media.MediaPlayer;
import android.os.Looper;

import com.xd.fsnft.vivo.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * BackgroundMusic.initMusic waits on an online switch and an asset name that are hidden strings, so the test
 * starts the music the way initMusic does, on the asset file the app carries; then the Activity's pause and
 * resume (as GameMusicHelper hands them on) and the floating menu's music switch drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {

    /** The music switch sits in the app's default store under a hidden key; the next test gets a store of its own. */
    @After
    public void forgetTheStore() {
        MmkvStore.defaultStore = null;
    }

    @Test
    public void musicPausesWithTheGameAndFollowsTheMenuSwitch() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        BackgroundMusicPlayer.getInstance(activity).playBackgroundMusic("bgm.wav", true);
        MmkvStore.putBoolean(ByteArrayDecoder.decode(new byte[]{}, 166), true);
        assertEquals(1, players.size());
        MediaPlayer music = players.get(0);
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());

        BackgroundMusic.onPause();
        assertFalse(music.isPlaying());
        BackgroundMusic.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(music.isPlaying());

        List<Boolean> switched = new ArrayList<>();
        BackgroundMusic.switchMusic(switched::add);
        assertFalse(music.isPlaying());
        BackgroundMusic.onPause();
        BackgroundMusic.onResume();
        assertFalse("switched off, the music stays off when the game comes back", music.isPlaying());
        BackgroundMusic.switchMusic(switched::add);
        assertTrue(music.isPlaying());
        assertEquals(List.of(false, true), switched);
    }
}
