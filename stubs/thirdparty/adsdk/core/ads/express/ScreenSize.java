// Stand-in for the third-party express-ad SDK's express ad loader (not in the sources): holds the position, size, event and video
// options of a load; the SDK's ad server can't be reached, so every load ends, on the main thread, in onNoAD with NO_AD.
package thirdparty.adsdk.core.ads.express;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.config2.AppConfig;
import thirdparty.adsdk.core.common.util.ErrorResult;

import java.util.List;

public class ScreenSize {

    // The code of a load that gets no ad.
    public static final int NO_AD = 5004;

    private final Context context;
    private final SizeParams sizeParams;
    private final String positionId;
    private final AdListener listener;
    private final String event;
    private AppConfig videoOption;

    public ScreenSize(Context context, SizeParams sizeParams, String positionId, AdListener listener) {
        this(context, sizeParams, positionId, listener, null);
    }

    public ScreenSize(Context context, SizeParams sizeParams, String positionId, AdListener listener, String event) {
        this.context = context;
        this.sizeParams = sizeParams;
        this.positionId = positionId;
        this.listener = listener;
        this.event = event;
    }

    public void setVideoOption(AppConfig videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new ErrorResult(NO_AD, "no ad for " + positionId));
            }
        });
    }

    public interface AdListener {

        void onNoAD(ErrorResult error);

        void onADLoaded(List<PayManager> ads);

        void onRenderSuccess(PayManager ad);

        void onRenderFail(PayManager ad);

        void onADExposure(PayManager ad);

        void onADClicked(PayManager ad);

        void onADClosed(PayManager ad);

        void onADLeftApplication(PayManager ad);
    }
}
