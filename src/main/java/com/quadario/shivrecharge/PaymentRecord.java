/*
 * Plain holder of one payment's four display strings, read directly through package access.
 */
package com.quadario.shivrecharge;

public class PaymentRecord {
    String username;
    String amount;
    String business;
    String time;

    public PaymentRecord(String username, String amount, String business, String time) {
        this.username = username;
        this.amount = amount;
        this.business = business;
        this.time = time;
    }
}
