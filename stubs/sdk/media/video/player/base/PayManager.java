// Stand-in for the third-party express-ad SDK's media view (not in the sources): the view that would play an express ad's video.
// No ad is served here, so it holds no video: prepareVideo has nothing to load and no video state is ever reported.
package sdk.media.video.player.base;

import android.content.Context;
import android.widget.FrameLayout;

public class PayManager extends FrameLayout {

    protected VideoStateListener videoStateListener;

    public PayManager(Context context) {
        super(context);
    }

    public void setVideoStateListener(VideoStateListener listener) {
        videoStateListener = listener;
    }

    public void prepareVideo() {
    }

    public void destroy() {
        videoStateListener = null;
        removeAllViews();
    }
}
