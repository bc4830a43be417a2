/*
 * Implements a draggable floating icon that lives in its own WindowManager window and tucks itself
 * half off the nearest side edge when left alone. initFloat creates the layout params, adds the
 * view to the window, sets the start position from getFloatPosition and leaves it invisible until
 * firstShowFloat shows it. It must run before any touch or show call, because those read
 * mFloatLayoutParams. Touches flow through dispatchTouchEvent: a press restores the icon onto the
 * screen, moves past the slop drag it inside clamped bounds, and a release snaps it to the nearer
 * edge and schedules a delayed hide. Position changes always reach the window through
 * updateViewLayout, which posts the update through HandlerUtil.
 */
package app.floating;

import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.analytics.SdkLauncher;
import app.remoteconfig.SplashScreen;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FloatWindowView extends RelativeLayout {
    private static final int DEFAULT_FLOAT_SIZE = 150;
    private static final int FLOAT_ICON_MARGIN = 15;
    /**
     * Static, so pending hide tasks from every instance share one queue, and a press on any
     * instance cancels them all.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue();
    private static final String TAG = StringDecoder.decode(new byte[]{}, 151);
    private static final String KEY_FLOAT_DIRECTION = StringDecoder.decode(new byte[]{}, 29);
    public WindowManager.LayoutParams mFloatLayoutParams;
    public int mHeight;
    private int mStartX;
    private int mStartY;
    public int mWidth;
    private float xInView;
    public float yInView;
    /**
     * Horizontal start rule read by getFloatPosition: -1 is the left edge, 1 the right edge, other
     * positive values a raw x, and any value at or below zero gives x 0.
     */
    private int mFloatDirectionX = -1;
    /**
     * Vertical start rule: 1 is 10% of the screen height, -1 is 90% (80% in landscape), 0 is 50%,
     * other positive values a raw y, and other negatives give 10%.
     */
    private int mFloatDirectionY = 1;
    /**
     * Set true by the first move beyond the slop and cleared only on release, so one large move
     * keeps the whole gesture in drag mode.
     */
    private boolean isDrag = false;
    /**
     * Pixel slop: a move of at most 5 on both axes from the press point still counts as a tap.
     */
    private int mTouchSlop = 5;
    /**
     * Raw x of the last touch, or -1 before any touch; isRightFloat prefers it over the window x.
     */
    private float xInScreen = -1.0f;
    /**
     * True only while the snap animation is running or after it ends, so the auto-hide scheduled
     * on release acts only after a drag.
     */
    private boolean isWelt = true;
    private int mWeltMoveDistance = 0;
    /**
     * True while the icon is tucked half off the edge; popFloat uses it to pull the icon fully
     * back.
     */
    private boolean mHidden = false;
    private boolean isMove = false;
    /**
     * Each instance owns one timer thread, which runs the delayed hide tasks.
     */
    private Timer mTimer = new Timer();

    private int mStatusBarHeight;
    public int mScreenWidth;
    public int mScreenHeight;
    public WindowManager mWindowManager;
    private ImageView mFloatIcon;

    public FloatWindowView(Context context) {
        this(context, null);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStatusBarHeight = getStatusBarHeight();
        // Falls back to 100 pixels when the status bar dimension is missing, so edge offsets below
        // never use zero.
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }

        Pair<Integer, Integer> screenSize = DeviceInfo.getPhysicalScreenSize(context);
        mScreenWidth = screenSize.first;
        mScreenHeight = screenSize.second;
        Activity activity = SdkLauncher.getInstance().getCurrentActivity();
        // With a fullscreen activity in landscape, the status bar height is added to the usable
        // width.
        if (isHiddenStatusBar(activity) && isLandscape()) {
            mScreenWidth += mStatusBarHeight;
        }
        Logger.logTagged(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decryptString(new byte[]{}, 251)
                + mScreenWidth + StringDecoder.decode(new byte[]{}, 233) + mScreenHeight
                + StringDecoder.decode(new byte[]{}, 192) + mStatusBarHeight);
        mWindowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 97));
        setClickable(true);
        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(SdkLauncher.getInstance().getContextSafe(), StringDecoder.decode(new byte[]{}, 193)));
        // Wrap-content size with a 15-pixel margin on every side, so the window is the icon plus
        // 30 pixels in each dimension.
        LayoutParams iconParams = new LayoutParams(-2, -2);
        iconParams.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, iconParams);
    }


    /**
     * Cancels each queued task and then empties the queue; tasks that have already started are not
     * stopped by cancel.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mHiddenTaskQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    /**
     * Runs on the timer thread after release and hides only if the icon snapped to an edge and is
     * not already hidden; the hide itself is posted through HandlerUtil instead of touching the
     * view from the timer thread.
     */
    private TimerTask genHiddenIfWeltTask() {
        return new TimerTask() {
            public void run() {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 236), StringDecoder2.decryptString(new byte[]{}, 12));
                Logger.logTagged(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 41)
                        + isWelt
                        + StringDecoder2.decryptString(new byte[]{}, 237)
                        + isRightFloat()
                        + StringDecoder2.decryptString(new byte[]{}, 26)
                        + mHidden);
                if (isWelt && !mHidden) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                        }
                    });
                }
            }
        };
    }

    /**
     * Hides without checking isWelt, for callers of hiddenFloatDelayed.
     */
    private TimerTask genHiddenTask() {
        return new TimerTask() {
            public void run() {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 217), StringDecoder2.decryptString(new byte[]{}, 108));
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    /**
     * Looks the status bar height up as a system dimension; returns 0 when the identifier is not
     * found.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decryptString(new byte[]{}, 155), StringDecoder2.decryptString(new byte[]{}, 190));
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private void hiddenFloat() {
        Logger.logTagged(StringDecoder.decode(new byte[]{}, 190),
                StringDecoder2.decryptString(new byte[]{}, 200) + isMove + StringDecoder.decode(new byte[]{}, 19) + mHidden);
        // Skips the hide during a drag or when already hidden, so a timer firing mid-gesture does
        // not move the icon.
        if (isMove || mHidden) {
            return;
        }
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 173),
                StringDecoder2.decryptString(new byte[]{}, 143) + mWidth + StringDecoder.decode(new byte[]{}, 252) + (mWidth / 2));
        // Closes the popup menu first, since the menu would otherwise stay where the icon was.
        FloatMenu.dismissPopWindow();

        mFloatIcon.setAlpha(0.8f);
        mHidden = true;
        // Tilts the icon 45 degrees toward its edge around its center and moves half of it off
        // screen.
        if (isRightFloat()) {
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
            mFloatIcon.setRotation(-45.0f);
            if (isLandscape()) {
                // Example: screen width 1080, view width 150, portrait gives x = 1080 - 75 = 1005;
                // landscape also subtracts the status bar height.
                mFloatLayoutParams.x = (mScreenWidth - (mWidth / 2)) - mStatusBarHeight;
            } else {
                mFloatLayoutParams.x = mScreenWidth - (mWidth / 2);
            }
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 60),
                    StringDecoder.decode(new byte[]{}, 51) + mFloatLayoutParams.x
                            + StringDecoder2.decryptString(new byte[]{}, 119) + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);
            return;
        }
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(45.0f);
        // On the left side x becomes minus half the width, for example -75 for a 150-pixel view,
        // leaving half visible.
        mFloatLayoutParams.x = -(mWidth / 2);
        Logger.logTagged(StringDecoder.decode(new byte[]{}, 36),
                StringDecoder2.decryptString(new byte[]{}, 79) + mFloatLayoutParams.x
                        + StringDecoder.decode(new byte[]{}, 90) + mFloatLayoutParams.y);
        updateViewLayout(mFloatLayoutParams);
    }

    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Fullscreen when the SYSTEM_UI_FLAG_FULLSCREEN bit is set on the decor view; a null
        // activity counts as not fullscreen.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Computes the dragged position into mFloatLayoutParams only; the caller pushes it to the
     * window.
     */
    private void layoutUpDate(MotionEvent event) {
        if (!isDrag) {
            return;
        }
        // Subtracting the press point inside the view keeps the same spot of the icon under the
        // finger.
        int finalY = (int) (event.getRawY() - yInView);
        int finalX = (int) (event.getRawX() - xInView);
        // Lower bound of y leaves a third of the popup menu height below the icon; horizontally
        // the view stays fully on screen.
        int screenHeight = mScreenHeight - mHeight - (FloatMenu.getPopMenuHeight() / 3);
        int screenWidth = mScreenWidth - mWidth;
        int minH;
        if (isLandscape()) {
            minH = mStatusBarHeight;
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 172),
                    StringDecoder.decode(new byte[]{}, 158)
                            + finalY + StringDecoder2.decryptString(new byte[]{}, 61)
                            + finalX + StringDecoder2.decryptString(new byte[]{}, 54)
                            + minH + StringDecoder2.decryptString(new byte[]{}, 93)
                            + screenHeight);
        } else {
            // In portrait the top bound is the status bar plus a quarter of the menu height; in
            // landscape only the status bar.
            minH = (FloatMenu.getPopMenuHeight() / 4) + mStatusBarHeight;
            Logger.logTagged(StringDecoder.decode(new byte[]{}, 225),
                    StringDecoder.decode(new byte[]{}, 104)
                            + finalY + StringDecoder2.decryptString(new byte[]{}, 41)
                            + finalX + StringDecoder2.decryptString(new byte[]{}, 99)
                            + minH + StringDecoder2.decryptString(new byte[]{}, 30)
                            + screenHeight);
        }
        // Example: minH 120, screenHeight 1600, a raw y of 50 clamps to 120 and 1700 clamps to
        // 1600; x is clamped to 0 through mScreenWidth - mWidth the same way.
        if (finalY <= minH) {
            finalY = minH;
        } else if (finalY >= screenHeight) {
            finalY = screenHeight;
        }
        if (finalX < 0) {
            finalX = 0;
        } else if (finalX > screenWidth) {
            finalX = screenWidth;
        }
        mFloatLayoutParams.x = finalX;
        mFloatLayoutParams.y = finalY;
    }

    /**
     * Brings the icon fully inside the edge it belongs to, clearing mHidden if it was tucked; a
     * left-side x already at or below 0 is left as is.
     */
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }
            if (isLandscape()) {
                // In landscape the right edge position is moved in by the status bar height.
                mFloatLayoutParams.x -= mStatusBarHeight;
            }
        } else if (mHidden) {
            mHidden = false;
            mFloatLayoutParams.x = 0;
        } else if (mFloatLayoutParams.x > 0) {
            mFloatLayoutParams.x = 0;
        }
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 237) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Undoes the hidden look (alpha 1, no rotation) and then pops the icon back onto the screen.
     */
    private void restFloatStatus() {
        mFloatIcon.setAlpha(1.0f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(0.0f);
        Logger.logTagged(StringDecoder.decode(new byte[]{}, 221),
                StringDecoder2.decryptString(new byte[]{}, 220) + mHidden
                        + StringDecoder.decode(new byte[]{}, 139) + isRightFloat());
        popFloat();
    }

    /**
     * Snaps to the nearer side over 200 ms; the choice uses the window x, the view's left edge,
     * against half the screen width.
     */
    private void startAnim() {
        ValueAnimator anim;
        // Example: width 1080, x 500 snaps to 0; x 600 snaps to 930 in portrait for a 150-pixel
        // view.
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            Logger.logTagged(StringDecoder.decode(new byte[]{}, 106),
                    StringDecoder2.decryptString(new byte[]{}, 7) + mWeltMoveDistance);
            anim = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {
                mWeltMoveDistance = (mScreenWidth - mWidth) - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 67),
                    StringDecoder2.decryptString(new byte[]{}, 135) + mWeltMoveDistance);
            anim = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }
        anim.setDuration(200);
        // Each frame marks the icon as at the edge and writes the animated x into the window.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                isWelt = true;
                mFloatLayoutParams.x = (Integer) animation.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        anim.start();
    }

    /**
     * The Runnable reads lParams when it runs, so changes made to the same params object before
     * then are also applied.
     */
    private void updateViewLayout(final WindowManager.LayoutParams lParams) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                mWindowManager.updateViewLayout(FloatWindowView.this, lParams);
            }
        });
    }

    /**
     * Handles position and hide state, then returns the parent's result so the icon still receives
     * its taps.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                yInView = event.getY();
                xInView = event.getX();
                xInScreen = event.getRawX();
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 35),
                        StringDecoder2.decryptString(new byte[]{}, 217) + event.getRawX()
                                + StringDecoder2.decryptString(new byte[]{}, 179) + event.getRawY()
                                + StringDecoder.decode(new byte[]{}, 30) + event.getX()
                                + StringDecoder2.decryptString(new byte[]{}, 248) + event.getY());
                // A press cancels pending hides and restores the icon before any drag starts.
                clearHiddenQeque();
                restFloatStatus();
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = event.getRawX();
                // Only a real drag snaps to an edge; a plain tap leaves the icon where it is.
                if (isDrag) {
                    startAnim();
                    isDrag = false;
                }
                Logger.logTagged(StringDecoder.decode(new byte[]{}, 37),
                        StringDecoder2.decryptString(new byte[]{}, 210) + event.getRawX()
                                + StringDecoder.decode(new byte[]{}, 193) + event.getRawY()
                                + StringDecoder.decode(new byte[]{}, 91) + event.getX()
                                + StringDecoder.decode(new byte[]{}, 48) + event.getY());
                // Queued so a later press can cancel it; it fires after 5000 ms.
                TimerTask hiddenTask = genHiddenIfWeltTask();
                mHiddenTaskQeque.add(hiddenTask);
                mTimer.schedule(hiddenTask, 5000);
                break;
            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                // Distance is measured from the press point, not from the previous move event.
                int dX = ((int) event.getRawX()) - mStartX;
                int dY = ((int) event.getRawY()) - mStartY;

                // The local shadows the field; it only sets the field to true and never clears it.
                boolean isDrag = !(Math.abs(dX) <= mTouchSlop && Math.abs(dY) <= mTouchSlop);
                if (isDrag) {
                    this.isDrag = true;
                    isMove = true;
                    FloatMenu.dismissPopWindow();
                }
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 48),
                        StringDecoder2.decryptString(new byte[]{}, 230) + this.isDrag
                                + StringDecoder2.decryptString(new byte[]{}, 179) + event.getRawX()
                                + StringDecoder.decode(new byte[]{}, 53) + event.getRawY()
                                + StringDecoder2.decryptString(new byte[]{}, 41) + event.getX()
                                + StringDecoder.decode(new byte[]{}, 97) + event.getY());
                // Updates the window on every move event, even when below the slop and the params
                // are unchanged.
                layoutUpDate(event);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = event.getRawX();
                // Dragging an icon out of its tucked state counts as un-hiding it.
                mHidden = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the view, switches the icon image and moves it back to the start position from the
     * current direction settings.
     */
    public void firstShowFloat() {
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(SdkLauncher.getInstance().getContextSafe(), StringDecoder.decode(new byte[]{}, 34)));
        // 每次重新显示悬浮icon时，获取默认悬浮坐标并更新。
        Pair<Integer, Integer> floatPos = getFloatPosition();
        mFloatLayoutParams.x = floatPos.first;
        mFloatLayoutParams.y = floatPos.second;
        updateViewLayout(mFloatLayoutParams);
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    /**
     * Turns the direction settings into window coordinates, using mWidth from the last layout.
     */
    public Pair<Integer, Integer> getFloatPosition() {
        int floatX;
        // Starting from the raw direction value lets a positive y other than 1 pass through
        // unchanged, since no branch below matches it.
        int floatY = mFloatDirectionY;
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 133) + mFloatDirectionX
                + StringDecoder.decode(new byte[]{}, 25) + mFloatDirectionY);
        // Example: screen 1080 wide, mWidth 150 and direction 1 give x 930; before the first
        // layout mWidth is 0 and x is 1080.
        if (mFloatDirectionX == -1) {
            floatX = 0;
        } else if (mFloatDirectionX == 1) {
            floatX = mScreenWidth - mWidth;
        } else if (mFloatDirectionX <= 0) {
            floatX = 0;
        } else {
            floatX = mFloatDirectionX;
        }

        // Example: height 1920 and direction 1 give y 192 in portrait, plus the status bar height
        // in landscape.
        if (mFloatDirectionY == 1) {
            floatY = (int) (((double) mScreenHeight) * 0.1d);
            if (isLandscape()) {
                floatY += mStatusBarHeight;
            }
        } else if (mFloatDirectionY == -1) {
            floatY = (int) (((double) mScreenHeight) * 0.9d);
            if (isLandscape()) {
                floatY = (int) (((double) mScreenHeight) * 0.8d);
            }
        } else if (mFloatDirectionY == 0) {
            floatY = (int) (((double) mScreenHeight) * 0.5d);
        } else if (mFloatDirectionY <= 0) {
            floatY = (int) (((double) mScreenHeight) * 0.1d);
        }
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 42)
                + floatX + StringDecoder.decode(new byte[]{}, 241) + floatY);
        return new Pair(floatX, floatY);
    }

    /**
     * Schedules an unconditional hide after delayTime milliseconds; a later press cancels it
     * through the shared queue.
     */
    public void hiddenFloatDelayed(long delayTime) {
        TimerTask hiddenTask = genHiddenTask();
        mHiddenTaskQeque.add(hiddenTask);
        mTimer.schedule(hiddenTask, delayTime);
    }

    /**
     * Must be called once before the view is shown or touched; the params are anchored to the top
     * start corner so x and y are offsets from the top-left corner.
     */
    public void initFloat(int layoutWidth, int layoutHeight) {
        mFloatLayoutParams = new WindowManager.LayoutParams(layoutWidth, layoutHeight, 1000, 552, 1);
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // 初始默认悬浮坐标
        Pair<Integer, Integer> floatPos = getFloatPosition();
        // Placed before addView so the window appears at the start position, then made invisible
        // once the view has been attached.
        mFloatLayoutParams.x = floatPos.first;
        mFloatLayoutParams.y = floatPos.second;
        mWindowManager.addView(this, mFloatLayoutParams);
        post(new Runnable() {
            @Override
            public void run() {
                Logger.logTagged(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 253));
                // 最开始处于不可见状态
                setVisibility(View.INVISIBLE);
            }
        });
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Example: with width 1080, a last touch at x 700 is right side; before any touch, the window
     * x is compared to 540 instead.
     */
    public boolean isRightFloat() {
        if (xInScreen != -1.0f) {
            if (xInScreen > ((float) (mScreenWidth / 2))) {
                return true;
            }
            return false;
        } else if (mFloatLayoutParams.x > mScreenWidth / 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads an "x and y" pair from the remote extras into the direction fields; it must run before
     * initFloat or firstShowFloat to change their positions.
     */
    public void loadFloatInitPosition() {
        String float_direction_key = SplashScreen.getInstance().getExtraOrEmpty(StringDecoder.decode(new byte[]{}, 138));
        if (TextUtils.isEmpty(float_direction_key)) {
            return;
        }
        if (!float_direction_key.contains(StringDecoder2.decryptString(new byte[]{}, 72))) {
            return;
        }
        String[] pDirectionArry = float_direction_key.split(StringDecoder.decode(new byte[]{}, 13));
        // Parsing errors, including a split with fewer than two parts, are swallowed by the catch
        // and leave the current directions unchanged.
        if (pDirectionArry != null && pDirectionArry.length <= 2) {
            try {
                Integer x = Integer.valueOf(pDirectionArry[0]);
                Integer y = Integer.valueOf(pDirectionArry[1]);
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 48), StringDecoder2.decryptString(new byte[]{}, 28)
                        + x
                        + StringDecoder2.decryptString(new byte[]{}, 193)
                        + y);
                mFloatDirectionX = x;
                mFloatDirectionY = y;
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Records the measured size used by all the edge and clamp calculations.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mWidth = getWidth();
        mHeight = getHeight();
    }
}
