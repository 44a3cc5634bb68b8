/*
 * Shows the signed-in user's own profile screen. On create it fetches the profile through a
 * Retrofit call on a worker thread, fills the header, the detail fields and the main photo, then
 * builds a two-column photo grid from the same response. Each edit link opens
 * MyProfileEditActivity for one section. onActivityResult copies the returned extras into mUser
 * and mProfile and redraws only that section. Upload paths (picker, camera, gallery, Facebook) all
 * return under UPLOAD_RESULT_ACTIVITY. Every network call writes the one shared field
 * mJsonResponse on a worker thread, and the UI thread then reads it.
 */
package com.belnevel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belnevel.R;
import com.belnevel.adapters.PhotosListAdapter;
import com.belnevel.helpers.CameraPhoto;
import com.belnevel.helpers.GalleryPhoto;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.PhotosInterface;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.LocationWeb;
import com.belnevel.model.Photos;
import com.belnevel.model.ProfileUser;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.presenter.permission.PresenterLocation;
import com.belnevel.service.ApiRetrofit;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

/**
 * Implements PhotosInterface so the photo grid adapter can report taps back through
 * clickPhotoImage.
 */
public class MyProfileActivity extends AppCompatActivity implements PhotosInterface {

    private FloatingTextButton mFloatingActionButton;
    /**
     * The m-prefixed views are the header text and the tappable edit links. The others show
     * profile details that ProfileUser's setValida methods turn from stored codes into labels.
     */
    private TextView mName, mAge, mLocation, mEditName, mEditLocation, mEditAge,
            aProcuraDe, estadoCivil, religiao, profissao, altura, sobreMim,
            escolaridade, mEditSobreMim, mEditDetalhesSobreMim;
    private RelativeLayout mAddImageMain, mRelativeLayoutProgressBar;
    private ImageView mImageMain;
    private ProgressBar mProgressBar;
    private Bitmap mBitmap;
    private File mFile;

    private Toolbar mToolbar;
    /**
     * mDateDeviceDay holds the two-digit day of month taken when the name link is tapped. It is
     * saved as the last name-change day only after the edit screen returns a new name.
     */
    private String userName, mDateDeviceDay;
    private long userId;
    /**
     * photoPosition is the adapter position of the grid photo opened in the viewer. If the viewer
     * reports a deletion, that item is removed at this position.
     */
    private int photoPosition;
    private PhotosListAdapter mPhotosListAdapter;
    private List<Photos> mList, mListAux;
    /**
     * mPhotos2 carries only the photoPrincipal flag for the next upload: 1 for the main photo, 0
     * for a grid photo. mPhotos holds the grid item most recently read by getmListObject.
     */
    private Photos mPhotos2, mPhotos;
    private ApiRetrofit apiRetrofit;
    private RecyclerView mRecyclerView;
    /**
     * mListObject is the backing list handed to every PhotosListAdapter built in montarCardView,
     * so rebuilding the adapter keeps the photos already added.
     */
    private List<Object> mListObject = new ArrayList<>();
    private static final String TAG = "com.belnevel.activity.MyProfileActivity";
    /**
     * These request codes are the only way onActivityResult tells the launched screens apart, so
     * each must stay distinct from the others.
     */
    private static final int UPLOAD_RESULT_ACTIVITY = 1010;
    private static final int IS_INTENT_RESULT_EDIT = 1;
    private int GALLERY_IMAGE = 2200;
    private int CAMERA_IMAGE = 1100;
    private static final int REQUEST_PERMISSIONS_CODE_CAMERA = 128;
    private static final int REQUEST_PERMISSIONS_CODE_GALERY = 129;
    private GalleryPhoto galleryPhoto;
    private CameraPhoto cameraPhoto;
    /**
     * mCallbackManager is created anew on each Facebook login attempt. It stays null until the
     * first attempt, and onActivityResult checks for that.
     */
    public CallbackManager mCallbackManager;
    private PresenterLocation mPresenterLocation;
    /**
     * Shared by every request in this class. Each worker thread overwrites it, and the UI-thread
     * handler that follows reads it back.
     */
    private JsonResponse mJsonResponse;
    /**
     * isAccountRepeatFacebook allows a single automatic retry after a "different Facebook user"
     * error. It is reset on success or cancel.
     */
    private boolean mModalTermsPhoto = false, isAccountRepeatFacebook = false;
    private static View viewAux;
    /**
     * Static, so it outlives this activity instance. It holds the genre of the most recently
     * loaded profile.
     */
    private static int genreAux;

    /**
     * Both stay null until the profile response arrives. The edit links are wired only after that
     * point in getProfileService, so their listeners can read these objects.
     */
    private Users mUser;
    private ProfileUser mProfile;

    private static final int SHOW_PHOTO_ACTIVITY = 1020;
    private static final int SHOW_PHOTO_ACTIVITY_PRINCIPAL = 1030;

