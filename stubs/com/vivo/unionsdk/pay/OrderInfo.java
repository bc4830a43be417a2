// Stand-in for the vendor union SDK's session order data com.vivo.unionsdk.pay.OrderInfo (not in the sources).
package com.vivo.unionsdk.pay;

public class OrderInfo {
    private final String orderId;
    private final String productId;
    private final String orderToken;

    public OrderInfo(String orderId, String productId, String orderToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.orderToken = orderToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderToken() {
        return orderToken;
    }
}
