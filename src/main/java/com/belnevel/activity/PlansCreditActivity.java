/*
 * Shows purchasable credit plans as an auto-advancing slider and sends a plan payment to the
 * server. onCreate sets up the toolbar and creates the presenter, which fetches the plans.
 * getViewAdapterSlide then builds the pager, its indicator dots and a Timer that changes page on
 * the UI thread. mPlans must be non-null (setPlansPaymentsGoogle creates it) before
 * setPlansServices posts its fields over Retrofit on a worker thread. The reply can show toasts,
 * finish the screen or log the user out.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnevel.PagerAdapter.ViewPagerAdapter;
import com.belnevel.R;
import com.belnevel.fragments.MatchFragment;
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Plans;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterPlansCredit;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class PlansCreditActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    ViewPager viewPager;

    //Pontos indicadores do slide
    private int dotscount;
    /**
     * One indicator per slide page, rebuilt by viewPage; index i matches pager page i, which
     * onPageSelected relies on.
     */
    private ImageView[] dots;
    LinearLayout sliderDotspanel;

    private ProgressBar mProgressBar;
    private RelativeLayout mRelativeLayoutProgressBar;

    private PresenterPlansCredit mPresenterPlansCredit;

    private static final String TAG = "GOOGLE PAYMENT";

    /**
     * Static, so the chosen plan id is shared by every instance of this screen and outlives a
     * single activity.
     */
    private static String IDS_PLANS = null;
    private String MY_TOKEN_PAYMENT = "belnevel_token_";

    private static final int REQUEST_CODE_PAYMENT = 10001;

    /**
     * Payment payload: its getters fill the request in setPlansServices, and the worker thread
     * there replaces it with the server reply.
     */
    private Plans mPlans;

    /**
     * Kept so viewPage can cancel an earlier slide timer before starting a new one, and so
     * onDestroy can stop it; a Timer runs its tasks on its own background thread.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans_credit);

        toolbar();

        getPresenterPlans();
    }



    /**
     * ABRE A VIEWPAGE DEPOIS QUE RETORNAR DA CONECXÂO COM API
     */
    public void getViewAdapterSlide(){
        // A null slide list leaves the screen unchanged, so no pager, dots or timer exist until
        // data is present.
        if( mPresenterPlansCredit.getPlansSlidesServices() != null ){
            viewPage();
        }
    }

    //GET PLANOS DA API
        private void getPresenterPlans(){
            mPresenterPlansCredit = new PresenterPlansCredit(PlansCreditActivity.this, getApplicationContext());
            mPresenterPlansCredit.getPlans();
    }

    //TOOLBAR
    private void toolbar(){
        mToolbar = (Toolbar) findViewById(R.id.tb_plans_credit);
        mToolbar.setTitle("Comprar cr\u00e9ditos");
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above, so the order of
        // these calls matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        //Inflate the menu; this adds items to the tap bar if it is present.
        getMenuInflater().inflate(R.menu.menu_credit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle action bar item clicks here
        int id = item.getItemId();

        // Up navigation closes this screen and opens CreditFreeActivity, the same as
        // onBackPressed, instead of simply returning to the previous screen.
        if( id == android.R.id.home){
            finish();
            Intent intent = new Intent(this, CreditFreeActivity.class);
            startActivity(intent);
        } else if( id == R.id.item_user_credit_saldo ){
            Intent intent = new Intent(this, CreditSaldoActivity.class);
            startActivity(intent);
        }

        // Returns true for every item, so ids that match neither branch are also reported as
        // handled.
        return true;
    }

    /**
     * Mostra o progresso
     */
    public void alertRefrashShow(){
        mRelativeLayoutProgressBar = (RelativeLayout) findViewById(R.id.pb_plans_relative);
        // Brought to the front so the overlay covers the slider while work is in progress.
        mRelativeLayoutProgressBar.bringToFront();
        mRelativeLayoutProgressBar.setVisibility(View.VISIBLE);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_plans);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Esconde o progresso
     */
    public void alertRefrashClose(){
        // Uses the layout cached by alertRefrashShow, so that method must have run first or this
        // field is still null.
        mRelativeLayoutProgressBar.setVisibility(View.GONE);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_plans);
        mProgressBar.setVisibility(View.GONE);
    }


    /**
     * MONTA O SLIDE DOS PLANOS E OS PONTOS INDICADORES
     */
    private void viewPage(){
        viewPager = (ViewPager) findViewById(R.id.plans_viewPager);
        sliderDotspanel =  (LinearLayout) findViewById(R.id.SliderDots);
        // Clearing the old dots keeps repeated calls from stacking a second set of indicators.
        sliderDotspanel.removeAllViews();

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getApplicationContext(), mPresenterPlansCredit.getPlansSlidesServices());
        viewPager.setAdapter(viewPagerAdapter);

        // One dot per adapter page; with zero pages the array is empty and the loops below do
        // nothing.
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for(int i = 0; i < dotscount; i++){
            dots[i] = new ImageView(PlansCreditActivity.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
            // Margins are in pixels: 8 on the left and right, none above or below.
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);

        }
        // Marks the first dot because the pager starts on page 0. An empty plan list has no
        // dots[0], so nothing is marked then.
        if (dotscount > 0) {
            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resets every dot before marking the selected one, so exactly one dot shows as
                // active.
                for(int i = 0; i< dotscount; i++){
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //INICIA TIME PARA MUDANÇA DE SLIDE
        if (mTimer != null) {
            // Without this cancel, each rebuild would add another timer and pages would advance
            // several times per tick.
            mTimer.cancel();
        }
        final Timer timer = new Timer();
        mTimer = timer;
        timer.scheduleAtFixedRate(new MyTimerTask(), 4000, 6000 ); // MUDA SLIDE A CADA 6 SEG, PRIMEIRA VEZ APÓS 4 SEG
    }

    //TIMER TASK PARA INTERVALO
    public class MyTimerTask extends TimerTask{
            @Override
            public void run() {
                // The Timer fires on a background thread, and the ViewPager may only be changed on
                // the UI thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Advances one page, wrapping from the last page back to page 0. With 3
                        // dots sizeNewPage is 2: from page 1, i=0 sets page 0 and the count
                        // becomes 2, then i=1 matches and page 2 is set; from page 2 no i matches,
                        // so the loop ends on page 0. With 0 or 1 dots the loop never runs.
                        int sizeNewPage = (dotscount) - 1;
                        int countCurrentItem = 1;
                        int currentItem = viewPager.getCurrentItem();

                        for (int i = 0; i < sizeNewPage; i++) {
                            if (currentItem == i) {
                                viewPager.setCurrentItem(countCurrentItem);
                                break;
                            } else {
                                viewPager.setCurrentItem(0);
                                countCurrentItem++;
                            }
                        }
                    }
                });
            }
    }

    //------------------GOOGLE PAYMENT----------------------------------------------------------------

    //CHAMADA DO PRESENTER
    public void setPlansPaymentsGoogle(String publicKey){

        // A null key leaves mPlans as it was, so setPlansServices gets no fresh payload.
        if( publicKey != null ){
            mPlans = new Plans();
        }
    }

    //CHAMADA DO ADAPTER PLANS
    public void setClickPlansPayments(String idsPlans){

        IDS_PLANS = idsPlans; //ID DA ASSINATURA ESCOLHIDA
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        sdf.format(new Date());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

        //ACTION PAGAMENTO
        //Envia via Retrofit | POST
        public void setPlansServices(){
            // The user id comes from shared preferences; the request also reads four fields of
            // mPlans, so mPlans must be non-null here.
            long userId = SharedPreferencesCustom.getPreferenceUserId( PlansCreditActivity.this );

            ApiRetrofit mApiRetrofit = new ApiRetrofit(PlansCreditActivity.this);
            // Opened here and closed at the end of the UI callback, which runs whether or not the
            // request succeeded.
            Utils.setmAlertDialogOpen(PlansCreditActivity.this, true);

            // Only built here; the network call happens through execute() on the thread below,
            // since Android forbids a blocking network call on the main thread.
            final Call<Plans> callUser =  mApiRetrofit.getRetrofitPlans().setPlansCreditPayment(
                    "method-plans-payment", userId, mPlans.getPlansCodeName(),
                    mPlans.getPlansOrderId(), mPlans.getPlansMypurchasetoken(),
                    mPlans.getPlansHasPurchase() );

            new Thread(){
                @Override
                public void run() {
                    super.run();
                        try {
                            mPlans = new Plans();
                            // Retrofit's body() is null for a non-2xx response, so mPlans can
                            // become null; an IOException leaves the empty Plans set just above.
                            mPlans = callUser.execute().body();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Toasts, finish and logout touch the UI, so the reply is handled on the
                        // main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A null reply skips every reaction but still closes the dialog
                                // below.
                                if( mPlans != null ){

                                    if( mPlans.getResult() != null ){
                                        Toast.makeText(getApplicationContext(), mPlans.getResult(), Toast.LENGTH_LONG).show();
                                    }

                                    if( mPlans.getError() != null ){
                                        Toast.makeText(getApplicationContext(), mPlans.getError(), Toast.LENGTH_LONG).show();
                                    }

                                    // Server flags: a nonzero finish value closes this screen, and
                                    // a nonzero deslogar value logs the user out.
                                    if( mPlans.getFinishActivity() != 0 ){
                                        finish();
                                    }

                                    if( mPlans.getDeslogar() != 0 ){
                                        PresenterSettings.logout(getApplicationContext(), PlansCreditActivity.this, false);
                                    }

                                }
                                Utils.setmAlertDialogClose();
                            }
                        });

                }
            }.start();
        }

    //-----------------GOGLE PAYMENT---------------------------------------------------------------

    @Override
    protected void onStart() {
        super.onStart();
        // Static flags tell MatchFragment and MessagereadActivity whether this screen is showing.
        // They are set in onStart and cleared in onStop and onDestroy.
        MatchFragment.isOpenActivityPlans = true;
        MessagereadActivity.isOpenActivityPlans = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MatchFragment.isOpenActivityPlans = false;
        MessagereadActivity.isOpenActivityPlans = false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops the slide timer so its task does not keep posting page changes after the activity
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        MatchFragment.isOpenActivityPlans = false;
        MessagereadActivity.isOpenActivityPlans = false;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, CreditFreeActivity is started, matching the toolbar's
        // up button.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this, CreditFreeActivity.class);
        startActivity(intent);
    }


}
