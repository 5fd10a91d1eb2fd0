/*
 * Shape of an answer with is_qd, my_point, lx_qd, poi and a sign_list of entries, each holding a
 * point and a create time.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class SignPageResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_qd;
        private String my_point;
        /**
         * lx_qd is the only int here, so an unset value reads as 0 rather than null, unlike the
         * text fields.
         */
        private int lx_qd;
        private String poi;
        private List<SignListBean> sign_list;

        public String getIs_qd() {
            return is_qd;
        }

        public String getMy_point() {
            return my_point;
        }

        public int getLx_qd() {
            return lx_qd;
        }

        public String getPoi() {
            return poi;
        }

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public static class SignListBean {
            /**
             * point and create_time are kept as the text sent.
             */
            private String point;
            private String create_time;

            public String getPoint() {
                return point;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
