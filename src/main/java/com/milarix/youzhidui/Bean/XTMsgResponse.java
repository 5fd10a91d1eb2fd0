/*
 * Shape of an answer whose data is a list of messages, each with an id, a create time, the simple
 * text and a type, all as text.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class XTMsgResponse extends BaseResponseBean {

    /**
     * A list, unlike NewMsgResponse, whose data is a single object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String create_time;
        private String simple;
        private String type;

        public String getId() {
            return id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSimple() {
            return simple;
        }

        public String getType() {
            return type;
        }
    }
}
