/*
 * Keeps one shared registry of social agents, loads them once, and routes caller requests to the
 * agent registered for a numeric type. Loading collects class names from the start list and from
 * XML asset entries, instantiates each one that is an Agent, and registers it only when that agent
 * reports its init complete. The default type is read from a second XML asset. Most requests look
 * up the agent by type when they run, some deferred through HandlerUtil.post. Activity lifecycle
 * events go to every registered agent, and separate listener lists carry mini-program results and
 * the WeChat app id.
 */
package com.platform.sdk.social;

import app.codec.text.strings.decode.StringDecoder;
import app.codec.text.strings.decode.TextDecoder;
import app.callback.ConfigHolder;
import app.core.callback.MiniProgramListener;
import app.callback.ObjectResultCallback;
import app.callback.StringResultCallback;
import app.analytics.SdkLauncher;
import app.prefs.facade.SettingsFacade;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.assets.secure.SecureAssetLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.social.sdk.agent.Agent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgentManager {
    /**
     * Rebuilt on each loadAgentClassNames call, start names first and then asset names, in the
     * order init loads them; names are not de-duplicated, so one listed twice is instantiated
     * twice.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {};
    // Agent class names handed on by the start; loaded together with those from the assets
    public static final List<String> startAgentClassNames = new ArrayList<String>();
    /**
     * Created lazily by getInstance; the instance methods below also reach agents through
     * getInstance(), so they assume this single instance.
     */
    private static AgentManager instance = null;

    /**
     * Filled asynchronously: in this class, entries are added only from the completion Runnable
     * that loadAgent passes to Agent.init, so an agent whose init has not finished is absent from
     * lookups and lifecycle loops.
     */
    private List<Agent> agents = new ArrayList();
    /**
     * Stays null until the first registerMiniProgramCallbacks call; the dispatch methods check for
     * null before iterating.
     */
    private List<MiniProgramListener> miniProgramCallbacks;
    private boolean initialized = false;
    /**
     * Stays 0 until init runs, so getDefaultAgent before init looks up type 0; init then sets 1
     * and may override it from the asset.
     */
    private int defaultAgentType = 0;
    /**
     * Holds callbacks waiting for the app id; a copy-on-write list so notifyWxConfigCallbacks can
     * remove entries while iterating.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;
    /**
     * Volatile because registerWxConfigCallback reads it without taking the lock that
     * notifyWxConfigCallbacks holds.
     */
    private volatile String wxAppid;

    /**
     * Hands the current app id to each queued callback and removes it, so each callback fires
     * once; with nothing queued it only logs.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (this.wxConfigCallbacks == null || this.wxConfigCallbacks.size() == 0) {
                Logger.logTagged(TextDecoder.decryptString(new byte[0], 114), TextDecoder.decryptString(new byte[0], 45));
            } else {
                // The CopyOnWriteArrayList iterator walks a snapshot, so removing the current
                // callback inside the loop raises no ConcurrentModificationException and does not
                // skip entries.
                Iterator it = this.wxConfigCallbacks.iterator();
                while (it.hasNext()) {
                    StringResultCallback callback = (StringResultCallback) it.next();
                    callback.onResult(this.wxAppid);
                    this.wxConfigCallbacks.remove(callback);
                }
            }
        }
    }

    // Instantiates the named class if it is an Agent; it is registered once its init completes.
    private void loadAgent(String className) {
        Logger.logDebug(TextDecoder.decryptString(new byte[0], 251), TextDecoder.decryptString(new byte[0], 245) + className);
        // The check comes after the log line, so a null name is still logged before being ignored.
        if (className == null) {
            return;
        }

        Class<Agent> cls = Agent.class;
        try {
            // Resolves the name through this class's own class loader; a class it cannot find
            // throws and is dropped by the empty catch.
            ClassLoader loader = getClass().getClassLoader();
            Class<?> c = loader.loadClass(className);
            // Only subclasses of Agent are instantiated, through their no-argument constructor;
            // any other class is skipped silently.
            if (cls.isAssignableFrom(c)) {
                Agent agent = (Agent) c.newInstance();
                Logger.logDebug(StringDecoder.decryptString(new byte[0], 178), TextDecoder.decryptString(new byte[0], 180));
                // Registration is deferred to the callback, so an agent whose init never calls
                // back is never added to agents.
                agent.init(SdkLauncher.getInstance().getContextSafe(), new Runnable() {
                    public void run() {
                        Logger.logDebug(TextDecoder.decryptString(new byte[0], 236), TextDecoder.decryptString(new byte[0], 163) + className);
                        // Goes through the static getAgents accessor, which returns the live list
                        // rather than a copy.
                        AgentManager.getAgents(AgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    // Collects agent class names from the XML entries of the configured asset.
    private void loadAgentClassNames(Context context) {
        Logger.logDebug(TextDecoder.decryptString(new byte[0], 156), StringDecoder.decryptString(new byte[0], 45));
        // With a null context the method returns before clearing, so the names from an earlier
        // call stay in place.
        if (context == null) {
            return;
        }
        // Clearing first keeps repeated calls from piling up duplicates; the start names are added
        // before any asset names.
        agentClassNames.clear();
        agentClassNames.addAll(startAgentClassNames);
        try {
            // The asset file name comes from a settings value rather than a fixed path, so
            // changing that setting changes which asset is read.
            String assetFile = SettingsFacade.shared().getValue(StringDecoder.decryptString(new byte[0], 114));
            Logger.logDebug(StringDecoder.decryptString(new byte[0], 255), TextDecoder.decryptString(new byte[0], 249) + assetFile);
            List<String> data = SecureAssetLoader.loadAssetList(context, assetFile);
            Logger.logDebug(TextDecoder.decryptString(new byte[0], 206), TextDecoder.decryptString(new byte[0], 7) + data);
            // An empty or missing asset list still leaves the start names in agentClassNames.
            if (data == null || data.size() == 0) {
                Logger.logDebug(TextDecoder.decryptString(new byte[0], 228), TextDecoder.decryptString(new byte[0], 54));
                return;
            }
            // Each list item is parsed as its own XML document; the try wraps the whole loop, so a
            // parse error in one item stops the remaining items.
            for (String item : data) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(item.getBytes()));
                Element eRoot = doc.getDocumentElement();
                if (eRoot != null) {
                    Logger.logDebug(StringDecoder.decryptString(new byte[0], 252), StringDecoder.decryptString(new byte[0], 29));
                    // Only the first element with the decoded tag name counts; further matches in
                    // the same document are ignored.
                    NodeList nodeList = eRoot.getElementsByTagName(StringDecoder.decryptString(new byte[0], 133));
                    Element e = (Element) nodeList.item(0);
                    if (e != null) {
                        agentClassNames.add(e.getTextContent());
                        Logger.logDebug(TextDecoder.decryptString(new byte[0], 34), TextDecoder.decryptString(new byte[0], 174) + e.getTextContent());
                    }
                }
            }
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        } catch (RuntimeException | Error t) {
            Logger.logDebug(TextDecoder.decryptString(new byte[0], 226), StringDecoder.decryptString(new byte[0], 115));
            throw t;
        }
        Logger.logDebug(TextDecoder.decryptString(new byte[0], 102), TextDecoder.decryptString(new byte[0], 221));
    }

    public static AgentManager getInstance() {
        // Created without synchronization, on first use.
        if (instance == null) instance = new AgentManager();
        return instance;
    }

    public static List getAgents(AgentManager m) {
        return m.agents;
    }

    /**
     * Linear scan in registration order; the first agent whose getType matches wins, and null
     * means none is registered for that type yet.
     */
    public Agent getAgent(int type) {
        for (Agent agent : this.agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    public Agent getDefaultAgent() {
        return getAgent(this.defaultAgentType);
    }

    /**
     * Synchronized on this, with the flag set before loading, so concurrent or repeated calls load
     * agents once and a failed load is not retried.
     */
    public void init() {
        synchronized (this) {
            if (this.initialized) {
                return;
            }
            this.initialized = true;
            loadAgentClassNames(SdkLauncher.getInstance().getContextSafe());
            // Each loadAgent call returns before its agent is registered, so the agents list can
            // still be empty when init returns.
            for (String name : agentClassNames) {
                loadAgent(name);
            }
            // Set before the asset is read, so type 1 stays the default when the asset is missing,
            // fails to parse, or holds unrecognized text.
            this.defaultAgentType = 1;
            // The default agent type is read from a bundled XML asset.
            try {
                InputStream is = SdkLauncher.getInstance().getContextSafe().getAssets().open(TextDecoder.decryptString(new byte[0], 22));
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(is);
                Element root = doc.getDocumentElement();
                if (root != null) {
                    NodeList nodeList = root.getElementsByTagName(StringDecoder.decryptString(new byte[0], 33));
                    Element data = (Element) nodeList.item(0);
                    if (data != null) {
                        String type = data.getTextContent();
                        // Matching ignores case; for example, text equal to the third decoded name
                        // in any case gives defaultAgentType 3.
                        if (type.equalsIgnoreCase(TextDecoder.decryptString(new byte[0], 37))) {
                            this.defaultAgentType = 1;
                        } else if (type.equalsIgnoreCase(TextDecoder.decryptString(new byte[0], 188))) {
                            this.defaultAgentType = 2;
                        } else if (type.equalsIgnoreCase(StringDecoder.decryptString(new byte[0], 109))) {
                            this.defaultAgentType = 3;
                        } else if (type.equalsIgnoreCase(TextDecoder.decryptString(new byte[0], 117))) {
                            this.defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false both when the agent reports not logged in and when no agent of that type is
     * registered.
     */
    public boolean isLogined(int type) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isInited(int type) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    public void setUserInfo(int type, HashMap<String, String> data) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(data);
        }
    }

    /**
     * Copies the agent's ConfigHolder into a new map through toGeneralParams; null means either no
     * agent or no user info.
     */
    public HashMap<String, String> getUserInfo(int type) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            ConfigHolder h = agent.getUserInfo();
            if (h != null) {
                return h.toGeneralParams(new HashMap<>());
            }
        }
        return null;
    }

    public HashMap<String, String> getLoginResult(int type) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            ConfigHolder h = agent.getLoginResult();
            if (h != null) {
                return h.toGeneralParams(new HashMap<>());
            }
        }
        return null;
    }

    /**
     * Deferred through HandlerUtil.post, so the call returns before the agent is looked up. The
     * presence check and the type lookup each use a decoded key, and the type value must parse as
     * a decimal integer: "2" selects the agent whose getType returns 2.
     */
    public void share(HashMap<String, String> config) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                if (config != null && config.get(StringDecoder.decryptString(new byte[0], 29)) != null) {
                    Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt((String) config.get(StringDecoder.decryptString(new byte[0], 164))));
                    if (agent != null) {
                        agent.share(config, new ObjectResultCallback() {
                            public void onResult(ConfigHolder result) {
                                if (result != null) {
                                    new StringBuilder().append(StringDecoder.decryptString(new byte[0], 91));
                                    result.getMessage();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same posting and type lookup as share, but calls the agent's dialog variant; the result
     * callback discards what it builds.
     */
    public void shareWithDialog(HashMap<String, String> config) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                if (config != null && config.get(StringDecoder.decryptString(new byte[0], 199)) != null) {
                    Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt((String) config.get(TextDecoder.decryptString(new byte[0], 136))));
                    if (agent != null) {
                        agent.shareWithDialog(config, new ObjectResultCallback() {
                            public void onResult(ConfigHolder result) {
                                if (result != null) {
                                    new StringBuilder().append(StringDecoder.decryptString(new byte[0], 110));
                                    result.getMessage();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Posts the lookup and forwards to the agent's invite; the result passed back is ignored.
     */
    public void invite(HashMap<String, String> config) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                if (config != null && config.get(StringDecoder.decryptString(new byte[0], 116)) != null) {
                    Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt((String) config.get(TextDecoder.decryptString(new byte[0], 2))));
                    if (agent != null) {
                        agent.invite(config, new ObjectResultCallback() {
                            public void onResult(ConfigHolder result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously; returns false when config or the checked key is missing, or no agent
     * matches the parsed type.
     */
    public Boolean inviteEnable(HashMap<String, String> config) {
        if (config == null || config.get(TextDecoder.decryptString(new byte[0], 59)) == null) {
            return Boolean.valueOf(false);
        }
        Agent agent = getInstance().getAgent(Integer.parseInt((String) config.get(TextDecoder.decryptString(new byte[0], 30))));
        if (agent != null) {
            return agent.inviteEnable();
        }
        return Boolean.valueOf(false);
    }

    /**
     * The caller's callback goes directly to the agent; if config is rejected or no agent matches,
     * it is never called.
     */
    public void share(HashMap<String, String> config, ObjectResultCallback callback) {
        final ObjectResultCallback objectResultCallback = callback;
        HandlerUtil.post(new Runnable() {
            public void run() {
                if (config != null && config.get(TextDecoder.decryptString(new byte[0], 199)) != null) {
                    Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt((String) config.get(TextDecoder.decryptString(new byte[0], 208))));
                    if (agent != null) {
                        agent.share(config, objectResultCallback);
                    }
                }
            }
        });
    }

    public void shareWithDialog(HashMap<String, String> config, ObjectResultCallback callback) {
        final ObjectResultCallback objectResultCallback = callback;
        HandlerUtil.post(new Runnable() {
            public void run() {
                if (config != null && config.get(StringDecoder.decryptString(new byte[0], 123)) != null) {
                    Agent agent = AgentManager.getInstance().getAgent(Integer.parseInt((String) config.get(TextDecoder.decryptString(new byte[0], 44))));
                    if (agent != null) {
                        agent.shareWithDialog(config, objectResultCallback);
                    }
                }
            }
        });
    }

    /**
     * The posted LoginTask looks the agent up when it runs, not at the time of this call.
     */
    public void login(int type) {
        HandlerUtil.post(new LoginTask(type));
    }

    public void login(int type, int customType) {
        HandlerUtil.post(new LoginWithIdTask(type, customType));
    }

    /**
     * With no agent of that type, the callback receives null, so callback must not be null.
     */
    public void login(final int type, final ObjectResultCallback callback) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void logout(final int type) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(final int type) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Runs synchronously. If path contains the first decoded marker, every occurrence of a second
     * decoded string is removed before forwarding; an empty or null path is passed on unchanged.
     */
    public void launchMiniProgram(int type, String appId, String path) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            if (!TextUtils.isEmpty(path)) {
                if (path.contains(TextDecoder.decryptString(new byte[0], 228))) {
                    path = path.replace(StringDecoder.decryptString(new byte[0], 197), "");
                }
            }
            agent.launchMiniProgram(appId, path);
        }
    }

    public void launchPage(int type, String action, String path) {
        // Only type 3 is handled; other types do nothing.
        if (type == 3) {
            try {
                // getPackageInfo throws when the named package is missing, which sends control to
                // the catch and its fallback intent built from path instead of action.
                SdkLauncher.getInstance().getContextSafe().getPackageManager().getPackageInfo(StringDecoder.decryptString(new byte[0], 182), 0);
                SdkLauncher.getInstance().getContextSafe().startActivity(new Intent(TextDecoder.decryptString(new byte[0], 169), Uri.parse(StringDecoder.decryptString(new byte[0], 170) + action)));
            } catch (Exception e) {
                SdkLauncher.getInstance().getContextSafe().startActivity(new Intent(StringDecoder.decryptString(new byte[0], 230), Uri.parse(TextDecoder.decryptString(new byte[0], 49) + path)));
            }
        }
    }

    public void updateUserInfo(final int type, final ObjectResultCallback callback) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * flag 0 selects the agent's plain updateUserInfo; any other value is passed to the typed
     * overload, as UpdateUserInfoTask shows.
     */
    public void updateUserInfo(int type, int flag) {
        HandlerUtil.post(new UpdateUserInfoTask(type, flag));
    }

    /**
     * The lifecycle methods below forward the event to each agent registered so far, in
     * registration order.
     */
    public void activityOnRestart(Activity activity) {
        for (Agent agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (Agent agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    /**
     * Calls init first, so the first onCreate triggers agent loading; agents whose init completes
     * later miss this event.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (Agent agent : this.agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (Agent agent : this.agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityonStart(Activity activity) {
        for (Agent agent : this.agents) {
            agent.onStart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (Agent agent : this.agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (Agent agent : this.agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (Agent agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (Agent agent : this.agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Agent agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (Agent agent : this.agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Reports through onError to each listener in registration order; nothing happens until a
     * listener is registered.
     */
    public void dispatchLaunchMiniProgramResult(int code, String errCode, String data) {
        if (this.miniProgramCallbacks != null && !this.miniProgramCallbacks.isEmpty()) {
            for (MiniProgramListener listener : this.miniProgramCallbacks) {
                if (listener != null) {
                    listener.onError(code, errCode, data);
                }
            }
        }
    }

    /**
     * Same listener list as dispatchLaunchMiniProgramResult, but reports through onEvent with the
     * url.
     */
    public void dispatchLaunchAppResult(String url, int code, String errCode, String data) {
        if (this.miniProgramCallbacks != null && !this.miniProgramCallbacks.isEmpty()) {
            for (MiniProgramListener listener : this.miniProgramCallbacks) {
                if (listener != null) {
                    listener.onEvent(url, code, errCode, data);
                }
            }
        }
    }

    /**
     * Creates the list on first use; null listeners are not stored, and nothing prevents the same
     * listener being added twice.
     */
    public void registerMiniProgramCallbacks(MiniProgramListener listener) {
        if (this.miniProgramCallbacks == null) {
            this.miniProgramCallbacks = new ArrayList();
        }
        if (listener != null) {
            this.miniProgramCallbacks.add(listener);
        }
    }

    /**
     * If an app id is already set, the callback runs at once and is not stored; otherwise it waits
     * in the queue until setWxAppid.
     */
    public void registerWxConfigCallback(StringResultCallback callback) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList();
        }
        if (callback != null) {
            if (TextUtils.isEmpty(this.wxAppid)) {
                this.wxConfigCallbacks.add(callback);
            } else {
                callback.onResult(this.wxAppid);
            }
        }
    }

    /**
     * Assigns before notifying so the queued callbacks see the new value; an empty id still drains
     * the queue.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Always uses the agent of type 1; when it is not registered, the callback receives null.
     */
    public void openWxCustomer(String corpId, String url, ObjectResultCallback callback) {
        final String str = corpId;
        final String str2 = url;
        final ObjectResultCallback objectResultCallback = callback;
        HandlerUtil.post(new Runnable() {
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(str, str2, objectResultCallback);
                } else {
                    objectResultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Runs synchronously and forwards the permission request to the agent of the given type;
     * without one, nothing is requested.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String errMsg, String content, int type) {
        Agent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, permissions, errMsg, content, new ObjectResultCallback() {
                public void onResult(ConfigHolder result) {
                    result.toGeneralParams(new HashMap<>());
                }
            });
        }
    }

    /**
     * Posted by login(int): resolves the agent on the handler when run and does nothing if no
     * agent of that type is registered.
     */
    private class LoginTask implements Runnable {
        private final int agentType;

        public LoginTask(int type) {
            this.agentType = type;
        }

        public void run() {
            Agent agent = AgentManager.getInstance().getAgent(this.agentType);
            if (agent != null) {
                agent.login(new LoginCallback(this));
            }
        }

        private class LoginCallback implements ObjectResultCallback {
            private final LoginTask outer;

            public LoginCallback(LoginTask l) {
                this.outer = l;
            }

            public void onResult(ConfigHolder result) {
                result.toGeneralParams(new HashMap<>());
            }
        }
    }

    /**
     * Posted by login(int, int): like LoginTask, but passes the extra id to the agent's
     * two-argument login.
     */
    private class LoginWithIdTask implements Runnable {
        private final int agentType;
        private final int id;

        public LoginWithIdTask(int type, int id2) {
            this.agentType = type;
            this.id = id2;
        }

        public void run() {
            Agent agent = AgentManager.getInstance().getAgent(this.agentType);
            if (agent != null) {
                agent.login(this.id, new LoginWithIdCallback(this));
            }
        }

        private class LoginWithIdCallback implements ObjectResultCallback {
            private final LoginWithIdTask outer;

            public LoginWithIdCallback(LoginWithIdTask l) {
                this.outer = l;
            }

            public void onResult(ConfigHolder result) {
                result.toGeneralParams(new HashMap<>());
            }
        }
    }

    /**
     * Posted by updateUserInfo(int, int); infoType picks the agent overload, 0 for the plain call
     * and any other value for the typed one.
     */
    private class UpdateUserInfoTask implements Runnable {
        private final int agentType;
        private final int infoType;

        public UpdateUserInfoTask(int type, int infoType2) {
            this.agentType = type;
            this.infoType = infoType2;
        }

        public void run() {
            Agent agent = AgentManager.getInstance().getAgent(this.agentType);
            if (agent != null) {
                if (this.infoType == 0) {
                    agent.updateUserInfo(new UpdateUserInfoCallback(this));
                } else {
                    agent.updateUserInfo(new UpdateUserInfoWithTypeCallback(this), this.infoType);
                }
            }
        }

        private class UpdateUserInfoCallback implements ObjectResultCallback {
            private final UpdateUserInfoTask outer;

            public UpdateUserInfoCallback(UpdateUserInfoTask u) {
                this.outer = u;
            }

            public void onResult(ConfigHolder result) {
                result.toGeneralParams(new HashMap<>());
            }
        }

        private class UpdateUserInfoWithTypeCallback implements ObjectResultCallback {
            private final UpdateUserInfoTask outer;

            public UpdateUserInfoWithTypeCallback(UpdateUserInfoTask u) {
                this.outer = u;
            }

            public void onResult(ConfigHolder result) {
                result.toGeneralParams(new HashMap<>());
            }
        }
    }
}
