/*
 * Holds one native ad's content for rendering: title, description, button text, icon URL, logo
 * bitmap, image URLs, media view, render type, an arbitrary data object and registration
 * callbacks. The fields it reads and writes are inherited from AdActionType, and the constructor
 * hands the context and AdParam to that superclass.
 */
package ad.view;

import ad.manager.core.AdParam;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class NativeAdData extends AdActionType {

    public NativeAdData(Context context, AdParam adParam) {
        super(context, adParam);
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.mLogoBitmap = logoBitmap;
    }

    public void setRegisterViewListener(AdActionType.ExpressAdCallback listener) {
        this.mRegisterViewListener = listener;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public AdActionType.MediaListener getMediaListener() {
        return mMediaListener;
    }

    public void setRegisterListener(AdActionType.RegisterCallback registerListener) {
        mRegisterListener = registerListener;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate URLs in order, duplicates
     * included.
     */
    public void addImages(List<String> list) {
        mImageList.addAll(list);
    }

    /**
     * Returns whatever object setData stored, uncast, so callers must know its runtime type.
     */
    public Object getData() {
        return data;
    }


    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns the AdParam held by the superclass, the same object BaseAdView reads through
     * getADParam.
     */
    public AdParam getParam() {
        return mADParam;
    }
}
