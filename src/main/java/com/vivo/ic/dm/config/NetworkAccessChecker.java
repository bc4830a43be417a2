/*
 * Decides whether the device currently has usable network access by sending an HTTP probe and
 * inspecting the reply, and remembers the outcome together with an identifier of the network it
 * ran on. startCheck marks the instance running and runs checkNetwork, posted through
 * HandlerManager when called on the main looper and inline otherwise; the worker then stores the
 * final state and network identifier under mLock and wakes any waiters. waitForAccess reuses a
 * success only while the network identifier is unchanged, otherwise starts a new check and blocks
 * up to five seconds for it. probeWithRedirects loops over openConnection and checkResponse, where
 * handleRedirect updates the shared RedirectState and signals a redirect by throwing
 * RedirectException. The two singletons differ by type: type 2 probes on any network, type 1 only
 * over a connected Wi-Fi network.
 */
package com.vivo.ic.dm.config;

import strings.obfuscation.runtime.codec.core.StringDecoder;
import strings.obfuscation.runtime.codec.core.StringDeobfuscator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.HandlerManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkAccessChecker {

    /**
     * Has the same value as STATE_UNSET, so checkOnce starts a check only while no check has ever
     * begun on this instance; after any finished check mState is 2 or 3 and checkOnce does
     * nothing.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_UNSET = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUCCEEDED = 3;
    private static final int STATE_FAILED = 2;
    private static final String PRIVATE_TEXT =
        StringDeobfuscator.decode(new byte[]{}, 127);
    private static final String EXTRA_TEXT =
        StringDeobfuscator.decode(new byte[]{}, 45);
    /**
     * Used for both the connect and the read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Once the combined redirect and timeout counter in probeWithRedirects reaches this value
     * after a socket timeout, probing stops.
     */
    private static final int MAX_RETRIES = 3;
    private static final int MAX_OPERATOR_LENGTH = 6;

    /**
     * Each entry is compiled case-insensitively in checkResponse, and a find anywhere in the
     * response body marks the network accessible.
     */
    private static final String[] PORTAL_PATTERNS = new String[]{};

    public static final String PUBLIC_TEXT =
        StringDeobfuscator.decode(new byte[]{}, 106);

    /**
     * Monitor that waitForAccess waits on and that the worker holds while publishing the final
     * state and network identifier.
     */
    private final Object mLock = new Object();
    /**
     * 1 for getInstance and 2 for getSecondaryInstance; decides the branch in checkNetwork and is
     * passed on to ConnectionFactory.
     */
    private int mType;
    /**
     * Either fixed by the constructor or built lazily in checkNetwork; an empty string means no
     * probe URL is available and checks fail at once.
     */
    public String mProbeUrl = null;

    /**
     * Volatile because checkOnce, startCheck and waitForAccess read it without holding mLock while
     * the worker writes it.
     */
    private volatile int mState = STATE_UNSET;

    /**
     * Set after each finished check from resolveNetworkId; waitForAccess compares it with the
     * current identifier to detect a network change.
     */
    private String mNetworkName = null;

    public void checkOnce(Context context) {
        if (mState == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Returns false at once when DownloadManager is not initialised. When called off the main
     * looper, startCheck runs the probe inline, so the state is already final and no wait happens;
     * when the check is posted, this waits up to 5000 ms and a timeout returns false while the
     * check is still running.
     */
    public boolean waitForAccess(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        // May be null, for example with no Wi-Fi and a null context; equals(null) is false, so a
        // null identifier always triggers a new check.
        String currentNetworkName = resolveNetworkId(context);
        if (mNetworkName == null || !mNetworkName.equals(currentNetworkName)
            || mState != STATE_SUCCEEDED) {
            startCheck(context);
            synchronized (mLock) {
                // Testing the state inside the lock means a worker that already finished and
                // called notifyAll before this thread took mLock is not waited for in vain.
                if (mState != STATE_FAILED && mState != STATE_SUCCEEDED) {
                    try {
                        mLock.wait(5000);
                    } catch (InterruptedException e) {
                        // An interrupt only ends the wait early; the result is still read from
                        // mState.
                        e.printStackTrace();
                    }
                }
            }
        }
        return mState == STATE_SUCCEEDED;
    }

    private static NetworkAccessChecker sInstance;
    private static NetworkAccessChecker sSecondaryInstance;

    /**
     * Reads a system property with a default; when it differs from the comparison value the probe
     * URL is fixed here, otherwise mProbeUrl stays null and checkNetwork builds it from
     * ConfigManager.
     */
    private NetworkAccessChecker(int type) {
        mType = type;
        String property = getSystemProperty(StringDeobfuscator.decode(new byte[]{}, 135),
            StringDeobfuscator.decode(new byte[]{}, 42));
        if (!property.equals(StringDeobfuscator.decode(new byte[]{}, 171))) {
            mProbeUrl = StringDecoder.decode(new byte[]{}, 164);
        }
    }

    /**
     * Lazily creates the type-2 instance, checking again inside the class lock so that concurrent
     * first calls end up sharing one object.
     */
    public static NetworkAccessChecker getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (NetworkAccessChecker.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new NetworkAccessChecker(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    /**
     * Same lazy creation as getSecondaryInstance, for the type-1 instance.
     */
    public static NetworkAccessChecker getInstance() {
        if (sInstance == null) {
            synchronized (NetworkAccessChecker.class) {
                if (sInstance == null) {
                    sInstance = new NetworkAccessChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * handleRedirect stops following once redirectCount reaches this value, and the response that
     * hit the limit then counts as not accessible.
     */
    public static final int MAX_REDIRECTS = 7;

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator digits, so for example switching
     * from a Wi-Fi network to mobile data changes the identifier and forces a recheck in
     * waitForAccess.
     */
    private String resolveNetworkId(Context context) {
        String wifiSsid = getWifiSsid(context);
        if (TextUtils.isEmpty(wifiSsid)) {
            wifiSsid = getSimMcc(context);
        }
        return wifiSsid;
    }

    /**
     * Probes the configured URL. Type 2 always probes; otherwise the probe only
     * runs over a connected Wi-Fi network and mobile networks return false.
     */
    private boolean checkNetwork(Context context, int type) {
        // Built only once per instance: if ConfigManager has no value on the first call, mProbeUrl
        // becomes empty and every later call on this instance returns false.
        if (mProbeUrl == null) {
            String host = ConfigManager.getInstance().getString(
                StringDecoder.decode(new byte[]{}, 94), null);
            if (host == null) {
                mProbeUrl = "";
            } else {
                mProbeUrl = StringDeobfuscator.decode(new byte[]{}, 238) + host
                    + StringDecoder.decode(new byte[]{}, 151);
            }
        }
        if (TextUtils.isEmpty(mProbeUrl)) {
            return false;
        }
        // Type 2 skips all connectivity checks and probes whatever network the connection factory
        // uses.
        if (type == 2) {
            return probeWithRedirects(type);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(StringDeobfuscator.decode(new byte[]{}, 17));
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo != null) {
                // A mobile active network returns false even when connected.
                if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return false;
                }
            }
            if (activeInfo == null || activeInfo.getState() != NetworkInfo.State.CONNECTED) {
                return false;
            }
            // Connected active networks that are neither mobile nor Wi-Fi also return false.
            if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return probeWithRedirects(type);
            } else {
                return false;
            }
        }
    }

    /**
     * Each pass opens currentUrl and reads the reply. A redirect adds one to counter and retries
     * with the new URL, a socket timeout adds one and stops once counter reaches MAX_RETRIES, any
     * other exception stops the loop, and a normal return from checkResponse ends it with that
     * result. For example, two redirects followed by a 200 leave counter at 2 and return what the
     * third reply gives, while two redirects followed by one timeout reach 3 and stop with false.
     */
    private boolean probeWithRedirects(int type) {
        boolean accessible = false;
        HttpURLConnection urlConnection = null;
        Exception exception = null;
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = mProbeUrl;
        redirectState.currentUrl = mProbeUrl;
        // counts both redirects and timeouts
        int counter = 0;
        boolean isRedirectException = false;
        boolean isSocketTimeoutException = false;
        while (!isRedirectException && !isSocketTimeoutException && counter < 10) {
            try {
                urlConnection = openConnection(redirectState.currentUrl, type);
                // A null connection from the factory ends the probe with false, skipping the
                // closing log.
                if (urlConnection == null) {
                    return false;
                }
                accessible = checkResponse(redirectState, urlConnection);
                // Despite its name, this flag here marks that checkResponse returned normally,
                // which ends the loop.
                isRedirectException = true;
            } catch (RedirectException redirectException) {
                VLog.i(StringDecoder.decode(new byte[]{}, 32),
                    StringDecoder.decode(new byte[]{}, 144) + counter);
                ++counter;
                isRedirectException = false;
            } catch (SocketTimeoutException exception_socketTimeout) {
                VLog.i(StringDecoder.decode(new byte[]{}, 208),
                    StringDecoder.decode(new byte[]{}, 133) + counter);
                ++counter;
                isSocketTimeoutException = counter >= MAX_RETRIES;
                accessible = false;
            } catch (Exception exception_) {
                // Covers errors such as a malformed URL or a factory failure; accessible is still
                // false because a true result always ends the loop first.
                exception = exception_;
                break;
            } finally {
                // Runs for every attempt, including those that ended in a redirect or timeout, so
                // each attempt's connection is released.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        if (exception != null) {
            VLog.i(StringDeobfuscator.decode(new byte[]{}, 200),
                StringDecoder.decode(new byte[]{}, 219) + exception);
            exception.printStackTrace();
        }
        VLog.i(StringDeobfuscator.decode(new byte[]{}, 50),
            StringDecoder.decode(new byte[]{}, 127) + accessible
                + StringDeobfuscator.decode(new byte[]{}, 123) + mType);
        return accessible;
    }

    /**
     * Throws IOException from URL parsing or from the factory, and returns null when the factory
     * gives no connection; the caller then treats the probe as failed.
     */
    private HttpURLConnection openConnection(String url, int type) throws IOException {
        URL urlObj = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) ConnectionFactory.getInstance()
            .createConnection(urlObj, null, type);
        if (urlConnection == null) {
            return null;
        }
        urlConnection.setConnectTimeout(TIMEOUT_MS);
        urlConnection.setReadTimeout(TIMEOUT_MS);
        urlConnection.setRequestProperty(
            StringDeobfuscator.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 252));
        urlConnection.setRequestProperty(
            StringDeobfuscator.decode(new byte[]{}, 139),
            StringDecoder.decode(new byte[]{}, 163));
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        return urlConnection;
    }

    /**
     * Shared between probeWithRedirects and handleRedirect across attempts: currentUrl is the next
     * target, originalUrl is the base for resolving Location headers and redirectCount counts
     * redirects followed.
     */
    public static class RedirectState {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;
    }

    /**
     * Extends Throwable rather than Exception, so the catch (Exception) clause in
     * probeWithRedirects never takes it; it carries no data because the new target lives in
     * RedirectState.
     */
    public static class RedirectException extends Throwable {
    }

    /**
     * Reads the response of the probe. Redirects are followed by throwing
     * RedirectException; returns true if the body matches one of the patterns
     * or the peer could not be verified.
     */
    private boolean checkResponse(RedirectState redirectState, HttpURLConnection urlConnection)
        throws RedirectException, SocketTimeoutException {
        InputStream inStream = null;
        BufferedReader in = null;
        boolean accessible = false;
        try {
            // May throw SocketTimeoutException, which is rethrown below, or
            // SSLPeerUnverifiedException, which counts as accessible.
            int httpResponseCode = urlConnection.getResponseCode();
            VLog.d(StringDeobfuscator.decode(new byte[]{}, 153),
                StringDeobfuscator.decode(new byte[]{}, 66) + httpResponseCode);
            // Only 200 and 204 replies have their body read; every other code except the redirects
            // leaves the result false.
            if (httpResponseCode == 204 || httpResponseCode == 200) {
                inStream = urlConnection.getInputStream();
                in = new BufferedReader(new InputStreamReader(inStream,
                    StringDecoder.decode(new byte[]{}, 61)));
            } else if (httpResponseCode == HttpURLConnection.HTTP_MOVED_PERM
                || httpResponseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || httpResponseCode == HttpURLConnection.HTTP_SEE_OTHER
                || httpResponseCode == 307) {

                // Either throws RedirectException, leaving this method through the finally block,
                // or returns, leaving accessible false.
                handleRedirect(redirectState, urlConnection, httpResponseCode);
            } else {
                accessible = false;
            }

            if (in != null) {
                String result = "";
                String line = null;
                while ((line = in.readLine()) != null) {
                    // Lines are joined without separators, so the patterns are matched against one
                    // string without line breaks.
                    result += line;
                }
                VLog.d(StringDeobfuscator.decode(new byte[]{}, 116),
                    StringDecoder.decode(new byte[]{}, 133) + result);
                // An empty body, as a 204 reply normally has, leaves the result false.
                if (!TextUtils.isEmpty(result)) {
                    for (String pattern : PORTAL_PATTERNS) {
                        Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher m = r.matcher(result);
                        if (m.find()) {
                            VLog.d(StringDeobfuscator.decode(new byte[]{}, 140),
                                StringDecoder.decode(new byte[]{}, 8) + m.group());
                            accessible = true;
                            break;
                        }
                    }
                }
            }
        } catch (SSLPeerUnverifiedException ex) {
            // A peer that cannot be verified counts as accessible.
            accessible = true;
            VLog.i(StringDecoder.decode(new byte[]{}, 133),
                StringDecoder.decode(new byte[]{}, 107) + ex);
        } catch (SocketTimeoutException e) {
            // Rethrown so probeWithRedirects counts it toward MAX_RETRIES; this clause must
            // precede the IOException clause, which would otherwise catch it.
            throw e;
        } catch (IOException e) {
            // Any other I/O failure is logged and the result stays false.
            VLog.i(StringDecoder.decode(new byte[]{}, 118),
                StringDecoder.decode(new byte[]{}, 244) + e);
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return accessible;
    }

    /**
     * Returns without throwing when MAX_REDIRECTS is reached, when the reply has no Location
     * header, or when the URI cannot be parsed; in each case checkResponse returns false.
     */
    private void handleRedirect(RedirectState reqState, HttpURLConnection urlConnection,
        int responseCode) throws RedirectException {
        VLog.i(StringDecoder.decode(new byte[]{}, 7),
            StringDecoder.decode(new byte[]{}, 208) + responseCode);
        if (reqState.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = urlConnection.getHeaderField(
            StringDecoder.decode(new byte[]{}, 70));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(StringDeobfuscator.decode(new byte[]{}, 79),
            StringDecoder.decode(new byte[]{}, 176) + location);
        try {
            // Relative locations resolve against originalUrl, not currentUrl: after a first
            // redirect from host A path /x to host B path /y, a Location of /z becomes host A path
            // /z.
            URI newUri = new URI(reqState.originalUrl).resolve(new URI(location));
            location = newUri.toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[]{}, 122),
                StringDeobfuscator.decode(new byte[]{}, 78)
                    + location + StringDeobfuscator.decode(new byte[]{}, 28)
                    + reqState.originalUrl);
            return;
        }

        // Count and target are updated before throwing so the next loop pass in probeWithRedirects
        // uses them.
        ++reqState.redirectCount;
        reqState.currentUrl = location;
        throw new RedirectException();
    }

    /**
     * Ignored when DownloadManager is not initialised or a check is already running. Android
     * forbids network I/O on the main thread, so main-looper callers get the check posted through
     * HandlerManager, while any other caller runs it inline and blocks for the whole probe.
     */
    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (mState == STATE_RUNNING) {
            VLog.i(StringDecoder.decode(new byte[]{}, 77),
                StringDecoder.decode(new byte[]{}, 154) + mType);
            return;
        }
        mState = STATE_RUNNING;
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                boolean success = checkNetwork(context, mType);
                synchronized (mLock) {
                    // State and identifier are written together under mLock before notifyAll, so a
                    // woken waiter sees both values.
                    mState = success ? STATE_SUCCEEDED : STATE_FAILED;
                    // Resolved after the probe, so it names the network present when the check
                    // finished.
                    mNetworkName = resolveNetworkId(context);
                    VLog.i(StringDeobfuscator.decode(new byte[]{}, 170),
                        StringDecoder.decode(new byte[]{}, 211) + mNetworkName
                            + StringDecoder.decode(new byte[]{}, 157) + mState);
                    mLock.notifyAll();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HandlerManager.getInstance().post(checkRunnable,
                StringDeobfuscator.decode(new byte[]{}, 20));
        } else {
            checkRunnable.run();
        }
    }

    /**
     * Returns null for a null context or an unexpected exception, and "0" when there is no
     * TelephonyManager or the operator code has fewer than 5 characters. Otherwise it returns the
     * first run of digits in the first 6 characters: "46001" gives "46001", "12a34" gives "12",
     * and "x12345" skips the leading letter and gives "12345".
     */
    private String getSimMcc(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                StringDecoder.decode(new byte[]{}, 134));
            if (tm == null) {
                return String.valueOf(0);
            }
            String operator = tm.getSimOperator();
            if (operator == null || operator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder sb = new StringBuilder();
            try {
                int mnc_len = operator.length();
                if (mnc_len > 6) {
                    mnc_len = 6;
                }
                for (int i = 0; i < mnc_len; i++) {
                    char ch = operator.charAt(i);
                    if (Character.isDigit(ch)) {
                        sb.append(operator.charAt(i));
                    } else {
                        // Leading non-digits are skipped; the first non-digit after any digit ends
                        // the run.
                        if (sb.length() > 0) {
                            break;
                        }
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return String.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi; any other network, a missing service
     * or an exception yields null, which makes resolveNetworkId fall back to getSimMcc.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                StringDecoder.decode(new byte[]{}, 136));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo != null) {
                if (ConnectivityManager.TYPE_WIFI == activeInfo.getType()) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(StringDecoder.decode(new byte[]{}, 83));
                    if (wifiManager == null) {
                        return null;
                    }
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        return wifiInfo.getSSID();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up a class and a one-String-argument static method by name through reflection and
     * invokes it with key; any Throwable during lookup or invocation keeps defaultValue, and a
     * null or empty result is also replaced by defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName(StringDeobfuscator.decode(new byte[]{}, 63));
            @SuppressWarnings("unchecked")
            Method method = c.getMethod(StringDecoder.decode(new byte[]{}, 201),
                new Class[]{String.class});
            value = (String) method.invoke(null, new Object[]{key});
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

}
