// Stand-in for the Alipay payment SDK (com.alipay.sdk:alipaysdk-android), kept out of the build
// because it is billing: every payment answers unpaid (resultStatus 6001, not completed), in the
// SDK's "resultStatus={..};memo={..};result={..}" form. Only a test's own call to setResultForTest
// can make it answer otherwise; nothing in the app calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String testResultStatus;
    private static String testMemo;
    private static String testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the signed order; call it off the main thread. Answers unpaid unless a test set a result. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading are ignored and nothing is shown or sent, unlike Alipay's
        // PayTask, which opens its payment flow.
        String status = testResultStatus != null ? testResultStatus : "6001";
        String memo = testResultStatus != null ? testMemo : "支付未完成";
        String result = testResultStatus != null ? testResult : "";
        return "resultStatus={" + status + "};memo={" + (memo != null ? memo : "") + "};result={" + (result != null ? result : "") + "}";
    }

    /** For tests only: the answer the next payments give (null status: back to unpaid). */
    public static void setResultForTest(String resultStatus, String memo, String result) {
        testResultStatus = resultStatus;
        testMemo = memo;
        testResult = result;
    }
}
