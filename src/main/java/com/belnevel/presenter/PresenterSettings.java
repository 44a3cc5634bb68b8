/*
 * Drives the settings screen. The navigation methods start the notification, blocks, email and
 * password screens. modalOpenDeleteAccount runs a two-step confirmation that can open the
 * delete-account screen with a chosen reason index. The static logout sends a logout request for
 * the saved user id and then resets the local session, either after a yes/no dialog or at once.
 * The network call runs on a background thread, while clearing preferences, signing out of
 * Facebook and Google, and restarting MainActivity happen back on the UI thread. The instance
 * dialogs share one builder, mAlertDialog, which later steps reconfigure and rebuild, and the
 * static dialog and response fields are shared across all instances.
 */
package com.belnevel.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belnevel.R;
import com.belnevel.activity.BlocksActivity;
import com.belnevel.activity.MainActivity;
import com.belnevel.activity.SettingsActivity;
import com.belnevel.activity.SettingsDeleteAccountActivity;
import com.belnevel.activity.SettingsEmailActivity;
import com.belnevel.activity.SettingsNotificationActivity;
import com.belnevel.activity.SettingsPasswordActivity;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.SettingsInterface;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Settings;
import com.belnevel.model.Users;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import retrofit2.Call;

public class PresenterSettings {

    private AlertDialog.Builder mAlertDialog;
    /**
     * Static so that logout can build its confirmation dialog without an instance. Each manual
     * logout overwrites both static dialog fields.
     */
    private static AlertDialog.Builder mAlertDialogStatic;
    private AlertDialog mDialog;
    private static AlertDialog mDialogStatic;

    private EditText mEmailEdit;

    private View mView;
    private LayoutInflater mLayoutInflater;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton;
    private int mRadioGroupSelected;

    private Context mContext;
    private SettingsActivity mSettingsActivity;
    private SettingsInterface mSettingsInterface;

    private Settings mSettings;

    /**
     * Shared by every instance and both logout paths. The background thread sets it and the UI
     * runnable resets it to null; nothing in this class reads it.
     */
    private static JsonResponse mJsonResponse;
    ApiRetrofit mApiRetrofit;

    /**
     * Index of the chosen deletion reason. Index 0 makes Delete just close the dialog. The value
     * is not reset when modalOpenDeleteAccount opens again, so a reason picked earlier carries
     * over.
     */
    private int positionDenuncia=0;

    /**
     * The context serves dialogs, intents and preferences, and the activity serves starting
     * screens and toasts. mSettingsInterface stays null until setmSettingsInterface is called.
     */
    public PresenterSettings(Context mContext, SettingsActivity mSettingsActivity) {
        this.mContext = mContext;
        this.mSettingsActivity = mSettingsActivity;

        mSettings = new Settings();
    }

    /**
     * Replaces the shared builder with a fresh light-themed one. The delete flow calls this first,
     * and both cancel handlers call it again so a later dialog does not inherit titles, buttons or
     * list items set before.
     */
    private void setAlertDialog() {
        mAlertDialog = new AlertDialog.Builder(mContext, R.style.MyDialogThemeLight);
    }

    /**
     * The notification and blocks openers start from mContext, while the email and password
     * openers start from the activity.
     */
    public void OpenNotification() {
        Intent mIntent = new Intent(mContext, SettingsNotificationActivity.class);
        mContext.startActivity(mIntent);
    }

    public void OpenBlocks() {
        Intent mIntent = new Intent(mContext, BlocksActivity.class);
        mContext.startActivity(mIntent);
    }

    public void modalOpenEmail() {

        Intent mIntent=new Intent(mContext, SettingsEmailActivity.class);
        mSettingsActivity.startActivity(mIntent);

    }

    public void openActiveNewPassWord(){

        Intent mIntent=new Intent(mContext, SettingsPasswordActivity.class);
        mSettingsActivity.startActivity(mIntent);

    }


