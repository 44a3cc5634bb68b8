/*
 * Shows and edits a user's search filters: genre, age range, same-country switch, distance and a
 * chosen place. onCreate reads the stored user id, binds the toolbar and views, then
 * getPreferenceService loads the saved filters; on success they go into mPreferences and execute
 * fills the labels and attaches the click listeners. Each dialog writes its choice into
 * mPreferences and calls execute again to refresh the screen. Leaving through back or home, or
 * tapping the save item, posts mPreferences when mVerificaSeForSalvo is set, and a successful save
 * returns a result and finishes. The three network methods share mJsonResponse and each one runs a
 * blocking Retrofit call on a new thread, then handles the reply on the UI thread.
 */
package com.belnevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.LocationWeb;
import com.belnevel.model.PreferencesUser;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;
import com.belnevel.widgets.rangeseekbar.RangeSeekBar;

import java.io.IOException;

import retrofit2.Call;

public class SearchActivity extends AppCompatActivity {

    public static boolean isOpened = false;

    /**
     * Read once in onCreate and sent as user_id by setServicePreference; getPreferenceService and
     * getLocationService read the id from SharedPreferencesCustom again instead of using this
     * field.
     */
    private long userId;

    private int mTypeKilometers;
    /**
     * Filters being edited. This is assigned only in the success branch of getPreferenceService.
     * After that, the dialogs change this object in place and setServicePreference posts all of
     * its fields.
     */
    private PreferencesUser mPreferences;

    // --> Verifica se algum foi modificado
    private boolean mVerificaSeForSalvo = false;

    // --> Retrofit
    private JsonResponse mJsonResponse;

    // --> ProgressBar
    private RelativeLayout mRelativeLayoutProgressBar;

