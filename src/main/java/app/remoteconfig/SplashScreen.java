/*
 * Holds splash-screen settings in one lazily created shared instance and builds the splash view
 * from them. loadConfig picks an XML source, which is usually Base64-encoded twice. It copies
 * every element child of the root into the extras map, then turns chosen keys into typed fields
 * through getConfigValue and the parse helpers. buildSplashView and its helpers read those fields
 * back through getInstance() to choose the background image and build the text rows, the
 * age-rating icon with its info dialog, the channel-code label and a corner-tap listener. Call
 * loadConfig first: until it runs, every field keeps its declared default. The window helpers set
 * fullscreen, immersive and display-cutout mode on an Activity.
 */
package app.remoteconfig;

import app.analytics.SdkLauncher;
import app.assets.secure.Base642;
import app.assets.secure.DeviceInfo;
import app.assets.secure.Logger;
import app.assets.secure.SecureAssetLoader;
import app.config.remote2.AppConfig;
import app.launch.ActivityLauncher;
import app.prefs.facade.SettingsFacade;
import app.ui.widget.AutoSizeTextView;
import app.ui.widget.ViewUtils;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.pynupt.SdkHelper;
import com.shell.core.sdk.common.util.Utils;
import com.xd.fsnft.vivo.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Most methods read state through getInstance() rather than this, so a second instance created
 * with new shares those reads with the singleton but not its own fields. One example is the
 * splashDelayMs fallback in loadConfig.
 */
public class SplashScreen{
    /**
     * Assigned by getInstance on the first call that finds it null. Because the field is public,
     * other code can also replace it directly.
     */
    public static SplashScreen gInstance = null;

    public String getExtraPageUrl() {
        return extraPageUrl;
    }

    /**
     * The boolean defaults below are kept by loadConfig whenever their key is missing or empty,
     * because each parseBoolOrDefault call passes the current field as its fallback.
     */
    public boolean bannerEnabled = false;
    public boolean showAds = true;
    public boolean showLogo = true;
    public boolean showBanner = true;
    public boolean closeOnTap = false;
    public boolean trackingEnabled = false;
    public String linkUrl;
    public boolean showCloseButton = true;
    public boolean useCutout = false;
    public boolean enableSplash = true;
    public String imagePath;
    /**
     * Default delay of 1000 ms. loadConfig replaces it only when its key holds a non-empty integer
     * string.
     */
    public int splashDelayMs = 1000;
    public int screenOrientation;
    public boolean requireLogin = false;
    public boolean showTitle = true;
    public String subheadline;
    //描述
    public String descriptionText;
    public String title;
    public String bodyText;
    public String headline;
    public String storeUrl;
    public String buttonText;
    /**
     * Set to true at the start of loadConfig, before any parsing, so loadConfig does its work at
     * most once per instance, even when parsing fails partway.
     */
    public boolean loaded = false;
    /**
     * ARGB color parsed from hex by parseHexColor. loadConfig falls back to opaque black
     * 0xFF000000. buildSplashView applies it to every text row and to the link.
     */
    public int textColor;
    /**
     * Value -1 means "not configured", and buildSplashView then uses a 30dp bottom margin instead.
     * Any other value is used as raw pixels, with no dp conversion.
     */
    public int bottomMargin;
    public boolean animateIn = false;
    /**
     * loadConfig falls back to 3000 when the key is empty, not to the current field value.
     */
    public int cooldownMs;
    public boolean hideOnBack=false;
    public boolean pauseOnStart=false;
    public boolean skipEnabled = false;

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String privacyPolicyUrl = "";

    /**
     * The annotation marks ArrayMap's API requirement. getConfigValue checks the same SDK level
     * before it reads this map. Keys are XML element names, so when a name repeats, the later
     * element's text replaces the earlier one.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String,String> extras=new ArrayMap<>();

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }



    public void setExtraPageUrl(String extraPageUrl) {
        this.extraPageUrl = extraPageUrl;
    }

    public String extraPageUrl="";
    public String getSubheadline() {
        return subheadline;
    }

    public void setSubheadline(String subheadline) {
        this.subheadline = subheadline;
    }
    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * Picks the text for the age-notice dialog. When mode is 2 and differs from the current rating
     * type, it returns resource f0m. Otherwise the SdkHelper config value wins, then AppConfig's
     * notice text. If both are empty and mode is 2, f0m is used again. Traces: mode 2 with rating
     * 1 gives f0m. Mode 1 with config "abc" gives "abc". Mode 2 with rating 2, empty config and
     * empty AppConfig text gives f0m. The info icon click handler calls this and opens no dialog
     * when the result is empty.
     */
    public String resolveAgeNoticeText(Context context,int mode){
        int ageRatingType = getInstance().getAgeRatingType();
        String logMessage = StringDecoder2.decode(new byte[]{}, 155) + mode + StringDecoder2.decode(new byte[]{}, 197) + ageRatingType;
        Logger.logWarning(StringDecoder.decode(new byte[]{}, 169), logMessage);

        boolean is3DailyReport = mode == 2;
        boolean isModeSameTimeout = mode == ageRatingType;

        String mInfoChannelCode = "";

        if (is3DailyReport && !isModeSameTimeout) {
            mInfoChannelCode = context.getResources().getString(R.string.f0m);
        } else {
            String deviceId = SdkHelper.getConfigValue(StringDecoder2.decode(new byte[]{}, 54));
            String deviceIdInfo = StringDecoder.decode(new byte[]{}, 225) + deviceId;
            Logger.logWarning(StringDecoder2.decode(new byte[]{}, 204), deviceIdInfo);

            // An empty SdkHelper value falls through to AppConfig's notice text, which may itself
            // be empty.
            mInfoChannelCode = TextUtils.isEmpty(deviceId) ? getInstance().getAgeNoticeText() : deviceId;
            String channelInfo = StringDecoder2.decode(new byte[]{}, 160) + mInfoChannelCode;
            Logger.logWarning(StringDecoder.decode(new byte[]{}, 78), channelInfo);

            // Comparing the string form of mode with "2" is the same test as mode == 2.
            if (TextUtils.equals(mode + "", "2")
                    && TextUtils.isEmpty(mInfoChannelCode)) {
                mInfoChannelCode = context.getResources().getString(R.string.f0m);
            }
        }

        String finalChannelInfo = StringDecoder2.decode(new byte[]{}, 71) + mInfoChannelCode;
        Logger.logWarning(StringDecoder.decode(new byte[]{}, 92), finalChannelInfo);
        return mInfoChannelCode;
    }

    public boolean isUseCutout() {
        return useCutout;
    }

    public void setUseCutout(boolean useCutout) {
        this.useCutout = useCutout;
    }

    public boolean isEnableSplash() {
        return enableSplash;
    }

