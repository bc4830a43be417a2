/*
 * Builds and sizes a popup native ad view. initViews picks one of two layouts: a plain white frame
 * for one ad type, or an inflated layout with a content area, a media container and five close
 * buttons. It then wires the listeners, and bindMediaView and loadLogo place content into the
 * media container. isAdLoaded reads size, margin and position settings from adParam and picks a
 * weighted screen position through pickWeightedPosition. It then sets the view's layout
 * parameters; for some ad kinds it also re-centres the popup each time its measured size changes.
 * Close buttons call destroy, and setCloseSize resizes the fifth close button.
 */
package ad.banner.popup;

import sdk.codec.strings.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;
import app.config.AdViewUtil;
import ad.manager.core.AdManager;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import ad.view.listener.NativeAdView;
import app.registry.ServiceRegistry;
import callback.AdWebHelper;
import app.assets.secure.IntPair;
import app.assets.secure.Logger;
import app.ui.widget.ViewUtils;
import app.ui.toast.ViewRemover;
import app.analytics.SdkLauncher;
import app.remoteconfig.SplashScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.pelvora.RatioFrameLayout;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.xd.fsnft.vivo.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 弹窗广告View
 */
public class PopupAdView extends NativeAdView {


    /**
     * Container that holds the media view and logo; created fresh in one initViews branch and
     * looked up from the inflated layout in the other.
     */
    public RatioFrameLayout adView;

    /**
     * Top child added to this view by initViews; the white frame or the inflated popup layout.
     */
    public ViewGroup rootView;
    /**
     * Close buttons from the inflated layout; all stay null when initViews takes the white-frame
     * branch, which is why setClickListeners checks each one.
     */
    public ImageView closeView, closeView2, closeView3, closeView4, closeView5;

    /**
     * Starts as the ad type from adParam, but isAdLoaded overwrites it for ad kinds outside its
     * two special cases, which changes the check in onClick.
     */
    public String adKind;
    /**
     * Content area of the inflated layout; never assigned in the white-frame branch, so code that
     * resizes or pads it assumes the inflated layout.
     */
    public RelativeLayout contentLayout;

    /**
     * Adds the media view at its own wrap-content size, centred inside adView, then asks
     * AdViewUtil to measure it once it has been laid out.
     */
    @Override
    public void bindMediaView(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(mediaView, layoutParams);

        AdViewUtil.measureOnLayout(mediaView);
    }

    /**
     * Reports the ad type straight from adParam, not the possibly rewritten adKind.
     */
    @Override
    public String getAdType() {
        return adParam.getAdType();
    }

    /**
     * Builds the view tree, so it must run before isAdLoaded, which reads adView, contentLayout
     * and the close buttons. Both branches end with a centred wrap-content layout for rootView.
     * The holder builder is stored in the inherited builder field with popup_media as the body id.
     */
    @Override
    public void initViews() {
        FrameLayout.LayoutParams layoutParams;
        adKind = adParam.getAdType();
        if (TextUtils.equals(adKind, StringDecoder2.decryptString(new byte[]{}, 41))) {
            // This branch creates no content area or close buttons, leaving those fields null.
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);

            adView = new RatioFrameLayout(getContext());
            rootView.addView(adView);

            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            // Inflated without a parent, so the layout parameters used are the ones passed to
            // addView below.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.popup_ad_view, null);
            contentLayout = rootView.findViewById(R.id.popup_content);
            adView = rootView.findViewById(R.id.popup_media);
            closeView = rootView.findViewById(R.id.close_view);
            closeView2 = rootView.findViewById(R.id.close_view2);
            closeView3 = rootView.findViewById(R.id.close_view3);
            closeView4 = rootView.findViewById(R.id.close_view4);
            closeView5 = rootView.findViewById(R.id.close_view5);

            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }
        AdViewHolder.Builder holderBuilder = new AdViewHolder.Builder(rootView);
        holderBuilder.setBodyId(R.id.popup_media);
        builder = holderBuilder;

        // Must follow the lookups above, because it only attaches listeners to close buttons that
        // are non-null.
        setClickListeners();

