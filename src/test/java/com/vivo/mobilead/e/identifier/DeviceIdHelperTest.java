package com.vivo.mobilead.e.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VendorSdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {

    // On a device with no id provider and no OAID service, the helper the SDK start sets up answers status 2 (unknown) and
    // no OAID or VAID, also after its own start (which tries the device maker's reader, then the MSA SDK).
    @Test
    public void deviceWithoutIdServiceHasUnknownStatusAndNoIds() throws Exception {
        Application app = VendorSdkStart.start();
        DeviceIdHelper helper = DeviceIdHelper.getInstance();

        assertEquals(2, helper.getSdkStatus());
        assertTrue(TextUtils.isEmpty(helper.getOaid()));
        assertTrue(TextUtils.isEmpty(helper.getVaid()));

        helper.initSdk(app);
        Thread.sleep(500);
        assertTrue(TextUtils.isEmpty(helper.getOaid()));
        assertTrue(TextUtils.isEmpty(helper.getVaid()));
    }
}
