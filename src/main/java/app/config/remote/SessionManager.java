/*
 * Turns JSON arrays of push messages into PushMessage objects kept per instance id. loadItems
 * parses each message and hands its child array to parseEntries, which builds the child nodes and
 * calls parseExtras for showType 4 entries. The managers live in a static map filled by register,
 * and dispatch forwards a state change to the SyncSession stored under the same id. The items list
 * and the loaded and finished flags are shared by all calls. A load with refreshtype 2 sets
 * finished, so any later non-empty load is dropped. Parse errors are printed and swallowed rather
 * than thrown.
 */
package app.config.remote;

import app.assets.secure.Logger;
import app.push.model.PushMessage;
import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionManager {

    /**
     * Returns null when nothing was registered under the id.
     */
    public static SessionManager getInstance(String instanceId) {
        return instances.get(instanceId);
    }

    public static final HashMap<String, SessionManager> instances = new HashMap<>();

    /**
     * If an id is already present, the first manager stays and the new one is silently ignored.
     */
    public static void register(String instanceId, SessionManager sessionManager) {
        // 如果map不含有instanceId则加入到map中
        if (!instances.containsKey(instanceId)) {
            instances.put(instanceId, sessionManager);
        }
    }

    /**
     * Each non-empty, unfinished load clears and refills this list, so it holds only the latest
     * batch; copy-on-write lets readers iterate a snapshot while a reload rewrites it.
     */
    public CopyOnWriteArrayList<PushMessage> items = new CopyOnWriteArrayList<>();

    // 解析传入的消息数组
    public void loadItems(final String instanceId, final JSONArray filedata, final int refreshtype) {
        String logMessage = instanceId + ByteArrayDecoder.decryptString(new byte[] {}, 254) + refreshtype + ByteArrayDecoder.decryptString(new byte[] {}, 245)
                + filedata;

        Logger.logDebug(ByteArrayDecoder.decryptString(new byte[] {}, 40), logMessage);

        try {

            // The empty check runs before the finished check, so an empty type 1 refresh still
            // notifies even after finishing.
            if (filedata.length() <= 0) {

                // 如果没有返回任何数据
                if (refreshtype == 1) {
                    this.dispatch(instanceId, true);
                }

                return;

            }

            // 如果已经结束则不再处理
            if (this.finished) {

                Logger.logDebug(ByteArrayDecoder.decryptString(new byte[] {}, 136),
                    instanceId + ByteArrayDecoder.decryptString(new byte[] {}, 170));

                return;
            }

            if (refreshtype == 2) {
                // 标记为已结束，之后传入的数据不再处理
                this.finished = true;
            }

            // If parsing fails midway, items keeps the messages added before the failure and
            // loaded is not changed.
            if (this.items != null && this.items.size() > 0) {
                this.items.clear();
            }

            String meta;
            for (int i = 0; i < filedata.length(); i++) {
                final JSONObject messageNode = filedata.getJSONObject(i);

                // getJSONObject throws for an element that is not an object; that exception ends
                // the whole loop in the catch below.
                if (messageNode == null) {
                    continue;
                }

                final PushMessage message = new PushMessage();
                // Unlike the opt calls in parseEntries, getInt, getString and getJSONArray throw
                // when a key is missing, so one malformed message stops the rest of the batch.
                message.setId(messageNode.getInt(ByteArrayDecoder.decryptString(new byte[] {}, 217)));
                message.setType(messageNode.getInt(ByteArrayDecoder.decryptString(new byte[] {}, 64)));

                meta = messageNode.getString(ByteArrayDecoder.decryptString(new byte[] {}, 73));
                message.setMeta(meta);

                JSONArray jsArray = messageNode.getJSONArray(StringDecoder2.decryptString(new byte[] {}, 140));
                // Comes back null for an empty or failing child array, so a message can carry null
                // entries.
                final List<PushMessage.Node2> listEntries = this.parseEntries(jsArray);

                message.setEntries(listEntries);
                message.setRawJson(messageNode);

                this.items.add(message);
            }

            // 解析完成，拿到所有的 PushMessage（消息体）
            Logger.logTagged(StringDecoder2.decryptString(new byte[] {}, 8),
                instanceId + StringDecoder2.decryptString(new byte[] {}, 219));

            // Set only when the loop finishes without an exception; nothing resets it.
            this.loaded = true;
        } catch (final Throwable e) {

            e.printStackTrace();

        }
    }

    /** 获取拓展数据，支持k-v对 */
    public final void parseExtras(PushMessage.Node2 aChildEntry2, JSONObject itemObj) {
        try {
            final JSONArray actionsArr = itemObj.optJSONArray(StringDecoder2.decryptString(new byte[] {
                104, 117, 87, 82, 43, 74, 102, 53, 112, 116, 97, 51, 120, 97, 84, 74, 117, 103, 61, 61, 10
            }, 231));

            if (actionsArr.length() > 0) {
                final HashMap<String, String> actionExtrasList = new HashMap<>();

                for (int a = 0; a < actionsArr.length(); a++) {
                    final JSONObject itemObj2 = actionsArr.getJSONObject(a);
                    final Iterator<String> keys = itemObj2.keys();

                    while (keys.hasNext()) {
                        final String key = keys.next();
                        final String value = String.valueOf(itemObj2.get(key));
                        actionExtrasList.put(key, value);
                    }
                }

                aChildEntry2.setExtras(actionExtrasList);
            }
        } catch (final Throwable e) {

            e.printStackTrace();

        }
    }

    /** 通知对应的 SyncSession 更新状态 */
    public void dispatch(String instanceId, boolean b) {
        final SyncSession sync = SyncSession.getInstance(instanceId);

        if (sync != null) {
            sync.notifyState(instanceId, b, null);
        }
    }

    /**
     * 解析子条目列表，数组为空或解析出错时返回 null
     */
    public final List<PushMessage.Node2> parseEntries(final JSONArray childs) {
        try {

            List<PushMessage.Node2> entries = null;

            if (childs.length() > 0) {
                entries = new CopyOnWriteArrayList<>();

                // These collections are created once per call and shared by reference among the
                // entries built here. Every showType 1 entry points to the same tentries list, so
                // it also sees siblings added after it. Both maps are keyed by numId, so a
                // duplicate numId replaces the earlier entry in the map while both stay in
                // entries.
                ConcurrentHashMap<String, PushMessage.Node2> pcitems = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, PushMessage.Node2> mtemplates = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<PushMessage.Node2> tentries = new CopyOnWriteArrayList<>();

                // These two maps are never filled here; every entry receives the same two empty
                // instances.
                ConcurrentHashMap<String, PushMessage.Node2> titems = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, PushMessage.Node2> ttitems = new ConcurrentHashMap<>();

                for (int a = 0; a < childs.length(); a++) {
                    final JSONObject itemObj = childs.getJSONObject(a);

                    if (itemObj == null) {
                        continue;
                    }

                    final PushMessage.Node2 aChildEntry2 = new PushMessage.Node2();
                    aChildEntry2.setName(itemObj.optString(ByteArrayDecoder.decryptString(new byte[] {}, 182)));
                    aChildEntry2.setWidth(itemObj.optInt(StringDecoder2.decryptString(new byte[] {}, 246)));
                    aChildEntry2.setHeight(itemObj.optInt(StringDecoder2.decryptString(new byte[] {}, 5)));
                    aChildEntry2.setOrder(itemObj.optInt(ByteArrayDecoder.decryptString(new byte[] {}, 35)));

                    final String template = itemObj.optString(StringDecoder2.decryptString(new byte[] {}, 2));
                    aChildEntry2.setTemplate(template);

                    final int aShowType = itemObj.optInt(StringDecoder2.decryptString(new byte[] {}, 86));
                    aChildEntry2.setShowType(aShowType);

                    // Only showType 4 entries get extras.
                    if (aShowType == 4) {
                        // 设置拓展键值对
                        parseExtras(aChildEntry2, itemObj);
                    }

                    final String aNumId = itemObj.optString(StringDecoder2.decryptString(new byte[] {}, 76));
                    aChildEntry2.setNumId(aNumId);

                    aChildEntry2.setTitle(itemObj.optString(ByteArrayDecoder.decryptString(new byte[] {}, 218)));
                    aChildEntry2.setStyle(itemObj.optInt(StringDecoder2.decryptString(new byte[] {}, 28)));
                    aChildEntry2.setIcon(itemObj.optString(StringDecoder2.decryptString(new byte[] {}, 68)));

                    final String mid = itemObj.optString(StringDecoder2.decryptString(new byte[] {}, 52));
                    aChildEntry2.setMid(mid);

                    final String mLinkId = itemObj.optString(StringDecoder2.decryptString(new byte[] {}, 243));
                    aChildEntry2.setLinkId(mLinkId);

                    aChildEntry2.setLevel(itemObj.optInt(ByteArrayDecoder.decryptString(new byte[] {}, 139)));

                    final int mProps = itemObj.optInt(ByteArrayDecoder.decryptString(new byte[] {}, 134));
                    aChildEntry2.setProps(mProps);

                    aChildEntry2.setState(itemObj.optInt(StringDecoder2.decryptString(new byte[] {}, 212)));
                    aChildEntry2.setFlag(itemObj.optInt(StringDecoder2.decryptString(new byte[] {}, 37)));

                    if (aShowType == 1) {
                        tentries.add(aChildEntry2);
                        aChildEntry2.setGroupEntries(tentries);
                    }

                    // An entry whose mid matches the decoded constant joins pcitems; every other
                    // entry joins mtemplates.
                    if (ByteArrayDecoder.decryptString(new byte[] {}, 200).equals(mid)) {
                        pcitems.put(aNumId, aChildEntry2);
                        aChildEntry2.setMatchedItems(pcitems);
                    } else {
                        mtemplates.put(aNumId, aChildEntry2);
                        aChildEntry2.setTemplates(mtemplates);
                    }

                    aChildEntry2.setTitems(titems);
                    aChildEntry2.setTtitems(ttitems);

                    entries.add(aChildEntry2);
                }
            }

            return entries;

        } catch (final Throwable e) {

            e.printStackTrace();

            // Entries parsed before the failure are discarded.
            return null;

        }
    }

    /**
     * Neither flag is reset: loaded turns true after a complete parse, and finished turns true on
     * refreshtype 2.
     */
    public boolean loaded = false;
    public boolean finished = false;

}
