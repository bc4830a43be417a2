package O0OOO0oo.Oooo0o0.ooo0OO0.listener;

/**
 *
 * 各监听器的基类
 */
public class BaseListener {
    /**
     * 基类不提供实现
     * @param errorCode 错误码
     */
    public void fail(int errorCode){
    }


}
