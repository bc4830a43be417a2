/*
 * Coordinates in-app payment channels and plugin modules behind one shared instance.
 * applicationAttachBaseContext first runs initPayConfig, which parses the XML entries from
 * SecureAssetLoader into channel class names, plugin class names and a pay-code to pay-type map,
 * and derives marketType. It then creates the SdkModule plugins by reflection. Later, init creates
 * the PayCallbackData channels from the class names gathered earlier, so init depends on
 * initPayConfig having run first. processOrder routes an order to the channel for its pay type and
 * reports failures through notifyOrderResult. submitOrder sends orders to OrderListeners and holds
 * them in pendingOrders until a listener registers.
 */
package app.sdk.pay.order;

import app.codec.strings.cipher.impl.StringDecoder;
import codec.strings.StringDecoder2;
import app.ui.widget.ViewUtils;
import app.registry.ServiceRegistry;
import app.singleton.Singleton;
import app.task.executor.TaskExecutor;
import app.assets.secure.DeviceInfo;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.foreground.monitor.MainThread;
import app.assets.secure.MmkvStore;
import app.assets.secure.PrefsStore2;
import app.assets.secure.SecureAssetLoader;
import app.remoteconfig.SplashScreen;
import app.analytics.SdkLauncher;
import app.prefs.facade.SettingsFacade;
import app.event.dispatch.EventDispatcher;
import app.net.model.Document;
import app.net.model.Request2;
import app.pay.order.DailyQuota;
import app.pay.order.OrderManager;
import app.pay.order.PayConfig;

