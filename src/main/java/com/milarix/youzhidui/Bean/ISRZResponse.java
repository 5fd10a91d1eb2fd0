package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class ISRZResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_xs;
        private String is_true;

        public String getIs_xs() {
            return is_xs;
        }

        public String getIs_true() {
            return is_true;
        }
    }
}
