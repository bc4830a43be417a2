package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdObject;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.model.UrlConstants;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTaskTest {

    // Both ad requests are signed and sent as POST; the request method's name is a hidden string, so the connection
    // refuses it before anything reaches the server and the task reports the SDK's network-failure code 40216.
    @Test
    public void adListAndSingleAdRequestsEndInTheNetworkFailureCode() throws Exception {
        try (LocalAdServer server = new LocalAdServer("{}")) {
            UrlConfig.AD_URL = server.url("/ads");
            UrlConstants.AD_REQUEST_URL = server.url("/ad");
            final int[] listFailure = {0};
            AdRequestTask listTask = new AdRequestTask("uuid", "token", 3, 1, 1, 0, 0, "apk", null,
                    new HashMap<String, String>(), new AdLoadListener() {
                        @Override
                        public void onSuccess(List<AdItem> items) {
                            fail("no ad list can be read");
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            listFailure[0] = code;
                        }
                    }, 0, -1, "tag", "page", 0, 1);
            final int[] singleFailure = {0};
            AdRequestTask2 singleTask = new AdRequestTask2("token", new RequestCallback2() {
                @Override
                public void onSuccess(AdObject adObject) {
                    fail("no ad can be read");
                }

                @Override
                public void onFailed(int code, String message) {
                    singleFailure[0] = code;
                }
            });

            assertNull(listTask.call());
            assertNull(singleTask.call());
            assertEquals(40216, listFailure[0]);
            assertEquals(40216, singleFailure[0]);
            assertEquals(0, server.requests.get());
        }
    }

    // The answer parsing the ad-list request rests on: a body that is not JSON is 402120; an answer whose code is not 1
    // fails with that code mapped by ErrorCodeMapper and the server's message; code 20240401 on the exit-float request
    // (type 5, version 43) turns the exit float off. The answer's keys are hidden strings (empty), so the served object
    // carries its code under the empty key.
    @Test
    public void answerErrorsMapToTheVendorCodes() throws Exception {
        ExitFloatController.getInstance().setEnabled(true);
        assertAnswerFails(new AdListParser(5, 43), "not json", 402120, "");
        assertAnswerFails(new AdListParser(3, 43), "{\"\":20240401}", 20240401, "20240401");
        assertTrue(ExitFloatController.getInstance().isEnabled());
        assertAnswerFails(new AdListParser(5, 43), "{\"\":20001}", 20001, "20001");
        assertTrue(ExitFloatController.getInstance().isEnabled());
        assertAnswerFails(new AdListParser(5, 43), "{\"\":20240401}", 20240401, "20240401");
        assertFalse(ExitFloatController.getInstance().isEnabled());
    }

    private static void assertAnswerFails(AdListParser parser, String body, int code, String message) throws Exception {
        EncryptedRequest request = new EncryptedRequest(2, "http://127.0.0.1:1/ads", new HashMap<String, String>(), null, parser);
        HttpResponse response = new HttpResponse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"));
        try {
            request.parseResponse(response);
            fail("answer " + body + " must fail");
        } catch (RequestException e) {
            assertEquals(code, e.getErrorCode());
            assertEquals(message, e.getErrorMsg());
        }
    }
}
