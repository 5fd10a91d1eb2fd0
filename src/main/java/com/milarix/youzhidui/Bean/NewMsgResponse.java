/*
 * Shape of an answer whose data is a single message summary: a create time, the simple text and a
 * count, all kept as the text sent.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class NewMsgResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String create_time;
        private String simple;
        private String count;

        public String getCreate_time() {
            return create_time;
        }

        public String getSimple() {
            return simple;
        }

        public String getCount() {
            return count;
        }
    }
}
