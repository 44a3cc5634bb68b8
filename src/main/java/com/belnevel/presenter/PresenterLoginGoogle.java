/*
 * Sends a Google sign-in to the server through Retrofit and routes the activity according to the
 * reply. Callers construct the presenter with the activity and context, then call setUser and
 * msetLoginGoogleInterface before setLoginService, because setLoginService reads both.
 * setLoginService sets the version values and disables the Google button. It then builds a request
 * from the user, locale, time zone, notification token and a PresenterDeviceUser JSON, and
 * enqueues the call. The callback stores session and notification settings in
 * SharedPreferencesCustom and opens MatchActivity on success. Server flags can open
 * CreateGoogleActivity or finish the screen. A 5xx code or a failed call shows a one-button error
 * dialog, and each branch ends by re-enabling the button.
 */
package com.belnevel.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belnevel.R;
import com.belnevel.activity.CreateGoogleActivity;
import com.belnevel.activity.MatchActivity;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Notification;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.service.ApiRetrofit;

import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterLoginGoogle {

    private Activity mActivity;
    private Context mContext;
    private Users mUser;
    private Notification mNotification;
    private LoginGoogleInterface mLoginGoogleInterface;
    private ApiRetrofit mApiRetrofit;
    /**
     * Holds the body of the latest 2xx reply; it is replaced on each response.
     */
    private JsonResponse mJsonResponse;
    private AlertDialog.Builder mAlertDialog;
    /**
     * Starts at 0 and null, and is set by verificaVersionApp at the start of every setLoginService
     * call.
     */
    private int mVersionCode = 0;
    private String mVersionName = null;

    /**
     * Lets the screen turn its Google button off while a request is pending and back on when the
     * request ends.
     */
    public interface LoginGoogleInterface {
        public void disabledButtonGoogle();

        public void enabledButtonGoogle();
    }

    public PresenterLoginGoogle(Activity mActivity, Context mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    /**
     * The user must carry the Google token and id, name, email, genre and age read in
     * setLoginService; a null user makes that call throw.
     */
    public void setUser(Users mUser) {
        this.mUser = mUser;
    }

    /**
     * Must also be set before setLoginService, which disables the button before the request and
     * re-enables it once the call completes.
     */
    public void msetLoginGoogleInterface(LoginGoogleInterface loginGoogleInterface) {
        this.mLoginGoogleInterface = loginGoogleInterface;
    }

    /**
     * Each call builds a new ApiRetrofit, a new request object and a new device snapshot.
     */
    public void setLoginService() {

        // Obtemos versão do App e VersionCode do App.
        verificaVersionApp();

        // Desabilitamos botão do google.
        mLoginGoogleInterface.disabledButtonGoogle();

        // Desativa o alertdialog.
        Utils.setmAlertDialogOpen(mContext, false);

        // Chamamos o serviço webservice de login.
        mApiRetrofit = new ApiRetrofit(mContext);
        // This separate Users object only gathers keyed request values; getAddDataRequest hands
        // them to the Retrofit call.
        Users mUsersRetrofitLoginGoogle = new Users();
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_token_id_google", mUser.getUserTokenIdGoogle());
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_id_google", mUser.getUserIdGoogle());
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_name", mUser.getUserName());
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_lastname", mUser.getUserLastName());
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_email", mUser.getUserEmail());
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_genre", mUser.getUserGenre());
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_age", mUser.getUserAgeFacebook());
        // verificaVersionApp has already run, so these are 156 and "2.5.6", not the initial 0 and
        // null.
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_version_code", mVersionCode);
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_version_name", mVersionName);
        mUsersRetrofitLoginGoogle.setAddDataRequest("user_language", Locale.getDefault().getLanguage());

        // If the default time zone or its ID is null, the user_time_zone key is omitted instead of
        // being sent empty.
        if (TimeZone.getDefault() != null) {
            if (TimeZone.getDefault().getID() != null) {
                mUsersRetrofitLoginGoogle.setAddDataRequest("user_time_zone", TimeZone.getDefault().getID());
            }
        }

        mUsersRetrofitLoginGoogle.setAddDataRequest("fb_token", SharedPreferencesCustom.getPreferenceTokenFirebaseNotification(mContext));

        // Device details travel as a single JSON string field rather than as separate keys.
        PresenterDeviceUser presenterDeviceUser = new PresenterDeviceUser(mContext);
        mUsersRetrofitLoginGoogle.setAddDataRequest("device_user", presenterDeviceUser.getmDeviceUserJsonString());

        Call<JsonResponse> loginGoogleServer = mApiRetrofit.getRetrofit().getLoginGoogleUserLogin(mUsersRetrofitLoginGoogle.getAddDataRequest());
        loginGoogleServer.enqueue(new Callback<JsonResponse>() {

            @Override
            public void onResponse(Call<JsonResponse> callback, Response<JsonResponse> response) {

                // For 500-505, errorServer closes the progress dialog and the button is re-enabled.
                if (response.code() == 500 || response.code() == 501 || response.code() == 502 || response.code() == 503 || response.code() == 504 || response.code() == 505) {

                    errorServer(mContext.getString(R.string.splash_modal_server_error_title), mContext.getString(R.string.splash_modal_server_error_message));
                    mLoginGoogleInterface.enabledButtonGoogle();

                } else {

                    // Only 200, 201 and 202 are parsed. Any other code outside 500 to 505, such as
                    // 404, skips straight to closing the dialog and re-enabling the button, with
                    // no message.
                    if (response.code() == 200 || response.code() == 201 || response.code() == 202) {
                        mJsonResponse = response.body();
                        if (mJsonResponse != null) {

                            if (mJsonResponse.getStatus().equals("success")) { // Sucesso.

                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(mContext, mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                mUser = new Users();
                                // On success the reply's success_data is expected to carry a user
                                // and a notification object, because their getters are called
                                // without null checks.
                                mUser = mJsonResponse.getSuccess_data().getUser();

                                // Stores the returned user's id, email, genre, age, level and
                                // evaluation flag for later use.
                                SharedPreferencesCustom.setPreferenceUserId(mContext, mUser.getUserId());
                                SharedPreferencesCustom.setPreferenceUserEmail(mContext, mUser.getUserEmail());
                                SharedPreferencesCustom.setPreferenceUserGenre(mContext, mUser.getUserGenre());
                                SharedPreferencesCustom.setPreferenceUserAge(mContext, mUser.getUserAge());
                                SharedPreferencesCustom.setPreferenceUserLevel(mContext, mUser.getUserLevel());
                                SharedPreferencesCustom.setPreferenceIsAvalie(mContext, mUser.getUserEvaluation());

                                // Gravamos dados das notificações.
                                mNotification = new Notification();
                                mNotification = mJsonResponse.getSuccess_data().getNotification();

                                SharedPreferencesCustom.setNotificationMessages(mContext, mNotification.getNotification_messages());
                                SharedPreferencesCustom.setNotificationVisits(mContext, mNotification.getNotification_visits());
                                SharedPreferencesCustom.setNotificationLikes(mContext, mNotification.getNotification_likes());
                                SharedPreferencesCustom.setNotificationSound(mContext, mNotification.getNotification_sound());

                                //Gravamos dados das contagens das notificações.
                                SharedPreferencesCustom.setCountNotificationMessages(mContext, mNotification.getCountNotificationMessage());
                                SharedPreferencesCustom.setCountNotificationVisits(mContext, mNotification.getCountNotificationVisits());
                                SharedPreferencesCustom.setCountNotificationLikes(mContext, mNotification.getCountNotificationLikes());
                                SharedPreferencesCustom.setCountNotificationContacts(mContext, mNotification.getCountNotificationContacts());

                                // Gravamos o Api_token de autenticacao do usuário.
                                SharedPreferencesCustom.setPreferenceApiToken(mContext, mUser.getApiToken());

                                // Continua no app.
                                Intent intent = new Intent(mActivity, MatchActivity.class);
                                // The new screen is started before this login activity finishes,
                                // and mUser is cleared in between.
                                mActivity.startActivity(intent);
                                mUser = null;
                                mActivity.finish();

                            }

                            // These flag checks are separate ifs rather than else branches, so
                            // they are evaluated whatever the status, including after the success
                            // branch has run.
                            if (mJsonResponse.getIs_exists_create_google() == 1) { // Usuario criado ou existe no banco.
                                setIntentCreateActivityGoogle(); // Chama a view de CreateActivity para completar o cadastro.
                            }

                            if (mJsonResponse.getFinish_activity() == 1) { // Mata o Activity login.
                                mActivity.finish();
                            }

                            // An error status shows the server's error text only when error_data
                            // and its text are present; otherwise nothing is shown.
                            if (mJsonResponse.getStatus().equals("error")) { // error.
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(mContext, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }


                        }
                    }
                    // Fecha o alertdialog e reabilita o botão do google.
                    Utils.setmAlertDialogClose();
                    // Reached after every 2xx or other non-5xx reply, so the button is turned back
                    // on even when the body was not parsed.
                    mLoginGoogleInterface.enabledButtonGoogle();

                }

            }

            @Override
            public void onFailure(Call<JsonResponse> callback, Throwable t) {
                // A network or parsing failure shows the same server error dialog; the button is
                // re-enabled here.
                errorServer(mContext.getString(R.string.splash_modal_server_error_title), mContext.getString(R.string.splash_modal_server_error_message));
                mLoginGoogleInterface.enabledButtonGoogle();
            }

        });
    }

    /**
     * These literals match the version values PresenterDeviceUser writes into the device record.
     */
    private void verificaVersionApp(){
        mVersionCode = 156;
        mVersionName = "2.5.6";
    }

    private void setIntentCreateActivityGoogle() {
        Intent intent = new Intent(mActivity, CreateGoogleActivity.class);
        // The extra is stored under the key "user", so Users must be a type putExtra accepts, such
        // as Serializable or Parcelable.
        intent.putExtra("user", mUser);
        mActivity.startActivity(intent);
        mUser = null;
        mActivity.finish();
    }

    private void errorServer(String title, String mensage){
        // Closes the shared dialog held by Utils before this error dialog is built.
        Utils.setmAlertDialogClose();
        // Building or showing can throw, for example when the activity can no longer show windows;
        // the error is only logged and no dialog appears.
        try {
            mAlertDialog = new AlertDialog.Builder(mContext, R.style.MyDialogThemeLight);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle(title);
            mAlertDialog.setMessage(mensage);
            mAlertDialog.setPositiveButton(mContext.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        // The OK button only dismisses the dialog, and setCancelable(false) makes
                        // it the only way to close it.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
            mAlertDialog.show();
            // Only the builder reference is dropped; the dialog already shown stays on screen.
            mAlertDialog = null;
        } catch (Exception e) {
            Log.d("TAGTAGTAG", "Error server: " + e.getMessage());
        }
    }
}
