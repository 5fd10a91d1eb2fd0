/*
 * Shape of the answer listing a user's orders: data is a list of orders rather than a single
 * object, and each order is a row of text values.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class MyOrderResponse extends BaseResponseBean {

    /**
     * The list sits directly under data; it is null when never set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_number;
        private String good_name;
        private String number;
        private String actual_payment;
        private String integral_deduction;
        private String gg_content;
        private String img;
        private String status;
        private String trans_name;
        private String wldh;

        public String getOrder_number() {
            return order_number;
        }

        public String getGood_name() {
            return good_name;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Payment amounts are kept as the text sent; parse them before any sum.
         */
        public String getActual_payment() {
            return actual_payment;
        }

        public String getIntegral_deduction() {
            return integral_deduction;
        }

        public String getGg_content() {
            return gg_content;
        }

        public String getImg() {
            return img;
        }

        public String getStatus() {
            return status;
        }

        /**
         * status is the only field with a setter, so a row's status can be changed in place after
         * parsing.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrans_name() {
            return trans_name;
        }

        public String getWldh() {
            return wldh;
        }
    }
}
