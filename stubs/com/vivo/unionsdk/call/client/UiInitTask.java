// Stand-in for the vendor union SDK's init step com.vivo.unionsdk.call.client.UiInitTask (not in the sources):
// on the main thread, hands the loaded client to the call dispatcher, which initialises it and replays the queued calls.
package com.vivo.unionsdk.call.client;

public class UiInitTask implements Runnable {
    private final ClientLoadCallback loadCallback;
    private final TimedInitCallback initCallback;

    public UiInitTask(ClientLoadCallback loadCallback, TimedInitCallback initCallback) {
        this.loadCallback = loadCallback;
        this.initCallback = initCallback;
    }

    @Override
    public void run() {
        SdkManager manager = loadCallback.sdkManager;
        SdkManager.getInitHelper(manager).init(SdkManager.getSdkClient(manager), loadCallback.context,
                loadCallback.appKey, SdkManager.getConfigParams(manager), initCallback, loadCallback.info.getInitCallback());
    }
}
