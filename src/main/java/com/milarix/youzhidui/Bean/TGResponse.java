/*
 * Shape of an answer whose data holds img, code, point and count, all as text; parse point and
 * count before any arithmetic.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class TGResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String code;
        private String point;
        private String count;

        public String getImg() {
            return img;
        }

        public String getCode() {
            return code;
        }

        public String getPoint() {
            return point;
        }

        public String getCount() {
            return count;
        }
    }
}
