/*
 * Draws an image chosen from several sources: a file decoded on a background thread by loadImage,
 * a bitmap handed in through setBitmap, or an ImageSource that reloadSource gets from the page
 * context. inflate reads the XML attributes that pick the source, an optional blend mode and load
 * priority, and an optional Mask or Paint child element. draw uses loadedBitmap first, then either
 * the touch-stroke mode or drawContent, which prefers the mask, then the blend path, then a plain
 * bitmap draw. A Paint child installs an UpdateInfo callback, and touch events then build a Path
 * that draw strokes onto the callback's canvas. loadedBitmap, decodeOptions and the loader thread
 * are guarded by the view's own monitor.
 */
package ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import app.ui.engine.expression.ExpressionTask;
import app.ui.engine.expression.PropertyTask;
import app.ui.engine.graphics.XfermodeFactory;
import app.ui.engine.image.ImageSource;
import app.ui.engine.page.PageContext;
import app.ui.engine.page.TouchDispatcher;

/**
 * 图片视图，支持遮罩与混合模式
 */
public class MaskedImageView extends Log2 implements ExpressionTask.TouchListener, TouchDispatcher.Touchable {

    /**
     * Set up in inflate when a blend mode is named, or lazily by onSetAlpha; when null, bitmaps
     * are drawn with the default paint.
     */
    public Paint paint = null;
    public PayManager mask;
    public String xfermodeName;
    public String srcName;
    /**
     * Holds the last bitmap drawn by drawContent, so a frame where getBitmap returns null still
     * shows it unless it has been recycled.
     */
    public Bitmap lastBitmap = null;
    public Bitmap cachedBitmap; // 直接代码设置的图片

    /**
     * Allocated at the file's pixel size and set as inBitmap, so the background decode is asked to
     * write into this buffer instead of allocating.
     */
    public Bitmap reusableBitmap;
    public BitmapFactory.Options decodeOptions; // 解码到 reusableBitmap 的参数

    // 传给 loadSource 的加载参数，可由 forceLoad 属性指定
    public int loadPriority = 3;
    /**
     * Replaced in setCallback, and the touch handlers only touch it when a callback is set, so it
     * is never used while null.
     */
    public Path path;
    public UpdateInfo callback;

    /**
     * Last touch point, used by onTouchMove for its movement threshold.
     */
    public float lastX = 0.0F;
    public float lastY = 0.0F;
    /**
     * Snapshots of OffsetX/OffsetY taken in setCallback; touch points are shifted by them into the
     * callback canvas's coordinates.
     */
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public ImageSource imageSource; // 图片加载器
    public String srcPath;
    public HandlerThread loaderThread;
    public Handler loadHandler;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * loadImage returns at once while this is true.
     */
    public boolean loadDone;

    /**
     * Written on the loader thread and read in draw, both under the view's monitor; when non-null
     * it is drawn instead of every other source.
     */
    public Bitmap loadedBitmap;

    public MaskedImageView(PageContext ctx) {
        super(ctx);
    }

