// Stand-in for the vendor ad SDK's com.vivo.ad.appcard.StarRatingView (not in the sources): five stars showing an app's rating (0–5),
// whole stars filled, the rest empty.
package com.vivo.ad.appcard;

import android.content.Context;
import android.widget.TextView;

public class StarRatingView extends TextView {

    private float rating;

    public StarRatingView(Context context) {
        super(context);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(5f, rating));
        int full = (int) this.rating;
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            stars.append(i < full ? '\u2605' : '\u2606');
        }
        setText(stars);
    }

    public float getRating() {
        return rating;
    }
}
