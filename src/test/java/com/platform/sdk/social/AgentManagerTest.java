/*
 * Runs the social agent manager with a test agent whose class name is added to the manager's start
 * list before init, so the manager serves it as the agent for type 1. The tests call the manager
 * by type and check how the agent's answers come back: login and user info, a share routed by a
 * config entry, null answers for a type with no agent, mini program results passed to listeners,
 * and an app id handed to waiting callbacks. Results may be posted to the main looper, so tests
 * idle it before checking.
 */
package com.platform.sdk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.callback.ConfigHolder;
import app.callback.ObjectResultCallback;
import app.core.callback.MiniProgramListener;

import android.content.Context;
import android.os.Looper;

import com.social.sdk.agent.Agent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {
    // The config key that names the agent type is hidden; the decoders give it as "".
    private static final String TYPE_KEY = "";

    /** A social agent of type 1 (the default type) that signs in at once. */
    public static class LoginAgent extends Agent {
        /**
         * Set only by init, which also runs the done callback right away on the same thread.
         */
        private boolean inited;
        /**
         * Null means logged out. Login fills it, logout clears it, and the login check and user
         * info calls read it.
         */
        private HashMap<String, String> user;

        public void init(Context context, Runnable onInited) {
            inited = true;
            onInited.run();
        }

        public int getType() {
            return 1;
        }

        public boolean isInited() {
            return inited;
        }

        public boolean isLogined() {
            return user != null;
        }

        public boolean isSupport() {
            return true;
        }

        public void setUserInfo(HashMap<String, String> userInfo) {
            user = userInfo;
        }

        public ConfigHolder getUserInfo() {
            // A logged-out agent reports null user info, which is what the manager's getUserInfo
            // gives back after logout below.
            return user == null ? null : new ConfigHolder("user", user);
        }

        public ConfigHolder getLoginResult() {
            return getUserInfo();
        }

        /**
         * Signs in at once with a fixed user (openid u-42, nickname Ann) and answers on the
         * caller's thread with the message login ok.
         */
        public void login(ObjectResultCallback callback) {
            user = new HashMap<>();
            user.put("openid", "u-42");
            user.put("nickname", "Ann");
            callback.onResult(new ConfigHolder("login ok", user));
        }

        /**
         * The login type is ignored, so every login variant ends with the same fixed user.
         */
        public void login(int loginType, ObjectResultCallback callback) {
            login(callback);
        }

        public void logout() {
            user = null;
        }

        public void updateUserInfo(ObjectResultCallback callback) {
            callback.onResult(getUserInfo());
        }

        public void updateUserInfo(ObjectResultCallback callback, int infoType) {
            updateUserInfo(callback);
        }

        /**
         * Echoes the given config back with the message shared, so the share test can see that
         * this agent answered.
         */
        public void share(HashMap<String, String> config, ObjectResultCallback callback) {
            callback.onResult(new ConfigHolder("shared", config));
        }

        public void shareWithDialog(HashMap<String, String> config, ObjectResultCallback callback) {
            share(config, callback);
        }

        public void invite(HashMap<String, String> config, ObjectResultCallback callback) {
        }

        public Boolean inviteEnable() {
            return true;
        }

        public void openApplication() {
        }

        /**
         * Answers a launch at once with code 0 through the manager's dispatch, which the mini
         * program test expects its listener to hear as 0:mini-7:pages/index.
         */
        public void launchMiniProgram(String appId, String path) {
            AgentManager.getInstance().dispatchLaunchMiniProgramResult(0, appId, path);
        }

        public void openWxCustomer(String corpId, String url, ObjectResultCallback callback) {
        }

        public void askPeopleForSomething(int requestCode, String[] permissions, String errMsg, String content,
                ObjectResultCallback callback) {
        }
    }

    @Before
    public void startNamesTheAgent() {
        // The start list is static and outlives a test, so the name is added only once.
        if (!AgentManager.startAgentClassNames.contains(LoginAgent.class.getName())) {
            AgentManager.startAgentClassNames.add(LoginAgent.class.getName());
        }
        // init runs before each test, after the name is in the list.
        AgentManager.getInstance().init();
    }

    @Test
    public void agentNamedByTheStartLogsInAndReportsTheUserInfo() {
        AgentManager manager = AgentManager.getInstance();
        List<ConfigHolder> results = new ArrayList<>();
        // results::add serves as the callback, and idle runs anything the manager posted before
        // the checks.
        manager.login(1, results::add);
        idle();

        assertEquals(1, results.size());
        assertEquals("login ok", results.get(0).getMessage());
        // The holder's general params carry the user map the agent logged in with.
        assertEquals("Ann", results.get(0).toGeneralParams(new HashMap<>()).get("nickname"));
        assertTrue(manager.isLogined(1));
        assertEquals("u-42", manager.getUserInfo(1).get("openid"));
        assertEquals("Ann", manager.getLoginResult(1).get("nickname"));
        // the calls without a callback of the caller's take the agent's result where it arrives
        manager.login(1);
        manager.login(1, 2);
        manager.updateUserInfo(1, 0);
        manager.updateUserInfo(1, 3);
        idle();

        // logout clears the agent's user, so the logged-in check turns false and the user info
        // turns null.
        manager.logout(1);
        idle();
        assertFalse(manager.isLogined(1));
        assertNull(manager.getUserInfo(1));
    }

    @Test
    public void typeWithoutAgentAnswersNothing() {
        AgentManager manager = AgentManager.getInstance();
        List<ConfigHolder> results = new ArrayList<>();
        // Type 3 has no agent, yet each call still answers its callback once, with null.
        manager.login(3, results::add);
        manager.updateUserInfo(3, results::add);
        idle();

        assertEquals(2, results.size());
        assertNull(results.get(0));
        assertNull(results.get(1));
        assertFalse(manager.isSupportSocialAgent(3));
        assertFalse(manager.isInited(3));
        assertNull(manager.getUserInfo(3));
        assertFalse(manager.inviteEnable(null));
    }

    @Test
    public void shareGoesToTheAgentOfTheConfiguredType() {
        HashMap<String, String> config = new HashMap<>();
        // The config names type 1 under the hidden key, so the share is routed to the test agent.
        config.put(TYPE_KEY, "1");
        List<ConfigHolder> results = new ArrayList<>();
        AgentManager.getInstance().share(config, results::add);
        idle();

        assertEquals(1, results.size());
        assertEquals("shared", results.get(0).getMessage());
        // inviteEnable follows the same type entry and gets true from the agent.
        assertTrue(AgentManager.getInstance().inviteEnable(config));
        // without a callback of the caller's, the agent's result is taken where it arrives
        AgentManager.getInstance().share(config);
        AgentManager.getInstance().shareWithDialog(config);
        idle();
    }

    @Test
    public void miniProgramResultsAndAppIdReachTheListeners() {
        AgentManager manager = AgentManager.getInstance();
        List<String> heard = new ArrayList<>();
        manager.registerMiniProgramCallbacks(new MiniProgramListener() {
            public void onError(int code, String errCode, String data) {
                heard.add(code + ":" + errCode + ":" + data);
            }

            public void onEvent(String url, int code, String errCode, String data) {
            }
        });
        // The agent dispatches its result before launchMiniProgram returns, so the listener has
        // heard it without idling.
        manager.launchMiniProgram(1, "mini-7", "pages/index");
        assertTrue(heard.contains("0:mini-7:pages/index"));

        // With no app id known, the callback registered next is kept waiting.
        manager.setWxAppid(null);
        List<String> appIds = new ArrayList<>();
        manager.registerWxConfigCallback(appIds::add);
        assertTrue("waits while the app id is unknown", appIds.isEmpty());
        // Setting wx-1 reaches the waiting callback, and the one registered afterwards gets wx-1
        // at once. Setting wx-2 later reaches neither, which leaves two entries of wx-1.
        manager.setWxAppid("wx-1");
        manager.registerWxConfigCallback(appIds::add);
        manager.setWxAppid("wx-2");
        assertEquals("each waiting callback hears the id once", "[wx-1, wx-1]", appIds.toString());
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks arrive before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
