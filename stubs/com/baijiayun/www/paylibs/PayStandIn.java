// Part of the stand-in for the pay libraries (com.baijiayun.www.paylibs: Alipay and WeChat Pay),
// which can't be had. Holds the one switch of the stand-in: by default every payment answers
// unpaid (failed / cancelled).
package com.baijiayun.www.paylibs;

public final class PayStandIn {
    /**
     * Tests only: set to true (from a test in this package) to make the pay managers answer paid.
     * No app code sets it.
     */
    static boolean answerPaid;

    private PayStandIn() {
    }

    public static boolean isAnswerPaid() {
        return answerPaid;
    }
}
