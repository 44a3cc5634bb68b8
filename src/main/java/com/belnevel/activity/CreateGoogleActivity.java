/*
 * Collects the missing profile details for a Google sign-in user and sends the account-creation
 * request. onCreate reads a serialized Users from the intent extra "user" and wires the form
 * through finishCreate. The age and genre pickers write straight into that shared mUser, and the
 * create button checks it before setCreateService builds the request. A successful reply replaces
 * mUser with the server's user, stores its account and notification settings through
 * SharedPreferencesCustom and opens MatchActivity. A failed reply shows a toast or a blocking
 * server-error dialog and re-enables the button.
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

public class CreateGoogleActivity extends AppCompatActivity {

    // Toolbar
    private Toolbar toolbar;

    // Model
    private Users mUser;
    /**
     * Last parsed create reply; it is only set and read inside the response callback.
     */
    private JsonResponse mJsonResponse;
    /**
     * Notification settings taken from the success reply and copied into preferences field by
     * field.
     */
    private Notification mNotification;

    // AlertDialog's
    private AlertDialog.Builder mAlertDialog;

    // Input's
    private EditText editName;
    /**
     * Clicking these opens the age and genre pickers; the chosen values are kept in mUser, and the
     * text here is only the visible label.
     */
    private EditText editAge;
    private EditText editGenre;

    // Button create
    private Button botaoCadastrar;

    /**
     * Closes the screen when there are no extras or the "user" extra is null; otherwise it builds
     * the toolbar and the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_google);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            mUser = new Users();
            // The new Users above is replaced at once by the deserialized extra, which may be
            // null.
            mUser = (Users) bundle.getSerializable("user");

            if (mUser != null) {

                if (mUser.getUserIdGoogle() == null) {
                    finish();
                }

                toolbar();

                finishCreate();

            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    private void toolbar() {

        toolbar = (Toolbar) findViewById(R.id.tb_create_google);
        toolbar.setTitle(getString(R.string.google_create_toolbar_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(6);
        }
        setSupportActionBar(toolbar);
    }

    private void getModalAge() {

        // Single-choice list of ages. A tapped row is only remembered; the age is applied when OK
        // is pressed.
        mAlertDialog = new AlertDialog.Builder(CreateGoogleActivity.this, R.style.MyDialogThemeRadiosLight);
        mAlertDialog.setTitle(getString(R.string.age_title_error));

        // The 82 rows cover ages 18 to 99. Row i reads i + 18, so row 0 is 18 and row 81 is 99.
        String numbers[] = new String[82];

        for (int i = 0; i < 82; i++) {

            numbers[i] = (i + 18) + " " + getString(R.string.age_title_years);

        }

        mAlertDialog.setSingleChoiceItems(numbers, -1, new DialogInterface.OnClickListener() {
            // Stores the tapped row index as the list view's tag so the OK handler can read it
            // back later.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog) dialog).getListView().setTag(new Integer(which));
            }
        });

        mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tag is null when no row was tapped, and then OK leaves the age unchanged.
                Integer selectedPosition = (Integer) ((AlertDialog) dialog).getListView().getTag();
                if (selectedPosition != null) {
                    // Maps the row back to an age and stores it in mUser, then echoes it in the
                    // field. For example, row 7 gives 25.
                    mUser.setUserAge((selectedPosition + 18));
                    editAge.setText((selectedPosition + 18) + " " + getString(R.string.years));
                }
            }
        });

        mAlertDialog.show();
    }

    private void getModalGenre() {

        String[] listaGenre = {getString(R.string.create_genre_men), getString(R.string.create_genre_women)};

        // Tapping a row applies it and closes the dialog at once; there is no OK button.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogThemeLight);
        builder.setTitle(getString(R.string.create_genre_title_modal));
        builder.setSingleChoiceItems(listaGenre, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {

                    case 0:

                        editGenre.setText(getString(R.string.create_genre_title) + " " + getString(R.string.create_genre_men));
                        // Men are stored as genre code 4 and women as 2; 0 means no choice and
                        // blocks the create button.
                        mUser.setUserGenre(4);
                        break;

                    case 1:

                        editGenre.setText(getString(R.string.create_genre_title) + " " + getString(R.string.create_genre_women));
                        mUser.setUserGenre(2);
                        break;

                    default:

                        // Only reached for an index other than 0 or 1, which leaves the genre
                        // unset.
                        mUser.setUserGenre(0);
                        break;

                }

                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Binds the form views and their click handlers. It must run after mUser is set, because both
     * the handlers and the name check read it.
     */
    private void finishCreate() {

        botaoCadastrar = (Button) findViewById(R.id.btn_cadastrar);
        editName = (EditText) findViewById(R.id.edit_create_nome);
        editAge = (EditText) findViewById(R.id.edit_age);
        editGenre = (EditText) findViewById(R.id.edit_genre);

        editAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getModalAge();
            }
        });

       // Resets the genre to 0 so the user must pick one here, whatever value came with the extra.
       mUser.setUserGenre(0);

        editGenre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getModalGenre();
            }
        });

        // If the Google user already has a name, the name field is hidden; otherwise the name must
        // be typed.
        if (mUser.getUserName() != null && !mUser.getUserName().equals("")) {

            editName.setVisibility(View.GONE);

        } else {

            editName.setVisibility(View.VISIBLE);
        }

        // Checks the name, then the age, then the genre. It stops at the first missing one with a
        // toast and a field error, and sends the request only when all three pass.
        botaoCadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mUser != null) {

                    if (mUser.getUserIdGoogle() == null) {
                        CreateGoogleActivity.this.finish();
                    }

                    if (mUser.getUserName() != null && !mUser.getUserName().equals("")) {

                        editName.setVisibility(View.GONE);

                    } else {

                        editName.setVisibility(View.VISIBLE);

                        // An empty name stops here. A typed name is copied into mUser, so later
                        // taps see it and hide the field.
                        if (editName.getText().toString().equals("")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.create_input_name), Toast.LENGTH_LONG).show();
                            editName.setError(getString(R.string.create_input_name));
                            return;

                        } else {

                            mUser.setUserName(editName.getText().toString());
                        }
                    }

                    // An age of 0 counts as not chosen.
                    if (mUser.getUserAge() == 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.age_title_error), Toast.LENGTH_LONG).show();
                        editAge.setError(getString(R.string.age_title_error));

                    } else if (mUser.getUserGenre() == 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.create_genre_error_title), Toast.LENGTH_LONG).show();
                        editGenre.setError(getString(R.string.create_genre_error_title));

                    } else {

                        setCreateService();

                    }

                }
            }
        });
    }

    /**
     * Copies mUser plus the device locale, time zone, push token and device description into a
     * key/value request and sends it asynchronously. The button stays disabled until a callback
     * path re-enables it.
     */
    private void setCreateService() {

        // Disabled so a second tap cannot send a second create request. It is re-enabled once the
        // reply or the failure has been handled.
        botaoCadastrar.setEnabled(false);

        // Opened here and closed by Utils.setmAlertDialogClose on each callback path, including
        // the one through errorServer.
        Utils.setmAlertDialogOpen(this, false);

        // Chamar o Retrofit
        ApiRetrofit apiRetrofit = new ApiRetrofit(this);

        // Criar class para setar os dados vindo do Text edit ou Button
        Users mUsers = new Users();
        mUsers.setAddDataRequest("user_token_id_google", mUser.getUserTokenIdGoogle());
        mUsers.setAddDataRequest("user_id_google", mUser.getUserIdGoogle());
        mUsers.setAddDataRequest("user_name", mUser.getUserName());
        mUsers.setAddDataRequest("user_lastname", mUser.getUserLastName());
        mUsers.setAddDataRequest("user_email", mUser.getUserEmail());
        mUsers.setAddDataRequest("user_thumb", mUser.getUserThumb());
        // Genre is sent as the picker code (4 or 2) and age as the number of years.
        mUsers.setAddDataRequest("user_genre", mUser.getUserGenre());
        mUsers.setAddDataRequest("user_age", mUser.getUserAge());
        // Language is the lowercase language code of the device's default locale, such as "pt".
        mUsers.setAddDataRequest("user_language", Locale.getDefault().getLanguage());

        // The time zone key is left out entirely when no zone ID is available.
        if (TimeZone.getDefault() != null && TimeZone.getDefault().getID() != null) {
            mUsers.setAddDataRequest("user_time_zone", TimeZone.getDefault().getID());
        }

        // Setar token notification para enviar para o servidor
        mUsers.setAddDataRequest("fb_token", SharedPreferencesCustom.getPreferenceTokenFirebaseNotification(this));

        // Setar os dados do aparelho para login
        mUsers.setAddDataRequest("device_user",
                new PresenterDeviceUser(this).getmDeviceUserJsonString());

        // Call do Retrofit
        Call<JsonResponse> callCreate = apiRetrofit.getRetrofit().getLoginGoogleUserCreate(mUsers.getAddDataRequest());

        // Retrofit runs this callback on the main thread, so the views and toasts below can be
        // touched directly.
        callCreate.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {

                // 500 to 505 show the server error dialog and 200 to 202 are parsed. Any other
                // code closes the loading dialog and re-enables the button.
                if (response.code() == 500 || response.code() == 501 || response.code() == 502 || response.code() == 503 || response.code() == 504 || response.code() == 505) {

                    errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));

                } else if (response.code() == 200 || response.code() == 201 || response.code() == 202) {

                    // A 200 to 202 reply may still carry status "error"; the body's status decides
                    // what happens next.
                    mJsonResponse = response.body();

                    if (mJsonResponse != null) {

                        // Both a "success" status and success data are needed before any account
                        // data is saved.
                        if (mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null) {

                            // Verificar se existe log de sucesso no login
                            if (mJsonResponse.getSuccess_data() != null) {

                                if (mJsonResponse.getSuccess_data().getSuccess_text() != null) {

                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();

                                }
                            }

                            mUser = new Users();
                            // mUser now holds the server's user, whose id, email, genre, age,
                            // level and API token are persisted below.
                            mUser = mJsonResponse.getSuccess_data().getUser();

                            // Salvar os dados de login em SharedPreferences
                            SharedPreferencesCustom.setPreferenceUserId(getApplicationContext(), mUser.getUserId());

                            // Salvar e-mail em SharedPreferences
                            SharedPreferencesCustom.setPreferenceUserEmail(getApplicationContext(), mUser.getUserEmail());

                            // Salvar o genero do usuário em SharedPreferences
                            SharedPreferencesCustom.setPreferenceUserGenre(getApplicationContext(), mUser.getUserGenre());

                            // Salvar a idade do usuário em SharedPreferences
                            SharedPreferencesCustom.setPreferenceUserAge(getApplicationContext(), mUser.getUserAge());

                            // Salvar a level do usuário em SharedPreferences
                            SharedPreferencesCustom.setPreferenceUserLevel(getApplicationContext(), mUser.getUserLevel());

                            mNotification = new Notification();
                            // The notification block from the reply is saved field by field into
                            // preferences.
                            mNotification = mJsonResponse.getSuccess_data().getNotification();

                            // Salvar preferências de Notificações mensagens
                            SharedPreferencesCustom.setNotificationMessages(getApplicationContext(), mNotification.getNotification_messages());

                            // Salvar preferências de Notificações visita
                            SharedPreferencesCustom.setNotificationVisits(getApplicationContext(), mNotification.getNotification_visits());

                            // Salvar preferências de Notificações curtidas
                            SharedPreferencesCustom.setNotificationLikes(getApplicationContext(), mNotification.getNotification_likes());

                            // Salvar preferências de Notificações som
                            SharedPreferencesCustom.setNotificationSound(getApplicationContext(), mNotification.getNotification_sound());

                            // Salvar preferências de Notificações count mensage
                            SharedPreferencesCustom.setCountNotificationMessages(getApplicationContext(), mNotification.getCountNotificationMessage());

                            SharedPreferencesCustom.setPreferenceApiToken(getApplicationContext(), mUser.getApiToken());

                            Intent intent;
                            intent = new Intent(CreateGoogleActivity.this, MatchActivity.class);
                            startActivity(intent);

                            // Closes this screen so that MatchActivity takes its place.
                            finish();
                        }

                        // Verificar se deve terminar a activity atual
                        if (mJsonResponse.getFinish_activity() == 1) {
                            // The reply can also close this screen by setting finish_activity to
                            // 1, whether its status is success or error.
                            finish();
                        }

                        // An "error" status only shows the server's message, and the form stays
                        // open for another try.
                        if (mJsonResponse.getStatus().equals("error")) {

                            if (mJsonResponse.getError_data() != null) {

                                if (mJsonResponse.getError_data().getError_text() != null) {

                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                    }

                    // Runs for every 200 to 202 reply, including after a successful finish, so the
                    // button is enabled again even on a closing activity.
                    Utils.setmAlertDialogClose();
                    botaoCadastrar.setEnabled(true);
                } else {

                    // Codes outside 200-202 and 500-505, such as 404, only reset the form and show
                    // no message.
                    Utils.setmAlertDialogClose();
                    botaoCadastrar.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {

                // A network failure or a body that cannot be converted lands here and shows the
                // same dialog as a 5xx reply.
                errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
            }
        });
    }

    /**
     * Resets the form first. It then shows a dialog that can only be closed with OK, and OK does
     * nothing but dismiss it.
     */
    private void errorServer(String tituloErro, String mensagemErro) {

        Utils.setmAlertDialogClose();
        botaoCadastrar.setEnabled(true);

        // Any exception while building or showing the dialog is logged rather than thrown.
        try {

            mAlertDialog = new AlertDialog.Builder(CreateGoogleActivity.this, R.style.MyDialogThemeLight);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle(tituloErro);
            mAlertDialog.setMessage(mensagemErro);
            mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            mAlertDialog.show();
            // Only the builder reference is dropped; the dialog that was shown stays on screen.
            mAlertDialog = null;

        } catch (Exception e) {

            Log.d("TAGTAGTAG", "Error server: " + e.getMessage());
        }
    }

    /**
     * Does not call super, so the back key does not leave this screen. The only ways out are the
     * finish calls above.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * This and the lifecycle overrides below only call through to the superclass.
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
}
