/*
 * Holds an order-query response as a single immutable title string.
 */
package app.net.model;

/**
 * 订单查询的应答：title 是订单号
 */
public class Document {
    public final String title;

    public Document(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
