/*
 * Hosts a SolicitationFragment under a toolbar with an up button and loads a banner ad. onCreate
 * sets the layout first, then the toolbar and the fragment, because both look up views in the
 * inflated layout.
 */
package com.belnevel.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.belnevel.R;
import com.belnevel.admob.GoogleAdmobBanner;
import com.belnevel.fragments.SolicitationFragment;

public class SolicitationActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solicitation);

        toolBar();
        getFragment();

        GoogleAdmobBanner.setGoogleBannerAdmob(getApplicationContext(), this);

    }

    private void toolBar(){
        mToolbar = (Toolbar) findViewById(R.id.tb_solicitation);
        mToolbar.setTitle(getString(R.string.solicitation_toolbar_title));
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.bringToFront();

        // setElevation exists only from API 21, so older devices keep the toolbar flat.
        if( Build.VERSION.SDK_INT >= 21 ){
            mToolbar.setElevation(6);
        }

        setSupportActionBar(mToolbar);
        // getSupportActionBar is set by the call above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if( id == android.R.id.home ){
            finish();
        }

        // Every item is reported as handled, though only home acts.
        return true;
    }

    //GET FRAGMANT
    private void getFragment(){
        // After recreation the FragmentManager restores the tagged fragment, so this lookup finds
        // it and no second copy is added.
        SolicitationFragment solicitationFragment = (SolicitationFragment) getSupportFragmentManager().findFragmentByTag("tag_solicitation_fragment");

        if( solicitationFragment == null ){
            solicitationFragment = new SolicitationFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace( R.id.fragment_solicitation_container, solicitationFragment, "tag_solicitation_fragment" );
            fragmentTransaction.commit();


        }


    }



}
