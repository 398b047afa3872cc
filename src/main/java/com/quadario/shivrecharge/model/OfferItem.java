/*
 * One offer parsed from JSON, holding amount and description as strings. Each is empty when its
 * key is missing, because optString defaults to an empty string.
 */
package com.quadario.shivrecharge.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class OfferItem {
    String amount;
    String description;

    public OfferItem(JSONObject offer) {
        amount = offer.optString("amount");
        description = offer.optString("description");
    }

    public static ArrayList<OfferItem> fromJson(JSONArray offers) {
        ArrayList<OfferItem> offerList = new ArrayList<>();
        for (int n = 0; n < offers.length(); n++) {
            // An element that is not a JSON object yields null here, and the constructor then
            // throws NullPointerException.
            offerList.add(new OfferItem(offers.optJSONObject(n)));
        }
        return offerList;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
