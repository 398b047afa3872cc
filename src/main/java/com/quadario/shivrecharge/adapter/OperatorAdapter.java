/*
 * Spinner adapter that shows each Operator through its toString, the name.
 */
package com.quadario.shivrecharge.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quadario.shivrecharge.model.Operator;

import java.util.ArrayList;

public class OperatorAdapter extends ArrayAdapter<Operator> {

    // textViewResourceId 0: the whole row layout is the TextView that shows the operator's name
    public OperatorAdapter(Context context, int textViewResourceId, int resource, ArrayList<Operator> operators) {
        // The arguments are passed on in ArrayAdapter's own order, layout before text view id,
        // which is the reverse of this constructor's order.
        super(context, resource, textViewResourceId, operators);
    }
}
