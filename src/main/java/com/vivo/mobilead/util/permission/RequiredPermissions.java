/*
 * Permission names that ManifestChecker.checkPermissions requires the manifest to declare, checked
 * in array order.
 */
package com.vivo.mobilead.util.permission;

public class RequiredPermissions {

    public static final String[] PERMISSIONS = {};

}