    public boolean inflate(XmlPullParser parser, String nodeName) {
        parseBaseAttributes(parser);
        try {
            srcName = parser.getAttributeValue(null, "src");
            // 监听布局完成的事件
            observeLayout(parser.getAttributeValue(null, "viewlistener"));
            // A Paint exists only when a blend mode is named, and drawWithXfermode depends on it.
            xfermodeName = parser.getAttributeValue(null, "xfermode");
            if (!TextUtils.isEmpty(xfermodeName)) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }
            // A non-numeric forceLoad is ignored and the default priority of 3 is kept.
            String forceLoadValue = parser.getAttributeValue(null, "forceLoad");
            if (!TextUtils.isEmpty(forceLoadValue)) {
                try {
                    loadPriority = Integer.parseInt(forceLoadValue);
                } catch (Throwable ignore) {
                }
            }
            if (srcName != null) {// 属性中指定了路径
                // An "@" prefix marks a reference, resolved without the "@" through the page's
                // resolver.
                if (srcName.charAt(0) == '@') {
                    srcName = pageContext.resolver.resolve(srcName.substring(1));
                }
                // With srcid present nothing is loaded now; a PropertyTask is registered for the
                // expression, and applyProperty's srcid branch builds the indexed path.
                String srcIdExp = parser.getAttributeValue(null, "srcid");
                if (srcIdExp != null) {
                    new PropertyTask(pageContext, "srcid", srcIdExp, 0.0F, this, false);
                } else {
                    // parseSrc fails when reloadSource cannot load the file, which makes inflate
                    // fail too.
                    if (!parseSrc(parser)) {
                        return false;
                    }
                }
            } else {// 属性中没指定路径，尝试解析表达式
                // With no src, a srcExp expression is registered with this view as its listener;
                // setSrcName is the override that takes a path string.
                String srcExp = parser.getAttributeValue(null, "srcExp");
                if (srcExp != null)
                    new ExpressionTask(pageContext, srcExp, this);
            }

            if (!parseChildren(parser, nodeName)) {
                return false;
            }
            // After the base children are parsed, the parser's current tag decides whether a Mask
            // or a Paint element follows.
            if (parser.getName().equals("Mask")) {
                mask = new PayManager(pageContext, this);
                // With a Mask, inflate's result is the mask's own parse result.
                return mask.parse(parser, "Mask");
            } else if (parser.getName().equals("Paint")) {
                // A Paint element becomes an UpdateInfo callback that switches on touch stroking.
                if (!parseChild(parser))
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param str 图片路径
     */
    public void loadImage(String str) {
        try {
            synchronized (this) {
                if (loadDone) {// 加载完毕
                    return;
                }

                // 先读取下原始图片的尺寸
                if (ScreenWidth.getValue() == 0.0F || ScreenHeight.getValue() == 0.0F) {
                    BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
                    sizeOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(pageContext.basePath + str, sizeOptions);
                    resizeTo((int) (sizeOptions.outWidth * pageContext.scale + 0.5F), (int) (sizeOptions.outHeight * pageContext.scale + 0.5F));
                    // 重新布局
                    requestLayout();
                    if (reusableBitmap == null) {
                        // inScaled false and inDensity 0 keep the decode at native pixel size, so
                        // it matches the inBitmap buffer.
                        reusableBitmap = Bitmap.createBitmap(sizeOptions.outWidth, sizeOptions.outHeight, Bitmap.Config.ARGB_8888);
                        // 设置用于重用的图片
                        decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inDensity = 0; // disable density+scale-factor check
                        decodeOptions.inScaled = false;
                        decodeOptions.inMutable = true;
                        decodeOptions.inSampleSize = 1;
                        decodeOptions.inBitmap = reusableBitmap;
                    }
                } else if (reusableBitmap == null) {
                    // 先读取下原始图片的尺寸
                    BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
                    sizeOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(pageContext.basePath + str, sizeOptions);
                    // The buffer is made only when the bounds read is positive; otherwise
                    // decodeOptions stays null and the decode allocates a new bitmap.
                    if (sizeOptions.outWidth > 0 && sizeOptions.outHeight > 0) {
                        reusableBitmap = Bitmap.createBitmap(sizeOptions.outWidth, sizeOptions.outHeight, Bitmap.Config.ARGB_8888);
                        // 设置用于重用的图片，不做缩放
                        decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inMutable = true;
                        decodeOptions.inSampleSize = 1;
                        decodeOptions.inBitmap = reusableBitmap;
                    }
                }

                // One HandlerThread is started lazily and reused by later calls until onDetached
                // quits it.
                if (loaderThread == null) {
                    loaderThread = new HandlerThread("");
                    loaderThread.start();
                    loadHandler = new Handler(loaderThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                synchronized (MaskedImageView.this) {
                                    // The decode runs under the monitor so draw never reads the
                                    // field mid-update; postInvalidate is used because this runs
                                    // off the UI thread.
                                    loadedBitmap = BitmapFactory.decodeFile(pageContext.basePath + msg.obj, decodeOptions);
                                }
                                postInvalidate();
                            } catch (Throwable ignore) {
                            }
                        }
                    };
                }

                // The message carries the relative path, and the loader thread adds basePath.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = str;
                loadHandler.sendMessage(msg);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void setSrcName(String str) {
        // The path is stored first because reloadSource reads srcPath.
        this.srcPath = str;
        reloadSource();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            synchronized (this) {
                // The check happens under the monitor and returns early, so a decoded file hides
                // every other source.
                if (loadedBitmap != null) {
                    canvas.drawBitmap(loadedBitmap, null, destRect, paint);
                    return;
                }
            }
            if (imageSource == null && cachedBitmap == null) {
                return;
            }
            // While the callback is unfinished, the current path is stroked into its canvas with
            // its paint and the result is drawn at the origin; once it finishes, it is released
            // and the view hides itself.
            if (imageSource != null && callback != null) {
                if (!callback.isFinished()) {
                    callback.getCanvas().drawPath(path, callback.getPaint());
                    canvas.drawBitmap(callback.getResultBitmap(), 0.0F, 0.0F, null);
                } else {
                    callback.release();
                    callback = null;
                    setVisibility(View.GONE);
                }
            } else {
                drawContent(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cachedBitmap wins over imageSource in getBitmap, but a loadedBitmap still wins in draw.
     */
    public void setBitmap(String name, Bitmap bitmap) {
        this.srcName = name;
        this.cachedBitmap = bitmap;
        invalidate();
    }

    public final void drawWithXfermode(Canvas canvas, Bitmap srcBitmap) {
        if (srcBitmap != null) {
            // An offscreen layer over the whole page holds the group's children bitmaps as the
            // destination, so this bitmap's blend mode mixes only with them before restoreToCount
            // composites the layer back.
            int sc = canvas.saveLayer(0, 0, PageContext.pageWidth, PageContext.pageHeight, paint, Canvas.ALL_SAVE_FLAG);

            if (group != null && group.getChildren().size() > 0) {
                for (MaskedImageView child : group.getChildren()) {
                    Bitmap bitmap = child.getBitmap();
                    Rect destRect = child.getDestRect();
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, null, destRect, null); // 画背景
                    }
                }
            }

            if (!TextUtils.isEmpty(xfermodeName)) {
                paint.setXfermode(XfermodeFactory.fromName(xfermodeName));
            }
            if (srcBitmap != null) {
                canvas.drawBitmap(srcBitmap, null, getDestRect(), paint);
            }

            // The mode is cleared afterwards so later plain draws through the same paint don't
            // keep it.
            paint.setXfermode(null);
            canvas.restoreToCount(sc);
        }
    }

    public Bitmap getBitmap() {
        if (cachedBitmap != null) {
            return cachedBitmap;
        }
        return imageSource.getBitmap();
    }

    public String getXfermodeName() {
        return xfermodeName;
    }

    @Override
    public boolean usesXfermode() {
        // Blending needs both a group and a named mode.
        return group != null
                && !TextUtils.isEmpty(xfermodeName);
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        // On KitKat and below, returning false leaves alpha to the framework instead of this
        // paint.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        // Alpha is clamped to 0..255: 300 becomes 255 and -5 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        paint.setAlpha(alpha);
        return true;
    }

    @Override
    public boolean canTouch(float x, float y) {
        return true;
    }

    @Override
    public void onTouchStart(float x, float y) {
        // Touch only draws while a stroke callback is set and the view is visible.
        if (callback != null && getVisibility() == View.VISIBLE) {
            lastX = x;
            lastY = y;
            path.moveTo(x - offsetX, y - offsetY);
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
        if (callback != null && getVisibility() == View.VISIBLE) {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            // The path grows only when a move exceeds 3 px on some axis: (10,10) to (12,14) has dy
            // 4, so a segment is added. lastX/lastY update on every move, so steps of 3 px or less
            // never add one.
            if (dx > 3.0F || dy > 3.0F) {
                path.lineTo(x - offsetX, y - offsetY);
            }
            lastX = x;
            lastY = y;
            // Invalidating makes draw stroke the updated path.
            invalidate();
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        if (callback != null && getVisibility() == View.VISIBLE) {
            callback.onTouchUp();
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void clearState() {
    }

    public void setCallback(UpdateInfo callback) {
        this.callback = callback;
        // A new Path drops earlier strokes, and the offsets are frozen for this callback's
        // lifetime.
        path = new Path();
        offsetX = OffsetX.getValue();
        offsetY = OffsetY.getValue();
        pageContext.viewList.add(this);
    }

    public final Rect getDestRect() {
        // Returns a copy of destRect moved by the current offsets: (0,0,100,50) with offsets 10
        // and 5 gives (10,5,110,55). The compound assignment truncates fractional offsets to int.
        Rect rect = new Rect(destRect);
        float dx = OffsetX.getValue();
        float dy = OffsetY.getValue();
        rect.left += dx;
        rect.top += dy;
        rect.right += dx;
        rect.bottom += dy;
        return rect;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void applyProperty(String str, float f) {
        if (str == null) {
            return;
        }

        if (str.equals("srcid")) {
            // An index is put before the last dot: srcName "img.png" with value 3.7 gives
            // "img_3.png", which is then loaded.
            int dotPos = srcName.lastIndexOf('.');
            srcPath = srcName.substring(0, dotPos) + "_" + (int) f + srcName.substring(dotPos);
            reloadSource();
        } else {
            // All other property names go to the superclass.
            super.applyProperty(str, f);
        }
    }

    public final void drawContent(Canvas canvas) {
        if (mask != null) {
            // The mask is refreshed before its bitmap is drawn, and it takes priority over every
            // other source here.
            mask.refresh();
            canvas.drawBitmap(mask.getMaskBitmap(), null, destRect, null);
        } else {
            Bitmap bitmap = getBitmap();
            if (usesXfermode()) {
                drawWithXfermode(canvas, bitmap);
                return;
            }
            if (bitmap != null) {
                // 记录最后一次绘制的图片
                canvas.drawBitmap(bitmap, null, destRect, paint);
                lastBitmap = bitmap;
            } else {
                if (lastBitmap != null && !lastBitmap.isRecycled()) {
                    canvas.drawBitmap(lastBitmap, null, destRect, paint);
                }
            }
        }
    }

    public final boolean parseChild(XmlPullParser parser) {
        // The UpdateInfo is parsed, bound to this view and prepared before setCallback installs
        // it; a failed parse installs nothing.
        UpdateInfo updateInfo = new UpdateInfo(pageContext);
        if (updateInfo.parse(parser)) {
            updateInfo.bind(this);
            updateInfo.prepare();
            setCallback(updateInfo);
            return true;
        }
        return false;
    }

    public final boolean parseSrc(XmlPullParser parser) {
        // srcPath is set first because reloadSource reads it.
        this.srcPath = srcName;
        if (reloadSource()) {
            return true;
        }
        return false;

    }

    public final void observeLayout(String value) {
        try {
            // Only the value "1" registers the listener.
            if (!TextUtils.isEmpty(value) && "1".equals(value)) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            PageContext context = MaskedImageView.this.pageContext;
                            // The event and removal happen only when a page event listener exists;
                            // otherwise the listener stays registered and tries again on the next
                            // layout.
                            if (context != null && context.eventListener != null) {
                                Map map = new HashMap();
                                // The event map always has type "onGlobalLayout" and adds the
                                // view's name when there is one.
                                if (!TextUtils.isEmpty(viewName)) {
                                    map.put("name", MaskedImageView.this.viewName);
                                }

                                map.put("type", "onGlobalLayout");
                                MaskedImageView.this.pageContext.eventListener.onEvent(MaskedImageView.this, map);
                                MaskedImageView.this.getViewTreeObserver().removeOnGlobalLayoutListener(MaskedImageView.this.layoutListener);
                                MaskedImageView.this.layoutListener = null;
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                };
                getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean reloadSource() {
        try {
            // loadPriority is passed through to the page's loader.
            imageSource = pageContext.loadSource(srcPath, this, loadPriority);
            // With a zero screen width or height, the view takes the source's own size.
            if (ScreenWidth.getValue() == 0.0F || ScreenHeight.getValue() == 0.0F) {
                resizeTo(imageSource.getWidth(), imageSource.getHeight());
            }
            invalidate();
            return true;
        } catch (Exception ignore) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setTranslationX(float f) {
        // While blending, the view's translation is forced to zero, because drawWithXfermode
        // places the bitmap itself through getDestRect.
        super.setTranslationX(usesXfermode() ? 0F : f);
        // A mask in state 1 needs a redraw when the translation changes.
        if (mask != null && mask.getState() == 1) {
            invalidate();
        }
    }

    @Override
    public void setTranslationY(float f) {
        super.setTranslationY(usesXfermode() ? 0F : f);
        if (mask != null && mask.getState() == 1) {
            invalidate();
        }
    }

    @Override
    public void onDetached() {
        synchronized (this) {
            if (loaderThread != null) {
                // quitSafely stops the looper after messages already due are handled; clearing
                // both fields makes the next loadImage start a new thread.
                loaderThread.quitSafely();
                loaderThread = null;
                loadHandler = null;
            }
        }
    }
}
