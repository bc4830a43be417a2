/*
 * Immutable single flag, fixed at construction and read through the field or isEnabled.
 */
package app.net.model;

/**
 * 订单查询的请求：enabled 表示该查询已开启（应答可用）
 */
public class Request2 {
    public final boolean enabled;

    public Request2(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
