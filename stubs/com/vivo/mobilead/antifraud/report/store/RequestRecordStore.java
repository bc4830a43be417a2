// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.report.store.RequestRecordStore (not in the sources):
// keeps the body and tag of the last request that failed for good.
package com.vivo.mobilead.antifraud.report.store;

public class RequestRecordStore {

    private static final RequestRecordStore INSTANCE = new RequestRecordStore();

    private volatile String body;
    private volatile String tag;

    public static RequestRecordStore getInstance() {
        return INSTANCE;
    }

    public void init(String body, String tag) {
        this.body = body;
        this.tag = tag;
    }
}
