/*
 * Shape of a payment answer for a single good: unlike OrderPayResponse it has no goods list, only
 * one good's picture, name and price, with share_point, total_price and postage beside them.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class PayOrderResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * code and address_info share their names with OrderPayResponse's data.
         */
        private String code;
        private String address_info;
        private String good_img;
        private String good_name;
        private String price;
        private String share_point;
        private String total_price;
        private String postage;

        public String getCode() {
            return code;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getGood_img() {
            return good_img;
        }

        public String getGood_name() {
            return good_name;
        }

        public String getPrice() {
            return price;
        }

        public String getShare_point() {
            return share_point;
        }

        /**
         * total_price arrives as text; nothing here adds price and postage.
         */
        public String getTotal_price() {
            return total_price;
        }

        public String getPostage() {
            return postage;
        }
    }
}
