/*
 * Shape of a payment answer whose values sit under orderStr rather than data: app_id, nonce_str,
 * package_str, mch_id, prepay_id, timestamp and sign, all as text.
 */
package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

public class WxPayResponse extends BaseResponseBean {

    /**
     * orderStr is an object here, while in ZFBResponse it is a single string.
     */
    private OrderStrBean orderStr;

    public OrderStrBean getOrderStr() {
        return orderStr;
    }

    public static class OrderStrBean {
        private String app_id;
        private String nonce_str;
        private String package_str;
        private String mch_id;
        private String prepay_id;
        /**
         * timestamp is kept as text, not as a number.
         */
        private String timestamp;
        private String sign;

        public String getApp_id() {
            return app_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPackage_str() {
            return package_str;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
