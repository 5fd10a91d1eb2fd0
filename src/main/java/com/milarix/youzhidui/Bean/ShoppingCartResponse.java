/*
 * Shape of the answer listing the shopping cart: data is a list of rows, each with goods, price,
 * points, number and attr.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class ShoppingCartResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * click is the only boolean and the only field with a setter; it stays false unless the
         * answer or setClick sets it, so the client can mark rows through setClick.
         */
        private boolean click;
        private String img;
        private String name;
        private String price;
        private String point;
        private String number;
        /**
         * attr is a list of plain text values.
         */
        private List<String> attr;

        public String getId() {
            return id;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPoint() {
            return point;
        }

        public String getNumber() {
            return number;
        }

        public List<String> getAttr() {
            return attr;
        }
    }
}
