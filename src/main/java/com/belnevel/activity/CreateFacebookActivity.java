/*
 * Completes sign-up for a user who arrives with a Facebook id. The activity reads the Users object
 * from the Intent extras and closes itself when that object is missing; otherwise it sets up the
 * toolbar and the form. Tapping the age or gender field opens a single-choice dialog that writes
 * the choice into mUser and into the field text. The register button requires both values to be
 * non-zero before setCreateService sends the data asynchronously. On a successful reply it stores
 * the returned user and notification settings in shared preferences and opens MatchActivity, while
 * server failures go through errorServer.
 */
package com.belnevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Notification;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterDeviceUser;
import com.belnevel.service.ApiRetrofit;

import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateFacebookActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Last parsed server reply, set only inside the response callback of setCreateService.
     */
    private JsonResponse mJsonResponse;
    private Notification mNotification;
    /**
     * Starts as the user passed in the Intent extras and collects the chosen age and gender; after
     * a successful registration it is replaced by the user the server returns.
     */
    private Users mUser;
    private Button botaoCadastrar;
    private EditText editAge, editGenre;
    /**
     * Shared by the age modal and errorServer; each of them builds a new builder before use, and
     * errorServer sets it to null after showing.
     */
    private AlertDialog.Builder mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_facebook);

        /**
         *  Pega os dados do usuário
         */
        Bundle extras = getIntent().getExtras();
        // Without extras, or without a Users object under the "user" key, there is nothing to
        // register, so the activity closes.
        if (extras != null){
            this.mUser = new Users();
            this.mUser =(Users) extras.getSerializable("user");

            if(this.mUser != null){

                // finish() does not return from onCreate, so the toolbar and form below are still
                // set up for a user without a Facebook id before the activity closes.
                if(this.mUser.getUserIdfacebook() == null){
                    finish();
                }

                // Exibe a toolbar personalizada
                toolbar();

                // Finaliza a criação do usuário pelo Facebook
                finishCreate();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    /**
     * Mostra toolbar personalizado
     */
    private void toolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_create_facebook);
        toolbar.setTitle(getString(R.string.facebook_create_toolbar_title));

        // setElevation exists on views only from API 21, so older devices show the toolbar without
        // the shadow.
        if (Build.VERSION.SDK_INT >= 21)
            toolbar.setElevation(6.0f);

        // Registering the toolbar as the support action bar makes it the bar that shows the title
        // set above.
        setSupportActionBar(toolbar);
    }

    /**
     * Modal idade
     */
    private void getModalAge(){
        // Constrói o Alert
        mAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogThemeRadiosLight);

        // Seta o título
        mAlertDialog.setTitle(getString(R.string.age_title_error));

        // Cria vetor de opções
        String opcoes[] = new String[82];
        // Builds 82 labels for ages 18 to 99: index i shows i + 18, so index 0 reads 18 and index
        // 81 reads 99.
        for (int i = 0; i < opcoes.length; i++){
            opcoes[i] = (i + 18) + " " + getString(R.string.age_title_years);
        }

        // Seta as opções no Alert
        mAlertDialog.setSingleChoiceItems(opcoes, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AlertDialog alertDialog = (AlertDialog) dialog;
                final ListView lv = alertDialog.getListView();
                // A click only records the index as the list's tag, and the age is committed when
                // OK is pressed. Closing the dialog without OK therefore leaves mUser unchanged;
                // picking the sixth row, for example, stores 5.
                lv.setTag(new Integer(which));

                /**
                 *  Neste tag terá a resposta do usuario ( resposta[posição clicada] )
                 */
            }
        });

        // Botão de positivo
        mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AlertDialog alertDialog = (AlertDialog) dialog;
                final ListView lv = alertDialog.getListView();
                // The tag is null if no row was clicked in this dialog, and OK then changes
                // nothing. A stored 5 gives 5 + 18 = 23, which is written both to mUser and to the
                // field text.
                final Integer selectedIndex = (Integer) lv.getTag();
                if (selectedIndex != null)
                {
                    CreateFacebookActivity.this.mUser.setUserAge(selectedIndex + 18);
                    CreateFacebookActivity.this.editAge.setText((selectedIndex + 18) + " " + getString(R.string.years));
                }
            }
        });

        mAlertDialog.show();
    }

    /**
     * Modal genero
     */
    private void getModalGenre(){
        // Cria vetor de opções
        final String opcoes[] = new String[]{
                getString(R.string.create_genre_men),
                getString(R.string.create_genre_women)
        };

        // Instancia um objeto de criação de Alerts
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogThemeLight);

        // Seta o título
        builder.setTitle(getString(R.string.create_genre_title_modal));

        // Seta as opções no Alert
        builder.setSingleChoiceItems(opcoes, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Position 0 maps to gender code 4 and position 1 to code 2. Any other position
                // resets the code to 0, which the register button rejects.
                switch (id){
                    case 0:
                        editGenre.setText(getString(R.string.create_genre_title) + " " + getString(R.string.create_genre_men));
                        mUser.setUserGenre(4); // MEN
                        break;
                    case 1:
                        editGenre.setText(getString(R.string.create_genre_title) + " " + getString(R.string.create_genre_women)); // WOMEN
                        mUser.setUserGenre(2);
                        break;
                    default:
                        mUser.setUserGenre(0);
                        break;
                }
                // Selecting a row closes the dialog at once, so this modal needs no OK button.
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     *  Continua o cadastro do usuário pelo Facebook
     */
    private void finishCreate() {
        // Botão cadastrar
        botaoCadastrar = (Button) findViewById(R.id.btn_cadastrar);

        // Edits de idade e sexo
        editAge = (EditText) findViewById(R.id.edit_age);
        editGenre = (EditText) findViewById(R.id.edit_genre);

        // Evento de idade
        editAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new age dialog, so a selection from an earlier
                // dialog does not carry over.
                getModalAge();
            }
        });

        // Evento de gênero
        mUser.setUserGenre(0);
        // Gender is reset to 0 just above, so registration stays blocked until a choice is made in
        // getModalGenre.
        editGenre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getModalGenre();
            }
        });

        // Evento botão cadastrar
        botaoCadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mUser != null){

                    // A missing Facebook id calls finish(), yet the validation and the service
                    // call below still run during this click.
                    if(mUser.getUserIdfacebook() == null){
                        finish();
                    }

                    // An age of 0 means no age was picked: the click shows a toast and a field
                    // error and stops. Age is checked before gender, so each tap shows at most one
                    // error.
                    if(mUser.getUserAge() == 0){
                        Toast.makeText(getApplicationContext(), getString(R.string.age_title_error), Toast.LENGTH_LONG).show();
                        editAge.setError(getString(R.string.age_title_error));
                        return;
                    } else if(mUser.getUserGenre() == 0){
                        Toast.makeText(getApplicationContext(), getString(R.string.create_genre_error_title), Toast.LENGTH_LONG).show();
                        editGenre.setError(getString(R.string.create_genre_error_title));
                        return;
                    }

                    // Executa serviço
                    setCreateService();
                }
            }
        });
    }

    /**
     * Faz chamada ao serviço de cadastrar usuário
     */
    private void setCreateService() {
        // Abre o carregamento
        Utils.setmAlertDialogOpen(CreateFacebookActivity.this, false);

        // Instancia o Retrofit
        ApiRetrofit mApiRetrofit = new ApiRetrofit(this);

        // Cria array de envio de dados
        Users mData = new Users();

        // Adiciona informações do usuário
        mData.setAddDataRequest("user_id_face", mUser.getUserIdfacebook());
        // Each setAddDataRequest call adds one named value to mData, and getAddDataRequest later
        // passes the whole set to the request. Name, last name, email and Facebook id come from
        // the Intent user, while age and gender come from the form.
        mData.setAddDataRequest("user_name", mUser.getUserName());
        mData.setAddDataRequest("user_lastname", mUser.getUserLastName());
        mData.setAddDataRequest("user_email", mUser.getUserEmail());
        mData.setAddDataRequest("user_genre", mUser.getUserGenre());
        mData.setAddDataRequest("user_age", mUser.getUserAge());
        // Sends the language code of the device's default locale, for example en for an English
        // locale.
        mData.setAddDataRequest("user_language", Locale.getDefault().getLanguage());

        // The time zone entry is added only when a default zone and its ID are available;
        // otherwise the key is left out of the request.
        if(TimeZone.getDefault() != null && TimeZone.getDefault().getID() != null){
            mData.setAddDataRequest("user_time_zone", TimeZone.getDefault().getID());
        }

        // The Firebase notification token kept in shared preferences is sent under the fb_token
        // key.
        mData.setAddDataRequest("fb_token", SharedPreferencesCustom.getPreferenceTokenFirebaseNotification(CreateFacebookActivity.this)); // TOKEN NOTIFICAÇÃO FIREBASE

        /**
         * Classe de tratamento de dados do dispositivo
         */
        PresenterDeviceUser mPresenterDeviceUser = new PresenterDeviceUser(CreateFacebookActivity.this);
        // The device data is sent as the single string returned by PresenterDeviceUser.
        mData.setAddDataRequest("device_user", mPresenterDeviceUser.getmDeviceUserJsonString());

        // Executa o serviço
        mApiRetrofit.getRetrofit().getLoginFacebookUserCreate(mData.getAddDataRequest()).enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                // Codes 500 to 505 and any code outside 200 to 202 both lead to the same server
                // error dialog. Only 200, 201 and 202 have their body read.
                if(response.code() == 500 || response.code() == 501 || response.code() == 502 || response.code() == 503 || response.code() == 504 || response.code() == 505) {
                    errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
                } else if (response.code() == 200 || response.code() == 201 || response.code() == 202){
                    // OBTEM RESULTADO
                    mJsonResponse = response.body();

                    // VALIDA SE ESTA VASIO
                    if(mJsonResponse != null){

                        // PEGA O STATUS
                        if(mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null){
                            // MOSTRA MENSAGEM SE EXISTIR
                            if(mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null){
                                // The success toast appears only when the server supplied a text,
                                // but storage and redirect happen either way.
                                Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                            }

                            //Seta usuário logado
                            mUser = new Users();
                            // The server's user replaces the user from the form. Its id, email,
                            // gender, age, level and API token are written to shared preferences
                            // below.
                            mUser = mJsonResponse.getSuccess_data().getUser();

                            // Seta informações do usuário nas Shared
                            SharedPreferencesCustom.setPreferenceUserId(getApplicationContext(), mUser.getUserId()); // USER ID
                            SharedPreferencesCustom.setPreferenceUserEmail(getApplicationContext(), mUser.getUserEmail()); // USER EMAIL
                            SharedPreferencesCustom.setPreferenceUserGenre(getApplicationContext(), mUser.getUserGenre()); // USER GENRE
                            SharedPreferencesCustom.setPreferenceUserAge(getApplicationContext(), mUser.getUserAge()); // USER AGE
                            SharedPreferencesCustom.setPreferenceUserLevel(getApplicationContext(), mUser.getUserLevel()); // USER LEVEL

                            // Pega informações de notificações
                            mNotification = new Notification();
                            // The notification switches and the message counter come from the same
                            // success data as the user.
                            mNotification = mJsonResponse.getSuccess_data().getNotification();

                            // Seta chaves de configurações de notificações
                            SharedPreferencesCustom.setNotificationMessages(getApplicationContext(), mNotification.getNotification_messages()); // NOTIFICAÇÕES MENSAGENS
                            SharedPreferencesCustom.setNotificationVisits(getApplicationContext(), mNotification.getNotification_visits()); // NOTIFICAÇÕES VISITAS
                            SharedPreferencesCustom.setNotificationLikes(getApplicationContext(), mNotification.getNotification_likes()); // NOTIFICAÇÕES LIKES
                            SharedPreferencesCustom.setNotificationSound(getApplicationContext(), mNotification.getNotification_sound()); // NOTIFICAÇÕES SONS

                            // Seta contador de notificações
                            SharedPreferencesCustom.setCountNotificationMessages(getApplicationContext(), mNotification.getCountNotificationMessage()); // NOTIFICAÇÕES MENSAGENS

                            // Seta token de acesso
                            SharedPreferencesCustom.setPreferenceApiToken(getApplicationContext(), mUser.getApiToken());

                            // Redireciona para lista de matchs
                            Intent intent = new Intent(CreateFacebookActivity.this, MatchActivity.class);
                            startActivity(intent);
                            // finish() does not stop this callback, so the finish_activity and
                            // error checks below still run after the redirect.
                            finish();
                        }

                        // REDIRECIONA
                        if(mJsonResponse.getFinish_activity() == 1){
                            // Independently of status, a finish_activity value of 1 closes the
                            // screen.
                            finish();
                        }

                        // MOSTRA MENSAGEM SE EXISTIR
                        if(mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null){
                            // An error status shows the server's text when one is present. The
                            // screen stays open, so the user can correct the form and tap register
                            // again.
                            Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Loading closes here for any 200 to 202 reply, including an empty body, which
                    // otherwise does nothing.
                    Utils.setmAlertDialogClose();
                } else {
                    errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                // When no response arrives at all, the same server error dialog appears, and it
                // also closes the loading dialog.
                errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
            }
        });
    }

    /**
     * Problemas na conexão com o SERVER
     */
    private void errorServer(String mTitle, String mMessage) {
        // Fecha o carregamento
        Utils.setmAlertDialogClose();

        // Any exception while building or showing the dialog is logged and not rethrown, so the
        // callback that called errorServer finishes normally.
        try {
            // Constroi o builder para gerar a aletrDialog
            mAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogThemeLight);

            // Impede fechar a alertDialog fora do botão
            mAlertDialog.setCancelable(false);

            // Seta título e mensagem
            mAlertDialog.setTitle(mTitle);
            mAlertDialog.setMessage(mMessage);

            // The OK button has no action of its own. Because the dialog is not cancelable,
            // pressing OK is the only way to close it, and the user then stays on the form.
            mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    /**
                     * NADA
                     */
                }
            });

            // Exibe a aletrDialog na tela
            mAlertDialog.show();
            // Clearing the field after show leaves the dialog on screen; the next age modal or
            // error creates a new builder.
            mAlertDialog = null;

        } catch(Exception e){
            Log.d("TAGTAGTAG", "Error server: "+ e.getMessage());
        }
    }

    /**
     * This and the following lifecycle overrides only call the superclass.
     */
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

    /**
     * Back presses are ignored, so this screen closes only through one of the finish() calls in
     * this class.
     */
    @Override
    public void onBackPressed(){}

}
