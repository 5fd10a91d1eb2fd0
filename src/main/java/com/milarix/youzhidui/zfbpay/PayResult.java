package com.milarix.youzhidui.zfbpay;

import java.util.Map;

/**
 * What the Alipay SDK's PayTask.payV2 returns: resultStatus ("9000" paid, "8000" in process,
 * "6001" cancelled...), result (the signed answer) and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
