/*
 * Shape of the answer to placing an order: data holds only the order_number, as text.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class SendOrderResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_number;

        public String getOrder_number() {
            return order_number;
        }
    }
}
