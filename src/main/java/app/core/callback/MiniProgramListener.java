package app.core.callback;

/** Hears the results of launching a mini program or an app page through a social agent. */
public interface MiniProgramListener {
    void onError(int code, String errCode, String data);

    void onEvent(String url, int code, String errCode, String data);
}
