// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdTagUtil (not in the sources): puts an ad's mark (a small text with the
// ad's source, its brand name) into a container, making it when there is none yet, and returns it.
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.VideoAdCallback;

public class AdTagUtil {

    public static TextView addAdTag(Context context, ViewGroup container, AdItem adItem, TextView adTag, VideoAdCallback callback) {
        TextView tag = adTag != null ? adTag : new TextView(context);
        tag.setText(adItem == null ? null : adItem.getBrandName());
        ViewParent parent = tag.getParent();
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tag);
            }
            container.addView(tag);
        }
        return tag;
    }
}
