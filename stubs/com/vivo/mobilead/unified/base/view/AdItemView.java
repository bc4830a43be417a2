// Stand-in for the vendor ad SDK's ad views of a served ad (not in the sources here; the SDK's own views come with its view
// code): shows the ad's image, fetched through the SDK's prefetch (util/prefetch/PrefetchManager), tells its listener once when
// it is on screen and on each click.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;
import com.vivo.mobilead.util.prefetch.PrefetchManager;

public class AdItemView extends ImageView {

    public interface Listener {
        void onShow();

        void onClick();
    }

    private final AdItem item;
    private final Listener listener;
    private boolean shown;

    public AdItemView(Context context, AdItem item, Listener listener) {
        super(context);
        this.item = item;
        this.listener = listener;
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdItemView.this.item.markClicked();
                AdItemView.this.listener.onClick();
            }
        });
        PrefetchManager.getInstance().load(imageUrl(item), new LoadListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                setImageBitmap(bitmap);
            }
        });
    }

    // The ad's picture: its first material image, else its cover, else its icon.
    public static String imageUrl(AdItem item) {
        if (item.getMaterial() != null && !TextUtils.isEmpty(item.getMaterial().getImageUrl())) {
            return item.getMaterial().getImageUrl();
        }
        return !TextUtils.isEmpty(item.getCoverUrl()) ? item.getCoverUrl() : item.getIconUrl();
    }

    public AdItem getItem() {
        return item;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            listener.onShow();
        }
    }
}
