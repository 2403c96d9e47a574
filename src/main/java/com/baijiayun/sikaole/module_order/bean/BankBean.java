/*
 * Holds a single bank name, read-only after parsing.
 */
package com.baijiayun.sikaole.module_order.bean;

/**
 * 退款时可选的银行
 */
public class BankBean {

    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }
}
