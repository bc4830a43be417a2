/*
 * Declares one method that supplies an identifier string.
 */
package com.vivo.mobilead.antifraud.cache;

public interface IdProvider {
    String provideId();
}
