/*
 * Sends a contact message made of an email, a subject and a body to the server on behalf of the
 * stored user. The toolbar's send item checks the three fields in order and then shows a progress
 * dialog. It copies the text into a Contact model and runs a blocking Retrofit call on a worker
 * thread, handling the reply on the UI thread. The system back key is ignored, so the toolbar's
 * home item or a server reply is the way out.
 */
package com.belnevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Contact;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import retrofit2.Call;

public class ContactActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private EditText mEmailEditText, mSubjectEditText, mMessageEditText;
    private Contact mContact;
    private JsonResponse mJsonResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Created once here and refilled on each valid send.
        mContact = new Contact();
        toolbar();
        findView();

    }

    // TOOLBAR
    private void toolbar(){
        mToolbar = (Toolbar)findViewById(R.id.tb_contact);
        mToolbar.setTitle(getString(R.string.helper_toolbar_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { mToolbar.setElevation(6); }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Mostra o botão Voltar
    }

    private void montaMessage(){
        // Only the first empty field gets an error; with email and message both empty, only email
        // is marked. The check is for exactly "", so text of only spaces passes.
        if(mEmailEditText.getText().toString().equals("")){
            mEmailEditText.setError(getString(R.string.helper_input_title__message_error_email));
        }else if(mSubjectEditText.getText().toString().equals("")){
            mSubjectEditText.setError(getString(R.string.helper_input_title__message_error_subject));
        }else if(mMessageEditText.getText().toString().equals("")){
            mMessageEditText.setError(getString(R.string.helper_input_title__message_error_messate));
        }else{
            // The dialog opened here is closed at the end of the reply handler in every case,
            // including when there is no reply.
            Utils.setmAlertDialogOpen(ContactActivity.this);
            mContact.setContactEmail(mEmailEditText.getText().toString());
            mContact.setContactSubject(mSubjectEditText.getText().toString());
            mContact.setContactMessage(mMessageEditText.getText().toString());
            sendMessageServices();
        }
    }

    private void findView(){
        mEmailEditText = (EditText)findViewById(R.id.contact_email);
        mSubjectEditText = (EditText)findViewById(R.id.contact_subject);
        mMessageEditText = (EditText)findViewById(R.id.contact_message);
    }

    private void sendMessageServices(){

        final ApiRetrofit mApiRetrofit = new ApiRetrofit(this);

        Users mUser = new Users();
        // The sender's user id comes from preferences, not from the form.
        mUser.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()));
        mUser.setAddDataRequest("contact_email", mContact.getContactEmail());
        mUser.setAddDataRequest("contact_subject", mContact.getContactSubject());
        mUser.setAddDataRequest("contact_text", mContact.getContactMessage());
        final Call call = mApiRetrofit.getRetrofitUsers().setMessage(mUser.getAddDataRequest());
        // execute() blocks, so the call runs on its own thread, and the views and toasts are
        // touched only inside runOnUiThread.
        new Thread(){
            public void run() {
                super.run();
                try{
                    // body() is null for a non-2xx response. On IOException the field is cleared.
                    mJsonResponse = (JsonResponse) call.execute().body();
                }catch (IOException e) {
                    mJsonResponse = null;
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mJsonResponse != null) { // Bloco de execução de ações
                            // A success toast needs the status "success" and a non-null success
                            // text; a null reply shows no message at all.
                            if (mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) { // Status de resposta de sucesso
                                Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                            }
                            // The activity closes only when the server sets finish_activity to 1;
                            // otherwise the form stays with its text.
                            if (mJsonResponse.getFinish_activity() == 1) { finish(); } // Finaliza esta activity
                            // A deslogar value of 1 signs the user out through PresenterSettings.
                            if (mJsonResponse.getDeslogar() == 1) { PresenterSettings.logout(getApplicationContext(), ContactActivity.this, false); } // Desloga o usuario
                            if(mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null){ // Status de resposta de error
                                Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                            }
                        }
                        Utils.setmAlertDialogClose();
                    }
                });
            }
        }.start();
    }

    // MENU TOOLBAR
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == android.R.id.home){ // Retorna para a activity anterior
            // Home closes the activity without setting a result.
            finish();
        }else if(id == R.id.item_contact_send){ // Envia a mensagem
            montaMessage();
        }

        return true;
    }

    // METODO ONBACKPRESSED
    @Override
    public void onBackPressed() {
        // Botão voltar do sistema desativado; usar o botão da toolbar
    }

    // METODOS DO LIFECYCLE DA ACTIVITY
    @Override
    protected void onStart(){
        // These lifecycle overrides only call the superclass.
        super.onStart();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onRestart(){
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
