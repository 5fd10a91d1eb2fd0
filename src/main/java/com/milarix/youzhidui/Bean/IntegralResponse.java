package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class IntegralResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private List<ImgListBean> img_list;
        private List<TypeListBean> type_list;
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public List<ImgListBean> getImg_list() {
            return img_list;
        }

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A banner image; type "1" or "2" says what type_id opens.
         */
        public static class ImgListBean {
            private String img;
            private String type;
            private String type_id;

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }

            public String getType_id() {
                return type_id;
            }
        }

        public static class TypeListBean {
            private String id;
            private String type_name;
            private boolean click;

            public String getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        /**
         * A goods row; state "2" shows the hot badge.
         */
        public static class ListBean {
            private String id;
            private String state;
            private String img;
            private String name;
            private String original_price;
            private String present_price;
            private String point;
            private String deafult_dh;
            private String stock;

            public String getId() {
                return id;
            }

            public String getState() {
                return state;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getPresent_price() {
                return present_price;
            }

            public String getPoint() {
                return point;
            }

            public String getDeafult_dh() {
                return deafult_dh;
            }

            public String getStock() {
                return stock;
            }
        }
    }
}
