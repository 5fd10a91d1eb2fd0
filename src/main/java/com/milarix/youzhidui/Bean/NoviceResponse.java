/*
 * Shape of an answer with a list of images and a list of goods, reusing the row types of
 * IntegralResponse.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class NoviceResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ImgListBean> img_list;
        private List<GoodBean> good;

        public List<ImgListBean> getImg_list() {
            return img_list;
        }

        public List<GoodBean> getGood() {
            return good;
        }

        /**
         * Both nested classes are empty subclasses that take their fields and getters from
         * IntegralResponse's nested beans, so a change there changes this shape too.
         */
        public static class ImgListBean extends IntegralResponse.DataBean.ImgListBean {
        }

        public static class GoodBean extends IntegralResponse.DataBean.ListBean {
        }
    }
}
