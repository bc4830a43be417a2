/*
 * Puts a draggable floating icon over one chosen activity and shows a popup menu beside it, either
 * on a tap or on a timed first appearance, with agreement, privacy, email, more-games, music and
 * notice entries. showFloat waits 5000 ms and checks the current activity, retrying while its
 * class name matches neither stored value. showFloatView then builds the FloatWindowView, wires
 * its touch and click listeners, inflates the popup and runs one hidden popup display so the
 * popup's sizes become known. Menu offsets come from the icon's side and the popup's size and are
 * kept in mFloatXOff/mFloatYOff. Each menu display queues a Timer task that dismisses the popup
 * and hides the icon after five seconds, unless a tap or music toggle cancels it first. FloatMenu
 * keeps its whole state in static fields, so it drives one icon and one popup at a time.
 */
package app.floating;

import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.lifecycle.support.ConfigFetcher;
import app.prefs.facade.SettingsFacade;
import app.remoteconfig.SplashScreen;
import app.analytics.SdkLauncher;
import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdavik.views.TipHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FloatMenu {

    /**
     * Delay in milliseconds that schedule gives mTimer before a queued task dismisses the popup
     * and starts hiding the icon.
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5000;
    /**
     * Delay in milliseconds between building the icon in showFloatView and calling firstShowFloat
     * on it.
     */
    public static final long FIRST_SHOW_TIME = 3000;
    /**
     * Delay in milliseconds passed to hiddenFloatDelayed after the popup is dismissed by the timer
     * or by a second tap.
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000;
    /**
     * Icon edge length in dp; initShowForSize converts it to pixels and uses it for both width and
     * height, so 55 dp at density 3.0 gives 165 px.
     */
    public static int mFlotViewSize = 55;
    // 悬浮窗口的间隔空间
    private static final int mFlotViewSpace = 10;
    private static final String TAG = ByteArrayDecoder.decryptString(new byte[]{}, 181);
    private static View mBtnAgreement;
    private static View mBtnMusic;
    private static View mBtnEmail;
    private static ImageView mMusicImg;
    private static ImageView mAgreeImg;
    /**
     * Count of visible menu entries; it starts at 2 and initPopMenuVisible adds one for each
     * optional button it shows, then adjustMenuViewSize picks icon and text sizes from the total.
     */
    private static int mVisibleCnt = 2;
    private static ImageView mPrivacyImg;
    private static ImageView mEmailImg;
    private static ImageView mMoreGameImg;
    private static ImageView mNotiveImg;
    private static TextView mAgreeTxt;
    private static TextView mPrivacyTxt;
    private static TextView mEmailTxt;
    private static TextView mMoreGameTxt;
    private static TextView mNotiveTxt;
    private static TextView mMusicTxt;
    /**
     * Created in initPopWindow; its content view is mUnionDialogView, whose measured size drives
     * the offsets and getPopMenuWidth/getPopMenuHeight.
     */
    private static PopupWindow mUnionPopWindow;
    /**
     * The icon built inside showFloatView's posted Runnable; the click handler, timer tasks and
     * popup code all read it, so they rely on that Runnable having run first.
     */
    private static FloatWindowView mFloatView;
    private static View mUnionDialogView;
    private static View mBtnPrivacy;
    private static View mBtnMoreGame;
    private static View mBtnNotice;
    // 用来记录当前距离，距离不包括popwindow所占大小!!
    // x偏移量
    private static int mFloatXOff;
    // y偏移量
    private static int mFloatYOff;
    // 当前渠道号，未检测时为0
    private static int mCurrentChannel;
    /**
     * Set once showFloatView finds a content view; later calls return at once, so the icon is
     * built one time.
     */
    private static boolean showed;
    /**
     * Cleared by dismissPopWindow and refreshed from mUnionPopWindow.isShowing() in
     * FloatTouchListener on ACTION_MOVE; the icon click handler branches on it to choose between
     * dismissing and showing the menu.
     */
    private static boolean isShowingPopMenu;
    /**
     * The activity's android.R.id.content view; it anchors the hidden first popup display and its
     * post queue defers icon creation.
     */
    private static View mContentView;
    /**
     * Holds every dismiss task queued by schedule; tasks stay here after they run and are only
     * cancelled and removed together by clearPopWindowDismissQeque.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    /**
     * A single Timer, so all dismiss tasks run in order on its one background thread.
     */
    private static Timer mTimer = new Timer();
    /**
     * Counts showFloat calls; with MAX_INIT_TIMES at 10 the tenth call returns at once, so at most
     * nine delayed checks are ever posted.
     */
    private static int mInitTimes = 0;
    private static final int MAX_INIT_TIMES = 10;

    /**
     * Picks icon and font sizes from mVisibleCnt: five or more entries give 18 dp and 7, four give
     * 22 dp and 10, otherwise 25 dp and 12. For example, the starting count of 2 plus email,
     * more-games and music makes 5, so every icon becomes 18 dp square. It must run after
     * initPopMenuVisible has finished counting and after initView has bound all six image views
     * and six text views, because it uses each of them.
     */
    private static void adjustMenuViewSize() {
        int size = dip2px(SdkLauncher.getInstance().getContextSafe(), 25);
        int fontSiz = 12;
        if (mVisibleCnt >= 5) {
            size = dip2px(SdkLauncher.getInstance().getContextSafe(), 18);
            fontSiz = 7;
        } else if (mVisibleCnt >= 4) {
            size = dip2px(SdkLauncher.getInstance().getContextSafe(), 22);
            fontSiz = 10;
        }

        // 调整音乐
        ViewGroup.LayoutParams param = mMusicImg.getLayoutParams();
        param.width = size;
        param.height = size;
        mMusicImg.setLayoutParams(param);

        // 调整弹出的大小
        param = mAgreeImg.getLayoutParams();
        param.width = size;
        param.height = size;
        mAgreeImg.setLayoutParams(param);

        param = mPrivacyImg.getLayoutParams();
        param.width = size;
        param.height = size;
        mPrivacyImg.setLayoutParams(param);

        param = mEmailImg.getLayoutParams();
        param.width = size;
        param.height = size;
        mEmailImg.setLayoutParams(param);

        param = mMoreGameImg.getLayoutParams();
        param.width = size;
        param.height = size;
        mMoreGameImg.setLayoutParams(param);

        param = mNotiveImg.getLayoutParams();
        param.width = size;
        param.height = size;
        mNotiveImg.setLayoutParams(param);

        // 文字的大小
        mAgreeTxt.setTextSize(fontSiz);
        mPrivacyTxt.setTextSize(fontSiz);
        mEmailTxt.setTextSize(fontSiz);
        mMoreGameTxt.setTextSize(fontSiz);
        mNotiveTxt.setTextSize(fontSiz);
        mMusicTxt.setTextSize(fontSiz);
    }

    /**
     * Returns a cached channel code from 1001 to 1005 by testing five class names in order to see
     * whether each can be loaded; the first loadable one wins. Only positive results are cached,
     * so when none loads it returns -1 and every later call repeats all five lookups.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }
        if (checkClass(StringDecoder2.decryptString(new byte[]{}, 144))) {
            mCurrentChannel = 1001;
            return 1001;
        } else if (checkClass(ByteArrayDecoder.decryptString(new byte[]{}, 255))) {
            mCurrentChannel = 1002;
            return 1002;
        } else if (checkClass(ByteArrayDecoder.decryptString(new byte[]{}, 130))) {
            mCurrentChannel = 1003;
            return 1003;
        } else if (checkClass(ByteArrayDecoder.decryptString(new byte[]{}, 84))) {
            mCurrentChannel = 1004;
            return 1004;
        } else if (checkClass(ByteArrayDecoder.decryptString(new byte[]{}, 41))) {
            mCurrentChannel = 1005;
            return 1005;
        }
        // 错误的渠道!!
        return -1;
    }

    /**
     * Class.forName loads and initializes the named class, so a successful check may run its
     * static initializers; any Throwable, including linkage errors, counts as the class being
     * absent.
     */
    private static boolean checkClass(String clsName) {
        try {
            Class.forName(clsName);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    /**
     * Looks up a stored main activity name under the key from SplashScreen.getLinkUrl and a second
     * name under a fixed key. It reports whether the activity's runtime class name equals either
     * one; a lookup that returns null never matches, because equals(null) is false.
     */
    private static boolean checkGameActivity(final Activity activity) {
        String currentAt = activity.getClass().getName();
        String key = SplashScreen.getInstance().getLinkUrl();
        String mainActivity = SettingsFacade.shared().getValue(key);
        String secondActivity = SettingsFacade.shared().getValue(StringDecoder2.decryptString(new byte[]{}, 48));
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 153), StringDecoder2.decryptString(new byte[]{}, 158) + currentAt + ByteArrayDecoder.decryptString(new byte[]{}, 255) + key + ByteArrayDecoder.decryptString(new byte[]{}, 5) + secondActivity + StringDecoder2.decryptString(new byte[]{}, 202) + mainActivity);
        if (currentAt.equals(mainActivity) || currentAt.equals(secondActivity)) {
            return true;
        }

        return false;
    }

    // 清除底部窗口的掉用的线程
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }

        for (TimerTask task : mPopWindowDismissQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mPopWindowDismissQeque.clear();
    }

    private static int dip2px(Context context, float dpValue) {
        // Density converts dp to px, and adding 0.5 before truncating rounds to the nearest pixel:
        // 25 dp at density 2.75 is 68.75 + 0.5 = 69.25, which gives 69.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //隐藏弹出来的窗口
    public static void dismissPopWindow() {
        // genDismissTask calls this from the Timer thread. The popup work is deferred into a
        // Runnable posted through HandlerUtil, so the isShowing check and the flag reset happen
        // when that Runnable runs, not at call time.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {

                // Dismissing only while showing means repeated calls leave isShowingPopMenu
                // untouched.
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    // 第一次启动的时候，要显示悬浮菜单
    private static void firstShow() {
        // 延迟进行显示, 4000 ms, 这个时间的单位是毫秒！！
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 不是隐藏状态，那么才显示悬浮菜单，否则不显示
                if (!mFloatView.isHidden()) {
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 37), StringDecoder2.decryptString(new byte[]{}, 163) + mFloatXOff + ByteArrayDecoder.decryptString(new byte[]{}, 86) + mFloatYOff);

                    // 初始化显示啦!!
                    popMenu(mFloatXOff, mFloatYOff);
                }

                // schedule runs even when the icon is hidden, so a dismiss task is queued either
                // way and fires five seconds later.
                schedule();
            }
        }, 4000);


    }

    // 没几秒，要动画消失
    private static TimerTask genDismissTask() {
        // Each call builds a fresh task because a TimerTask can be scheduled only once; the task
        // dismisses the popup, then asks the icon to hide after FLOAT_VIEW_HIDDEN_TIME.
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                mFloatView.hiddenFloatDelayed(FLOAT_VIEW_HIDDEN_TIME);
            }
        };

    }

    /**
     * Reads the laid-out height of the popup content, which is 0 until that view has been measured
     * and laid out.
     */
    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    /**
     * Like the height getter, this is 0 until the popup view has been laid out.
     */
    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    /**
     * Prefers SdkLauncher's current activity and falls back to its top activity. The pair is
     * (false, null) when neither exists or the activity is finishing or destroyed, and (true,
     * activity) otherwise; isDestroyed exists only from API 17, hence the SDK_INT guard.
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity currentActivity = SdkLauncher.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 83), StringDecoder2.decryptString(new byte[]{}, 236));
            currentActivity = SdkLauncher.getInstance().getTopActivity();
            if (currentActivity == null) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 115), StringDecoder2.decryptString(new byte[]{}, 216));
                return new Pair<>(false, null);
            }
        }

        if (currentActivity.isFinishing()) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 133), StringDecoder2.decryptString(new byte[]{}, 155));
            return new Pair<>(false, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && currentActivity.isDestroyed()) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 115), StringDecoder2.decryptString(new byte[]{}, 212));
            return new Pair<>(false, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && currentActivity.isDestroyed()) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 168), StringDecoder2.decryptString(new byte[]{}, 185));
            return new Pair<>(false, null);
        }

        return new Pair<>(true, currentActivity);
    }

    //初始化默认的悬浮位置
    private static void initDefaultXy() {
        // 悬浮框在最右边，底部弹框在悬浮框的左边，两者相差比悬浮框的宽度大10（默认）
        if (mFloatView.isRightFloat()) {
            // The x offset is measured from the icon's left edge, so moving left by the popup
            // width plus mFlotViewSpace leaves the popup's right edge 10 px left of the icon; a
            // 300 px wide popup gives -310.
            Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 218), StringDecoder2.decryptString(new byte[]{}, 7));
            // 计算出底部弹框窗口的x应该的大小
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            // 悬浮框在最左边，底部弹框在悬浮框的右边，两者相差比悬浮框的宽度大10（默认）
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 105), ByteArrayDecoder.decryptString(new byte[]{}, 183));
            // On the left side, the popup starts one icon width plus 10 px from the icon's left
            // edge, so a 165 px icon gives 175.
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }

        // y轴的大小只是把位置挪了上去,所以在往上挪高度的差距
        mFloatYOff = -mFloatView.mHeight + -((mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2);

        // In the y offset computed above, showAsDropDown puts the popup under the icon, so
        // subtracting mHeight lifts it to the icon's top, and subtracting half the height
        // difference centers the two. With mHeight and getHeight both 165 and a 225 px popup, the
        // offset is -165 - 30 = -195; the integer division truncates toward zero.
        Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 107), ByteArrayDecoder.decryptString(new byte[]{}, 36) + mFloatXOff + ByteArrayDecoder.decryptString(new byte[]{}, 1) + mFloatYOff + StringDecoder2.decryptString(new byte[]{}, 15) + mFloatView.mWidth + StringDecoder2.decryptString(new byte[]{}, 1) + mFloatView.mHeight + StringDecoder2.decryptString(new byte[]{}, 245) + mUnionDialogView.getWidth() + ByteArrayDecoder.decryptString(new byte[]{}, 91) + mUnionDialogView.getHeight() + ByteArrayDecoder.decryptString(new byte[]{}, 253) + mFloatView.isRightFloat());
    }

    /**
     * Clears pending dismiss tasks first, so every tap restarts the countdown. When
     * isShowingPopMenu is true, it dismisses the popup, hides the icon and returns without
     * scheduling. Otherwise it recomputes only the x offset for the icon's current side, keeps the
     * y offset from initDefaultXy, shows the menu if the icon isn't hidden, and queues a new
     * dismiss task.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 82), ByteArrayDecoder.decryptString(new byte[]{}, 131) + isShowingPopMenu);
                // 这里隐藏了底部弹框!!!
                clearPopWindowDismissQeque();
                if (isShowingPopMenu) {
                    // 取消弹框
                    dismissPopWindow();
                    mFloatView.hiddenFloatDelayed(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                } else {
                    clearPopWindowDismissQeque();
                    // 悬浮框在最右边，底部弹框在悬浮框的左边，两者相差比悬浮框的宽度大mFlotViewSpace（默认10）
                    if (mFloatView.isRightFloat()) {

                        // 计算出底部弹框窗口的x应该的大小
                        mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);

                        Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 65), StringDecoder2.decryptString(new byte[]{}, 244) + mFloatXOff + ByteArrayDecoder.decryptString(new byte[]{}, 209) + mFloatYOff);

                        // popMenu is skipped while the icon is hidden, but the schedule call below
                        // still runs.
                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    } else {
                        // 悬浮框在最左边，底部弹框在悬浮框的右边，两者相差比悬浮框的宽度大mFlotViewSpace（默认10）
                        mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 197), StringDecoder2.decryptString(new byte[]{}, 165) + mFloatXOff + StringDecoder2.decryptString(new byte[]{}, 211) + mFloatYOff);
                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    }

                }

                // 这里底部弹框显示的区域
                schedule();
            }
        });
    }

    // 初始化弹出的菜单，根据后台配置可能要进行隐藏
    private static void initPopMenuVisible() {
        // Each optional button shown adds one to mVisibleCnt: email when the channel is 1001 or
        // 1002 or the config value is non-empty, more-games only for 1001, music when background
        // music is on, and notice when isShowNotice is true. For example, channel 1003 with an
        // empty config value, music on and no notice gives 2 + 1 = 3.
        int channel = checkChannel();
        String vigame = ConfigFetcher.getInstance().getConfigVigameValue(StringDecoder2.decryptString(new byte[]{}, 235));
        // 邮件按钮,根据渠道号和配置进行区分的
        if (channel == 1001 || channel == 1002 || !TextUtils.isEmpty(vigame)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        if (channel == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        // 根据后台进行配置
        if (BackgroundMusic.isBgMusicOn()) {
            mVisibleCnt++;
            mBtnMusic.setVisibility(View.VISIBLE);
        }

        if (isShowNotice()) {
            mVisibleCnt++;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the popup layout by name, binds and sizes its entries through initView, then wraps
     * it in a non-focusable WRAP_CONTENT PopupWindow. It must run after mFloatView exists, because
     * the posted initDefaultXy, the touch interceptor and firstShow all read it.
     */
    private static void initPopWindow() {
        // 获取上下文对象
        Context context = SdkLauncher.getInstance().getContextSafe();

        int layout_id = ResourceIds.getLayoutId(context, StringDecoder2.decryptString(new byte[]{}, 134));

        LayoutInflater inflater = LayoutInflater.from(context);

        // 创建弹出窗口view和控制对象
        mUnionDialogView = inflater.inflate(layout_id, null, false);
        initView(mUnionDialogView);
        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // Making outside touches reportable, together with the non-null background set below, lets
        // the interceptor further down receive ACTION_OUTSIDE.
        mUnionPopWindow.setOutsideTouchable(true);

        // 为popwindow设置透明背景
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 等弹窗生成,取大小的信息
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {

                initDefaultXy();
            }
        });

        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch is consumed. 200 ms later it dismisses the popup and hides the
                // icon after 50 ms, but only if the icon is visible and the popup is still showing
                // by then.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 149), ByteArrayDecoder.decryptString(new byte[]{}, 112));
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 131), StringDecoder2.decryptString(new byte[]{}, 247));
                            if (!mFloatView.isHidden() && mUnionPopWindow.isShowing()) {
                                dismissPopWindow();
                                mFloatView.hiddenFloatDelayed(50);
                            }
                        }
                    }, 200);

                    return true;
                }

                // 没有消化点击事件
                return false;
            }
        });

        // 首次展示浮动窗口
        firstShow();

    }

    /**
     * Sizes the icon as a square from mFlotViewSize. It then shows the popup once, anchored to the
     * content view at half the screen height, with its content INVISIBLE, so nothing is seen while
     * the popup is attached and laid out; 1500 ms later the popup is dismissed. It needs
     * mUnionPopWindow and mContentView, so it must follow initPopWindow.
     */
    private static void initShowForSize() {
        int size = dip2px(SdkLauncher.getInstance().getContextSafe(), mFlotViewSize);
        mFloatView.initFloat(size, size);

        // 首次显示小图标和底部popwin为不可点击
        mFloatView.setClickable(false);
        int y = mFloatView.mScreenHeight / 2;
        mUnionPopWindow.showAsDropDown(mContentView, 0, y);
        mUnionDialogView.setVisibility(View.INVISIBLE);

        // 一个线程来隐藏pop窗口
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Resolves each entry's container, icon and label ids by resource name through ResourceIds and
     * binds them from the inflated view. It then settles visibility and sizes before wiring the
     * click handlers. Every name must resolve to a view in this layout, because the calls that
     * follow use each of them.
     */
    private static void initView(View view) {
        int pop_agree_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 175));
        int pop_settings_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 191));
        int pop_bbs_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 69));
        int privacy = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 131));
        int music_lay_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 15));
        int img_music_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 192));
        int notice_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 12));

        // 协议图标
        int img_agree_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 136));
        // 隐私政策
        int img_privacy_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 222));
        // 联系邮箱
        int img_email_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 237));
        // 更多精彩
        int img_mgame_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 123));
        // 通知公告
        int img_notice_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 251));

        int text_agree_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 69));
        int text_privacy_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 8));
        int text_email_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 64));
        int text_mgame_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 118));
        int text_notice_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 73));
        int text_music_id = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 31));

        mBtnAgreement = view.findViewById(pop_agree_id);
        mBtnEmail = view.findViewById(pop_settings_id);
        mBtnMoreGame = view.findViewById(pop_bbs_id);
        mBtnPrivacy = view.findViewById(privacy);
        mBtnMusic = view.findViewById(music_lay_id);
        mBtnNotice = view.findViewById(notice_id);
        mMusicImg = view.findViewById(img_music_id);

        mAgreeImg = view.findViewById(img_agree_id);
        mPrivacyImg = view.findViewById(img_privacy_id);
        mEmailImg = view.findViewById(img_email_id);
        mMoreGameImg = view.findViewById(img_mgame_id);
        mNotiveImg = view.findViewById(img_notice_id);

        mAgreeTxt = view.findViewById(text_agree_id);
        mPrivacyTxt = view.findViewById(text_privacy_id);
        mEmailTxt = view.findViewById(text_email_id);
        mMoreGameTxt = view.findViewById(text_mgame_id);
        mNotiveTxt = view.findViewById(text_notice_id);
        mMusicTxt = view.findViewById(text_music_id);

        // Visibility must be settled before sizing, because adjustMenuViewSize reads the count
        // that initPopMenuVisible builds up.
        initPopMenuVisible();
        adjustMenuViewSize();

        // 用户协议对话框
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                ConfigFetcher.getInstance().openUserAgreement();
            }
        });

        // 点击声音按钮后，音乐的修改
        mBtnMusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 修改菜单状况
                clearPopWindowDismissQeque();
                schedule();
                BackgroundMusic.switchMusic(new BackgroundMusic.MusicCallback() {
                    @Override
                    public void onMusic(boolean status) {
                        // The callback reports the new music state; true selects one label and
                        // icon pair, false the other.
                        if (status) {
                            mMusicTxt.setText(StringDecoder2.decryptString(new byte[]{}, 145));
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 193)));
                        } else {
                            mMusicTxt.setText(ByteArrayDecoder.decryptString(new byte[]{}, 61));
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 49)));
                        }
                    }
                });


            }
        });

        // 点击邮箱按钮后，弹出的对话框
        mBtnEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                String vigame = ConfigFetcher.getInstance().getConfigVigameValue(StringDecoder2.decryptString(new byte[]{}, 194));
                String teagle = ConfigFetcher.getInstance().getConfigVigameValue(ByteArrayDecoder.decryptString(new byte[]{}, 203));

                // The second config value, when non-empty, replaces the first; if both are empty,
                // a fixed default string is used.
                if (!TextUtils.isEmpty(teagle)) {
                    vigame = teagle;
                }

                if (TextUtils.isEmpty(vigame)) {
                    vigame = ByteArrayDecoder.decryptString(new byte[]{}, 213);
                }

                // The dialog is built on SdkLauncher's current activity at click time, not on the
                // activity the icon was created on.
                TipHelper tipHelper = new TipHelper(SdkLauncher.getInstance().getCurrentActivity());
                tipHelper.showTipDialog(StringDecoder2.decryptString(new byte[]{}, 179), vigame);
            }
        });

        // 点击更多精彩按钮以后，访问的网址访问按钮
        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                ConfigFetcher.getInstance().openMoreGame();
            }
        });

        // 点击隐私政策按钮后
        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopWindow();
                ConfigFetcher.getInstance().openPrivacyPolicy();
            }
        });

        mBtnNotice.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                dismissPopWindow();
                // As with the email dialog, the notice dialog uses the current activity at click
                // time.
                showNoticeDialog(SdkLauncher.getInstance().getCurrentActivity());
            }
        });
    }

    /**
     * True only when the extra read from SplashScreen is non-empty and equals a fixed string,
     * ignoring case.
     */
    public static boolean isShowNotice() {
        String code = SplashScreen.getInstance().getExtraOrEmpty(ByteArrayDecoder.decryptString(new byte[]{}, 32));
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 92));
    }

    // 显示菜单
    private static void popMenu(int xOff, int yOff) {
        // Undoes the INVISIBLE set in initShowForSize, then applies a background drawable looked
        // up by name. The popup itself is shown only when DeviceInfo.isLowerThenAndroid7() returns
        // false.
        mUnionDialogView.setVisibility(View.VISIBLE);
        int pop_bg = ResourceIds.getDrawableId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 224));
        mUnionDialogView.setBackgroundResource(pop_bg);
        if (!DeviceInfo.isLowerThenAndroid7()) {
            // The offsets are relative to the icon as anchor; initDefaultXy shows how they place
            // the popup beside the icon and center it vertically.
            mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
            // 防止第一次boot后，不能正常弹出窗口，故调用下update,很奇怪的用法!
            mUnionPopWindow.update(mFloatView, xOff, yOff, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
            Logger.logTagged((ByteArrayDecoder.decryptString(new byte[]{}, 204)), ByteArrayDecoder.decryptString(new byte[]{}, 32) + xOff + StringDecoder2.decryptString(new byte[]{}, 211) + yOff + StringDecoder2.decryptString(new byte[]{}, 86) + mUnionDialogView.getWidth() + StringDecoder2.decryptString(new byte[]{}, 248) + mUnionDialogView.getHeight());
        }

    }

    /**
     * Every call queues one more task, so two calls with no clearPopWindowDismissQeque between
     * them leave two pending dismissals, each five seconds after its own call.
     */
    private static void schedule() {
        TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Each call counts toward MAX_INIT_TIMES and posts one check 5000 ms later. A non-matching
     * activity calls showFloat again for another 5000 ms wait, but when no usable activity is
     * found the chain stops without retrying. For example, if the target activity is current at
     * the fourth check, the icon is built about 20 s after the first call.
     */
    public static void showFloat() {
        mInitTimes++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }

        // 五秒后启动窗口!
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> result = getRunningActivity();
                if (!result.first) {
                    return;
                }

                final Activity activity = result.second;
                // 不是游戏界面时，稍后重试
                if (!checkGameActivity(activity)) {
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 36), StringDecoder2.decryptString(new byte[]{}, 179));
                    showFloat();
                    return;
                }

                showFloatView(activity);
            }
        }, 5000);
    }

    /**
     * Needs the activity's content view; if it is null the method returns without setting showed,
     * so a later call may try again.
     */
    public static void showFloatView(final Activity activity) {
        if (showed) {
            return;
        }

        View contentHost = activity.findViewById(android.R.id.content);
        mContentView = contentHost;
        if (mContentView == null) {
            return;
        }

        showed = true;
        // 等到窗口有足够的尺寸，就显示悬浮图标!
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 167), StringDecoder2.decryptString(new byte[]{}, 139) + activity.getClass().getName());
                // 1, float window generate
                mFloatView = new FloatWindowView(activity);

                // 2, intial float xy
                mFloatView.loadFloatInitPosition();

                // 4, auxiliary set float click animator
                mFloatView.setOnTouchListener(new FloatTouchListener());

                // The click listener reads mUnionDialogView and mUnionPopWindow only when clicked,
                // so it can be set before initPopWindow creates them.
                initFloatViewOnClick();

                // 5, mclick listener generate
                initPopWindow();

                // 当显示的小图标为使用!
                initShowForSize();

                // 延迟后显示悬浮图标
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from a style and layout looked up by name, and dismisses it
     * when the view under the no-notice id is clicked. After show(), the window width is set to
     * 90% of the screen width, so 1080 px gives 972, and the height wraps its content.
     */
    private static void showNoticeDialog(Activity activity) {

        int style = ResourceIds.getStyleId(SdkLauncher.getInstance().getContextSafe(), ByteArrayDecoder.decryptString(new byte[]{}, 87));
        int no_notice = ResourceIds.getId(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 133));
        int layout = ResourceIds.getLayoutId(activity, ByteArrayDecoder.decryptString(new byte[]{}, 253));
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 105), StringDecoder2.decryptString(new byte[]{}, 99) + style + StringDecoder2.decryptString(new byte[]{}, 101) + layout + StringDecoder2.decryptString(new byte[]{}, 45) + no_notice);
        final Dialog noticeDialog = new Dialog(activity, style);
        View noticeView = LayoutInflater.from(activity).inflate(layout, null);
        TextView mNoteNoRemind = noticeView.findViewById(no_notice);
        mNoteNoRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });

        noticeDialog.setContentView(noticeView);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        // The window attributes are changed only after show() has set up the dialog window.
        noticeDialog.show();
        // set width the screen 90 percent
        Window dialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    // 悬浮图标的触摸监听，用于区分点击与移动
    public static class FloatTouchListener implements View.OnTouchListener {
        // 判断是否移动了的值,大于10,表示在移动？
        public boolean isMoved;
        // 移动事件的计数
        public int touchSlop = 0;
        /**
         * A number of ACTION_MOVE events, not a distance, after which a gesture counts as a drag.
         */
        public final int MIN_TOUCH_SLOP = 10;

        /**
         * Private, so only FloatMenu creates it.
         */
        private FloatTouchListener() {
        }

        /**
         * Returns isMoved, so after ten move events the listener consumes the rest of the gesture,
         * including ACTION_UP. The view's own touch handling never sees that up event, which keeps
         * a drag from firing the icon's click listener. ACTION_DOWN resets both fields for each
         * new gesture.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 重写这个这个点击函数
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMoved = false;
                    touchSlop = 0;
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 114), StringDecoder2.decryptString(new byte[]{}, 40) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchSlop++;
                    if (touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }

                    // The only place isShowingPopMenu is read from the popup's real state, so a
                    // tap with no move events leaves it at its last value.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 137), ByteArrayDecoder.decryptString(new byte[]{}, 19) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 60), ByteArrayDecoder.decryptString(new byte[]{}, 212) + isShowingPopMenu);
                    break;
            }

            return isMoved;
        }
    }
}
