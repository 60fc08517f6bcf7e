package alipay;

import java.util.Map;

/**
 * The result map of the Alipay SDK's payV2: resultStatus is "9000" when the payment succeeded.
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
