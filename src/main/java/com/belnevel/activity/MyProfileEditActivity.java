/*
 * An Android screen that edits one part of the user's profile: the name, location, age, detail
 * fields or the "about me" text. The part is chosen by the integer extra "myProfileEdit", with 5,
 * 4, 3, 2 and 1 in that order. onCreate sets the toolbar title and asks the presenter to open the
 * matching editor with the values found in the extras. The save menu item reads the same extra
 * again and stores in mProfileUser the ProfileUser that the presenter's save method returns. The
 * setResultIntentActivity methods copy fields from mProfileUser into a RESULT_OK intent for the
 * caller and then close the screen. For location, a result with request code 1 carrying a picked
 * place is geocoded in onActivityResult, written into mLocal and handed to the presenter.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.belnevel.R;
import com.belnevel.model.ProfileUser;
import com.belnevel.presenter.PresenterMyProfileEdit;

import java.io.IOException;
import java.util.List;

/*
Classe MyProfileEditActivity
+--------------------------------------------------------------------------------------+
| Classe utilizada para chamar o edit local, nome, detalhes sobre mim, e outros.       |
+--------------------------------------------------------------------------------------+
| Referente: MyProfileEdit                                                             |
| Ação: Permite editar as opções na tela MyProfileEdit.                                |
+--------------------------------------------------------------------------------------+
*/

public class MyProfileEditActivity extends AppCompatActivity
{
    //Variaveis utilizadas.
    private Toolbar mToolbar;
    private static String isEditServices;
    /**
     * Created in onCreate and replaced by a new instance each time the save item is tapped; the
     * constructor receives this activity both as the context and as the activity.
     */
    private PresenterMyProfileEdit mPresenterMyProfileEdit;
    /**
     * Holds the ProfileUser returned by the presenter's save call. Every setResultIntentActivity
     * method reads it, so they are meant to run only after a save tap has assigned it.
     */
    private ProfileUser mProfileUser;
    /**
     * The place being edited in location mode. Only case 4 in onCreate creates it,
     * onActivityResult fills it from the geocoder, and the save handler passes it to the
     * presenter.
     */
    private ProfileUser mLocal;
    /**
     * The request code that onActivityResult accepts for a place-picker result; results with any
     * other code are ignored.
     */
    private static final int IS_INTENT_RESULT_EDIT = 1;


    /*
    +-------------------------------------------------------------------+
    | onCreate.                                                         |
    +-------------------------------------------------------------------+
    */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //onCreate.
        super.onCreate(savedInstanceState);

        //Layout da Activity.
        setContentView(R.layout.activity_my_profile_edit);

