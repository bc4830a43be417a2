package com.app;

/**
 * Keys under which the game's ad slots report their events.
 */
public class EventFlags {

    /** The key an ad slot's events go under: the slot key without surrounding blanks, "" for none. */
    public static String resolveKey(String key) {
        return key == null ? "" : key.trim();
    }
}
