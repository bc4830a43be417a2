// Stand-in for the third-party express-ad SDK's served express ad (not in the sources): the ad's view, which is the SDK's media
// view; it holds the bid data it is given. No ad is served here, so none is ever made or rendered.
package thirdparty.adsdk.core.ads.express;

import android.content.Context;

public class PayManager extends sdk.media.video.player.base.PayManager {

    private String bidExtra;

    public PayManager(Context context) {
        super(context);
    }

    public void setBidExtra(String bidExtra) {
        this.bidExtra = bidExtra;
    }

    // Renders the served ad's material into this view: there is no material to render.
    public void render() {
    }
}
