/*
 * Lets the user type a new email address and submit it from a toolbar menu action. Submitting
 * reads the field and rejects empty input with a field error and a toast. Otherwise it opens the
 * Utils dialog and posts user_id and user_email to the API on a worker thread. The reply is
 * handled on the UI thread: a success or error toast, finish when getFinish_activity() is 1 and
 * logout when getDeslogar() is 1, after which the dialog always closes. A failed network call
 * clears mJsonResponse and shows a server error toast instead.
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

public class SettingsEmailActivity extends AppCompatActivity {

    // Toolbar
    private Toolbar mToolbar;

    // EditText
    private EditText mEditEmail;
    /**
     * Holds the text read at submission time; setServices reads it later to build the request.
     */
    private String mEmail;

    // Retrofit
    private ApiRetrofit mApiRetrofit;

    // JsonResponse
    private JsonResponse mJsonResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_email);

        // findView must run before toolbar(), because toolbar() uses mToolbar without looking it
        // up.
        findView();

        toolbar();
    }

    // region --------- Criar Menu

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings_email, menu);
        // Returning true is what makes the inflated menu appear in the toolbar.
        return true;
    }

    // endregion

    // region --------- Toolbar BackPressed

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and item_settings_email submits the form; true is returned
        // for every item, handled or not.
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else {
            if (id == R.id.item_settings_email){
                setNewPassWord();
            }
        }
        return true;
    }

    // endregion

    // region --------- Toolbar

    // Toolbar
    private void toolbar(){
        // Unlike the other settings screens, this sets the toolbar as the action bar before the
        // elevation; the order has no effect on the result.
        mToolbar.setTitle(getString(R.string.config_change_email));
        setSupportActionBar(mToolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mToolbar.setElevation(6);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // endregion

    //region --------- Find View

    // Find View
    private void findView(){
        // Toolbar
        mToolbar = findViewById(R.id.tb_settings_email);

        // Edit Text | Email
        mEditEmail = findViewById(R.id.settings_email_edit);
    }

    // endregion

    // region --------- Servicos

    // Atualizar Email
    private void setNewPassWord() {
        // Recuperar dados para Servicos
        mEmail = mEditEmail.getText().toString();

        // Valida o Email
        if (mEmail.isEmpty()) {
            // The same message goes both to the field and to a toast, so it is visible even if the
            // field is off screen.
            mEditEmail.setError(getString(R.string.change_email_message_error_new));
            Toast.makeText(getApplicationContext(), getString(R.string.change_email_message_error_new), Toast.LENGTH_LONG).show();

        } else {
            // Alert Dialog
            Utils.setmAlertDialogOpen(this);

            // Servicos
            setServices();
        }
    }

    // Retorna o Servicos da API
    private void getRetrofitApi() {
        // A new ApiRetrofit is built for each submission rather than kept between requests.
        mApiRetrofit = new ApiRetrofit(this);
    }

    // Serviços para mudar o Emails na API
    private void setServices(){
        // Instância Retrofit
        getRetrofitApi();

        // Add Data Request
        Users mUsers = new Users();
        // The request map holds only the stored user id and the email captured in setNewPassWord.
        mUsers.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(this));
        mUsers.setAddDataRequest("user_email", mEmail);

        // Call - ChangeEmailUser
        Call<JsonResponse> callChangeEmailUserResponse = mApiRetrofit.getRetrofitSettings().setSettingsEmail(mUsers.getAddDataRequest());

        // Thread
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // execute() blocks, hence the plain thread. An IOException clears
                    // mJsonResponse so an earlier reply is not handled again, and is reported.
                    mJsonResponse = callChangeEmailUserResponse.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    mJsonResponse = null;
                    // This toast is posted in addition to the runnable below; with mJsonResponse
                    // now null, that runnable only closes the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.splash_modal_server_error_message), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // RunOnUiThread
                runOnUiThread(new Runnable() {
                    // Runs on the main thread after every call; the dialog closes whether or not a
                    // reply was received.
                    @Override
                    public void run() {
                        // Set UI
                        if (mJsonResponse != null){

                            // Checks run in order: success toast, finish, logout, error toast.
                            // Toasts use the application context, so a message can still appear
                            // while the activity is finishing.
                            if (mJsonResponse.getStatus().equals("success")){
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    // Toast - Mostrando Mensagem
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                            // Finish
                            if (mJsonResponse.getFinish_activity() == 1)
                                finish();

                            // Logout
                            if (mJsonResponse.getDeslogar() == 1)
                                PresenterSettings.logout(getApplicationContext(), SettingsEmailActivity.this, false);

                            // Error
                            if (mJsonResponse.getStatus().equals("error")){
                                // Error text is shown only when both the error data and its text
                                // are present.
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    // Toast - Mostrando Mensagem
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        // Fechar Dialog
                        Utils.setmAlertDialogClose();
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

    // endregion
}
