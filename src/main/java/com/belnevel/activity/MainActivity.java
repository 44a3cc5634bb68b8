/*
 * Login entry screen that offers email login, account creation, Google sign-in and Facebook login,
 * and after a social login sends the profile to the backend and opens the match screen. onCreate
 * builds the Google client, warns when offline, sets the toolbar and fixed version values, binds
 * the buttons, registers the Facebook callback, and starts a background request for an optional
 * promotional "modal web". Facebook data goes from the button through LoginManager and
 * onActivityResult to the callback, then a Graph request, getFacebookData, mUser and
 * setCreateService, which stores the session in preferences and moves on. Google data goes from
 * signIn through onActivityResult to handleSignInResult and PresenterLoginGoogle, which toggles
 * the Google button through the interface methods at the end. The back button may show the modal
 * once and otherwise needs two presses within two seconds to leave.
 */
package com.belnevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.belnevel.R;
import com.belnevel.facebook.FacebookNativeModalDeleteAccount;
import com.belnevel.helpers.ConectionInternet;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.ModalWeb;
import com.belnevel.model.Notification;
import com.belnevel.model.Topicos;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterDeviceUser;
import com.belnevel.presenter.PresenterLoginGoogle;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
        implements
        PresenterLoginGoogle.LoginGoogleInterface{

    /**
     * Promotional modal data, assigned on the UI thread by modalWebOneService only when its
     * response status is "success". It stays null until then, so early back presses skip the
     * modal. Both onBackPressed and modalWebOne read it.
     */
    private ModalWeb mModalWeb;
    /**
     * Set to true the first time a back press opens the modal. After that, every back press goes
     * to the two-press exit check instead of reopening it.
     */
    private boolean isOpenModalWebOne = false;

    /**
     * Body of the latest Facebook login response. It is assigned only when the HTTP code is 200,
     * 201 or 202.
     */
    private JsonResponse mJsonResponse;
    /**
     * Shared by both modal web requests. It is written on their worker threads and read inside
     * runOnUiThread. An IOException leaves the previous value in place.
     */
    private JsonResponse mJsonResponseWeb;

    /**
     * Request code for the Google sign-in activity. signIn passes it and onActivityResult matches
     * it.
     */
    public static int RC_SIGN_IN = 88;
    public static int APP_REQUEST_CODE = 99;

    /**
     * Disabled when tapped so the login cannot start twice. Each FacebookCallback branch enables
     * it again, and so does the backend response handler.
     */
    public Button mButtonFacebook;
    private Button mButtonLoginGoogle;
    private Button mButtonLoginAccountKit;
    private Button mButtonLogin;
    private TextView mButtonCreate;
    private TextView mPrivacidade;
    private TextView mTermos;

    private Users mUser;

    private Notification mNotification;

    private AlertDialog.Builder mAlertDialog;

    private Toolbar mToolbar;
    private Snackbar mSnackbar;
    private GoogleSignInClient mGoogleSignInClient;
    public CallbackManager mCallbackManager;
    /**
     * Time in epoch milliseconds of the last back press that showed the exit toast. The initial 0
     * makes the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept so that the confirming second press can cancel the toast before the activity closes.
     */
    private Toast toast;

    private Call<Users> callUser;

    // Versão
    private int mVersionCode = 0;
    private String mVersionName = null;

    private Users usuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set first, because every helper below looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_main);

        initLoginGoogle();
        validaConection();
        toolBar();
        verificaVersionApp();
        // Must run before executeLoginFacebook and the two setGravity calls, because both
        // dereference the view fields it assigns.
        findView();
        executeLoginFacebook();
        mPrivacidade.setGravity(Gravity.CENTER_HORIZONTAL);
        mTermos.setGravity(Gravity.CENTER_HORIZONTAL);
        // Runs on its own thread. Until it returns, mModalWeb is null and back presses go straight
        // to the exit check.
        modalWebOneService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu show in the toolbar that toolBar installed as the
        // action bar.
        getMenuInflater().inflate(R.menu.old_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item opens its page in an external viewer through ACTION_VIEW and returns
        // true. Any other id returns false without calling the superclass.
        switch (item.getItemId()){
            case R.id.item_politicas:
                Intent politicasIntent = new Intent(Intent.ACTION_VIEW);
                politicasIntent.setData(Uri.parse("http://www.datingapp.example/privacy"));
                startActivity(politicasIntent);
                return true;
            case R.id.item_termos:
                Intent termosIntent = new Intent(Intent.ACTION_VIEW);
                termosIntent.setData(Uri.parse("http://www.datingapp.example/terms"));
                startActivity(termosIntent);
                return true;
        }
        return false;
    }

    /**
     * Checks connectivity once, when the activity is created, and does not check again on resume.
     */
    private void validaConection(){

        boolean conection = ConectionInternet.verrifyConnection(MainActivity.this);

        if(!conection){

            // LENGTH_INDEFINITE keeps the offline notice on screen until it is dismissed or the
            // activity goes away. It is anchored to the ac_relative view of the layout.
            mSnackbar = Snackbar.make(findViewById(R.id.ac_relative), getString(R.string.connect_internet_title), Snackbar.LENGTH_INDEFINITE);
            mSnackbar.show();
            mSnackbar.setAction(getString(R.string.connect_internet_button), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system Wi-Fi settings so the user can connect, and leaves this
                    // activity on the back stack.
                    Intent settingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(settingsIntent);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // First branch, taken while the modal has not yet been shown. If the server reported an
        // active modal (modal_web_active not 0), this press opens it and does not exit.
        if (!isOpenModalWebOne){
            if (mModalWeb != null && mModalWeb.getModal_web_active() != 0) {
                isOpenModalWebOne = true;
                modalWebOne();
            } else {
                // Two-press exit: for a press at t=10000 with lastBackPressTime 0, 0 < 8000 so the
                // toast shows and the time becomes 10000. A press at 11500 gives 10000 < 9500,
                // which is false, so the activity exits. A press at 12500 gives 10000 < 10500,
                // which shows the toast again.
                if (this.lastBackPressTime < System.currentTimeMillis() - 2000) {
                    toast = Toast.makeText(this, getString(R.string.logout_in_app), Toast.LENGTH_SHORT);
                    toast.show();
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // Cancelling the toast first keeps the "press again" message from staying on
                    // screen after the activity has gone.
                    super.onBackPressed();
                }
            }

        } else {

            // Both branches below run the same two-press check. Once the modal has been shown,
            // every back press behaves the same whatever mModalWeb holds.
            if (mModalWeb != null && mModalWeb.getModal_web_active() != 0 || mModalWeb == null){

                if (this.lastBackPressTime < System.currentTimeMillis() - 2000) {
                    toast = Toast.makeText(this, getString(R.string.logout_in_app), Toast.LENGTH_SHORT);
                    toast.show();
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    if (toast != null) {
                        toast.cancel();
                    }
                    super.onBackPressed();
                }
            } else {
                if (this.lastBackPressTime < System.currentTimeMillis() - 2000) {
                    toast = Toast.makeText(this, getString(R.string.logout_in_app), Toast.LENGTH_SHORT);
                    toast.show();
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    if (toast != null) {
                        toast.cancel();
                    }
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Starts MatchActivity as a new task and clears the existing one, so pressing back from the
     * match screen cannot return to this login screen.
     */
    public void abriLogado(){

        Intent intentMatch = new Intent(this, MatchActivity.class);
        intentMatch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentMatch);
    }

    /**
     * Opens the Facebook profile-completion screen without any extras and closes this one.
     */
    public void abriLogadoFacebook(){

        startActivity(new Intent(this, CreateFacebookActivity.class));
        finish();
    }

    /**
     * Binds the views and then attaches their listeners. The Facebook button's listener is
     * attached separately in setClickLoginFacebook.
     */
    private void findView(){

        mButtonFacebook = findViewById(R.id.btn_login_facebook);
        mButtonLogin = findViewById(R.id.main_buttonlogin);
        mButtonLoginGoogle = findViewById(R.id.main_buttonlogin_google);
        mButtonLoginAccountKit = findViewById(R.id.main_buttonlogin_accountkit);
        mButtonCreate = findViewById(R.id.main_buttoncreate);
        mPrivacidade = findViewById(R.id.main_politicas);
        mTermos = findViewById(R.id.main_terms);

        setButton();
    }

    private void setButton(){

        mButtonCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens account creation on top of this screen, which stays on the back stack.
                Intent intentCreate = new Intent(MainActivity.this, CreateActivity.class);
                startActivity(intentCreate);
            }
        });

        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intentLogin);
            }
        });

        mButtonLoginAccountKit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneLogin();
            }
        });

        mButtonLoginGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the alert state as open through Utils before leaving for Google's screen.
                // handleSignInResult closes it through Utils.setmAlertDialogClose whatever the
                // outcome.
                Utils.setmAlertDialogOpen(MainActivity.this, true);
                signIn();
            }
        });
    }

    /**
     * @descrection Nessa parte do código é feito as configurações iniciais do login com o google
     */
    private void initLoginGoogle() {

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.google_client_id))
                .requestEmail()
                .build();

        // The client is reused by signIn and by the sign-out in the failure path of
        // handleSignInResult. requestIdToken makes the returned account carry an ID token for the
        // configured client id, and requestEmail adds the address.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    public void phoneLogin(){

    }

    private void signIn() {
        // Launches Google's account chooser. The result comes back through onActivityResult with
        // RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void toolBar(){

        mToolbar =  findViewById(R.id.tb_main);
        // The empty title keeps the action bar from showing the app label. The menu items still
        // appear.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    /**
     * Attaches the click listener and registers the login callback. Both need mButtonFacebook to
     * be bound already, so this runs after findView.
     */
    public void executeLoginFacebook(){

        setClickLoginFacebook();
        getBundleLoginFacebook();
    }

    private void setClickLoginFacebook(){

        mButtonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mButtonFacebook.setEnabled(false);

                // Asks for public_profile and email. The login screen's result arrives in
                // onActivityResult, which forwards it to mCallbackManager to trigger the callback
                // registered below.
                LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
    }

    private void getBundleLoginFacebook(){

        // onActivityResult forwards to this manager. Without it, the FacebookCallback below would
        // never fire.
        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("Success", "Login com sucesso!");
                        // On a successful login, a Graph "me" request with the new access token
                        // fetches the profile asynchronously. onCompleted runs when that response
                        // arrives.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                // getFacebookData returns null only when parsing fails. A null
                                // object gives an empty Bundle, which still passes the check
                                // below, with every field missing.
                                Bundle facebookData = getFacebookData(object);

                                if (facebookData != null){

                                    mUser = new Users();

                                    // Bundle.getString returns null for absent keys, so a field
                                    // Facebook did not return leaves that Users setter uncalled.
                                    if (facebookData.getString("first_name") != null){
                                        mUser.setUserName(facebookData.getString("first_name"));
                                    }
                                    if (facebookData.getString("last_name") != null){
                                        mUser.setUserLastName(facebookData.getString("last_name"));
                                    }
                                    if (facebookData.getString("email") != null){
                                        mUser.setUserEmail(facebookData.getString("email"));
                                    }
                                    if (facebookData.getString("idFacebook") != null){
                                        mUser.setUserIdfacebook(facebookData.getString("idFacebook"));
                                    }

                                    // setCreateService reads mUser, so the assignments above must
                                    // happen first.
                                    setCreateService();

                                }else{
                                    Log.d("TAG", "Efetue login com Google ou E-mail");

                                }
                            }
                        });

                        Bundle parameters = new Bundle();
                        // Limits the Graph response to these four fields, which are the keys
                        // getFacebookData reads.
                        parameters.putString("fields", "id, first_name, last_name, email");
                        request.setParameters(parameters);
                        request.executeAsync();

                        // Enables the button again as soon as the Graph request is dispatched,
                        // before its response. The backend response handler enables it again
                        // later.
                        mButtonFacebook.setEnabled(true);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplicationContext(), getString(R.string.canceled),
                                Toast.LENGTH_LONG).show();
                        mButtonFacebook.setEnabled(true);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // The same text is shown for every Facebook error, whatever its cause.
                        Toast.makeText(getApplicationContext(), "Hash do facebook não foi configurada, por favor " +
                                "tente novamente ou faça um cadastro normal com seu e-mail!", Toast.LENGTH_LONG).show();
                        mButtonFacebook.setEnabled(true);
                        if(error.getMessage() != null){
                            // On this exact SDK message, logging out clears the current Facebook
                            // session so the next tap can start a fresh login.
                            if(error.getMessage().equals("User logged in as different Facebook user.")){
                                LoginManager.getInstance().logOut();
                            }
                        }
                    }
        });
    }

    /**
     * Converts the Graph JSON into a Bundle. "id" is required: a missing id throws JSONException
     * and the method returns null. The other fields are copied only when present. For example,
     * {"id":"7","email":"e"} yields idFacebook="7" and email="e", with no name keys.
     */
    private static Bundle getFacebookData(JSONObject object) {

        try {
            Bundle bundle = new Bundle();

            if (object != null) {

                bundle.putString("idFacebook", object.getString("id"));

                if (object.has("first_name"))
                    bundle.putString("first_name", object.getString("first_name"));
                if (object.has("last_name"))
                    bundle.putString("last_name", object.getString("last_name"));
                if (object.has("email"))
                    bundle.putString("email", object.getString("email"));

            }

            return bundle;

        }
        catch (JSONException e) {

            Log.d("TAG", "Error parsing JSON");
            return null;
        }
    }

    private void setIntentCreateActivityFacebook(){

        // Passes mUser as the "user" extra, then clears the field and finishes, so this screen is
        // removed from the back stack.
        Intent intent = new Intent(this, CreateFacebookActivity.class);
        intent.putExtra("user", mUser);
        startActivity(intent);
        mUser = null;
        finish();
    }

    /**
     * @descrection Aqui são definidos o version code e o version name do app
     */
    private void verificaVersionApp(){

        // Fixed constants rather than values read from the installed package. setCreateService
        // sends them as user_version_code and user_version_name.
        mVersionCode = 156;
        mVersionName = "2.5.6";
    }

    private void setCreateService(){

        // Called with false here, where the Google button passes true. setCreateService itself
        // later closes the state through setmAlertDialogClose.
        Utils.setmAlertDialogOpen(MainActivity.this, false);

        ApiRetrofit apiRetrofit = new ApiRetrofit(MainActivity.this);
        Users user = new Users();
        // Builds the form map for the Facebook login endpoint from mUser, which must be non-null
        // when this runs.
        user.setAddDataRequest("user_id_face", mUser.getUserIdfacebook());
        user.setAddDataRequest("user_name", mUser.getUserName());
        user.setAddDataRequest("user_lastname", mUser.getUserLastName());
        user.setAddDataRequest("user_email", mUser.getUserEmail());
        user.setAddDataRequest("user_genre", mUser.getUserGenre());
        user.setAddDataRequest("user_age", mUser.getUserAgeFacebook());
        user.setAddDataRequest("user_version_code", mVersionCode);
        user.setAddDataRequest("user_version_name", mVersionName);
        // Two-letter ISO language code of the device's default locale, for example "pt" or "en".
        user.setAddDataRequest("user_language", Locale.getDefault().getLanguage());
        if (TimeZone.getDefault() != null){
            if (TimeZone.getDefault().getID() != null){
                // Time zone ID such as "America/Sao_Paulo". The key is left out when no ID is
                // available.
                user.setAddDataRequest("user_time_zone", TimeZone.getDefault().getID());
            }
        }

        // FB Token
        user.setAddDataRequest("fb_token", SharedPreferencesCustom.getPreferenceTokenFirebaseNotification(MainActivity.this));

        // Dados do dispositivo
        PresenterDeviceUser presenterDeviceUser = new PresenterDeviceUser(MainActivity.this);
        // Device details that PresenterDeviceUser supplies already serialised as a JSON string.
        user.setAddDataRequest("device_user", presenterDeviceUser.getmDeviceUserJsonString());

        Call<JsonResponse> call = apiRetrofit.getRetrofit().getLoginFacebookUserLogin(user.getAddDataRequest());
        // Retrofit's enqueue runs the call off the main thread. On Android it delivers these
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new retrofit2.Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, final Response<JsonResponse> response) {

                // Codes 500 to 505 show the server-error dialog and return early. errorServer
                // closes the alert state itself, so the closing lines at the end are skipped
                // safely.
                if(response.code() == 500 || response.code() == 501 || response.code() == 502 || response.code() == 503
                        || response.code() == 504 || response.code() == 505){
                    String errorTitle = getString(R.string.splash_modal_server_error_title);
                    String errorMessage =  getString(R.string.splash_modal_server_error_message);
                    errorServer(errorTitle, errorMessage);
                    return;
                }else if(response.code() == 200 || response.code() == 201 || response.code() == 202){

                    mJsonResponse = response.body();

                    if(mJsonResponse != null){

                        // Success stores the user identity, notification switches, unread counts
                        // and API token in shared preferences, then opens MatchActivity and
                        // finishes. The checks after this block still run on the same response.
                        if(mJsonResponse.getStatus().equals("success")){

                            if (mJsonResponse.getSuccess_data() != null){
                                if (mJsonResponse.getSuccess_data().getSuccess_text() != null){
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                            }

                            mUser = new Users();
                            // The Users created on the line before is replaced at once. Both this
                            // user and the notification below must be non-null in a success
                            // response, or the preference calls fail.
                            mUser = mJsonResponse.getSuccess_data().getUser();

                            SharedPreferencesCustom.setPreferenceUserId(getApplicationContext(), mUser.getUserId());
                            SharedPreferencesCustom.setPreferenceUserEmail(getApplicationContext(), mUser.getUserEmail());
                            SharedPreferencesCustom.setPreferenceUserGenre(getApplicationContext(), mUser.getUserGenre());
                            SharedPreferencesCustom.setPreferenceUserAge(getApplicationContext(), mUser.getUserAge());
                            SharedPreferencesCustom.setPreferenceUserLevel(getApplicationContext(), mUser.getUserLevel());
                            SharedPreferencesCustom.setPreferenceIsAvalie(getApplicationContext(), mUser.getUserEvaluation());

                            mNotification = new Notification();
                            mNotification = mJsonResponse.getSuccess_data().getNotification();

                            // Notificações do Usuário
                            SharedPreferencesCustom.setNotificationMessages(getApplicationContext(), mNotification.getNotification_messages());
                            SharedPreferencesCustom.setNotificationVisits(getApplicationContext(), mNotification.getNotification_visits());
                            SharedPreferencesCustom.setNotificationLikes(getApplicationContext(), mNotification.getNotification_likes());
                            SharedPreferencesCustom.setNotificationSound(getApplicationContext(), mNotification.getNotification_sound());

                            // Contagem das notificações
                            SharedPreferencesCustom.setCountNotificationMessages(getApplicationContext(), mNotification.getCountNotificationMessage());
                            SharedPreferencesCustom.setCountNotificationVisits(getApplicationContext(), mNotification.getCountNotificationVisits());
                            SharedPreferencesCustom.setCountNotificationLikes(getApplicationContext(), mNotification.getCountNotificationLikes());
                            SharedPreferencesCustom.setCountNotificationContacts(getApplicationContext(), mNotification.getCountNotificationContacts());

                            // The API token is stored last, after the profile and notification
                            // values.
                            SharedPreferencesCustom.setPreferenceApiToken(getApplicationContext(), mUser.getApiToken());

                            Intent intentMatch = new Intent(MainActivity.this, MatchActivity.class);
                            startActivity(intentMatch);
                            mUser = null;
                            finish();

                        }

                        // A flag of 1 sends the user to CreateFacebookActivity to complete the
                        // profile. It is checked independently of the status value.
                        if (mJsonResponse.getIs_exists_create_facebook() == 1){
                            setIntentCreateActivityFacebook();
                        }

                        // A flag of 1 lets the backend close this screen even when neither branch
                        // above navigates away.
                        if(mJsonResponse.getFinish_activity() == 1){
                            finish();
                        }

                        if(mJsonResponse.getStatus().equals("error")){

                            if (mJsonResponse.getError_data() != null){
                                if (mJsonResponse.getError_data().getError_text() != null){
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }

                // Reached for every code outside 500 to 505, so the alert state is always closed
                // and the button enabled again.
                Utils.setmAlertDialogClose();
                mButtonFacebook.setEnabled(true);
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {

                String errorTitle = getString(R.string.splash_modal_server_error_title);
                String errorMessage =  getString(R.string.splash_modal_server_error_message);
                errorServer(errorTitle, errorMessage);
            }
        });

    }

    private void errorServer(String errorTitle, String errorMessage){

        // Closes the Utils alert state before showing the error, so the two are never on screen
        // together.
        Utils.setmAlertDialogClose();

        try {

            mAlertDialog = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogThemeLight);
            // The dialog cannot be cancelled by back or an outside tap. The empty OK listener is
            // enough, because AlertDialog buttons dismiss the dialog on their own.
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle(errorTitle);
            mAlertDialog.setMessage(errorMessage);
            mAlertDialog.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            mAlertDialog.show();
            // The built dialog no longer depends on the builder, so clearing the field right after
            // show does not affect it.
            mAlertDialog = null;
        } catch (Exception e){
            // Any exception from building or showing the dialog is logged and swallowed, so the
            // login flow carries on without it.
            Log.d("TAGTAGTAG", "Error server: "+e.getMessage());
        }
    }

    /**
     * @descrection Aqui faz o modal do facebook Ads quando o user excluir a conta!
     */
    private void openModalAdsDeleteAccount(){

        // A stored value of 1 allows the ad modal. Writing 2 before showing it means it appears
        // once per deletion.
        if (SharedPreferencesCustom.getPreferenceAdsDeleteAccount(MainActivity.this) == 1){
            SharedPreferencesCustom.setPreferenceAdsDeleteAccount(MainActivity.this, 2);

            FacebookNativeModalDeleteAccount facebookNativeModalDeleteAccount = new FacebookNativeModalDeleteAccount();
            facebookNativeModalDeleteAccount.modalNativeAds(MainActivity.this);
        }
    }

    /**
     * @descrection Aqui faz o request para pegar o modal web, caso ele esteja ativo quando o usuário entra
     * no aplicativo!
     */
    private void modalWebOneService(){

        ApiRetrofit apiRetrofit = new ApiRetrofit(MainActivity.this);
        // A blocking call run on a plain Thread, because execute must not run on the main thread.
        final Call<JsonResponse>callModalWeb = apiRetrofit.getRetrofit().getModalWebOne();
        new Thread(){
            @Override
            public void run() {
                super.run();

                try {
                    Response<JsonResponse> response = callModalWeb.execute();
                    // body() is null for non-2xx codes, which leaves the field null and makes the
                    // UI block below do nothing.
                    mJsonResponseWeb = response.body();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Toasts and the mModalWeb assignment are posted to the main thread, so
                // onBackPressed reads the value on the same thread that writes it.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(mJsonResponseWeb != null){

                            if(mJsonResponseWeb.getStatus().equals("success")){

                                if (mJsonResponseWeb.getSuccess_data() != null){
                                    if (mJsonResponseWeb.getSuccess_data().getSuccess_text() != null){
                                        Toast.makeText(getApplicationContext(), mJsonResponseWeb.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                // This is the only place mModalWeb is set. An "error" status or a
                                // missing body leaves it null, so the modal is never offered.
                                mModalWeb = mJsonResponseWeb.getSuccess_data().getModalWeb();
                            }

                            if(mJsonResponseWeb.getStatus().equals("error")){

                                if (mJsonResponseWeb.getError_data() != null){
                                    if (mJsonResponseWeb.getError_data().getError_text() != null){
                                        Toast.makeText(MainActivity.this, mJsonResponseWeb.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * @descrection Aqui avisa ao backend que o link do modal web foi aberto!
     */
    private void setModalWebOneService(){

        ApiRetrofit apiRetrofit = new ApiRetrofit(MainActivity.this);
        Users users = new Users();
        // Tells the backend the modal link was opened. user_app is fixed at 1 in this request.
        users.setAddDataRequest("user_app", 1);
        final Call<JsonResponse>callModalWeb = apiRetrofit.getRetrofit().setModalWebOne(users.getAddDataRequest());
        new Thread(){
            @Override
            public void run() {
                super.run();

                try {
                    Response<JsonResponse> response = callModalWeb.execute();
                    // Overwrites the same shared field used by modalWebOneService. The result only
                    // produces toasts and never changes mModalWeb.
                    mJsonResponseWeb = response.body();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(mJsonResponseWeb != null){

                            if(mJsonResponseWeb.getStatus().equals("success")){

                                if (mJsonResponseWeb.getSuccess_data() != null){
                                    if (mJsonResponseWeb.getSuccess_data().getSuccess_text() != null){
                                        Toast.makeText(getApplicationContext(), mJsonResponseWeb.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            if(mJsonResponseWeb.getStatus().equals("error")){

                                if (mJsonResponseWeb.getError_data() != null){
                                    if (mJsonResponseWeb.getError_data().getError_text() != null){
                                        Toast.makeText(MainActivity.this, mJsonResponseWeb.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * @descrection Aqui é iniciado o modal, com os textos em html!
     */
    private void modalWebOne(){

        // Passing null as the parent is fine here, because the view is given to the dialog below.
        // Callers must make sure mModalWeb is non-null, since every field is read from it.
        View view = LayoutInflater.from(this).inflate(R.layout.modal_web_one, null);

        // Pegando as Views do Modal
        final ImageView mModalWebImage = view.findViewById(R.id.modal_web_image);
        TextView mModalWebTitleNumber = view.findViewById(R.id.modal_web_title_number_online);
        TextView mModalWebTitleOnline = view.findViewById(R.id.modal_web_title_online);
        TextView mModalWebDescription = view.findViewById(R.id.modal_web_description);
        Button mModalWebButton = view.findViewById(R.id.modal_web_button);

        // Mudar a gravidade
        mModalWebTitleNumber.setGravity(Gravity.CENTER_HORIZONTAL);
        mModalWebTitleOnline.setGravity(Gravity.CENTER_HORIZONTAL);
        mModalWebDescription.setGravity(Gravity.CENTER_HORIZONTAL);

        // Imagem
        if (mModalWeb.getModal_web_image() != null ){
            // Glide loads the image asynchronously into the ImageView. A null URL leaves the
            // layout's placeholder.
            Glide.with(MainActivity.this).load(mModalWeb.getModal_web_image()).into(mModalWebImage);
        }
        // Número
        if (mModalWeb.getModal_web_title_number() != null ){
            // Server text is rendered as HTML through Html.fromHtml. Each null field keeps the
            // layout's default text.
            mModalWebTitleNumber.setText(Html.fromHtml(mModalWeb.getModal_web_title_number()),
                    TextView.BufferType.SPANNABLE);
        }
        // Online
        if (mModalWeb.getModal_web_title_online() != null ){
            mModalWebTitleOnline.setText(Html.fromHtml(mModalWeb.getModal_web_title_online()),
                    TextView.BufferType.SPANNABLE);
        }
        // Descrição
        if (mModalWeb.getModal_web_description() != null ){
            mModalWebDescription.setText(Html.fromHtml(mModalWeb.getModal_web_description()),
                    TextView.BufferType.SPANNABLE);
        }

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ModalThemeDialogPlansCredit);
        builder.setView(view);
        // Cancelable, so back or an outside tap closes the modal. isOpenModalWebOne is already
        // true, so the modal is not reopened.
        builder.setCancelable(true);

        AlertDialog dialogStartEvaluation = builder.create();
        // Shown before the button text and listener are set. Because the views are live, those
        // later changes still appear.
        dialogStartEvaluation.show();

        // Botão
        if (mModalWeb.getModal_web_button() != null ){
            mModalWebButton.setText(Html.fromHtml(mModalWeb.getModal_web_button()),
                    TextView.BufferType.SPANNABLE);
        }

        mModalWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a link the button does nothing. With one, it opens the link externally
                // and reports the open, and the dialog stays visible.
                if (mModalWeb.getModal_web_link() != null){
                    String url = mModalWeb.getModal_web_link();
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                    // Avisar ao backend que o link do modal foi aberto
                    setModalWebOneService();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to Facebook's CallbackManager first, which handles only request codes
        // registered with it. A Google result then falls through to the check below.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        // Closes the Utils alert state opened by the Google button click, on both success and
        // failure.
        Utils.setmAlertDialogClose();

        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which sends
            // control to the catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if(account != null){

                // Signed in successfully, send the account data to the login service.
                Users user = new Users();

                if (account.getId() != null){
                    // Besides real nulls, the literal text "null" is also treated as missing and
                    // skipped. The same guard is used for every field below.
                    if (!account.getId().equals("null")) {
                        user.setUserIdGoogle(account.getId());
                    }
                }

                if (account.getGivenName() != null){
                    if (!account.getGivenName().equals("null")) {
                        user.setUserName(account.getGivenName());
                    }
                }
                if (account.getFamilyName() != null){
                    if (!account.getFamilyName().equals("null")) {
                        user.setUserLastName(account.getFamilyName());
                    }
                }
                if (account.getEmail() != null){
                    if (!account.getEmail().equals("null")) {
                        user.setUserEmail(account.getEmail());
                    }
                }
                if (account.getPhotoUrl() != null){
                    if (account.getPhotoUrl().toString() != null){
                        if (!account.getPhotoUrl().toString().equals("null")) {
                            // The account photo URL, when present, becomes the user's thumbnail.
                            user.setUserThumb(account.getPhotoUrl().toString());
                        }
                    }
                }

                // The activity is passed both as context and as the callback, then set again
                // through msetLoginGoogleInterface. The presenter performs the backend login with
                // the user set here.
                PresenterLoginGoogle presenterLoginGoogle = new PresenterLoginGoogle(MainActivity.this, this);
                presenterLoginGoogle.msetLoginGoogleInterface(this);
                presenterLoginGoogle.setUser(user);
                presenterLoginGoogle.setLoginService();
            }

        } catch (ApiException e) {

            Log.d("TAGTAGTAG", "login google: " + e.getStatusCode());

            // The status code goes only to the log. The user sees a fixed suggestion to use
            // another login method.
            Toast.makeText(getApplicationContext(), "Faça login com o Facebook ou Cadastre-se usando o e-mail.", Toast.LENGTH_LONG).show();
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.

            mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Both topic subscriptions are renewed each time the screen returns to the foreground.
        Topicos.setSubscribeToTopicAll();
        Topicos.setSubscribeToTopicNotLogin();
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
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void enabledButtonGoogle() {
        // Called by PresenterLoginGoogle to enable the Google button again once its request has
        // finished.
        mButtonLoginGoogle.setEnabled(true);
    }

    @Override
    public void disabledButtonGoogle() {
        // Called by PresenterLoginGoogle to block repeat taps while its login request runs.
        mButtonLoginGoogle.setEnabled(false);
    }
}
