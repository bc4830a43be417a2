// Stand-in for the third-party express-ad SDK's load error (not in the sources): its error code and message.
package thirdparty.adsdk.core.common.util;

public class ErrorResult {

    private final int code;
    private final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
