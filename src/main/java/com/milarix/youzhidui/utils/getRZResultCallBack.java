package com.milarix.youzhidui.utils;

/**
 * Answer of RzUtil.getrz: getOK with the account's is_true ("1" not verified, "2" verified but not
 * activated, "3" activated), getFaild with a message for the user.
 */
public interface getRZResultCallBack {
    void getOK(String result);

    void getFaild(String msg);
}