    /**
     * The order is needed. findviews must run before getExtraData, because loading shows the
     * progress overlay found there. floatActionBar creates mPhotos2, which the upload paths and
     * clickImageOpenMain read later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // Sets the edit-profile modal preference to 1 every time this screen opens.
        SharedPreferencesCustom.setPreferenceModalEditProfile(this,1);
        userId = SharedPreferencesCustom.getPreferenceUserId(getApplicationContext());

        findviews();
        getExtraData();
        toolBar();
        floatActionBar();
    }

    /**
     * Clears the title and enables the up arrow. onOptionsItemSelected handles the arrow as
     * android.R.id.home.
     */
    private void toolBar() {
        mToolbar = findViewById(R.id.tb_my_profile);
        mToolbar.setTitle("");
        // Draws the toolbar above sibling views in the layout so it stays visible over the
        // content.
        mToolbar.bringToFront();
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like back: returnData sets the thumbnail result first, then the
        // activity finishes. The method returns false for every item, including home.
        switch (item.getItemId()) {
            case android.R.id.home:
                returnData();
                finish();
                break;
        }

        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Finds the edit links, the detail views, the main-photo placeholder and the FAB. The header
     * views are looked up separately in getExtraData.
     */
    private void findviews() {

        mRelativeLayoutProgressBar = findViewById(R.id.fg_my_profile_relative);
        mEditSobreMim = findViewById(R.id.pf_my_profile_edit_sobre_mim);
        mEditDetalhesSobreMim = findViewById(R.id.pf_my_profile_edit_detalhes_sobre_mim);
        mEditAge = findViewById(R.id.pf_my_profile_edit_age);
        mEditLocation = findViewById(R.id.pf_my_profile_edit_location);
        mEditName = findViewById(R.id.pf_my_profile_edit_name);

        aProcuraDe = findViewById(R.id.pf_aprocura);
        estadoCivil = findViewById(R.id.pf_estado_civil);
        religiao = findViewById(R.id.pf_religiao);
        profissao = findViewById(R.id.pf_profissao);
        altura = findViewById(R.id.pf_altura);
        sobreMim = findViewById(R.id.pf_sobre_mim);
        escolaridade = findViewById(R.id.pf_escolaridade);
        mAddImageMain = findViewById(R.id.pf_add_image_main);
        mFloatingActionButton = findViewById(R.id.fab);
    }

    /**
     * Wires each edit link to MyProfileEditActivity, with "myProfileEdit" naming the section: 1
     * about, 2 details, 3 age, 5 name. Every result comes back under IS_INTENT_RESULT_EDIT, and
     * its "update_edit" extra tells the sections apart. This is called only after mUser and
     * mProfile are loaded.
     */
    private void intentEdit() {
        mEditSobreMim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProfileActivity.this, MyProfileEditActivity.class);
                intent.putExtra("myProfileEdit", 1);
                intent.putExtra("myProfileEdit_SobreMim", mProfile.getProfileSobreMim());

                startActivityForResult(intent, IS_INTENT_RESULT_EDIT);
            }
        });

        mEditDetalhesSobreMim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyProfileActivity.this, MyProfileEditActivity.class);
                intent.putExtra("myProfileEdit", 2);
                intent.putExtra("myProfileEdit_UserGenreSearch", mUser.getUserGenreSearch());
                intent.putExtra("myProfileEdit_EstadoCivil", mProfile.getProfileEstadoCivil());
                intent.putExtra("myProfileEdit_Interessado", mProfile.getProfileInteressado());
                intent.putExtra("myProfileEdit_religiao", mProfile.getProfileReligiao());
                intent.putExtra("myProfileEdit_Altura", mProfile.getProfileAltura());
                intent.putExtra("myProfileEdit_Escolaridade", mProfile.getProfileEscolaridade());
                intent.putExtra("myProfileEdit_profissao", mProfile.getProfileProfissao());

                startActivityForResult(intent, IS_INTENT_RESULT_EDIT);
            }
        });

        mEditAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The age link does nothing until a profile with a nonzero age has loaded.
                if (mUser == null || mUser.getUserAge() == 0) {
                    return;
                }

                Intent intent = new Intent(MyProfileActivity.this, MyProfileEditActivity.class);
                intent.putExtra("myProfileEdit", 3);
                intent.putExtra("myProfileEdit_Age", mUser.getUserAge());

                startActivityForResult(intent, IS_INTENT_RESULT_EDIT);
            }
        });

        mEditLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the location preference is 0, it sets it to 1, creates PresenterLocation
                // and asks it for the location, then opens the search modal 500 ms later on the
                // main-thread Handler. Once the flag is set, the modal opens at once. The
                // presenter, once created, also receives activity and permission results.
                if (SharedPreferencesCustom.getPreferencePermissionLocation2(MyProfileActivity.this) == 0) {
                    SharedPreferencesCustom.setPreferencePermissionLocation2(MyProfileActivity.this, 1);
                    mPresenterLocation = new PresenterLocation(MyProfileActivity.this);
                    mPresenterLocation.getLocation();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openModalGetLocation();
                        }
                    }, 500);
                } else {
                    openModalGetLocation();
                }
            }
        });

        mEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the day of month is compared. For example, a change saved on a 5th stores
                // "05", and a tap on any later 5th shows the block dialog instead of the editor.
                Date data = Calendar.getInstance().getTime();
                SimpleDateFormat format;
                format = new SimpleDateFormat("dd");
                mDateDeviceDay = format.format(data);

                // When the stored change day equals today's day, only the explanation dialog is
                // shown and no edit screen opens.
                if (SharedPreferencesCustom.getPreferenceChangeNameDay(getApplicationContext()).equals(mDateDeviceDay)) {
                    modalChangeNameDay();
                    return;
                }

                if (mUser == null || mUser.getUserName() == null) {
                    return;
                }

                Intent intent = new Intent(MyProfileActivity.this, MyProfileEditActivity.class);
                intent.putExtra("myProfileEdit", 5);
                intent.putExtra("myProfileEdit_Name", mUser.getUserName());

                startActivityForResult(intent, IS_INTENT_RESULT_EDIT);
            }
        });
    }

    /**
     * Reuses the modal_settings_email layout, using its text field as a free-text place query. The
     * positive button sends that text to getLocationService.
     */
    private void openModalGetLocation() {

        // A dialog cannot be shown on a finishing activity, so this returns early instead.
        if (isFinishing()) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(MyProfileActivity.this);
        final View viewEditEmail = layoutInflater.inflate(R.layout.modal_settings_email, null);

        EditText mEmail = viewEditEmail.findViewById(R.id.modal_settings_edit_email);

        final AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this, R.style.MyDialogThemeLight);
        builder.setTitle(getString(R.string.modal_location_title));
        builder.setView(viewEditEmail);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.search), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                getLocationService(mEmail);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rejects an empty query with a toast and sends nothing. Otherwise it shows the blocking
     * progress dialog and sends user_id and place. The call runs with execute on a new thread, and
     * the answer is handled on the UI thread.
     */
    private void getLocationService(EditText mEmail) {

        if (mEmail.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.modal_location_error_title), Toast.LENGTH_LONG).show();
            return;
        }

        Utils.setmAlertDialogOpen(MyProfileActivity.this);
        ApiRetrofit mApiRetrofit = new ApiRetrofit(MyProfileActivity.this);
        Users users = new Users();
        users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(MyProfileActivity.this));
        users.setAddDataRequest("place", mEmail.getText().toString());

        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getLocationPlace(users.getAddDataRequest());
        final Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // A failed request leaves mJsonResponse as its earlier value or null, so the
                    // UI-thread block below depends on whatever the field then holds.
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.setmAlertDialogClose();
                        if (mJsonResponse != null) {

                            if (mJsonResponse.getStatus().equals("success")) {

                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                if (mJsonResponse.getSuccess_data().getLocationWeb_arr().size() > 0) {

                                    // Builds one label per result from the non-null parts, in the
                                    // same order as the list, so a tapped row index maps back to
                                    // its LocationWeb. For example, city "Porto", state null,
                                    // country "Portugal" gives "Porto Portugal".
                                    String array[] = new String[mJsonResponse.getSuccess_data().getLocationWeb_arr().size()];
                                    int i = 0;

                                    for (LocationWeb mLocationWeb : mJsonResponse.getSuccess_data().getLocationWeb_arr()) {

                                        String city = "", state = "", country = "";

                                        if (mLocationWeb.getCity() != null) {
                                            city = mLocationWeb.getCity();
                                        }
                                        if (mLocationWeb.getState() != null) {
                                            state = " " + mLocationWeb.getState();
                                        }
                                        if (mLocationWeb.getCountry() != null) {
                                            country = " " + mLocationWeb.getCountry();
                                        }
                                        array[i] = city + state + country;
                                        i++;
                                    }

                                    if (!isFinishing()) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this, R.style.MyDialogThemeLight);
                                        builder.setTitle(getString(R.string.modal_location_title2));

                                        // Row 0 is preselected. Tapping any row saves that place
                                        // at once and closes the dialog, with no confirm button.
                                        // The tap reads the list from mJsonResponse again, so it
                                        // relies on that field still holding this search response.
                                        builder.setSingleChoiceItems(array, 0, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                LocationWeb mLocationWeb = mJsonResponse.getSuccess_data().getLocationWeb_arr().get(i);

                                                setLocationService(mLocationWeb, mApiRetrofit);

                                                dialogInterface.dismiss();
                                            }
                                        });

                                        builder.show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.modal_location_error_title2), Toast.LENGTH_LONG).show();
                                }
                            }

                            // These server flags are checked whatever the status is.
                            // finish_activity closes the screen, and deslogar logs the user out
                            // through PresenterSettings.
                            if (mJsonResponse.getFinish_activity() == 1) {
                                finish();
                            }
                            if (mJsonResponse.getDeslogar() == 1) {
                                PresenterSettings.logout(getApplicationContext(), MyProfileActivity.this, false);
                            }
                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Sends every field of the chosen place to setLocationSave. It updates the location label
     * before the server answers, so the label shows the choice even if the save later fails.
     */
    private void setLocationService(LocationWeb mLocationWeb, ApiRetrofit mApiRetrofit) {

        Users users = new Users();
        users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(MyProfileActivity.this));
        users.setAddDataRequest("city", mLocationWeb.getCity());
        users.setAddDataRequest("state", mLocationWeb.getState());
        users.setAddDataRequest("state_code", mLocationWeb.getState_code());
        users.setAddDataRequest("country", mLocationWeb.getCountry());
        users.setAddDataRequest("country_code", mLocationWeb.getCountry_code());
        users.setAddDataRequest("latitude", mLocationWeb.getLatitude());
        users.setAddDataRequest("longitude", mLocationWeb.getLongitude());

        // Shows the placeholder title only when city, state and country are all null. Otherwise it
        // joins city, state_code and country with single spaces, using empty text for null parts.
        // For example, "Lisbon", null, "Portugal" gives "Lisbon  Portugal".
        if (mLocationWeb.getCity() == null
                && mLocationWeb.getState() == null
                && mLocationWeb.getCountry() == null) {
            mLocation.setText(getString(R.string.my_location_title));
        } else {
            mLocation.setText((mLocationWeb.getCity() != null ? mLocationWeb.getCity() : "")
                    + " " + (mLocationWeb.getState_code() != null ? mLocationWeb.getState_code() : "")
                    + " " + (mLocationWeb.getCountry() != null ? mLocationWeb.getCountry() : ""));
        }

        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().setLocationSave(users.getAddDataRequest());
        final Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes any open progress dialog before reacting to the save response.
                        // The flags and toasts follow the same order as in getLocationService.
                        Utils.setmAlertDialogClose();
                        if (mJsonResponse != null) {

                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                            }

                            if (mJsonResponse.getFinish_activity() == 1) {
                                finish();
                            }
                            if (mJsonResponse.getDeslogar() == 1) {
                                PresenterSettings.logout(getApplicationContext(), MyProfileActivity.this, false);
                            }
                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }
        };
        thread.start();

    }

    /**
     * Shows the guest name as a placeholder, rereads userId from preferences, and starts the
     * profile load. The header views must be found here before the response handler writes to
     * them.
     */
    private void getExtraData() {

        userName = getString(R.string.guest);
        userId = SharedPreferencesCustom.getPreferenceUserId(MyProfileActivity.this);

        mName = findViewById(R.id.pf_txtName);
        mAge = findViewById(R.id.pf_age);
        mLocation = findViewById(R.id.pf_txtLocation);
        mImageMain = findViewById(R.id.pf_my_image);

        mName.setText(userName);

        getProfileService();
    }

    /**
     * Shows the overlay and runs getProfileMy on a worker thread, because execute blocks. The
     * result is applied on the UI thread. If the body is null, the overlay stays visible and
     * nothing after it runs. That includes intentEdit, so the edit links stay inert.
     */
    public void getProfileService() {

        alertRefrashShow();
        apiRetrofit = new ApiRetrofit(MyProfileActivity.this);

        final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().getProfileMy(userId);
        final Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mJsonResponse != null) {

                            alertRefrashClose();

                            // The fresh objects are replaced at once by the ones from the
                            // response. mUser and mProfile end up as the response's own objects.
                            mUser = new Users();
                            mProfile = new ProfileUser();
                            mUser = mJsonResponse.getSuccess_data().getUser();
                            mProfile = mJsonResponse.getSuccess_data().getProfile();

                            // With a thumbnail, it loads the photo through Glide, hides the add
                            // placeholder and wires the photo tap. Without one, it shows the
                            // placeholder and hides the FAB, so grid uploads open only after a
                            // main photo exists.
                            if (mUser.getUserThumb() != null) {
                                if (mImageMain != null) {
                                    Glide.with(getApplicationContext())
                                            .load(mUser.getUserThumb())
                                            .into(mImageMain);

                                    mImageMain.setVisibility(View.VISIBLE);
                                    mAddImageMain.setVisibility(View.GONE);
                                    clickImageOpenMain();
                                }
                            } else {
                                mAddImageMain.setVisibility(View.VISIBLE);
                                mImageMain.setVisibility(View.GONE);
                                mFloatingActionButton.setVisibility(View.GONE);
                            }
                            genreAux = mUser.getUserGenre();

                            if (mUser.getUserName() == null || mUser.getUserName().isEmpty()) {
                                mName.setText("Visitante");
                            } else {
                                // Capitalises only the first character, for example "maria"
                                // becomes "Maria". The empty check above keeps substring from
                                // failing on a blank name.
                                String name = mUser.getUserName().substring(0, 1).toUpperCase() + mUser.getUserName().substring(1);
                                mName.setText(name);
                            }
                            if (mUser.getUserAge() != 0) {
                                mAge.setText("(" + mUser.getUserAge() + " " + getString(R.string.years) + ")");
                            }
                            if ((mUser.getUserCity() != null && mUser.getUserCity() != "")
                                    || (mUser.getUserState() != null && mUser.getUserState() != "")
                                    || (mUser.getUserCountry() != null && mUser.getUserCountry() != "")) {
                                // City, state and country are joined with single spaces. Null
                                // parts become empty text, so missing parts leave extra spaces.
                                mLocation.setText((mUser.getUserCity() != null ? mUser.getUserCity() : "") +
                                        " " + (mUser.getUserState() != null ? mUser.getUserState() : "") +
                                        " " + (mUser.getUserCountry() != null ? mUser.getUserCountry() : ""));
                            } else {
                                mLocation.setText(getString(R.string.my_location_title));
                            }
                            // A genre search of 0 means unset and leaves the layout's default
                            // text. A nonzero interest adds a "label - " prefix and switches the
                            // row to vertical so both parts fit.
                            if (mUser.getUserGenreSearch() != 0) {

                                String string = "";
                                if (mProfile.getProfileInteressado() != 0) {
                                    string = mProfile.setValidaProfileInteressado(mProfile.getProfileInteressado(), getApplicationContext()) + " - ";
                                    LinearLayout mLinearLayout = findViewById(R.id.pf_ll_aprocura_sub);
                                    mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                                }
                                aProcuraDe.setText(string + mProfile.setValidaProfileAprocuraDe(mUser.getUserGenreSearch(), getApplicationContext()));
                            }
                            // A code of 0, or null for text fields, means the detail is unset, and
                            // the view keeps its layout default.
                            if (mProfile.getProfileEstadoCivil() != 0) {
                                estadoCivil.setText(mProfile.setValidaProfileEstadoCivil(mProfile.getProfileEstadoCivil(), getApplicationContext()));
                            }
                            if (mProfile.getProfileReligiao() != 0) {
                                religiao.setText(mProfile.setValidaProfileReligiao(mProfile.getProfileReligiao(), getApplicationContext()));
                            }
                            if (mProfile.getProfileProfissao() != null) {
                                profissao.setText(mProfile.setValidaProfileProfissao(mProfile.getProfileProfissao(), getApplicationContext()));
                            }
                            if (mProfile.getProfileEscolaridade() != 0) {
                                escolaridade.setText(mProfile.setValidaProfileEscolaridade(mProfile.getProfileEscolaridade(), getApplicationContext()));
                            }
                            if (mProfile.getProfileAltura() != 0) {
                                altura.setText(mProfile.setValidaProfileAltura(mProfile.getProfileAltura()));
                            }
                            if (mProfile.getProfileSobreMim() != null) {
                                sobreMim.setText(mProfile.setValidaProfileSobreMim(mProfile.getProfileSobreMim(), getApplicationContext()));
                            }

                            // These run only after a successful load. getPhotosService reads the
                            // photos from the same mJsonResponse, so it has to run here, before
                            // another request overwrites the field.
                            intentEdit();
                            getPhotosService();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * With a thumbnail, it opens the viewer with the delete menu and main=true, and the result
     * returns under SHOW_PHOTO_ACTIVITY_PRINCIPAL. Without one, it starts a main-photo upload and
     * updates the terms counter.
     */
    private void clickImageOpenMain() {
        mImageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mUser.getUserThumb() != null) {

                    Intent intent = new Intent(MyProfileActivity.this, ProfilePhotoshowActivity.class);
                    intent.putExtra("photoImage", mUser.getUserThumb());
                    intent.putExtra("openMenuDelete", true);
                    intent.putExtra("main", true);
                    startActivityForResult(intent, SHOW_PHOTO_ACTIVITY_PRINCIPAL);
                } else {
                    mPhotos2.setPhotoPrincipal(1);
                    openModalUpload();

                    //abrir modal termos de foto
                    if (SharedPreferencesCustom.getPreferenceModalTermsNudez(MyProfileActivity.this) != 0
                            && SharedPreferencesCustom.getPreferenceModalTermsNudez(MyProfileActivity.this) < 2) {
                        SharedPreferencesCustom.setPreferenceModalTermsNudez(MyProfileActivity.this, SharedPreferencesCustom.getPreferenceModalTermsNudez(MyProfileActivity.this) + 1);
                    } else {
                        SharedPreferencesCustom.setPreferenceModalTermsNudez(MyProfileActivity.this, 1);
                        Utils.modalOpenTermsAddPhotos(MyProfileActivity.this);
                        mModalTermsPhoto = true;
                    }
                }
            }
        });
    }

    /**
     * bringToFront makes the overlay cover the content while loading. The progress bar is looked
     * up again on each call.
     */
    public void alertRefrashShow() {

        mRelativeLayoutProgressBar.bringToFront();
        mRelativeLayoutProgressBar.setVisibility(View.VISIBLE);
        mProgressBar = findViewById(R.id.pb_profile);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay and the progress bar. This is called only when a profile response body
     * arrives.
     */
    public void alertRefrashClose() {

        mRelativeLayoutProgressBar.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.pb_profile);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Creates mPhotos2 before any upload can read it. The FAB starts a grid-photo upload (flag 0),
     * and the placeholder starts a main-photo upload (flag 1).
     */
    private void floatActionBar() {

        mPhotos2 = new Photos();
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotos2.setPhotoPrincipal(0);
                openModalUpload();
            }
        });

        mAddImageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotos2.setPhotoPrincipal(1);
                openModalUpload();
            }
        });
    }

    /**
     * Opens PickerGalleryActivity with the current main flag. Its result is handled under
     * UPLOAD_RESULT_ACTIVITY.
     */
    private void openModalUpload() {

        Intent intent = new Intent(MyProfileActivity.this, PickerGalleryActivity.class);
        intent.putExtra("main", mPhotos2.getPhotoPrincipal());
        startActivityForResult(intent, UPLOAD_RESULT_ACTIVITY);
    }

    /**
     * Keeps cameraPhoto so onActivityResult can read the captured photo's Uri. API 24 and newer
     * use provideApi24Camera, and older versions use takePhotoIntent. Any exception is swallowed,
     * so a failure just leaves the camera unopened.
     */
    private void getUploadCamera() throws IOException {
        cameraPhoto = new CameraPhoto(this);
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                startActivityForResult(cameraPhoto.provideApi24Camera(), CAMERA_IMAGE);
            }
            else {
                startActivityForResult(cameraPhoto.takePhotoIntent(), CAMERA_IMAGE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps galleryPhoto, because onActivityResult handles a GALLERY_IMAGE result only when it is
     * non-null. Exceptions are swallowed the same way.
     */
    private void getUploadGalery() {
        try {
            galleryPhoto = new GalleryPhoto(MyProfileActivity.this);
            startActivityForResult(galleryPhoto.openGalleryIntent(), GALLERY_IMAGE);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the progress dialog, starts a Facebook login asking for user_photos, then creates a
     * new CallbackManager and registers the callback. The login result comes back later through
     * onActivityResult, which forwards it to this manager.
     */
    private void getPhotoGalleryFacebook() {

        Utils.setmAlertDialogOpen(MyProfileActivity.this, true);
        LoginManager.getInstance().logInWithReadPermissions(MyProfileActivity.this, Arrays.asList("user_photos"));
        mCallbackManager = CallbackManager.Factory.create();

        final Activity activity = this;
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        isAccountRepeatFacebook = false;
                        Utils.setmAlertDialogClose();

                        Boolean isPhotoPermission = false;

                        // The login can succeed with user_photos declined, so the granted
                        // permissions are checked. Only when it is present does
                        // FacebookImagesActivity open with the main flag. Otherwise the user is
                        // asked to try again.
                        for (String permission : AccessToken.getCurrentAccessToken().getPermissions()) {
                            if (permission.equals("user_photos")) {
                                isPhotoPermission = true;
                            }
                        }

                        if (isPhotoPermission) {
                            Intent intent = new Intent(activity, FacebookImagesActivity.class);
                            intent.putExtra("main", mPhotos2.getPhotoPrincipal());
                            activity.startActivityForResult(intent, UPLOAD_RESULT_ACTIVITY);
                        } else {
                            openDialogFacebookPermission();
                        }
                    }

                    @Override
                    public void onCancel() {

                        isAccountRepeatFacebook = false;
                        Utils.setmAlertDialogClose();
                        openDialogFacebookPermission();
                    }

                    @Override
                    public void onError(FacebookException e) {

                        // For the "different Facebook user" message, it logs out and starts the
                        // login once more. isAccountRepeatFacebook stops a second automatic retry
                        // if the error happens again.
                        if(e.getMessage() != null && e.getMessage().equals("User logged in as different Facebook user.")) {

                            LoginManager.getInstance().logOut();

                            if (!isAccountRepeatFacebook) {
                                isAccountRepeatFacebook = true;
                                getPhotoGalleryFacebook();
                            }
                        }

                        Utils.setmAlertDialogClose();
                    }
                });
    }

    /**
     * "Yes" restarts the whole Facebook flow, and "not now" just closes the dialog. Like the other
     * dialogs, it is skipped while the activity is finishing.
     */
    private void openDialogFacebookPermission() {

        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this, R.style.MyDialogThemeLight);
        builder.setTitle(getString(R.string.facebook_image_permission_denegado_title));
        builder.setMessage(getString(R.string.facebook_image_permission_denegado_message));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPhotoGalleryFacebook();
            }
        }).setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The Facebook manager and the location presenter receive every result first, whatever the
     * request code, because their own codes arrive here too. After that, only RESULT_OK results
     * are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (mPresenterLocation != null) {
            mPresenterLocation.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // A gallery or camera image goes on to PhotosActivity through getIntentUpload. A
            // missing Uri shows an error toast instead.
            if (requestCode == GALLERY_IMAGE) {
                if (galleryPhoto != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        getIntentUpload(uri);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.photo_gallery_error_title), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == CAMERA_IMAGE) {
                if (cameraPhoto != null) {
                    Uri uri = cameraPhoto.getPhotoUri();
                    if (uri != null) {
                        getIntentUpload(uri);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.photo_camera_error_title), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == UPLOAD_RESULT_ACTIVITY) {//retorno update foto

                if (resultCode == Activity.RESULT_OK) {

                    // "return_upload_photo" picks the case. "normal" builds a grid Photos from the
                    // extras, with missing numbers defaulting to 0, and puts it first in the grid.
                    // "main" stores the new thumbnail, shows it, rewires its tap and shows the
                    // FAB.
                    String nera = data.getStringExtra("return_upload_photo");
                    if (nera.equals("normal")) {

                        Photos photos = new Photos();
                        photos.setPhotoId(data.getLongExtra("photo_id", 0));
                        photos.setPhotoImage(data.getStringExtra("photo_image"));
                        photos.setPhotoRead(data.getIntExtra("photo_read", 0));
                        photos.setPhotoGenre(data.getIntExtra("photo_genre", 0));
                        photos.setPhotoDate(data.getStringExtra("photo_date"));

                        getPhotosServiceLast(photos);

                    } else if (nera.equals("main")) {
                        if (mImageMain != null) {

                            mUser.setUserThumb(data.getStringExtra("user_thumb"));

                            Glide.with(getApplicationContext())
                                    .load(mUser.getUserThumb())
                                    .into(mImageMain);

                            clickImageOpenMain();
                            mImageMain.setVisibility(View.VISIBLE);
                            mAddImageMain.setVisibility(View.GONE);
                            mFloatingActionButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (requestCode == SHOW_PHOTO_ACTIVITY) {//photo
                if (resultCode == Activity.RESULT_OK) {
                    String nera = data.getStringExtra("photoRemove");
                    if (nera.equals("yes")) {

                        // Removes the item at the position saved by clickPhotoImage, then resets
                        // the position to 0.
                        mPhotosListAdapter.removeListItem(photoPosition);
                        photoPosition = 0;
                        mPhotosListAdapter.getItemCount();
                    }
                }
            } else if (requestCode == SHOW_PHOTO_ACTIVITY_PRINCIPAL) {//principal photo
                if (resultCode == Activity.RESULT_OK) {
                    String nera = data.getStringExtra("photoRemove");
                    if (nera.equals("yes")) {

                        // After the main photo is deleted, the screen goes back to the no-photo
                        // state: placeholder shown, FAB hidden and thumbnail cleared. A later back
                        // press then sets no result.
                        mImageMain.setImageDrawable(null);
                        mUser.setUserThumb(null);
                        mImageMain.setVisibility(View.GONE);
                        mAddImageMain.setVisibility(View.VISIBLE);
                        mFloatingActionButton.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Edit results are handled apart from the photo codes. "update_edit" names the section,
        // and only that section's fields are read and redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == IS_INTENT_RESULT_EDIT) {

            String isEdit = data.getStringExtra("update_edit");
            if (isEdit.equals("name")) {
                mUser.setUserName(data.getStringExtra("user_name"));
                if (mUser.getUserName() != null) {
                    String name = mUser.getUserName().substring(0, 1).toUpperCase() + mUser.getUserName().substring(1);
                    mName.setText(name);
                    // Stores the day captured when the name link was tapped. A later tap on the
                    // same day of month is then blocked by modalChangeNameDay.
                    SharedPreferencesCustom.setPreferenceChangeNameDay(getApplicationContext(), mDateDeviceDay);
                }
            } else if (isEdit.equals("age")) {
                mUser.setUserAge(data.getIntExtra("user_age", 0));
                if (mUser.getUserAge() != 0) {
                    mAge.setText("(" + mUser.getUserAge() + " " + getString(R.string.years) + ")");
                }
            } else if (isEdit.equals("local")) {

                // Formats as "City - State, Country". The " - " appears only when a city exists.
                // For example, null, "SP", "Brazil" gives "SP, Brazil", and "Porto", null,
                // "Portugal" gives "Porto, Portugal".
                mUser.setUserCity(data.getStringExtra("user_city"));
                mUser.setUserState(data.getStringExtra("user_state"));
                mUser.setUserCountry(data.getStringExtra("user_country"));

                String cidade = "", estado = "", pais = "";
                if (mUser.getUserCity() != null) {
                    cidade = mUser.getUserCity();
                }
                if (mUser.getUserState() != null) {
                    estado = (mUser.getUserCity() != null ? " - " : "") + mUser.getUserState();
                }
                if (mUser.getUserCountry() != null) {
                    pais = ", " + mUser.getUserCountry();
                }
                String cidadeEstadoPais = cidade + estado + pais;

                // Each part stays the initial empty literal when its source is null, so the
                // placeholder appears only when city, state and country are all null.
                if (cidade == "" && estado == "" && pais == "") {
                    mLocation.setText(getString(R.string.my_location_title));
                } else {
                    mLocation.setText(cidadeEstadoPais);
                }

            } else if (isEdit.equals("profile")) {
                // Missing extras default to 0 or null. For each field, a zero or null value leaves
                // the previous text in the view.
                mUser.setUserGenreSearch(data.getIntExtra("profile_genre_search", 0));
                mProfile.setProfileEstadoCivil(data.getIntExtra("profile_estado_civil", 0));
                mProfile.setProfileInteressado(data.getIntExtra("profile_enteressado", 0));
                mProfile.setProfileReligiao(data.getIntExtra("profile_religiao", 0));
                mProfile.setProfileEscolaridade(data.getIntExtra("profile_escolaridade", 0));
                mProfile.setProfileAltura(data.getIntExtra("profile_altura", 0));
                mProfile.setProfileProfissao(data.getStringExtra("profile_profissao"));

                if (mUser.getUserGenreSearch() != 0) {
                    String string = "";
                    // Here interest values 0 and 7 both get no "label - " prefix. Any other value
                    // adds the prefix and makes the row vertical.
                    if (mProfile.getProfileInteressado() != 0 && mProfile.getProfileInteressado() != 7) {
                        string = mProfile.setValidaProfileInteressado(mProfile.getProfileInteressado(), getApplicationContext()) + " - ";
                        LinearLayout mLinearLayout = findViewById(R.id.pf_ll_aprocura_sub);
                        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    }
                    aProcuraDe.setText(string + mProfile.setValidaProfileAprocuraDe(mUser.getUserGenreSearch(), getApplicationContext()));
                }
                if (mProfile.getProfileEstadoCivil() != 0) {
                    estadoCivil.setText(mProfile.setValidaProfileEstadoCivil(mProfile.getProfileEstadoCivil(), getApplicationContext()));
                }
                if (mProfile.getProfileReligiao() != 0) {
                    religiao.setText(mProfile.setValidaProfileReligiao(mProfile.getProfileReligiao(), getApplicationContext()));
                }
                if (mProfile.getProfileProfissao() != null) {
                    profissao.setText(mProfile.setValidaProfileProfissao(mProfile.getProfileProfissao(), getApplicationContext()));
                }
                if (mProfile.getProfileEscolaridade() != 0) {
                    escolaridade.setText(mProfile.setValidaProfileEscolaridade(mProfile.getProfileEscolaridade(), getApplicationContext()));
                }
                if (mProfile.getProfileAltura() != 0) {
                    altura.setText(mProfile.setValidaProfileAltura(mProfile.getProfileAltura()));
                }

            } else if (isEdit.equals("profile_sobre")) {
                // Only a non-null text is redrawn, so a null result keeps the old about text on
                // screen.
                mProfile.setProfileSobreMim(data.getStringExtra("profile_sobre_mim"));
                if (mProfile.getProfileSobreMim() != null) {
                    sobreMim.setText(mProfile.setValidaProfileSobreMim(mProfile.getProfileSobreMim(), getApplicationContext()));
                }
            }
        }
    }

    /**
     * Passes the picked Uri and the main flag to PhotosActivity. Its result comes back under
     * UPLOAD_RESULT_ACTIVITY, just as the picker's does.
     */
    private void getIntentUpload(Uri uri) {

        Intent intent = new Intent(MyProfileActivity.this, PhotosActivity.class);
        intent.putExtra("image", uri);
        intent.putExtra("main", mPhotos2.getPhotoPrincipal());
        startActivityForResult(intent, UPLOAD_RESULT_ACTIVITY);
    }

    /**
     * Builds a vertical two-column grid with a new adapter over the shared mListObject each time.
     * Nested scrolling is off so the grid moves with the enclosing ScrollView.
     */
    public void montarCardView() {

        mRecyclerView = findViewById(R.id.rv_list_photos);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mPhotosListAdapter = new PhotosListAdapter(MyProfileActivity.this, mListObject);
        mRecyclerView.setAdapter(mPhotosListAdapter);
        mPhotosListAdapter.setPhotosInterface(this);

    }

    /**
     * Replaces apiRetrofit with a new instance bound to this activity.
     */
    private void getRetrofit() {
        apiRetrofit = new ApiRetrofit(this);
    }

    /**
     * Builds the grid, then adds each photo from the profile response in order. A null photo list
     * leaves the grid empty.
     */
    private void getPhotosService() {
        montarCardView();

        if (mJsonResponse.getSuccess_data().getPhotos() != null) {
            for (Photos photos : mJsonResponse.getSuccess_data().getPhotos()) {
                mPhotosListAdapter.addListItem(photos);
            }
        }

    }

    /**
     * Casts the item at position to Photos and stores it in mPhotos. On an empty list, mPhotos
     * keeps its earlier value. A non-empty list needs position below its size.
     */
    private void getmListObject(int position) {
        if (mListObject.size() != 0) {
            mPhotos = new Photos();
            mPhotos = (Photos) mListObject.get(position);
        }
    }

    /**
     * Rebuilds the adapter over the existing list and inserts the new photo at position 0. It then
     * scrolls toward the grid and re-registers this activity as the adapter's callback.
     */
    private void getPhotosServiceLast(Photos photos) {

        getmListObject(0);
        montarCardView();

        mPhotosListAdapter = (PhotosListAdapter) mRecyclerView.getAdapter();
        mPhotosListAdapter.addListItemOne(photos, 0);
        focusOnView();
        mPhotosListAdapter.setPhotosInterface(this);
    }

    /**
     * Posting waits until layout has run, so getBottom returns a measured value. scrollTo then
     * brings the bottom edge of pf_ll_sobre_bim to the top of the viewport.
     */
    private void focusOnView() {

        final ScrollView scrollView = findViewById(R.id.pf_scrollview);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, findViewById(R.id.pf_ll_sobre_bim).getBottom());
            }
        });

    }

    /**
     * Hides the progress bar found by alertRefrashShow. It needs mProgressBar to have been
     * assigned first.
     */
    public void setSwipeRefreshLayoutClose() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Called by the adapter with the tapped position. It loads that item into mPhotos, saves the
     * position for a later removal, and opens the viewer with the delete menu and main=false.
     */
    @Override
    public void clickPhotoImage(View v, int position) {

        getmListObject(position);

        Intent intent = new Intent(MyProfileActivity.this, ProfilePhotoshowActivity.class);
        intent.putExtra("photoId", mPhotos.getPhotoId());
        intent.putExtra("photoImage", mPhotos.getPhotoImage());
        intent.putExtra("openMenuDelete", true);
        intent.putExtra("main", false);
        photoPosition = position;
        startActivityForResult(intent, SHOW_PHOTO_ACTIVITY);
    }

    /**
     * These interface callbacks have no effect on this screen.
     */
    @Override
    public void setFinish() {
    }

    @Override
    public void setIntentUpload(Bitmap photo) {
    }

    /**
     * Forwards to the location presenter first. For the camera and gallery codes, it scans the
     * answered permissions for WRITE_EXTERNAL_STORAGE and continues only if that one was granted.
     * A denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (mPresenterLocation != null) {
            mPresenterLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE_CAMERA:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            try {
                                getUploadCamera();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case REQUEST_PERMISSIONS_CODE_GALERY:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            getUploadGalery();
                        }
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * If storage access is already granted, the camera opens at once. If the platform says a
     * rationale is due, the explanation dialog asks first. Otherwise the system request is made
     * directly, and the answer arrives in onRequestPermissionsResult under the camera code.
     */
    private void permissionCamera() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionDialog(getString(R.string.permission_camera_title),
                        getString(R.string.permission_camera_message), permissions, REQUEST_PERMISSIONS_CODE_CAMERA);
            } else {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE_CAMERA);
            }
        } else {
            try {
                getUploadCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as permissionCamera, with the gallery texts and code. A grant leads to
     * getUploadGalery.
     */
    private void permissionGaleria() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionDialog(getString(R.string.permission_gallery_title),
                        getString(R.string.permission_gallery_message), permissions, REQUEST_PERMISSIONS_CODE_GALERY);
            } else {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE_GALERY);
            }
        } else {
            getUploadGalery();
        }
    }

    /**
     * OK sends the system permission request with the given code. "Later" closes the dialog
     * without asking.
     */
    private void permissionDialog(String title, String message, final String[] permissions, final int code) {

        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this, R.style.MyDialogThemeLight);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(MyProfileActivity.this, permissions, code);
            }
        }).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Explains why the name cannot be changed again on this day. OK just closes the dialog.
     */
    private void modalChangeNameDay() {

        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this, R.style.MyDialogThemeLight);
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(getString(R.string.modal_change_name_day_message));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Opens this app's system settings page, which is built from the package name. NEW_TASK starts
     * it as its own task.
     */
    private void intentSettingsPermission() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sets a result only when a thumbnail is known. Otherwise the caller gets the platform's
     * default RESULT_CANCELED with no data.
     */
    private void returnData() {

        if (mUser != null && mUser.getUserThumb() != null) {
            Intent intent = new Intent();
            intent.putExtra("userThumb", mUser.getUserThumb());
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * returnData must run before super.onBackPressed, because the result has to be set before the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        returnData();
        super.onBackPressed();
    }

    /**
     * Returns true without inflating a menu, so the toolbar shows only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * A label and icon pair. toString returns the label, so list adapters that display toString
     * show the text. Passing a null icon throws on unboxing to int.
     */
    public static class Item {
        public final String text;
        public final int icon;

        public Item(String text, Integer icon) {
            this.text = text;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
