/*
 * Shape of an answer whose data holds zi_code, content, count, state and a list of text values.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class XSFLResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String zi_code;
        private String content;
        /**
         * count is text; parse it before comparing it with a number.
         */
        private String count;
        private String state;
        /**
         * A list of plain strings rather than beans; null when never set.
         */
        private List<String> list;

        public String getZi_code() {
            return zi_code;
        }

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getState() {
            return state;
        }

        public List<String> getList() {
            return list;
        }
    }
}
