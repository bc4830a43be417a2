// Stand-in for the third-party express-ad SDK's video error (not in the sources): the error code and message of a failed video.
package sdk.media.video.model.base;

public class UpdateInfo {

    private final int errorCode;
    private final String errorMessage;

    public UpdateInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
