package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

/**
 * An answer whose data, if any, is one string.
 */
public class NoDataResponse extends BaseResponseBean {

    private String data;

    public String getData() {
        return data;
    }
}
