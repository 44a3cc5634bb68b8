/*
 * Shows the signed-in user's credit balance on a button. onCreate puts a waiting label on the
 * button, sets up the toolbar and then starts a background thread. That thread runs a blocking
 * Retrofit request keyed by the user id stored in preferences and keeps the reply in mCredits.
 * Back on the UI thread, the reply's result and error texts are shown as toasts, and the button
 * gets a balance label with the singular or plural noun plus a click toast. A non-zero logout flag
 * in the reply then signs the user out.
 */
package com.belnevel.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Credits;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import retrofit2.Call;

public class CreditSaldoActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private Button mButton;
    /**
     * Written by the worker thread and read on the UI thread, both in the update block and later
     * when the button's click listener fires.
     */
    private Credits mCredits;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_saldo);

        mButton = (Button) this.findViewById(R.id.cr_saldo_title);
        // The placeholder stays if the request fails or returns no body, because the UI block then
        // changes nothing and sets no click listener.
        mButton.setText("Aguarde...");

        toolbar();
        // Returns at once; the button is filled in later, after the worker thread's request
        // completes.
        getServicesCreditSaldo();
    }

    private void toolbar(){
        /*
         * Toolbar
         * */
        mToolbar = (Toolbar) this.findViewById(R.id.tb_credit_saldo);
        mToolbar.setTitle("Saldo créditos");
        setSupportActionBar(mToolbar);

        // setSupportActionBar has just run, so the action bar is non-null here; the up arrow
        // arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /*
         * I'm not using this method
         * */
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled, and it closes the screen; true is returned for every item,
        // so each selection counts as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void getServicesCreditSaldo(){
        // The call is only built here; it runs inside the thread below, sending the fixed method
        // name together with the stored user id.
        Call<Credits> callUser = new ApiRetrofit(this).getRetrofit().getCreditSaldo("method-credit-saldo", SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()));

        // execute() blocks until the server answers, and Android does not allow network access on
        // the main thread, so the call runs on this plain thread.
        Thread myThread = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    mCredits = new Credits();
                    // Retrofit's body() is null for a non-successful HTTP response, which takes
                    // the same path as an IOException: nothing on screen changes.
                    mCredits = callUser.execute().body();
                } catch (IOException e1) {
                    mCredits = null;
                    e1.printStackTrace();
                }

                // Views can only be changed on the UI thread, so all handling of the reply is
                // posted there.
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (mCredits != null) {

                            if (mCredits.getResult() != null) {
                                Toast.makeText(getApplicationContext(), mCredits.getResult(), Toast.LENGTH_LONG).show();
                            }

                            if (mCredits.getError() != null) {
                                Toast.makeText(getApplicationContext(), mCredits.getError(), Toast.LENGTH_LONG).show();
                            }

                            // A zero amount takes the else branch, which sets a fixed "0 crédito"
                            // label and toast.
                            if(mCredits.getCreditAmount()!=0){
                                final String credits;

                                // Any non-zero amount up to 1 uses the singular, so 1 gives "1
                                // crédito disponíveis" and 5 gives "5 créditos disponíveis".
                                if(mCredits.getCreditAmount()<=1){
                                    credits = "crédito";
                                }else{
                                    credits = "créditos";
                                }

                                mButton.setText(mCredits.getCreditAmount()+" "+credits+" disponíveis");
                                mButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The amount is read from mCredits when the button is
                                        // clicked, while the noun is fixed when the listener is
                                        // created.
                                        Toast.makeText(getApplicationContext(), "Seu saldo é de "+mCredits.getCreditAmount()+" "+credits, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }else{
                                mButton.setText("0 crédito");
                                mButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(getApplicationContext(), "Seu saldo é de 0 crédito", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            // Runs after the button update, so the balance is already on screen
                            // when PresenterSettings.logout is called.
                            if (mCredits.getDeslogar()!=0){
                                PresenterSettings.logout(getApplicationContext(), CreditSaldoActivity.this, false);
                            }

                        }
                    }
                });
            }
        };
        myThread.start();
    }

}
