package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class CommunityPlResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A comment on a post, as a goods comment without stars or images.
     */
    public static class DataBean extends GoodsDetailResponse.DataBean.CommentListBean {
    }
}
