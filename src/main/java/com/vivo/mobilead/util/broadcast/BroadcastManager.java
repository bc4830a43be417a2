/*
 * Keeps listeners grouped by string key and routes incoming broadcasts of one action to the group
 * whose key equals the message data. Callers add listeners, then call activate with a key that has
 * listeners. That registers one shared receiver on the AdManager2 context and installs a
 * foreground callback on ActivityTracker. Messages that arrive while the tracker reports
 * foreground are held in pendingMessages and replayed on the next onForeground; other messages go
 * straight to the listeners. Removing the last key or listener unregisters the receiver, clears
 * all state and drops the singleton, so later getInstance calls build a new manager.
 */
package com.vivo.mobilead.util.broadcast;

import codec.strings.runtime.decoder.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastManager {
    private static volatile BroadcastManager instance;
    /**
     * Counts receiver registrations. registerReceiver raises it only from 0 and release lowers it
     * only above 0, so the receiver is registered at most once and unregistered only after a
     * registration.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    private ActionReceiver receiver;

    /**
     * Maps each key to its listeners. CopyOnWriteArrayList lets the receiver iterate a group while
     * listeners are added or removed elsewhere.
     */
    private Map<String, List<BroadcastListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Created lazily by the receiver callback, with one entry per message data value, so a later
     * message with the same data replaces an earlier one that is still waiting.
     */
    private Map<String, BroadcastMessage> pendingMessages;

    private BroadcastManager() {

    }

    public static BroadcastManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String key, BroadcastListener listener) {

        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }

        if (listeners == null) {
            return;
        }

        // Duplicates are not filtered, so the same listener added twice under one key is called
        // twice per message.
        if (!listeners.containsKey(key)) {
            List<BroadcastListener> broadcastListeners = new CopyOnWriteArrayList<>();
            broadcastListeners.add(listener);
            listeners.put(key, broadcastListeners);
        } else {
            List<BroadcastListener> broadcastListeners = listeners.get(key);
            if (broadcastListeners != null) {
                broadcastListeners.add(listener);
            }
        }

    }

    public boolean hasListener(String key, BroadcastListener listener) {

        boolean result = false;

        if (TextUtils.isEmpty(key) || listener == null) {
            return result;
        }

        if (listeners == null) {
            return result;
        }
        List<BroadcastListener> broadcastListeners = listeners.get(key);
        if (broadcastListeners != null && broadcastListeners.size() > 0) {
            for (BroadcastListener l : broadcastListeners) {
                // Compares by identity, not equals.
                if (l == listener) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public void removeKey(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (listeners == null) {
            return;
        }

        if (listeners.containsKey(key)) {
            // Removing a key that is absent changes nothing; release runs only when this removal
            // empties the map.
            listeners.remove(key);
            if (listeners.size() == 0) { //没有监听器了，注销广播
                release();
            }
        }

    }

    public void activate(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (listeners == null) {
            return;
        }

        // Unknown keys register nothing, and a second activate while registered returns early
        // inside registerReceiver.
        if (listeners.containsKey(key)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {

        // Already registered: returning here keeps a single registration and avoids installing
        // another lifecycle listener.
        if (refCount.get() == 1) {
            return;
        }

        refCount.incrementAndGet();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decryptString(new byte[]{}, 147));

        // The receiver is created once and reused across unregister and re-register.
        if (receiver == null) {
            receiver = new ActionReceiver(new BroadcastListener() {
                @Override
                public void onMessage(BroadcastMessage message) {
                    if (listeners == null || message == null || TextUtils.isEmpty(message.getData())) {
                        return;
                    }
                    for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        // Only the group whose key equals the message data is considered; messages
                        // with empty data were already dropped above.
                        if (!message.getData().equals(entry.getKey())) {
                            continue;
                        }
                        // Delivery is immediate when the tracker reports not in foreground.
                        // Otherwise the message is stored under its data and waits for
                        // onForeground.
                        if (!ActivityTracker.getInstance().isInForeground()) {
                            if (entry.getValue() != null && entry.getValue().size() > 0) {
                                for (BroadcastListener l : entry.getValue()) {
                                    if (l != null) {
                                        l.onMessage(message);
                                    }
                                }
                            }
                        } else {
                            if (pendingMessages == null) {
                                pendingMessages = new ConcurrentHashMap<>();
                            }
                            pendingMessages.put(message.getData(), message);
                        }
                    }
                }
            });
        }

        // 获取上下文
        Context context = AdManager2.get().getContext();
        if (context != null) {
            // From O (API 26) on, registration passes RECEIVER_NOT_EXPORTED; earlier versions use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        ActivityTracker.getInstance().setLifecycleListener(new ActivityTracker.LifecycleListener() {
            @Override
            public void onForeground() {
                if (pendingMessages != null) {
                    for (Map.Entry<String, BroadcastMessage> entry : pendingMessages.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                            if (listeners != null) {
                                if (listeners.get(entry.getKey()) != null) {
                                    if (listeners.get(entry.getKey()).size() > 0) {
                                        for (BroadcastListener l : listeners.get(entry.getKey())) {
                                            BroadcastMessage msg = entry.getValue();
                                            String key = entry.getKey();
                                            if (l != null && msg != null && !TextUtils.isEmpty(key)) {
                                                // The stored code decides what each listener
                                                // receives. Code 1 replays only the stored message;
                                                // code 2 first sends a code-1 message with the same
                                                // data; code 3 sends codes 1 and 2 before it. Any
                                                // other code delivers nothing, but the entry is
                                                // still removed below.
                                                switch (msg.getCode()) {
                                                    case 1:
                                                        l.onMessage(msg);
                                                        break;
                                                    case 2:
                                                        l.onMessage(new BroadcastMessage(1, msg.getData()));
                                                        l.onMessage(msg);
                                                        break;
                                                    case 3:
                                                        l.onMessage(new BroadcastMessage(1, msg.getData()));
                                                        l.onMessage(new BroadcastMessage(2, msg.getData()));
                                                        l.onMessage(msg);
                                                        break;
                                                }
                                                // The pending entry is removed inside the listener
                                                // loop, once the first listener of that key has been
                                                // handled.
                                                if (pendingMessages != null) {
                                                    pendingMessages.remove(key);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });

    }

    /**
     * 移除指定的监听器，如果该键的队列为空就将KEY及队列一起删除
     *
     * @param l 需要移除的广播监听器
     */
    public void removeListener(BroadcastListener l) {
        // List.remove takes out one occurrence per group, so a listener added twice under a key
        // stays registered once. ConcurrentHashMap permits removing entries while its entry set is
        // being iterated.
        if (l != null && listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                if (entry != null) {
                    List<BroadcastListener> broadcastListeners = entry.getValue();
                    if (broadcastListeners != null && broadcastListeners.size() > 0) {
                        if (broadcastListeners.contains(l)) {
                            broadcastListeners.remove(l);
                            if (broadcastListeners.size() == 0) { //没有监听器了，移除键值以及键
                                listeners.remove(entry.getKey());
                                if (listeners.size() == 0) { //已经没有对应的键值数据 取消广播监听
                                    release();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void release() {
        // Already released: returning here keeps unregisterReceiver from running twice for one
        // registration.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AdManager2.get().getContext() != null) {
            AdManager2.get().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // Dropping the singleton means later getInstance calls get a fresh manager with a zero
        // count, while a caller still holding this one sees emptied maps.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }


    public static class ActionReceiver extends BroadcastReceiver {

        private BroadcastListener listener;

        public ActionReceiver(BroadcastListener l) {
            this.listener = l;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Intents with any other action are ignored. Matching ones are turned into a message
            // from the intent extras and passed to the dispatch listener built in
            // registerReceiver.
            if (StringDecoder.decode(new byte[]{}, 104).equals(action)) {
                if (listener != null) {
                    BroadcastMessage message = new BroadcastMessage(intent);
                    listener.onMessage(message);
                }
            }
        }
    }


}
