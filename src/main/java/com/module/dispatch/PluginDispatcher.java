/*
 * Sends analytics calls out to a list of AnalyticsBase plugins and copies selected events into
 * EventDispatcher's behavior log. applicationAttachBaseContext builds the plugin list from the
 * static pluginClassNames plus class names read from XML asset entries. It must run before the
 * forwarding methods, which otherwise loop over an empty list. init starts a background thread
 * once and calls each plugin's init. The map form of event does not call plugins directly: it
 * copies the map into pendingEvents, guarded by that list's own lock, and wakes the thread. The
 * thread drains the queue in batches, adds session-time entries, then calls the plugins and
 * recordBehavior.
 */
package com.module.dispatch;

import codec.strings.StringDecoder;
import app.event.dispatch.EventDispatcher;
import app.analytics.SdkLauncher;
import app.assets.secure.SessionTimer;
import app.assets.secure.MmkvStore;
import app.assets.secure.SecureAssetLoader;
import app.assets.secure.Logger;
import app.singleton.Singleton;
import codec.strings.StringDecoder2;
import app.prefs.facade.SettingsFacade;
import analytics.bridge.AnalyticsBase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.app.sdk.support.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Most plugin calls run on the caller's thread; only events queued through the map form of event
 * run on eventThread.
 */
public class PluginDispatcher extends Singleton {
    public static final String TAG;

    static {
        TAG = null;
    }

    // AnalyticsBase class names handed on by the start; loaded together with those from the assets
    public static final List<String> pluginClassNames = new ArrayList<String>();

    /**
     * Pairs of event name and a copy of its parameters; every read or write holds this list's
     * monitor, because event() adds from caller threads while the event thread drains it.
     */
    private final ArrayList<Entry<String, HashMap<String, String>>> pendingEvents;
    /**
     * Filled only by loadPlugin during applicationAttachBaseContext, and read without locking by
     * every forwarding method and by the event thread.
     */
    private final List<AnalyticsBase> plugins;
    /**
     * -1 means EventDispatcher has not been probed yet, 0 that probing threw, and 1 that it can be
     * used; it is set on the first recordBehavior call.
     */
    private int initState;
    /**
     * Lets init run its body at most once, which also keeps eventThread.start from being called
     * twice.
     */
    private boolean initialized;
    /**
     * Its own monitor is the wake-up signal: event() notifies on it and the thread waits on it.
     */
    private Thread eventThread;

    /**
     * Returns the shared instance kept by Singleton for this class.
     */
    public static PluginDispatcher getInstance() {
        return (PluginDispatcher) Singleton.getInstance(PluginDispatcher.class);
    }

