/*
 * Shows photos as a swipeable pager by placing ViewPagerFragment in the gallery container.
 * onCreate sets up the toolbar and reads the intent extras. A "users" entry starts a background
 * fetch of that user's photos. Without it, a ready "photos_List" and a start "position" are passed
 * straight to the fragment, and a missing extras bundle shows a toast and closes the screen. The
 * fetch appends the server's photos and may show a one-time showcase hint; on an error status or
 * no reply, the user's thumbnail is shown as the only photo. An adaptive banner ad is set up in
 * every case.
 */
package com.belnevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.belnevel.PagerAdapter.ViewPagerFragment;
import com.belnevel.R;
import com.belnevel.admob.GoogleAdmobBannerAdaptive;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Photos;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import retrofit2.Call;

public class GalleryActivity extends AppCompatActivity  {

    /**
     * Click callback contract that passes the position of the tapped item, for both normal and
     * long clicks.
     */
    public interface recyclerViewOnClickListener {
        void onClick(int position);
        void onLongClick(int position);
    }

    private Toolbar mToolbar;
    /**
     * Set by the worker thread, read on the UI thread, and reset to null once handled.
     */
    private JsonResponse mJsonResponse;
    private Bundle bundle;

    private FancyShowCaseView mFancyShowCaseView;

    /**
     * This is the list put into the fragment arguments; in the "users" mode it starts empty and is
     * filled from the reply.
     */
    private ArrayList<Photos> mPhotosList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        mToolbar = (Toolbar) this.findViewById(R.id.tb_gallery);
        mToolbar.setTitle("");
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);

        // Checked for null before use, since setting up the home button needs a non-null action
        // bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        bundle = getIntent().getExtras();

        if(bundle != null) {
            Users mUsers = (Users) bundle.getSerializable("users");
            /*
             * Get photos
             * */
            if (mUsers != null) {
                // Returns at once; the fragment is added when the reply is handled on the UI
                // thread.
                getImagesServices(mUsers);

            } else {
                /*
                 * Get values passed in the bundle
                 * */
                mPhotosList = (ArrayList<Photos>) bundle.getSerializable("photos_List");

                // The start page defaults to 0 when "position" is absent.
                getBlundleList(bundle.getInt("position",0));

            }
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.title_user_empty_photo), Toast.LENGTH_LONG).show();
            // finish() does not return from onCreate, so the banner setup below still runs.
            finish();
        }

        /*
         * ADMOB BANNER ADAPTIVE
         * */
        GoogleAdmobBannerAdaptive.setGoogleBannerAdmob(getApplicationContext(), this, getString(R.string.admob_app_id_banner_gallery));
    }

    /**
     * Wraps the current list and start position into fragment arguments and replaces whatever
     * fragment is in the container, tagged "mainFrag".
     */
    private void getBlundleList(int position){

        Bundle bundle = new Bundle();
        bundle.putSerializable("photos_List", mPhotosList);
        bundle.putInt("position",position);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ViewPagerFragment viewPagerFragment = ViewPagerFragment.newInstance();
        viewPagerFragment.setArguments(bundle);
        ft.replace(R.id.rl_fragment_container_gallery, viewPagerFragment, "mainFrag");

        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, which can happen because this also runs from a reply that arrives later; the
        // change is then lost if the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    private void getImagesServices(final Users mUsers){

        // Both ids are added to the Users request map, which is the only body sent to
        // getPhotosUser.
        mUsers.setAddDataRequest("user_id", mUsers.getUserId());
        mUsers.setAddDataRequest("my_user_id", SharedPreferencesCustom.getPreferenceUserId(this));

        Call<JsonResponse> callUser = new ApiRetrofit(this).getRetrofit().getPhotosUser(mUsers.getAddDataRequest());

        Thread myThread = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    // An IOException leaves mJsonResponse as it was, which is null after any
                    // earlier reply was handled, so the no-reply fallback below runs.
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    public void run() {

                        if (mJsonResponse != null) {
                            // getStatus() must be non-null here, since equals is called on it.
                            if (mJsonResponse.getStatus().equals("success")) {

                                if(mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                if (mJsonResponse.getSuccess_data() != null) {
                                    // Server photos are appended to mPhotosList, which is empty at
                                    // this point in the "users" mode.
                                    for (Photos mPhotos : mJsonResponse.getSuccess_data().getPhoto_arr() ){
                                        mPhotosList.add(mPhotos);
                                    }
                                }

                                if (mPhotosList != null && mPhotosList.size() > 1) {
                                    // The hint appears only with more than one photo and while the
                                    // preference is 0; setting it to 1 first makes it appear once.
                                    if (SharedPreferencesCustom.getPreferenceFancyShowCaseViewGallery(getApplicationContext()) == 0) {

                                        SharedPreferencesCustom.setPreferenceFancyShowCaseViewGallery(getApplicationContext(), 1);

                                        mFancyShowCaseView = new FancyShowCaseView.Builder(GalleryActivity.this)
                                                .customView(R.layout.layout_my_custom_view_showcase_gallery_slide,
                                                        new OnViewInflateListener() {
                                                            @Override
                                                            public void onViewInflated(View view) {
                                                                // The showcase's own button hides it through
                                                                // mClickListener.
                                                                view.findViewById(R.id.btn_action_1).setOnClickListener(mClickListener);
                                                            }
                                                        })
                                                .closeOnTouch(true)
                                                .build();
                                        mFancyShowCaseView.show();
                                    }
                                }

                                // Does the same steps as getBlundleList(0) with the list just
                                // filled.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("photos_List", mPhotosList);
                                bundle.putInt("position", 0);

                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                                ViewPagerFragment viewPagerFragment = ViewPagerFragment.newInstance();
                                viewPagerFragment.setArguments(bundle);
                                ft.replace(R.id.rl_fragment_container_gallery, viewPagerFragment, "mainFrag");

                                ft.commitAllowingStateLoss();

                            }

                            // Checked for every status, so a missing profile thumbnail is added on
                            // success and on error.
                            if (mJsonResponse.getIsNoExistsUserThumb() != 0) {
                                /*
                                 * Add thumbnail profile
                                 * */
                                Utils.addPhotoProfile(getApplicationContext(), mUsers.getUserThumb(), mUsers.getUserName());
                            }

                            // Checked after the success handling, so a logout request still
                            // happens once the fragment has been committed.
                            if (mJsonResponse.getDeslogar() != 0) {
                                PresenterSettings.logout(getApplicationContext(), GalleryActivity.this, false);
                            }

                            if (mJsonResponse.getStatus().equals("error")) {

                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }

                                /*
                                 * If ERROR Mode load userThumb
                                 * */
                                Photos mPhotos = new Photos();
                                // On an error status the user's thumbnail becomes the single photo
                                // shown from position 0.
                                mPhotos.setPhotoImage(mUsers.getUserThumb());

                                mPhotosList.add(mPhotos);
                                getBlundleList(0);

                            }


                        } else {
                            /*
                             * If no response load userThumb
                             * */
                            Photos mPhotos = new Photos();
                            // No reply at all uses the same thumbnail fallback as an error status.
                            mPhotos.setPhotoImage(mUsers.getUserThumb());

                            mPhotosList.add(mPhotos);
                            getBlundleList(0);
                        }

                        // Cleared so the next run of this block starts from null.
                        mJsonResponse = null;


                    }
                });
            }
        };

        myThread.start();
    }

    /**
     * Used only from the showcase view's button, which exists only after mFancyShowCaseView has
     * been built, so the field is set whenever the listener can fire.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFancyShowCaseView.hide();
        }
    };

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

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
}
