package ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import org.xmlpull.v1.XmlPullParser;

import app.ui.engine.page.PageContext;

/**
 * Scratch card of an image element (its Paint child): a copy of the element's image that the touch path
 * erases. Once the erased share reaches "finish" (0..1, default 0.5) at a touch up, the card is finished.
 */
public class UpdateInfo {

    private final PageContext pageContext;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float finishRatio = 0.5F;
    private MaskedImageView view;
    private Bitmap resultBitmap;
    private Canvas canvas;
    private boolean finished;

    public UpdateInfo(PageContext pageContext) {
        this.pageContext = pageContext;
    }

    /** Reads strokeWidth (page units, default 20) and finish; false if one is no number. */
    public boolean parse(XmlPullParser parser) {
        String width = parser.getAttributeValue(null, "strokeWidth");
        String finish = parser.getAttributeValue(null, "finish");
        try {
            paint.setStrokeWidth((width == null ? 20F : Float.parseFloat(width)) * pageContext.scale);
            if (finish != null) {
                finishRatio = Float.parseFloat(finish);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void bind(MaskedImageView view) {
        this.view = view;
    }

    /** Copies the element's image, at the element's size, into the card and sets the erasing stroke. */
    public void prepare() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Rect rect = new Rect(0, 0, view.destRect.width(), view.destRect.height());
        resultBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(resultBitmap);
        Bitmap image = view.getBitmap();
        if (image != null) {
            canvas.drawBitmap(image, null, rect, null);
        }
    }

    /** Counts the erased (fully transparent) pixels of the card. */
    public void onTouchUp() {
        int width = resultBitmap.getWidth();
        int height = resultBitmap.getHeight();
        int[] pixels = new int[width * height];
        resultBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int erased = 0;
        for (int pixel : pixels) {
            if (pixel >>> 24 == 0) {
                erased++;
            }
        }
        finished = erased >= finishRatio * pixels.length;
    }

    public boolean isFinished() {
        return finished;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void release() {
        resultBitmap.recycle();
    }
}
