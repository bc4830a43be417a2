package app.event.dispatch;

import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.singleton.Singleton;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands the key behaviour events (every event PluginDispatcher reports) and the paid orders on to
 * the AnalyticsAgent implementations, and the events also to AnalyticsFacade (its module registry).
 * The agents are loaded by class name and inited when the dispatcher is first asked for; the
 * facade's modules are started after them.
 */
public class EventDispatcher extends Singleton {
    public static final String TAG = "EventDispatcher";
    // Class names of the AnalyticsAgent implementations to load, filled in by the start.
    public static final List<String> agentClassNames = new ArrayList<String>();

    private final List<AnalyticsAgent> agents = new ArrayList<AnalyticsAgent>();

    public static EventDispatcher getInstance() {
        return (EventDispatcher) Singleton.getInstance(EventDispatcher.class);
    }

    public EventDispatcher() {
        Context context = SdkLauncher.getInstance().getContextSafe();
        for (String className : agentClassNames) {
            try {
                Class<?> clazz = getClass().getClassLoader().loadClass(className);
                if (AnalyticsAgent.class.isAssignableFrom(clazz)) {
                    AnalyticsAgent agent = (AnalyticsAgent) clazz.newInstance();
                    agent.init(context);
                    agents.add(agent);
                }
            } catch (Exception e) {
                Logger.logWarning(TAG, "agent " + className + " not loaded: " + e);
            }
        }
        AnalyticsFacade.sharedInstance().init();
    }

    // An event without parameters goes to the agents as a plain event.
    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        Context context = SdkLauncher.getInstance().getContextSafe();
        for (AnalyticsAgent agent : agents) {
            if (params == null) {
                agent.event(context, eventName);
            } else {
                agent.event(context, eventName, params);
            }
        }
        AnalyticsFacade.sharedInstance().event(eventName, params);
    }

    // A paid order: amount in yuan, order id, item count, price in fen, pay type.
    public void pay(float amount, String orderId, int count, int price, int payType) {
        for (AnalyticsAgent agent : agents) {
            agent.pay(amount, orderId, count, price, payType);
        }
    }
}
