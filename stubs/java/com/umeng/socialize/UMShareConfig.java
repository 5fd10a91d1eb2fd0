// Stand-in for Umeng's settings (com.umeng.socialize.UMShareConfig): how sign-in is to behave.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    /**
     * Whether asking for a user's profile first asks the user to authorise again.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
