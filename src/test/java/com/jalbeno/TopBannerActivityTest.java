/*
 * Starts the top banner screen with a message in its intent. Checks that the message text view
 * shows it, that a shown flag was written to the secure preferences store, and that clicking the
 * close view finishes the screen.
 */
package com.jalbeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.assets.secure.PrefsStore2;
import codec.strings.StringDecoder2;

import android.content.Intent;
import android.widget.TextView;

import com.xd.fsnft.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopBannerActivityTest {

    @Test
    public void showsTheMessageOfTheIntentAndNotesItWasShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopBannerActivity.class)
                .putExtra(StringDecoder2.decryptString(new byte[]{}, 222), "Server maintenance at 22:00");
        // setup() runs create, start and resume, so the view lookups below find the inflated
        // layout.
        ActivityController<TopBannerActivity> controller = Robolectric.buildActivity(TopBannerActivity.class, intent).setup();
        TopBannerActivity activity = controller.get();

        assertEquals("Server maintenance at 22:00", ((TextView) activity.findViewById(R.id.akd)).getText().toString());
        // The store name and key come from the decoder, and the false default means the assertion
        // passes only if the screen wrote true.
        assertTrue(PrefsStore2.getBoolean(StringDecoder2.decryptString(new byte[]{}, 219),
                StringDecoder2.decryptString(new byte[]{}, 170), false));
        activity.findViewById(R.id.hkf).performClick();
        assertTrue(activity.isFinishing());
        // Driving the controller to destroy lets the screen's teardown run after it has finished.
        controller.pause().stop().destroy();
    }
}
