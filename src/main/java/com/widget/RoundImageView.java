/*
 * Image view that paints its drawable as a bitmap filling a rounded rectangle the size of the
 * view. Each draw turns the drawable into a bitmap and wraps it in a clamping shader. The shader
 * is scaled so the image covers the whole view, then it fills the rounded rectangle. The corner
 * radius comes from a styled attribute or from setCornerRadius.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xd.fsnft.vivo.R;

public class RoundImageView extends AppCompatImageView {
    private BitmapShader shader;
    /**
     * The initial 10 is replaced in the constructor by the attribute value, which is 0 when the
     * attribute is unset.
     */
    private int cornerRadius = 10;
    private Matrix shaderMatrix = new Matrix();
    private Paint paint = new Paint();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Layer type 1 is the software layer. It is set only on versions before API 18.
            setLayerType(1, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.emt});
        // Index 0 refers to the only attribute in the requested array.
        cornerRadius = typedArray.getDimensionPixelOffset(0, 0);
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, falling back to the view's size for a non-positive
     * intrinsic dimension. If that size is still zero, Bitmap.createBitmap throws.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scale;
        if ((getDrawable() != null ? 1 : 0) != 0) {
            if (cornerRadius < 0) {
                cornerRadius = 0;
            }
            Bitmap bitmap = drawableToBitmap(getDrawable());
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            shader = new BitmapShader(bitmap, tileMode, tileMode);
            if (bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight()) {
                scale = 1.0f;
            } else {
                // The larger ratio makes the image cover both dimensions. A 100x50 bitmap in a
                // 200x200 view scales by max(2, 4) = 4 to 400x200. Because the matrix only scales,
                // the overflow past the right edge is cut off rather than centered.
                scale = Math.max((getWidth() * 1.0f) / bitmap.getWidth(), (getHeight() * 1.0f) / bitmap.getHeight());
            }
            shaderMatrix.setScale(scale, scale);
            shader.setLocalMatrix(shaderMatrix);
            paint.setShader(shader);
            RectF rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
            int i = cornerRadius;

            canvas.drawRoundRect(rect, i, i, paint);
        }
    }

    /**
     * Does not invalidate the view, so the new radius appears on the next draw. Negative values
     * are clamped to zero there.
     */
    public void setCornerRadius(int i) {
        this.cornerRadius = i;
    }
}
