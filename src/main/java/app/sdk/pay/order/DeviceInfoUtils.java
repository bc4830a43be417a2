/*
 * Maps a query Document to a new PayConfig, setting only its trade number from the title.
 */
package app.sdk.pay.order;

import app.net.model.Document;
import app.pay.order.PayConfig;

/**
 * 由订单查询的应答生成订单
 */
public class DeviceInfoUtils {

    // 应答的 title 是订单号
    public static PayConfig fromSource(Document document) {
        PayConfig order = new PayConfig();
        order.setTradeNo(document.getTitle());
        return order;
    }
}
