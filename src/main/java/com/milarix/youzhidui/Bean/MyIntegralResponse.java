/*
 * Shape of the answer listing a user's point records: the inherited result and message, then data
 * with the balance and a list of entries, all kept as sent text except each entry's create_time.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class MyIntegralResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String my_point;
        private List<ListBean> list;

        public String getMy_point() {
            return my_point;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String type;
            private String receive;
            private Long create_time;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getReceive() {
                return receive;
            }

            /**
             * Only receive and create_time have setters, so only these two can be changed on a
             * parsed entry.
             */
            public void setReceive(String receive) {
                this.receive = receive;
            }

            /**
             * A boxed Long, so it is null when unset; unboxing it to long without a check throws
             * NullPointerException.
             */
            public Long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(Long create_time) {
                this.create_time = create_time;
            }
        }
    }
}
