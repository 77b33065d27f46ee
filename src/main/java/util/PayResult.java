/*
 * Holds the raw text of a payment answer and, once parseResult has run, its resultStatus, memo and
 * result values. The getters return null until then, and also for any key the text lacks.
 */
package util;

import android.text.TextUtils;

/**
 * The answer com.alipay.sdk.app.PayTask.pay gives, in the form
 * "resultStatus={9000};memo={..};result={..}": parseResult splits it into its three parts.
 * resultStatus "9000" means paid, "8000" means the result is still being confirmed.
 */
public class PayResult {

    private final String rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // resultStatus must be tested before result, because "resultStatus=..." also starts with
        // "result" and would otherwise land in the result field.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** The text between the braces of "key={value}". */
    private String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        // The last closing brace ends the value, so braces inside it are kept. For "memo={a}"
        // start is 6, end is 7 and the value is "a". With no closing brace, the rest of the part
        // is returned.
        int end = part.lastIndexOf("}");
        return end < start ? part.substring(start) : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
