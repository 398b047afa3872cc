/*
 * Starts PaymentHistory with the API path in the secondUrl extra. It then checks the list that
 * gets filled, the toast for an empty answer, and the alert dialog for a failed request.
 */
package com.quadario.shivrecharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentHistoryTest extends ApiTest {

    static PaymentHistory start(String secondUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentHistory.class).putExtra("secondUrl", secondUrl);
        return Robolectric.buildActivity(PaymentHistory.class, intent).setup().get();
    }

    @Test
    public void listsPaymentRecordsWithAdminAndRupees() throws Exception {
        login("demo");
        PaymentHistory activity = start("payment_history");
        ListView list = (ListView) activity.findViewById(R.id.list);
        PaymentAdapter adapter = (PaymentAdapter) list.getAdapter();
        // The wait polls the adapter itself; a row is then built with getView and no recycled
        // view, independent of the ListView's layout.
        waitFor(() -> adapter.getCount() == 2);

        View row = adapter.getView(0, null, list);
        assertEquals("Admin", ((TextView) row.findViewById(R.id.txt_username)).getText().toString());
        // PaymentAdapter copies the amount as it is, so the Rs. prefix must already be in the
        // record.
        assertEquals("Rs.5000", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("Shiv Recharge", ((TextView) row.findViewById(R.id.txt_business)).getText().toString());
        assertEquals("2026-12-01 10:15:00", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("ravi", adapter.getItem(1).username);
        Menu menu = new PopupMenu(activity, list).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }

    @Test
    public void emptyAnswerAndFailureAreTold() throws Exception {
        // The test expects the server to hold no payments for this username, so the answer is an
        // empty list.
        login("nobody");
        PaymentHistory activity = start("payment_history");
        // Exactly one toast is expected: both the wait and the check assume no other toast appears
        // in this test.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
        assertTrue(((ListView) activity.findViewById(R.id.list)).getAdapter().isEmpty());

        // A path the server does not know is answered with 404, which must give the connection
        // message.
        start("unknown_history");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Problem with Internet Connection !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