        //Chamada de Métodos.
        findviews();
        // Must run after findviews, because each case calls toolbar(...), and toolbar(...) uses
        // mToolbar.
        setMyPresenterEditProfile();
    }


    /*
    +-------------------------------------------------------------------+
    | Toolbar.                                                          |
    +-------------------------------------------------------------------+
    */
    private void toolbar(String mTitle)
    {
        //Titulo da Activity.
        mToolbar.setTitle(mTitle);

        //Elevação da Toolbar.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            // Elevation is set only on API 21 and above, where setElevation is available; older
            // devices keep a flat toolbar.
            mToolbar.setElevation(6);
        }

        //Toolbar.
        setSupportActionBar(mToolbar);

        //Ativar Botão Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /*
    +-------------------------------------------------------------------+
    | FindViews.                                                        |
    +-------------------------------------------------------------------+
    */
    private void findviews()
    {
        // Must run before toolbar(...), which dereferences this field.
        mToolbar = (Toolbar) findViewById(R.id.tb_my_profile_edit);
    }


    /*
    +-------------------------------------------------------------------+
    | getPresenter MyProfileEdit.                                       |
    +-------------------------------------------------------------------+
    */
    private void getPresenterMyProfileEdit()
    {
        //Presenter MyProfileEdit.
        mPresenterMyProfileEdit = new PresenterMyProfileEdit(this, MyProfileEditActivity.this);
    }


    /*
    +-------------------------------------------------------------------+
    | setMyPresenter EditProfile.                                       |
    +-------------------------------------------------------------------+
    */
    private void setMyPresenterEditProfile()
    {
        //Presenter MyProfileEdit.
        getPresenterMyProfileEdit();

        //Bundle.
        Bundle extra;
        // With no extras, or with a mode other than 1 to 5, no case matches. That includes the 0
        // that getInt returns when "myProfileEdit" is absent. The toolbar is then never titled or
        // installed, and no editor opens.
        extra = getIntent().getExtras();

        //Verifica existencia do Bundle.
        if(extra != null)
        {
            //Envio por Intent.
            switch (extra.getInt("myProfileEdit"))
            {
                //Edit Nome.
                case 5:
                {
                    //Toolbar & Method setEditName.
                    toolbar(getString(R.string.edit_profile_toolbar_title_name));
                    // The current name comes from the "myProfileEdit_Name" extra. If that key is
                    // missing, getString gives null, and the presenter receives null.
                    mPresenterMyProfileEdit.openEditName(extra.getString("myProfileEdit_Name"));
                }
                break;
                //Edit Local.
                case 4:
                {
                    //Toolbar & Method setEditLocation.
                    toolbar(getString(R.string.edit_profile_toolbar_title_local));
                    // A fresh, empty holder is created here so that onActivityResult has an object
                    // to write the picked place into. If save is tapped before any place arrives,
                    // this empty object is what reaches the presenter.
                    mLocal = new ProfileUser();
                    mPresenterMyProfileEdit.openEditLocation();
                }
                break;
                //Edit Age.
                case 3:
                {
                    //Toolbar & Method setEditAge.
                    toolbar(getString(R.string.edit_profile_toolbar_title_my_age));
                    // The age is read as an int. A missing "myProfileEdit_Age" key reads as 0.
                    mPresenterMyProfileEdit.openEditAge(extra.getInt("myProfileEdit_Age"));
                }
                break;
                //Edit Detalhes Sobre Mim.
                case 2:
                {
                    //Toolbar & Method setEDetailsAboutMe.
                    toolbar(getString(R.string.edit_profile_toolbar_title_details_about_me));
                    
                    // Six int extras and the profession string are passed in this fixed argument
                    // order, which the presenter's parameters must follow. Any missing int key
                    // reads as 0.
                    mPresenterMyProfileEdit.openEditDetalhesSobreMim(extra.getInt("myProfileEdit_UserGenreSearch"), extra.getInt("myProfileEdit_EstadoCivil"), extra.getInt("myProfileEdit_Interessado"), extra.getInt("myProfileEdit_religiao"), extra.getInt("myProfileEdit_Altura"), extra.getInt("myProfileEdit_Escolaridade"), extra.getString("myProfileEdit_profissao"));
                }
                break;
                //Edit Sobre Mim.
                case 1:
                {
                    //Toolbar & Method setEDetailsAboutMe.
                    toolbar(getString(R.string.edit_profile_toolbar_title_about_me));

                    // The current "about me" text is read from its extra. A missing key gives
                    // null.
                    mPresenterMyProfileEdit.openEditSobreMim(extra.getString("myProfileEdit_SobreMim"));
                }
                break;
            }
        }
    }


    /*
    +-------------------------------------------------------------------+
    | setToast.                                                         |
    +-------------------------------------------------------------------+
    */
    public void setToast(String mText)
    {
        // Uses the application context, so the toast does not keep a reference to this activity,
        // and stays on screen for LENGTH_LONG.
        Toast.makeText(getApplicationContext(), mText, Toast.LENGTH_LONG).show();
    }


    /*
     *+-------------------------------------------------------------------+
     *| onCreateOptionsMenu.                                              |
     *+-------------------------------------------------------------------+
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //Adicionar menu.
        getMenuInflater().inflate(R.menu.menu_my_profile_edit , menu);
        // Returning true makes the inflated menu visible; the menu includes item_edit_my_profile,
        // which triggers the save below.
        return true;
    }


    /*
    *+-------------------------------------------------------------------+
    *| onOptionItemSelected.                                             |
    *+-------------------------------------------------------------------+
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        //Switch.
        int id = item.getItemId();

        //Home back.
        if(id  == android.R.id.home)
        {
            //Voltar Intent anterior.
            finish();
        }
        //Switch Edit.
        else if(id == R.id.item_edit_my_profile)
        {
            //Presenter MyProfileEdit.
            getPresenterMyProfileEdit();

            //Bundle.
            Bundle extra;
            // The mode is read again from the launch intent instead of being kept in a field. This
            // keeps save on the same case numbers as onCreate. The save calls below go to the
            // presenter instance created just above, not to the one that opened the editor.
            extra = getIntent().getExtras();

            //Verifica existencia do Bundle.
            if(extra != null)
            {
                // Each case from 1 to 5 overwrites this with the presenter's return value. For any
                // other mode, the empty ProfileUser stays in place.
                mProfileUser = new ProfileUser();

                //Envio por Intent.
                switch (extra.getInt("myProfileEdit"))
                {
                    //Edit Nome.
                    case 5:
                    {
                        //Save Profile Service Edit.
                        mProfileUser = mPresenterMyProfileEdit.setEditName();
                    }
                    break;
                    //Save Location.
                    case 4:
                    {
                        //Save Location Service Edit.
                        mProfileUser = mPresenterMyProfileEdit.setEditLocationServices(mLocal);
                    }
                    break;
                    //Save Detalhes Sobre Mim - Edit ( Age ).
                    case 3:
                    {
                        //Save Profile Service Edit.
                        mProfileUser = mPresenterMyProfileEdit.setEditAgeServices();
                    }
                    break;
                    //Save Detalhes Sobre Mim - Edit ( Detalhes Sobre Mim ).
                    case 2:
                    {
                        //Save Profile Service Edit.
                        mProfileUser = mPresenterMyProfileEdit.setEditDetalhesSobreMim();
                    }
                    break;
                    //Save Sobre Mim - Edit ( Profile Edit ).
                    case 1:
                    {
                        //Save Profile Service Edit.
                        mProfileUser = mPresenterMyProfileEdit.setEditSobreMimServices();
                    }
                    break;
                }
            }
        }

        // Returns true for every item, including ids it does not recognise, so the event never
        // propagates further.
        return true;
    }

    /*
    +-------------------------------------------------------------------+
    | Intent Edit Name.                                                 |
    +-------------------------------------------------------------------+
    */
    public void setResultIntentActivityName()
    {
        //Intent.
        Intent i = new Intent();

        //Edit.
        i.putExtra("update_edit", "name");
        // The caller tells result types apart by the "update_edit" value, here "name". Only the
        // name is sent with it.
        i.putExtra("user_name", mProfileUser.getUserName());

        //Set Result.
        setResult(RESULT_OK, i);
        // setResult is called before finish so that the data is delivered when this activity
        // closes.
        finish();
    }


    /*
    +-------------------------------------------------------------------+
    | Intent Edit Idade.                                                |
    +-------------------------------------------------------------------+
    */
    public void setResultIntentActivityAge()
    {
        //Intent.
        Intent i = new Intent();

        //Edit.
        i.putExtra("update_edit", "age");
        // The age is returned as read from mProfileUser, under "update_edit" = "age".
        i.putExtra("user_age", mProfileUser.getUserAge());

        //Set Result.
        setResult(RESULT_OK, i);
        finish();
    }

    /*
    +-------------------------------------------------------------------+
    | Intent Edit Local.                                                |
    +-------------------------------------------------------------------+
    */
    public void setResultIntentActivityLocal()
    {
        //Intent.
        Intent i = new Intent();

        //Edit.
        i.putExtra("update_edit", "local");
        // Only city, state and country are returned. The latitude and longitude that
        // onActivityResult stores on mLocal are not put in this intent.
        i.putExtra("user_city", mProfileUser.getUserCity());
        i.putExtra("user_state", mProfileUser.getUserState());
        i.putExtra("user_country", mProfileUser.getUserCountry());

        //Set Result.
        setResult(RESULT_OK, i);
        finish();
    }

    /*
    +-------------------------------------------------------------------+
    | Intent Edit Profile.                                              |
    +-------------------------------------------------------------------+
    */
    public void setResultIntentActivityProfile()
    {
        //Intent.
        Intent i = new Intent();

        //Edit.
        i.putExtra("update_edit", "profile");
        // Seven profile fields go back under "update_edit" = "profile". The caller must read these
        // exact key strings, because any mismatch silently yields default values.
        i.putExtra("profile_genre_search", mProfileUser.getUserGenreSearch());
        i.putExtra("profile_estado_civil", mProfileUser.getProfileEstadoCivil());
        i.putExtra("profile_enteressado", mProfileUser.getProfileInteressado());
        i.putExtra("profile_religiao", mProfileUser.getProfileReligiao());
        i.putExtra("profile_escolaridade", mProfileUser.getProfileEscolaridade());
        i.putExtra("profile_altura", mProfileUser.getProfileAltura());
        i.putExtra("profile_profissao", mProfileUser.getProfileProfissao());
        
        //Set Result.
        setResult(RESULT_OK, i);
        finish();
    }

    /*
    +-------------------------------------------------------------------+
    | Intent Edit Profile Sobre Mim.                                    |
    +-------------------------------------------------------------------+
    */
    public void setResultIntentActivityProfileSobreMim()
    {
        //Intent.
        Intent i = new Intent();

        //Edit.
        i.putExtra("update_edit", "profile_sobre");
        // The edited "about me" text is returned under "update_edit" = "profile_sobre".
        i.putExtra("profile_sobre_mim", mProfileUser.getProfileSobreMim());

        //Set Result.
        setResult(RESULT_OK, i);
        finish();
    }

    /*
    +-------------------------------------------------------------------+
    | onActivityResult.                                                 |
    +-------------------------------------------------------------------+
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //onActivityResult.
        super.onActivityResult(requestCode, resultCode, data);

        //If resultCode.
        if(resultCode == RESULT_OK)
        {
            // Only request code 1 is handled, and only when the result is RESULT_OK. A cancelled
            // picker changes nothing.
            switch (requestCode)
            {
                //Location ( Search local / country / state ).
                case IS_INTENT_RESULT_EDIT:
                {
                    //Place Place.
                    Place place = PlacePicker.getPlace(getApplicationContext(), data);

                    //Geocoder Geocoder.
                    Geocoder geocoder = new Geocoder(this);

                    //List Address convert to List.
                    List<Address> addressList = null;

                    //Try.
                    try
                    {
                        //Get List.
                        addressList = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);

                        //IF( List not null and Size > 0 )
                        if(addressList != null && addressList.size() != 0)
                        {
                            //Variavel City, State, Country.
                            String mLocation = addressList.get(0).getLocality();
                            // getFromLocation was asked for at most one address, so index 0 is the
                            // only entry. Locality, admin area and country may each come back null
                            // and are stored as they are.
                            String mState = addressList.get(0).getAdminArea();
                            String mCountry = addressList.get(0).getCountryName();
                            // The coordinates are narrowed from double to float to match the
                            // setters. A float keeps about seven significant digits, so
                            // -23.5505199 is stored as roughly -23.55052.
                            float mLatitude = (float) addressList.get(0).getLatitude();
                            float mLongitude = (float) addressList.get(0).getLongitude();

                            //Setters Mylocation.
                            mLocal.setUserCity(mLocation);
                            // These setters write into the mLocal created in onCreate's case 4.
                            // This step relies on the screen having been opened in location mode.
                            mLocal.setUserState(mState);
                            mLocal.setUserCountry(mCountry);
                            mLocal.setUserLatitude(mLatitude);
                            mLocal.setUserLongitude(mLongitude);

                            //Mylocation to Confirmação.
                            mPresenterMyProfileEdit.setActivityResultEditLocation(mLocal);
                        }
                        //IF( List is null or Size == 0 )
                        else
                        {
                            //Toast.
                            setToast(getString(R.string.edit_profile_input_title_local_message_error));
                        }
                    }
                    //Call exception.
                    catch (IOException e)
                    {
                        //Print exception e.
                        e.printStackTrace();
                    }
                }
                // An IOException from the geocoder is only printed. The user sees no toast, and
                // mLocal keeps whatever values it held before.
                break;
            }
        }
    }


    /*
    +-------------------------------------------------------------------+
    | onBack Pressed.                                                   |
    +-------------------------------------------------------------------+
    */
    @Override
    public void onBackPressed()
    {
        //onBackPressed.
        super.onBackPressed();
    }

    /*
     *+-------------------------------------------------------------------+
     *| onStart.                                                          |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onStart()
    {
        //onStart.
        super.onStart();
    }

    /*
     *+-------------------------------------------------------------------+
     *| onStop.                                                           |
     *+-------------------------------------------------------------------+
     */
    @Override
    protected void onStop()
    {
        //onStop.
        super.onStop();
    }


    /*
    *+-------------------------------------------------------------------+
    *| onResume.                                                         |
    *+-------------------------------------------------------------------+
    */
    @Override
    protected void onResume()
    {
        //onResume.
        super.onResume();
    }

    /*
    *+-------------------------------------------------------------------+
    *| onRestart.                                                        |
    *+-------------------------------------------------------------------+
    */
    @Override
    protected void onRestart()
    {
        //onRestart.
        super.onRestart();
    }

    /*
    *+-------------------------------------------------------------------+
    *| onPause.                                                          |
    *+-------------------------------------------------------------------+
    */
    @Override
    protected void onPause()
    {
        //onPause.
        super.onPause();
    }

    /*
    *+-------------------------------------------------------------------+
    *| onDestroy.                                                        |
    *+-------------------------------------------------------------------+
    */
    @Override
    protected void onDestroy()
    {
        //onDestroy.
        super.onDestroy();
    }
}
