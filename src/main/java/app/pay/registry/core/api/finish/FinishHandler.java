/*
 * Callback with a single no-argument method, onFinish, returning no result.
 */
package app.pay.registry.core.api.finish;

/**
 * 支付侧流程结束的回调（归因完成后调用）
 */
public interface FinishHandler {
    void onFinish();
}
