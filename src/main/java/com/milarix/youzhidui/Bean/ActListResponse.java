package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class ActListResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A goods row, as in the points mall list.
     */
    public static class DataBean extends IntegralResponse.DataBean.ListBean {
    }
}
