/*
 * Shows, in one RecyclerView, either the offers for a mobile number and operator or that
 * customer's details, based on the "type" extra sent by MobileRecharge. Both lookups are GET
 * requests carrying the stored login, the number and the operator code, and both expect a JSON
 * object with "status", "records" and, on errors, "error_msg". Tapping an offer's amount returns
 * it to MobileRecharge as the "amount" result extra and closes this screen. A customer-detail
 * lookup switches the list from offerAdapter to customerDetailAdapter, so only one kind of data is
 * shown at a time.
 */
package com.quadario.shivrecharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quadario.shivrecharge.adapter.CustomerDetailAdapter;
import com.quadario.shivrecharge.adapter.OfferAdapter;
import com.quadario.shivrecharge.model.CustomerDetail;
import com.quadario.shivrecharge.model.OfferItem;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Offer extends AppCompatActivity {
    RecyclerView offerRecyclerView;

    /**
     * Backing list for offerAdapter; offer rows reach the screen through offerAdapter.setOffers.
     */
    ArrayList<OfferItem> offers=new ArrayList<>();
    /**
     * Backing list for customerDetailAdapter; loadCustomerDetails appends one entry per key of
     * each record.
     */
    ArrayList<CustomerDetail> customerDetails=new ArrayList<>();
    OfferAdapter offerAdapter;
    CustomerDetailAdapter customerDetailAdapter;

    ApiConfig apiConfig=new ApiConfig();
    /**
     * Created in onCreate before either load method runs; both methods put the same four keys into
     * it.
     */
    RequestParams requestParams;

    String mobileNo,username,password,operatorCode,requestType;

    /**
     * Requests baseUrl + "offers_data" and shows the returned records through offerAdapter.
     */
    public void loadOffers(){

        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();

        // Up to 5 retries with a 30000 ms timeout, and 15000 ms to connect.
        asyncHttpClient.setMaxRetriesAndTimeout(5,30000);
        asyncHttpClient.setConnectTimeout(15000);

        requestParams.put("username",username);
        requestParams.put("pwd",password);
        requestParams.put("mobile",mobileNo);
        requestParams.put("operator_code",operatorCode);

        Log.d("Response",operatorCode);

        asyncHttpClient.get(apiConfig.baseUrl + "offers_data", requestParams, new JsonHttpResponseHandler() {

            ProgressDialog progressDialog;

            @Override
            public void onRetry(int retryNo) {
                Toast.makeText(getApplicationContext(), "Retrying Operator List Data..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                progressDialog.dismiss();


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                offerAdapter.notifyDataSetChanged();

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {

                    Toast.makeText(Offer.this, "Error in getting Operator List", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("Response",response.toString());

                try {
                    if(response.has("status")){
                        int status=response.getInt("status");
                        if(status == 1){
                            if(response.has("records") && response.getJSONArray("records").length()>0){
                                String records= response.getJSONArray("records").toString();
                                Log.d("Response",records);
                                // The parsed list replaces the adapter's offers; the offers field
                                // given to the constructor is not updated here.
                                offerAdapter.setOffers(OfferItem.fromJson(response.getJSONArray("records")));

                                offerAdapter.notifyDataSetChanged();

                                Toast.makeText(Offer.this,"Roffer Updated",Toast.LENGTH_LONG).show();

                            }

                            else{
                                Toast.makeText(Offer.this,"No Offers Found",Toast.LENGTH_LONG).show();
                            }
                        }

                        else{
                            String error= "Error "+response.getString("error_msg");

                            Toast.makeText(Offer.this,error,Toast.LENGTH_LONG).show();
                        }

                        
                    }
                    else{
                        Toast.makeText(Offer.this, "Error in getting Roffers", Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(Offer.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        });


    }


    /**
     * Requests baseUrl + "customer_data" with the same parameters as loadOffers and shows each
     * field of each record as its own row.
     */
    public void loadCustomerDetails(){

        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();

        asyncHttpClient.setMaxRetriesAndTimeout(5,30000);
        asyncHttpClient.setConnectTimeout(15000);

        requestParams.put("username",username);
        requestParams.put("pwd",password);
        requestParams.put("mobile",mobileNo);
        requestParams.put("operator_code",operatorCode);

        Log.d("Response",operatorCode);

        asyncHttpClient.get(apiConfig.baseUrl + "customer_data", requestParams, new JsonHttpResponseHandler() {

            ProgressDialog progressDialog;

            @Override
            public void onRetry(int retryNo) {
                Toast.makeText(getApplicationContext(), "Retrying Operator List Data..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                progressDialog.dismiss();


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                offerAdapter.notifyDataSetChanged();

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {

                    Toast.makeText(Offer.this, "Error in getting Operator List", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("Response",response.toString());

                try {
                    if(response.has("status")){
                        int status=response.getInt("status");
                        if(status == 1){
                            if(response.has("records") && response.getJSONArray("records").length()>0){

                                String records= response.getJSONArray("records").toString();
                                Log.d("Response",records);
                                // Example: records [{"name":"A","plan":"B"}] gives two rows,
                                // name/A and plan/B; the rows of later records follow those of
                                // earlier ones.
                                for(int i=0;i<response.getJSONArray("records").length();i++)
                                {
                                    JSONObject details= response.getJSONArray("records").getJSONObject(i);

                                    Iterator<String> keys=details.keys();

                                    // each key/value pair of a record becomes one detail row
                                    while(keys.hasNext()){
                                        String key=keys.next();
                                        Log.e("Details",key+" == "+details.getString(key));

                                        customerDetails.add(new CustomerDetail(key,details.getString(key)));

                                    }

                                    // Replaces the offer adapter on the shared RecyclerView, so
                                    // after this the list shows customer details; setting it again
                                    // for each later record has no further effect.
                                    offerRecyclerView.setAdapter(customerDetailAdapter);
                                }

                            }


                            else{
                                Toast.makeText(Offer.this,"Error in Getting Customer Details",Toast.LENGTH_LONG).show();

                            }
                        }

                        else{
                            String error= "Error "+response.getString("error_msg");

                            Toast.makeText(Offer.this,error,Toast.LENGTH_LONG).show();
                        }


                    }
                    else{
                        Toast.makeText(Offer.this, "Error in getting Roffers", Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(Offer.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        // The extras are the mobile_no, operator_code and type that MobileRecharge puts on its
        // intent.
        Bundle extras=getIntent().getExtras();

        if (extras != null) {
            mobileNo=extras.getString("mobile_no");
            operatorCode=extras.getString("operator_code");
            requestType=extras.getString("type");

        } else {
          onBackPressed();
        }

        requestParams=new RequestParams();

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);

        username= sharedPrefs.getString("username","");
        password= sharedPrefs.getString("password","");

        offerRecyclerView =(RecyclerView)findViewById(R.id.offer_list);
        offerRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Picking an offer returns its amount as RESULT_OK with the "amount" extra and closes this
        // screen; MobileRecharge copies it into its amount field.
        offerAdapter=new OfferAdapter(this,offers,new AmountSelectListener() {
            @Override
            public void onAmountSelected(String amount) {
                Log.e("SendAmount",amount);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("amount",amount);
                setResult(Activity.RESULT_OK,resultIntent);
                finish();


            }
        });
        // The offer adapter is shown first; loadCustomerDetails swaps it out only after a
        // successful reply.
        offerRecyclerView.setAdapter(offerAdapter);

        customerDetailAdapter=new CustomerDetailAdapter(this, customerDetails);


        // Rows fade in and out over 200 ms when they are added or removed.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(200L);
        itemAnimator.setRemoveDuration(200L);

        offerRecyclerView.setItemAnimator(itemAnimator);


        // Only "detail", in any letter case, loads customer data; every other type loads offers.
        if(requestType.equalsIgnoreCase("detail")){

            loadCustomerDetails();

        }


        else{

            loadOffers();

        }

    }
}
