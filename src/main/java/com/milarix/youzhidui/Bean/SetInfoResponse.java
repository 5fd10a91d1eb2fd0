/*
 * Shape of the answer holding a user's profile: picture, nickname, sex, username and address, with
 * each part of the region given twice.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class SetInfoResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String nickname;
        /**
         * sex is kept as the text sent; its values are not checked here.
         */
        private String sex;
        /**
         * Each of province, city and area comes twice, as a _name value and as a plain value, both
         * text; a change to one value of a pair leaves the other as it was.
         */
        private String province_name;
        private String city_name;
        private String area_name;
        private String province;
        private String city;
        private String area;
        /**
         * address is a single text value, separate from the three region pairs.
         */
        private String address;
        private String username;

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getUsername() {
            return username;
        }
    }
}
