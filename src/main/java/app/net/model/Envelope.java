/*
 * An immutable key/value record that can be built directly or through the mutable Builder.
 */
package app.net.model;

/**
 * 一条待确认的订单记录：key 与 value 成对保存
 */
public class Envelope {
    public final String key;
    public final String value;

    public Envelope(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static class Builder {
        public String key;
        public String value;

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public Builder withValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * Copies the Builder's current fields, so one Builder can make several Envelopes; a field
         * never set stays null.
         */
        public Envelope build() {
            return new Envelope(key, value);
        }
    }
}
