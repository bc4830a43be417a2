/*
 * Holds method calls in a bounded queue until an SDK client is present, then runs them one at a
 * time on the UI thread against that client. init stores the client, asks the UI thread to
 * initialize the SDK and then starts draining. Calls enqueued before init stay queued because
 * dispatchNext returns early while sdkClient is null. Each drain task handles at most one call and
 * then calls dispatchNext again, so draining continues until the queue is empty.
 */
package com.vivo.unionsdk.callqueue;

import codec.strings.text.runtime.decoder.Log2;
import codec.strings.text.runtime.decoder.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.call.client.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class CallDispatcher {

    private ISdkClient sdkClient;
    /**
     * Capacity is 100. offer returns false when the queue is full and that result is ignored, so a
     * 101st pending call is dropped.
     */
    private ArrayBlockingQueue<ReflectiveCall> pendingCalls = new ArrayBlockingQueue<ReflectiveCall>(100);

    public void init(ISdkClient client, final Context context, final String appId, final Map<String, String> extras,
                     final SdkInitCallback callback, final InitCallback initCallback) {

        sdkClient = client;
        // Initialization is requested before draining starts.
        initSdkOnUiThread(context, appId, extras, callback, initCallback);
        dispatchNext();
    }

    private void initSdkOnUiThread(final Context context, final String appId, final Map<String, String> extras,
                                   final SdkInitCallback callback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 89));
                    sdkClient.initSdk(context, appId, extras, callback, initCallback);
                } catch (Throwable throwable) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 225), Log2.decode(new byte[]{}, 129));
                    SdkManager.getInstance().getProxyClient().onCrash(throwable);
                }
            }
        });
    }

    /**
     * Works both before and after init. Before init the call only waits in the queue.
     */
    public void enqueue(ReflectiveCall call) {
        pendingCalls.offer(call);
        dispatchNext();
    }

    private void dispatchNext() {
        LOG.d(StringDecoder.decode(new byte[]{}, 152), Log2.decode(new byte[]{}, 106));
        // Both guards must pass before a UI task is scheduled: there must be work, and a client
        // must be set.
        if (pendingCalls.isEmpty()){
            return;
        }
        if (null == sdkClient) {
            return;
        }

        LOG.d(Log2.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 230));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The queue is checked again because several dispatchNext calls can schedule
                // overlapping tasks, and an earlier task may already have taken the last call.
                if (!pendingCalls.isEmpty()) {
                    ReflectiveCall call = pendingCalls.poll();
                    call.invoke(sdkClient);
                }
                // Rescheduling after each call drains the queue one UI task at a time. It stops at
                // the guard once the queue is empty.
                dispatchNext();
            }
        });
    }
}