    // --> Toolbar
    private Toolbar mToolbar;
    // --> TextView
    private TextView mSearchGenre;
    private TextView mSearchAge;
    private SwitchCompat mSearchMyCountry;
    private TextView mSearchKilometer;
    private TextView mSearchLocation;
    // --> Api Retrofit
    private ApiRetrofit mApiRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.activity_search);

        // --> Buscar o Id do user
        userId = SharedPreferencesCustom.getPreferenceUserId(SearchActivity.this);

        // Order matters: the toolbar and views must be bound before the request starts, since its
        // UI callback hides mRelativeLayoutProgressBar and execute writes to the text views.
        toolbar();
        findView();
        getPreferenceService();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void toolbar() {
        mToolbar = findViewById(R.id.tb_search);
        mToolbar.setTitle(getString(R.string.search_toolbar_title));
        // --> Definir o elevation da Toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // View.setElevation exists only from Lollipop, hence the check. The value is in
            // pixels, so it is 6 px at any screen density.
            mToolbar.setElevation(6);
        }
        // The toolbar must be registered first so that getSupportActionBar on the next step
        // returns it and can show the back arrow.
        setSupportActionBar(mToolbar);
        // --> Mostrar o botão voltar na ToolBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void findView() {
        mRelativeLayoutProgressBar = findViewById(R.id.pb_search_relative);
        mSearchGenre = findViewById(R.id.search_genre);
        mSearchAge = findViewById(R.id.search_age);
        mSearchMyCountry = findViewById(R.id.search_my_country);
        mSearchKilometer = findViewById(R.id.search_kilometer);
        mSearchLocation = findViewById(R.id.search_location);
    }

    /**
     * Copies mPreferences into the five controls and sets their listeners. It runs after the first
     * load and after every dialog choice, so it needs mPreferences to be non-null. Each call
     * replaces the previous listener, which keeps one listener per view.
     */
    private void execute() {

        // Code 0 means no filter and shows the "all" text. Codes 1 and 4 show the men label, 2 and
        // 3 the women label, and 5 both. Any other nonzero code leaves the label text unchanged.
        if (mPreferences.getPreferencesGenre() != 0) {
            if (mPreferences.getPreferencesGenre() == 1) {
                mSearchGenre.setText(getString(R.string.search_title_men));
            } else if (mPreferences.getPreferencesGenre() == 2) {
                mSearchGenre.setText(getString(R.string.search_title_women));
            } else if (mPreferences.getPreferencesGenre() == 3) {
                mSearchGenre.setText(getString(R.string.search_title_women));
            } else if (mPreferences.getPreferencesGenre() == 4) {
                mSearchGenre.setText(getString(R.string.search_title_men));
            } else if (mPreferences.getPreferencesGenre() == 5) {
                mSearchGenre.setText(getString(R.string.search_title_men_women));
            }
        } else {
            mSearchGenre.setText(getString(R.string.all));
        }
        mSearchGenre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modalGenre();
                // The flag is raised as soon as the dialog opens, before any choice. Closing the
                // dialog without picking still makes leaving the screen trigger a save.
                mVerificaSeForSalvo = true;
            }
        });

        // Both bounds must be nonzero to show the stored range. Otherwise the label shows the 18
        // to 99 span the seek bar uses; for example, de=25 and ate=0 still shows "18 a 99".
        if (mPreferences.getPreferencesAgeDe() != 0 && mPreferences.getPreferencesAgeAte() != 0) {
            mSearchAge.setText(mPreferences.getPreferencesAgeDe() + " a " + mPreferences.getPreferencesAgeAte() + " " +getString(R.string.search_title_years));
        } else {
            mSearchAge.setText("18 a 99 " + getString(R.string.search_title_years));
        }
        mSearchAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modalAge();
                mVerificaSeForSalvo = true;

            }
        });

        // Any nonzero stored value counts as checked, while the listener below writes back only 1
        // or 0.
        if (mPreferences.getPreferencesMyCountry() != 0) {
            mSearchMyCountry.setChecked(true);
        } else {
            mSearchMyCountry.setChecked(false);
        }
        mSearchMyCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the switch has already toggled, so isChecked is the
                // new state and the stored value follows it.
                if (mSearchMyCountry.isChecked()) {
                    mPreferences.setPreferencesMyCountry(1);
                } else {
                    mPreferences.setPreferencesMyCountry(0);
                }
                mVerificaSeForSalvo = true;
            }
        });

        // Zero kilometres means no distance limit; it matches the last option of modalKilometers.
        if (mPreferences.getPreferencesPlaceKilometers() != 0) {
            mSearchKilometer.setText(getString(R.string.search_title_distance_up_to) + " " + mPreferences.getPreferencesPlaceKilometers() + " Km");
        } else {
            mSearchKilometer.setText(getString(R.string.search_title_distance_does_not_matter));
        }
        mSearchKilometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modalKilometers();
                mVerificaSeForSalvo = true;
            }
        });

        // A place counts as chosen only when both coordinates are nonzero. A null city, state or
        // country becomes an empty string, so a missing state leaves two spaces between city and
        // country.
        if (mPreferences.getPreferencesPlaceLatitude() != 0.0 && mPreferences.getPreferencesPlaceLongitude() != 0.0) {
            mSearchLocation.setText((mPreferences.getPreferencesPlaceCity() != null ? mPreferences.getPreferencesPlaceCity() : "") +
                    " " + (mPreferences.getPreferencesPlaceState() != null ? mPreferences.getPreferencesPlaceState() : "") +
                    " " + (mPreferences.getPreferencesPlaceCountry() != null ? mPreferences.getPreferencesPlaceCountry() : ""));
        } else {
            mSearchLocation.setText(getString(R.string.search_title_choose_a_city));
        }
        mSearchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater factory = LayoutInflater.from(SearchActivity.this);
                // The modal_settings_email layout supplies the single text field; its text is the
                // place name passed to getLocationService.
                final View view = factory.inflate(R.layout.modal_settings_email, null);
                final EditText mEmail = view.findViewById(R.id.modal_settings_edit_email);
                final AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this, R.style.MyDialogThemeLight);
                builder.setTitle(getString(R.string.modal_location_title));
                builder.setView(view);
                builder.setCancelable(true);
                builder.setPositiveButton(getString(R.string.search), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is raised even if the lookup later fails or finds no places.
                        getLocationService(mEmail);
                        mVerificaSeForSalvo = true;
                    }
                })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // --> Ação do cancel
                            }
                        });
                builder.show();
            }
        });

    }

    private void modalGenre() {
        // The list order fixes the codes written below: index 0 stores 4, index 1 stores 2 and
        // index 2 stores 5. These read back as men, women and both in execute.
        final String[] numbers = { getString(R.string.search_title_men), getString(R.string.search_title_women), getString(R.string.search_title_men_women) };
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogThemeLight);
        builder.setItems(numbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // --> Trata o que ocorre a partir do clique do AlertDialog
                switch (item) {
                    case 0:
                        mPreferences.setPreferencesGenre(4);
                        break;
                    case 1:
                        mPreferences.setPreferencesGenre(2);
                        break;
                    case 2:
                        mPreferences.setPreferencesGenre(5);
                        break;
                }
                // Re-running execute refreshes the genre label from the new code before the dialog
                // closes.
                execute();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void modalAge() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.range_seekbar, null);

        final LinearLayout layout = view.findViewById(R.id.seekbar_placeholder);
        final TextView textViewMin = view.findViewById(R.id.seekbar_textMin);
        final TextView textViewMax = view.findViewById(R.id.seekbar_textMax);

        // The seek bar is built in code and added to the placeholder. Its range is 18 to 99 and
        // its selection starts from the stored bounds.
        RangeSeekBar seekBar = new RangeSeekBar(this);
        seekBar.setRangeValues(18, 99);
        seekBar.setSelectedMinValue(mPreferences.getPreferencesAgeDe());
        seekBar.setSelectedMaxValue(mPreferences.getPreferencesAgeAte());
        layout.addView(seekBar);

        // Live notification makes the labels and the stored values follow the thumbs while
        // dragging, not only on release.
        seekBar.setNotifyWhileDragging(true);
        textViewMin.setText(mPreferences.getPreferencesAgeDe() + " " + getString(R.string.search_title_years));
        textViewMax.setText(mPreferences.getPreferencesAgeAte() + " " + getString(R.string.search_title_years));

        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                textViewMin.setText(minValue + " " + getString(R.string.search_title_years));
                textViewMax.setText(maxValue + " " + getString(R.string.search_title_years));
                // Each move writes straight into mPreferences, so the range is kept even if the
                // dialog is dismissed without OK. OK only re-runs execute.
                mPreferences.setPreferencesAgeDe(minValue);
                mPreferences.setPreferencesAgeAte(maxValue);
                mSearchAge.setText(mPreferences.getPreferencesAgeDe() + " a " + mPreferences.getPreferencesAgeAte() + " " +getString(R.string.search_title_years));
            }
        });

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogThemeLight);
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                execute();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void modalKilometers() {
        // Indexes 0 to 5 map to 25, 50, 100, 250, 500 and 1000 km in the switch below. Index 6,
        // "does not matter", falls through to default and stores 0.
        final String[] numbers = { getString(R.string.search_title_distance_up_to) + " 25 Km",  getString(R.string.search_title_distance_up_to) + " 50 Km", getString(R.string.search_title_distance_up_to) + " 100 Km", getString(R.string.search_title_distance_up_to) + " 250 Km", getString(R.string.search_title_distance_up_to) + " 500 Km", getString(R.string.search_title_distance_up_to) + " 1000 Km", getString(R.string.search_title_distance_does_not_matter) };
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogThemeLight);
        builder.setItems(numbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // --> Trata o que ocorre a partir do clique do AlertDialog
                switch (item) {
                    case 0:
                        mPreferences.setPreferencesPlaceKilometers(25);
                        break;
                    case 1:
                        mPreferences.setPreferencesPlaceKilometers(50);
                        break;
                    case 2:
                        mPreferences.setPreferencesPlaceKilometers(100);
                        break;
                    case 3:
                        mPreferences.setPreferencesPlaceKilometers(250);
                        break;
                    case 4:
                        mPreferences.setPreferencesPlaceKilometers(500);
                        break;
                    case 5:
                        mPreferences.setPreferencesPlaceKilometers(1000);
                        break;
                    // Reached by index 6. Storing 0 makes execute show the "does not matter" text.
                    default:
                        mPreferences.setPreferencesPlaceKilometers(0);
                        break;
                }
                execute();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Each call creates a new ApiRetrofit and replaces the one held in mApiRetrofit.
     */
    private void getApiRetrofit() {
        // --> Instanciando a API REST
        mApiRetrofit = new ApiRetrofit(SearchActivity.this);
    }

    /**
     * Posts every field of mPreferences for this user. The progress overlay stays visible until
     * the reply reaches the UI thread.
     */
    private void setServicePreference() {
        // --> Salvar as preferências do usuário
        mRelativeLayoutProgressBar.setVisibility(View.VISIBLE);

        getApiRetrofit();
        // --> Adicionar valores na API REST
        Users users = new Users();
        // Values are taken from mPreferences as they are, so unset city, state or country entries
        // are sent as whatever the getters return.
        users.setAddDataRequest("user_id", userId);
        users.setAddDataRequest("preferences_genre", mPreferences.getPreferencesGenre());
        users.setAddDataRequest("preferences_age_de", mPreferences.getPreferencesAgeDe());
        users.setAddDataRequest("preferences_age_ate", mPreferences.getPreferencesAgeAte());
        users.setAddDataRequest("preferences_city", mPreferences.getPreferencesPlaceCity());
        users.setAddDataRequest("preferences_state", mPreferences.getPreferencesPlaceState());
        users.setAddDataRequest("preferences_country", mPreferences.getPreferencesPlaceCountry());
        users.setAddDataRequest("preferences_country_code", mPreferences.getPreferencesPlaceCountryCode());
        users.setAddDataRequest("preferences_latitude", mPreferences.getPreferencesPlaceLatitude());
        users.setAddDataRequest("preferences_longitude", mPreferences.getPreferencesPlaceLongitude());
        users.setAddDataRequest("preferences_kilometers", mPreferences.getPreferencesPlaceKilometers());
        users.setAddDataRequest("preferences_my_country", mPreferences.getPreferencesMyCountry());

        // The call is only built here. It is run synchronously on the worker thread below, because
        // Android rejects network access on the main thread.
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().setPreferences(users.getAddDataRequest());

        Thread mainThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // body() gives the parsed JsonResponse. On IOException the stack trace is
                    // printed and the UI step below still runs.
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Views and Toasts may only be touched on the UI thread, so the reply is handled
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mRelativeLayoutProgressBar.setVisibility(View.GONE);

                        // When there is no response, only the overlay is hidden and the screen
                        // stays open, with the flag still set.
                        if (mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                                // On success, returnData sets the result and finishes the
                                // activity.
                                returnData();
                            }
                            // The logout and finish flags are checked apart from the status, so
                            // the server can ask for either one with any status.
                            if (mJsonResponse.getDeslogar() == 1) {
                                PresenterSettings.logout(getApplicationContext(), SearchActivity.this, false);
                            }
                            if (mJsonResponse.getFinish_activity() == 1) {
                                finish();
                            }
                            // Error text is shown only when the status is "error" and both the
                            // error data and its text are present.
                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        };
        mainThread.start();
    }

    /**
     * Loads the saved filters when the screen opens. This is the only place mPreferences is
     * assigned, and it calls execute on success.
     */
    private void getPreferenceService() {
        getApiRetrofit();
        // --> Adicionar valores na API REST
        Users users = new Users();
        // The id is read again from SharedPreferencesCustom rather than from the userId field set
        // in onCreate.
        users.setAddDataRequest("user_id", (SharedPreferencesCustom.getPreferenceUserId(SearchActivity.this)));
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getPreferences(users.getAddDataRequest());

        Thread mainThread = new Thread() {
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

                        // This method never makes the overlay visible itself; it only hides it
                        // once the reply arrives.
                        mRelativeLayoutProgressBar.setVisibility(View.GONE);

                        if (mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }
                                // --> Buscar as preferências do user
                                mPreferences = new PreferencesUser();
                                // The server's PreferencesUser object replaces the one created
                                // just above, and execute then fills the screen from it.
                                mPreferences = mJsonResponse.getSuccess_data().getPreferencesUser();
                                execute();
                            }
                            if (mJsonResponse.getDeslogar() == 1) {
                                PresenterSettings.logout(getApplicationContext(), SearchActivity.this, false);
                            }
                            if (mJsonResponse.getFinish_activity() == 1) {
                                finish();
                            }
                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        };
        mainThread.start();
    }

    /**
     * Looks up places matching the typed text and lets the user pick one. The pick fills the place
     * fields of mPreferences.
     */
    private void getLocationService(EditText editText) {

        // Empty input shows a Toast and sends nothing. Text that holds only spaces is not empty
        // and is sent.
        if (editText.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.modal_location_error_title), Toast.LENGTH_LONG).show();
            return;
        }

        // --> Exibir o diálogo de carregamento
        Utils.setmAlertDialogOpen(SearchActivity.this);

        // A local ApiRetrofit is used here; mApiRetrofit is left unchanged.
        ApiRetrofit retrofit = new ApiRetrofit(SearchActivity.this);
        // --> Adicionar valores na API REST
        Users users = new Users();
        users.setAddDataRequest("user_id", (SharedPreferencesCustom.getPreferenceUserId(SearchActivity.this)));
        users.setAddDataRequest("place", editText.getText().toString());

        final Call<JsonResponse> callUser = retrofit.getRetrofit().getLocationPlace(users.getAddDataRequest());

        Thread mainThread = new Thread() {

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

                        // The loading dialog opened before the request is closed first, whatever
                        // the reply.
                        Utils.setmAlertDialogClose();

                        if (mJsonResponse != null) {

                            if (mJsonResponse.getStatus().equals("success")) {

                                // --> Mensagem de sucesso
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                if (mJsonResponse.getSuccess_data().getLocationWeb_arr().size() > 0) {

                                    // The index walks in step with the list, so label i describes
                                    // list entry i; the tap handler depends on this to map "which"
                                    // back to a place.
                                    int index = 0;
                                    String[] finalCities = new String[mJsonResponse.getSuccess_data().getLocationWeb_arr().size()];
                                    for (LocationWeb location : mJsonResponse.getSuccess_data().getLocationWeb_arr()) {

                                        String citySrt = "";
                                        String stateSrt = "";
                                        String countrySrt = "";

                                        if (location.getCity() != null) {
                                            citySrt = location.getCity();
                                        }

                                        if (location.getState() != null) {
                                            stateSrt = " " + location.getState();
                                        }

                                        if (location.getCountry() != null) {
                                            countrySrt = " " + location.getCountry();
                                        }

                                        // Null parts are skipped together with their leading
                                        // space; for example, city "Porto", a null state and
                                        // country "Portugal" give "Porto Portugal".
                                        finalCities[index] = citySrt + stateSrt + countrySrt;

                                        index += 1;
                                    }

                                    final AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this, R.style.MyDialogThemeLight);
                                    builder.setTitle(getString(R.string.modal_location_title2));
                                    // Entry 0 is marked as selected, but nothing is stored until
                                    // an entry is tapped. A tap stores the place and closes the
                                    // dialog.
                                    builder.setSingleChoiceItems(finalCities, 0, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The place is read from the shared mJsonResponse at
                                            // tap time, so it takes the entry at the same index as
                                            // the tapped label.
                                            LocationWeb location = mJsonResponse.getSuccess_data().getLocationWeb_arr().get(which);

                                            mPreferences.setPreferencesPlaceCity(location.getCity());
                                            mPreferences.setPreferencesPlaceState(location.getState());
                                            mPreferences.setPreferencesPlaceCountry(location.getCountry());
                                            // The country code and both coordinates are stored
                                            // too; nonzero coordinates are what make execute show
                                            // the city text.
                                            mPreferences.setPreferencesPlaceCountryCode(location.getCountry_code());
                                            mPreferences.setPreferencesPlaceLatitude(location.getLatitude());
                                            mPreferences.setPreferencesPlaceLongitude(location.getLongitude());

                                            // Re-running execute updates the location label from
                                            // the newly stored place fields.
                                            execute();

                                            dialog.dismiss();
                                        }
                                    });

                                    builder.show();

                                } else {
                                    // An empty place list in a successful reply gets its own
                                    // message instead of the dialog.
                                    Toast.makeText(getApplicationContext(), getString(R.string.modal_location_error_title2), Toast.LENGTH_LONG).show();
                                }
                            }

                            if (mJsonResponse.getFinish_activity() == 1) {
                                finish();
                            }

                            if (mJsonResponse.getDeslogar() == 1) {
                                PresenterSettings.logout(getApplicationContext(), SearchActivity.this, false);
                            }

                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }

        };

        mainThread.start();
    }

    /**
     * Sets RESULT_OK with is_update_list=1 for the caller, then closes the screen.
     */
    private void returnData() {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("is_update_list", 1);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // --> Colocar o menu personalizado na Toolbar/Action Bar
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the inflated menu, including the save item, show on the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar arrow saves first when something changed; on success, returnData closes the
        // screen. With no changes it just finishes.
        if (id == android.R.id.home) {
            if (mVerificaSeForSalvo) {
                setServicePreference();
            } else {
                finish();
            }
        } else if (id == R.id.item_search_save) {
            if (mVerificaSeForSalvo) {
                // Disabling the item stops a second tap from starting another request while the
                // first one is running.
                item.setEnabled(false);
                setServicePreference();
            } else {
                // With no changes there is nothing to send, so the user gets a message instead of
                // a request.
                Toast.makeText(getApplicationContext(), getString(R.string.search_title_save_message_error), Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // --> Botão Voltar
        if (mVerificaSeForSalvo) {
            // With pending changes, back starts the save instead of leaving. The screen closes
            // only when the save succeeds or the server asks it to finish.
            setServicePreference();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

}
