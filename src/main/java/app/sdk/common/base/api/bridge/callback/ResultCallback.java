package app.sdk.common.base.api.bridge.callback;

/**
 * 取到联运账号 id 后的回调
 */
public interface ResultCallback {
    void onResult(String accountId);
}
