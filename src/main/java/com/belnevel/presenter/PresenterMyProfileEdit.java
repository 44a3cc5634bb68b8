/*
 * Drives the profile edit screen one field group at a time. The constructor caches the screen's
 * views. Each open method shows one block and fills its inputs. The matching save method validates
 * the input, copies it into mProfileUser, builds a key-value request through Users and stores a
 * Retrofit call in mCall. Each save method sets mProfileUser's type tag before calling
 * setServices. setServices runs mCall on a background thread and then, on the UI thread, uses that
 * tag to choose which result method of the activity to call. Spinner positions are turned into
 * stored codes and back using fixed offsets or mappings.
 */
package com.belnevel.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.belnevel.R;
import com.belnevel.activity.MyProfileEditActivity;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.ProfileUser;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import retrofit2.Call;

/**
 * Although the class extends Activity, every view lookup, toast and result call goes through the
 * MyProfileEditActivity passed to the constructor.
 */
public class PresenterMyProfileEdit extends Activity {

    private Context mContext;
    private MyProfileEditActivity mMyProfileEditActivity;
    private JsonResponse mJsonResponse;
    private Call<JsonResponse> mCall;
    private ApiRetrofit mApiRetrofit;

    private TextView mMinhaLocation;
    private EditText mSobreMim;
    private EditText mMinhaProfissao;
    private EditText mPrimeiroName;

    private AppCompatSpinner mAge;
    private AppCompatSpinner mAprocuraDe;
    private AppCompatSpinner mEstadoCivil;
    private AppCompatSpinner mInteressado;
    private AppCompatSpinner mReligiao;
    private AppCompatSpinner mEscolaridade;
    private AppCompatSpinner mAltura;

    private ArrayAdapter<Integer> mAdapterInteger;
    private ArrayAdapter<String> mAdapterString;

    private LinearLayout mLinearLayoutSobreMim;
    private LinearLayout mLinearLayoutDetalhesSobreMim;
    private LinearLayout mLinearLayoutLocation;
    private LinearLayout mLinearLayoutAge;
    private LinearLayout mLinearLayoutName;

    /**
     * Holds the values being saved together with a type tag. setServices reads the tag after the
     * network call, so this one instance is reused by every save method.
     */
    private ProfileUser mProfileUser;
    public static final boolean IS_SAVE_PROFILE_EDIT = false;
    /**
     * Request code passed to startActivityForResult when the place picker is launched.
     */
    private static final int IS_INTENT_RESULT_EDIT = 1;
    /**
     * Static, so all instances share it. It holds the name shown when editing started. setEditName
     * uses it to refuse an unchanged name and clears it after a name is sent.
     */
    private static String mNameIsEdit;


    /**
     * Views are looked up here, so the activity's layout must already be set when this presenter
     * is created.
     */
    public PresenterMyProfileEdit(Context context, MyProfileEditActivity activity) {
        this.mContext = context;
        this.mMyProfileEditActivity = activity;
        this.mProfileUser = new ProfileUser();
        this.findview();
    }

