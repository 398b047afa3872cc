/*
 * Shows each PaymentRecord as one list row. getView inflates the payment_item layout only when no
 * recycled row is offered, then writes the record's four strings into their text views.
 */
package com.quadario.shivrecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PaymentAdapter extends ArrayAdapter<PaymentRecord> {

    public PaymentAdapter(Context context, ArrayList<PaymentRecord> paymentRecords) {
        super(context, R.layout.payment_item, paymentRecords);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its old texts, so all four setText calls must run on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.payment_item, parent, false);
        }
        // Nothing is formatted or prefixed here, so a record whose amount already reads Rs.5000
        // shows exactly that.
        PaymentRecord paymentRecord = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_username)).setText(paymentRecord.username);
        ((TextView) convertView.findViewById(R.id.txt_amount)).setText(paymentRecord.amount);
        ((TextView) convertView.findViewById(R.id.txt_business)).setText(paymentRecord.business);
        ((TextView) convertView.findViewById(R.id.txt_time)).setText(paymentRecord.time);
        return convertView;
    }
}
