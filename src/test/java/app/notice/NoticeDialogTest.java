/*
 * Tests NoticeDialog against a notice config built with the same decoder calls it uses to read
 * keys. A notice marked once shows on the first start only. A daily notice shows again once its
 * stored day is moved back by one. Each start is a new NoticeDialog given the config through
 * advanceQueue, counted by how many dialogs appear.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import app.assets.secure.PrefsStore2;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/**
 * The server's notice config carries its values under the keys NoticeDialog reads, which are hidden strings:
 * the config here is built with the same decoder calls. A new NoticeDialog stands for a new start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    /**
     * The last notice built by config, kept so the assertions and the day rewrite can read its
     * values back.
     */
    private JSONObject notice;

    /** The store is static and so keeps what other tests stored under hidden keys: this test starts on its own. */
    @Before
    public void startGame() {
        // Setting prefs to null before init gives this test a new store instead of reusing one
        // left by an earlier test.
        PrefsStore2.prefs = null;
        PrefsStore2.init(RuntimeEnvironment.getApplication());
        // Sets up a game Activity before each test, before any notice is shown.
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void aNoticeMarkedOnceShowsOnlyOnce() throws JSONException {
        String config = config("launch-notice", "1001");

        // On the first start the notice shows, as exactly one new dialog.
        assertEquals(1, showsOnStart(config));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title view shows the value the notice holds under its title key.
        assertEquals(notice.optString(StringDecoder2.decryptString(new byte[]{}, 50)),
                ((TextView) dialog.findViewById(R.id.login_notice_title)).getText().toString());
        assertEquals(notice.optString(StringDecoder.decryptString(new byte[]{}, 159)),
                ((TextView) dialog.findViewById(R.id.login_notice_tip)).getText().toString());
        // Pressing confirm closes the dialog.
        dialog.findViewById(R.id.login_notice_confirm).performClick();
        assertFalse(dialog.isShowing());

        // A second start with the same once-only config shows nothing.
        assertEquals(0, showsOnStart(config));
    }

    @Test
    public void aDailyNoticeShowsAgainTheNextDay() throws JSONException {
        String config = config("daily-notice", "1002");

        assertEquals(1, showsOnStart(config));
        ShadowDialog.getLatestDialog().findViewById(R.id.login_notice_confirm).performClick();
        // A second start on the same day shows nothing.
        assertEquals(0, showsOnStart(config));

        // the day it was shown, as stored, becomes yesterday
        String name = notice.optString(StringDecoder2.decryptString(new byte[]{}, 134));
        // For example, if today is day 150 of the year, storing 149 makes the notice look as if it
        // was last shown yesterday.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        PrefsStore2.putInt(StringDecoder.decryptString(new byte[]{}, 82),
                StringDecoder.decryptString(new byte[]{}, 150) + name, today - 1);
        // With the stored day moved back, the next start shows the daily notice again.
        assertEquals(1, showsOnStart(config));
    }

    /**
     * Counts the dialogs that one start adds; one second of main-looper time is idled so that a
     * delayed show also counts.
     */
    private static int showsOnStart(String config) {
        int before = ShadowDialog.getShownDialogs().size();
        new NoticeDialog().advanceQueue(config);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getShownDialogs().size() - before;
    }

    /** One notice; "kind" (1001 once, 1002 daily) is put last. Its button goes on (size 2). */
    private String config(String name, String kind) throws JSONException {
        // Starts a new notice each call and keeps it in the field for the assertions.
        notice = new JSONObject();
        notice.put(StringDecoder2.decryptString(new byte[]{}, 186), name);
        notice.put(StringDecoder2.decryptString(new byte[]{}, 134), name);
        notice.put(StringDecoder.decryptString(new byte[]{}, 159), "The servers are down for maintenance at 02:00.");
        notice.put(StringDecoder2.decryptString(new byte[]{}, 50), "Notice");
        notice.put(StringDecoder2.decryptString(new byte[]{}, 0), "1");
        notice.put(StringDecoder2.decryptString(new byte[]{}, 113), "1");
        notice.put(StringDecoder2.decryptString(new byte[]{}, 75), "2");
        notice.put(StringDecoder.decryptString(new byte[]{}, 66), kind);
        // The notice array is wrapped in an object.
        JSONObject notices = new JSONObject()
                .put(StringDecoder.decryptString(new byte[]{}, 60), new JSONArray().put(notice));
        // The same wrapped object is placed under two top-level keys of the config.
        return new JSONObject()
                .put(StringDecoder.decryptString(new byte[]{-86, -59, -94, -53, -91, -21, -124, -16, -103, -6, -97}, 198), notices)
                .put(StringDecoder2.decryptString(new byte[]{}, 142), notices)
                .toString();
    }
}