import com.android.hgj.inapp.IInApp;
import com.game.sdk.GameBridge;
import com.pynupt.SdkHelper;
import com.module.base.SdkModule;
import com.pay.channel.base.PayCallbackData;
import com.platform.common.tools.support.util.Utils;
import com.xd.fsnft.vivo.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PayManager extends Singleton {

    /**
     * Filled by loadPayConfig and read by loadPlugins. It is static, so every PayManager shares
     * it, and loadPayConfig clears it before each parse.
     */
    public static final List<String> pluginClassNames = new ArrayList();
    /**
     * Channel instances created by init. They are never removed, so each lifecycle forwarder walks
     * the whole list and skips channels that are not inited.
     */
    public final List<PayCallbackData> channels = new ArrayList();
    /**
     * Fallback action for runExitCallback and for the exit dialog's left button, used when
     * paySuccessCallback is null.
     */
    public Runnable backCallback;
    /**
     * While this is null, isCertificationed reports true. openCertification runs it on the main
     * thread when it is set.
     */
    public Runnable certificationCallback;
    /**
     * 0 means not resolved yet. getDefaultPayType fills it lazily from selectedOption.
     */
    public int defaultPayType;
    /**
     * Run by openExitGame only when exitGameCallback is null. If both are null, the built-in
     * dialog is shown.
     */
    public Runnable defaultExitAction;
    /**
     * Assigned and cleared only inside runnables posted through MainThread.runOrPost, so reads
     * outside those runnables can see a stale value.
     */
    public ProgressDialog loadingDialog;
    public Runnable exitGameCallback;
    public Runnable moreGameCallback;
    public Runnable privilegeGameCallback;
    public Runnable vivoPrivilegeCallback;
    public Runnable paySuccessCallback;
    /**
     * Any value above 0 enables the fallback routing in notifyOrderResult. Once it is 2,
     * setCertificationState ignores later values.
     */
    public int certificationState;
    public PayManager.PayListener payListener;
    public List<PayManager.OrderListener> orderListeners;
    /**
     * Starts at -1, so the first updateSelectedOption call with any real option counts as a
     * change. getDefaultPayType uses it only when it is above 0.
     */
    public int selectedOption;
    /**
     * Starts as an empty string so the first non-empty URL passes the equals check. It stops the
     * same URL from being downloaded twice.
     */
    public String lastDownloadUrl;
    public static final List<String> channelClassNames = new ArrayList();
    /**
     * 0 means not loaded yet. getCachedPayType reads MmkvStore while it stays 0.
     */
    public int cachedPayType;
    /**
     * Each of these three flags is set before its guarded work starts. init, initPayConfig and
     * loadPlugins therefore run at most once per instance, even if the work fails partway.
     */
    public boolean initialized;
    public boolean payInfoLoaded;
    public boolean pluginsLoaded;
    /**
     * initChannel removes entries whose isInited is true. Plugins that are not yet inited keep
     * channels of the same pay type from starting.
     */
    public final List<SdkModule> plugins;
    public List<PaySubResultCallback> paySubResultCallbacks;
    /**
     * Maps a pay code to a pay type, filled by loadPayConfig. Only its values matter to
     * computeMarketType.
     */
    public final HashMap<String, Integer> payTypeByCode;
    /**
     * Derived once by computeMarketType. It stays 0 when no usable pay type was configured.
     */
    public int marketType;
    /**
     * Orders that submitOrder receives while no OrderListener is registered. addOrderListener
     * flushes them.
     */
    public final List<PayConfig> pendingOrders;
    public String logTag;
    /**
     * Called by notifyOrderResult for failed version-1 orders. The constructor's default sends
     * them to the channel of pay type 13.
     */
    public PayManager.OrderSubmitHandler orderHandler;
    /**
     * Created in the constructor and set up in init. processOrder asks it whether an amount is
     * over the limit, and notifyOrderResult records every result in it.
     */
    public DailyQuota orderRouter;

    public Context getContext() {
        return SdkLauncher.getInstance().getContextSafe();
    }

    public void setPrivilegeGameCallback(Runnable callback) {
        this.privilegeGameCallback = callback;
    }

    public void setDefaultPayType(int defaultPayType) {
        this.defaultPayType = defaultPayType;
    }

    /**
     * Reads a manifest meta-data value and drops its first three characters only when it is longer
     * than three. For example, "abc12" gives "12". Null, empty or values of three characters or
     * fewer come back unchanged.
     */
    public String trimResultPrefix(String src) {
        String values = DeviceInfo.getMetaData(SdkLauncher.getInstance().getContextSafe(), src);
        return !TextUtils.isEmpty(values) && values.length() > 3 ? values.substring(3) : values;
    }

    // Maps a selection index to an available pay type, 0 when none applies.
    public int resolvePayType(int optionIndex) {
        int payType = 0;
        // Options 0 and 1 both fall back to marketType, and only when that channel can be brought
        // up.
        if (optionIndex == 0) {
            payType = this.resolveDefaultPayType();
        } else if (1 == optionIndex) {
            payType = this.resolveDefaultPayType();
        } else if (2 == optionIndex) {
            // Option indexes are not pay types: 2→1, 3→3, 4→5, 5→6, 6→7, 8→2, 10→10, 11→11. Each
            // check calls isChannelAvailable, which may initialise the channel as a side effect.
            if (this.isChannelAvailable(1)) {
                payType = 1;
            }
        } else if (3 == optionIndex) {
            if (this.isChannelAvailable(3)) {
                payType = 3;
            }
        } else if (4 == optionIndex) {
            if (this.isChannelAvailable(5)) {
                payType = 5;
            }
        } else if (5 == optionIndex) {
            if (this.isChannelAvailable(6)) {
                payType = 6;
            }
        } else if (6 == optionIndex) {
            if (this.isChannelAvailable(7)) {
                payType = 7;
            }
        } else if (8 == optionIndex) {
            if (this.isChannelAvailable(2)) {
                payType = 2;
            }
        } else if (10 == optionIndex) {
            if (this.isChannelAvailable(10)) {
                payType = 10;
            }
        } else if (11 == optionIndex) {
            if (this.isChannelAvailable(11)) {
                payType = 11;
            }
        } else if (12 == optionIndex) {
            // Unlike the plain mappings, options 12 and 13 fall back to resolveDefaultPayType
            // instead of 0 when their channel cannot be used.
            if (this.isChannelAvailable(this.marketType)) {
                payType = this.marketType;
            } else {
                payType = this.resolveDefaultPayType();
            }
        } else if (13 == optionIndex) {
            if (this.isChannelAvailable(13)) {
                payType = 13;
            } else {
                payType = this.resolveDefaultPayType();
            }
        } else if (14 == optionIndex) {
            // Option 14 returns 10 without checking whether a channel of that type exists.
            payType = 10;
        } else {
            // Options with no case, such as 7, 9 or negatives, give 0, meaning no pay type.
            payType = 0;
        }

        return payType;
    }

    /**
     * Null listeners are ignored. A non-null listener is added first so that flushing the queue
     * reaches it too.
     */
    public void addOrderListener(PayManager.OrderListener listener) {
        if (listener != null) {
            this.orderListeners.add(listener);
            // Orders buffered by submitOrder before any listener existed go through dispatchOrder
            // to every registered listener. The queue is then cleared so each buffered order is
            // delivered only once.
            if (this.pendingOrders != null && this.pendingOrders.size() > 0) {
                Iterator iterator = this.pendingOrders.iterator();

                while (iterator.hasNext()) {
                    PayConfig order = (PayConfig) iterator.next();
                    this.dispatchOrder(order);
                }

                this.pendingOrders.clear();
            }

        }
    }

    public boolean hasCertificationState() {
        return this.certificationState > 0;
    }

    /**
     * Writes payType to MmkvStore when the stored value is 0 or differs from it, then updates the
     * in-memory cache. Pay types 10 and 11 also bump the retry count kept by OrderManager.
     */
    public void saveCachedPayType(int payType) {
        int ds = MmkvStore.getInt(StringDecoder.decryptString(new byte[]{}, 241), 0);
        if (ds == 0 || ds != payType) {
            MmkvStore.putInt(StringDecoder.decryptString(new byte[]{}, 207), payType);
        }

        this.cachedPayType = payType;
        if (11 == payType || 10 == payType) {
            OrderManager.getInstance().incrementRetryCount();
        }

    }

    /**
     * Handles a finished order request. If OrderManager lists the response title, that entry is
     * removed and nothing else happens, so a listed title suppresses exactly one response.
     * Otherwise, enabled requests are turned into a PayConfig and passed to submitOrder. Null
     * request or response is ignored.
     */
    public void onOrderSubmitted(Request2 request, Document response) {
        if (request != null && response != null) {
            String title = response.getTitle();
            if (OrderManager.getInstance().containsValue(StringDecoder.decryptString(new byte[]{}, 218), title)) {
                String documentTitle = response.getTitle();
                OrderManager.getInstance().removeFromList(StringDecoder2.decryptString(new byte[]{}, 235), documentTitle);
                return;
            }

            if (request.isEnabled()) {
                PayConfig order = DeviceInfoUtils.fromSource(response);
                getInstance().submitOrder(order);
                Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 18));
            }
        }
    }

    /**
     * Reports only successful orders (result code 0) to EventDispatcher. The mode is treated as an
     * amount in hundredths, so a mode of 600 is sent as 6.0. Any failure from the dispatcher is
     * printed and swallowed.
     */
    public void payOrder(PayConfig order) {
        Logger.logDebug(this.logTag, StringDecoder.decryptString(new byte[]{}, 250) + order.getResultCode());
        if (order.getResultCode() == 0) {
            try {
                EventDispatcher.getInstance().pay(order.getMode() / 100.0F, order.getTradeNo(), 1, order.getMode(), order.getPayType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Synchronized and guarded by pluginsLoaded. Each class must implement SdkModule and have a
     * public no-argument constructor. Classes that fail to load or to instantiate are skipped
     * silently.
     */
    public void loadPlugins() {
        synchronized (this) {
            if (!this.pluginsLoaded) {
                this.pluginsLoaded = true;
                Iterator iterator = pluginClassNames.iterator();

                while (iterator.hasNext()) {
                    String clsName = (String) iterator.next();
                    ClassLoader classLoader = this.getClass().getClassLoader();

                    try {
                        Class loadClass = classLoader.loadClass(clsName);
                        Class pluginClazz = SdkModule.class;
                        if (pluginClazz.isAssignableFrom(loadClass)) {
                            SdkModule plugin = (SdkModule) loadClass.newInstance();
                            this.plugins.add(plugin);
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    /**
     * Resolves defaultPayType from selectedOption on first use. A non-zero marketType replaces any
     * default below 10. For example, with marketType 4, a default of 2 returns 4, while a default
     * of 11 returns 11.
     */
    public int getDefaultPayType() {
        if (this.defaultPayType == 0 && this.selectedOption > 0) {
            this.setDefaultPayType(this.resolvePayType(this.selectedOption));
        }

        if (this.getMarketType() != 0 && this.defaultPayType < 10) {
            return this.getMarketType();
        } else {
            return this.defaultPayType;
        }
    }

    public int getMarketType() {
        return this.marketType;
    }

    /**
     * Synchronized and run once. Channel classes are instantiated by reflection, as plugins are in
     * loadPlugins. Every channel whose pay attribute is not 1 is initialised right away. Channels
     * with attribute 1 wait until isChannelAvailable or processOrder reaches them.
     */
    public void init(Context context) {
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                boolean foundPayAttribute = false;
                orderRouter.init(StringDecoder2.decryptString(new byte[]{118, 100, 83, 122, 48, 114, 47, 97, 104, 102, 87, 85, 55, 98, 76, 65, 112, 99, 97, 112, 50, 55, 56, 61, 10}, 203));
                Iterator iterator = channelClassNames.iterator();

                while (iterator.hasNext()) {
                    String clsName = (String) iterator.next();
                    ClassLoader classLoader = this.getClass().getClassLoader();

                    try {
                        Class loadClass = classLoader.loadClass(clsName);
                        Class channelClazz = PayCallbackData.class;
                        if (channelClazz.isAssignableFrom(loadClass)) {
                            PayCallbackData channel = (PayCallbackData) loadClass.newInstance();
                            this.channels.add(channel);
                        }
                    } catch (Exception e) {
                    }
                }

                iterator = this.channels.iterator();

                while (iterator.hasNext()) {
                    PayCallbackData channel = (PayCallbackData) iterator.next();
                    if (channel.getPayAttribute() != 1) {
                        this.initChannel(channel);
                    } else if (!foundPayAttribute) {
                        foundPayAttribute = true;
                    }
                }

                OrderManager.getInstance().startAutoRefresh(context);
                PrefsStore2.init(this.getContext());
                // When that registry service is present, it is told whether any channel has one of
                // the pay types that hasCertifiedChannel checks.
                if (ServiceRegistry.registeredService18 != null) {
                    boolean certifiedState = this.hasCertifiedChannel(this.channels);
                    ServiceRegistry.registeredService18.setCertifiedState(certifiedState);
                }
            }

        }
    }

    public boolean isCertificationed() {
        return this.certificationCallback == null;
    }

    /**
     * True when the feature list contains the flag, or when an exit callback or default exit
     * action is set.
     */
    public boolean isExitGame() {
        return Utils.getFeatures().contains(StringDecoder2.decryptString(new byte[]{}, 222)) ? true : this.exitGameCallback != null || this.defaultExitAction != null || this.exitGameCallback != null;
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    /**
     * Like the other activity forwarders below, this passes the event only to channels whose
     * isInited is true.
     */
    public void activityOnActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
        Iterator iterator = this.channels.iterator();

        while (iterator.hasNext()) {
            PayCallbackData channel = (PayCallbackData) iterator.next();
            if (channel.isInited()) {
                channel.onActivityResult(ctx, requestCode, resultCode, data);
            }
        }

    }

    /**
     * The intent is forwarded only if init already ran and the activity implements IInApp. On the
     * very first activity, initialized is still false, so the launch intent is not passed on
     * before init.
     */
    public void activityOnCreate(Activity ctx) {
        if (this.initialized && ctx.getIntent() != null && ctx instanceof IInApp) {
            this.activityOnNewIntent(ctx.getIntent());
        }

        this.init(ctx);
    }

    public void activityOnDestroy(Activity ctx) {
        Iterator iterator = this.channels.iterator();

        while (iterator.hasNext()) {
            PayCallbackData channel = (PayCallbackData) iterator.next();
            if (channel.isInited()) {
                channel.onDestroy(ctx);
            }
        }

    }

    public void activityOnNewIntent(Intent intent) {
        Iterator iterator = this.channels.iterator();

        while (iterator.hasNext()) {
            PayCallbackData channel = (PayCallbackData) iterator.next();
            if (channel.isInited()) {
                channel.onNewIntent(intent);
            }
        }

    }

    /**
     * After the channels pause, OrderManager is released. activityOnResume restarts it through
     * retryPendingRefresh.
     */
    public void activityOnPause(Activity ctx) {
        Iterator iterator = this.channels.iterator();

        while (iterator.hasNext()) {
            PayCallbackData channel = (PayCallbackData) iterator.next();
            if (channel.isInited()) {
                channel.onPause(ctx);
            }
        }

        OrderManager.getInstance().release();
    }

    public void activityOnResume(Activity ctx) {
        Iterator iterator = this.channels.iterator();

        while (iterator.hasNext()) {
            PayCallbackData channel = (PayCallbackData) iterator.next();
            if (channel.isInited()) {
                channel.onResume(ctx);
            }
        }

        OrderManager.getInstance().retryPendingRefresh();
    }

    public void activityOnStart(Activity ctx) {
        Iterator iterator = this.channels.iterator();

        while (iterator.hasNext()) {
            PayCallbackData channel = (PayCallbackData) iterator.next();
            if (channel.isInited()) {
                channel.onStart(ctx);
            }
        }

    }

    public void addPaySubResultCallback(PaySubResultCallback callback) {
        if (callback != null) {
            this.paySubResultCallbacks.add(callback);
        }
    }

    /**
     * initPayConfig must come before loadPlugins, because it fills pluginClassNames. Each plugin
     * then gets attachBaseContext in list order.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        this.initPayConfig(application);
        this.loadPlugins();
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            SdkModule plugin = (SdkModule) iterator.next();
            plugin.attachBaseContext(application, base);
        }

    }

    public void applicationOnCreate(Application app) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            SdkModule plugin = (SdkModule) iterator.next();
            plugin.onCreate(app);
        }

    }

    public Application getApplication() {
        return SdkLauncher.getInstance().getApplication();
    }

    /**
     * Uses the first channel whose pay type matches and returns initChannel's result for it. That
     * may start the channel's init. Returns false when no channel has the type.
     */
    public boolean isChannelAvailable(int payType) {
        Iterator iterator = this.channels.iterator();

        PayCallbackData channel;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            channel = (PayCallbackData) iterator.next();
        } while (channel.getPayType() != payType);

        return this.initChannel(channel);
    }

    /**
     * Gives marketType if its channel can be used, otherwise 0. With marketType 0, it returns 0
     * either way.
     */
    public final int resolveDefaultPayType() {
        return this.isChannelAvailable(this.marketType) ? this.marketType : 0;
    }

    /**
     * True as soon as any channel has pay type 104, 106, 107 or 113. Null or empty lists give
     * false.
     */
    public final boolean hasCertifiedChannel(List<PayCallbackData> channels) {
        if (channels != null && channels.size() != 0) {
            for (int i = 0; i < channels.size(); ++i) {
                int payType = channels.get(i).getPayType();
                if (payType == 104 || payType == 106 || payType == 107 || payType == 113) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Synchronized and run once. It parses the configuration and then derives marketType from the
     * parsed pay types, so the two calls must stay in this order.
     */
    public void initPayConfig(Context context) {
        synchronized (this) {
            if (!this.payInfoLoaded) {
                this.payInfoLoaded = true;
                this.loadPayConfig(context);

                this.computeMarketType();
                Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 104) + this.marketType);
            }

        }
    }

    /**
     * Returns the first channel whose pay type matches, or null. If two channels share a type, the
     * later one is never found.
     */
    public PayCallbackData findChannelByType(int payType) {
        Iterator iterator = this.channels.iterator();

        PayCallbackData channel;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            channel = (PayCallbackData) iterator.next();
        } while (channel.getPayType() != payType);

        return channel;
    }

    public void reportGameInfo(String id, String uid, int openId, String type, String login, String expire, int pay, int cash, String error) {
        Iterator iterator = this.channels.iterator();

        while (iterator.hasNext()) {
            PayCallbackData channel = (PayCallbackData) iterator.next();
            if (channel.isInited()) {
                channel.reportUserGameInfo(id, uid, openId, type, login, expire, pay, cash, error);
            }
        }

    }

    /**
     * Does nothing when no back callback is set.
     */
    public void runBackCallback() {
        if (this.backCallback != null) {
            this.backCallback.run();
        }

    }

    // 确认退出：与退出框的确认键相同
    public void runExitCallback() {
        // paySuccessCallback takes priority over backCallback. If neither is set, nothing runs.
        if (this.paySuccessCallback != null) {
            this.paySuccessCallback.run();
        } else if (this.backCallback != null) {
            this.backCallback.run();
        }
    }

    public void setBackCallback(Runnable runnable) {
        this.backCallback = runnable;
    }

    /**
     * State 2 is final: once reached, later calls leave it unchanged.
     */
    public void setCertificationState(int state) {
        if (this.certificationState != 2) {
            this.certificationState = state;
        }
    }

    /**
     * A changed option is stored at once, but its pay type is resolved on the main thread. It is
     * compared with getDefaultPayType, which may report marketType instead of the stored default.
     */
    public void updateSelectedOption(final int option) {
        if (this.selectedOption != option) {
            this.selectedOption = option;
            MainThread.runOrPost(new Runnable() {
                public void run() {
                    int payType = PayManager.this.resolvePayType(option);
                    if (payType != PayManager.this.getDefaultPayType()) {
                        PayManager.this.setDefaultPayType(payType);
                    }
                }
            });
        }

        // The config value must not be null, since length() is called on it. lastDownloadUrl is
        // updated before the download starts, so a failed download of the same URL is not tried
        // again.
        final String downloadUrl = SdkHelper.getConfigValue(StringDecoder.decryptString(new byte[]{}, 115));
        if (downloadUrl.length() > 0 && !this.lastDownloadUrl.equals(downloadUrl)) {
            this.lastDownloadUrl = downloadUrl;
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    PayManager manager = PayManager.this;
                    manager.downloadFile(manager.getApplication().getFilesDir().getAbsolutePath(), downloadUrl);
                }
            });
        }
    }

    /**
     * Because 0 is the "not loaded" marker, a stored value of 0 makes every call read MmkvStore
     * again.
     */
    public int getCachedPayType() {
        if (this.cachedPayType == 0) {
            this.cachedPayType = MmkvStore.getInt(StringDecoder.decryptString(new byte[]{}, 247), 0);
        }

        return this.cachedPayType;
    }

    public void notifyChannelReady(PayCallbackData channel) {
        if (this.payListener != null) {
            this.payListener.onChannelReady(channel);
        }

    }

    /**
     * Builds a non-cancellable exit dialog. It is 300 dp wide, or 90% of the screen width if 300
     * dp is wider than the screen. For example, 900 px on a 720 px wide screen becomes 648 px.
     */
    public void showExitDialog() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(SdkLauncher.getInstance().getContextSafe()).inflate(R.layout.wlw, null);
        ImageView iconImg = view.findViewById(R.id.eof);
        TextView tv_tittle = view.findViewById(R.id.tv_tittle);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_left_btn = view.findViewById(R.id.tv_left_btn);
        TextView tv_right_btn = view.findViewById(R.id.tv_right_btn);
        Dialog dialog = new Dialog(SdkLauncher.getInstance().getContextSafe());
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.systemUiVisibility = 4098;
        dialog.getWindow().setAttributes(params);

        int width = ViewUtils.dpToPx(SdkLauncher.getInstance().getContextSafe(), 300.0F);
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (width > dm.widthPixels) {
                width = dm.widthPixels * 9 / 10;
            }
        }
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, -2);
        params2.gravity = 17;
        dialog.setContentView(view, params2);
        Logger.logTagged(logTag, StringDecoder.decryptString(new byte[]{}, 156));
        // When the splash extra matches the flag, the icon slot is hidden but still takes its
        // space (INVISIBLE, not GONE).
        String extraValue = SplashScreen.getInstance().getExtraOrEmpty(StringDecoder.decryptString(new byte[]{}, 173));
        if (extraValue.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 51))) {
            iconImg.setVisibility(View.INVISIBLE);
        } else {
            iconImg.setImageBitmap(this.getAppIconBitmap());
        }

        String flavor = Utils.getFlavor();
        String language = Locale.getDefault().getLanguage();
        boolean matchesFlavor = false;
        if (flavor.equals(StringDecoder2.decryptString(new byte[]{}, 220)) ||
                flavor.equals(StringDecoder.decryptString(new byte[]{}, 35)) ||
                flavor.equals(StringDecoder.decryptString(new byte[]{}, 107))) {
            matchesFlavor = true;
        }
        Logger.logTagged(logTag, StringDecoder2.decryptString(new byte[]{}, 245) + flavor + StringDecoder2.decryptString(new byte[]{}, 25) + language + StringDecoder.decryptString(new byte[]{}, 189) + matchesFlavor);
        // For Chinese, the flavor picks one of two text sets. For other languages, either the
        // language check or a flavor match chooses the second set, and anything else gets the
        // third set.
        if(language.equals(Locale.CHINESE.getLanguage())){
            if (StringDecoder.decryptString(new byte[]{}, 27).equals(flavor)){
                tv_tittle.setText(StringDecoder.decryptString(new byte[]{}, 143));
                tv_desc.setText(StringDecoder2.decryptString(new byte[]{}, 128));
                tv_left_btn.setText(StringDecoder2.decryptString(new byte[]{}, 205));
                tv_right_btn.setText(StringDecoder2.decryptString(new byte[]{}, 63));
            }else {
                tv_tittle.setText(StringDecoder2.decryptString(new byte[]{}, 180));
                tv_desc.setText(StringDecoder.decryptString(new byte[]{}, 78));
                tv_left_btn.setText(StringDecoder.decryptString(new byte[]{}, 124));
                tv_right_btn.setText(StringDecoder.decryptString(new byte[]{}, 48));
            }

        }else if (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) || matchesFlavor){
                tv_tittle.setText(StringDecoder2.decryptString(new byte[]{}, 180));
                tv_desc.setText(StringDecoder.decryptString(new byte[]{}, 78));
                tv_left_btn.setText(StringDecoder.decryptString(new byte[]{}, 124));
                tv_right_btn.setText(StringDecoder.decryptString(new byte[]{}, 48));
        } else {
            tv_tittle.setText(StringDecoder2.decryptString(new byte[]{}, 192));
            tv_desc.setText(StringDecoder.decryptString(new byte[]{}, 163));
            tv_left_btn.setText(StringDecoder2.decryptString(new byte[]{}, 65));
            tv_right_btn.setText(StringDecoder.decryptString(new byte[]{}, 95));
        }

        // The left button does the same as runExitCallback and does not dismiss the dialog. The
        // right button only dismisses it.
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PayManager.this.paySuccessCallback != null) {
                    PayManager.this.paySuccessCallback.run();
                } else if (PayManager.this.backCallback != null) {
                    PayManager.this.backCallback.run();
                } else {
                    return;
                }

            }
        });
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String features = Utils.getFeatures();
        // The logout entry is shown only when the feature list contains the flag. It opens the SDK
        // panel and leaves the dialog open.
        if (features.contains(StringDecoder.decryptString(new byte[]{}, 54))) {
            TextView tv_logout = view.findViewById(R.id.tv_logout);
            tv_logout.setVisibility(View.VISIBLE);
            tv_logout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SdkLauncher.getInstance().showSdkPanel();
                }
            });
        }
        dialog.show();
    }


    /**
     * A newly set listener is told at once about every channel that is already inited, so channels
     * that became ready before it was set are not missed.
     */
    public void setPayListener(PayListener listener) {
        this.payListener = listener;
        if (this.payListener != null) {
            Iterator iterator = this.channels.iterator();

            while (iterator.hasNext()) {
                PayCallbackData channel = (PayCallbackData) iterator.next();
                if (channel != null && channel.isInited()) {
                    this.payListener.onChannelReady(channel);
                }
            }
        }

    }

    public void setCCertificationListener(CertificationListener listener) {
    }

    /**
     * Opens the market page from Utils.getMarketInfo in the current activity and returns
     * Utils.openMarket's result.
     */
    public boolean openAppraise() {
        return this.openMarket(Utils.getMarketInfo());
    }

    public boolean openMarket(String marketInfo) {
        return Utils.openMarket(SdkLauncher.getInstance().getCurrentActivity(), marketInfo);
    }

    /**
     * The listener goes to setCCertificationListener. The certification callback then runs on the
     * main thread if it is set.
     */
    public void openCertification(CertificationListener listener) {
        this.setCCertificationListener(listener);
        MainThread.runOrPost(new Runnable() {
            public void run() {
                if (PayManager.this.certificationCallback != null) {
                    PayManager.this.certificationCallback.run();
                }

            }
        });
    }

    /**
     * Priority on the main thread: exitGameCallback, then defaultExitAction, then the built-in
     * dialog from showExitDialog.
     */
    public void openExitGame() {
        MainThread.runOrPost(new Runnable() {
            public void run() {
                if (PayManager.this.exitGameCallback == null) {
                    if (PayManager.this.defaultExitAction == null) {
                        PayManager.this.showExitDialog();
                        return;
                    }

                    PayManager.this.defaultExitAction.run();
                } else {
                    PayManager.this.exitGameCallback.run();
                }

            }
        });
    }

    public void openMoreGame() {
        MainThread.runOrPost(new Runnable() {
            public void run() {
                if (PayManager.this.moreGameCallback != null) {
                    PayManager.this.moreGameCallback.run();
                }

            }
        });
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.exitGameCallback = runnable;
    }

    /**
     * Runs the callback stored by setvivoPrivilegeGame, if there is one.
     */
    public void runPrivilegeCallback() {
        if (this.vivoPrivilegeCallback != null) {
            this.vivoPrivilegeCallback.run();
        }

    }

    /**
     * Storing the callback also runs privilegeGameCallback, if set, so its owner learns that the
     * callback can now be used.
     */
    public void setvivoPrivilegeGame(Runnable runPrivilegeCallback) {
        this.vivoPrivilegeCallback = runPrivilegeCallback;
        if (this.privilegeGameCallback != null) {
            this.privilegeGameCallback.run();
        }

    }

    /**
     * Takes two separate paths. payOrder runs four seconds later no matter what the listeners do.
     * On the main thread, the order goes to the listeners or is queued when there are none, and
     * GameBridge gets its parameters in both cases.
     */
    public void submitOrder(PayConfig order) {
        Logger.logDebug(this.logTag, StringDecoder2.decryptString(new byte[]{}, 255));
        HandlerUtil.postDelayed(new Runnable() {
            public void run() {
                PayManager.this.payOrder(order);
            }
        }, 4000L);
        MainThread.runOrPost(new Runnable() {
            public void run() {
                if (PayManager.this.orderListeners != null && !PayManager.this.orderListeners.isEmpty()) {
                    PayManager.this.dispatchOrder(order);
                } else {
                    PayManager.this.pendingOrders.add(order);
                }

                GameBridge.notifyOrderParams(PayConfig.toParamMap(order));
            }
        });
    }

    /**
     * An inited channel reports its fee info to GameBridge, or an empty string if its init has not
     * finished, and returns true. Otherwise, finished plugins are dropped from the list, and a
     * pending plugin with the same pay type makes this return false without starting the channel.
     * If neither applies, the result comes from the channel's own init.
     */
    public final boolean initChannel(PayCallbackData channel) {
        if (channel.isInited()) {
            if (channel.isInitFinished()) {
                GameBridge.notifyChannelStatus(channel.getPayType(), channel.getFeeInfoString());
            } else {
                GameBridge.notifyChannelStatus(channel.getPayType(), "");
            }

            return true;
        } else {
            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                SdkModule plugin = (SdkModule) iterator.next();
                if (plugin.isInited()) {
                    iterator.remove();
                } else if (plugin.getPayType() == channel.getPayType()) {
                    return false;
                }
            }

            return channel.init(SdkLauncher.getInstance().getContextSafe());
        }
    }

    /**
     * Runs on the TaskExecutor thread started by updateSelectedOption, with a 15-second connect
     * timeout. Every exception is swallowed, so callers get no signal of failure.
     */
    public void downloadFile(String path, String fileUrl) {
        try {
            System.currentTimeMillis();
            URL url = new URL(fileUrl);
            URLConnection urlConn = url.openConnection();
            urlConn.setConnectTimeout(15000);
            urlConn.connect();
            // The file name comes from the URL after the last separator. If a Content-Disposition
            // header matches the pattern, its first group replaces that name.
            String saveFileName = fileUrl.substring(fileUrl.lastIndexOf(StringDecoder2.decryptString(new byte[]{}, 221)) + 1);
            String disposition = urlConn.getHeaderField(StringDecoder.decryptString(new byte[]{}, 251));
            if (disposition != null) {
                Pattern pattern = Pattern.compile(StringDecoder.decryptString(new byte[]{}, 201));
                Matcher match = pattern.matcher(disposition);
                if (match.find()) {
                    saveFileName = match.group(1);
                }
            }

            File target = new File(path + StringDecoder2.decryptString(new byte[]{}, 125) + saveFileName);
            // A name from the URL or header could point outside the directory, for example through
            // "..". The download is abandoned unless the canonical target lies under path.
            if (!isInsideDirectory(new File(path), target)) {
                return;
            }

            InputStream inputStream = urlConn.getInputStream();
            int totalSize = urlConn.getContentLength();
            // The download aborts only when the length is unknown and there is no stream at all. A
            // stream of unknown length is copied until end of stream.
            if (totalSize <= 0 && inputStream == null) {
                throw new RuntimeException(StringDecoder2.decryptString(new byte[]{}, 195));
            }

            File store = new File(path);
            if (!store.exists()) {
                store.mkdirs();
            }

            FileOutputStream fs = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int nReadSize;
            while ((nReadSize = inputStream.read(buffer)) != -1) {
                fs.write(buffer, 0, nReadSize);
            }
            fs.close();
            inputStream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Adds a trailing separator to the base so a sibling with a shared prefix does not match. For
     * example, "/data/files2/x" is not inside "/data/files".
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    public final void loadPayConfig(Context context) {
        PayManager.pluginClassNames.clear();
        PayManager.channelClassNames.clear();
        this.payTypeByCode.clear();

        try {
            // Each list entry is parsed as XML text taken from the string's own bytes, not opened
            // as a file name. An empty or null list logs and returns before logConfigEntries.
            List<String> xmlFileNames = SecureAssetLoader.loadAssetList(context, SettingsFacade.shared().getValue(StringDecoder.decryptString(new byte[]{}, 76)));
            if (xmlFileNames != null && xmlFileNames.size() != 0) {
                Logger.logTagged(this.logTag, StringDecoder.decryptString(new byte[]{}, 90) + xmlFileNames.size());

                for (String xmlFileName : xmlFileNames) {
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    Element docEle = builderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(xmlFileName.getBytes())).getDocumentElement();
                    if (docEle == null) {
                        continue;
                    }

                    // Only the first element of each tag counts, and class names already collected
                    // are not added again. That way several entries naming the same class create a
                    // single instance.
                    Element element = (Element) docEle.getElementsByTagName(StringDecoder.decryptString(new byte[]{}, 233)).item(0);
                    if (element != null && !PayManager.channelClassNames.contains(element.getTextContent())) {
                        PayManager.channelClassNames.add(element.getTextContent());
                    }

                    Element pluginElement = (Element) docEle.getElementsByTagName(StringDecoder2.decryptString(new byte[]{}, 92)).item(0);
                    if (pluginElement != null && !PayManager.pluginClassNames.contains(pluginElement.getTextContent())) {
                        PayManager.pluginClassNames.add(pluginElement.getTextContent());
                    }

                    Element codeNode = (Element) docEle.getElementsByTagName(StringDecoder2.decryptString(new byte[]{}, 20)).item(0);
                    String payCode = "";
                    if (codeNode != null) {
                        payCode = codeNode.getTextContent();
                    }

                    // An entry with no type tag defaults to pay type 1. Text that is not numeric
                    // throws NumberFormatException, which none of the catch clauses below handle.
                    // An entry with no code is not added to the map.
                    int payType = 1;
                    Element typeNode = (Element) docEle.getElementsByTagName(StringDecoder.decryptString(new byte[]{}, 42)).item(0);
                    if (typeNode != null && typeNode.getTextContent() != null && typeNode.getTextContent().length() > 0) {
                        payType = Integer.parseInt(typeNode.getTextContent());
                    }

                    if (payCode.length() > 0) {
                        this.payTypeByCode.put(payCode, payType);
                    }
                }

            } else {
                Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 72));
                return;
            }
        } catch (IOException e) {
            Logger.logWarning(this.logTag, StringDecoder.decryptString(new byte[]{}, 182) + e.getMessage());
        } catch (ParserConfigurationException e) {
            Logger.logWarning(this.logTag, StringDecoder.decryptString(new byte[]{}, 158) + e.getMessage());
        } catch (SAXException e) {
            Logger.logWarning(this.logTag, StringDecoder.decryptString(new byte[]{}, 138) + e.getMessage());
        }

        this.logConfigEntries();
    }

    /**
     * The first value found outside {10, 11, 13} wins. With several such values, the choice
     * follows HashMap iteration order. When every value is 10, 11 or 13: both 10 and 11 give 13,
     * only 11 gives 11, only 10 gives 10, and only 13 gives 0.
     */
    public final void computeMarketType() {
        if (this.payTypeByCode.isEmpty()) {
            this.marketType = 0;
        } else {
            Set<String> codes = this.payTypeByCode.keySet();
            Iterator iterator = codes.iterator();

            while (iterator.hasNext()) {
                String code = (String) iterator.next();
                Integer payType = this.payTypeByCode.get(code);
                if (payType != 13 && payType != 11 && payType != 10) {
                    this.marketType = payType;
                    return;
                }
            }

            boolean has1011 = this.payTypeByCode.containsValue(10) && this.payTypeByCode.containsValue(11);
            if (has1011) {
                this.marketType = 13;
            } else if (this.payTypeByCode.containsValue(11)) {
                this.marketType = 11;
            } else if (this.payTypeByCode.containsValue(10)) {
                this.marketType = 10;
            } else {
                this.marketType = 0;
            }
        }

    }

    /**
     * Logs each collected channel and plugin class name, or a notice when a list is empty.
     */
    public final void logConfigEntries() {
        List<String> entries;
        if (channelClassNames.isEmpty()) {
            Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 96));
        } else {
            entries = channelClassNames;
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                String channelClassName = (String) iterator.next();
                Logger.logTagged(this.logTag, StringDecoder.decryptString(new byte[]{}, 66) + channelClassName);
            }
        }

        if (pluginClassNames.isEmpty()) {
            Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 94));
        } else {
            entries = pluginClassNames;
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                String config = (String) iterator.next();
                Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 229) + config);
            }
        }

    }

    /**
     * The dismissal is posted when the dialog is null or showing. The reference is always cleared,
     * so showLoading will create a new dialog next time.
     */
    public void hideLoading() {
        if (this.loadingDialog == null || this.loadingDialog.isShowing()) {
            Logger.logTagged(this.logTag, StringDecoder.decryptString(new byte[]{}, 48));
            MainThread.runOrPost(new Runnable() {
                public void run() {
                    if (PayManager.this.loadingDialog != null) {
                        PayManager.this.loadingDialog.dismiss();
                    }

                    PayManager.this.loadingDialog = null;
                }
            });
        }
    }

    /**
     * The dialog is created only when there is a current activity. Otherwise the call does
     * nothing, and loadingDialog stays null.
     */
    public void showLoading() {
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 25));
            MainThread.runOrPost(new Runnable() {
                public void run() {
                    if (SdkLauncher.getInstance().getCurrentActivity() != null) {
                        if (!Utils.getFlavor().equals(StringDecoder2.decryptString(new byte[]{}, 112))) {
                            PayManager.this.loadingDialog = ProgressDialog.show(SdkLauncher.getInstance().getCurrentActivity(), StringDecoder2.decryptString(new byte[]{}, 181), StringDecoder2.decryptString(new byte[]{}, 46));
                        } else {
                            PayManager.this.loadingDialog = ProgressDialog.show(SdkLauncher.getInstance().getCurrentActivity(), StringDecoder2.decryptString(new byte[]{}, 89), StringDecoder.decryptString(new byte[]{}, 205));
                        }
                    }

                }
            });
        }
    }

    /**
     * Uses the icon's own bitmap when it is a BitmapDrawable. Any other drawable is rendered
     * through drawableToBitmap.
     */
    public final Bitmap getAppIconBitmap() {
        PackageManager pm = this.getApplication().getPackageManager();
        Drawable drawable = pm.getApplicationIcon(this.getApplication().getApplicationInfo());
        Logger.logTagged(this.logTag, StringDecoder2.decryptString(new byte[]{}, 36) + drawable.getClass().getName());
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : this.drawableToBitmap(drawable);
    }

    /**
     * Draws at the drawable's intrinsic size. A drawable with no intrinsic size reports -1, and
     * Bitmap.createBitmap rejects sizes that are not positive with an IllegalArgumentException.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * On the main thread, the pay type is cached first. The order is then rejected with result
     * code 1 if the quota refuses the amount, the mode is not positive, or there is no usable
     * channel for the type.
     */
    public void processOrder(final PayConfig order) {
        MainThread.runOrPost(new Runnable() {
            public void run() {
                int mode = order.getMode();
                int payType = order.getPayType();
                PayManager.this.saveCachedPayType(payType);
                if (PayManager.this.orderRouter != null && PayManager.this.orderRouter.showLimitHint(mode)) {
                    Logger.logTagged(PayManager.this.logTag, StringDecoder2.decryptString(new byte[]{}, 158) + mode);
                    order.setResultCode(1);
                    order.setResultMessage(StringDecoder.decryptString(new byte[]{}, 151));
                    PayManager.this.notifyOrderResult(order);
                } else if (mode <= 0) {
                    Logger.logTagged(PayManager.this.logTag, StringDecoder.decryptString(new byte[]{}, 122) + mode);
                    order.setResultCode(1);
                    order.setResultMessage(StringDecoder2.decryptString(new byte[]{}, 97));
                    PayManager.this.notifyOrderResult(order);
                } else {
                    PayCallbackData channel = PayManager.this.findChannelByType(payType);
                    if (channel != null && channel.getPayType() != 0) {
                        order.applyPayInfo(channel);
                        // A channel that is not inited starts its init here, but the current order
                        // still fails with code 1. The caller has to submit again once the channel
                        // is ready.
                        if (!channel.isInited()) {
                            Logger.logTagged(PayManager.this.logTag, StringDecoder.decryptString(new byte[]{}, 159));
                            channel.init(SdkLauncher.getInstance().getContextSafe());
                            order.setResultCode(1);
                            order.setResultMessage(StringDecoder.decryptString(new byte[]{}, 123));
                            PayManager.this.notifyOrderResult(order);
                        } else {
                            Logger.logTagged(PayManager.this.logTag, StringDecoder2.decryptString(new byte[]{}, 156) + order.getTradeNo());
                            Logger.logTagged(PayManager.this.logTag, StringDecoder.decryptString(new byte[]{}, 92) + channel.getPayType());
                            channel.pay(SdkLauncher.getInstance().getCurrentActivity(), order);
                        }
                    } else {
                        Logger.logTagged(PayManager.this.logTag, StringDecoder.decryptString(new byte[]{}, 13) + (channel != null ? "" + channel.getPayType() : ""));
                        order.setResultCode(1);
                        order.setResultMessage(StringDecoder.decryptString(new byte[]{}, 251));
                        PayManager.this.notifyOrderResult(order);
                    }
                }

            }
        });
    }

    /**
     * Success is reported through payOrder before the listener runs. Version 1 orders reach
     * payListener, and failed ones may also be sent to orderHandler. Version 2 orders reach
     * payListener only, and other versions get no listener call. The quota records every result
     * whatever the version.
     */
    public void notifyOrderResult(final PayConfig order) {
        Logger.logDebug(this.logTag, StringDecoder2.decryptString(new byte[]{}, 178));
        this.payOrder(order);
        if (order.getVersion() == 1) {
            MainThread.runOrPost(new Runnable() {
                public void run() {
                    if (PayManager.this.payListener != null) {
                        PayManager.this.payListener.onOrderResult(order);
                    }

                    // The fallback routing applies only to failed orders with pay attribute 1, and
                    // only after certification state has become positive.
                    if (PayManager.this.hasCertificationState() && order.getResultCode() != 0 && order.getPayAttribute() == 1) {
                        PayManager.this.orderHandler.onRoute(order);
                    }

                }
            });
        } else if (order.getVersion() == 2) {
            MainThread.runOrPost(new Runnable() {
                public void run() {
                    if (PayManager.this.payListener != null) {
                        PayManager.this.payListener.onOrderResult(order);
                    }

                }
            });
        }

        if (this.orderRouter != null) {
            this.orderRouter.recordEvent(order);
        }

    }

    /**
     * Delivers the order to every non-null listener in registration order. It does not queue, so
     * an empty listener list drops the order.
     */
    public final void dispatchOrder(PayConfig order) {
        if (!this.orderListeners.isEmpty()) {
            Iterator iterator = this.orderListeners.iterator();

            while (iterator.hasNext()) {
                PayManager.OrderListener listener = (PayManager.OrderListener) iterator.next();
                if (listener != null) {
                    listener.onOrder(order);
                }
            }

        }
    }

    /**
     * The -1 in selectedOption and the empty lastDownloadUrl are the "nothing seen yet" markers
     * that updateSelectedOption relies on.
     */
    public PayManager() {
        this.backCallback = null;
        this.certificationCallback = null;
        this.defaultPayType = 0;
        this.defaultExitAction = null;
        this.loadingDialog = null;
        this.exitGameCallback = null;
        this.moreGameCallback = null;
        this.privilegeGameCallback = null;
        this.vivoPrivilegeCallback = null;
        this.paySuccessCallback = null;
        this.certificationState = 0;
        this.payListener = null;
        this.orderListeners = new ArrayList();
        this.selectedOption = -1;
        this.lastDownloadUrl = "";
        this.cachedPayType = 0;
        this.initialized = false;
        this.payInfoLoaded = false;
        this.pluginsLoaded = false;
        this.plugins = new ArrayList();
        this.payTypeByCode = new HashMap();
        this.marketType = 0;
        this.pendingOrders = new ArrayList();
        this.logTag = StringDecoder2.decryptString(new byte[]{}, 204);
        this.paySubResultCallbacks = new ArrayList();
        // The default fallback pays through the channel of type 13 only when that channel is
        // inited. Otherwise the order is dropped without a message.
        this.orderHandler = new PayManager.OrderSubmitHandler() {
            public void onRoute(PayConfig order) {
                PayCallbackData channel = PayManager.this.findChannelByType(13);
                if (channel != null && channel.isInited()) {
                    Logger.logTagged(PayManager.this.logTag, StringDecoder.decryptString(new byte[]{}, 171));
                    channel.pay(SdkLauncher.getInstance().getCurrentActivity(), order);
                }

            }
        };
        this.orderRouter = new DailyQuota();
    }

    /**
     * Returns the shared instance kept by the Singleton base class under PayManager.class.
     */
    public static PayManager getInstance() {
        return (PayManager) getInstance(PayManager.class);
    }

    /**
     * Receives orders from dispatchOrder, either live from submitOrder or flushed from the queue
     * when the listener registers.
     */
    public interface OrderListener {
        void onOrder(PayConfig order);
    }

    public interface OrderSubmitHandler {
        void onRoute(PayConfig order);
    }

    public interface CertificationListener {
    }

    public interface ExitListener {
        void onOrderSuccess(PayConfig order);

        void onClose();
    }

    /**
     * onChannelReady comes from setPayListener and notifyChannelReady. onOrderResult comes from
     * notifyOrderResult on the main thread.
     */
    public interface PayListener {
        void onChannelReady(PayCallbackData channel);

        void onOrderResult(PayConfig order);
    }

    public interface PayFlowListener {
        void onOrder(PayConfig order);

        void onFinish();
    }

    public interface PaySubResultCallback {
    }
}
