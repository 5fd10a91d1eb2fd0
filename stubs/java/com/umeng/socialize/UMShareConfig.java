// Stand-in for Umeng's settings (com.umeng.socialize.UMShareConfig): how sign-in is to behave.
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * Whether asking for a user's profile first asks the user to authorise again; no sign-in can
     * reach a platform here, so it changes nothing.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
