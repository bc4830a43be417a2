/*
 * Holds one static, thread-safe string map shared across the process.
 */
package app.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储一些String 字符串
 */
public class AdStringCache {

    public static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

}
