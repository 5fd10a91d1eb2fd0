package com.milarix.youzhidui.zfbpay;

import java.util.Map;

/**
 * What the Alipay SDK's PayTask.payV2 returns: resultStatus ("9000" paid, "8000" in process,
 * "6001" cancelled...) and result (the signed answer).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
