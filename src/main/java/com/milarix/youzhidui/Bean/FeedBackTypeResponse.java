package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class FeedBackTypeResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A feedback type; click is the screen's own choice mark, not sent by the server.
     */
    public static class DataBean {
        private String id;
        private String name;
        private boolean click;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
