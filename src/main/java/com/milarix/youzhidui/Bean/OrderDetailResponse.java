/*
 * Shape of the answer for one order's detail. Its data holds the goods, price and points, order
 * number and time, the receiver's name, mobile and address, and what was paid, plus three nested
 * parts. The review and shop parts reuse GoodsDetailResponse's nested beans, and after_info is
 * this file's own bean.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class OrderDetailResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String good_img;
        private String name;
        private String number;
        private String gg_content;
        /**
         * price, point, actual_payment and integral_deduction are all kept as the text sent; parse
         * them before any arithmetic.
         */
        private String price;
        private String point;
        private String order_number;
        private String create_time;
        private String type;
        private String user_name;
        private String mobile;
        private String address;
        private String actual_payment;
        private String integral_deduction;
        /**
         * Reuses GoodsDetailResponse's review bean, so a change to that class changes this shape
         * too; it is null when never set.
         */
        private GoodsDetailResponse.DataBean.CommentListBean comment;
        private GoodsDetailResponse.DataBean.ShopInfoBean shop_info;
        /**
         * Null when never set, so check it before reading state, type, reason or content.
         */
        private AfterInfoBean after_info;

        public String getGood_img() {
            return good_img;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getGg_content() {
            return gg_content;
        }

        public String getPrice() {
            return price;
        }

        public String getPoint() {
            return point;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType() {
            return type;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getActual_payment() {
            return actual_payment;
        }

        public String getIntegral_deduction() {
            return integral_deduction;
        }

        public GoodsDetailResponse.DataBean.CommentListBean getComment() {
            return comment;
        }

        public GoodsDetailResponse.DataBean.ShopInfoBean getShop_info() {
            return shop_info;
        }

        public AfterInfoBean getAfter_info() {
            return after_info;
        }

        /**
         * Four text values under after_info; its type is separate from the order's own type field.
         */
        public static class AfterInfoBean {
            private String state;
            private String type;
            private String reason;
            private String content;

            public String getState() {
                return state;
            }

            public String getType() {
                return type;
            }

            public String getReason() {
                return reason;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
