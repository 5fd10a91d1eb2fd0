/*
 * Adds a data payload to BaseResponseBean; the nested DataBean keeps five String fields, each with
 * a plain getter and setter.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class GetGroupUserInfoResponse extends BaseResponseBean {

    /**
     * Stays null until setData runs, and getData returns it as is, so callers check for null
     * before reading DataBean fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field here is a String, including the is_ ones, so any yes or no meaning they carry is
     * read by comparing text, not as a boolean.
     */
    public static class DataBean {
        private String is_friend;
        private String f_nickname;
        private String jy;
        private String f_img;
        private String is_gl;

        public String getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(String is_friend) {
            this.is_friend = is_friend;
        }

        public String getF_img() {
            return f_img;
        }

        public void setF_img(String f_img) {
            this.f_img = f_img;
        }

        public String getF_nickname() {
            return f_nickname;
        }

        public void setF_nickname(String f_nickname) {
            this.f_nickname = f_nickname;
        }

        public String getJy() {
            return jy;
        }

        public void setJy(String jy) {
            this.jy = jy;
        }

        public String getIs_gl() {
            return is_gl;
        }

        public void setIs_gl(String is_gl) {
            this.is_gl = is_gl;
        }
    }
}
