package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class CommunityDetailResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The post with its linked goods; code is the invite code that its share link carries.
     */
    public static class DataBean extends CommunityResponse.DataBean {
        private String code;
        private String good_id;
        private String good_img;
        private String good_name;
        private String present_price;
        private String point;
        private String create_time;

        public String getCode() {
            return code;
        }

        public String getGood_id() {
            return good_id;
        }

        public String getGood_img() {
            return good_img;
        }

        public String getGood_name() {
            return good_name;
        }

        public String getPresent_price() {
            return present_price;
        }

        public String getPoint() {
            return point;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
