/*
 * A payment answer carrying one orderStr string at the top level, not under data.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class ZFBResponse extends BaseResponseBean {

    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