        // Both containers are registered in the inherited childViews list; in the white-frame
        // branch contentLayout is still null here.
        childViews.add(contentLayout);
        childViews.add(adView);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);

    }


    /**
     * Overlays the logo on adView at full width and wrap-content height, centred and scaled to
     * fit; it is added after any media view, so it draws above it.
     */
    @Override
    public void loadLogo(Bitmap logo) {
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(logo);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        layoutParams2.gravity = Gravity.CENTER;
        adView.addView(logoView, layoutParams2);
    }

    /**
     * Resolves the popup's size and position from adParam and applies them, returning true on
     * success. Disabling and making the view unclickable comes first. When the try block catches
     * an exception, it reports a failure through adParam, logs it and returns false.
     */
    @Override
    public boolean isAdLoaded() {
        setEnabled(false);
        setClickable(false);

        IntPair screenSize = DeviceUtil.getScreenSize(AdManager.getInstance().getCurrentActivity());

        // These parses run before the try block, so a non-numeric value throws
        // NumberFormatException to the caller instead of reaching the failure report.
        int configWidth = Integer.parseInt(adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 35)));
        int configHeight = Integer.parseInt(adParam.getParam(StringDecoder.decodeBytes(new byte[]{}, 34)));

        int screenWidth = screenSize.getFirst(); //屏幕宽
        int screenHeight = screenSize.getSecond();

        // A zero width or height means no size was configured. In portrait the popup gets the
        // screen width and wrap-content height (-2). In landscape both sides get the screen
        // height, for example 1080 on a 2400x1080 screen, giving a square.
        if (configWidth == 0 || configHeight == 0) {
            if (ViewRemover.isPortrait(SdkLauncher.getInstance().getContextSafe())) {
                configHeight = -2;
                configWidth = screenWidth;
            } else {
                configWidth = screenHeight;
                configHeight = configWidth;
            }

        }

        // Returns left and top percentages; -1 means no position, and it is what comes back when
        // the setting is missing, malformed or empty.
        Pair<Integer, Integer> pair = pickWeightedPosition(adParam.getParam(StringDecoder.decodeBytes(new byte[]{}, 200)));

        int leftPopupPercent = pair.first;
        int topPopupPercent = pair.second;
        // Pixels per one percent of the screen; a 1080-wide screen gives 10.8, so a 50 percent
        // position maps to x = 540.
        float leftPercent = screenWidth / 100.0f;
        float topPercent = screenHeight / 100.0f;

        int configMarginLeft = Integer.parseInt(adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 179)));
        int configMarginTop = Integer.parseInt(adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 163)));

        FrameLayout.LayoutParams layoutParams;

        // Two platforms keep wrap-content width; every other platform starts at full width (-1).
        // Later branches may override either value.
        if (adParam.getPlatform().equalsIgnoreCase(StringDecoder.decodeBytes(new byte[]{}, 193)) ||
                adParam.getPlatform().equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 106))) {
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            layoutParams = new FrameLayout.LayoutParams(-1, -2);
        }
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 71), StringDecoder2.decryptString(new byte[]{}, 170) + adParam.getAdId());
        Logger.logDebug(StringDecoder.decodeBytes(new byte[]{}, 233), StringDecoder.decodeBytes(new byte[]{}, 97) + screenWidth);
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 100), StringDecoder.decodeBytes(new byte[]{}, 37) + screenHeight);
        Logger.logDebug(StringDecoder.decodeBytes(new byte[]{}, 95), StringDecoder.decodeBytes(new byte[]{}, 1) + configWidth);
        Logger.logDebug(StringDecoder.decodeBytes(new byte[]{}, 67), StringDecoder2.decryptString(new byte[]{}, 17) + configHeight);
        Logger.logDebug(StringDecoder.decodeBytes(new byte[]{}, 215), StringDecoder2.decryptString(new byte[]{}, 70) + leftPopupPercent);
        Logger.logDebug(StringDecoder.decodeBytes(new byte[]{}, 121), StringDecoder.decodeBytes(new byte[]{}, 33) + topPopupPercent);

        try {
            // Normalised to lower case so the comparisons below are case-insensitive; a missing
            // type stays an empty string and matches none of them.
            String connectionType = "";
            if (!TextUtils.isEmpty(adParam.getConnectionType())) {
                connectionType = adParam.getConnectionType().toLowerCase();
            }
            // This ad kind ignores the configured size and becomes a full-width strip 200 px tall,
            // centred.
            if (adKind.equals(StringDecoder.decodeBytes(new byte[]{}, 203))) {
                layoutParams = new FrameLayout.LayoutParams(-1, 200);
                layoutParams.gravity = Gravity.CENTER;
            } else if (adKind.equals(StringDecoder.decodeBytes(new byte[]{}, 118))) {
                // Ten dp of padding, used only for the framed content cases below.
                int adapterPadding = ViewUtils.dpToPx(getContext(), 10.0F);
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 141), StringDecoder.decodeBytes(new byte[]{}, 53) + adParam.getPlatform());

                // Two platforms wrap their height and are centred. Others fill the height and get
                // a background colour on this view itself.
                if (adParam.getPlatform().equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 10)) || adParam.getPlatform().equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 218))) {
                    layoutParams.height = -2;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoder.decodeBytes(new byte[]{}, 234)));
                    layoutParams.height = -1;
                }

                // For this connection type the content area becomes a square as wide as the
                // screen.
                if (TextUtils.equals(connectionType, StringDecoder.decodeBytes(new byte[]{}, 148))) {
                    ViewGroup.LayoutParams layoutParams1 = contentLayout.getLayoutParams();
                    layoutParams1.width = screenSize.getFirst();
                    layoutParams1.height = layoutParams1.width;
                    contentLayout.setLayoutParams(layoutParams1);
                }
                String layoutName = adParam.getLayoutName();
                int currentOrientation = SdkLauncher.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. Here the content
                // area is three quarters of the screen width with a 4:3 shape; on a 2400 px wide
                // screen that is 1800 by 1350.
                if (TextUtils.equals(connectionType, StringDecoder2.decryptString(new byte[]{}, 194)) && layoutName.contains(StringDecoder2.decryptString(new byte[]{}, 10)) && currentOrientation == 2) {
                    ViewGroup.LayoutParams layoutParams2 = contentLayout.getLayoutParams();
                    int w = screenSize.getFirst() * 3 / 4;
                    int h = w * 3 / 4;
                    layoutParams2.height = h;
                    layoutParams2.width = w;
                    contentLayout.setLayoutParams(layoutParams2);
                }

                // These connection types frame the content with padding and a background. The
                // screen orientation from SplashScreen decides the close button: closeView2 when
                // it is 0, otherwise the close container plus closeView.
                if (TextUtils.equals(connectionType, StringDecoder.decodeBytes(new byte[]{}, 30))
                        || TextUtils.equals(connectionType, StringDecoder.decodeBytes(new byte[]{}, 75))
                        || TextUtils.equals(connectionType, StringDecoder.decodeBytes(new byte[]{}, 165))) {
                    contentLayout.setPadding(adapterPadding, adapterPadding, adapterPadding, adapterPadding);
                    contentLayout.setBackgroundResource(R.drawable.popup_frame_bg);
                    if (SplashScreen.getInstance().getScreenOrientation() == 0) {
                        closeView2.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.close_container).setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                    }
                }

                // For this connection type a positive close size shows the last three close
                // buttons. The size is clamped to 10..20 dp before resizing closeView5, so 25
                // becomes 20, 7 becomes 10 and 15 stays 15. Zero or less leaves them hidden.
                if (TextUtils.equals(connectionType, StringDecoder.decodeBytes(new byte[]{}, 179))) {
                    int popupClose = adParam.getInt(StringDecoder2.decryptString(new byte[]{}, 44));
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 65), StringDecoder2.decryptString(new byte[]{}, 116) + popupClose);
                    if (popupClose > 0) {
                        closeView3.setVisibility(View.VISIBLE);
                        closeView4.setVisibility(View.VISIBLE);
                        closeView5.setVisibility(View.VISIBLE);
                        int closeTextSize = popupClose >= 20 ? 20 : popupClose < 10 ? 10 : popupClose;
                        setCloseSize(closeTextSize);
                    }
                }
            } else {
                // All remaining ad kinds share this branch and have adKind replaced, which later
                // affects the check in onClick.
                adKind = StringDecoder.decodeBytes(new byte[]{}, 149);
                if (!adParam.getPlatform().contains(StringDecoder.decodeBytes(new byte[]{}, 188)) && (TextUtils.equals(connectionType, StringDecoder.decodeBytes(new byte[]{}, 165)))) {

                    // For this connection type, on platforms without the given substring, the
                    // popup is at least 240 dp wide and is made square when it is enlarged.
                    if (configWidth < ViewUtils.dpToPx(SdkLauncher.getInstance().getContextSafe(), 240.0F)) {
                        configWidth = ViewUtils.dpToPx(SdkLauncher.getInstance().getContextSafe(), 240.0F);
                        configHeight = configWidth;
                    }
                }

                if (adParam.getPlatform().contains(StringDecoder.decodeBytes(new byte[]{}, 35))) {
                    AdWebHelper adWebHelper = ServiceRegistry.adWebHelper;
                    if(adWebHelper !=null) {
                        // When the web helper declines to open, the popup shrinks to a square one
                        // third of the screen width, for example 360 px on a 1080 px screen.
                        // Without a registered helper this step is skipped.
                        if (!adWebHelper.tryOpen(adParam.getPlatform(), adParam.getAdType(), true, true, false)) {
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 250), StringDecoder.decodeBytes(new byte[]{}, 131));
                            configWidth = screenSize.getFirst()/3;

                            configHeight = configWidth;
                        }
                    }
                }

                // A zero left from configuration or the earlier fallback becomes wrap-content
                // (-2), so the view is never sized to zero pixels.
                if (configHeight == 0) {
                    configHeight = -2;
                }
                if (configWidth == 0) {
                    configWidth = -2;
                }
                layoutParams.width = configWidth;
                layoutParams.height = configHeight;

                // Margins are only applied when non-zero, so a zero keeps whatever the layout
                // parameters already had.
                if (configMarginLeft != 0) {
                    layoutParams.leftMargin = configMarginLeft;
                }
                if (configMarginTop != 0) {
                    layoutParams.topMargin = configMarginTop;
                }

                // For this connection type the root's height is 90 percent of the resolved width,
                // for example 540 for a width of 600, and the popup height matches it. The cast
                // assumes rootView holds FrameLayout parameters.
                if (TextUtils.equals(connectionType, StringDecoder2.decryptString(new byte[]{}, 185))) {
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    layoutParams1.height = (int) (configWidth * 0.9);
                    layoutParams.height = layoutParams1.height;
                    rootView.setLayoutParams(layoutParams1);
                }

                // Stores the final width, height and margins back into adParam as strings,
                // replacing the raw configured values under these keys.
                adParam.putParam(StringDecoder.decodeBytes(new byte[]{}, 100), configWidth + "");
                adParam.putParam(StringDecoder.decodeBytes(new byte[]{}, 125), configHeight + "");
                adParam.putParam(StringDecoder2.decryptString(new byte[]{}, 87), configMarginLeft + "");
                adParam.putParam(StringDecoder.decodeBytes(new byte[]{}, 56), configMarginTop + "");

                // These connection types get a thinner 5 dp frame and show closeView2 regardless
                // of orientation.
                if (TextUtils.equals(connectionType, StringDecoder.decodeBytes(new byte[]{}, 79)) || TextUtils.equals(connectionType, StringDecoder2.decryptString(new byte[]{}, 41))) {
                    int p = ViewUtils.dpToPx(getContext(), 5.0F);
                    contentLayout.setPadding(p, p, p, p);
                    contentLayout.setBackgroundResource(R.drawable.popup_frame_bg);
                    closeView2.setVisibility(View.VISIBLE);
                }

                // The media container fills the available width in both orientations; in landscape
                // it additionally gets ratio 1.0 and mode 0 on the RatioFrameLayout.
                ViewGroup.LayoutParams mediaLayoutParams = adView.getLayoutParams();
                if (!ViewRemover.isPortrait(SdkLauncher.getInstance().getCurrentActivity())) {
                    mediaLayoutParams.width = -1;
                    adView.setRatio(1.0f);
                    adView.setMode(0);
                } else {
                    mediaLayoutParams.width = -1;
                }

                adView.setLayoutParams(mediaLayoutParams);

                // Recomputes the popup's margins from the chosen percentages on layout passes. The
                // listener stays registered and fires on every global layout, but it acts only
                // when the view's size differs from the last one it handled. The lastWidth and
                // lastHeight fields hold that size, and the margin fields keep the latest computed
                // offsets.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int marginTop;
                    public int marginLeft;
                    public int lastHeight = 0;
                    public int lastWidth = 0;

                    @Override
                    public void onGlobalLayout() {
                        // Comparing with the last handled size avoids a loop: setLayoutParams
                        // below triggers another layout pass, which now finds the same size and
                        // does nothing.
                        if (lastHeight != PopupAdView.this.getHeight() || lastWidth != PopupAdView.this.getWidth()) { //变化才处理
                            // 获取 View 的宽度和高度
                            int width = PopupAdView.this.getWidth();
                            int height = PopupAdView.this.getHeight();

                            // Working copies, so the percentages captured from
                            // pickWeightedPosition stay unchanged for later layout passes.
                            int currentTopPercent = topPopupPercent;
                            int currentLeftPercent = leftPopupPercent;
                            lastHeight = height;
                            lastWidth = width;
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 29), StringDecoder.decodeBytes(new byte[]{}, 217) + adParam.getPlatform() + this);
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 255), StringDecoder2.decryptString(new byte[]{}, 39) + screenWidth);
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 138), StringDecoder2.decryptString(new byte[]{}, 157) + screenHeight);
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 239), StringDecoder.decodeBytes(new byte[]{}, 115) + currentLeftPercent);
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 31), StringDecoder2.decryptString(new byte[]{}, 81) + currentTopPercent);
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 222), StringDecoder.decodeBytes(new byte[]{}, 211) + width);
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 157), StringDecoder2.decryptString(new byte[]{}, 242) + height);

                            // With no position at all, three platforms get fixed placements and
                            // everything else uses the configured margins. The first platform is
                            // placed at 20 percent along the long axis and 50 on the other. The
                            // second uses 80 instead of 20, and the third is centred. Each places
                            // the popup's centre there; these offsets are not inverted the way
                            // configured positions are.
                            if (currentLeftPercent == -1 && currentTopPercent == -1) {
                                if (StringDecoder.decodeBytes(new byte[]{}, 23).equals(adParam.getPlatform())) {
                                    if (screenHeight > screenWidth) {
                                        currentTopPercent = 20;
                                        currentLeftPercent = 50;
                                    } else {

                                        currentTopPercent = 50;
                                        currentLeftPercent = 20;
                                    }
                                    // Subtracting half the view size turns the centre point into a
                                    // top-left margin. On a 2400 px tall screen with a 600 px tall
                                    // view, 20 percent gives 480 - 300 = 180.
                                    int top = (int) (currentTopPercent * topPercent) - height / 2;
                                    int left = (int) (currentLeftPercent * leftPercent) - width / 2;
                                    marginTop = top;
                                    marginLeft = left;

                                } else if (StringDecoder2.decryptString(new byte[]{}, 65).equals(adParam.getPlatform())) {
                                    if (screenHeight > screenWidth) {
                                        currentTopPercent = 80;
                                        currentLeftPercent = 50;
                                    } else {

                                        currentTopPercent = 50;
                                        currentLeftPercent = 80;
                                    }
                                    int top = (int) (currentTopPercent * topPercent) - height / 2;
                                    int left = (int) (currentLeftPercent * leftPercent) - width / 2;
                                    marginTop = top;
                                    marginLeft = left;
                                } else if (adParam.getPlatform().equals(StringDecoder2.decryptString(new byte[]{}, 171))) {
                                    currentTopPercent = 50;
                                    currentLeftPercent = 50;
                                    int top = (int) (currentTopPercent * topPercent) - height / 2;
                                    int left = (int) (currentLeftPercent * leftPercent) - width / 2;
                                    marginTop = top;
                                    marginLeft = left;
                                } else {
                                    marginTop = configMarginTop;
                                    marginLeft = configMarginLeft;
                                }
                            } else {
                                // When only one percentage is given, the other axis falls back to
                                // 50, the centre.
                                if (currentTopPercent == -1) {
                                    currentTopPercent = 50;
                                }
                                if (currentLeftPercent == -1) {
                                    currentLeftPercent = 50;
                                }

                                // The top percentage is inverted, so a configured 30 means 30
                                // percent up from the bottom. On a 2400 px tall screen with a 600
                                // px tall view this gives 70 x 24 - 300 = 1380 px from the top.
                                currentTopPercent = 100 - currentTopPercent;

                                // 根据 topPercent 和 leftPercent 进行坐标转换
                                int top = (int) (currentTopPercent * topPercent) - height / 2;
                                int left = (int) (currentLeftPercent * leftPercent) - width / 2;
                                marginTop = top;
                                marginLeft = left;

                            }

                            // 确保获取的是 FrameLayout.LayoutParams
                            ViewGroup.LayoutParams params = PopupAdView.this.getLayoutParams();
                            // Margins are written only when the parent uses FrameLayout
                            // parameters; otherwise the computed margins are just logged and the
                            // parameters are reapplied unchanged.
                            if (params instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                                layoutParams.topMargin = marginTop;
                                layoutParams.leftMargin = marginLeft;
                            }

                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 133), StringDecoder.decodeBytes(new byte[]{}, 172) + currentLeftPercent);
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 109), StringDecoder2.decryptString(new byte[]{}, 47) + currentTopPercent);
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 176), StringDecoder2.decryptString(new byte[]{}, 39) + marginLeft);
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 44), StringDecoder.decodeBytes(new byte[]{}, 244) + marginTop);
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 2), StringDecoder2.decryptString(new byte[]{}, 157) + params.width);
                            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 55), StringDecoder2.decryptString(new byte[]{}, 37) + params.height);
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 178), StringDecoder2.decryptString(new byte[]{}, 199) + width);
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 220), StringDecoder2.decryptString(new byte[]{}, 13) + height);

                            // Reapplying the same parameters object is what requests a new layout
                            // with the changed margins.
                            PopupAdView.this.setLayoutParams(params);
                        }
                    }
                });
            }
            // Applies the size chosen above for every ad kind; the margins set by the layout
            // listener later modify this same object.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            adParam.reportFailure(StringDecoder.decodeBytes(new byte[]{}, 63), StringDecoder2.decryptString(new byte[]{}, 38), "", "");
            Logger.logError(StringDecoder.decodeBytes(new byte[]{}, 228), StringDecoder.decodeBytes(new byte[]{}, 225) + adParam.getAdId() + StringDecoder2.decryptString(new byte[]{}, 131), e);
            return false;
        }

    }


    /**
     * After the inherited click handling, one connection type combined with one ad kind enlarges
     * closeView5 to the maximum 20 dp. That needs the inflated layout, because setCloseSize uses
     * closeView5.
     */
    @Override
    public void onClick() {
        super.onClick();
        String connectionType = "";
        if (!TextUtils.isEmpty(adParam.getConnectionType())) {
            connectionType = adParam.getConnectionType().toLowerCase();
        }
        if (TextUtils.equals(connectionType, StringDecoder2.decryptString(new byte[]{}, 239)) && StringDecoder2.decryptString(new byte[]{}, 51).equals(adKind)) {
            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 230), StringDecoder2.decryptString(new byte[]{}, 232));
            setCloseSize(20.0F);
        }
    }


    public PopupAdView(@NonNull Context context, NativeAdData adListener) {
        super(context, adListener);
    }


    /**
     * closeView, closeView2 and closeView5 close the ad through destroy. closeView3 consumes every
     * touch and only logs, so it never closes or passes touches through. closeView4 gets no
     * listener here. The click listener on this view takes taps that reach it, so they are handled
     * and not passed on. Each button is checked for null because the white-frame layout creates
     * none.
     */
    public final void setClickListeners() {
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        if (closeView2 != null) {
            closeView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        if (closeView3 != null) {
            closeView3.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 131), StringDecoder.decodeBytes(new byte[]{}, 190));
                    return true; // 返回true表示已经处理了触摸事件，系统不会继续处理该事件
                }
            });
        }



        if (closeView5 != null) {


            closeView5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 165), StringDecoder2.decryptString(new byte[]{}, 44));
                    destroy();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件，不做处理
            }
        });
    }

    /**
     * Sizes closeView5 to the given number of dp in both width and height. At 10 dp or less it
     * first replaces the layout parameters with a RelativeLayout copy carrying a 22 px top and
     * left margin. Larger sizes keep the existing parameters and margins. Converting through the
     * application context keeps the result independent of this view's context.
     */
    public final void setCloseSize(float popupClose) {
        if (popupClose <= 10.0F) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeView5.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            closeView5.setLayoutParams(layoutParams);
        }
        closeView5.getLayoutParams().width = ViewUtils.dpToPx(SdkLauncher.getInstance().getApplication(), popupClose);
        closeView5.getLayoutParams().height = ViewUtils.dpToPx(SdkLauncher.getInstance().getApplication(), popupClose);
        closeView5.requestLayout();
    }

    /**
     * Only delegates to the inherited teardown; the close buttons reach it through their
     * listeners.
     */
    @Override
    public void destroy() {
        super.destroy();
    }


    /**
     * Parses a JSON object with a positions array and a parallel weights array and returns one
     * position's left and top percentages, using -1 for any missing value. The arrays must have
     * equal length. An empty list gives (-1, -1), and one entry is returned without reading
     * weights. Otherwise one entry is chosen with probability proportional to its weight. Any
     * exception, including a mismatch, absent arrays or a weight total of zero that nextInt
     * rejects, is logged and gives (-1, -1).
     */
    public Pair<Integer, Integer> pickWeightedPosition(String str) {
        try {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{108, 80, 87, 66, 54, 74, 55, 55, 111, 116, 101, 50, 50, 75, 118, 57, 108, 80, 71, 71, 10}, 218), StringDecoder2.decryptString(new byte[]{}, 223) + str);
            JSONObject jsonObject = new JSONObject(str);
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 19), StringDecoder2.decryptString(new byte[]{}, 152) + jsonObject);
            // 1. 读取位置信息数组和权重数组
            JSONArray positions = jsonObject.optJSONArray(StringDecoder.decodeBytes(new byte[]{}, 210));
            JSONArray weights = jsonObject.optJSONArray(StringDecoder.decodeBytes(new byte[]{}, 169));

            // 2. 确保位置数组和权重数组长度一致
            if (weights.length() != positions.length()) {
                throw new Exception(StringDecoder.decodeBytes(new byte[]{}, 176));
            }
            if (positions.length() == 0) {
                return new Pair<>(-1, -1);
            }
            if(positions.length() == 1) {
                JSONObject object = positions.getJSONObject(0);
                int leftPercent = object.optInt(StringDecoder2.decryptString(new byte[]{}, 84), -1);
                int topPercent = object.optInt(StringDecoder.decodeBytes(new byte[]{}, 244), -1);
                return new Pair<>(leftPercent, topPercent);
            }
            // 3. 计算权重总和
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            // 4. 生成一个随机数
            Random random = new Random();
            int rand = random.nextInt(totalWeight); // 随机数范围在 0 到 totalWeight-1 之间
            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 33), StringDecoder2.decryptString(new byte[]{}, 30) + totalWeight);
            Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 19), StringDecoder2.decryptString(new byte[]{}, 6) + rand);
            // 5. 选择符合随机数范围的位置
            int cumulativeWeight = 0; // 累计前缀和（前缀和是累积的，后一个是前一个的基础上加上当前步骤的新权重）
            // Walks the running sum of weights until it passes the random draw. With weights 3 and
            // 1 the total is 4 and rand is 0..3. Draws 0, 1 and 2 fall below 3 and pick the first
            // entry; 3 falls below 4 and picks the second. Entries with weight 0 are never picked.
            for (int i = 0; i < weights.length(); i++) {
                cumulativeWeight += weights.getInt(i);
                if (rand < cumulativeWeight) {
                    JSONObject object = positions.getJSONObject(i);
                    int leftPercent = object.optInt(StringDecoder2.decryptString(new byte[]{}, 182), -1);
                    int topPercent = object.optInt(StringDecoder.decodeBytes(new byte[]{}, 231), -1);
                    Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 30), StringDecoder.decodeBytes(new byte[]{}, 88) + leftPercent);
                    Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 171), StringDecoder.decodeBytes(new byte[]{}, 239) + topPercent);
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 37), StringDecoder.decodeBytes(new byte[]{}, 109) + i);
                    Logger.logTagged(StringDecoder.decodeBytes(new byte[]{}, 146), StringDecoder2.decryptString(new byte[]{}, 59) + weights.getInt(i));
                    return new Pair<>(leftPercent,topPercent);
                }
            }

            // Only reached if no running sum exceeds the draw, which negative weights can cause.
            return new Pair<>(-1,-1);
        } catch (Exception e) {
            Logger.logError(StringDecoder2.decryptString(new byte[]{}, 239), StringDecoder.decodeBytes(new byte[]{}, 35) + e.getMessage(), e);
            return new Pair<>(-1,-1);
        }
    }


}
