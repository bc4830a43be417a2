/*
 * Finds a spot in the current activity's view hierarchy, reserves a bottom margin there and adds a
 * colored TextView banner beside the spot, then asks ConfigFetcher to open an ad. initAds records
 * the margin and which class-name checks are enabled, then posts injectAd to the main thread.
 * scanContentForAd waits on the content view's queue, then walks the tree depth-first until the
 * first matching view. insertBanner sizes and places the banner. All state lives in static fields
 * shared by every call, so the first successful match ends all later scans in the process.
 */
package app.ads.layout;

import app.codec.strings.cipher.impl.StringDecoder;
import codec.strings.StringDecoder2;
import app.lifecycle.support.ConfigFetcher;
import app.remoteconfig.SplashScreen;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ViewAdInjector {

    /**
     * Bound to the main looper so the injection runs on the UI thread, which is the only thread
     * allowed to touch views, even when initAds is called from elsewhere.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each of these three flags is set by initAds from a classExists probe and decides which
     * branch of traverseViews may match.
     */
    public static boolean checkGroupEnabled = false;
    public static boolean checkFrameEnabled = false;
    public static boolean checkLinearEnabled = false;
    /**
     * Set to true just before the callback fires and reset nowhere in this class, so at most one
     * match is acted on per process.
     */
    public static boolean adInserted = false;
    /**
     * Set only after initAds gets a usable activity, so a null activity leaves initIfNeeded free
     * to try again.
     */
    public static boolean initialized = false;
    /**
     * Kept in dp and converted to pixels only when the banner is inserted, using the density of
     * the activity passed in at that time.
     */
    public static int bottomMarginDp = 0;

    static {
        // Decoded values are discarded.
        StringDecoder2.decryptString(new byte[]{}, 57);
        StringDecoder.decryptString(new byte[]{}, 177);
        StringDecoder.decryptString(new byte[]{}, 10);
        StringDecoder2.decryptString(new byte[]{}, 69);
        StringDecoder.decryptString(new byte[]{}, 247);
    }

    /**
     * Uses the activity that SdkLauncher reports as current, which may be null; initAds then logs
     * and returns without setting initialized.
     */
    public static void initIfNeeded(int marginDp) {
        if (!initialized) {
            Activity current = SdkLauncher.getInstance().getCurrentActivity();
            initAds(current, marginDp);
        }
    }

    public static void initAds(Activity activity, int marginDp) {
        if (activity == null || activity.getResources() == null) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 100),
                    StringDecoder2.decryptString(new byte[]{}, 35));
            return;
        }
        // Set before the probes and the posted injection, so a second initAds call made before the
        // post runs would still schedule a second injection; only the adInserted check in the
        // traversal stops a second banner.
        initialized = true;
        bottomMarginDp = marginDp;
        // Each probe asks whether a class is loadable at run time, and a false result switches off
        // the matching test in traverseViews.
        checkGroupEnabled = classExists(StringDecoder.decryptString(new byte[]{}, 211));
        checkFrameEnabled = classExists(StringDecoder2.decryptString(new byte[]{}, 6));
        checkLinearEnabled = classExists(StringDecoder2.decryptString(new byte[]{}, 89));
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 52), StringDecoder.decryptString(new byte[]{}, 50) + checkGroupEnabled + StringDecoder2.decryptString(new byte[]{}, 136) + checkFrameEnabled + StringDecoder2.decryptString(new byte[]{}, 102) + checkLinearEnabled);
        // The injection is posted rather than run inline, so it always happens on the main thread
        // after the current message finishes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                injectAd(activity);
            }
        });
    }

    public static void injectAd(Activity activity) {
        scanContentForAd(activity);
    }

    /**
     * Returns false only for ClassNotFoundException; any other error from loading or initializing
     * the class propagates to the caller.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 46), StringDecoder.decryptString(new byte[]{}, 80) + e);
            return false;
        }
    }

    public static void scanContentForAd(final Activity activity) {
        final View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 226), StringDecoder.decryptString(new byte[]{}, 121));
            return;
        }
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 35), StringDecoder2.decryptString(new byte[]{}, 220) + contentView.getClass());
        // The walk is queued on the content view itself rather than run at once, so it runs on the
        // UI thread after the messages already queued for that view.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                startTraversal(contentView, new ViewGroupCallback() {
                    @Override
                    public void onGroupFound(ViewGroup parent, boolean isViewGroup) {
                        // A leaf match whose parent is null arrives here as null, and nothing is
                        // inserted.
                        if (parent == null) {
                            return;
                        }
                        String className = parent.getClass().toString();
                        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 86), StringDecoder.decryptString(new byte[]{}, 144) + className);
                        boolean result = insertBannerChecked(parent, activity);
                        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 172), StringDecoder2.decryptString(new byte[]{}, 8) + result);
                        // openAd runs only when the banner was actually added to a ViewGroup
                        // parent.
                        if (result) {
                            ConfigFetcher.getInstance().openAd(StringDecoder.decryptString(new byte[]{}, 219));
                        }
                    }
                });
            }
        });
    }

    public static void startTraversal(View view, ViewGroupCallback callback) {
        traverseViews(view, callback);
    }

    /**
     * Recursive depth-first search. A ViewGroup is tested against one class name, and its children
     * are visited only when it does not match. A non-group view is tested against a class name,
     * and on a match its parent is passed on.
     */
    public static void traverseViews(View view, ViewGroupCallback callback) {
        if (view == null) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 146), StringDecoder2.decryptString(new byte[]{}, 217));
            return;
        }
        // Checked on every call, so once any branch matches, the remaining siblings and ancestors'
        // children return at once.
        if (adInserted) {
            return;
        }
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 20), StringDecoder.decryptString(new byte[]{}, 114) + adInserted);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            String groupClassName = group.getClass().getName();
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 54), StringDecoder.decryptString(new byte[]{}, 143) + groupClassName + StringDecoder.decryptString(new byte[]{}, 25) + childCount);
            // When this matches, the group itself becomes the anchor and its children are never
            // visited.
            if (checkGroupEnabled && StringDecoder2.decryptString(new byte[]{}, 63).equals(groupClassName)) {
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 3), StringDecoder2.decryptString(new byte[]{}, 90));
                adInserted = true;
                callback.onGroupFound(group, true);
            } else {
                for (int i = 0; i < childCount; i++) {
                    traverseViews(group.getChildAt(i), callback);
                }
            }
        } else {
            String className = view.getClass().getName();
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 136), StringDecoder.decryptString(new byte[]{}, 196) + className);
            // The frame check takes precedence. When checkFrameEnabled is true, the linear check
            // is never reached, even if the class name differs. With it false, the linear check
            // runs instead.
            if (checkFrameEnabled) {
                if (StringDecoder2.decryptString(new byte[]{}, 37).equals(className)) {
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 166), StringDecoder2.decryptString(new byte[]{}, 124));
                    adInserted = true;
                    // The leaf's parent is cast to ViewGroup and passed as the anchor, with false
                    // marking it as found through a child.
                    callback.onGroupFound((ViewGroup) view.getParent(), false);
                }
            } else if (checkLinearEnabled && StringDecoder.decryptString(new byte[]{}, 25).equals(className)) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 26), StringDecoder.decryptString(new byte[]{}, 110));
                adInserted = true;
                callback.onGroupFound((ViewGroup) view.getParent(), false);
            }
        }
    }

    public interface ViewGroupCallback {
        void onGroupFound(ViewGroup parent, boolean isViewGroup);
    }

    public static boolean insertBannerChecked(View view, Activity activity) {
        return insertBanner(view, activity);
    }

    /**
     * Returns false when the anchor is null, or when addViewToParent rejects the anchor's parent.
     */
    public static boolean insertBanner(View view, Activity activity) {
        if (view == null) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 39));
            return false;
        }
        // Example: a margin of 50 dp on a density of 2.75 gives 138 px, which becomes both the
        // anchor's bottom margin and the banner's height.
        int pixels = dpToPx(activity, bottomMarginDp);
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 230), StringDecoder.decryptString(new byte[]{}, 230) + pixels);
        // The cast assumes the anchor's layout params support margins. The new bottom margin
        // leaves room below the anchor for the banner added next.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = pixels;
        view.setLayoutParams(params);
        view.invalidate();
        // The banner takes the anchor's current width, which is 0 if the anchor has not been laid
        // out yet.
        TextView banner = createBannerView(activity, view.getWidth(), pixels);
        return addViewToParent(view.getParent(), banner);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 1.5
     * gives 15.5 and becomes 15, and 10 dp at density 1.75 gives 18.0 and becomes 18.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @NonNull
    public static TextView createBannerView(Activity activity, int width, int height) {
        String extra = SplashScreen.getInstance().getExtraOrEmpty(StringDecoder2.decryptString(new byte[]{}, 228));
        // This fixed default ARGB value is kept when the extra is empty or cannot be parsed as a
        // color.
        int color = -1645340;
        if (!TextUtils.isEmpty(extra)) {
            // A prefix is added when the configured value lacks one, so a value stored without it
            // can still go through Color.parseColor, which throws IllegalArgumentException on bad
            // input.
            String hex = extra.startsWith(StringDecoder.decryptString(new byte[]{}, 120)) ? extra : StringDecoder2.decryptString(new byte[]{}, 216) + extra;
            try {
                color = Color.parseColor(hex);
            } catch (Exception e) {
                Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 204), StringDecoder2.decryptString(new byte[]{}, 94) + e);
            }
        }
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(color);
        textView.setWidth(width);
        textView.setHeight(height);
        return textView;
    }

    /**
     * Picks layout params by the parent's type and adds the banner to the parent. It returns false
     * for a null parent, an unrecognized parent type, or a parent that is not a ViewGroup.
     */
    public static boolean addViewToParent(ViewParent viewParent, TextView banner) {
        if (viewParent == null) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 251), StringDecoder2.decryptString(new byte[]{}, 41));
            return false;
        }
        // Decoded value is discarded.
        StringDecoder.decryptString(new byte[]{}, 107);
        String parentClassName = viewParent.getClass().getName();
        ViewGroup.MarginLayoutParams layoutParams = null;
        // An exact class-name match is tested first and gets the same params as a FrameLayout.
        if (StringDecoder2.decryptString(new byte[]{}, 204).equals(parentClassName)) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 82), StringDecoder2.decryptString(new byte[]{}, 240));
            // Here -2 is WRAP_CONTENT, and gravity 81 is Gravity.BOTTOM combined with
            // CENTER_HORIZONTAL, so the banner sits at the bottom center.
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
            ((FrameLayout.LayoutParams) layoutParams).gravity = 81;
        } else if (viewParent instanceof FrameLayout) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 1), StringDecoder.decryptString(new byte[]{}, 200));
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
            ((FrameLayout.LayoutParams) layoutParams).gravity = 81;
        } else if (viewParent instanceof ConstraintLayout) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 204), StringDecoder2.decryptString(new byte[]{}, 123));
            // bottomToBottom of 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the banner's
            // bottom is pinned to the parent's bottom.
            layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            ((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = 0;
        } else if (viewParent instanceof LinearLayout) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 126), StringDecoder2.decryptString(new byte[]{}, 22));
            // Gravity 80 is Gravity.BOTTOM. In a LinearLayout, this gravity positions the child
            // only across the layout's orientation.
            layoutParams = new LinearLayout.LayoutParams(-2, -2);
            ((LinearLayout.LayoutParams) layoutParams).gravity = 80;
        } else {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 95), StringDecoder.decryptString(new byte[]{}, 17));
        }
        // Reached only from the final else branch, which matched no known parent type.
        if (layoutParams == null) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 202), StringDecoder.decryptString(new byte[]{}, 231));
            return false;
        }
        // The params are built before this check, so a ViewParent that is not a ViewGroup still
        // falls through to return false.
        if (viewParent instanceof ViewGroup) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 200), StringDecoder.decryptString(new byte[]{}, 41));
            ((ViewGroup) viewParent).addView(banner, layoutParams);
            return true;
        }
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 237), StringDecoder.decryptString(new byte[]{}, 53));
        return false;
    }
}
