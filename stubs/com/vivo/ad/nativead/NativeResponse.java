// Stand-in for the vendor ad SDK's public native ad data com.vivo.ad.nativead.NativeResponse (not in the sources): one served ad
// (AdItem) as a self-rendered native ad: its texts, pictures, material mode and app state, and registerView, which makes the
// app's container report the ad's exposure (when it is on screen) and clicks, and gives the ad's video to its NativeVideoView.
package com.vivo.ad.nativead;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {

    // App states (getAPPStatus): the advertised app is not installed, installed, or the ad is no app ad.
    public static final int APP_NOT_INSTALLED = 0;
    public static final int APP_INSTALLED = 1;
    public static final int NOT_APP_AD = 2;

    private final Context context;
    private final AdItem item;
    private final NativeAdListener listener;
    private boolean exposed;

    public NativeResponse(Context context, AdItem item, NativeAdListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getDesc() {
        return item.getAppInfo() != null ? item.getAppInfo().getDescription() : "";
    }

    public String getIconUrl() {
        return item.getIconUrl();
    }

    // The ad mark picture: the served ad carries none, so "" (the app then shows its own mark).
    public String getAdMarkUrl() {
        return "";
    }

    public int getMaterialMode() {
        return item.getMaterialType();
    }

    public List<String> getImgUrl() {
        List<String> urls = new ArrayList<>();
        if (item.getMaterial() != null && item.getMaterial().getImageUrls() != null) {
            urls.addAll(item.getMaterial().getImageUrls());
        } else if (!TextUtils.isEmpty(item.getCoverUrl())) {
            urls.add(item.getCoverUrl());
        }
        return urls;
    }

    public int getAPPStatus() {
        if (!item.isAppAd() || item.getAppInfo() == null) {
            return NOT_APP_AD;
        }
        try {
            context.getPackageManager().getPackageInfo(item.getAppInfo().getPackageName(), 0);
            return APP_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return APP_NOT_INSTALLED;
        }
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(final VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.markClicked();
                listener.onClick(NativeResponse.this);
            }
        });
        if (videoView != null) {
            videoView.setVideoUrl(item.getVideoUrl());
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed) {
                    exposed = true;
                    listener.onAdShow(NativeResponse.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (container.isAttachedToWindow() && !exposed) {
            exposed = true;
            listener.onAdShow(this);
        }
    }
}
