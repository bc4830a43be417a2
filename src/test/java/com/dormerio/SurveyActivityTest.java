/*
 * Checks that SurveyActivity loads the URL passed as an intent extra into its webView field, which
 * is the view laid out as game_webview_survey. It also checks that pausing the activity without an
 * answer sends false to the listener set on ResponseNotifier.
 */
package com.dormerio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.codec.text.util.strings.StringDecoder;
import app.lifecycle.support.ResponseNotifier;

import android.content.Intent;

import com.xd.fsnft.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @After
    public void restore() {
        // ResponseNotifier is a singleton, so the listener is cleared to stop it from receiving
        // responses from other tests.
        ResponseNotifier.getInstance().setListener(null);
    }

    @Test
    public void loadsTheUrlOfTheIntentAndReportsNoWhenLeftUnanswered() {
        List<Boolean> responses = new ArrayList<>();
        ResponseNotifier.getInstance().setListener(responses::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(StringDecoder.nulls(new byte[]{}, 43), "http://127.0.0.1:9/survey");
        ActivityController<SurveyActivity> controller = Robolectric.buildActivity(SurveyActivity.class, intent).setup();

        assertEquals("http://127.0.0.1:9/survey",
                shadowOf(controller.get().webView).getLastLoadedUrl());
        assertEquals(controller.get().webView, controller.get().findViewById(R.id.game_webview_survey));
        // Pausing alone sends exactly one false response.
        controller.pause();
        assertEquals(List.of(false), responses);
        // Ends the lifecycle after the pause has been checked.
        controller.stop().destroy();
    }
}
