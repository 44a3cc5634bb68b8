/*
 * Changes the signed-in user's password. It reads the old and new password from two fields and
 * refuses an empty one, then opens a loading dialog. It sends both passwords and the stored user
 * id through Retrofit on a background thread. The reply is handed back to the UI thread, which
 * shows the server's text, closes the screen or logs out, and always closes the dialog.
 */
package com.belnevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import retrofit2.Call;

/**
 * Password change screen (the settings list's "change password"), after SettingsEmailActivity: the
 * menu action sends the old and the new password to the API, and the reply decides whether to show
 * a message, close the screen or log out.
 */
public class SettingsPasswordActivity extends AppCompatActivity {

    // Toolbar
    private Toolbar mToolbar;

    // EditText
    private EditText mEditOldPassword;
    /**
     * Filled from the two fields in setNewPassWord just before setServices reads them, so each
     * request sends what was typed at that tap.
     */
    private EditText mEditNewPassword;
    private String mOldPassword;
    private String mNewPassword;

    // Retrofit
    private ApiRetrofit mApiRetrofit;

    // JsonResponse
    private JsonResponse mJsonResponse;

    /**
     * findView must run before toolbar, because toolbar() uses mToolbar and would fail on a null
     * view otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_password);

        findView();

        toolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The e-mail screen's menu: its one action saves.
        getMenuInflater().inflate(R.menu.menu_settings_email, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The up arrow enabled in toolbar() arrives here as android.R.id.home.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.item_settings_email) {
            setNewPassWord();
        }
        // Every item, known or not, is reported as handled.
        return true;
    }

    private void toolbar() {
        mToolbar.setTitle(getString(R.string.config_change_password));
        setSupportActionBar(mToolbar);
        // setElevation exists only from API 21, so older devices get no toolbar shadow; the value
        // is in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mToolbar.setElevation(6);
        // Not null here, since setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void findView() {
        mToolbar = findViewById(R.id.tb_settings_password);
        mEditOldPassword = findViewById(R.id.settings_password_old_edit);
        mEditNewPassword = findViewById(R.id.settings_password_new_edit);
    }

    // region --------- Servicos

    // Atualizar Senha
    private void setNewPassWord() {
        mOldPassword = mEditOldPassword.getText().toString();
        mNewPassword = mEditNewPassword.getText().toString();

        // As on the e-mail screen, only an empty field is refused here; the API checks the rest.
        EditText empty = mOldPassword.isEmpty() ? mEditOldPassword : mNewPassword.isEmpty() ? mEditNewPassword : null;
        // Example: old "abc" and new "" gives the new field the error and no request is sent; with
        // both empty only the old field is marked, because it is checked first.
        if (empty != null) {
            empty.setError(getString(R.string.login_input_password));
            Toast.makeText(getApplicationContext(), getString(R.string.login_input_password), Toast.LENGTH_LONG).show();
        } else {
            // The dialog opened here is closed by the last runnable posted in setServices, on
            // every path.
            Utils.setmAlertDialogOpen(this);
            setServices();
        }
    }

    private void setServices() {
        mApiRetrofit = new ApiRetrofit(this);

        Users mUsers = new Users();
        // The request body is a key-value map holding the stored user id and both passwords under
        // these keys.
        mUsers.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(this));
        mUsers.setAddDataRequest("user_password_old", mOldPassword);
        mUsers.setAddDataRequest("user_password", mNewPassword);

        // The call is only built here; it runs synchronously on the worker thread below, because
        // network work on the main thread is refused by Android.
        Call<JsonResponse> callNewPassWordResponse = mApiRetrofit.getRetrofitSettings().setNewPassWord(mUsers.getAddDataRequest());

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Retrofit's body() is null when the server answers with a non-2xx status, so
                    // the UI step then shows nothing and only closes the dialog.
                    mJsonResponse = callNewPassWordResponse.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    // After this failure toast, the runnable below still runs and closes the
                    // dialog, since it sits outside the try.
                    mJsonResponse = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.splash_modal_server_error_message), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // mJsonResponse is written above and read only inside this runnable, which is
                // posted after the write.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is read as on the e-mail screen: message, close, log out, error.
                        if (mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                            // These checks are independent, so one reply can show the success text
                            // and also close the screen or log out.
                            if (mJsonResponse.getFinish_activity() == 1)
                                finish();

                            if (mJsonResponse.getDeslogar() == 1)
                                PresenterSettings.logout(getApplicationContext(), SettingsPasswordActivity.this, false);

                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        Utils.setmAlertDialogClose();
                    }
                });
            }
        }.start();
    }

    // endregion
}