    public void setEnableSplash(boolean enableSplash) {
        this.enableSplash = enableSplash;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public boolean isCloseOnTap() {
        return closeOnTap;
    }

    public void setCloseOnTap(boolean closeOnTap) {
        this.closeOnTap = closeOnTap;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getSplashDelayMs() {
        return splashDelayMs;
    }

    public void setSplashDelayMs(int splashDelayMs) {
        this.splashDelayMs = splashDelayMs;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean autoDismiss;
    public boolean isShowAds() {
        return showAds;
    }

    public ArrayMap<String, String> getExtras() {
        return extras;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public void onTimeout(int timeoutSec){}

    public void onAdDismiss(boolean auto){}

    public void onStatusUpdate(String status){

    }
    public void onLoadError(String error){

    }

    public void onProgress(int current){

    }

    public void onTitleUpdate(String title){

    }

    /**
     * Builds an Intent with a decoded action string and the parsed URI, then sets the same URI
     * again as data. A null activity only skips startActivity. If no installed app handles the
     * intent, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public static void navigateTo(Activity activity, String url){
        Uri url2 = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 142), url2);
        intent.setData(Uri.parse(url));
        if(activity!=null)
            activity.startActivity(intent);
    }

    /**
     * Delegates to navigateTo, so the same rules apply: a null activity starts nothing.
     */
    public static void openLink(Activity activity, String url){
        navigateTo(activity, url);
    }

    /**
     * Set by loadConfig, with -1 when its key is empty.
     */
    public int retryLimit;

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    /**
     * Set by loadConfig, with 0 when its key is empty.
     */
    public int topMargin;
    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }
    public int getRetryLimit() {
        return retryLimit;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String[] getTextLines() {
        return textLines;
    }

    public void setTextLines(String[] textLines) {
        this.textLines = textLines;
    }

    public String[] textLines;

    /**
     * Setting the list also passes it to Logger.addTags, so this setter has an effect beyond
     * storing the field.
     */
    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
        Logger.addTags(itemList);
    }
    public List<String> itemList;

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 获取 body
     * @return body
     */
    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public boolean isAnimateIn() {
        return animateIn;
    }

    public void setAnimateIn(boolean animateIn) {
        this.animateIn = animateIn;
    }

    public int getCooldownMs() {
        return cooldownMs;
    }

    public void setCooldownMs(int cooldownMs) {
        this.cooldownMs = cooldownMs;
    }

    public class LinkSpan extends ClickableSpan {
        //链接地址
        private String url;
        private int color;
        public LinkSpan(String url, int color) {
            super();
            this.url = url;
            this.color = color;
        }
        /**
         * super is not called, so the span applies only this color and not the platform's default
         * link underline and link color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //设置颜色
            ds.setColor(color);
        }
        @Override
        public void onClick(View widget) {
            // onClick casts the widget's context to Activity, so the text view must be created
            // with an Activity context.
            if(!TextUtils.isEmpty(url))
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("HTTP://") || url.startsWith("HTTPS://"))
                navigateTo((Activity) widget.getContext(), url);
        }
    }

    /**
     * Wraps fullMessage in one LinkSpan that starts 8 characters after the first occurrence of a
     * decoded marker and runs to the end. For example, a marker at index 5 gives a span from 13 to
     * length. If the marker is missing, indexOf returns -1 and the span starts at 7. The start
     * must not exceed the text length, or setSpan throws. LinkMovementMethod is required for taps
     * to reach the span.
     */
    public final void applyLinkSpan(AutoSizeTextView view, String fullMessage, String linkUrl, int color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(fullMessage);
        LinkSpan linkSpan = new LinkSpan(linkUrl, color);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        int linkStartIndex = fullMessage.indexOf(StringDecoder.decode(new byte[]{}, 190));
        spannable.setSpan(linkSpan, linkStartIndex + 8, fullMessage.length(), 0);
        view.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Reads settings XML from one of three sources, in order. First, content that
     * SecureAssetLoader reads from a path stored in SettingsFacade. Second, a fixed default asset,
     * used when that path is empty or equals a decoded value. Third, the asset at that path. It
     * then fills extras and every typed field. Any exception after the loaded flag is set is
     * swallowed, leaving the remaining fields at their previous values.
     */
    public void loadConfig(Context context){
        if(loaded)return;
        loaded = true;
        try {
            String assetPath = SettingsFacade.shared().
                    getValue(StringDecoder2.decode(new byte[]{}, 70));
            String remoteAssetContent = SecureAssetLoader.readFileContent(context, assetPath);
            InputStream parseTarget=null;
            if(!TextUtils.isEmpty(remoteAssetContent))
            {
                try {
                    // The content is Base64-decoded, turned into a String with the platform
                    // default charset, and decoded again. The resulting text is the XML to parse.
                    String finalstr = new String(Base642.decode(new String(Base642.decode(remoteAssetContent))));
                    parseTarget = new ByteArrayInputStream(finalstr.getBytes(StringDecoder.decode(new byte[]{}, 189)));
                } catch (Throwable exception) {
                    // Any Throwable from decoding, such as input that is not Base64, falls back to
                    // parsing the stored content as plain XML.
                    parseTarget = new ByteArrayInputStream(remoteAssetContent.getBytes(StringDecoder2.decode(new byte[]{}, 82)));
                }
            } else if(TextUtils.isEmpty(assetPath)
                    ||assetPath.equals(StringDecoder2.decode(new byte[]{}, 170))) {
                // The default asset is parsed as it is, without the Base64 passes applied to the
                // other two sources.
                parseTarget = context.getAssets().open(StringDecoder.decode(new byte[]{}, 109));
            } else {
                InputStreamReader read=new InputStreamReader(context.getAssets().open(assetPath));
                BufferedReader bufferedReader = new BufferedReader(read);
                StringBuffer sb=new StringBuffer();
                String result="";
                // Lines are joined with no separator. That is fine for the Base64 text that
                // follows, since line breaks are not part of its payload.
                while ((result = bufferedReader.readLine()) != null) {
                    sb.append(result);
                }
                bufferedReader.close();
                String finalstr = new String(Base642.decode(new String(Base642.decode(sb.toString()))));
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 35)+finalstr);
                parseTarget = new ByteArrayInputStream(finalstr.getBytes(StringDecoder2.decode(new byte[]{}, 188)));
            }
            // Uses a DocumentBuilderFactory with default settings. A parse error throws and ends
            // loadConfig silently through the outer catch.
            Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(parseTarget);
            Element root = dom.getDocumentElement();
            if (root != null) {
                // Only direct element children of the root are stored. Text and comment nodes are
                // skipped. getTextContent joins all descendant text, so
                // <root><a>1</a><b><c>x</c></b></root> stores a="1" and b="x".
                NodeList versions = root.getChildNodes();
                if (versions != null) {
                    for (int i = 0; i < versions.getLength(); i++) {
                        if (versions.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            getExtras().put(versions.item(i).getNodeName(), versions.item(i).getTextContent());
                        }
                    }
                }
                // A matching device model forces cutout mode on. The setUseCutout call further
                // down still overrides this when its own key holds a non-empty value, and
                // otherwise keeps true.
                if(Utils.getModel().
                        equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 252))) {
                    setUseCutout(true);
                }
                // A missing or empty key gives "", which does not match, so orientation becomes 1.
                // Only a case-insensitive match with the decoded value gives 0.
                setScreenOrientation(!getConfigValue(StringDecoder2.decode(new byte[]{}, 172), "")
                        .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 167)) ? 1 : 0);
                // Boolean.parseBoolean returns true only for "true" in any case, so any other
                // non-empty value, such as "yes" or "1", sets the flag to false.
                setBannerEnabled(
                        parseBoolOrDefault(getConfigValue(StringDecoder.decode(new byte[]{}, 187), ""), bannerEnabled));
                setLinkUrl(getConfigValue(
                        StringDecoder.decode(new byte[]{}, 102),
                        ""));
                setImagePath(getConfigValue(StringDecoder2.decode(new byte[]{}, 167), ""));
                // Values passed to the on* hooks are not stored in any field, and in this class
                // those hooks have empty bodies.
                onTitleUpdate(getConfigValue(StringDecoder2.decode(new byte[]{}, 20), ""));
                setShowAds(
                        parseBoolOrDefault(getConfigValue(StringDecoder2.decode(new byte[]{}, 221), ""),
                                showAds));
                setShowLogo(parseBoolOrDefault(
                        getConfigValue(
                                StringDecoder.decode(new byte[]{}, 83),
                                ""), showLogo));
                setShowBanner(
                        parseBoolOrDefault(
                                getConfigValue(
                                        StringDecoder2.decode(new byte[]{}, 25),
                                        ""), showBanner));
                setCloseOnTap(
                        parseBoolOrDefault(
                                getConfigValue(StringDecoder.decode(new byte[]{}, 8), ""), closeOnTap));
                setTrackingEnabled(this.parseBoolOrDefault(
                                getConfigValue(
                                        StringDecoder2.decode(new byte[]{}, 12),
                                        ""),
                                this.trackingEnabled));
                setShowCloseButton(parseBoolOrDefault(
                                getConfigValue(
                                        StringDecoder2.decode(new byte[]{}, 10), ""),
                                this.showCloseButton));
                setUseCutout(parseBoolOrDefault(
                                getConfigValue(
                                        StringDecoder2.decode(new byte[]{}, 187), ""),
                                this.useCutout));
                setEnableSplash(parseBoolOrDefault(
                                getConfigValue(
                                        StringDecoder.decode(new byte[]{}, 73), ""),
                                this.enableSplash));
                // parseIntOrDefault throws NumberFormatException for a non-numeric value, for
                // example "3s". The outer catch then ends loading, so this setter and every setter
                // after it keep their previous values.
                setCooldownMs(this.parseIntOrDefault(
                                getConfigValue(StringDecoder2.decode(new byte[]{}, 47), "")
                                , 3000));
                // The fallback is the singleton's current delay (1000 unless changed), not this
                // instance's own field.
                setSplashDelayMs(this.parseIntOrDefault(
                                getConfigValue(
                                        StringDecoder.decode(new byte[]{}, 217)
                                        , ""),
                                SplashScreen.getInstance().
                                        getSplashDelayMs()));
                onTimeout(this.parseIntOrDefault(
                        getConfigValue(
                                StringDecoder2.decode(new byte[]{}, 114), ""),
                        0));
                setTopMargin(this.parseIntOrDefault(
                        getConfigValue(
                                StringDecoder.decode(new byte[]{}, 104), ""),
                        0));
                setRetryLimit(parseIntOrDefault(
                        getConfigValue(
                                StringDecoder.decode(new byte[]{}, 15), ""),
                        -1));
                // Unlike most boolean keys here, an empty value resets this flag to false instead
                // of keeping the current value.
                setAutoDismiss(this.parseBoolOrDefault(
                        getConfigValue(StringDecoder2.decode(new byte[]{}, 96),
                                ""),
                        false));
                // The key decoded here is the same one read for setHideOnBack below, so both flags
                // take their value from one element.
                setRequireLogin(parseBoolOrDefault(
                        getConfigValue(
                                StringDecoder2.decode(new byte[]{}, 85), ""),
                        this.requireLogin));
                setShowTitle(this.parseBoolOrDefault(
                        getConfigValue(
                                StringDecoder.decode(new byte[]{}, 240),
                                ""), this.showTitle));
                setSubheadline(getConfigValue(
                        StringDecoder.decode(new byte[]{}, 189),
                        ""));
                setDescriptionText(getConfigValue(
                        StringDecoder.decode(new byte[]{}, 224),
                        ""));
                setTitle(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 77),
                                ""));
                setBodyText(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 152),
                                ""));
                setHeadline(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 198),
                                ""));
                setStoreUrl(getConfigValue(
                        StringDecoder.decode(new byte[]{}, 132),
                                ""));
                setButtonText(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 175),
                                ""));
                String textHexColor = getConfigValue(
                        StringDecoder.decode(new byte[]{}, 167), "");
                // Long.parseLong reads base 16, and the cast keeps the low 32 bits as ARGB.
                // "FF0000FF" gives 4278190335, which casts to -16776961, opaque blue. "FF0000"
                // gives 0x00FF0000, with zero alpha. A leading '#' throws and ends loading.
                int parsedTextColor = parseHexColor(textHexColor, 0xFF000000);
                setTextColor(parsedTextColor);
                String bottomMargin = getConfigValue(
                        StringDecoder.decode(new byte[]{}, 61), "");
                // -1 is the "not configured" value that buildSplashView checks before choosing the
                // 30dp default.
                setBottomMargin(parseIntOrDefault(bottomMargin, -1));
                String animateIn = getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 168), "");
                setAnimateIn(parseBoolOrDefault(animateIn, this.animateIn));
                String hideOnBack = getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 85), "");
                setHideOnBack(parseBoolOrDefault(hideOnBack, this.hideOnBack));
                String pauseOnStart = getConfigValue(
                        StringDecoder.decode(new byte[]{}, 212), "");
                setPauseOnStart(parseBoolOrDefault(pauseOnStart, this.pauseOnStart));
                String skipEnabled = getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 4), "");
                setSkipEnabled(parseBoolOrDefault(skipEnabled, this.skipEnabled));
                setUserAgreementUrl(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 150), ""));
                setPrivacyPolicyUrl(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 244), ""));
                onProgress(parseIntOrDefault(getConfigValue(StringDecoder2.decode(new byte[]{}, 221), ""), 0));
                onStatusUpdate(getConfigValue(StringDecoder2.decode(new byte[]{}, 249)
                        , ""));
                setExtraPageUrl(getConfigValue(StringDecoder.decode(new byte[]{}, 183), ""));
                onLoadError(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 13), ""));
                // getConfigValue with a non-null default does not return null, so this block runs
                // even when the key is absent.
                if(getConfigValue(StringDecoder2.decode(new byte[]{}, 66), "")!=null){
                    String showDay = getConfigValue(
                            StringDecoder.decode(new byte[]{}, 120), "");
                    // String.split takes a regex. An empty value returns a one-element array
                    // holding "", so itemList becomes [""] and that element is still passed to
                    // Logger.addTags.
                    String[] days=showDay.split(StringDecoder2.decode(new byte[]{}, 227));
                    if(days!=null)
                    if(days.length>0){
                        List<String> dayList=new ArrayList<>();
                        for(int i=0;i<days.length;i++)
                            dayList.add(days[i]);
                        setItemList(dayList);
                    }
                }
                // Passing null as the default makes this test true only when the key is present.
                // When the key is present with an empty value, textLines keeps its previous value,
                // which is null before the first set.
                if(getConfigValue(
                        StringDecoder2.decode(new byte[]{}, 75), null)!=null) {
                    String textlines = getConfigValue(
                            StringDecoder2.decode(new byte[]{}, 35), "");
                    if (!TextUtils.isEmpty(textlines)) {
                        // The separator is used as a regex by String.split.
                        setTextLines(textlines.split(
                                StringDecoder2.decode(new byte[]{}, 49)));
                    }
                }else{
                    // With the key absent, textLines becomes an empty array rather than staying
                    // null.
                    setTextLines(new String[]{});
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the stored value only when the SDK is at KITKAT or above and the key exists with a
     * non-null value. In every other case it returns the default. A key stored with "" returns "",
     * not the default.
     */
    public final String getConfigValue(String defaultkey, String defaultvalue) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                getExtras().containsKey(defaultkey)
                ? getExtras().get(defaultkey) != null ? getExtras().get(defaultkey) : defaultvalue : defaultvalue;
    }

    /**
     * An empty or null value returns defaultValue. Any other value goes through Integer.parseInt
     * and throws on non-numeric text.
     */
    public final int parseIntOrDefault(String value, int defaultValue) {
        return !TextUtils.isEmpty(value) ? Integer.parseInt(value) : defaultValue;
    }

    public final boolean parseBoolOrDefault(String value, boolean defaultValue) {
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : defaultValue;
    }

    /**
     * A value with more than 16 hex digits, or with characters that are not hex digits, makes
     * Long.parseLong throw.
     */
    public final int parseHexColor(String hexValue, int defaultValue) {
        return !TextUtils.isEmpty(hexValue) ? (int) Long.parseLong(hexValue, 16) : defaultValue;
    }

    /**
     * Creates the shared instance on the first call. There is no locking around the null check.
     */
    public static SplashScreen getInstance() {
        if (null == gInstance) {
            gInstance = new SplashScreen();
        }
        return gInstance;
    }

    /**
     * Shows a dialog whose title comes from resource por and whose body lines are built from
     * channelID by ViewUtils.addLines. The dialog cannot be cancelled by back or by an outside
     * touch, so the close view is the only way to dismiss it. Width is set after show() to 80% of
     * the screen width, for example 1080 px becomes 864 px, and height wraps its content.
     */
    public void showInfoDialog(Context context, String channelID) {
        Logger.logTagged(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 0));
        Dialog dialog = new Dialog(context, R.style.io);
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.ku1, null);
        TextView titleView = content.findViewById(R.id.fd);
        titleView.setText(context.getResources().getString(R.string.por));
        LinearLayout linearLayout = content.findViewById(R.id.mzt);
        ViewUtils.addLines(channelID, linearLayout);

        TextView closeTextView = content.findViewById(R.id.sf6);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade runs on the tapped view while the dialog is dismissed on the same
                // click, so the animation may not be visible.
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1);
                animator.setDuration(300);
                animator.start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Set dialog window size
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Filled by buildSplashView. getInfoIconParams unboxes both values, so buildSplashView must
     * run before it, or unboxing a null throws.
     */
    public Integer screenWidth,screenHeight;

    // Positions the icon by percentage coordinates, clamped to the screen edges
    public final FrameLayout.LayoutParams getInfoIconParams(int screenX, int screenY, int iconWidth, int iconHeight) {
        // screenX and screenY are percentages of the screen. The threshold is the icon's size as a
        // percentage. For example, with screenHeight 2000 and iconHeight 150 the threshold is 7.5.
        // screenY 5 gives topMargin 0. screenY 95 is at least 92.5 and gives 1850. screenY 50
        // gives (50 - 3.75) / 100 × 2000 = 925. The x axis uses the same rules with width.
        FrameLayout.LayoutParams paramsLayout = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        Logger.logTagged(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 233)+iconWidth+StringDecoder2.decode(new byte[]{}, 23)+iconHeight);
        float maxYThreshold = (float) (iconHeight * 1.0 / screenHeight * 100);
        if (screenY < maxYThreshold) {
            paramsLayout.topMargin = 0;
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 113));
        } else if (screenY >= 100 - maxYThreshold) {
            paramsLayout.topMargin = screenHeight - iconHeight;
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 34) + paramsLayout.topMargin);
        } else {
            paramsLayout.topMargin = (int) (((screenY - maxYThreshold / 2) / 100) * screenHeight);
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 237) + paramsLayout.topMargin);
        }
        float maxXThreshold = (float) (iconWidth * 1.0 / screenWidth * 100);
        if (screenX < maxXThreshold) {
            paramsLayout.leftMargin = 0;
            Logger.logTagged(StringDecoder.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 192));
        } else if (screenX >= 100 - maxXThreshold) {
            paramsLayout.leftMargin = screenWidth - iconWidth;
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 38) + paramsLayout.leftMargin);
        } else {
            paramsLayout.leftMargin = (int) (((screenX - maxXThreshold / 2) / 100) * screenWidth);
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 225) + paramsLayout.leftMargin);
        }
        return paramsLayout;
    }

    /**
     * Does nothing unless enableSplash is set. Cutout mode is gated by showCloseButton, not by
     * useCutout.
     */
    public void applyFullscreen(Activity activity) {
        if (getInstance().isEnableSplash()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(getInstance().isShowCloseButton())
                enableCutoutMode(activity);
            hideSystemBars(activity);
        }
    }

    /**
     * Sticky immersive flags hide the status and navigation bars. A swipe shows them briefly and
     * they hide again. Below KITKAT nothing changes.
     */
    public void hideSystemBars(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * On API 28 and above, compares short side to long side through DeviceInfo.divide. A ratio
     * below 0.8 lets content extend into short-edge cutouts. A 1080×2400 screen qualifies. A
     * 1600×1600 screen, with ratio 1, does not.
     */
    public void enableCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 180),StringDecoder.decode(new byte[]{}, 58)+screenWidth+StringDecoder2.decode(new byte[]{}, 94)+screenHeight);
            double ratio=0;
            if (screenWidth < screenHeight) {
                ratio = DeviceInfo.divide(screenWidth,screenHeight,1);
            } else {
                ratio = DeviceInfo.divide(screenHeight,screenWidth,1);
            }
            Logger.logDebug(StringDecoder2.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 19)+ratio);
            if(ratio<0.8) {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Same as buildSplashView with showCountTimer set to true, so the age-rating icon is not
     * force-hidden.
     */
    public View createView(Context context, boolean fromLoadingScreen) {
        return buildSplashView( context, fromLoadingScreen, true);
    }
    /**
     * There are three outcomes. With splash set, it returns a full-size black FIT_XY ImageView
     * with no image. With splash unset and closeOnTap set, it returns null. Otherwise it inflates
     * either a layout found by a decoded name or rco, which it then fills in. Callers must handle
     * a null result.
     */
    public View buildSplashView(Context context, boolean splash,boolean showCountTimer) {
        // The size is stored in the instance fields so that getInfoIconParams can turn percentage
        // positions into pixels later.
        Pair<Integer, Integer> widthHeight = ViewUtils.getScreenSize(context);
        screenWidth = widthHeight.first;
        screenHeight = widthHeight.second;
        String screenInfo = StringDecoder.decode(new byte[]{}, 149) + screenWidth + StringDecoder2.decode(new byte[]{}, 44) + screenHeight;

        Logger.logDebug(StringDecoder.decode(new byte[]{}, 11), screenInfo);
        View splashView = null;
        if(splash){
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView imageView = new ImageView(context);
            splashView=imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(Color.BLACK);
        } else {
            if (!SplashScreen.getInstance().isCloseOnTap()) {
                // Three decoded meta-data values select FIT_CENTER, FIT_XY or CENTER_CROP. Any
                // other value keeps FIT_XY. The scale type is applied only to rco's image view.
                String metaData = DeviceInfo.getMetaData(context,StringDecoder.decode(new byte[]{}, 31));
                ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
                if (metaData.equals(StringDecoder2.decode(new byte[]{}, 24))) {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else if (metaData.equals(StringDecoder.decode(new byte[]{}, 115))) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else if (metaData.equals(StringDecoder.decode(new byte[]{}, 33))) {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
                // When the looked-up layout exists, it is inflated as it is. All following setup
                // is skipped, including the image, the text rows, the icon and the channel code.
                int resId = context.getResources().getIdentifier(
                        StringDecoder2.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 79), context.getPackageName());
                if (resId > 0) {
                    splashView = View.inflate(context, resId, null);
                } else {
                    splashView = View.inflate(context, R.layout.rco, null);
                    ImageView imageView = splashView.findViewById(R.id.c9d);
                    imageView.setScaleType(scaleType);
                    if (scaleType == ImageView.ScaleType.FIT_XY) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(layoutParams);
                    }
                    // The image path refers to an asset. An IOException is printed and leaves the
                    // image empty. A file BitmapFactory cannot decode gives a null bitmap, which
                    // clears the image view.
                    if (!TextUtils.isEmpty(getInstance().getImagePath())) {
                        try {
                            AssetManager assets = context.getAssets();
                            InputStream is = assets.open(getInstance().getImagePath());
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            imageView.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                        String screenSize = StringDecoder.decode(new byte[]{}, 167) + widthPixels + StringDecoder.decode(new byte[]{}, 44) + heightPixels;
                        Logger.logDebug(StringDecoder2.decode(new byte[]{}, 255), screenSize);
                        double rate = widthPixels < heightPixels ? DeviceInfo.divide(widthPixels, heightPixels, 1) : DeviceInfo.divide(heightPixels, widthPixels, 1);
                        String LogTitle = StringDecoder2.decode(new byte[]{}, 211) + rate;
                        Logger.logDebug(StringDecoder2.decode(new byte[]{}, 153), LogTitle);
                        // With no configured image, a narrow screen (short side over long side
                        // below 0.8) uses drawable mx3. Any other screen uses r0c.
                        int imageResId = rate < 0.8 ? R.drawable.mx3 : R.drawable.r0c;
                        if(imageResId>0) {
                            imageView.setImageResource(imageResId);
                        }
                    }
                    LinearLayout container = splashView.findViewById(R.id.z_z);
                    // These are the horizontal margins and the default bottom margin of the text
                    // container, converted from dp to px.
                    int topMargin = ViewUtils.dpToPx(context, 6);
                    int bottomMargin = ViewUtils.dpToPx(context, 30);
                    boolean isLandscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                    // Rows use 14sp in landscape and 12sp in portrait. The auto-size limits set
                    // below can still shrink the text to fit one line.
                    int titleFontSize = isLandscape ? 14 : 12;
                    // The text rows, the icon and the link are built only when requireLogin is
                    // set. Otherwise the container keeps the children defined in rco.
                    if (getInstance().isRequireLogin()) {
                        if (getInstance().getBottomMargin() != -1) {
                            // The cast requires the container's parent in rco to be a FrameLayout.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                            layoutParams.setMargins(topMargin, 0, topMargin, getInstance().getBottomMargin());
                            container.setLayoutParams(layoutParams);
                        } else {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                            layoutParams.setMargins(topMargin, 0, topMargin, bottomMargin);
                            container.setLayoutParams(layoutParams);
                        }
                        // Unlike the auto-size rows, this plain TextView has no delayed show, so
                        // the visibility chosen further down stays on it.
                        TextView countDownTextView = new TextView(context);
                        countDownTextView.setMaxLines(1);
                        countDownTextView.setGravity(Gravity.CENTER);
                        countDownTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        countDownTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        countDownTextView.setText(context.getResources().getString(R.string.v2b));
                        countDownTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        AutoSizeTextView titleTextView = new AutoSizeTextView(context);
                        titleTextView.setMaxLines(1);
                        titleTextView.setGravity(Gravity.CENTER);
                        titleTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        titleTextView.setMaxTextSize(ViewUtils.dpToPx(context, 14));
                        titleTextView.setMinTextSize(ViewUtils.dpToPx(context, 8));
                        titleTextView.setMargin(ViewUtils.dpToPx(context, 6));
                        // Each auto-size row posts a runnable that sets it VISIBLE 100 ms later.
                        // That overrides any visibility set on it later in this method, so a row
                        // is kept off screen only by not adding it to the container.
                        titleTextView.setVisibility(View.GONE);
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                        titleTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                titleTextView.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoSizeTextView subtitleTextView = new AutoSizeTextView(context);
                        subtitleTextView.setMaxLines(1);
                        subtitleTextView.setGravity(Gravity.CENTER);
                        subtitleTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        subtitleTextView.setMaxTextSize(ViewUtils.dpToPx(context, 14));
                        subtitleTextView.setMinTextSize(ViewUtils.dpToPx(context, 8));
                        subtitleTextView.setMargin(ViewUtils.dpToPx(context, 6));
                        subtitleTextView.setVisibility(View.GONE);
                        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                        subtitleTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                subtitleTextView.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoSizeTextView messageTextView = new AutoSizeTextView(context);
                        messageTextView.setMaxLines(1);
                        messageTextView.setGravity(Gravity.CENTER);
                        messageTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        messageTextView.setMaxTextSize(ViewUtils.dpToPx(context, 14));
                        messageTextView.setMinTextSize(ViewUtils.dpToPx(context, 8));
                        messageTextView.setMargin(ViewUtils.dpToPx(context, 6));
                        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                        messageTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messageTextView.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoSizeTextView descriptionTextView = new AutoSizeTextView(context);
                        descriptionTextView.setMaxLines(1);
                        descriptionTextView.setGravity(Gravity.CENTER);
                        descriptionTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        descriptionTextView.setMaxTextSize(ViewUtils.dpToPx(context, 14));
                        descriptionTextView.setMinTextSize(ViewUtils.dpToPx(context, 8));
                        descriptionTextView.setMargin(ViewUtils.dpToPx(context, 6));
                        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                        descriptionTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                descriptionTextView.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoSizeTextView descriptionTextView2 = new AutoSizeTextView(context);
                        descriptionTextView2.setMaxLines(1);
                        descriptionTextView2.setGravity(Gravity.CENTER);
                        descriptionTextView2.setTextColor(context.getResources().getColor(android.R.color.black));
                        descriptionTextView2.setMaxTextSize(ViewUtils.dpToPx(context, 14));
                        descriptionTextView2.setMinTextSize(ViewUtils.dpToPx(context, 8));
                        descriptionTextView2.setMargin(ViewUtils.dpToPx(context, 6));
                        descriptionTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                        descriptionTextView2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                descriptionTextView2.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoSizeTextView headlineTextView = new AutoSizeTextView(context);
                        headlineTextView.setMaxLines(1);
                        headlineTextView.setGravity(Gravity.CENTER);
                        headlineTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                        headlineTextView.setMaxTextSize(ViewUtils.dpToPx(context, 14));
                        headlineTextView.setMinTextSize(ViewUtils.dpToPx(context, 8));
                        headlineTextView.setMargin(ViewUtils.dpToPx(context, 6));
                        headlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                        headlineTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                headlineTextView.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        // Besides being the title text, countDownText is the reference width that
                        // the padding of the rows below is measured against.
                        String countDownText = context.getResources().getString(R.string.uvv);
                        titleTextView.setText(countDownText);
                        subtitleTextView.setText(R.string.f76);
                        // Subheadline and description are joined with a decoded separator. If
                        // either field is null, which is possible before loadConfig sets them, the
                        // concatenation contains the text "null".
                        String subtitle = getInstance().getSubheadline() + StringDecoder2.decode(new byte[]{}, 60) + getInstance().getDescriptionText();
                        if (!TextUtils.isEmpty(subtitle)) {
                            float messageTxtLen = 0;

                            // Letters and digits count as half width when centering
                            for (int i = subtitle.length() - 1; i >= 0; i--) {
                                char charactor = subtitle.charAt(i);
                                if (Character.isDigit(charactor) || (charactor >= 'A' && charactor <= 'Z') || (charactor >= 'a' && charactor <= 'z')) {
                                    messageTxtLen += 0.5;
                                } else {
                                    messageTxtLen++;
                                }
                            }
                            // The estimated width counts ASCII letters and digits as 0.5 and every
                            // other character as 1. When the reference is longer, offset copies of
                            // a decoded pad string go on each side. Example: reference length 10
                            // and subtitle "AB12" (estimate 2) give offset (10 - 2) / 2 + 1 = 5,
                            // so five pads on each side.
                            if (countDownText.length() > messageTxtLen) {
                                int offset = (int) ((countDownText.length() - messageTxtLen) / 2 + 1);
                                if (offset > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < offset; i++) {
                                        sb.append(StringDecoder.decode(new byte[]{}, 210));
                                    }
                                    String message = sb.toString() + subtitle + sb.toString();
                                    messageTextView.setText(message);
                                } else {
                                    messageTextView.setText(subtitle);
                                }
                            } else {
                                messageTextView.setText(subtitle);
                            }
                        }
                        // This row is padded by the same estimate and offset rule as the subtitle
                        // row above. The title and body are joined with a decoded separator.
                        String bodytext = getInstance().getTitle() + StringDecoder.decode(new byte[]{}, 16) + getInstance().getBodyText();
                        if (!TextUtils.isEmpty(bodytext)) {
                            float messageTxtLen = 0;
                            for (int i = bodytext.length() - 1; i >= 0; i--) {
                                char charactor = bodytext.charAt(i);
                                if (Character.isDigit(charactor) || (charactor >= 'A' && charactor <= 'Z') || (charactor >= 'a' && charactor <= 'z')) {
                                    messageTxtLen += 0.5;
                                } else {
                                    messageTxtLen++;
                                }
                            }
                            if (countDownText.length() > messageTxtLen) {
                                int offset = (int) ((countDownText.length() - messageTxtLen) / 2 + 1);
                                if (offset > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < offset; i++) {
                                        sb.append(StringDecoder2.decode(new byte[]{}, 219));
                                    }
                                    String message = sb.toString() + bodytext + sb.toString();
                                    descriptionTextView.setText(message);
                                } else {
                                    descriptionTextView.setText(bodytext);
                                }
                            } else {
                                descriptionTextView.setText(bodytext);
                            }
                        }
                        // The store URL is shown as padded text in its own row. No link span is
                        // attached to it here.
                        String storeUrl = getInstance().getStoreUrl();
                        if (!TextUtils.isEmpty(storeUrl)) {
                            float messageTxtLen = 0;
                            for (int i = storeUrl.length() - 1; i >= 0; i--) {
                                char charactor = storeUrl.charAt(i);
                                if (Character.isDigit(charactor) || (charactor >= 'A' && charactor <= 'Z') || (charactor >= 'a' && charactor <= 'z')) {
                                    messageTxtLen += 0.5;
                                } else {
                                    messageTxtLen++;
                                }
                            }
                            if (countDownText.length() > messageTxtLen) {
                                int offset = (int) ((countDownText.length() - messageTxtLen) / 2 + 1);
                                Logger.logWarning(StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 149)+offset);
                                if (offset > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < offset; i++) {
                                        sb.append(StringDecoder2.decode(new byte[]{}, 143));
                                    }
                                    String message = sb.toString() + storeUrl + sb.toString();
                                    descriptionTextView2.setText(message);
                                } else {
                                    descriptionTextView2.setText(storeUrl);
                                }
                            } else {
                                descriptionTextView2.setText(storeUrl);
                            }
                        }
                        // The headline uses the same width estimate and padding rule as the rows
                        // above.
                        String headline = getInstance().getHeadline();
                        if (!TextUtils.isEmpty(headline)) {
                            float headlineTxtLen = 0;
                            for (int i = headline.length() - 1; i >= 0; i--) {
                                char charactor = headline.charAt(i);
                                if (Character.isDigit(charactor) || (charactor >= 'A' && charactor <= 'Z') || (charactor >= 'a' && charactor <= 'z')) {
                                    headlineTxtLen += 0.5;
                                } else {
                                    headlineTxtLen++;
                                }
                            }
                            if (countDownText.length() > headlineTxtLen) {
                                int offset = (int) ((countDownText.length() - headlineTxtLen) / 2 + 1);
                                Logger.logWarning(StringDecoder.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 1)+offset);
                                if (offset > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < offset; i++) {
                                        sb.append(StringDecoder.decode(new byte[]{}, 205));
                                    }
                                    String message = sb.toString() + headline + sb.toString();
                                    headlineTextView.setText(message);
                                } else {
                                    headlineTextView.setText(headline);
                                }
                            } else {
                                headlineTextView.setText(headline);
                            }
                        }
                        // The configured color replaces the black set on each row when it was
                        // created.
                        int linkTextColor = getInstance().getTextColor();
                        Pair<AutoSizeTextView, String> linkPair = null;
                        // createTextPair supplies the styled view. applyLinkSpan then sets that
                        // view's text to link, unpadded, and spans it from 8 characters after the
                        // decoded marker. The span's target is a decoded constant, not the linkUrl
                        // field.
                        if (!TextUtils.isEmpty(getButtonText())) {
                            String link = StringDecoder.decode(new byte[]{}, 241) + getButtonText();
                            linkPair = createTextPair(context, link, countDownText, titleFontSize);
                            linkPair.first.setTextColor(linkTextColor);
                            applyLinkSpan(linkPair.first, link, StringDecoder2.decode(new byte[]{}, 51), linkTextColor);
                        }
                        countDownTextView.setTextColor(linkTextColor);
                        titleTextView.setTextColor(linkTextColor);
                        subtitleTextView.setTextColor(linkTextColor);
                        messageTextView.setTextColor(linkTextColor);
                        descriptionTextView.setTextColor(linkTextColor);
                        descriptionTextView2.setTextColor(linkTextColor);
                        headlineTextView.setTextColor(linkTextColor);
                        // Visible only when the title has text and showTitle is on. Only
                        // countDownTextView keeps this result, because the title and subtitle are
                        // made visible again by their posted runnables.
                        int visibility = titleTextView.getText().length() > 0 && getInstance().isShowTitle() ? View.VISIBLE : View.GONE;
                        countDownTextView.setVisibility(visibility);
                        titleTextView.setVisibility(visibility);
                        subtitleTextView.setVisibility(visibility);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Removes rco's own children before adding the built rows in this order:
                        // icon (when it falls back to the container), countdown, title, subtitle,
                        // message, description, store URL, link, headline.
                        container.removeAllViews();
                        int ageRatingType = getInstance().getAgeRatingType();
                        ImageView infoImageView = new ImageView(context);
                        Drawable infoIcon = null;
                        // Rating types 1, 2 and 3 each choose a drawable. Any other value,
                        // including 0, hides the icon.
                        switch (ageRatingType) {
                            case 1:
                                infoImageView.setVisibility(View.VISIBLE);
                                infoIcon = context.getResources().getDrawable(R.drawable.kg);
                                infoImageView.setImageDrawable(infoIcon);
                                break;
                            case 2:
                                infoImageView.setVisibility(View.VISIBLE);
                                infoIcon = context.getResources().getDrawable(R.drawable.tm7);
                                infoImageView.setImageDrawable(infoIcon);
                                break;
                            case 3:
                                infoImageView.setVisibility(View.VISIBLE);
                                infoIcon = context.getResources().getDrawable(R.drawable.iu0);
                                infoImageView.setImageDrawable(infoIcon);
                                break;
                            default:
                                infoImageView.setVisibility(View.GONE);
                                break;
                        }

                        // With showCountTimer unset, the icon is hidden whatever its rating. It is
                        // still added to the layout.
                        if(!showCountTimer)infoImageView.setVisibility(View.GONE);
                        infoImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ageRatingType is captured when the view is built, so a later
                                // change to the rating does not affect an icon already shown.
                                String channelID = resolveAgeNoticeText(context, ageRatingType);
                                if (!TextUtils.isEmpty(channelID)) {
                                    showInfoDialog(context, channelID);
                                }
                            }
                        });
                        int iconWidth = ViewUtils.dpToPx(context, 40);
                        int iconHeight = ViewUtils.dpToPx(context, 50);

                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                                iconWidth,
                                iconHeight
                        );
                        viewParams.bottomMargin = ViewUtils.dpToPx(context, 20);
                        viewParams.gravity = 1;


                        // cp4 may be missing from the layout. addImageOverlay then puts the icon
                        // into the container instead.
                        FrameLayout frameLayout = splashView.findViewById(R.id.cp4);
                        addImageOverlay(frameLayout, container, infoImageView, iconWidth, iconHeight);
                        container.addView(countDownTextView, layoutParams);
                        container.addView(titleTextView, layoutParams);
                        container.addView(subtitleTextView, layoutParams);
                        // The message row is added only when the subheadline or the description
                        // has text.
                        if (TextUtils.isEmpty(getInstance().getSubheadline()) && TextUtils.isEmpty(getInstance().getDescriptionText())) {
                            messageTextView.setVisibility(View.GONE);
                        } else {
                            Logger.logWarning(StringDecoder.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 211));
                            container.addView(messageTextView, layoutParams);
                        }
                        if (TextUtils.isEmpty(getInstance().getTitle()) && TextUtils.isEmpty(getInstance().getBodyText())) {
                            descriptionTextView.setVisibility(View.GONE);
                        } else {
                            container.addView(descriptionTextView, layoutParams);
                        }
                        if (!TextUtils.isEmpty(getInstance().getStoreUrl())) {
                            container.addView(descriptionTextView2, layoutParams);
                        } else {
                            descriptionTextView2.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(getInstance().getButtonText())) {
                            if (linkPair != null) {
                                container.addView(linkPair.first, layoutParams);
                            }
                        } else {
                            if (linkPair != null) {
                                linkPair.first.setVisibility(View.GONE);
                            }
                        }
                        if (!TextUtils.isEmpty(getInstance().getHeadline())) {
                            container.addView(headlineTextView, layoutParams);
                        } else {
                            headlineTextView.setVisibility(View.GONE);
                        }
                    }
                    // This runs whenever rco is used, whether or not requireLogin is set. rco must
                    // contain the vcp TextView.
                    String channelCode = StringDecoder2.decode(new byte[]{}, 153) + Utils.getChannelCode();
                    TextView txtChannelCode = splashView.findViewById(R.id.vcp);
                    if (!TextUtils.isEmpty(channelCode)) {
                        txtChannelCode.setText(channelCode);
                        txtChannelCode.setVisibility(View.VISIBLE);
                    } else {
                        txtChannelCode.setVisibility(View.GONE);
                    }
                }

            }

        }
        // Attached to any non-null result, including the bare splash ImageView. Returning true
        // consumes every touch that no child view handled, while child click listeners such as the
        // icon's still receive their own taps.
        if (splashView != null) {
            splashView.setOnTouchListener(new View.OnTouchListener() {
                public int tapCount = 0;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        Logger.logDebug(StringDecoder2.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 3) + tapCount);
                        // Three taps in the top-left corner open the hidden screen
                        if (x < 200 && y < 200) {
                            tapCount++;
                            if (tapCount >= 3) {
                                // Setting the count to -1000 means another launch would need 1003
                                // more corner taps from this view.
                                tapCount = -1000;
                                try {
                                    // A launch failure is only printed. The debug info below is
                                    // logged either way.
                                    ActivityLauncher.launchActivity(SdkLauncher.getInstance().
                                            getContextSafe());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String ts=StringDecoder2.decode(new byte[]{}, 51) + Utils.getDebugInfo();
                                Logger.logDebug(StringDecoder.decode(new byte[]{}, 0),ts);
                            }
                        }
                    }
                    return true;
                }
            });
        }
        return splashView;
    }

    /**
     * Reads a position string of the form "x<sep>y" (percentages, decoded separator) from extras.
     * Both parts must be digits only. "80<sep>10" places the icon through getInfoIconParams inside
     * frameLayout. A malformed or empty value, or a missing frameLayout, adds the icon to the
     * container centered horizontally with a 20dp bottom margin.
     */
    public final void addImageOverlay(FrameLayout frameLayout,LinearLayout container ,ImageView infoImageView, int iconWidth, int iconHeight) {
        String position = SplashScreen.getInstance().getExtraOrEmpty(StringDecoder2.decode(new byte[]{}, 164));
        boolean isPosDefined = !TextUtils.isEmpty(position);
        int xPos = 0, yPos = 0;
        if (isPosDefined) {
            String[] parts = position.split(StringDecoder2.decode(new byte[]{}, 177));
            // TextUtils.isDigitsOnly is true for "", so "<sep>5" passes this test. parseInt then
            // throws, and the catch falls back to container placement. A number too large for int
            // also ends up in that fallback.
            if (parts.length == 2 && TextUtils.isDigitsOnly(parts[0]) && TextUtils.isDigitsOnly(parts[1])) {
                try {
                    xPos = Integer.parseInt(parts[0]);
                    yPos = Integer.parseInt(parts[1]);
                    isPosDefined = true;
                } catch (Exception e) {
                    isPosDefined = false;
                    Logger.logTagged(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 61) + e);
                }
            } else {
                isPosDefined = false;
            }
        }
        if (isPosDefined && frameLayout != null) {
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 170),StringDecoder2.decode(new byte[]{}, 201));
            frameLayout.addView(infoImageView, getInfoIconParams(xPos, yPos, iconWidth, iconHeight));
        } else {
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    iconWidth,
                    iconHeight
            );
            // The dp conversion uses SdkLauncher's context rather than the views' context. A
            // gravity of 1 equals Gravity.CENTER_HORIZONTAL.
            viewParams.bottomMargin = ViewUtils.dpToPx(SdkLauncher.getInstance().getContextSafe(), 20);
            viewParams.gravity = 1;
            container.addView(infoImageView, viewParams);
        }
    }

    /**
     * Creates an auto-size view styled like the other rows and returns it paired with the text,
     * padded by the same width estimate against widthFrom. The text is not set on the view; the
     * caller decides what to show. Example: widthFrom of length 8 and text "Go" (estimate 1) give
     * offset 4.
     */
    public final Pair<AutoSizeTextView, String> createTextPair(Context context, String text, String widthFrom, int textSize) {
        AutoSizeTextView textView = new AutoSizeTextView(context);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
        textView.setMaxTextSize(ViewUtils.dpToPx(context, 14)); // 最大字号
        textView.setMinTextSize(ViewUtils.dpToPx(context, 8)); // 最小字号
        textView.setMargin(ViewUtils.dpToPx(context, 6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.postDelayed(new Runnable() {
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        }, 100);
        if (!TextUtils.isEmpty(text)) {
            float nameTxtLen = 0;
            for (int i = text.length()-1; i >=0; i--) {
                char charactor =  text.charAt(i);
                if (Character.isDigit(charactor) || (charactor >= 'A' && charactor <= 'Z') || (charactor >= 'a' && charactor <= 'z')) {
                    nameTxtLen+=0.5;
                } else {
                    nameTxtLen++;
                }
            }
            // widthFrom must not be null, because its length is read here.
            if (widthFrom.length() > nameTxtLen) {
                int offset = (int) ((widthFrom.length() - nameTxtLen) / 2 + 1);
                if (offset > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < offset; i++) {
                        sb.append(StringDecoder2.decode(new byte[]{}, 206));
                    }
                    text = sb.toString() + text + sb.toString();
                }
            }
        }
        return new Pair<AutoSizeTextView, String>(textView, text);
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isHideOnBack() {
        return hideOnBack;
    }

    public void setHideOnBack(boolean hideOnBack) {
        this.hideOnBack = hideOnBack;
    }

    public boolean isPauseOnStart() {
        return pauseOnStart;
    }

    public void setPauseOnStart(boolean pauseOnStart) {
        this.pauseOnStart = pauseOnStart;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }
    public String userAgreementUrl="";

    public boolean updateChecked = false;

    public void setUpdateChecked(boolean updateChecked) {
        this.updateChecked = updateChecked;
    }

    /**
     * Unlike getConfigValue, this has no SDK-level check. It returns "" when the key is absent and
     * the stored value otherwise.
     */
    public String getExtraOrEmpty(String timeoutSecondsKey) {
        if (getExtras() == null || !getExtras().containsKey(timeoutSecondsKey)) {
            return "";
        }
        return getExtras().get(timeoutSecondsKey);
    }

    /**
     * A non-empty SdkHelper value overrides AppConfig's rating type. "2" gives 2, and a
     * non-numeric value makes Integer.parseInt throw.
     */
    public int getAgeRatingType() {
        String configuredType = SdkHelper.
                getConfigValue(StringDecoder.decode(new byte[]{}, 7));
        return TextUtils.isEmpty(configuredType) ? AppConfig.obtain().getAgeRatingType() : Integer.parseInt(configuredType);
    }

    public String getAgeNoticeText() {
        return AppConfig.obtain().getAgeNoticeText();
    }
}
