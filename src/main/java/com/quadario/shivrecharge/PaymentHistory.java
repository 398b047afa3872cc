package com.quadario.shivrecharge;

import a.a.a.a.e_2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.a.a.a.a_2;
import com.a.a.a.i;
import com.a.a.a.q;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends android.support.v7.app.c {


    ApiConfig apiConfig=new ApiConfig();
    q requestParams=new q();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);


        String url=getIntent().getStringExtra("secondUrl");


        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                "MyPref", 0);

        String username= sharedPrefs.getString("username","");
        String password= sharedPrefs.getString("password","");

        ArrayList<PaymentRecord> paymentRecordsArrayList=new ArrayList<>();

        final PaymentAdapter paymentAdapter=new PaymentAdapter(PaymentHistory.this,paymentRecordsArrayList);
        ListView listView=(ListView)findViewById(R.id.list);

        requestParams.a("username", username);
        requestParams.a("pwd", password);

        a_2 asyncHttpClient=new a_2();
        asyncHttpClient.a(60000);
        asyncHttpClient.b(60000);
        asyncHttpClient.a(3,60000);
        asyncHttpClient.a(apiConfig.baseUrl+url,requestParams,new i() {

            @Override
            public void a(int statusCode, e_2[] headers, JSONArray response) {

                paymentAdapter.clear();

                try {
                    for(int i=0;i<response.length();i++) {
                        JSONObject jsonData = response.getJSONObject(i);

                        String username = jsonData.optString("username");
                        // this account id is shown as the admin
                        if(jsonData.optString("username").equalsIgnoreCase("6789")){
                            username="Admin";
                        }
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
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {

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
            public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
                a(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void d() {

            }
        });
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
