/*
 * Finishes startup once a ClientLoader has produced the SDK client. It stores that client and the
 * loader's own client in the SdkManager, records how long loading took and reports stability data.
 * It then passes UI-thread initialization to a UiInitTask wrapped around a TimedInitCallback. Its
 * fields carry the state captured in SdkManager.init, so the callback needs no other lookup.
 */
package com.vivo.unionsdk.call.client;

import codec.strings.StringDecoder2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter.StabilityInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoadCallback implements ClientLoader.ClientCallback {
    public final SdkManager sdkManager;
    public final ClientLoader loader;
    public final StabilityInfo stabilityInfo;
    public final long startTime;
    public final Context context;
    public final String appKey;
    public final VivoConfigInfo info;

    public ClientLoadCallback(SdkManager manager, ClientLoader loader, StabilityInfo stabilityInfo, long startTime,
                              Context context, String appKey, VivoConfigInfo info) {
        this.sdkManager = manager;
        this.loader = loader;
        this.stabilityInfo = stabilityInfo;
        this.startTime = startTime;
        this.context = context;
        this.appKey = appKey;
        this.info = info;
    }

    @Override
    public void onClientReady(ISdkClient sdkClient, int loadType) {
        LOG.d(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 195) + sdkClient.getClass()
            .getClassLoader());

        SdkManager.setSdkClient(sdkManager, sdkClient);
        // The loader's client is kept apart as the init client, which SdkManager.initAsync later
        // hands to the call dispatcher.
        SdkManager.setInitClient(sdkManager, loader.getClient());

        stabilityInfo.loadTime = System.currentTimeMillis() - startTime;
        // readyTime is read after loadTime is computed, and TimedInitCallback measures init time
        // from it. For example, a start at 1000 and a ready point at 1400 give a loadTime of 400.
        long readyTime = System.currentTimeMillis();
        StabilityReporter.report(context, loadType, stabilityInfo);

        final TimedInitCallback timedCallback = new TimedInitCallback(this, readyTime);
        ThreadUtils.runOnUiThread(new UiInitTask(this, timedCallback));
    }
}
