// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.info.JsEvent (not in the sources): a message the H5 info ad
// view sends to its page: which callback of the page gets it, and its payload (success or failure, with data such as the video
// state and position or the view's visibility), as JSON text.
package com.vivo.mobilead.unified.base.view.info;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class JsEvent {

    public enum EventTarget {
        CALLBACK
    }

    public enum PayloadKey {
        SUCCESS,
        FAILURE
    }

    public enum EventType {
        PLAYING,
        PREPARED,
        ERROR,
        COMPLETED,
        PAUSED
    }

    public enum VisibilityState {
        VISIBLE,
        INVISIBLE
    }

    private EventTarget target;
    private EventData2 data;
    private String callback;

    public JsEvent setTarget(EventTarget target) {
        this.target = target;
        return this;
    }

    public JsEvent setData(EventData2 data) {
        this.data = data;
        return this;
    }

    public JsEvent setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("target", target == null ? null : name(target));
            json.put("callback", callback);
            json.put("data", data == null ? null : data.toJson());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    private static String name(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    // The payload: success or failure, with its data.
    public static class EventData2 {
        private final PayloadKey key;
        private final JSONObject payload;

        public EventData2(PayloadKey key, JSONObject payload) {
            this.key = key;
            this.payload = payload;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", name(key));
                json.put("data", payload);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    // A video state and the player's position (ms).
    public static class ProgressData {
        private final EventType type;
        private final long position;

        public ProgressData(EventType type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", name(type));
                json.put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public static class VisibilityData {
        private final VisibilityState state;

        public VisibilityData(VisibilityState state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", name(state));
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