    /**
     * Only stores the view references. Each edit block keeps the visibility the layout gives it
     * until an open method makes it visible.
     */
    private void findview() {
        mSobreMim = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_sobre_mim);
        mMinhaProfissao = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_profissao);
        mMinhaLocation = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_location);
        mPrimeiroName = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_name);

        mAge = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_age);
        mAprocuraDe = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_aprocura_de);
        mEstadoCivil = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_estado_civil);
        mInteressado = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_interessado);
        mReligiao = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_religiao);
        mEscolaridade = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_escolariade);
        mAltura = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_altura);

        mLinearLayoutSobreMim = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_bloco_sobre_mim);
        mLinearLayoutDetalhesSobreMim = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_bloco_detalhes_sobre_mim);
        mLinearLayoutAge = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_bloco_age);
        mLinearLayoutLocation = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_bloco_location);
        mLinearLayoutName = mMyProfileEditActivity.findViewById(R.id.ed_my_profile_bloco_name);
    }

    public void openEditLocation() {
        mLinearLayoutLocation.setVisibility(View.VISIBLE);
        // Each tap launches the Play Services place picker with request code 1. If Play Services
        // can be repaired, an error dialog is requested from the exception's status code. If Play
        // Services is absent, a long toast is shown instead.
        mMinhaLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    Intent intent = builder.build(mMyProfileEditActivity);
                    mMyProfileEditActivity.startActivityForResult(intent, IS_INTENT_RESULT_EDIT);
                } catch (GooglePlayServicesRepairableException e) {
                    GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), mMyProfileEditActivity, 0);
                } catch (GooglePlayServicesNotAvailableException e) {
                    Toast.makeText(mContext, "Google Play Services precisa est\u00e1 instalado no seu dispositivo", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Joins city, then " - state", then ", country", dropping any part that is null. With city A,
     * no state and country C the label reads "A, C". If all three are null, the label is empty.
     */
    public void setActivityResultEditLocation(ProfileUser profileUser) {
        String city = profileUser.getUserCity() != null ? profileUser.getUserCity() : "";
        String state = profileUser.getUserState() != null ? " - " + profileUser.getUserState() : "";
        String country = profileUser.getUserCountry() != null ? ", " + profileUser.getUserCountry() : "";
        String location = city + state + country;
        mMinhaLocation.setText(location);
    }

    /**
     * Sends only when city, state or country is non-null or either coordinate is nonzero.
     * Otherwise it shows the location error toast and returns null. On success it returns the
     * argument it was given, while the type tag still goes on mProfileUser.
     */
    public ProfileUser setEditLocationServices(ProfileUser profileUser) {
        if (profileUser.getUserCity() != null || profileUser.getUserState() != null || profileUser.getUserCountry() != null
                || profileUser.getUserLatitude() != 0 || profileUser.getUserLongitude() != 0) {
            Utils.setmAlertDialogOpen(mContext);
            getRetrofitApi();
            Users users = new Users();
            // Every request map starts with the user id stored in shared preferences.
            users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(mContext));
            users.setAddDataRequest("user_city", profileUser.getUserCity());
            users.setAddDataRequest("user_state", profileUser.getUserState());
            users.setAddDataRequest("user_country", profileUser.getUserCountry());
            users.setAddDataRequest("user_latitude", profileUser.getUserLatitude());
            users.setAddDataRequest("user_longitude", profileUser.getUserLongitude());
            mCall = mApiRetrofit.getRetrofitProfile().setEditLocation(users.getAddDataRequest());
            // The tag must be set before setServices so the UI callback sends the result to
            // setResultIntentActivityLocal.
            mProfileUser.setType("local");
            this.setServices();
            return profileUser;
        }
        mMyProfileEditActivity.setToast(mContext.getString(R.string.edit_profile_input_title_local_message_error));
        return null;
    }

    public void openEditAge(int userAge) {
        mLinearLayoutAge.setVisibility(View.VISIBLE);
        // The 82 entries cover ages 18 to 99, with position equal to age minus 18. For example,
        // age 30 maps to position 12.
        String[] idadeItems = new String[82];
        for (int i = 0; i < 82; i++) idadeItems[i] = (i + 18) + " " + mContext.getString(R.string.years);
        this.getadapterString(idadeItems);
        mAge.setAdapter(mAdapterString);
        // The incoming age is expected to be between 18 and 99 so that the position matches a
        // listed entry.
        mAge.setSelection((userAge - 18));
    }

    public ProfileUser setEditAgeServices() {
        // Reverses the offset, so position 12 is saved as age 30. The spinner offers only listed
        // ages, so no other range check is made.
        mProfileUser.setUserAge(mAge.getSelectedItemPosition() + 18);
        Utils.setmAlertDialogOpen(mContext);
        this.getRetrofitApi();
        Users users = new Users();
        users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(mContext));
        users.setAddDataRequest("user_age", mProfileUser.getUserAge());
        mCall = mApiRetrofit.getRetrofitProfile().setEditAge(users.getAddDataRequest());
        mProfileUser.setType("age");
        this.setServices();
        return mProfileUser;
    }

    public void openEditSobreMim(String profileSobreMim) {
        mLinearLayoutSobreMim.setVisibility(View.VISIBLE);
        mSobreMim.requestFocus();
        mSobreMim.setText(profileSobreMim);
    }

    public ProfileUser setEditSobreMimServices() {
        // Empty text returns null with no message and no network call. Text made only of spaces is
        // not empty and passes this check.
        if (mSobreMim.getText().toString().isEmpty()) return null;
        mProfileUser.setProfileSobreMim(mSobreMim.getText().toString());
        Utils.setmAlertDialogOpen(mContext);
        this.getRetrofitApi();
        Users users = new Users();
        users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(mContext));
        users.setAddDataRequest("profile_sobre_mim", mProfileUser.getProfileSobreMim());
        // Uses the same endpoint as setEditDetalhesSobreMim but sends only the about-me text. The
        // profile_sobre tag sends the result to setResultIntentActivityProfileSobreMim.
        mCall = mApiRetrofit.getRetrofitProfile().setEditDetalhesAll(users.getAddDataRequest());
        mProfileUser.setType("profile_sobre");
        this.setServices();
        return mProfileUser;
    }

    public void openEditDetalhesSobreMim(int userGenreSearch, int estadoCivil, int interessado, int religiao, int altura,
                                         int escolaridade, String profission) {
        mLinearLayoutDetalhesSobreMim.setVisibility(View.VISIBLE);
        // Defaults to position 0, so any search code other than 4, 2 or 5 shows the first option.
        int minhaAprocuraDeSearch = 0;
        mMinhaProfissao.setText(profission);

        //ASPROCURA
        String[] asProcuraItems = {mContext.getString(R.string.all_profile_title_with_men),
                mContext.getString(R.string.all_profile_title_with_women), mContext.getString(R.string.all_profile_title_with_men_women)};
        // Maps stored search codes to spinner positions: 4 to 0, 2 to 1 and 5 to 2.
        // setEditDetalhesSobreMim applies the reverse mapping.
        if (userGenreSearch == 4) minhaAprocuraDeSearch = 0;
        else if (userGenreSearch == 2) minhaAprocuraDeSearch = 1;
        else if (userGenreSearch == 5) minhaAprocuraDeSearch = 2;
        this.getadapterString(asProcuraItems);
        mAprocuraDe.setAdapter(mAdapterString);
        mAprocuraDe.setSelection(minhaAprocuraDeSearch);

        //ESTADO CIVIL
        String[] estadoCivilItems = {
                mContext.getString(R.string.all_profile_title_marital_status_not_married),
                mContext.getString(R.string.all_profile_title_marital_status_in_an_open_relationship),
                mContext.getString(R.string.all_profile_title_marital_status_living_together),
                mContext.getString(R.string.all_profile_title_marital_status_divorced),
                mContext.getString(R.string.all_profile_title_marital_status_widower),
                mContext.getString(R.string.all_profile_title_marital_status_separate),
                mContext.getString(R.string.all_profile_prefer_not_to_say),
        };
        this.getadapterString(estadoCivilItems);
        mEstadoCivil.setAdapter(mAdapterString);
        // Stored codes are 1-based, so code 1 selects position 0 and code 7 selects the last of
        // the seven entries. The interest, religion and education lists below follow the same
        // rule.
        mEstadoCivil.setSelection((estadoCivil - 1));

        //ENTERESSADO
        String[] interessadoItems = {
                mContext.getString(R.string.all_profile_title_searching_chat),
                mContext.getString(R.string.all_profile_title_searching_friendship),
                mContext.getString(R.string.all_profile_title_searching_dating),
                mContext.getString(R.string.all_profile_title_searching_stay),
                mContext.getString(R.string.all_profile_title_searching_serious_relationship),
                mContext.getString(R.string.all_profile_title_searching_marry),
                mContext.getString(R.string.all_profile_prefer_not_to_say),
        };
        this.getadapterString(interessadoItems);
        mInteressado.setAdapter(mAdapterString);
        mInteressado.setSelection((interessado - 1));

        //RELIGIAO
        String[] religiaoItems = {
                mContext.getString(R.string.all_profile_title_religion_christian),
                mContext.getString(R.string.all_profile_title_religion_catholic),
                mContext.getString(R.string.all_profile_title_religion_batista),
                mContext.getString(R.string.all_profile_title_religion_jewish),
                mContext.getString(R.string.all_profile_title_religion_new_age),
                mContext.getString(R.string.all_profile_title_religion_without_religion),
                mContext.getString(R.string.all_profile_others),
                mContext.getString(R.string.all_profile_prefer_not_to_say),
        };
        this.getadapterString(religiaoItems);
        mReligiao.setAdapter(mAdapterString);
        // There are eight religion entries, so valid codes run from 1 to 8.
        mReligiao.setSelection((religiao - 1));

        //ESCOLARIDADE
        String[] escolaridadeItems = {
                mContext.getString(R.string.all_profile_title_education_elementary_school),
                mContext.getString(R.string.all_profile_title_education_high_school),
                mContext.getString(R.string.all_profile_title_education_incomplete_technician),
                mContext.getString(R.string.all_profile_title_education_professional_technician),
                mContext.getString(R.string.all_profile_title_education_graduate),
                mContext.getString(R.string.all_profile_title_education_post_graduate),
                mContext.getString(R.string.all_profile_title_education_doctorate_degree),
                mContext.getString(R.string.all_profile_title_education_post_doctoral),
                mContext.getString(R.string.all_profile_title_education_bachelor_degree),
                mContext.getString(R.string.all_profile_prefer_not_to_say),
        };
        this.getadapterString(escolaridadeItems);
        mEscolaridade.setAdapter(mAdapterString);
        // There are ten education entries, so valid codes run from 1 to 10.
        mEscolaridade.setSelection((escolaridade - 1));

        //ALTURA
        String[] alturaItems = new String[154];
        // Positions 0 to 150 hold 100 to 250 cm. Positions 151, 152 and 153 hold the over-250,
        // other and prefer-not-to-say options.
        for (int i = 0; i < 151; i++) alturaItems[i] = (i + 100) + " cm";
        alturaItems[151] = mContext.getString(R.string.all_profile_title_height_more_than) + " 250 cm";
        alturaItems[152] = mContext.getString(R.string.all_profile_others);
        alturaItems[153] = mContext.getString(R.string.all_profile_prefer_not_to_say);
        this.getadapterString(alturaItems);
        mAltura.setAdapter(mAdapterString);
        // The stored height equals position plus 100. So 175 cm selects position 75, and the three
        // trailing options correspond to stored values 251, 252 and 253.
        mAltura.setSelection((altura - 100));
    }

    public ProfileUser setEditDetalhesSobreMim() {
        // An empty profession blocks saving. The error appears as a toast and on the field, focus
        // moves to the field, and null is returned.
        if (mMinhaProfissao.getText().toString().isEmpty()) {
            mMyProfileEditActivity.setToast(mContext.getString(R.string.edit_profile_title_input_profession_message_error));
            mMinhaProfissao.setError(mContext.getString(R.string.edit_profile_title_input_profession_message_error));
            mMinhaProfissao.requestFocus();
            return null;
        }

        int userGenreSearch = 0;
        // Reverse of the mapping in openEditDetalhesSobreMim: positions 0, 1 and 2 become codes 4,
        // 2 and 5.
        if (mAprocuraDe.getSelectedItemPosition() == 0) userGenreSearch = 4;
        else if (mAprocuraDe.getSelectedItemPosition() == 1) userGenreSearch = 2;
        else if (mAprocuraDe.getSelectedItemPosition() == 2) userGenreSearch = 5;
        mProfileUser.setUserGenreSearch(userGenreSearch);
        // Positions become 1-based codes again, and height becomes centimetres by adding 100. For
        // example, position 75 is saved as 175.
        mProfileUser.setProfileEstadoCivil(mEstadoCivil.getSelectedItemPosition() + 1);
        mProfileUser.setProfileInteressado(mInteressado.getSelectedItemPosition() + 1);
        mProfileUser.setProfileReligiao(mReligiao.getSelectedItemPosition() + 1);
        mProfileUser.setProfileEscolaridade(mEscolaridade.getSelectedItemPosition() + 1);
        mProfileUser.setProfileAltura(mAltura.getSelectedItemPosition() + 100);
        mProfileUser.setProfileProfissao(mMinhaProfissao.getText().toString());
        mProfileUser.setProfileProfissao(mMinhaProfissao.getText().toString());
        Utils.setmAlertDialogOpen(mContext);
        this.getRetrofitApi();
        Users users = new Users();
        users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(mContext));
        users.setAddDataRequest("user_genre_search", mProfileUser.getUserGenreSearch());
        users.setAddDataRequest("profile_estado_civil", mProfileUser.getProfileEstadoCivil());
        users.setAddDataRequest("profile_enteressado", mProfileUser.getProfileInteressado());
        users.setAddDataRequest("profile_religiao", mProfileUser.getProfileReligiao());
        users.setAddDataRequest("profile_escolaridade", mProfileUser.getProfileEscolaridade());
        users.setAddDataRequest("profile_altura", mProfileUser.getProfileAltura());
        users.setAddDataRequest("profile_profissao", mProfileUser.getProfileProfissao());
        mCall = mApiRetrofit.getRetrofitProfile().setEditDetalhesAll(users.getAddDataRequest());
        // The profile tag makes the result go to setResultIntentActivityProfile.
        mProfileUser.setType("profile");
        this.setServices();
        return mProfileUser;
    }

    public void openEditName(String userName) {
        mLinearLayoutName.setVisibility(View.VISIBLE);
        mPrimeiroName.requestFocus();
        mPrimeiroName.setText(userName);
        // Remembered so that saving the same text can be refused as unchanged.
        mNameIsEdit = userName;
    }

    public ProfileUser setEditName() {
        // Checks run in order. Empty text returns null silently. Two characters or fewer shows one
        // error, and more than 15 shows another. An unchanged name shows a third. Only names of 3
        // to 15 characters that differ from the remembered one are sent: "ab" is refused and
        // "abcd" is sent.
        if (!mPrimeiroName.getText().toString().isEmpty()) {
            if (mPrimeiroName.getText().toString().length() <= 2) {
                mMyProfileEditActivity.setToast(mContext.getString(R.string.edit_profile_input_title_name_message_error));
                mPrimeiroName.setError(mContext.getString(R.string.edit_profile_input_title_name_message_error));
            } else if (mPrimeiroName.getText().toString().length() > 15) {
                mMyProfileEditActivity.setToast(mContext.getString(R.string.edit_profile_input_title_name_message_error2));
                mPrimeiroName.setError(mContext.getString(R.string.edit_profile_input_title_name_message_error2));
            } else if (mPrimeiroName.getText().toString().equals(mNameIsEdit)) {
                mMyProfileEditActivity.setToast(mContext.getString(R.string.edit_profile_input_title_name_message_error4));
                mPrimeiroName.setError(mContext.getString(R.string.edit_profile_input_title_name_message_error4));
            } else {
                mProfileUser.setUserName(mPrimeiroName.getText().toString());
                Utils.setmAlertDialogOpen(mContext);
                this.getRetrofitApi();
                Users users = new Users();
                users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(mContext));
                users.setAddDataRequest("user_name", mProfileUser.getUserName());
                mCall = mApiRetrofit.getRetrofitProfile().setEditName(users.getAddDataRequest());
                mProfileUser.setType("name");
                this.setServices();
                // After this, a second save before the name is reopened compares against null, so
                // it is not refused as unchanged.
                mNameIsEdit = null;
                return mProfileUser;
            }
        }
        // Reached for empty input and for each failed validation.
        return null;
    }

    /**
     * Replaces the shared adapter on every call. Callers pass it to setAdapter right away, so each
     * spinner keeps its own instance.
     */
    private void getadapterString(String[] data) {
        mAdapterString = new ArrayAdapter<String>(mContext, R.layout.array_list_my_profile_edit, data);
    }

    private void getadapterInteger(Integer[] data) {
        mAdapterInteger = new ArrayAdapter<Integer>(mContext, R.layout.array_list_my_profile_edit, data);
    }

    /**
     * A new ApiRetrofit is built before every request. Each save method calls this before it reads
     * mApiRetrofit.
     */
    private void getRetrofitApi() {
        mApiRetrofit = new ApiRetrofit(mContext);
    }

    /**
     * Runs the call stored in mCall synchronously on a new thread, so the network wait happens off
     * the UI thread. It then switches back to the UI thread to react to the response.
     */
    private void setServices() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The body is kept in a field so the UI runnable can read it. An IOException
                    // leaves the field null.
                    mJsonResponse = mCall.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    mJsonResponse = null;
                }
                mMyProfileEditActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog opened by the save method is closed in every case,
                        // including failure.
                        Utils.setmAlertDialogClose();
                        // A null response, from an IOException or a null body, only closes the
                        // dialog and shows nothing.
                        if (mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    mMyProfileEditActivity.setToast(mJsonResponse.getSuccess_data().getSuccess_text());
                                }
                                // The type tag set by the save method chooses which result method
                                // the activity gets. An unrecognised tag triggers none of them.
                                if (mProfileUser.getType().equals("name"))
                                    mMyProfileEditActivity.setResultIntentActivityName();
                                else if (mProfileUser.getType().equals("age"))
                                    mMyProfileEditActivity.setResultIntentActivityAge();
                                else if (mProfileUser.getType().equals("local"))
                                    mMyProfileEditActivity.setResultIntentActivityLocal();
                                else if (mProfileUser.getType().equals("profile"))
                                    mMyProfileEditActivity.setResultIntentActivityProfile();
                                else if (mProfileUser.getType().equals("profile_sobre"))
                                    mMyProfileEditActivity.setResultIntentActivityProfileSobreMim();
                            }
                            // Any nonzero getDeslogar value logs the user out, whatever the status
                            // says.
                            if (mJsonResponse.getDeslogar() != 0)
                                PresenterSettings.logout(mContext, mMyProfileEditActivity, false);
                            // Error text is shown only when the status is error and the text is
                            // present.
                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                mMyProfileEditActivity.setToast(mJsonResponse.getError_data().getError_text());
                            }
                        }
                    }
                });
            }
        }.start();
    }


}
