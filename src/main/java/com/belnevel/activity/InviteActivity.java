/*
 * Lets the user share a fixed invite text through other apps. onCreate builds the message once
 * into mMessage and wires three buttons. Two of them send it with an ACTION_SEND intent pinned to
 * a single package each, and the third hands it to the system chooser. The url() helper replaces
 * the shared mShare intent on every press, so both pinned senders call it before adding extras. A
 * Facebook ShareDialog is registered with a CallbackManager, which receives results forwarded from
 * onActivityResult.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.belnevel.R;

public class InviteActivity extends AppCompatActivity {

    ShareDialog shareDialog;
    /**
     * Receives activity results forwarded from onActivityResult and routes them to the callback
     * registered on shareDialog.
     */
    CallbackManager callbackManager;

    private Toolbar mToolbar;
    private Button mButtonMessenger;
    private Button mButtonWhatsapp;
    private Button mButtonOutros;
    /**
     * Send intent shared by the two package-pinned buttons; url() swaps in a fresh instance before
     * each use, so extras and the package from an earlier press do not carry over.
     */
    private Intent mShare;
    private String mLink;
    private String mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        // Must exist before registerCallback below and before onActivityResult forwards anything
        // to it.
        callbackManager = CallbackManager.Factory.create();
        // Create shareDialog
        shareDialog = new ShareDialog(this);
        // Callback registration
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        });

        mLink       = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
        // Layout: first string, a space, the app name, " - ", the second string, then the link on
        // its own line, then the thanks string and a sign-off of "Team" plus the app name. It is
        // built once, so every button sends the same text.
        mMessage    = getString(R.string.invite_message_send1) + " " + getString(R.string.app_name)
                + " - " + getString(R.string.invite_message_send2) +
                " \n " + mLink + " \n" + getString(R.string.thank_you) + ", \nTeam " +
                getString(R.string.app_name);

        TextView mTextSubtitle = (TextView) findViewById(R.id.in_subtitle);
        mTextSubtitle.setGravity(Gravity.CENTER_HORIZONTAL);

        mButtonMessenger = (Button) findViewById(R.id.in_button_messanger);
        mButtonWhatsapp = (Button) findViewById(R.id.in_button_whatsapp);
        mButtonOutros = (Button) findViewById(R.id.in_button_outros);

        toolbar();

        mButtonMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentFBMessage();
            }
        });

        mButtonWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentWhatsapp();
            }
        });

        mButtonOutros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentAll();
            }
        });
    }

    private void toolbar(){
        mToolbar = (Toolbar) findViewById(R.id.tb_invite);
        mToolbar.setTitle(getString(R.string.invite_toolbar_title));
        // setElevation exists only from API 21, so older devices skip it and keep a flat toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called; the up
        // arrow it enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The up arrow just finishes this screen. True is returned for every item, so all
        // selections count as handled.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }

    private void url(){
        // FLAG_ACTIVITY_NEW_DOCUMENT asks for the target to open in its own recents entry rather
        // than inside this task.
        mShare = new Intent(Intent.ACTION_SEND);
        mShare.setType("text/plain");
        mShare.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    }

    private void intentWhatsapp(){
        // startActivity throws ActivityNotFoundException when no installed app matches the pinned
        // package; the catch turns that into a long toast instead of a crash.
        try {
            url();
            mShare.putExtra(Intent.EXTRA_TEXT, mMessage);
            mShare.setPackage("com.whatsapp");
            startActivity(mShare);
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), getString(R.string.invite_message_error1), Toast.LENGTH_LONG).show();
        }
    }

    private void intentFBMessage(){
        try {
            url();
            mShare.putExtra(Intent.EXTRA_TEXT, mMessage);
            mShare.setPackage("com.facebook.orca");
            startActivity(mShare);
        }catch (Exception e){
                // Same failure path as the other pinned sender, but with its own error string.
                Toast.makeText(getApplicationContext(), getString(R.string.invite_message_error2), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the pinned senders, builds a local intent and wraps it in a chooser, so any app
     * accepting text/plain can receive it; failures are only printed to the log.
     */
    private void intentAll() {
        try {
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(Intent.ACTION_SEND);
            // Set the MIME type
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Add the subject
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, mMessage);
            // Create the intent chooser
            Intent chooser = Intent.createChooser(share, getString(R.string.invite_share_title));
            // send the intent to the third party app
            startActivity(chooser);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Facebook SDK deliver results to the callback registered in onCreate; the super
        // call runs first for any other result handling.
        callbackManager.onActivityResult(requestCode, resultCode, data);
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

}
