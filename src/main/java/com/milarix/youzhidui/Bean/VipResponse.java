/*
 * Shape of an answer whose data holds sy, time and content, all as text and with no setters, so
 * the values are read as sent.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class VipResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sy;
        private String time;
        private String content;

        public String getSy() {
            return sy;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
