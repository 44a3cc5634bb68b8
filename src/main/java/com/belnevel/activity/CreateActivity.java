/*
 * Runs the e-mail sign-up screen. On creation it checks whether the app was installed from the
 * Play Store, and if not it closes the screen with a hint to use Facebook or Google. Otherwise it
 * wires the form, fills the e-mail field from the first e-mail-shaped device account, and lets the
 * user pick age and genre from dialogs that write straight into the shared mUser. The register
 * button checks the fields in a fixed order, copies the text into mUser and calls
 * setCreateService, which sends a key/value request through ApiRetrofit. A successful reply is
 * stored in SharedPreferencesCustom and then MatchActivity is opened, while server errors and
 * failures go to errorServer.
 */
package com.belnevel.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.ConectionInternet;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Notification;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterDeviceUser;
import com.belnevel.service.ApiRetrofit;

import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText nome, email, senha, mAge, mGenre;
    /**
     * Holds the form state. The dialogs set age and genre at once, but name, e-mail and password
     * are copied in only on a valid submit. After a successful reply it is replaced by the user
     * the server returns.
     */
    private Users mUser;
    private JsonResponse mJsonResponse;
    private Button botaoCadastrar;
    private Notification mNotification;
    /**
     * These stay 0 and null until verificaVersionApp runs in onCreate, and both are sent with the
     * sign-up request.
     */
    private int mVersionCode = 0;
    private String mVersionName = null;
    /**
     * Defaults to false, so a failed installer lookup also counts as not installed from the Play
     * Store.
     */
    private boolean isDownLoadsGooglePlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);

        //----------------------------------- INICIO - Verifica se fez download pelo GOOGLE PLAY STORE
        PackageManager pckManager = getPackageManager();
        try {
            // The installer name can be null, and the equals call on the literal then yields
            // false, which leads to the screen closing.
            ApplicationInfo applicationInfo = pckManager.getApplicationInfo(getPackageName(), 0);
            String installerPackageName = pckManager.getInstallerPackageName(applicationInfo.packageName);
            if ("com.android.vending".equals(installerPackageName)) {
                this.isDownLoadsGooglePlay = true;
                Log.d("CreateActivity", "Info: 1");
            } else {
                this.isDownLoadsGooglePlay = false;
                Log.d("CreateActivity", "Info: 2");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The flag keeps its false default here, so the screen closes below.
            e.printStackTrace();
        }
        //----------------------------------- FIM - Verifica se fez download pelo GOOGLE PLAY STORE
        if (!this.isDownLoadsGooglePlay) {
            // Leaving here skips all view setup, so the fields below remain null for this
            // instance.
            Toast.makeText(getApplicationContext(), "Entre usando o botão do Facebook ou Google.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Only warns when offline; setup continues either way.
            validaConection();
            mUser = new Users();
            nome = (EditText) findViewById(R.id.edit_cadastro_nome);
            email = (EditText) findViewById(R.id.edit_cadastro_email);
            senha = (EditText) findViewById(R.id.edit_cadastro_senha);
            mAge = (EditText) findViewById(R.id.edit_age);
            mGenre = (EditText) findViewById(R.id.edit_genre);
            botaoCadastrar = (Button) findViewById(R.id.btn_cadastrar);
            toolbar();
            verificaVersionApp();

            // Age - input
            mAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getModalAge();
                }
            });

            // Genre - input
            mUser.setUserGenre(0);
            // Genre was just reset to 0, the value the register check treats as not chosen, so a
            // submit before picking is rejected.
            mGenre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getModalGenre();
                }
            });

            // Button - Register
            botaoCadastrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in order and only the first failing one is reported. For
                    // example, a filled name with an empty e-mail shows only the e-mail error. Age
                    // and genre use 0 as unset.
                    if (nome.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.create_input_name), Toast.LENGTH_LONG).show();
                        nome.setError(getString(R.string.create_input_name));
                    } else if (email.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.create_input_email), Toast.LENGTH_LONG).show();
                        email.setError(getString(R.string.create_input_email));
                    } else if (senha.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.create_input_password), Toast.LENGTH_LONG).show();
                        senha.setError(getString(R.string.create_input_password));
                    } else if (mUser.getUserAge() == 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.age_title_error), Toast.LENGTH_LONG).show();
                        mAge.setError(getString(R.string.age_title_error));
                    } else if (mUser.getUserGenre() == 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.create_genre_error_title), Toast.LENGTH_LONG).show();
                        mGenre.setError(getString(R.string.create_genre_error_title));
                    } else {
                        // Text fields are copied into mUser only after every check passes.
                        mUser.setUserName(nome.getText().toString());
                        mUser.setUserEmail(email.getText().toString());
                        mUser.setUserPass(senha.getText().toString());
                        // Paired with Utils.setmAlertDialogClose, which the request callback
                        // reaches on every path, either directly or through errorServer.
                        Utils.setmAlertDialogOpen(CreateActivity.this, false);
                        setCreateService();
                    }
                }
            });

            // Runs last because it writes into the e-mail field found above.
            getAccountEmailGoogle();
        }
    }

    //-------------------------------------------------------------------------------------- getModalAge
    private void getModalAge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateActivity.this, R.style.MyDialogThemeRadiosLight);
        builder.setTitle(getString(R.string.age_title_error));
        // Ages offered: 18 to 99
        String[] ages = new String[82];
        // Index i maps to age i + 18, so index 0 is 18 and index 81 is 99. The same offset is
        // added back when the choice is read.
        for (int i = 0; i < 82; i++) {
            ages[i] = (i + 18) + " " + getString(R.string.age_title_years);
        }
        // Nothing is preselected, and a single-choice tap does not close the dialog. Each tap only
        // stores the index on the list view's tag so the OK handler can read it.
        builder.setSingleChoiceItems(ages, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog) dialog).getListView().setTag(new Integer(which));
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The tag is null when OK is pressed without a tap, and the age then stays as it
                // was. A tag of 7 gives age 25 and the text "25" plus the years label.
                Integer selectedPosition = (Integer) ((AlertDialog) dialog).getListView().getTag();
                if (selectedPosition != null) {
                    mUser.setUserAge((selectedPosition + 18));
                    mAge.setText((selectedPosition + 18) + " " + getString(R.string.years));
                }
            }
        });
        builder.show();
    }

    //-------------------------------------------------------------------------------------- getModalGenre
    private void getModalGenre() {
        // List position 0 is men and position 1 is women, matching the switch cases below.
        final String[] optionsItems = {getString(R.string.create_genre_men), getString(R.string.create_genre_women)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(CreateActivity.this, R.style.MyDialogThemeLight);
        builder.setTitle(getString(R.string.create_genre_title_modal));
        // Unlike the age dialog, a tap here applies the choice at once and then dismisses.
        builder.setSingleChoiceItems(optionsItems, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        mGenre.setText(getString(R.string.create_genre_title) + " " + getString(R.string.create_genre_men));
                        // Men is stored as 4 and women as 2, while 0 remains the unset value
                        // checked on submit.
                        mUser.setUserGenre(4);
                        break;
                    case 1:
                        mGenre.setText(getString(R.string.create_genre_title) + " " + getString(R.string.create_genre_women));
                        mUser.setUserGenre(2);
                        break;
                    // Not reachable with two options; it would leave the genre unset.
                    default:
                        mUser.setUserGenre(0);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //-------------------------------------------------------------------------------------- validaConection
    private void validaConection() {

        // Shows a toast when there is no connection but does not block the form.
        if (!ConectionInternet.verrifyConnection(CreateActivity.this)) {
            Toast.makeText(getApplicationContext(), getString(R.string.connect_internet_title), Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), getString(R.string.connect_internet_title), Toast.LENGTH_LONG).show();
        }
    }

    //-------------------------------------------------------------------------------------- toolbar
    private void toolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_create);
        toolbar.setTitle(getString(R.string.create_toolbar_title));
        // setElevation exists only from Lollipop on, so older devices keep the flat toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(6);
        }
        setSupportActionBar(toolbar);
        // Enables the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //-------------------------------------------------------------------------------------- Version App
    private void verificaVersionApp() {
        // These are literals, not read from the package manager; they go out as user_version_code
        // and user_version_name.
        this.mVersionCode = 156;
        this.mVersionName = "2.5.6";
    }

    //-------------------------------------------------------------------------------------- setCreateService
    private void setCreateService() {
        // A separate Users object is used only as a carrier for the request map, so mUser keeps
        // the form values unchanged.
        final ApiRetrofit retrofit = new ApiRetrofit(getApplicationContext());
        Users user = new Users();
        user.setAddDataRequest("user_name", mUser.getUserName());
        user.setAddDataRequest("user_email", mUser.getUserEmail());
        user.setAddDataRequest("user_password", mUser.getUserPass());
        user.setAddDataRequest("user_genre", mUser.getUserGenre());
        user.setAddDataRequest("user_age", mUser.getUserAge());
        user.setAddDataRequest("user_version_code", mVersionCode);
        user.setAddDataRequest("user_version_name", mVersionName);
        user.setAddDataRequest("user_language", Locale.getDefault().getLanguage());
        // The time zone is sent only when a default with an id exists; the other keys are always
        // added.
        if (TimeZone.getDefault() != null && TimeZone.getDefault().getID() != null)
            user.setAddDataRequest("user_time_zone", TimeZone.getDefault().getID());
        // The stored notification token and the device description from PresenterDeviceUser go
        // along so the server can link this device to the new user.
        user.setAddDataRequest("fb_token", SharedPreferencesCustom.getPreferenceTokenFirebaseNotification(getApplicationContext()));
        user.setAddDataRequest("device_user", new PresenterDeviceUser(this).getmDeviceUserJsonString());

        // enqueue runs the call asynchronously, so onCreate-driven code does not wait and results
        // arrive in the callback.
        Call<JsonResponse> response = retrofit.getRetrofit().getCreateUser(user.getAddDataRequest());
        response.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                // Codes 500 through 505 show the server-error dialog, and that path also ends the
                // pending request state.
                if (response.code() == 500 || response.code() == 501 || response.code() == 502 || response.code() == 503 || response.code() == 504 || response.code() == 505) {
                    errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
                } else {
                    // Only 200, 201 and 202 are parsed. Any other code, such as 404 or 422, shows
                    // no message and just reaches the close call below.
                    if (response.code() == 200 || response.code() == 201 || response.code() == 202) {
                        mJsonResponse = response.body();
                        if (mJsonResponse != null) {
                            //---------------------------------------------------------- SUCCESS
                            if (mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null)
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                //----------- user
                                mUser = new Users();
                                // mUser is replaced by the server's user, whose id, e-mail, genre,
                                // age, level and API token are persisted next.
                                mUser = mJsonResponse.getSuccess_data().getUser();
                                SharedPreferencesCustom.setPreferenceUserId(getApplicationContext(), mUser.getUserId());
                                SharedPreferencesCustom.setPreferenceUserEmail(getApplicationContext(), mUser.getUserEmail());
                                SharedPreferencesCustom.setPreferenceUserGenre(getApplicationContext(), mUser.getUserGenre());
                                SharedPreferencesCustom.setPreferenceUserAge(getApplicationContext(), mUser.getUserAge());
                                SharedPreferencesCustom.setPreferenceUserLevel(getApplicationContext(), mUser.getUserLevel());
                                //----------- notification
                                mNotification = new Notification();
                                mNotification = mJsonResponse.getSuccess_data().getNotification();
                                // Notification settings and the message count from the reply are
                                // saved before MatchActivity starts, so the next screen can read
                                // them from preferences.
                                SharedPreferencesCustom.setNotificationMessages(getApplicationContext(), mNotification.getNotification_messages());
                                SharedPreferencesCustom.setNotificationVisits(getApplicationContext(), mNotification.getNotification_visits());
                                SharedPreferencesCustom.setNotificationLikes(getApplicationContext(), mNotification.getNotification_likes());
                                SharedPreferencesCustom.setNotificationSound(getApplicationContext(), mNotification.getNotification_sound());
                                SharedPreferencesCustom.setCountNotificationMessages(getApplicationContext(), mNotification.getCountNotificationMessage());
                                //----------- api token
                                SharedPreferencesCustom.setPreferenceApiToken(getApplicationContext(), mUser.getApiToken());
                                //----------------------------------------------------------
                                abriLogado();
                            }
                            //---------------------------------------------------------- ERROR
                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null)
                                Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Runs for every non-5xx reply, including a success that has already started
                    // MatchActivity.
                    Utils.setmAlertDialogClose();
                }
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                // Network errors and unreadable bodies reach onFailure and get the same dialog as
                // 5xx replies.
                errorServer(getString(R.string.splash_modal_server_error_title), getString(R.string.splash_modal_server_error_message));
            }
        });
    }

    //-------------------------------------------------------------------------------------- errorServer
    private void errorServer(String title, String body) {
        // Closing comes before the dialog so both error paths end the request state begun in the
        // register handler.
        Utils.setmAlertDialogClose();
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateActivity.this, R.style.MyDialogThemeLight);
            // The dialog cannot be cancelled, so the user must press OK. The empty handler relies
            // on the button's default dismissal.
            builder.setCancelable(false);
            builder.setTitle(title);
            builder.setMessage(body);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            // Exceptions while building or showing the dialog, for example when the reply arrives
            // after the screen has closed, are only logged.
            Log.d("TAGTAGTAG", "Error server: " + e.getMessage());
        }
    }

    //-------------------------------------------------------------------------------------- ABRI TELA LOGADO
    public void abriLogado() {
        // Starts MatchActivity in a new task with CLEAR_TOP; this activity is not finished here.
        Intent intent = new Intent(this, MatchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    //-------------------------------------------------------------------------------------- openLogin
    public void openLogin(View v) {
        // The View argument is not read. Finishing afterwards keeps the back key from returning to
        // this form.
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    //-------------------------------------------------------------------------------------- onStart
    @Override
    protected void onStart() {
        // This and the lifecycle overrides that follow only delegate to the superclass.
        super.onStart();
    }

    //-------------------------------------------------------------------------------------- onResume
    @Override
    protected void onResume() {
        super.onResume();
    }

    //-------------------------------------------------------------------------------------- onRestart
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    //-------------------------------------------------------------------------------------- onPause
    @Override
    protected void onPause() {
        super.onPause();
    }

    //-------------------------------------------------------------------------------------- onStop
    @Override
    protected void onStop() {
        super.onStop();
    }

    //-------------------------------------------------------------------------------------- onDestroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //-------------------------------------------------------------------------------------- onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows no menu items, only the title and up arrow.
        return true;
    }

    //-------------------------------------------------------------------------------------- onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true. Only the up arrow has an effect,
        // which is closing the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    //-------------------------------------------------------------------------------------- getAccountEmailGoogle
    private void getAccountEmailGoogle() {
        // Pre-fills the e-mail field with the first device account that looks like an e-mail address
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager manager = AccountManager.get(this);
        // getAccounts returns accounts of every type. The pattern check below keeps only names
        // shaped like e-mail addresses.
        Account[] accounts = manager.getAccounts();
        if (accounts != null) {
            // Counts filled addresses so that only the first match is written. With two matching
            // accounts, the e-mail field gets the first and the second is skipped.
            int accountEmail = 0;
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;
                    if (accountEmail == 0) {
                        if (possibleEmail != null) {
                            email.setText(possibleEmail);
                        }
                        accountEmail++;
                    }
                }
            }
        }
    }
}
