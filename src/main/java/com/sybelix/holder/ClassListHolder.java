/*
 * Holds a public class array that starts empty rather than null.
 */
package com.sybelix.holder;

public class ClassListHolder {
    public Class[] clzz;

    public ClassListHolder() {
        this.clzz = new Class[0];
    }
}
