/*
 * Shows the settings screen: a toolbar with an up arrow, a vertical list of eight fixed setting
 * titles, and the app name and version at the bottom. onCreate runs its steps in a set order:
 * toolbar, presenter, view lookup, then the adapter, which needs mRecyclerView from findView and
 * mPresenterSettings for clicks. The activity registers itself as the adapter's SettingsInterface,
 * and onClickListener maps each row position to a presenter call or a browser intent. Because of
 * that mapping, the title order in listSettings and the switch cases must stay in step. The
 * presenter reports messages back through onToast.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.R;
import com.belnevel.adapters.SettingsAdapter;
import com.belnevel.interfaces.SettingsInterface;
import com.belnevel.model.Settings;
import com.belnevel.presenter.PresenterSettings;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements SettingsInterface{

    // Toolbar
    private Toolbar mToolbar;

    // RecyclerView
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private SettingsAdapter mAdapter;
    private Settings mSettings;

    // TextView
    private TextView mVersionName;
    private TextView mVersionCode;

    // Presenter
    private PresenterSettings mPresenterSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before toolbar() and findView(), because both look views up by id
        // and would get null without it.
        setContentView(R.layout.activity_settings);

        // Toolbar
        toolbar();

        // Presenter
        getPresenterSettings();

        // Find View
        findView();

        // Monta RecyclerView
        montaAdapter();

        // Versão do APP
        setVersionBottom();
    }

    // region --------- Toolbar ---------

    // Toolbar
    private void toolbar(){
        mToolbar = findViewById(R.id.tb_settings);
        mToolbar.setTitle(getString(R.string.config_toolbar_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, hence the version check; older devices keep
            // the toolbar flat.
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; the up
        // arrow's tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // endregion

    // region --------- Find View

    // Find View
    private void findView(){
        mRecyclerView     = findViewById(R.id.rv_settings);
        mVersionName      = findViewById(R.id.settings_version_name);
        mVersionCode      = findViewById(R.id.settings_version_code);
    }

    private void setVersionBottom(){
        mVersionName.setText(getString(R.string.app_name));
        // The version is a literal appended after the localized label and a space, not read from
        // the package, so it has to be edited here for each release.
        mVersionCode.setText(getString(R.string.config_version) + " 2.5.6 (156)");
    }

    // endregion

    // region --------- RecyclerView

    // Monta RecyclerView
    private void montaAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setNestedScrollingEnabled(false); // USADO QUANDO O SCROLL ESTA FORA DO RECYCLERVIEW
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        List<Settings> settingsList = listSettings();

        // The adapter receives the list built by listSettings, so its row positions are the array
        // indexes used in onClickListener.
        mAdapter = new SettingsAdapter(SettingsActivity.this, settingsList);
        mRecyclerView.setAdapter(mAdapter);
        // Registering this activity is how row positions reach onClickListener; the presenter
        // already exists at this point because onCreate creates it first.
        mAdapter.setSettingsInterface(this);
    }

    // Add Settings RecyclerView
    private List<Settings> listSettings(){
       // Array order defines the positions 0 to 7 that onClickListener switches on: for example
       // index 4 is logout and index 7 is delete account, so inserting or moving a title here
       // needs the same change in the switch.
       String[] arraySettings = {
                getString(R.string.config_notification),
                getString(R.string.config_block),
                getString(R.string.config_change_email),
                getString(R.string.config_change_password),
                getString(R.string.config_logout),
                getString(R.string.item_terms),
                getString(R.string.item_policy),
                getString(R.string.config_delete_account),
        };


        List<Settings> settingsList = new ArrayList<>();
        Settings settings;
        // Each title becomes its own Settings object with only the title set.
        for (int i = 0; i < arraySettings.length; i++){
            settings = new Settings();
            settings.setTitle(arraySettings[i]);
            settingsList.add(settings);

            mSettings = settings;

        }
        return settingsList;
    }

    // endregion

    // region --------- Toolbar BackPressed

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        // Returns true for every item, so any menu item counts as handled even when only home does
        // something.
        return true;
    }

    // endregion

    // region --------- RecyclerView - OnClickLister

    @Override
    public void onClickListener(View view, int position) {
        // Positions 0 to 7 match the titles from listSettings; any other position reaches default
        // and does nothing.
        switch (position){
            case 0:
                // OpenNotification
                mPresenterSettings.OpenNotification();
                break;
            case 1:
                // OpenBlocks
                mPresenterSettings.OpenBlocks();
                break;
            case 2:
                // OpenActiveNewEmail
                mPresenterSettings.modalOpenEmail();
                break;
            case 3:
                // OpenActiveNewPassWord
                mPresenterSettings.openActiveNewPassWord();
                break;
            case 4:
                // Logout
                PresenterSettings.logout(this, this,true);
                break;
            case 5:
                // Positions 5 and 6 hand a fixed URL to whichever installed app handles
                // ACTION_VIEW for it, usually a browser.
                Intent intentTermos = new Intent(Intent.ACTION_VIEW);
                intentTermos.setData(Uri.parse("http://www.app.example/terms"));
                startActivity(intentTermos);
                break;
            case 6:
                Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
                intentPrivacy.setData(Uri.parse("http://www.app.example/privacy"));
                startActivity(intentPrivacy);
                break;
            case 7:
                // Delete Account
                mPresenterSettings.modalOpenDeleteAccount();
                break;
            default:
                break;
        }
    }

    // endregion

    // region --------- Interface - SettingsInterface

    @Override
    public void onToast(String ValidationText) {
        // Uses the application context with LENGTH_LONG, so the message is not tied to this
        // activity's window.
        Toast.makeText(getApplicationContext(), ValidationText, Toast.LENGTH_LONG).show();
    }

    // endregion

    // region --------- Creat New Presenter

    // Creat New Presenter
    private void getPresenterSettings(){
        // The presenter must be created before montaAdapter runs, since clicks call its methods
        // without a null check.
        mPresenterSettings = new PresenterSettings(this, this);
        mPresenterSettings.setmSettingsInterface(this);
    }

    // endregion

    // region --------- LifeCycle

    @Override
    protected void onStart() {
        // These lifecycle overrides only forward to the superclass and add no behavior.
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    // endregion
}
