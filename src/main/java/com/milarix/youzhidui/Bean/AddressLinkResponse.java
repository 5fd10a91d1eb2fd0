package com.milarix.youzhidui.Bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

public class AddressLinkResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OneBean> one;
        private List<List<String>> two;
        private List<List<List<String>>> three;

        public List<OneBean> getOne() {
            return one;
        }

        public List<List<String>> getTwo() {
            return two;
        }

        public List<List<List<String>>> getThree() {
            return three;
        }

        /**
         * A province of the picker; the picker shows its name.
         */
        public static class OneBean implements IPickerViewData {
            private String single_id;
            private String name;
            private List<CityBean> city;

            public String getSingle_id() {
                return single_id;
            }

            public List<CityBean> getCity() {
                return city;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }

            public static class CityBean {
                private String cid;
                private List<AreaBean> area;

                public String getCid() {
                    return cid;
                }

                public List<AreaBean> getArea() {
                    return area;
                }

                public static class AreaBean {
                    private String aid;

                    public String getAid() {
                        return aid;
                    }
                }
            }
        }
    }
}