    public PluginDispatcher() {
        this.pendingEvents = new ArrayList<Entry<String, HashMap<String, String>>>();
        this.plugins = new ArrayList<AnalyticsBase>();
        this.initState = -1;
        this.initialized = false;
        // Created here but started only in init, so events queued earlier wait in pendingEvents
        // until then.
        this.eventThread = new Thread() {
            public void run() {
                super.run();
                // Batch reused across passes; entries are moved here under the lock so that plugin
                // calls run without holding pendingEvents.
                final ArrayList<Entry<String, HashMap<String, String>>> array = new ArrayList<Entry<String, HashMap<String, String>>>();
                while (true) {
                    try {
                        // 取出当前排队的事件
                        synchronized (PluginDispatcher.this.pendingEvents) {
                            array.addAll(PluginDispatcher.this.pendingEvents);
                            PluginDispatcher.this.pendingEvents.clear();
                        }
                        if (array.size() > 0) {
                            flushEvents(PluginDispatcher.this, SdkLauncher.getInstance().getApplication(), array);
                            array.clear();
                        }
                        // 等待新事件到来的通知（处理期间已有新事件入队时不再等待）
                        synchronized (PluginDispatcher.this.eventThread) {
                            // Checking under the monitor that event() notifies on keeps a notify
                            // sent during processing from being lost, because its entry is already
                            // queued and the wait is skipped.
                            if (PluginDispatcher.this.pendingEvents.isEmpty()) {
                                // Here this is the thread object itself, the same object as
                                // eventThread, so wait runs while holding the monitor it needs.
                                this.wait();
                            }
                        }
                        // The pause after each wake-up lets several events queued close together
                        // gather into one batch.
                        Thread.sleep(200L);
                    } catch (Throwable t) {
                        // Any throwable is logged and the loop goes on, so the thread never ends.
                        t.printStackTrace();
                        Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 206),
                                StringDecoder2.decryptString(new byte[]{}, 193) + t);
                    }
                }
            }
        };
    }

    /**
     * Static entry point the thread uses to reach the outer instance; it only forwards to
     * processEvents.
     */
    public static void flushEvents(final PluginDispatcher pluginDispatcher, final Application application, final ArrayList<Entry<String, HashMap<String, String>>> list) {

        pluginDispatcher.processEvents(application, list);
    }

    private void processEvents(final Application application, final ArrayList<Entry<String, HashMap<String, String>>> list) {
        try {
            if (list.isEmpty()) {
                return;
            }
            for (final Entry<String, HashMap<String, String>> entry : list) {
                final String s = entry.getKey();
                final HashMap<String, String> hashMap = entry.getValue();
                // Session entries are added to the queued map before it is copied, so every plugin
                // and recordBehavior sees them.
                sdkExtendParameters(s, hashMap);
                // All plugins and recordBehavior get this single copy, so a plugin that changes it
                // also changes what later plugins and the behavior log receive.
                final HashMap<String, String> hashMap2 = new HashMap<String, String>(hashMap);
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 166), StringDecoder2
                        .decryptString(new byte[]{}, 93) + s);
                for (final AnalyticsBase analyticsBase : this.plugins) {
                    analyticsBase.event(application.getApplicationContext(), s, hashMap2);
                }
                recordBehavior(s, hashMap2);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 248),
                    StringDecoder.decode(new byte[]{}, 187) + t);
        }
    }

    /**
     * Forwards to EventDispatcher's behavior log when it is available; several callers pass a null
     * map.
     */
    public void recordBehavior(final String s, final HashMap<String, String> hashMap) {
        // 首次调用时检查行为事件分发器是否可用
        if (this.initState == -1) {
            this.initState = 0;
            try {
                // Only checks that EventDispatcher can be obtained; a throw leaves initState at 0,
                // so later calls skip the behavior log without trying again.
                EventDispatcher.getInstance();
                this.initState = 1;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (this.initState == 1) {
            EventDispatcher.getInstance().keyBehaviorEvent(s, hashMap);
        }
    }

    private void loadPlugins(final Context context) {
        // Starts from a copy of the static names, so the list can grow without changing
        // pluginClassNames.
        final ArrayList<String> list = new ArrayList<String>(pluginClassNames);
        try {
            List<String> list2 = null;
            final SettingsFacade shared = SettingsFacade.shared();
            // The setting stored under this key is passed to SecureAssetLoader, which returns the
            // asset entries as strings.
            final String decryptString = StringDecoder2.decryptString(new byte[]{}, 51);
            final String value = shared.getValue(decryptString);
            list2 = SecureAssetLoader.loadAssetList(context, value);
            // A null or empty result leaves only the static names.
            if (list2 == null || list2.size() == 0) {
                list2 = new ArrayList<String>();
            }
            for (final String s : list2) {
                // Each entry is parsed as its own XML document.
                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // 禁止DOCTYPE声明，防止外部实体注入
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // 解析器不支持该特性时保持默认设置
                }
                // Entity references stay unexpanded, which adds to the DOCTYPE ban.
                factory.setExpandEntityReferences(false);
                // The document is parsed from the string's bytes in the platform default charset.
                final Element documentElement = factory
                        .newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes()))
                        .getDocumentElement();
                if (documentElement == null) {
                    continue;
                }
                // Only the first element with this tag name is read, and its text content is taken
                // as a class name.
                final Element element = (Element) documentElement.getElementsByTagName(StringDecoder
                        .decode(new byte[]{}, 82)).item(0);
                // A name already present, from the static list or an earlier entry, is skipped so
                // it is not loaded twice.
                if (element == null || list.contains(element.getTextContent())) {
                    continue;
                }
                list.add(element.getTextContent());
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (ParserConfigurationException e3) {
            e3.printStackTrace();
        } catch (SAXException e4) {
            e4.printStackTrace();
        }
        final Iterator<String> iterator3 = list.iterator();
        while (iterator3.hasNext()) {
            this.loadPlugin(iterator3.next(), context);
        }
    }

    private void loadPlugin(final String s, final Context context) {
        if (s == null) {
            return;
        }
        // Uses the dispatcher's own class loader, so plugin classes must be visible to it.
        final ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            final Class<AnalyticsBase> clazz = AnalyticsBase.class;
            final Class<?> clazz2 = classLoader.loadClass(s);
            // Classes that are not AnalyticsBase subtypes are skipped; newInstance needs an
            // accessible no-argument constructor, and any failure, including a class that cannot
            // be found, is swallowed so one bad name does not stop the rest.
            if (clazz.isAssignableFrom(clazz2)) {
                final AnalyticsBase e = (AnalyticsBase) clazz2.newInstance();
                this.plugins.add(e);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static accessors give outside code the same objects the event thread and event() lock on.
     */
    public static Thread getEventThread(final PluginDispatcher pluginDispatcher) {
        return pluginDispatcher.eventThread;
    }

    public static ArrayList getPendingEvents(final PluginDispatcher pluginDispatcher) {
        return pluginDispatcher.pendingEvents;
    }

    /**
     * Like most forwarders below, calls each plugin in load order on the caller's thread; a throw
     * from one plugin reaches the caller and skips the plugins after it.
     */
    public void trackCommonParameter(Map<String, Object> map) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.trackCommonParameter(map);
        }
    }

    public void trackCustomParameter(String s) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.trackCustomParameter(s);
        }
    }

    public void applicationOnCreate(Application application) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.applicationOnCreate(application);
        }
    }

    public void activityOnActivityResult(Activity activity, int n, int n2, Intent intent) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.onActivityResult(activity, n, n2, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Plugins are loaded before they are notified; each call adds another instance of every
        // class, so a second call would give each plugin twice.
        this.loadPlugins(application);
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.applicationAttachBaseContext(application);
        }
    }

    public void bonus(double n, int n2) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.bonus(n, n2);
        }
    }

    public void bonus(String s, int n, double n2, int n3) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.bonus(s, n, n2, n3);
        }
    }

    public void buy(String s, int n, double n2) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.buy(s, n, n2);
        }
    }

    public void crashUpload(String s, HashMap<String, Object> hashMap) {
        // The try wraps the whole loop, so a throwing plugin stops the later plugins for this
        // call, but the caller never sees the exception.
        try {
            for (final AnalyticsBase analyticsBase : this.plugins) {
                analyticsBase.crashUpload(s, hashMap);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void event(Context context, String s) {
        boolean startsWith;
        boolean b = false;
        // Names with this prefix go through the queue with an empty map and get the same
        // processing as map events; others go straight to each plugin's name-only event and to
        // recordBehavior with no map. TextUtils.isEmpty keeps a null or empty name out of the
        // queue.
        if (!TextUtils.isEmpty(s) && s.startsWith(StringDecoder.decode(new byte[]{}, 1))) {
            b = true;
        }
        startsWith = b;
        if (startsWith) {
            this.event(context, s, new HashMap<String, String>());
        } else {
            for (final AnalyticsBase analyticsBase : this.plugins) {
                analyticsBase.event(context, s);
            }
            this.recordBehavior(s, null);
        }
    }

    public void event(Context context, String s, String s2) {
        // A null value falls back to the name-only form; otherwise the behavior log gets a
        // one-entry map from the event name to the value.
        if (s2 == null) {
            this.event(context, s);
        } else {
            final Iterator<AnalyticsBase> iterator = this.plugins.iterator();
            while (iterator.hasNext()) {
                iterator.next().event(context, s, s2);
            }
            final HashMap<String, String> hashMap = new HashMap<String, String>(1);
            hashMap.put(s, s2);
            this.recordBehavior(s, hashMap);
        }
    }

    public void event(final Context context, final String s, final HashMap<String, String> hashMap) {
        try {
            final ArrayList<Entry<String, HashMap<String, String>>> pendingEvents = this.pendingEvents;
            // 事件入队后唤醒事件线程
            synchronized (pendingEvents) {
                // The map is copied, so changes the caller makes after this call do not reach the
                // thread; a null map makes the copy throw, which is caught and logged with nothing
                // queued.
                this.pendingEvents.add(new SimpleEntry<String, HashMap<String, String>>(s, new HashMap<String, String>(hashMap)));
            }
            // notify must be called while holding eventThread's monitor; if the thread is busy, it
            // finds the new entry in its isEmpty check before waiting.
            synchronized (this.eventThread) {
                this.eventThread.notify();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 6) + t);
        }
    }

    public void eventValue(Context context, String s, HashMap<String, String> hashMap, int n) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.eventValue(context, s, hashMap, n);
        }
    }

    public void failLevel(String s, String s2) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.failLevel(s, s2);
        }
        // Besides the plugin call, the behavior log gets the level name behind a fixed prefix and
        // no parameters; finishLevel, setPlayerLevel and startLevel follow the same pattern.
        this.recordBehavior(StringDecoder2.decryptString(new byte[]{}, 228) + s, null);
    }

    public void finishLevel(String s, String s2) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.finishLevel(s, s2);
        }
        this.recordBehavior(StringDecoder2.decryptString(new byte[]{}, 179) + s, null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            if (this.eventThread != null) {
                // Thread.start may be called only once, which the initialized flag ensures;
                // entries queued before this point start being processed here.
                this.eventThread.start();
            }
            // Plugins were loaded in applicationAttachBaseContext, so calling init before that
            // initializes none.
            for (final AnalyticsBase analyticsBase : this.plugins) {
                analyticsBase.init(context);
            }
            int int1 = MmkvStore.getInt(StringDecoder2.decryptString(new byte[]{}, 44), 0);
            // A stored value of 0, which is also the default when the key has no value, leads to
            // writing 1 under a key and sending an extra event before the event that init always
            // sends.
            if (int1 == 0) {
                String str1 = StringDecoder2.decryptString(new byte[]{}, 206);
                MmkvStore.putInt(str1, 1);
                String str2 = StringDecoder.decode(new byte[]{}, 132);
                this.event(context, str2);
            }
            String str3 = StringDecoder.decode(new byte[]{}, 84);
            this.event(context, str3);
        }
    }

    public void limitedEvent(final Context context, final String s, HashMap<String, String> hashMap) {
        // Puts four values from Utils into the caller's map, creating one when null, and then
        // calls plugins directly; nothing is queued or written to the behavior log, and the
        // caller's map stays changed.
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 96), Utils.limitedEventTag());
        hashMap.put(StringDecoder.decode(new byte[]{}, 157), Utils.limitedEventFirstValue() + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 173), Utils.limitedEventSecondValue() + "");
        hashMap.put(StringDecoder2.decryptString(new byte[]{}, 46), Utils.limitedEventThirdValue() + "");
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.event(context, s, hashMap);
        }
    }

    public void onPageEnd(String s) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.onPageEnd(s);
        }
    }

    public void onPageStart(String s) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.onPageStart(s);
        }
    }

    public void pay(double n, double n2, int n3) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.pay(n, n2, n3);
        }
    }

    public void pay(double n, String s, int n2, double n3, int n4) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.pay(n, s, n2, n3, n4);
        }
    }

    public void profileSignIn(String s) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.profileSignIn(s);
        }
    }

    public void profileSignIn(String s, String s2) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.profileSignIn(s, s2);
        }
    }

    public void profileSignOff() {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.profileSignOff();
        }
    }

    public void realTimeUpload(String s, HashMap<String, Object> hashMap) {
        // Same guard as crashUpload: a throwing plugin stops the later ones but not the caller.
        try {
            for (final AnalyticsBase analyticsBase : this.plugins) {
                analyticsBase.realTimeUpload(s, hashMap);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void sdkExtendParameters(final String s, final HashMap<String, String> hashMap) {
        try {
            // Only names with this prefix get session entries; the rest pass through unchanged.
            if (TextUtils.isEmpty(s) || !s.startsWith(StringDecoder.decode(new byte[]{}, 169))) {
                return;
            }
            final int sessionSeconds = SessionTimer.getTimer().getSessionSeconds();

            // 超过40时按40上报并附加标记
            if (sessionSeconds > 40) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 142), 40 + "");
                hashMap.put(StringDecoder2.decryptString(new byte[]{}, 139), StringDecoder2.decryptString(new byte[]{}, 83));
            } else {
                hashMap.put(StringDecoder2.decryptString(new byte[]{}, 135), sessionSeconds + "");
            }
            // Uses the uncapped seconds: 55 gives "40" in the capped entry, a flag entry and
            // "55000" here, while 12 gives "12" and "12000".
            hashMap.put(StringDecoder2.decryptString(new byte[]{}, 15), sessionSeconds * 1000 + "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setAccountId(String s) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.setAccountId(s);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.setOpenGLContext(gl10);
        }
    }

    public void setPlayerLevel(int n) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.setPlayerLevel(n);
        }
        // The level number is turned into text and appended to the prefix.
        this.recordBehavior(StringDecoder2.decryptString(new byte[]{}, 222) + n, null);
    }

    public void startLevel(String s) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.startLevel(s);
        }
        this.recordBehavior(StringDecoder2.decryptString(new byte[]{}, 87) + s, null);
    }

    public void use(String s, int n, double n2) {
        for (final AnalyticsBase analyticsBase : this.plugins) {
            analyticsBase.use(s, n, n2);
        }
    }
}
