/*
 * Lists CustomerDetail pairs in a RecyclerView, one platform two-line row each, with the key on
 * the upper line and the value on the lower.
 */
package com.quadario.shivrecharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadario.shivrecharge.model.CustomerDetail;

import java.util.ArrayList;

public class CustomerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The list is held, not copied, so getItemCount and binding read it live. It must not be null,
     * and later changes need a notify call to show.
     */
    ArrayList<CustomerDetail> customerDetails;

    public CustomerDetailAdapter(Context context, ArrayList<CustomerDetail> customerDetails) {
        this.context = context;
        this.customerDetails = customerDetails;
    }

    @Override
    public int getItemCount() {
        return customerDetails.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the text views
        // are looked up by id at each bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerDetail customerDetail = customerDetails.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(customerDetail.getKey());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(customerDetail.getValue());
    }
}
