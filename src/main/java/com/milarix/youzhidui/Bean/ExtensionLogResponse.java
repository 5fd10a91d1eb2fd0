package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class ExtensionLogResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String reg_time;
        private String mobile;
        private String count;
        private String is_true;
        private String is_member;

        public String getNickname() {
            return nickname;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCount() {
            return count;
        }

        public String getIs_true() {
            return is_true;
        }

        public String getIs_member() {
            return is_member;
        }
    }
}
