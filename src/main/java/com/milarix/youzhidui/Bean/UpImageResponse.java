/*
 * Shape of an image upload answer: data holds only imgid, as text.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class UpImageResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgid;

        public String getImgid() {
            return imgid;
        }
    }
}
