/*
 * One key/value line of customer data, fixed at construction and shown by CustomerDetailAdapter.
 */
package com.quadario.shivrecharge.model;

public class CustomerDetail {
    String key;
    String value;

    public CustomerDetail(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
