package app.net.lifecycle;

/**
 * 登录提示框的两个选择：start 退出游戏，stop 关闭提示重新登录
 */
public interface Lifecycle2 {
    void start();

    void stop();
}
