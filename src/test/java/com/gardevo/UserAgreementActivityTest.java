/*
 * Checks the user agreement screen's button handler. A view tagged 2 saves the agreed flag in the
 * consent manager's preferences and marks the analytics launcher as agreed. A view tagged 3 on a
 * second screen removes the flag and clears that mark. Both screens finish, and a callback set on
 * the shared consent manager records the order of the answers.
 */
package com.gardevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.analytics.SdkLauncher;
import app.consent.ConsentManager;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's own onCreate stops at a hidden colour (Color.parseColor of a hidden string), so the
 * buttons' handler is driven on the Activity as the framework attaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {
    /**
     * Filled by the consent callback, so the test can check that accept and decline each fired
     * once and in that order.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * The consent manager singleton and the launcher's flag both outlive a test, so they are reset
     * and the next test starts with no consent object and privacy unagreed.
     */
    @After
    public void restore() {
        ConsentManager.instance = null;
        SdkLauncher.getInstance().privacyAgreed = false;
    }

    @Test
    public void acceptSavesTheConsentAndDeclineClearsIt() {
        // get() without setup() builds the Activity without running onCreate.
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).get();
        ConsentManager consent = ConsentManager.getInstance(activity);
        consent.callback = new ConsentManager.ConsentCallback() {
            @Override
            public void onAccepted() {
                answers.add("accepted");
            }

            @Override
            public void onDeclined() {
                answers.add("declined");
            }
        };

        // The handler tells the buttons apart by their Integer tag, so a plain View carrying tag 2
        // is enough to drive the accept path.
        activity.onClick(button(activity, 2));
        assertTrue(consent.prefs.getBoolean(ConsentManager.KEY_AGREED, false));
        assertTrue(SdkLauncher.getInstance().isPrivacyAgreed());
        assertTrue(activity.isFinishing());

        UserAgreementActivity again = Robolectric.buildActivity(UserAgreementActivity.class).get();
        again.onClick(button(again, 3));
        // Decline removes the key rather than writing false, so the check is whether the key is
        // present at all.
        assertFalse(consent.prefs.contains(ConsentManager.KEY_AGREED));
        assertFalse(SdkLauncher.getInstance().isPrivacyAgreed());
        assertTrue(again.isFinishing());
        assertEquals(List.of("accepted", "declined"), answers);
    }

    /**
     * Only the tag is set; the view is never attached to a layout.
     */
    private static View button(UserAgreementActivity activity, int tag) {
        View button = new View(activity);
        button.setTag(Integer.valueOf(tag));
        return button;
    }
}
