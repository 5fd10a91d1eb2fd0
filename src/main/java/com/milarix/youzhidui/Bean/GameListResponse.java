package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class GameListResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String name;
        private String simple;
        private String sum_point;
        private String game_address;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSimple() {
            return simple;
        }

        public String getSum_point() {
            return sum_point;
        }

        public String getGame_address() {
            return game_address;
        }
    }
}
