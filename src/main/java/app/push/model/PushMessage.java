/*
 * Plain data holders for one fetched message and its entries: public fields with setters, no logic
 * or validation. Node2 entries can point at other entries of the same message through a list and
 * several String-keyed maps, so code walking those links should not assume each entry is reached
 * only once.
 */
package app.push.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One message of the fetched message list (SessionManager.loadItems) with its entries. */
public class PushMessage {
    public int id;
    public int type;
    public String meta;
    /**
     * Null until setEntries is called; the setter keeps the given list itself, so later changes to
     * that list show here.
     */
    public List<Node2> entries;
    /**
     * Whatever JSONObject setRawJson received; no other field here is read from it.
     */
    public JSONObject rawJson;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setEntries(List<Node2> entries) {
        this.entries = entries;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    /** One entry of a message (SessionManager.parseEntries). */
    public static class Node2 {
        public String name;
        public int width;
        public int height;
        public int order;
        public String template;
        public int showType;
        /**
         * Declared as HashMap rather than Map, so setExtras accepts only a HashMap or a subclass
         * of it.
         */
        public HashMap<String, String> extras;
        public String numId;
        public String title;
        public int style;
        public String icon;
        public String mid;
        public String linkId;
        public int level;
        public int props;
        public int state;
        public int flag;
        /** Entries of show type 1 of the same message. */
        public List<Node2> groupEntries;
        /** Entries whose mid matches, by numId. */
        public Map<String, Node2> matchedItems;
        /** The other entries, by numId. */
        public Map<String, Node2> templates;
        /**
         * Two more String-keyed entry maps, titems and ttitems, each null until its own setter is
         * called.
         */
        public Map<String, Node2> titems;
        public Map<String, Node2> ttitems;

        public void setName(String name) {
            this.name = name;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setExtras(HashMap<String, String> extras) {
            this.extras = extras;
        }

        public void setNumId(String numId) {
            this.numId = numId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setProps(int props) {
            this.props = props;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * Each collection setter stores the passed list or map by reference, so entries given the
         * same collection see each other's changes.
         */
        public void setGroupEntries(List<Node2> groupEntries) {
            this.groupEntries = groupEntries;
        }

        public void setMatchedItems(Map<String, Node2> matchedItems) {
            this.matchedItems = matchedItems;
        }

        public void setTemplates(Map<String, Node2> templates) {
            this.templates = templates;
        }

        public void setTitems(Map<String, Node2> titems) {
            this.titems = titems;
        }

        public void setTtitems(Map<String, Node2> ttitems) {
            this.ttitems = ttitems;
        }
    }
}
