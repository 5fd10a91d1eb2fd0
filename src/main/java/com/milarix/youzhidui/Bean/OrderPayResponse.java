/*
 * Shape of the answer that prepares an order for payment: data carries a code, the address text,
 * the price and point totals, and the goods as a list of rows.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class OrderPayResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String address_info;
        /**
         * The totals are text as sent, not values summed here from the rows.
         */
        private String total_price;
        private String total_point;
        /**
         * One row per good; besides its own price, point and number, each row carries attr, a list
         * of text values.
         */
        private List<GoodBean> good;

        public String getCode() {
            return code;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getTotal_point() {
            return total_point;
        }

        public List<GoodBean> getGood() {
            return good;
        }

        /**
         * Its field names goodid, price, gg_co, number and point match SendOrderBean's, though
         * this row has attr where SendOrderBean has gg_content.
         */
        public static class GoodBean {
            private String good_img;
            private String name;
            private String price;
            private String number;
            private List<String> attr;
            private String goodid;
            private String gg_co;
            private String point;

            public String getGood_img() {
                return good_img;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getNumber() {
                return number;
            }

            public List<String> getAttr() {
                return attr;
            }

            public String getGoodid() {
                return goodid;
            }

            public String getGg_co() {
                return gg_co;
            }

            public String getPoint() {
                return point;
            }
        }
    }
}
