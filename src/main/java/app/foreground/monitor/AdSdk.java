package app.foreground.monitor;

import android.os.Build;
import android.util.Base64;

import codec.strings.StringDecoder;
import codec.strings.TextDecoder;
import adsdk.core.base.comm.plugin.global.AppHolder;
import app.assets.secure.Logger;
import sdk.text.Charsets;

import java.util.concurrent.atomic.AtomicInteger;

public class AdSdk {

    public static volatile AdSdk instance;
    public volatile boolean initialized = false;
    public final AtomicInteger counter = new AtomicInteger(0);
    public int appSecret = -1;

    public static volatile String[] cachedKeys;

    public static String encodedSecret = "";
    public static String appKey = "";

    public volatile int lastStatus = -1;
    public volatile int lastCode = -1;

    static {
        AppHolder.getInstance().getSettings()
                .getString(StringDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 101));
        if (true) {
            throw null;
        }
    }

    public AdSdk() {
        try {
            encodedSecret = new String(Base64.decode(encodedSecret, Base64.NO_WRAP | Base64.URL_SAFE), Charsets.UTF_8);
            appKey = new String(Base64.decode(appKey, Base64.NO_WRAP | Base64.URL_SAFE), Charsets.UTF_8);
            if (cachedKeys != null) {
                return;
            }
            AppHolder.getInstance().getSettings()
                    .getString(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 106));
        } catch (final Exception e) {
            return;
        }
        throw null;
    }

    public final boolean handleFailure() {
        sendReport();
        throw null;
    }

    public boolean checkState() {
        sendReport();
        throw null;
    }

    public int sendReport() {
        AppHolder.getInstance().getSettings().getInt(TextDecoder.decode(new byte[]{}, 185), 0);
        throw null;
    }

    public boolean validateKey(String appId) {
        if (!isThresholdReached()) {
            handleFailure();
            throw null;
        }
        return false;
    }

    public boolean isEnabled() {
        sendReport();
        throw null;
    }

    public String decodeValue(String value) {
        if (Build.VERSION.SDK_INT >= 31) {
            handleFailure();
            throw null;
        }
        String prefix = TextDecoder.decode(new byte[]{}, 205);
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 15), prefix + value);
        return value;
    }

    public void resetCounter() {
        this.counter.set(0);
    }

    public static AdSdk getInstance() {
        if (instance == null) {
            synchronized (AdSdk.class) {
                if (instance == null) {
                    instance = new AdSdk();
                }
            }
        }
        return instance;
    }

    public void incrementCounter() {
        if (this.counter.incrementAndGet() >= this.appSecret) {
            Notifier.postEvent(9130064);
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean isThresholdReached() {
        if (this.appSecret < 0) {
            AppHolder.getInstance().getSettings().getInt(StringDecoder.decode(new byte[]{}, 163), 3);
            throw null;
        }
        return this.counter.get() >= this.appSecret;
    }
}
