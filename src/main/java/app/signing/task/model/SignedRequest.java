/*
 * Mutable holder of three public strings, appId, signature and nonce, each set through its own
 * setter and read directly.
 */
package app.signing.task.model;

/**
 * 登录回调得到的账号信息：账号 id、令牌与随机串
 */
public class SignedRequest {
    public String appId;
    public String signature;
    public String nonce;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
