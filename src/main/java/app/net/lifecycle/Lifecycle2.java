package app.net.lifecycle;

/**
 * 登录提示框的两个选择：onExitGame 退出游戏，onRelogin 关闭提示重新登录
 */
public interface Lifecycle2 {
    void onExitGame();

    void onRelogin();
}
