/*
 * Declares one method that supplies an application key string.
 */
package com.vivo.mobilead.antifraud.cache;

public interface AppInfo {
    String getAppKey();
}
