package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class CooperationShopResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String shop_name;
        private String distance;
        private String address;
        private String lat;
        private String lng;

        public String getImg() {
            return img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