    /**
     * Shows a yes/no question; Yes reuses the same builder to show a second dialog with a
     * single-choice reason list and Delete and Cancel buttons. With a saved API token and a
     * non-zero reason, Delete opens SettingsDeleteAccountActivity with the index as extra
     * delete_because. With reason 0 it closes the dialog. Without a token it shows an error toast
     * and logs out without asking.
     */
    public void modalOpenDeleteAccount() {

        getApiRetrofit();

        setAlertDialog();
        mView = LayoutInflater.from(mContext).inflate(R.layout.modal_settings_delete_account, null);

        mAlertDialog.setTitle(mContext.getString(R.string.config_delete_account_title));
        mAlertDialog.setCancelable(true);
        mAlertDialog.setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reusing the first builder keeps its cancelable setting but replaces its title
                // and buttons, and it adds the reason list.
                mAlertDialog.setTitle(mContext.getString(R.string.config_delete_account_title_yes));
                mAlertDialog.setCancelable(true);

                String[] mArrayDeleteAccount = mSettingsActivity.getResources().getStringArray(R.array.array_settings_delete_account);
                // Item 0 is preselected in the list, but the listener fires only on a tap.
                // Pressing Delete without tapping therefore leaves positionDenuncia as it was,
                // which is 0 on a first opening.
                mAlertDialog.setSingleChoiceItems(mArrayDeleteAccount, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positionDenuncia = which;
                    }
                });

                mAlertDialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // A null token is treated as a lost session: the user sees a toast and
                        // logout runs without the confirmation dialog.
                        if(SharedPreferencesCustom.getPreferenceApiToken(mContext)!=null){

                            // For example, tapping the third item sets 2, which is passed on;
                            // tapping the first sets 0 and only dismisses the dialog.
                            if (positionDenuncia != 0) {
                                Intent mIntent = new Intent(mContext, SettingsDeleteAccountActivity.class);

                                mIntent.putExtra("delete_because", positionDenuncia);

                                mSettingsActivity.startActivity(mIntent);

                            } else {
                                // mDialog here is the second dialog, because it was reassigned
                                // just before being shown.
                                mDialog.dismiss();
                            }

                        }else{
                            mSettingsActivity.onToast(mContext.getString(R.string.config_delete_account_title_error));
                            logout(mContext, mSettingsActivity, false);
                        }
                    }
                });

                mAlertDialog.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dropping and rebuilding the builder discards everything this flow set on
                        // it.
                        mAlertDialog = null;
                        setAlertDialog();
                    }
                });

                // Overwrites mDialog, so later dismiss calls act on this second dialog, not the
                // first.
                mDialog = mAlertDialog.create();
                mDialog.show();
            }
        }).setNegativeButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog = null;
                setAlertDialog();
            }
        });

        mDialog = mAlertDialog.create();
        mDialog.show();
    }

    public void setmSettingsInterface(SettingsInterface mSettingsInterface) {
        this.mSettingsInterface = mSettingsInterface;
    }


    /**
     * Static so any screen can call it with its own context and activity. manual_logout_show set
     * to true asks for confirmation first; false logs out immediately. In both branches the server
     * response and any IOException are ignored, so a failed network call still leads to the local
     * logout.
     */
    public static void logout(Context context, Activity activity, boolean manual_logout_show) {
        if (manual_logout_show) {
            mAlertDialogStatic = new AlertDialog.Builder(context, R.style.MyDialogThemeLight);
            mAlertDialogStatic.setTitle(context.getString(R.string.config_logout_title));
            mAlertDialogStatic.setCancelable(true);

            mAlertDialogStatic.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    long mUserId = SharedPreferencesCustom.getPreferenceUserId(context);
                    Users mUser = new Users();
                    mUser.setAddDataRequest("user_id", mUserId);


                    Call call = new ApiRetrofit(context).getRetrofitSettings().setLogout(mUser.getAddDataRequest());
                    // Call.execute blocks, so the request runs on a new thread and the UI work is
                    // posted back with runOnUiThread afterwards.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                mJsonResponse = (JsonResponse) call.execute().body();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs only after execute has returned or thrown IOException,
                                    // so local state is dropped after the server call ends.
                                    mJsonResponse = null;
                                    Intent new_intent = new Intent(context, MainActivity.class);
                                    // These flags clear the current task, so MainActivity starts
                                    // in a fresh task and Back cannot return to screens from the
                                    // ended session.
                                    new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    SharedPreferencesCustom.clearSharedPreferences(context);
                                    LoginManager.getInstance().logOut();
                                    signOutGoogle(activity);
                                    activity.startActivity(new_intent);
                                }
                            });
                        }
                    }.start();
                }
            }).setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                // No does nothing here; the dialog closes on its own.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            mDialogStatic = mAlertDialogStatic.create();
            mDialogStatic.show();

        } else {
            // Same steps as the Yes handler, without the dialog. The delete flow uses this path
            // when no token is stored.
            long mUserId = SharedPreferencesCustom.getPreferenceUserId(context);
            Users mUser = new Users();
            mUser.setAddDataRequest("user_id", mUserId);

            Call callUser = new ApiRetrofit(context).getRetrofitSettings().setLogout(mUser.getAddDataRequest());
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        mJsonResponse = (JsonResponse) callUser.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mJsonResponse = null;
                            Intent new_intent = new Intent(context, MainActivity.class);
                            new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            SharedPreferencesCustom.clearSharedPreferences(context);
                            LoginManager.getInstance().logOut();
                            signOutGoogle(activity);
                            activity.startActivity(new_intent);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Builds a client with default sign-in options requesting email and signs it out. The
     * completion listener is empty, so the result is not checked, and logout may start
     * MainActivity before sign-out finishes.
     */
    private static void signOutGoogle(final Activity activity) {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        GoogleSignInClient changeClient = GoogleSignIn.getClient(activity.getApplicationContext(), gso);


        changeClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    /**
     * Makes a new ApiRetrofit from mContext on each call; modalOpenDeleteAccount calls it first.
     */
    private void getApiRetrofit() {
        mApiRetrofit = new ApiRetrofit(mContext);
    }
}
