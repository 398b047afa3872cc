/*
 * Lets the user recharge a mobile number: it loads the operator list into a spinner, checks the
 * typed number, amount and chosen operator, and posts a recharge after the user confirms. The
 * check-offers button opens Offer with request code 1, and onActivityResult copies the amount
 * picked there into the amount field. The login name and password come from the "MyPref"
 * preferences in onCreate and go with every request. The recharge request reuses one RequestParams
 * field, and the recharge button is disabled while a request is in flight.
 */
package com.quadario.shivrecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quadario.shivrecharge.adapter.OperatorAdapter;
import com.quadario.shivrecharge.model.Operator;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileRecharge extends AppCompatActivity {
    String username;
    String password;
    EditText mobileNoInput;
    EditText amountInput;
    Button rechargeButton;
    Button checkOffersButton;

    Spinner operatorSpinner;
    /**
     * Backing list handed to operatorAdapter in onCreate; the spinner shows whatever loadOperators
     * puts into that adapter.
     */
    ArrayList<Operator> operatorList;
    OperatorAdapter operatorAdapter;
    ApiConfig apiConfig = new ApiConfig();
    /**
     * Kept as a field and reused for every recharge; each put replaces the same five keys, so a
     * later recharge always sends the latest values.
     */
    RequestParams rechargeParams=new RequestParams();


    /**
     * Fetches operators with a GET to baseUrl + "company_list/1", sending the login as query
     * parameters. It needs username, password and operatorAdapter to be set first, so onCreate
     * calls it last.
     */
    public void loadOperators(){

        RequestParams requestParams=new RequestParams();
        requestParams.put("username",username);
        requestParams.put("pwd",password);

        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        // Up to 5 automatic retries, with a 15000 ms timeout.
        asyncHttpClient.setMaxRetriesAndTimeout(5,15000);


        asyncHttpClient.get(apiConfig.baseUrl+"company_list/1", requestParams, new JsonHttpResponseHandler() {

            // Created in onStart, which the library calls before any result callback, so every
            // success and failure path can dismiss it.
            ProgressDialog progressDialog;

            @Override
            public void onRetry(int retryNo) {
                // Shown once for each automatic retry, so up to five toasts before the request
                // gives up.
                Toast.makeText(getApplicationContext(),"Retrying Operator List Data..",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                progressDialog.dismiss();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                // A JSON array is the only reply treated as success; its contents replace
                // everything the spinner held before.
                ArrayList<Operator> operatorArrayList=Operator.fromJson(response);

                operatorAdapter.clear();
                operatorAdapter.addAll(operatorArrayList);
                operatorAdapter.notifyDataSetChanged();

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.d("Error",String.valueOf(errorResponse));
                try {

                    Toast.makeText(MobileRecharge.this,"Error in getting Operator List",Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    Toast.makeText(MobileRecharge.this,"Error in getting Operator List",Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(MobileRecharge.this);
                progressDialog.setMessage("Loading Operator List !");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            if(resultCode== Activity.RESULT_OK){
                // The amount comes from the "amount" extra that Offer sets with RESULT_OK just
                // before it finishes.
                String result=data.getStringExtra("amount");
                Log.e("MobileRecharge",result );
                amountInput.setText(result);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);


        // Same preference file and keys as Offer and PaymentHistory read; a missing value becomes
        // "".
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);

        username= sharedPrefs.getString("username","");
        password= sharedPrefs.getString("password","");

        mobileNoInput=(EditText)findViewById(R.id.edittxt_mobile_no);
        amountInput=(EditText)findViewById(R.id.edittxt_amt);
        rechargeButton=(Button)findViewById(R.id.do_recharge);
        operatorSpinner=(Spinner)findViewById(R.id.spinner_operator);
        checkOffersButton=(Button)findViewById(R.id.check_roffer);

        Typeface typeface=Typeface.createFromAsset(getAssets(),"OpenSans.ttf");
        mobileNoInput.setTypeface(typeface);
        amountInput.setTypeface(typeface);

        operatorList=new ArrayList<>();

        // The 0 and the layout are passed straight to OperatorAdapter, which binds operatorList to
        // the spinner.
        operatorAdapter=new OperatorAdapter(this,0,R.layout.list_item,operatorList);

        operatorSpinner.setAdapter(operatorAdapter);

        checkOffersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Null when the spinner has no items yet, for example before the operator list has
                // loaded.
                Operator operator= (Operator) operatorSpinner.getSelectedItem();

                final String mobileNo=mobileNoInput.getText().toString();
                final String amount=amountInput.getText().toString();
                // A null operator maps to "", so the operator-name check below catches it before
                // getOffer is ever called on null.
                final String operatorName = operator == null ? "" : operator.getName();
                final String operatorCode = operator == null ? "" : operator.getOperatorCode();

                // Checks are done in order and only the first failure is shown; for example, a
                // 9-digit number is rejected even if no operator is chosen.
                if (mobileNo.length() != 10) {

                    Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile No.", Toast.LENGTH_LONG).show();

                }

                else if(operatorName.equals("")){
                    Toast.makeText(getApplicationContext(), "Please Select Mobile Operator", Toast.LENGTH_LONG).show();
                }

                else if(operator.getOffer().equals("")){
                    Toast.makeText(getApplicationContext(), "Offers are not available for this Operator", Toast.LENGTH_LONG).show();
                }

                else {

                    Intent offersIntent=new Intent(MobileRecharge.this,Offer.class);
                    offersIntent.putExtra("mobile_no",mobileNo);
                    offersIntent.putExtra("operator_code",operatorCode);
                    // Offer treats any type other than "detail" as an offer lookup and loads
                    // offers_data.
                    offersIntent.putExtra("type","offer");

                    // Request code 1 is the one onActivityResult checks to copy the chosen amount
                    // back.
                    startActivityForResult(offersIntent,1);


                }



            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Operator operator= (Operator) operatorSpinner.getSelectedItem();

                final String mobileNo=mobileNoInput.getText().toString();
                final String amount=amountInput.getText().toString();
                final String operatorName = operator == null ? "" : operator.getName();

                // Only length is checked: the number must have exactly 10 characters, and the
                // amount must not be empty; its content is not checked.
                if (mobileNo.length() != 10) {

                    Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile No.", Toast.LENGTH_LONG).show();

                }

                else if (amount.length()==0) {

                    Toast.makeText(getApplicationContext(), "Please Enter Valid Recharge Amount", Toast.LENGTH_LONG).show();

                }

                else if(operatorName.equals("")){
                    Toast.makeText(getApplicationContext(), "Please Select Mobile Operator", Toast.LENGTH_LONG).show();
                }

                else {


                    // Nothing is sent until the user presses Recharge in this confirmation dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MobileRecharge.this);
                    builder.setTitle("Recharge?");
                    builder.setMessage("Do you want to Recharge ?");
                    builder.setIcon(R.drawable.checkimg);
                    builder.setPositiveButton("Recharge", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            rechargeParams.put("username", username);
                            rechargeParams.put("pwd", password);
                            rechargeParams.put("number", mobileNo);
                            rechargeParams.put("amount", amount);
                            rechargeParams.put("operator", operatorName);

                            final ProgressDialog rechargeDialog=ProgressDialog.show(MobileRecharge.this,"","Recharging...",true);

                            AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
                            asyncHttpClient.setConnectTimeout(60000);
                            asyncHttpClient.setResponseTimeout(60000);
                            // No automatic retries for a recharge, so a timeout or dropped
                            // connection never sends it twice.
                            asyncHttpClient.setMaxRetriesAndTimeout(0,60000);


                            // The server reply body is shown word for word to the user as the
                            // result, whatever its status text says.
                            asyncHttpClient.post(apiConfig.baseUrl+"recharge", rechargeParams, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    rechargeDialog.dismiss();

                                    // On success the inputs are cleared so the same recharge is
                                    // not resent by a second tap.
                                    rechargeButton.setClickable(true);
                                    mobileNoInput.setText("");
                                    amountInput.setText("");

                                    String responseText=new String(responseBody);

                                    AlertDialog.Builder responseBuilder=new AlertDialog.Builder(MobileRecharge.this);
                                    responseBuilder.setMessage(responseText);
                                    responseBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            rechargeButton.setClickable(true);
                                        }
                                    });

                                    responseBuilder.create().show();

                                    Log.i("Url Response", responseText);
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                    rechargeDialog.dismiss();

                                    AlertDialog.Builder errorBuilder=new AlertDialog.Builder(MobileRecharge.this);
                                    errorBuilder.setMessage("Problem with Internet Connection ! Please Check Recharge History");
                                    errorBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            rechargeButton.setClickable(true);

                                        }
                                    });

                                    errorBuilder.create().show();

                                }

                                @Override
                                public void onStart() {

                                    // Blocks further taps until a success or failure callback
                                    // enables the button again.
                                    rechargeButton.setClickable(false);

                                }
                            });

                        }
                    });
                    // Cancel only closes the dialog; rechargeParams and the inputs stay as they
                    // were.
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });


                    builder.show();

                }

            }
        });






        // Starts the operator download once the spinner adapter exists, because the success
        // callback writes into operatorAdapter.
        loadOperators();



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mobile_recharge, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
