package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class HomeResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ImgBean> img;
        private List<Activity_ImgBean> activity_img;
        private List<GoodListBean> good_list;

        public List<ImgBean> getImg() {
            return img;
        }

        public List<Activity_ImgBean> getActivity_img() {
            return activity_img;
        }

        public List<GoodListBean> getGood_list() {
            return good_list;
        }

        public static class ImgBean extends IntegralResponse.DataBean.ImgListBean {
        }

        public static class Activity_ImgBean extends IntegralResponse.DataBean.ImgListBean {
        }

        /**
         * A goods row; is_dj "2" means the cash part is a deposit.
         */
        public static class GoodListBean extends IntegralResponse.DataBean.ListBean {
            private String is_dj;

            public String getIs_dj() {
                return is_dj;
            }
        }
    }
}
