/*
 * Signs a user in against the remote API and, on success, stores the returned profile,
 * notification settings, notification counters and API token in shared preferences before opening
 * the match screen in a fresh task. onCreate checks connectivity, sets the version values, binds
 * the views, sets up the toolbar and attaches the login click handler; findView has to run before
 * the link movement method is set and before logar, because both dereference the bound fields. A
 * click checks both inputs, then validarLogin builds a request map with credentials, app version,
 * language, time zone and push token and enqueues an asynchronous Retrofit call. Its callback
 * sends 5xx replies and transport failures to errorServer and writes successful 2xx bodies into
 * preferences.
 */
package com.belnevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.belnevel.R;
import com.belnevel.helpers.ConectionInternet;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.MainInterface;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Notification;
import com.belnevel.model.PreferencesUser;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.service.ApiRetrofit;

import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity{

    private EditText email;
    private EditText senha;
    private Button mButtonLogar;
    private TextView mButtonCreate;
    private TextView linkRecover;
    private Toolbar toolbar;
    /**
     * Holds the last parsed login body; it is replaced on every 200 to 202 reply, including
     * replies whose body is null.
     */
    private JsonResponse mJsonResponse;

    private PreferencesUser usuario;
    private Users mUser;
    private Notification mNotification;

    private SharedPreferencesCustom mSharedPreferencesCustom;
    private MainInterface mMainInterface;

    private Call<JsonResponse> callUser;

    private AlertDialog.Builder mAlertDialog;

    /**
     * Push token sent as fb_token; it is refreshed by getTokenFirebaseForca right before each
     * request and can still be null if neither source has a token.
     */
    private String tokenFirebasForca;

    /**
     * These start as 0 and null and are overwritten in verificaVersionApp from onCreate, so every
     * login sends 156 and "2.5.6".
     */
    private int mVersionCode= 0;
    private String mVersionName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_login);
        // Only warns; onCreate continues either way, and a request sent while offline ends in
        // onFailure and the server error modal.
        validaConection();
        verificaVersionApp();
        findView();
        linkRecover.setMovementMethod(LinkMovementMethod.getInstance());
        toolBar();
        logar();
    }

    /**
     * Asks ConectionInternet whether a connection exists and only shows long toasts when it does
     * not; nothing reads the result afterwards.
     */
    private void validaConection() {
        boolean conexao;
        conexao = ConectionInternet.verrifyConnection(this);
        if(!conexao) {
            Toast.makeText(getApplicationContext(), getString(R.string.connect_internet_title),Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), getString(R.string.connect_internet_title), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Every field bound here is used later by the click handler and link setup, so calling
     * anything that touches them first would hit null references.
     */
    private void findView() {
        email = (EditText)findViewById(R.id.edit_login_email);
        senha = (EditText)findViewById(R.id.edit_login_senha);
        linkRecover = (TextView)findViewById(R.id.id_recover);
        mButtonLogar = (Button)findViewById(R.id.btn_logar);
        mButtonCreate = (TextView)findViewById(R.id.login_btn_create);
    }
    private void toolBar() {
        toolbar = (Toolbar)findViewById(R.id.tb_login);
        toolbar.setTitle(getString(R.string.login_toolbar_title));
        // setElevation exists only from API 21, so older devices keep the flat toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(6);
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the previous line; the home arrow
        // it enables is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void logar() {
        mButtonLogar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent, so one click can flag both fields; the request
                // goes out only when both hold at least one character, e.g. email "a" with an
                // empty password flags the password and sends nothing.
                if(email.length() == 0){
                    email.setError(getString(R.string.login_input_email));
                }
                if(senha.length() == 0){
                    senha.setError(getString(R.string.login_input_password));
                }
                if(email.length() != 0 && senha.length() != 0){
                    validarLogin();
                    // Runs after the call is enqueued; Retrofit on Android delivers callbacks on
                    // the main thread, so they cannot run before this click handler returns and
                    // the close calls there always follow this open.
                    Utils.setmAlertDialogOpen(LoginActivity.this, false);
                }
            }
        });
    }
    /**
     * The (View) parameter is the signature a layout onClick attribute needs; finishing here means
     * Back from CreateActivity does not return to this screen.
     */
    public void openCreate(View view){
        Intent login = new Intent(this, CreateActivity.class);
        startActivity(login);
        finish();
    }
    /**VERSAO DO APP ENVIADA NO LOGIN*/
    private void verificaVersionApp(){
        // Fixed values rather than ones read from the installed package; the server receives them
        // as user_version_code and user_version_name.
        mVersionCode = 156;
        mVersionName = "2.5.6";
    }
    private void validarLogin(){
        // Fetched first so that fb_token below carries the token current at click time.
        getTokenFirebaseForca();
        usuario  = new PreferencesUser();
        usuario.setUserEmail(email.getText().toString());
        usuario.setUserPass(senha.getText().toString());
        /**RETROFIT*/
        ApiRetrofit retrofit = new ApiRetrofit(this);
        /**ADD DATA*/
        usuario.setAddDataRequest("user_email", usuario.getUserEmail());
        usuario.setAddDataRequest("user_password", usuario.getUserPass());
        usuario.setAddDataRequest("user_version_code", mVersionCode);
        usuario.setAddDataRequest("user_version_name", mVersionName);
        usuario.setAddDataRequest("user_language", Locale.getDefault().getLanguage());
        // The time zone key is added only when both the default zone and its ID are non-null;
        // otherwise the request simply omits it.
        if(TimeZone.getDefault() != null && TimeZone.getDefault().getID() != null) {
            usuario.setAddDataRequest("user_time_zone", TimeZone.getDefault().getID());
        }
        usuario.setAddDataRequest("fb_token", tokenFirebasForca);
        /**CALL RETROFIT*/
        retrofit.getRetrofit().getLoginUser(usuario.getAddDataRequest()).enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                // Only 500 to 505 get the dialog. Codes outside these and 200 to 202 only close
                // the loading dialog.
                if(response.code() == 500 || response.code() == 501 ||
                        response.code() == 502 || response.code() == 503 ||
                        response.code() == 504 || response.code() == 505){
                    errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
                }else{
                    // Only 200 to 202 are parsed; a null body skips all handling but still closes
                    // the dialog below.
                    if(response.code() == 200 || response.code() == 201 || response.code() == 202){
                        mJsonResponse = response.body();
                        if (mJsonResponse != null) {
                            // Success needs the status "success" plus non-null success data; the
                            // server's success text, when present, is shown before the data is
                            // stored.
                            if (mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                                // The new Users object is immediately replaced by the server's
                                // user, whose fields are then copied one by one into preferences
                                // for later screens.
                                mUser = new Users();
                                mUser = mJsonResponse.getSuccess_data().getUser();
                                /**PREFERENCIAS USER*/
                                SharedPreferencesCustom.setPreferenceUserId(getApplicationContext(), mUser.getUserId());
                                SharedPreferencesCustom.setPreferenceUserEmail(getApplicationContext(), mUser.getUserEmail());
                                SharedPreferencesCustom.setPreferenceUserGenre(getApplicationContext(), mUser.getUserGenre());
                                SharedPreferencesCustom.setPreferenceUserAge(getApplicationContext(), mUser.getUserAge());
                                SharedPreferencesCustom.setPreferenceUserLevel(getApplicationContext(), mUser.getUserLevel());
                                SharedPreferencesCustom.setPreferenceIsAvalie(getApplicationContext(), mUser.getUserEvaluation());
                                /**PREFERENCIAS NOTIFICATION*/
                                mNotification = new Notification();
                                // Same pattern as the user: the server's notification object
                                // replaces the new one, and its settings and counts are stored.
                                mNotification = mJsonResponse.getSuccess_data().getNotification();
                                SharedPreferencesCustom.setNotificationMessages(getApplicationContext(),mNotification.getNotification_messages());
                                SharedPreferencesCustom.setNotificationVisits(getApplicationContext(),mNotification.getNotification_visits());
                                SharedPreferencesCustom.setNotificationLikes(getApplicationContext(),mNotification.getNotification_likes());
                                SharedPreferencesCustom.setNotificationSound(getApplicationContext(),mNotification.getNotification_sound());
                                /**SETANDO AS NOTIFICAÇÕES*/
                                SharedPreferencesCustom.setCountNotificationMessages(getApplicationContext(), mNotification.getCountNotificationMessage());
                                SharedPreferencesCustom.setCountNotificationVisits(getApplicationContext(), mNotification.getCountNotificationVisits());
                                SharedPreferencesCustom.setCountNotificationLikes(getApplicationContext(), mNotification.getCountNotificationLikes());
                                SharedPreferencesCustom.setCountNotificationContacts(getApplicationContext(), mNotification.getCountNotificationContacts());
                                /**SETANDO O API TOKEN DELE*/
                                SharedPreferencesCustom.setPreferenceApiToken(getApplicationContext(), mUser.getApiToken());
                                abriLogado();
                            }
                            // Checked independently of the success branch; any status other than
                            // "success" or "error" produces no message and just closes the dialog.
                            if (mJsonResponse.getStatus().equals("error")) {
                                if(mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        // Still runs after abriLogado, since startActivity returns immediately and
                        // does not destroy this activity on the spot.
                        Utils.setmAlertDialogClose();
                    }else{
                        Utils.setmAlertDialogClose();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                // Network errors, timeouts and unparseable bodies all end in the same modal as a
                // 5xx reply.
                errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
            }
        });
    }
    /**ABRE MODAL QUANDO O SERVIDOR APRESENTA ERROS INTERNOS*/
    private void errorServer(String title, String message) {
        Utils.setmAlertDialogClose();
        try {
            mAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogThemeLight);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle(title);
            mAlertDialog.setMessage(message);
            mAlertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            mAlertDialog.show();
            // Only the builder reference is dropped; the dialog already shown stays on screen.
            mAlertDialog = null;
        }catch (Exception e){
            Log.d("TAGTAGTAG", "Error server: "+e.getMessage());
        }
    }
    //CHAMANDO A ACTIVITY MATCH
    public void abriLogado(){
        Intent login = new Intent(this, MatchActivity.class);
        // CLEAR_TASK together with NEW_TASK clears this login screen and everything below it, so
        // Back from MatchActivity leaves the app instead of returning here.
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(login);
    }
    /**PEGA O TOKEN DA APLICAÇÃO DO FIREBASE*/
    private void getTokenFirebaseForca() {
        // Prefers the live token from FirebaseInstanceId and falls back to the one kept in
        // preferences.
        if(FirebaseInstanceId.getInstance().getToken() != null){
            tokenFirebasForca = FirebaseInstanceId.getInstance().getToken();
        }else{
            tokenFirebasForca = SharedPreferencesCustom.getPreferenceTokenFirebaseNotification(getApplicationContext());
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows only the home arrow.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow does anything; returning true for every item marks all selections as
        // handled.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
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
