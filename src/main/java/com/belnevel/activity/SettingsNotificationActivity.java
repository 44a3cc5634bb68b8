/*
 * Shows four notification switches that start from the values stored in the preferences. Each
 * toggle stores all four again and posts them, with the user id, to the server through Retrofit. A
 * failed save only shows a toast; the local values stay as set.
 */
package com.belnevel.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.service.ApiRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notification settings opened from Settings: one switch each for messages, visits, likes and
 * sound (1 on, 0 off), kept in the preferences that log-in fills and sent to the server on each
 * change.
 */
public class SettingsNotificationActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The four switches are read together on every change, so each request carries the full set.
     */
    private SwitchCompat mMessages, mVisits, mLikes, mSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification);

        Toolbar toolbar = findViewById(R.id.tb_settings_notification);
        toolbar.setTitle(getString(R.string.config_notification));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mMessages = findViewById(R.id.sw_notification_messages);
        mVisits = findViewById(R.id.sw_notification_visits);
        mLikes = findViewById(R.id.sw_notification_likes);
        mSound = findViewById(R.id.sw_notification_sound);
        // A stored 0 shows the switch off; any other value shows it on.
        mMessages.setChecked(SharedPreferencesCustom.getNotificationMessages(this) != 0);
        mVisits.setChecked(SharedPreferencesCustom.getNotificationVisits(this) != 0);
        mLikes.setChecked(SharedPreferencesCustom.getNotificationLikes(this) != 0);
        mSound.setChecked(SharedPreferencesCustom.getNotificationSound(this) != 0);
        // Listeners are attached after the initial setChecked calls, so loading the screen does
        // not trigger a save or a request.
        mMessages.setOnCheckedChangeListener(this);
        mVisits.setOnCheckedChangeListener(this);
        mLikes.setOnCheckedChangeListener(this);
        mSound.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any change rewrites all four values from the switches' current state. For example,
        // turning off likes with the others on stores messages 1, visits 1, likes 0 and sound 1.
        SharedPreferencesCustom.setNotificationMessages(this, mMessages.isChecked() ? 1 : 0);
        SharedPreferencesCustom.setNotificationVisits(this, mVisits.isChecked() ? 1 : 0);
        SharedPreferencesCustom.setNotificationLikes(this, mLikes.isChecked() ? 1 : 0);
        SharedPreferencesCustom.setNotificationSound(this, mSound.isChecked() ? 1 : 0);

        // The request is built from the values just stored in preferences, not from the switches
        // directly.
        Users users = new Users();
        users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(this));
        users.setAddDataRequest("notification_messages", SharedPreferencesCustom.getNotificationMessages(this));
        users.setAddDataRequest("notification_visits", SharedPreferencesCustom.getNotificationVisits(this));
        users.setAddDataRequest("notification_likes", SharedPreferencesCustom.getNotificationLikes(this));
        users.setAddDataRequest("notification_sound", SharedPreferencesCustom.getNotificationSound(this));
        // The request is enqueued, so the switch changes at once and the answer arrives later.
        // Every toggle sends its own request.
        new ApiRetrofit(this).getRetrofit().setSettingsNotifications(users.getAddDataRequest()).enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                // A non-successful HTTP answer does not undo the local values, so the screen and
                // the server can differ until the next toggle.
                if (!response.isSuccessful()) {
                    Toast.makeText(SettingsNotificationActivity.this, "Notification settings could not be saved on the server", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                // A network failure gets the same toast, and there is no retry.
                Toast.makeText(SettingsNotificationActivity.this, "Notification settings could not be saved on the server", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The method returns true for every item, so no item falls
        // through to default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
