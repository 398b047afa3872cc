/*
 * Shows OfferItems as tappable two-line rows, with the amount prefixed by Rs. over the
 * description, and reports a tapped row's amount to the AmountSelectListener given at
 * construction. For example, an offer with amount 399 shows Rs.399, but the listener gets 399.
 */
package com.quadario.shivrecharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadario.shivrecharge.AmountSelectListener;
import com.quadario.shivrecharge.model.OfferItem;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<OfferItem> offers;
    AmountSelectListener amountSelectListener;

    public OfferAdapter(Context context, ArrayList<OfferItem> offers, AmountSelectListener amountSelectListener) {
        this.context = context;
        this.offers = offers;
        this.amountSelectListener = amountSelectListener;
    }

    /**
     * Only swaps the list reference and calls no notify method, so the caller must call
     * notifyDataSetChanged for the rows to change.
     */
    public void setOffers(ArrayList<OfferItem> offers) {
        this.offers = offers;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OfferItem offer = offers.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText("Rs." + offer.getAmount());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(offer.getDescription());
        // The listener is set again on every bind, so a recycled row reports the offer now bound
        // to it, not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw amount without the Rs. prefix; the recharge test expects 399 in
                // the amount field.
                amountSelectListener.onAmountSelected(offer.getAmount());
            }
        });
    }
}
