package com.milarix.youzhidui.Bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.milarix.youzhidui.base.BaseResponseBean;

import java.util.List;

/**
 * Shape of an answer whose data is a list of reasons, each an id and a name, ready to fill a
 * picker.
 */
public class ReasonResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A return reason; the picker shows its name.
     */
    public static class DataBean implements IPickerViewData {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns name, so a null name gives the picker null text; the id is never shown in the
         * picker.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
