package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vivo.ad.model.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {

    // A tracking ping without a URL fails with 402122 at once; with a URL it is sent as GET (3 tries) and, the GET's
    // method name being a hidden string, fails with 40216 before reaching the server. The URL reachability check
    // (also a GET) answers false.
    @Test
    public void trackingPingFailsWithTheVendorCodes() throws Exception {
        try (LocalAdServer server = new LocalAdServer("{}")) {
            RecordingListener noUrl = new RecordingListener();
            assertEquals(1, (int) new ReportTask(null, null, noUrl).call());
            assertEquals(402122, noUrl.failureCode);

            RecordingListener withUrl = new RecordingListener();
            assertEquals(1, (int) new ReportTask(null, server.url("/track"), withUrl).call());
            assertEquals(40216, withUrl.failureCode);

            assertFalse(new UrlChecker().checkUrl(server.url("/check")));
            assertEquals(0, server.requests.get());
        }
    }

    private static final class RecordingListener implements StatusListener {
        int failureCode;

        @Override
        public void onSuccess() {
            failureCode = -1;
        }

        @Override
        public void onFailure(AdError error) {
            failureCode = error.getErrorCode();
        }
    }
}
