/*
 * Immutable name and status value; CallbackHub logs or dispatches it, sending the value as its
 * decimal string.
 */
package app.net.model;

/**
 * 一条渠道事件：事件名与状态值（0 登录成功，1 取消或退出登录，2 渠道未就绪）
 */
public class Pair2 {
    public final String name;
    public final int value;

    public Pair2(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
