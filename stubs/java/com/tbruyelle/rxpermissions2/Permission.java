// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2.Permission).
package com.tbruyelle.rxpermissions2;

/** Android's answer for one permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Refused, and Android would explain it if asked again (the user did not tick "never ask"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
