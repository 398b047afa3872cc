/*
 * Starts the Offer activity straight from an intent with mobile_no, operator_code and type extras,
 * then waits until rows appear in its RecyclerView or a toast is shown. Type detail lists customer
 * details, and type offer lists offers.
 */
package com.quadario.shivrecharge;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OfferTest extends ApiTest {

    static Offer start(String type, String mobileNo, String operatorCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Offer.class)
                .putExtra("mobile_no", mobileNo).putExtra("operator_code", operatorCode).putExtra("type", type);
        // setup() runs the lifecycle through resume; rows arrive later, so callers wait before
        // reading them.
        return Robolectric.buildActivity(Offer.class, intent).setup().get();
    }

    static String text(Offer offer, int row, int textView) {
        // getChildAt counts laid-out child views, so row must be below the child count the caller
        // waited for.
        return ((TextView) offer.offerRecyclerView.getChildAt(row).findViewById(textView)).getText().toString();
    }

    @Test
    public void customerDetailsListEachKeyAndValue() throws Exception {
        login("demo");
        Offer offer = start("detail", "9876543210", "AT");
        waitFor(() -> offer.offerRecyclerView.getChildCount() == 3);

        // Rows keep the server's order, with the key in text1 and the value in text2.
        assertEquals("customer_name", text(offer, 0, android.R.id.text1));
        assertEquals("Ravi Kumar", text(offer, 0, android.R.id.text2));
        assertEquals("balance", text(offer, 2, android.R.id.text1));
        assertEquals("56.20", text(offer, 2, android.R.id.text2));
    }

    @Test
    public void answersWithoutRecordsAreToasted() throws Exception {
        String[][] cases = {
                {"detail", "9000000000", "AT", "Error Invalid Mobile No."},
                {"detail", "9123456780", "AT", "Error in Getting Customer Details"},
                {"offer", "9876543210", "XX", "Error Invalid Operator"},
                {"offer", "9876543210", "BS", "No Offers Found"}};
        for (String[] answer : cases) {
            // The count is taken for each case, so each wait ends only on that case's own toast.
            int toasts = ShadowToast.shownToastCount();
            Offer offer = start(answer[0], answer[1], answer[2]);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);

            assertEquals(answer[3], ShadowToast.getTextOfLatestToast());
            assertEquals(0, offer.offerRecyclerView.getChildCount());
        }
    }
}
