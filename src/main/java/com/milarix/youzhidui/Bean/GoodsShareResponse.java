package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class GoodsShareResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private String reduce;
        private String share_number;
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public String getReduce() {
            return reduce;
        }

        public String getShare_number() {
            return share_number;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String uid;
            private String img;

            public ListBean(String uid, String img) {
                this.uid = uid;
                this.img = img;
            }

            public String getUid() {
                return uid;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
