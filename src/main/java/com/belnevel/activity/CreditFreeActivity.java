/*
 * Shows the free-credit options screen and can post a credit amount to the server. The invite row
 * opens InviteActivity, and the daily-login row only shows a toast. In the menu, the up item
 * closes the screen and the balance item opens CreditSaldoActivity. setServicesBlueVisits sends
 * the amount in mCredits with a blocking Retrofit call on a new thread, then returns to the UI
 * thread to show the outcome. It relies on openAdsVideos having created mCredits during onCreate.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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

public class CreditFreeActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private ApiRetrofit mApiRetrofit;
    private Credits mCredits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_free);

        toolbar();
        loadRewardedVideoAd();
        openAdsVideos();

        LinearLayout invite = (LinearLayout) findViewById(R.id.credit_free_select_invite);
        final LinearLayout loginDay = (LinearLayout) findViewById(R.id.credit_free_select_login_day);

        invite.setSelected(true);
        loginDay.setSelected(true);

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), InviteActivity.class);
                startActivity(intent);
            }
        });

        loginDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Entre todos os dias e ganhe créditos", Toast.LENGTH_LONG).show();

            }
        });
    }

    private void toolbar() {

        mToolbar = (Toolbar) findViewById(R.id.tb_credit_free);
        mToolbar.setTitle("Créditos gratuitos");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_credit_free, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow, enabled in toolbar(), arrives as android.R.id.home.
        if (id == android.R.id.home) {

            finish();

        } else if (id == R.id.item_user_credit_saldo) {

            startActivity(new Intent(CreditFreeActivity.this, CreditSaldoActivity.class));
        }

        // Returns true for every item, so all menu clicks count as handled.
        return true;
    }

    private void loadRewardedVideoAd() {
    }

    private void openAdsVideos() {

        // Creates the Credits object that setServicesBlueVisits reads its amount from and later
        // overwrites with the reply.
        mCredits = new Credits();
    }

    // Chamar o Retrofit
    private void getRetrofit() {

        mApiRetrofit = new ApiRetrofit(this);
    }

    public void setServicesBlueVisits() {

        getRetrofit();

        // The call is built on the calling thread with the amount held at that moment. Android
        // forbids the blocking execute() below on the main thread, hence the new thread.
        Call<Credits> callUser = mApiRetrofit.getRetrofit().setCredit("method-credti-set",
                SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()),
                mCredits.getCreditAmount());

        // Inicia um new Thread
        new Thread() {
            @Override
            public void run() {
                super.run();

                // Fazer a chamada Sincrona
                try {
                    // On an IOException the assignment is skipped, so the UI step below still sees
                    // the previous mCredits.
                    mCredits = callUser.execute().body();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Rodar thread na UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null body, as Retrofit gives for a non-2xx reply, skips all messages.
                        if (mCredits != null) {

                            // When a result text comes back, the local amount is reset to 0 and
                            // the text is shown.
                            if (mCredits.getResult() != null) {

                                // Zerar o numero de creditos
                                mCredits.setCreditAmount(0);

                                Toast.makeText(getApplicationContext(), mCredits.getResult(), Toast.LENGTH_LONG).show();
                            }

                            // An error text is shown on its own and can appear together with a
                            // result text.
                            if (mCredits.getError() != null) {

                                Toast.makeText(getApplicationContext(), mCredits.getError(), Toast.LENGTH_LONG).show();
                            }

                            // Any non-zero deslogar value logs the user out through
                            // PresenterSettings.
                            if (mCredits.getDeslogar() != 0) {


                                PresenterSettings.logout(getApplicationContext(), CreditFreeActivity.this, false);
                            }
                        }
                    }
                });
            }
        }.start();
    }


    private void getCOnvite() {
    }

    private void getLinkConvite() {
    }

    private void linkFirebase() {
    }

    /**
     * This and the lifecycle overrides below only call through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
