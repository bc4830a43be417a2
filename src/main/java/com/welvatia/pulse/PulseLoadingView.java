/*
 * A loading view that builds seven child views in code: two pill-shaped pulse views, a centre
 * pill, a label and three ring images. It waits until the first measure pass with exact width and
 * height, sizes the children from those dimensions, and starts looping animator sets. The sets are
 * held in one shared list, which is cancelled and cleared when the view detaches. The sized flag
 * makes layout and start run once per attachment. Callers set the pill colours through the two
 * colour setters.
 */
package com.welvatia.pulse;

import lib.text.common.core.strings.StringCipher;
import lib.text.common.core.strings.StringDecoder;
import app.ui.widget.ViewUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RoundImageView;
import com.xd.fsnft.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class PulseLoadingView extends RelativeLayout {

    private RoundImageView pulseCircle1, pulseCircle2, centerCircle;
    private TextView label;
    /**
     * Holds every running set so that detaching can cancel all of them; it is filled only inside
     * layoutAndStart.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    private ImageView ringImage1, ringImage2, ringImage3;

    public TextView getLabel() {
        return label;
    }

    /**
     * Set only from EXACTLY measure specs; they stay zero for wrap_content, and then no layout or
     * animation ever starts.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Guards layoutAndStart so a later measure pass does not add a second copy of every animator;
     * detaching resets it.
     */
    private boolean sized = false;

    public PulseLoadingView(Context context) {
        this(context, null);
    }

    public PulseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulseLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

    }

    /**
     * The growth added to each side is two thirds of the height left around the pill, and it is
     * turned into a ratio per axis. For example, a height of 60, a width of 200 and a pill height
     * of 40 give animHeight = 13, scaleX = 213/200 = 1.065 and scaleY = 53/40 = 1.325. The middle
     * keyframe reaches two thirds of the growth, and alpha goes 1 → 0.7 → 0 over 2000 ms.
     */
    private AnimatorSet createPulseAnimator(RoundImageView target, long delay, int pulseMinWidth, int pulseMinHeight) {
        AnimatorSet animatorSet = new AnimatorSet();
        int animHeight = (measuredHeight - pulseMinHeight) * 2 / 3;  // 脉冲最大高度
        float scaleX = (pulseMinWidth + animHeight) * 1f / pulseMinWidth;
        float scaleY = (pulseMinHeight + animHeight) * 1f / pulseMinHeight;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 121), 1f, 1f + 2f * (scaleX - 1f) / 3, scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, StringCipher.decode(new byte[]{}, 36), 1f, 1f + 2f * (scaleY - 1f) / 3, scaleY);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, StringCipher.decode(new byte[]{}, 177), 1.0f, 0.7f, 0.0f);
        scaleXAnimator.setRepeatCount(Animation.INFINITE);
        scaleYAnimator.setRepeatCount(Animation.INFINITE);
        alphaAnimator.setRepeatCount(Animation.INFINITE);
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(delay);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        return animatorSet;
    }

    /**
     * Rings are squares one fifth of the pill height, right-aligned and vertically centred. Each
     * starts startX in from the right edge. With width 500, pill 200×40 and an offset of 30 px:
     * ring size 8, startX = (500−100)/2 − 10 = 190, maxTransX = 300, travel = 190 − 150 − 30 = 10.
     */
    private void setupRing(ImageView img, long delay, int pulseMinWidth, int pulseMinHeight) {
        int endX = measuredWidth;
        int ringHeight = pulseMinHeight / 5;
        int startX = (endX - pulseMinWidth / 2) / 2 - pulseMinHeight / 4;
        int maxTransX = endX - pulseMinWidth;
        int offset = ViewUtils.dpToPx(getContext(), 10.0F);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ringHeight, ringHeight);
        imgParams.rightMargin = startX;
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        img.setLayoutParams(imgParams);

        AnimatorSet as = createRingAnimator(img, delay, startX - maxTransX / 2 - offset);
        animators.add(as);

    }

    /**
     * The result is 40 translation keyframes paired with 40 alpha keyframes. With t =
     * maxTransX/30, frame i of the first 35 frames is i·29t/35. The last five frames step by t/5
     * from maxTransX − t up to maxTransX. For maxTransX = 300: t = 10, frame 34 ≈ 281.7, then 292,
     * 294, 296, 298 and 300.
     */
    private AnimatorSet createRingAnimator(View img, long delay, int maxTransX) {
        AnimatorSet animatorSet = new AnimatorSet();

        float[] translations = new float[40]; // 前35帧匀速位移，后5帧放慢到达终点
        float each = maxTransX;
        int j = 0;
        float t = each / 30;
        float t0 = 29 * t / 35;
        for (int i = 0; i < 35; i++) {
            translations[j] = i * t0;
            j++;
        }
        int m = 1;
        float t1 = t / 5;
        for (int i = 35; i < 40; i++) {
            translations[j] = each - t + (m) * t1;
            m++;
            j++;
        }
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(img, StringDecoder.decode(new byte[]{}, 208), translations);
        // This array has exactly 40 values, so each alpha keyframe lines up with a translation
        // keyframe. Changing one array's length without the other shifts where the fade happens.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(img, StringDecoder.decode(new byte[]{}, 71), 0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,  // 先淡入并保持不透明
                1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F, 0.6666667F, 0.625F,   // 之后线性淡出
                0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F, 0.2916667F, 0.25F,
                0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F);

        translationAnim.setRepeatCount(Animation.INFINITE);
        alphaAnimator.setRepeatCount(Animation.INFINITE);
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(delay);
        animatorSet.play(translationAnim).with(alphaAnimator);
        return animatorSet;
    }

    /**
     * Each pulse lasts 2000 ms, so the 1000 ms delay keeps the two pulses half a cycle apart. The
     * rings are staggered by 400 ms.
     */
    private void layoutAndStart(int length, int width) {
        layoutCircle(centerCircle, length, width);
        layoutCircle(pulseCircle1, length, width);
        AnimatorSet animator1 = createPulseAnimator(pulseCircle1, 0, length, width);
        animators.add(animator1);

        layoutCircle(pulseCircle2, length, width);
        AnimatorSet animator2 = createPulseAnimator(pulseCircle2, 1000, length, width);
        animators.add(animator2);

        // The label gets the same size and centring as the pills, so its text sits inside the
        // centre pill.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) label.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = length;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(layoutParams);

        ringImage1.setImageResource(R.drawable.x57);
        ringImage2.setImageResource(R.drawable.x57);
        ringImage3.setImageResource(R.drawable.x57);
        setupRing(ringImage1, 0, length, width);
        setupRing(ringImage2, 400, length, width);
        setupRing(ringImage3, 800, length, width);
        // All sets are started only after every one has been added, so the start delays count from
        // the same moment.
        for (AnimatorSet a : animators) {
            a.start();
        }
    }

    private void initViews() {
        pulseCircle1 = new RoundImageView(getContext());
        pulseCircle2 = new RoundImageView(getContext());
        centerCircle = new RoundImageView(getContext());
        label = new TextView(getContext());
        ringImage1 = new ImageView(getContext());
        ringImage2 = new ImageView(getContext());
        ringImage3 = new ImageView(getContext());
        addView(pulseCircle1);
        addView(pulseCircle2);
        addView(centerCircle);
        addView(label);
        addView(ringImage1);
        addView(ringImage2);
        addView(ringImage3);

        label.setBackgroundColor(Color.TRANSPARENT);

        label.setId(R.id.evi);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(ViewUtils.dpToPx(getContext(), 9.0F));

    }

    /**
     * The cast holds because addView without params gives RelativeLayout.LayoutParams. Half the
     * height is passed as the corner radius.
     */
    private void layoutCircle(RoundImageView v, int width, int height) {
        int animHeight = height;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = animHeight;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        v.setLayoutParams(layoutParams);
        v.setCornerRadius(animHeight / 2);
    }

    public void setCenterColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        centerCircle.setImageDrawable(colorDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet a : animators) {
                a.cancel();
            }
            animators.clear();
            // Clearing the flag means a later attach and measure repeats layoutAndStart with fresh
            // animators.
            sized = false;
        } catch (Exception e) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        // For example, 500×60 gives maxWidth 400, pill height 40 and length min(200, 400) = 200. A
        // narrow width such as 150 instead caps the length at 120.
        if (!sized && measuredWidth > 0 && measuredHeight > 0) {
            sized = true;
            int maxWidth = measuredWidth * 4 / 5;
            int width = measuredHeight * 2 / 3;
            int length = width * 5;
            int length0 = Math.min(length, maxWidth);
            layoutAndStart(length0, width);
        }
    }

    /**
     * Both pulse views share one ColorDrawable instance.
     */
    public void setPulseColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        pulseCircle1.setImageDrawable(colorDrawable);
        pulseCircle2.setImageDrawable(colorDrawable);
    }


}
