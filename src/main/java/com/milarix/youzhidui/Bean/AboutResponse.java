package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

/**
 * An HTML text page (about, agreement, rules).
 */
public class AboutResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
