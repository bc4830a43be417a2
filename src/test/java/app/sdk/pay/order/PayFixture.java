package app.sdk.pay.order;

import app.assets.secure.MmkvStore;
import app.pay.order.PayConfig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.game.sdk.GameBridge;
import com.module.base.SdkModule;
import com.pay.channel.base.PayCallbackData;
import com.xd.fsnft.vivo.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared setup of the pay tests: PayManager and GameBridge are singletons that outlive a test, so each test
 * starts from the state the start leaves, with its own channels. The channel config and DailyQuota's store
 * name sit behind hidden strings (README), so a test seeds channels and names the quota store itself.
 */
public final class PayFixture {
    /** The tag under which the engine library stand-in logs the calls it gets. */
    public static final String ENGINE_TAG = "GameEngine";

    private static final List<SdkModule> startPlugins = new ArrayList<>();
    private static ActivityController<GameActivity> launcher;

    /** Call in @Before, before the launcher Activity is built. */
    public static void reset() {
        MmkvStore.defaultStore = null;
        clear();
        PayManager pay = PayManager.getInstance();
        pay.orderRouter.init("pay-quota");
        pay.orderRouter.level = -1;
        startPlugins.clear();
        startPlugins.addAll(pay.plugins);
    }

    /** Starts the launcher Activity (it loads the engine library and registers the game's pay callbacks). */
    public static GameActivity start() {
        launcher = Robolectric.buildActivity(GameActivity.class).setup();
        return launcher.get();
    }

    /**
     * Call in @After: ends the launcher Activity (the SDK hub keeps the Activities alive), drops what the test
     * set, and puts back the start's SdkModules (initChannel drops those that are done).
     */
    public static void restore() {
        if (launcher != null) {
            launcher.pause().stop().destroy();
            launcher = null;
        }
        clear();
        PayManager.getInstance().plugins.clear();
        PayManager.getInstance().plugins.addAll(startPlugins);
    }

    private static void clear() {
        PayManager pay = PayManager.getInstance();
        pay.channels.clear();
        pay.orderListeners.clear();
        pay.pendingOrders.clear();
        pay.exitGameCallback = null;
        pay.backCallback = null;
        pay.defaultPayType = 0;
        pay.selectedOption = -1;
        pay.certificationState = 0;
        GameBridge.callbacks.clear();
        GameBridge.listener = null;
    }

    public static Channel seedChannel(int payType, boolean inited) {
        Channel channel = new Channel(payType);
        channel.mIsInited = inited;
        PayManager.getInstance().channels.add(channel);
        return channel;
    }

    public static PayConfig order(int payType, int mode) {
        PayConfig order = new PayConfig();
        order.setPayType(payType);
        order.setMode(mode);
        return order;
    }

    /** The calls the engine library got in this test, as it logged them. */
    public static List<String> engineCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ENGINE_TAG)) {
            if (item.type == Log.INFO) {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    /** What the game hears through GameBridge.registerCallback. */
    public static class GameCallback implements PayManager.PayListener {
        public final List<PayCallbackData> ready = new ArrayList<>();
        public final List<PayConfig> results = new ArrayList<>();

        @Override
        public void onChannelReady(PayCallbackData channel) {
            ready.add(channel);
        }

        @Override
        public void onOrderResult(PayConfig order) {
            results.add(order);
        }
    }

    /** A pay channel that answers each payment with payResult. */
    public static class Channel extends PayCallbackData {
        public final int payType;
        public int payResult = 0;
        public int inits;
        public final List<PayConfig> paid = new ArrayList<>();
        public final List<Activity> payActivities = new ArrayList<>();
        public final List<String> roles = new ArrayList<>();

        public Channel(int payType) {
            this.payType = payType;
        }

        @Override
        public int getPayType() {
            return payType;
        }

        @Override
        public int getPayAttribute() {
            return 0;
        }

        @Override
        public boolean init(Context context) {
            inits++;
            mIsInited = true;
            return true;
        }

        @Override
        public void pay(Activity activity, PayConfig payConfig) {
            paid.add(payConfig);
            payActivities.add(activity);
            payConfig.setResultCode(payResult);
            onPayFinish(payConfig);
        }

        @Override
        public String getFeeInfoFileName() {
            return "fee-" + payType + ".json";
        }

        @Override
        public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
                                       String partyName, int vip, int userBalance, String sign) {
            roles.add(roleId + "/" + roleName + "/" + roleLevel + "/" + zoneId);
        }
    }
}
