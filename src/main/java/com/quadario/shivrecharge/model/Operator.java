/*
 * One mobile operator parsed from the JSON fields name, operator_code and offer, each empty if
 * absent. fromJson maps a whole array in order, so list positions follow the server's order.
 */
package com.quadario.shivrecharge.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class Operator {
    String name;
    String operatorCode;
    String offer;

    public Operator(JSONObject operator) {
        name = operator.optString("name");
        operatorCode = operator.optString("operator_code");
        offer = operator.optString("offer");
    }

    public static ArrayList<Operator> fromJson(JSONArray operators) {
        ArrayList<Operator> operatorList = new ArrayList<>();
        for (int n = 0; n < operators.length(); n++) {
            // A non-object element gives null and makes the constructor throw, which aborts the
            // whole list.
            operatorList.add(new Operator(operators.optJSONObject(n)));
        }
        return operatorList;
    }

    public String getName() {
        return name;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOffer() {
        return offer;
    }

    // the spinner's row text
    @Override
    public String toString() {
        return name;
    }
}
