/*
 * Downloads a list of payment records and shows them in a ListView. The endpoint path comes from
 * the "secondUrl" intent extra and is added to the base URL. The request is a POST with the stored
 * login. A placeholder "Loading" row stays visible until the response replaces it, and any failure
 * clears the list and shows an alert.
 */
package com.quadario.shivrecharge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends AppCompatActivity {


    ApiConfig apiConfig=new ApiConfig();
    RequestParams requestParams=new RequestParams();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);


        // The whole endpoint path is taken from the caller's intent, so one screen can show
        // whichever list the caller names.
        String url=getIntent().getStringExtra("secondUrl");


        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);

        String username= sharedPrefs.getString("username","");
        String password= sharedPrefs.getString("password","");

        ArrayList<PaymentRecord> paymentRecordsArrayList=new ArrayList<>();

        final PaymentAdapter paymentAdapter=new PaymentAdapter(PaymentHistory.this,paymentRecordsArrayList);
        ListView listView=(ListView)findViewById(R.id.list);

        requestParams.put("username", username);
        requestParams.put("pwd", password);

        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        asyncHttpClient.setConnectTimeout(60000);
        asyncHttpClient.setResponseTimeout(60000);
        // Up to 3 retries, with 60 seconds for connecting and for the response.
        asyncHttpClient.setMaxRetriesAndTimeout(3,60000);
        asyncHttpClient.post(apiConfig.baseUrl+url,requestParams,new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                paymentAdapter.clear();

                try {
                    for(int i=0;i<response.length();i++) {
                        JSONObject jsonData = response.getJSONObject(i);

                        String username = jsonData.optString("username");
                        // this account id is shown as the admin
                        if(jsonData.optString("username").equalsIgnoreCase("6789")){
                            username="Admin";
                        }
                        // optString returns "" for a missing key instead of throwing; for example,
                        // amount 100 becomes "Rs.100" and a missing amount shows as "Rs.".
                        String amount = "Rs."+jsonData.optString("amount");
                        String business = jsonData.optString("businessname");
                        String time = jsonData.optString("add_date");

                        Log.i("data",time);


                        PaymentRecord paymentRecord=new PaymentRecord(username,amount,business,time);

                        paymentAdapter.add(paymentRecord);
                    }

                    if(response.length()==0){


                        Toast.makeText(getBaseContext(), "No Data Found.", Toast.LENGTH_LONG).show();
                        paymentAdapter.clear();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                paymentAdapter.clear();
                AlertDialog.Builder error=new AlertDialog.Builder(PaymentHistory.this);
                error.setMessage("Problem with Internet Connection !");
                error.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                error.create().show();


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The cast picks the String overload, so a JSON error body gets the same empty
                // list and alert.
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onStart() {

            }
        });
        // Added after the request starts but before any callback can run, because the callbacks
        // are delivered on this UI thread after onCreate returns, so the placeholder always
        // appears first.
        paymentAdapter.add(new PaymentRecord("Loading","Loading","Loading","Loading"));



        listView.setAdapter(paymentAdapter);






    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_payment_history, menu);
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
