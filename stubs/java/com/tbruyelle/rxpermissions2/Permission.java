// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2.Permission).
package com.tbruyelle.rxpermissions2;

/** Android's answer for one permission. */
public class Permission {
    public final boolean granted;
    /** Refused, and Android would explain it if asked again (the user did not tick "never ask"). */
    public final boolean shouldShowRequestPermissionRationale;

    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
