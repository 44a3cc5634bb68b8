/*
 * Collects a free-text comment for deleting the account; the chosen reason arrives as the integer
 * extra "delete_because". The reason index picks the screen title from a string array resource.
 * The button checks the comment, disables itself, opens the shared Utils dialog and sends user id,
 * reason, comment and a device description to the API on a worker thread. The reply is handled on
 * the UI thread with a success or error toast and a logout when getDeslogar() is 1, after which
 * the dialog is closed and the button re-enabled. mJsonResponse is shared between the worker
 * thread and that UI callback.
 */
package com.belnevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterDeviceUser;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import retrofit2.Call;

public class SettingsDeleteAccountActivity extends AppCompatActivity {

    // Toolbar
    private Toolbar mToolbar;

    // int - Delete Because
    private int deleteBecause;

    // TextView
    private TextView mTextViewTitleBecause;

    // EditText
    private EditText mEditTextDelete;

    // JsonResponse
    private JsonResponse mJsonResponse;

    // Button
    private Button mButtonDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getBundle, because getBundle calls execute, which looks up
        // views.
        setContentView(R.layout.activity_settings_delete_account);

        // REceber Bundle da Intent
        getBundle();

        // Toolbar
        toolbar();
    }

    // region --------- Toolbar

    // Toolbar
    private void toolbar(){
        mToolbar = findViewById(R.id.tb_settings_delete_account);
        mToolbar.setTitle(getString(R.string.config_delete_account_comment_toolbar_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // endregion

    // region --------- Toolbar BackPressed

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    // endregion

    // region --------- Get Bundle

    // Pega Dados da Intent
    private void getBundle() {
        // Without extras finish() is called, but onCreate still goes on to toolbar(); finish only
        // schedules the close.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing, so a bundle without "delete_because" shows
            // the first array entry.
            deleteBecause = extras.getInt("delete_because");
            execute();
        } else
            finish();
    }

    // endregion

    // region --------- Execute

    // Execute
    private void execute(){
        mTextViewTitleBecause   = findViewById(R.id.settings_delete_account_title_because);
        mEditTextDelete         = findViewById(R.id.settings_delete_account_edittext);
        mButtonDelete           = findViewById(R.id.settings_delete_account_button);

        // Titulo do motivo pelo o qual foi deletado a conta
        String[] arrayDeleteAccount = getResources().getStringArray(R.array.array_settings_delete_account);
        // The index must lie within the resource array or this line throws
        // ArrayIndexOutOfBoundsException; for example deleteBecause 2 shows the third entry.
        mTextViewTitleBecause.setText(arrayDeleteAccount[deleteBecause]);

        // Button Delete
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text of only spaces is not empty and passes this check; on valid input the
                // button is disabled until the reply is handled, so a second tap cannot send
                // another request meanwhile.
                if (mEditTextDelete.getText().toString().equals("") || mEditTextDelete.getText().toString().isEmpty()){
                    mEditTextDelete.setError(getString(R.string.config_delete_account_comment_title_edittext_error));
                } else {
                    // Desabilitar o Button
                    mButtonDelete.setEnabled(false);
                    // Dialog
                    Utils.setmAlertDialogOpen(SettingsDeleteAccountActivity.this);
                    // Serviços da Activity
                    setServicesDeleteAccount(deleteBecause);
                }
            }
        });
    }

    // endregion

    // region --------- Servicos

    private void setServicesDeleteAccount(int deleteBecause) {
        // Servicos Retrofit
        ApiRetrofit apiRetrofit = new ApiRetrofit(this);

        // Add Data Request
        Users mUsers = new Users();
        // These keys form the request map, with device_user given as the JSON string from
        // PresenterDeviceUser.
        mUsers.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(this));
        mUsers.setAddDataRequest("delete_because", deleteBecause);
        mUsers.setAddDataRequest("delete_comment", mEditTextDelete.getText().toString());
        mUsers.setAddDataRequest("device_user", new PresenterDeviceUser(this).getmDeviceUserJsonString());

        // Call
        Call<JsonResponse> callUser = apiRetrofit.getRetrofitSettings().setSettingsDeleteAccountUser(mUsers.getAddDataRequest());

        // Call.execute blocks, so it runs on a new thread; views may be changed only on the main
        // thread, hence runOnUiThread below.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // On IOException, mJsonResponse keeps its previous value, which is null because
                // each handled reply is cleared below, so a failed call only closes the dialog.
                // Retrofit's body() is also null for non-2xx replies.
                try {
                    // JsonResponse
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // RunOnUiThread
                runOnUiThread(new Runnable() {
                    // Runs on the main thread in every case, including a null reply: it closes the
                    // dialog, clears mJsonResponse for the next request and enables the button
                    // again.
                    @Override
                    public void run() {
                        // Set UI
                        if (mJsonResponse != null){

                            // Success, logout and error are checked separately, so a reply can
                            // both show its message and log out; logout runs when getDeslogar() is
                            // 1 whatever the status.
                            if (mJsonResponse.getStatus().equals("success")){
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    // Toast - Mostrando Mensagem
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                            }

                            // Logout
                            if (mJsonResponse.getDeslogar() == 1)
                                PresenterSettings.logout(getApplicationContext(), SettingsDeleteAccountActivity.this, false);

                            // Error
                            if (mJsonResponse.getStatus().equals("error")){
                                // Error text is shown only when both the error data and its text
                                // are present.
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    // Toast - Mostrando Mensagem
                                    Toast.makeText(SettingsDeleteAccountActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        // Fechar Dialog
                        Utils.setmAlertDialogClose();
                        // Nula o JsonResponse
                        mJsonResponse = null;
                        // Habilitar Button Delete
                        mButtonDelete.setEnabled(true);
                    }
                });
            }
        }.start();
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
