// Stand-in for the third-party express-ad SDK's ad size (not in the sources): the width and height the express view is asked for.
package thirdparty.adsdk.core.ads.express;

public class SizeParams {

    private final int width;
    private final int height;

    public SizeParams(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
