/*
 * Drives MobileRecharge under Robolectric against the local RechargeApiServer. Each test starts
 * the activity, usually waits for the operator list, fills the form, clicks buttons, and reads the
 * outcome from the latest toast or dialog shadow or from the server's recharges array. Answers
 * arrive asynchronously, so every step that needs one goes through waitFor.
 */
package com.quadario.shivrecharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import com.quadario.shivrecharge.model.Operator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MobileRechargeTest extends ApiTest {

    static MobileRecharge startWithOperators() throws Exception {
        // setup() runs the lifecycle through resume, but the operator list is not there yet, so
        // this wait for a non-empty adapter must come before any fill.
        MobileRecharge activity = Robolectric.buildActivity(MobileRecharge.class).setup().get();
        waitFor(() -> activity.operatorAdapter.getCount() > 0);
        return activity;
    }

    static void fill(MobileRecharge activity, String mobileNo, String amount, String operatorName) {
        activity.mobileNoInput.setText(mobileNo);
        activity.amountInput.setText(amount);
        // Selects each position whose name equals operatorName, so the last match wins; with no
        // match, the spinner keeps its earlier selection.
        for (int position = 0; position < activity.operatorAdapter.getCount(); position++) {
            if (activity.operatorAdapter.getItem(position).getName().equals(operatorName)) {
                activity.operatorSpinner.setSelection(position);
            }
        }
    }

    /** Confirms the recharge dialog and returns the message of the dialog that answers it. */
    static String confirmRecharge(MobileRecharge activity) throws Exception {
        // The click must show a confirm dialog before any request is sent; the message check
        // proves it is that dialog and not an earlier one.
        activity.rechargeButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Recharge ?", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ProgressDialog is itself an AlertDialog, so the wait skips it as well as the confirm
        // dialog; only after that is the latest alert dialog the answer.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startsFromLauncherWithFormTypefaceAndMenu() throws Exception {
        // Resolves the launcher activity from the manifest rather than naming MobileRecharge, so
        // the cast below fails if another activity is the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quadario.shivrecharge");
        MobileRecharge activity = (MobileRecharge) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertNotNull(activity.operatorSpinner);
        assertNotNull(activity.checkOffersButton);
        assertNotNull(activity.rechargeButton);
        assertEquals("OpenSans.ttf", shadowOf(activity.mobileNoInput.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("OpenSans.ttf", shadowOf(activity.amountInput.getTypeface()).getFontDescription().getFamilyName());
        assertNotNull(activity.getSupportActionBar());
        // PopupMenu only supplies an empty Menu for onCreateOptionsMenu to inflate into.
        Menu menu = new PopupMenu(activity, activity.rechargeButton).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }

    @Test
    public void loadsOperatorListIntoSpinner() throws Exception {
        MobileRecharge activity = startWithOperators();

        // Four entries come back; position 1 is checked for its name and for the code that later
        // goes to the Offer screen.
        assertEquals(4, activity.operatorSpinner.getCount());
        Operator airtel = (Operator) activity.operatorSpinner.getItemAtPosition(1);
        assertEquals("Airtel", airtel.getName());
        assertEquals("AT", airtel.getOperatorCode());
        // The latest dialog is the progress dialog shown while loading, and it must be dismissed
        // once the list has arrived.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableServerGivesOperatorListErrorAndNoOperatorToPick() throws Exception {
        ActivityController<MobileRecharge> controller = Robolectric.buildActivity(MobileRecharge.class);
        // get() creates the activity without running its lifecycle, so baseUrl can point at port
        // 1, which refuses connections, before setup() starts the first request.
        MobileRecharge activity = controller.get();
        activity.apiConfig.baseUrl = "http://localhost:1/";
        controller.setup();
        waitFor(() -> "Error in getting Operator List".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        fill(activity, "9876543210", "149", "Airtel");
        activity.checkOffersButton.performClick();
        assertEquals("Please Select Mobile Operator", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.rechargeButton.performClick();
        assertEquals("Please Select Mobile Operator", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenOfferFillsAmount() throws Exception {
        MobileRecharge activity = startWithOperators();
        fill(activity, "9876543210", "", "Airtel");
        activity.checkOffersButton.performClick();

        // checkOffersButton must start Offer for a result, carrying the selected operator's code.
        Intent offerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("AT", offerIntent.getStringExtra("operator_code"));
        Offer offer = Robolectric.buildActivity(Offer.class, offerIntent).setup().get();
        waitFor(() -> offer.offerRecyclerView.getChildCount() == 2);
        // Tapping row 1, the second offer, must finish Offer with that offer's amount as its
        // result.
        offer.offerRecyclerView.getChildAt(1).performClick();

        assertTrue(offer.isFinishing());
        // The result is delivered back by hand between the two separately built activities; the
        // field then holds 399 without the Rs. shown in the row.
        shadowOf(activity).receiveResult(offerIntent, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());
        assertEquals("399", activity.amountInput.getText().toString());
    }

    @Test
    public void operatorWithoutOffersIsRefused() throws Exception {
        MobileRecharge activity = startWithOperators();
        fill(activity, "9876543210", "", "BSNL");
        activity.checkOffersButton.performClick();

        assertEquals("Offers are not available for this Operator", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rechargeIsConfirmedSentAndAnswered() throws Exception {
        MobileRecharge activity = startWithOperators();
        fill(activity, "9876543210", "149", "Airtel");
        String answer = confirmRecharge(activity);

        assertEquals(1, server.recharges.length());
        // The check uses startsWith because the answer ends with a transaction number that grows
        // with each accepted recharge.
        assertTrue(answer, answer.startsWith("Recharge of Rs.149 for 9876543210 (Airtel) is Successful"));
        assertEquals("", activity.mobileNoInput.getText().toString());
        assertEquals("", activity.amountInput.getText().toString());
    }

    @Test
    public void rechargeChecksNumberAmountAndOperator() throws Exception {
        MobileRecharge activity = startWithOperators();
        Dialog operatorListProgress = ShadowDialog.getLatestDialog();
        // Each row gives a number, an amount, an operator and the expected toast: nine digits, an
        // empty amount, and no selected operator.
        String[][] mistakes = {
                {"987654321", "149", "Airtel", "Please Enter Valid Mobile No."},
                {"9876543210", "", "Airtel", "Please Enter Valid Recharge Amount"},
                {"9876543210", "149", "", "Please Select Mobile Operator"}};
        for (String[] mistake : mistakes) {
            fill(activity, mistake[0], mistake[1], mistake[2]);
            activity.rechargeButton.performClick();
            assertEquals(mistake[3], ShadowToast.getTextOfLatestToast());
        }
        // No mistake may open a dialog, so the latest dialog is still the one shown while the
        // operators loaded.
        assertSame(operatorListProgress, ShadowDialog.getLatestDialog());
        // A one-digit amount is accepted as far as the confirm dialog.
        fill(activity, "9876543210", "9", "Airtel");
        activity.rechargeButton.performClick();
        assertEquals("Do you want to Recharge ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void failedRechargeRequestTellsToCheckHistory() throws Exception {
        MobileRecharge activity = startWithOperators();
        // The server answers a path it does not know, here unknown/recharge, with 404, so the
        // request fails and no recharge is stored.
        activity.apiConfig.baseUrl += "unknown/";
        fill(activity, "9876543210", "149", "Airtel");

        assertEquals("Problem with Internet Connection ! Please Check Recharge History", confirmRecharge(activity));
        assertEquals(0, server.recharges.length());
    }
}
