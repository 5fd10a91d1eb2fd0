/*
 * Shape of an answer whose data is a list of user entries, each with an id, the user's uid,
 * picture, nickname and status as text.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class NewFriendResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String uid;
        private String img;
        private String nickname;
        private String status;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getStatus() {
            return status;
        }

        /**
         * status alone has a setter, so an entry's status can be changed in place after parsing.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
