package app.sdk.common.base.api.bridge.callback;

/**
 * 联运账号登录结果的监听（VivoSdkManager 转发 VivoAccountCallback）
 */
public interface PayDialog {
    // 登录取消
    void onLoginCancel();

    // 登录成功：随机串、账号 openId、令牌
    void onLoginSuccess(String nonce, String openId, String token);

    // 退出登录
    void onLogout(int code);
}
