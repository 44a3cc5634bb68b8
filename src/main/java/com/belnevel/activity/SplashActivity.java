/*
 * Decides where the app goes on launch, using the locally stored login and the server's answer.
 * onResume loads the stored user id and token: with none saved it opens MainActivity, with no
 * network it shows a Wi-Fi settings prompt, otherwise it posts the user's id, version, language,
 * notification token and time zone with Retrofit. Server errors retry on a 3-second Handler timer.
 * A successful answer fills mUser, mJsonResponse and mAlertNotification, which the update and
 * maintenance dialogs read before splashIntent stores counters and opens MatchActivity. onPause
 * cancels the pending retry and the in-flight call.
 */
package com.belnevel.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.belnevel.R;
import com.belnevel.helpers.ConectionInternet;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.AlertNotification;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Notification;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.service.ApiRetrofit;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Builder shared by the update, maintenance and server-error dialogs; each sets it to null
     * once its dialog is shown.
     */
    private AlertDialog.Builder mAlertDialog;

    private ApiRetrofit mApiRetrofit;  /** retrofit2 */

    private Users mUser; /** retrofit data*/

    private JsonResponse mJsonResponse;  /** retrofit response */

    private AlertNotification mAlertNotification; /** retrofit data*/

    private Notification mNotification; /** retrofit data*/

    /**
     * Set by verificaVersionApp in onResume and sent as user_version_code and user_version_name,
     * so it must run before the request is built.
     */
    private int mVersionCode = 0;

    private String mVersionName = null;

    private String tokenFirebasForca = null;

    /**
     * Filled from preferences in getSharedFreference; 0 here means no logged-in user.
     */
    private long userId; /** sharedpreferences data*/

    private String userAppTimeAndroid;  /** sharedpreferences data*/

    private Handler mHandlerReconnect;  /** Ny tilkobling til serveren*/

    private Runnable updateRunnableReconnect; /** Ny tilkobling til serveren*/

    /**
     * Counts retries after 5xx answers; it is never reset, so it persists across later resumes of
     * the same activity.
     */
    private int mCountServerReconnect = 0;  /** Antall nye tilkoblingsforsøk*/

    /**
     * Kept so onPause can cancel the request.
     */
    private Call<JsonResponse> mCallUserLogado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is set up first because the SSL block below reports its exceptions through
        // it.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        // Starts the token fetch early; it completes asynchronously and only writes to
        // preferences, which the request reads later.
        getTokenFirebaseForca();


        /** Arbeid med SSL */
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the device security provider is updated asynchronously through Google
            // Play services; both listener callbacks ignore the result, and only thrown exceptions
            // are reported.
            try {
                //Oppdaterer sikkerhetsleverandøren via Google Play-tjenester ved behov.
                ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {

                    public void onProviderInstalled() {}

                    public void onProviderInstallFailed(int i, Intent intent) {}
                });
            }catch (Exception e){
                Crashlytics.logException(e);
            }
        }

        /** logg inn i Crashlytics*/
        Utils.logUserCrashlytics(getApplicationContext());


        /** Initialiser Facebook Audience Network */
        AudienceNetworkAds.initialize(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: the version must be set and mApiRetrofit created before
        // getSharedFreference can start the request.
        verificaVersionApp();
        getApiRetrofit();

        getSharedFreference();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending retry and cancelling the call keeps a retry or dialog from firing
        // after the activity leaves the foreground; onResume starts the whole check again.
        if (mHandlerReconnect != null && updateRunnableReconnect != null) {
            mHandlerReconnect.removeCallbacks(updateRunnableReconnect);
        }
        if (mCallUserLogado != null) {
            mCallUserLogado.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /** Kode versjon og kode navn*/
    private void verificaVersionApp() {
        mVersionCode = 156;
        mVersionName = "2.5.6";
    }

    /** Sjekk for å oppdatere applikasjonen i play store*/
    private void intentUpdateAppPlayStore() {
        /** Try-Catch Fange unntak, hvis applikasjonen krasjer fungerer den riktig */
        try {
            // A flag of 1 shows a non-cancelable update prompt; any other value falls through to
            // the maintenance check.
            if (mAlertNotification.getIsUpdateAppPlayStore() == 1) {
                //Builder-klassen er hentet fra navnerom androidx.appcompat.app.AlertDialog.Builder
                final String appPackageName = getPackageName(); // getPackageName() fra generisk kontekst navn pakke applikasjonen.
                mAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogThemeLight);
                mAlertDialog.setCancelable(false);//false Dialogboksen forsvinner ikke
                mAlertDialog.setTitle(mAlertNotification.getIsUpdateAppPlayStoreTitleMessage());
                mAlertDialog.setMessage(mAlertNotification.getIsUpdateAppPlayStoreMessage());
                mAlertDialog.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {//oppdaterte
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The market: scheme opens the store app; if no activity handles it,
                            // the web store page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        //avhengig av isForceMessage
                        if (mAlertNotification.getIsForceMessage() == null) {
                            splashIntent();
                        }
                    }
                }).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {//Etterpå
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mAlertNotification.getIsForceMessage() == null) {
                            splashIntent();
                        }else {
                            Toast.makeText(getApplicationContext(), mAlertNotification.getIsForceMessage(), Toast.LENGTH_SHORT).show();
                            // With a force message, "later" shows it and rebuilds the same dialog,
                            // so the user cannot get past it.
                            intentUpdateAppPlayStore();
                        }
                    }
                });
                // Å stille inn dialog ikke lar dialogen vises, du må kalle vis()
                mAlertDialog.show();
            }else {
                modalManuntecao();
            }
            // Only the builder is dropped; the dialog already shown stays on screen.
            mAlertDialog = null;
        } catch (Exception e) {
            //Skriv ut meldingstypen og meldingen din
            Log.d("TAGTAGTAG", "error modal-maintenance: " + e.getMessage());
            // Any exception while building the dialog, such as a missing field on the notification
            // object, skips the prompt and continues to MatchActivity.
            splashIntent();
        }
    }

    /** Modal for applikasjonsvedlikehold*/
    private void modalManuntecao() {
        /** Try-Catch Fange unntak, hvis applikasjonen krasjer fungerer den riktig */
        try {
            // A flag of 1 shows the maintenance message; its OK button still continues, so the
            // message informs and does not block.
            if (mAlertNotification.getIsMaintenance() == 1) {
                //Builder-klassen er hentet fra navnerom androidx.appcompat.app.AlertDialog.Builder
                mAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogThemeLight);
                mAlertDialog.setCancelable(false);
                mAlertDialog.setTitle(mAlertNotification.getIsMaintenanceTitle());
                mAlertDialog.setMessage(mAlertNotification.getIsMaintenanceMessage());
                mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        splashIntent();
                    }
                });
                //  Å stille inn dialog ikke lar dialogen vises, du må kalle vis()
                mAlertDialog.show();
            }else {
                splashIntent();
            }
            mAlertDialog = null;
        } catch (Exception e) {
            //Skriv ut meldingstypen og meldingen din
            Log.d("TAGTAGTAG", "error modal-maintenance: " + e.getMessage());
            splashIntent();
        }
    }

    /** Informasjon til retrofit2*/
    private void getVerificaUserLogado() {
        // Builds the request fields; the Firebase token is read from preferences, so it holds
        // whatever getTokenFirebaseForca has stored by this point.
        mUser = new Users();
        mUser.setAddDataRequest("user_id", userId);
        mUser.setAddDataRequest("user_version_code", mVersionCode);
        mUser.setAddDataRequest("user_version_name", mVersionName);
        mUser.setAddDataRequest("user_language", Locale.getDefault().getLanguage());
        mUser.setAddDataRequest("fb_token", SharedPreferencesCustom.getPreferenceTokenFirebaseNotification(this));
        // The time zone is sent only when the default zone and its id are present.
        if (TimeZone.getDefault() != null && TimeZone.getDefault().getID() != null) {
            mUser.setAddDataRequest("user_time_zone", TimeZone.getDefault().getID());
        }
        retorfit();
    }

    /** Opprett retrofit */
    private void getApiRetrofit() {
        mApiRetrofit = new ApiRetrofit(this);
    }

    /** Informasjon for sharedpreferences */
    private void getSharedFreference() {
        userId = SharedPreferencesCustom.getPreferenceUserId(this);
        userAppTimeAndroid = SharedPreferencesCustom.getPreferenceApiToken(this);

        // No stored user id or no API token means no session, so the login flow in MainActivity is
        // opened.
        if (userId == 0 || userAppTimeAndroid == null) {
            setIntentMain();
        } else {
            // Without a connection no request is sent; the indefinite snackbar's button opens
            // Wi-Fi settings, and returning triggers onResume, which runs this check again.
            if (!ConectionInternet.verrifyConnection(this)) {
                Toast.makeText(getApplicationContext(), getString(R.string.connect_internet_title), Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), getString(R.string.connect_internet_title), Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), getString(R.string.connect_internet_title), Toast.LENGTH_LONG).show();
                Snackbar snackbar = Snackbar.make(findViewById(R.id.ac_relative), getString(R.string.connect_internet_title), Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
                snackbar.setAction(getString(R.string.connect_internet_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);

                    }
                });
            } else {
                getVerificaUserLogado();

            }
        }
    }

    /** Lagre brukerdata og varseltellere, og gå til MatchActivity */
    private void splashIntent() {

        // Håndtere
        // Legg til tilbakeringing i kø for å bli henrettet
        // enten umiddelbart eller forsinket etter noen tid.
        // i dette tilfelle er forsinkelsen 0 milisekund.
        new Handler().postDelayed(new Runnable() {
            // Posted with a delay of 0, so it runs on the next pass of the main looper, after the
            // current click handler or callback returns.
            @Override
            public void run() {
                //niveau
                SharedPreferencesCustom.setPreferenceUserLevel(SplashActivity.this, mUser.getUserLevel());
                // Relies on mUser and mJsonResponse from a successful answer; both are set only on
                // the success path in retorfit.
                SharedPreferencesCustom.setPreferenceIsAvalie(getApplicationContext(), mUser.getUserEvaluation());
                //samtaler
                mNotification = new Notification();
                // The fresh Notification is replaced at once by the server's object, whose four
                // counters are cached in preferences.
                mNotification = mJsonResponse.getSuccess_data().getNotification();
                SharedPreferencesCustom.setCountNotificationMessages(SplashActivity.this, mNotification.getCountNotificationMessage());
                SharedPreferencesCustom.setCountNotificationVisits(SplashActivity.this, mNotification.getCountNotificationVisits());
                SharedPreferencesCustom.setCountNotificationLikes(SplashActivity.this, mNotification.getCountNotificationLikes());
                SharedPreferencesCustom.setCountNotificationContacts(SplashActivity.this, mNotification.getCountNotificationContacts());

                Intent intent = new Intent(SplashActivity.this, MatchActivity.class);
                startActivity(intent);
                // Finishing removes the splash so Back from MatchActivity does not return here.
                finish(); //destruir o objeto splash.
            }
        }, 0);
    }

    /** Gå til MainActivity */
    private void setIntentMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**Firebase-token for varsler*/
    private void getTokenFirebaseForca() {
        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the token arrives.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this,
                new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        tokenFirebasForca = instanceIdResult.getToken();
                        SharedPreferencesCustom.setTokenFirebaseNotification(getApplicationContext(), tokenFirebasForca);

                    }
                });
    }

    /** ########################### Retorfit ## API ######################################################### */

    private void retorfit() {
        // Stores the call so onPause can cancel it; each retry replaces it with a new call.
        mCallUserLogado = mApiRetrofit.getRetrofit().getUserLogado(mUser.getAddDataRequest());
        mCallUserLogado.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                //Serverfeil (5xx)
                if (response.code() == 500 || response.code() == 501 || response.code() == 502
                        || response.code() == 503 || response.code() == 504 || response.code() == 505) {

                    // Any of 500 to 505 schedules a retry 3 seconds later; the other codes fall
                    // through to the checks below.
                    updateRunnableReconnect = new Runnable() {
                        @Override
                        public void run() {

                            //Tilkoblingsbegrensning for serveren
                            if (mCountServerReconnect <= 2) {
                                mCountServerReconnect++;
                                retorfit();
                            } else {
                                errorServer(getString(R.string.splash_modal_server_error_title),
                                        getString(R.string.splash_modal_server_error_message), 1);
                            }

                        }
                    };
                    mHandlerReconnect = new Handler();
                    //Legg inn en runnable i meldingskøen
                    // postDelayed (Runnable oppgave, lang forsinkelsesmilisekunn)
                    mHandlerReconnect.postDelayed(updateRunnableReconnect, 3000);

                } else {

                    // Innloggingsfeil (401-404)
                    if (response.code() == 401 || response.code() == 402 ||
                            response.code() == 403 || response.code() == 404) {

                        errorServer(getString(R.string.splash_modal_server_error_login_title),
                                getString(R.string.splash_modal_server_error_login_message), 2);

                    } else {

                        // Vellykket svar (2xx)
                        if (response.code() == 200 || response.code() == 201 || response.code() == 202) {

                            mJsonResponse = response.body();
                            // An empty body is handled as no session.
                            if (mJsonResponse == null) {
                                setIntentMain();
                            } else {
                                // On success the optional success_text is shown, then the user is
                                // taken from success_data and the update check begins; if
                                // success_data is missing, MainActivity is opened.
                                if (mJsonResponse.getStatus().equals("success")) {

                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }

                                    if (mJsonResponse.getSuccess_data() == null) {
                                        setIntentMain();
                                        return;
                                    }
                                    mUser = mJsonResponse.getSuccess_data().getUser();

                                    // Defaults to an empty AlertNotification so the dialogs still
                                    // have an object when the server sends none.
                                    mAlertNotification = new AlertNotification();
                                    if (mJsonResponse.getSuccess_data().getAlertNotification() != null) {
                                        mAlertNotification = mJsonResponse.getSuccess_data().getAlertNotification();
                                    }

                                    intentUpdateAppPlayStore();

                                }

                                // An "error" status shows the server's error_text if present and
                                // goes to MainActivity; any other status matches neither branch
                                // and leaves the splash on screen.
                                if (mJsonResponse.getStatus().equals("error")) {
                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                    setIntentMain();
                                }
                            }

                        } else {
                            setIntentMain();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                // A call cancelled in onPause also lands here; returning early keeps the
                // network-error dialog from appearing.
                if (call.isCanceled()) {
                    return;
                }
                errorServer(getString(R.string.splash_modal_server_error_title),
                        getString(R.string.splash_modal_server_error_message), 1);
            }
        });

    }

    /**
     * Shows a non-cancelable dialog with the given texts; acao 1 closes the splash on OK, 2 opens
     * MainActivity, and any other value only dismisses it.
     */
    private void errorServer(String titulo, String mensagem, int acao) {
        try {
            mAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogThemeLight);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle(titulo);
            mAlertDialog.setMessage(mensagem);
            mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (acao == 1) {
                        finish();
                    } else if (acao == 2) {
                        setIntentMain();
                    }
                }
            });
            //Å stille inn dialog ikke lar dialogen vises, du må kalle vis()
            mAlertDialog.show();
            mAlertDialog = null;
        } catch (Exception e) {
            //Skriv ut meldingstypen og meldingen din
            Log.d("TAGTAGTAG", "error server: " + e.getMessage());
        }
    }

}
