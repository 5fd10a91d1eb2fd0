package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class MyInfoResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String nickname;
        private String is_member;
        private String score;
        private String zi_code;

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getScore() {
            return score;
        }

        public String getZi_code() {
            return zi_code;
        }
    }
}
