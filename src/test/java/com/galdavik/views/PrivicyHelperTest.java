package com.galdavik.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.floating.DeviceInfo;
import app.floating.SpUtils;

import android.content.res.Resources;

import com.xd.fsnft.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent is stored as the dialog's confirm button stores it (SpUtils: this version, agreed). The dialog
 * itself stops at its layout, whose name is a hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {

    @Test
    public void consentHoldsForTheVersionItWasGivenFor() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        long version = DeviceInfo.getAppVersionCode(activity);
        SpUtils.put(activity, "sp_version_code", version);
        SpUtils.put(activity, "sp_privacy", true);
        List<String> answers = new ArrayList<>();
        PrivicyHelper helper = new PrivicyHelper(activity).setConfirmClickListener(() -> answers.add("agreed"));

        helper.check();
        assertEquals(List.of("agreed"), answers);

        SpUtils.put(activity, "sp_version_code", version + 1);
        assertThrows("another version asks again: the dialog is built", Resources.NotFoundException.class, helper::check);
        assertEquals(List.of("agreed"), answers);
    }
}
