package ad.view;

import ad.manager.core.AdParam;
import app.assets.secure.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of one loaded ad (texts, images, media view, the vendor's object) and the listeners through which
 * the vendor side registers the ad's views and hears about video and download progress.
 */
public class AdActionType {
    public static final String TAG = "AdActionType";

    public Context context;
    public AdParam mADParam;

    public String mTitle;
    public String mDesc;
    public String mButtonText;
    public String mIconUrl;
    public final List<String> mImageList = new ArrayList<>();
    public String renderType;
    public View mediaView;
    public Bitmap mLogoBitmap;
    public Bitmap bigBitmap;
    public Object data;

    public ExpressAdCallback mRegisterViewListener;
    public RegisterCallback mRegisterListener;
    public MediaListener mMediaListener;
    public DownloadListener downloadListener;

    public AdActionType(Context context, AdParam adParam) {
        this.context = context;
        this.mADParam = adParam;
    }

    public AdParam getADParam() {
        return mADParam;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public String getRenderType() {
        return renderType;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        this.bigBitmap = bitmap;
    }

    /** The ad's mark (logo) image, null when the vendor gave none. */
    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    /**
     * Name, developer, version and source of the advertised app (the compliance row of download ads): the
     * vendor data in this build carries none, so they are null.
     */
    public String getAdName() {
        return null;
    }

    public String getAdCompany() {
        return null;
    }

    public String getAdVersion() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /** A tap on the privacy, permission or introduction link of the compliance row. */
    public void onViewClick(ClickArea.Kind kind, View view) {
        Logger.logDebug(TAG, "compliance link " + kind + " of ad " + (mADParam != null ? mADParam.getAdId() : -1));
    }

    /** Hands the ad's views to the vendor side, which makes them clickable and counts the impression. */
    public void registerView(AdViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(holder, clickViews, params);
        }
    }

    /**
     * Registers the ad's views for an ad the vendor side does not register (no register listener): a tap on
     * one of the views is reported as the ad's click.
     */
    public void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
        if (mRegisterViewListener != null || clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mADParam != null) {
                        mADParam.onClick();
                    }
                }
            });
        }
    }

    /** Drops the ad's images, views and listeners once its view is gone. */
    public void destroy() {
        bigBitmap = null;
        mLogoBitmap = null;
        mediaView = null;
        mRegisterViewListener = null;
        mRegisterListener = null;
        mMediaListener = null;
        downloadListener = null;
    }

    /** Registers the ad's views with the vendor SDK. */
    public interface ExpressAdCallback {
        void registerAd(AdViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    /** Listener the vendor side keeps for the registered ad. */
    public interface RegisterCallback {
    }

    /** Progress of the ad's video. */
    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoError(int code, String message);
    }

    /** Progress of the advertised app's download. */
    public interface DownloadListener {
        void downloadActive(int progress);

        void downloadFailed(int lastProgress, String fileName);

        void downloadFinished();

        void appInstalled();
    }

    /** The links of the compliance row. */
    public static final class ClickArea {
        public enum Kind {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }
}
