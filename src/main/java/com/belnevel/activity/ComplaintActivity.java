/*
 * Lets the signed-in user file a complaint of a given type against another user and reports the
 * outcome to the launching screen as a "complaint_status" extra. onCreate reads the target user id
 * and complaint type from the intent, titles the toolbar with the type's label, and stops the text
 * field from offering cut, copy or paste. The send item checks the text, then runs a blocking
 * Retrofit call on a worker thread and handles the reply on the UI thread. The isSendComplaint
 * flag is shared by the send handler, the reply handler and both exit paths, and decides whether
 * leaving reports 1 or 0.
 */
package com.belnevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class ComplaintActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private EditText mEditTextComplaint;
    private JsonResponse mJsonResponse;
    private Users mUser;
    private int mComplaintType;
    /**
     * Read on exit by back and home: true reports status 1, false reports 0.
     */
    private boolean isSendComplaint = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        // Must run before toolbar(), because the title indexes a string array with mComplaintType.
        // If there are no extras, finish() only schedules closing, so the rest of onCreate still
        // runs with mComplaintType at 0.
        getBundle();
        toolbar();
        getTextComplaint();

    }

    //TOOLBAR
    private void toolbar(){
        mToolbar = (Toolbar)findViewById(R.id.tb_complaint);
        mToolbar.setTitle(getTypeComplaintString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { mToolbar.setElevation(6); }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Mostra o botão Voltar
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_complaint, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home){ // Retorna para a activity anterior
            if(isSendComplaint){
                returnIntent(1);
            }else{
                returnIntent(0);
            }
        }else if(id == R.id.item_complaint_send){ // Envia a denúncia
            // An empty field gets the first error. Otherwise the trimmed text must be longer than
            // 10 characters, so "0123456789" is rejected and " hello world " (11 after trimming)
            // passes. Returning false here leaves the send item enabled.
            if(mEditTextComplaint.getText().toString().equals("")){
                mEditTextComplaint.setError(getString(R.string.profile_complaint_text_error1));
                return false;
            }else if(mEditTextComplaint.getText().toString().trim().length() <= 10){
                mEditTextComplaint.setError(getString(R.string.profile_complaint_text_error2));
                return false;
            }else{
                if(!isFinishing()){
                    Utils.setmAlertDialogOpen(ComplaintActivity.this);
                }
                // The flag is set before the response arrives, so leaving with back or home while
                // it is on its way reports status 1. Disabling the item blocks a second submission;
                // a send that gets no answer clears the flag and enables the item again.
                isSendComplaint = true; // Reclamação enviada
                item.setEnabled(false); // Desabilita o botao de envio

                // The untrimmed text is what gets sent.
                setDenunciaUser(mComplaintType, mEditTextComplaint.getText().toString());
            }
        }

        return true;
    }

    private void getBundle(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mUser = new Users();
            // getLong gives 0 when the key is absent.
            mUser.setUserId(bundle.getLong("user_id"));
            mComplaintType = bundle.getInt("complaint_type");
        }else{
            finish();
        }
    }

    private String getTypeComplaintString(){
        // A complaint type outside the array's bounds throws ArrayIndexOutOfBoundsException here.
        return getResources().getStringArray(R.array.profile_array_users_profile_denuncia)[mComplaintType];
    }

    private void getTextComplaint(){
        mEditTextComplaint = (EditText)findViewById(R.id.complaint_edittext);

        // Remover "recortar", "copiar", "colar" e "substituir"
        mEditTextComplaint.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });

        // Remove a opção de colar com long click
        mEditTextComplaint.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long click, so the default handling that would start
                // text selection does not run.
                return true;
            }
        });

    }

    /**
     * The result code is always RESULT_OK; only the extra tells success (1) from not sent (0), and
     * the activity finishes right after.
     */
    private void returnIntent(int status){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("complaint_status", status);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    //SERVICES
    private void setDenunciaUser(int complaintType, String message) {
        // Fills the request map on mUser with the reported user, the caller's own id from
        // preferences, the type and the text. It then builds the call, and because execute()
        // blocks, runs it on a new thread.
        final ApiRetrofit mApiRetrofit = new ApiRetrofit(this);
        mUser.setAddDataRequest("user_id", mUser.getUserId());
        mUser.setAddDataRequest("my_user_id", SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()));
        mUser.setAddDataRequest("complaint_type", complaintType);
        mUser.setAddDataRequest("complaint_text", message);
        final Call call = mApiRetrofit.getRetrofit().setProfileDenuncia(mUser.getAddDataRequest());
        new Thread(){
            public void run() {
                super.run();
                try{
                    // body() is null for a non-2xx reply.
                    mJsonResponse = (JsonResponse) call.execute().body();
                }catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mJsonResponse != null) { // Bloco de execução de ações
                            // On success the server's text is shown and status 1 is returned. The
                            // finish and logout flags below are still checked afterwards.
                            if (mJsonResponse.getStatus().equals("success")){ // Status de resposta de sucesso
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) { // Cria um toast para status de sucesso
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                                // The isFinishing guard stops a second setResult/finish if the
                                // user already left or another branch already closed the activity.
                                if(!isFinishing()){returnIntent(1);} // retorna para a activity anterior
                            }
                            if (mJsonResponse.getFinish_activity() == 1) { finish(); } // Finaliza esta activity
                            if (mJsonResponse.getDeslogar() == 1) { PresenterSettings.logout(getApplicationContext(), ComplaintActivity.this, false); } // Desloga o usuario
                            if (mJsonResponse.getStatus().equals("error")) { // Status de resposta de error
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) { // Cria um toast para status de error
                                    Toast.makeText(ComplaintActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                                // An error reply returns status 0, so the caller learns the
                                // complaint was not accepted.
                                if(!isFinishing()) { returnIntent(0); }
                            }
                        }else{ // No answer: nothing was sent, and the send item can be used again
                            isSendComplaint = false;
                            Toast.makeText(getApplicationContext(), getString(R.string.splash_modal_server_error_message), Toast.LENGTH_LONG).show();
                            // invalidateOptionsMenu rebuilds the menu through onCreateOptionsMenu,
                            // so the send item comes back enabled.
                            invalidateOptionsMenu();
                        }
                        // The dialog opened before sending is closed only while the activity has
                        // not been destroyed.
                        if(!isDestroyed()){ Utils.setmAlertDialogClose(); }
                    }
                });
            }
        }.start();
    }

    //LIFECYCLE
    @Override
    public void onBackPressed() {
        // returnIntent define o resultado antes de finalizar a activity
        if(isSendComplaint){
            // super is not called; returnIntent sets the result and finishes the activity itself.
            returnIntent(1);
        }else{
            returnIntent(0);
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
    @Override
    protected void onStart(){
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
