/*
 * An interface for code that takes an order-query request together with its response document.
 */
package app.hook.callback;

import app.net.model.Document;
import app.net.model.Request2;

/**
 * 订单查询结果的回调
 */
public interface HookCallback {
    void onHook(Request2 request, Document document);
}
