/*
 * A TextView that rescales its font just before each draw so the text fits the width recorded at
 * measure time. onMeasure stores the width from the spec less the margin. onDraw sums the
 * rounded-up glyph widths via measureTextWidth and shrinks the size in proportion when the text is
 * wider. It then clamps the size between the min and max bounds and applies it in pixels before
 * the normal draw. Bounds and margin come from dp defaults or from the mMargin, mMaxTextSize and
 * mMinTextSize attributes.
 */
package app.ui.widget;

import app.assets.secure.Logger;

import codec.strings.StringDecoder2;
import codec.strings.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xd.fsnft.vivo.R;


@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * These starting values are replaced by initAttributes during construction, after which all
     * three hold pixel values.
     */
    private float minTextSize = 4.0f;
    private float maxTextSize = 10.0f;
    private float margin = 6.0f;
    /**
     * Width available for text, set by onMeasure; onDraw compares the text width against it.
     */
    private int textAreaWidth;


    public float getMargin() {
        return this.margin;
    }

    public float getMaxTextSize() {
        return this.maxTextSize;
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }



    public void setMargin(float f) {
        this.margin = f;
    }

    public void setMaxTextSize(float f) {
        this.maxTextSize = f;
    }

    public void setMinTextSize(float f) {
        this.minTextSize = f;
    }


    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initAttributes(context, attributeSet);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttributes(context, attributeSet);
    }

    /**
     * Defaults are 8dp, 14dp and 6dp, converted with ViewUtils.dpToPx, which rounds to whole
     * pixels.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        this.minTextSize = ViewUtils.dpToPx(context, 8.0f);
        this.maxTextSize = ViewUtils.dpToPx(context, 14.0f);
        this.margin = ViewUtils.dpToPx(context, 6.0f);
        if (attributeSet != null) {
            int[] iArr = {R.attr.mMargin, R.attr.mMaxTextSize, R.attr.mMinTextSize};
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr);
            // Indices follow the order of iArr: 0 is mMargin, 1 is mMaxTextSize and 2 is
            // mMinTextSize. Reordering the array requires changing these indices too.
            this.minTextSize = obtainStyledAttributes.getDimension(2, this.minTextSize);
            this.maxTextSize = obtainStyledAttributes.getDimension(1, this.maxTextSize);
            this.margin = obtainStyledAttributes.getDimension(0, this.margin);
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Rounds each glyph width up before adding, so widths 3.2 and 4.0 give 8, never less than the
     * true total. Null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String str) {
        int i = 0;
        if (str != null && str.length() > 0) {
            int length = str.length();
            float[] fArr = new float[length];
            paint.getTextWidths(str, fArr);
            int width = 0;
            while (i < length) {
                width += (int) Math.ceil(fArr[i]);
                i++;
            }
            i = width;
        }
        return i;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        String charSequence = getText().toString();
        float textSize = getTextSize();
        float measureTextWidth = measureTextWidth(paint, charSequence);
        // Shrink the text so it fits the available width, within the min/max bounds
        if (measureTextWidth > ((float) this.textAreaWidth)) {
            // The new size keeps the ratio of width to size. Text 300px wide at size 30 with 200px
            // available becomes 200 / (300 / 30) = 20.
            textSize = ((float) this.textAreaWidth) / (measureTextWidth / textSize);
        }
        // Clamping runs after the shrink, so the minimum size takes priority over fitting the
        // width.
        if (textSize < this.minTextSize) {
            textSize = this.minTextSize;
        }
        if (textSize > this.maxTextSize) {
            textSize = this.maxTextSize;
        }

        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 200), StringDecoder.decryptString(new byte[] {}, 49) + textSize);
        Logger.logDebug(StringDecoder2.decryptString(new byte[] {}, 6), StringDecoder2.decryptString(new byte[] {}, 54) + this.maxTextSize);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel-based bounds.
        setTextSize(0, textSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Takes the size from the width spec rather than the measured width, then subtracts the
        // margin.
        this.textAreaWidth = (int) (((float) MeasureSpec.getSize(i)) - this.margin);
    }
}
