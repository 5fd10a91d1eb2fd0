/*
 * Shape of an answer giving a point balance and a list of entries, each with a name, a create time
 * and a type, all as text.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class PointDetailResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String point;
        private List<ListBean> list;

        public String getPoint() {
            return point;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String create_time;
            private String type;

            public String getName() {
                return name;
            }

            /**
             * Here create_time is text, unlike MyIntegralResponse's entries, where it is a Long.
             */
            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }
        }
    }
}
