/*
 * Makes one side of a FrameLayout follow the other by a fixed ratio, taken from two styled
 * attributes or from the setters. onMeasure rewrites one measure spec to EXACTLY before the normal
 * FrameLayout measuring runs.
 */
package com.pelvora;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.xd.fsnft.vivo.R;

/**
 * 固定比例的FrameLayout，将宽或者高固定为某一比例
 * 其中 mode 属性用来设置对宽还是高进行定比
 */
public class RatioFrameLayout extends FrameLayout {
    private float ratio = 0;
    /**
     * The default -1 matches neither branch of onMeasure, so a layout built in code measures
     * normally until setMode is called.
     */
    private int mode = -1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        // Attributes are read only in this constructor; calling the three-argument one directly
        // keeps ratio 0 and mode -1.
        this(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.d9v, R.attr.lyb});
        ratio = typedArray.getFloat(0, 0);
        mode = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(int mod) {
        mode = mod;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == 0) {                                                // 设定宽度
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (ratio != 0) {
                // Example: a height of 400 with ratio 1.5 gives an exact width of 600.
                int width = (int) (height * ratio);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            }
        } else if (mode == 1) {                                        // 设定高度
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            if (ratio != 0) {
                // Example: a width of 600 with ratio 1.5 gives an exact height of 400.
                int height = (int) (width / ratio);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置比例
     */
    public void setRatio(float radio) {
        this.ratio = radio;
    }

    public float getRatio() {
        return ratio;
    }
}
