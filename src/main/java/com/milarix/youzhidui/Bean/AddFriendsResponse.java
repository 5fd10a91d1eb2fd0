package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class AddFriendsResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String img;
        private String nickname;
        private String mobile;
        private String is_hy;

        public String getUid() {
            return uid;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIs_hy() {
            return is_hy;
        }
    }
}
