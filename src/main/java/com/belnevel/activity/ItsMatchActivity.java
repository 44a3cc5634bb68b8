/*
 * Shows a match screen for one contact, passed as the serialized "mContact" extra, with the
 * contact's name and thumbnail. From there the user either opens a conversation with that contact
 * or closes the screen. Further pending matches wait in the static list
 * MatchFragment.mItsMatchContact. Each button, the up arrow and back call openNewMatch, which
 * launches a new instance for the head of that list and removes it, so queued matches appear one
 * after another. The static isOpenItsMatchActivity flag, kept in step with a static
 * started-instance counter, exposes whether such a screen is currently shown.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.fragments.MatchFragment;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Contacts;
import com.belnevel.presenter.PresenterNotification;

public class ItsMatchActivity extends AppCompatActivity {

    /**
     * Public and static, so it is readable without an instance. It is set true in onCreate,
     * onStart and onResume; after onStop or onDestroy it stays true only while sStartedCount is
     * positive.
     */
    public static boolean isOpenItsMatchActivity;
    /**
     * Counts instances between onStart and onStop; static because chained matches stack instances.
     * Example: A is showing (count 1) and launches B; B's onStart makes it 2, then A's onStop
     * brings it to 1, so the flag stays true.
     */
    private static int sStartedCount;
    private Toolbar mToolbar;
    private ImageView mImage;
    private TextView mText;
    private Button mButtonOpen;
    private Button mButtonClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_its_match);

        isOpenItsMatchActivity = true;

        Bundle extras = getIntent().getExtras();
        // Without extras there is no contact to show, so the screen closes at once; the return
        // skips the rest of the setup on a finishing activity.
        if (extras == null){
            finish();
            return;
        }

        toolbar();

        // Declared final so the open-button listener below can capture it.
        final Contacts mContact = (Contacts) extras.getSerializable("mContact");

        mImage = (ImageView) findViewById(R.id.modal_match_image);
        mText = (TextView) findViewById(R.id.modal_match_title);
        mButtonOpen = (Button) findViewById(R.id.modal_match_button);
        mButtonClose = (Button) findViewById(R.id.modal_match_button_close);

        mText.setGravity(Gravity.CENTER_HORIZONTAL);

        if (mContact.getUserName() != null){
            // Upper-cases only the first character, for example "ana" becomes "Ana", and appends
            // the match message.
            String mName = mContact.getUserName().substring(0, 1).toUpperCase() + mContact.getUserName().substring(1);

            mText.setText(mName + " " + getString(R.string.modal_is_match_message));
        }

        if (mContact.getUserThumb() != null){
            Glide
                .with(this)
                    .load(mContact.getUserThumb())
                    .into(mImage);
        }

        mButtonOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open New Match
                openNewMatch();

                // Open user Message
                Intent i = new Intent(ItsMatchActivity.this, MessagereadActivity.class);
                // openNewMatch ran first, so the next queued match is launched beneath this
                // message screen and shows once the user leaves it. finish() then removes the
                // current match screen from the back stack.
                i.putExtra("messageDe", SharedPreferencesCustom.getPreferenceUserId(ItsMatchActivity.this));
                i.putExtra("messagePara", mContact.getUserId());
                i.putExtra("userName", mContact.getUserName());
                i.putExtra("userThumb", mContact.getUserThumb());
                i.putExtra("contactId", mContact.getContactId());
                startActivity(i);
                finish();
            }
        });

        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the next queued match, if any, before closing this one.
                openNewMatch();
                finish();
            }
        });

        // Sincronizado com o 'PresenterNotification'
        PresenterNotification
                .getInstance(this)
                    .getNotificationBottomBarFirebaseMessage();

    }

    private void toolbar(){
        mToolbar = (Toolbar) findViewById(R.id.tb_its_match);
        // An empty title leaves only the up arrow; bringToFront draws the toolbar above views that
        // overlap it in the layout.
        mToolbar.setTitle("");
        mToolbar.bringToFront();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void openNewMatch(){
        // Takes only the head of the queue, so each closing screen starts at most one pending
        // match.
        if(MatchFragment.mItsMatchContact != null){
            // Not null and has at least 1 item.
            if(MatchFragment.mItsMatchContact.size() > 0) {
                // abre o novo contact disponível no segundo plano.
                Contacts mItem = MatchFragment.mItsMatchContact.get(0);

                Intent it = new Intent(ItsMatchActivity.this, ItsMatchActivity.class);
                it.putExtra("mContact", mItem);
                // The contact travels as the "mContact" extra that onCreate reads back; the entry
                // is removed from the queue right after the launch.
                startActivity(it);

                // remove of a list
                MatchFragment.mItsMatchContact.remove(0);

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home){
            openNewMatch();
            finish();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        sStartedCount++;
        isOpenItsMatchActivity = true;

    }

    @Override
    protected void onStop() {
        super.onStop();

        // The guard keeps the counter from going below zero if onStop runs more times than
        // onStart.
        if (sStartedCount > 0) sStartedCount--;
        isOpenItsMatchActivity = sStartedCount > 0;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Re-reads the counter without changing it, because onStop has already decremented it.
        isOpenItsMatchActivity = sStartedCount > 0;

    }

    @Override
    public void onBackPressed() {
        // Cleared before the next match is launched; that new instance sets it back to true in its
        // own onCreate and onStart.
        isOpenItsMatchActivity = false;
        openNewMatch();
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        isOpenItsMatchActivity = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
