/*
 * Callback that receives the amount of a tapped offer row.
 */
package com.quadario.shivrecharge;

public interface AmountSelectListener {
    void onAmountSelected(String amount);
}
