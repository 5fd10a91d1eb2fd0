package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class GoodsDetailResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String comment_count;
        private String car_count;
        private List<String> de_img;
        private String img;
        private String name;
        private String is_dj;
        private String present_price;
        private String good_point;
        private String original_price;
        private String point;
        private String count;
        private String spec;
        private String postage;
        private String content;
        private ShopInfoBean shop_info;
        private List<CommentListBean> comment_list;
        private List<ArrtBean> arrt;
        private List<SkuBean> sku;

        public String getCode() {
            return code;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getCar_count() {
            return car_count;
        }

        public List<String> getDe_img() {
            return de_img;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getIs_dj() {
            return is_dj;
        }

        public String getPresent_price() {
            return present_price;
        }

        public String getGood_point() {
            return good_point;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPoint() {
            return point;
        }

        public String getCount() {
            return count;
        }

        public String getSpec() {
            return spec;
        }

        public String getPostage() {
            return postage;
        }

        public String getContent() {
            return content;
        }

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public List<ArrtBean> getArrt() {
            return arrt;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public static class ShopInfoBean {
            private String img;
            private String shop_name;
            private String mobile;
            private String address;

            public String getImg() {
                return img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class CommentListBean {
            private String img;
            private String nickname;
            private String create_time;
            private String content;
            private String stars;
            private List<String> imgg;

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getStars() {
                return stars;
            }

            public List<String> getImgg() {
                return imgg;
            }
        }

        public static class ArrtBean {
            private String attr_name;
            private List<SubBean> sub;
            private String selPos;

            public String getAttr_name() {
                return attr_name;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            public String getSelPos() {
                return selPos;
            }

            public void setSelPos(String selPos) {
                this.selPos = selPos;
            }

            public static class SubBean {
                private String attr_value;
                private String symbol;

                public String getAttr_value() {
                    return attr_value;
                }

                public String getSymbol() {
                    return symbol;
                }
            }
        }

        public static class SkuBean {
            private String attr_symbol_path;
            private String price;
            private String stock;
            private String img;

            public String getAttr_symbol_path() {
                return attr_symbol_path;
            }

            public String getPrice() {
                return price;
            }

            public String getStock() {
                return stock;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
