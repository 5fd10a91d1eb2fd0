package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class CommunityResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A post: count is its number of comments, zan of likes; is_zan "2" when the user liked it.
     */
    public static class DataBean {
        private String id;
        private String width;
        private String height;
        private List<String> img;
        private String count;
        private String content;
        private String nickname;
        private int zan;
        private String t_img;
        private String is_zan;

        public String getId() {
            return id;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public List<String> getImg() {
            return img;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }

        public String getT_img() {
            return t_img;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }
    }
}
