package ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import org.xmlpull.v1.XmlPullParser;

import app.ui.engine.image.ImageSource;
import app.ui.engine.page.PageContext;

/**
 * Mask of an image element (its Mask child): the element's image is shown only where the mask image is
 * opaque. The mask sits at x, y in the element's own pixels, or, with align="absolute" (state 1), at x, y
 * of the page, so it stays put while the element moves.
 */
public class PayManager {

    private final PageContext pageContext;
    private final MaskedImageView view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageSource source;
    private float x;
    private float y;
    private int state;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    public PayManager(PageContext pageContext, MaskedImageView view) {
        this.pageContext = pageContext;
        this.view = view;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /** Reads src, x, y and align of the Mask tag and moves to its end tag; false if the mask image can't load. */
    public boolean parse(XmlPullParser parser, String nodeName) {
        try {
            source = pageContext.loadSource(parser.getAttributeValue(null, "src"), view, view.loadPriority);
            x = number(parser.getAttributeValue(null, "x"));
            y = number(parser.getAttributeValue(null, "y"));
            state = "absolute".equals(parser.getAttributeValue(null, "align")) ? 1 : 0;
            while (parser.getEventType() != XmlPullParser.END_TAG || !nodeName.equals(parser.getName())) {
                parser.next();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private float number(String value) {
        return value == null ? 0F : Float.parseFloat(value) * pageContext.scale;
    }

    /** Redraws the masked picture at the element's size: the mask, then the image kept where the mask is. */
    public void refresh() {
        int width = view.destRect.width();
        int height = view.destRect.height();
        if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }
        maskBitmap.eraseColor(Color.TRANSPARENT);
        float left = state == 1 ? x - view.OffsetX.getValue() : x;
        float top = state == 1 ? y - view.OffsetY.getValue() : y;
        maskCanvas.drawBitmap(source.getBitmap(), null,
                new RectF(left, top, left + source.getWidth(), top + source.getHeight()), null);
        Bitmap image = view.getBitmap();
        if (image != null) {
            maskCanvas.drawBitmap(image, null, new Rect(0, 0, width, height), paint);
        }
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public int getState() {
        return state;
    }
}
