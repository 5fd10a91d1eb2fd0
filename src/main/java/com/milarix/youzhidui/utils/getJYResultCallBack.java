package com.milarix.youzhidui.utils;

/**
 * Answer of JyUtil.getjy: getOK when the account may go on, getFaild with a message for the user.
 */
public interface getJYResultCallBack {
    void getOK(String data);

    void getFaild(String error);
}
