package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class DFResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BbBean bb;
        private List<InfoBean> info;

        public BbBean getBb() {
            return bb;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class BbBean {
            private String tp;
            private String img;
            private String nickname;
            private String total_point;
            private String content;

            public String getTp() {
                return tp;
            }

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTotal_point() {
                return total_point;
            }

            public String getContent() {
                return content;
            }
        }

        public static class InfoBean {
            private String good_img;
            private String good_name;
            private String actual_payment;
            private String point;
            private String gg_content;
            private String number;

            public String getGood_img() {
                return good_img;
            }

            public String getGood_name() {
                return good_name;
            }

            public String getActual_payment() {
                return actual_payment;
            }

            public String getPoint() {
                return point;
            }

            public String getGg_content() {
                return gg_content;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
