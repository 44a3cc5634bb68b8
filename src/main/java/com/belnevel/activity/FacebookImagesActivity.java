/*
 * Lets the user pick one of their uploaded Facebook photos and returns the picked image to the
 * caller. loadImages empties the list, shows the refresh spinner and sends a Graph API request for
 * the user's photos. The shared callback turns each page into FacebookImage entries, records the
 * years seen and picks a thumbnail URL. It then asks for the next page with itself as the
 * callback, until no cursor is left. After the last page, the year spinner is filled, the list is
 * sorted and filterFacebookPhotos shows the photos for the chosen year. A tap on an image sends
 * its view tag back in a result intent.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.gson.Gson;
import com.belnevel.R;
import com.belnevel.adapters.facebook.ImageRecyclerViewAdapter;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Photos;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.model.facebook.FacebookImage;
import com.belnevel.model.facebook.FacebookPhotos;
import com.belnevel.service.ApiRetrofit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class FacebookImagesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = FacebookImagesActivity.class.getName();

    private Toolbar mToolbar;
    private JsonResponse mJsonResponse;
    private Users mUser;
    private ApiRetrofit apiRetrofit;
    private Photos mPhotos;
    private LinearLayout mLinearLayoutEmpty;
    private long userId;
    private Spinner yearsSpinner;
    private ArrayAdapter<CharSequence> yearsAdapter;
    /**
     * Position 0 holds the localized "all" label and years follow in the order first seen, so
     * spinner positions index straight into this list.
     */
    private ArrayList<String> filterYears;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Collects the photos from every page of one load; only loadImages clears it.
     */
    private ArrayList<FacebookImage> images = new ArrayList<>();

    /**
     * Spinner position of the year filter; 0 means no filtering.
     */
    private int selectedYearPosition = 0;
    /**
     * Set after the first page handled, so the empty view is shown or hidden only once; loadImages
     * does not reset it, so a refresh does not decide it again.
     */
    private boolean isExistImages = false;
    /**
     * Used for the first request and for every follow-up page request, which pass this same object
     * back in.
     */
    private GraphRequest.Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_images);

        filterYears = new ArrayList<>(Arrays.asList(getString(R.string.all)));

        toolbar();
        getBundle();

        // Created before the menu exists; onCreateOptionsMenu attaches it to the spinner, and it
        // stays empty until the last page arrives.
        yearsAdapter = new ArrayAdapter<CharSequence>(this, R.layout.facebook_image_simple_spinner_dropdown_item);

        mLinearLayoutEmpty = (LinearLayout) findViewById(R.id.facebook_image_empty);

        //Swipe to refresh the list
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        mSwipeRefreshLayout.setRefreshing(false);
        // A swipe calls onRefresh, which starts a fresh load.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        // Must be assigned before loadImages below, which passes it to the first request, and
        // after mSwipeRefreshLayout and recyclerView are set, since it uses both.
        callback = new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject json = response.getJSONObject();

                Log.d("TAGTAGTAG", "response: " + response);
                Log.d("TAGTAGTAG", "json: " + json);

                // A response without a JSON body ends paging here: the indicator stops and the
                // photos gathered so far are shown.
                if (json == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    filterFacebookPhotos();
                    return;
                }

                Gson gson = new Gson();
                // Gson maps the page's JSON onto FacebookPhotos, whose data list holds one Datum
                // per photo.
                FacebookPhotos photos = gson.fromJson(json.toString(), FacebookPhotos.class);

                for (FacebookPhotos.Datum photo : photos.data) {
                    FacebookImage image = new FacebookImage();
                    image.fbId = photo.id;
                    image.link = photo.link;
                    image.url = photo.picture;

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+SSSS");
                    Date createdAt = new Date();
                    try {
                        // If parsing fails, createdAt keeps the current time, so the photo is
                        // counted under the current year and sorted with that timestamp.
                        createdAt = sdf.parse(photo.created_time);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    image.createdAt = createdAt.getTime();

                    // Date.getYear counts from 1900, so adding 1900 gives the calendar year that
                    // serves as the spinner label and filter key.
                    String sYear = String.valueOf(createdAt.getYear() + 1900);
                    // The contains check keeps each year once, even across refreshes, since
                    // filterYears is never cleared.
                    if (!filterYears.contains(sYear)) {
                        filterYears.add(sYear);
                    }

                    // Pick the image whose smaller side is closest to 300 px
                    FacebookPhotos.Datum.Image imageToUse = null;
                    for (FacebookPhotos.Datum.Image thumb : photo.images) {
                        if (imageToUse == null) {
                            imageToUse = thumb;
                            continue;
                        }
                        // The side compared depends on the current pick: width for portrait and
                        // height otherwise. While that side is at most 300 a larger one wins, and
                        // once above 300 a smaller one still above 300 wins. For landscape heights
                        // 130, 720 and 320: 130 gives way to 720, then 720 gives way to 320, so
                        // 320 is used.
                        if (imageToUse.width < imageToUse.height) {
                            if (imageToUse.width <= 300 && imageToUse.width < thumb.width ||
                                    imageToUse.width > 300 && thumb.width > 300 && imageToUse.width > thumb.width) {
                                imageToUse = thumb;
                            }
                        } else {
                            if (imageToUse.height <= 300 && imageToUse.height < thumb.height ||
                                    imageToUse.height > 300 && thumb.height > 300 && imageToUse.height > thumb.height) {
                                imageToUse = thumb;
                            }
                        }

                    }
                    // If the photo lists no images, the url keeps the picture field set above.
                    if (imageToUse != null) {
                        image.url = imageToUse.source;
                    }

                    images.add(image);
                }

                if (!isExistImages){
                    if (images.size() == 0){
                        mLinearLayoutEmpty.setVisibility(View.VISIBLE);
                    }else {
                        mLinearLayoutEmpty.setVisibility(View.GONE);
                    }
                    isExistImages = true;
                }

                // A next-page cursor repeats the same query with "after" added and reuses this
                // callback, so the new page appends to images.
                if (photos.paging != null && photos.paging.cursors.after != null) {
                    new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "me/photos?fields=picture,link,images,created_time&type=uploaded&limit=500&after=" + photos.paging.cursors.after,
                            null,
                            HttpMethod.GET,
                            this
                    ).executeAsync();
                } else {
                    // Last page: stop the spinner, refill the years adapter from filterYears, then
                    // sort and display.
                    mSwipeRefreshLayout.setRefreshing(false);

                    yearsAdapter.clear();
                    yearsAdapter.addAll(filterYears);
                    yearsAdapter.notifyDataSetChanged();

                    // Sorting ascending by reactions and then reversing gives a descending order;
                    // since the sort is stable, photos with equal counts end up in reverse load
                    // order.
                    sortImages(images);
                    filterFacebookPhotos();
                }
            }
        };
        loadImages();

    }

    private void toolbar(){
        /*
         * Toolbar
         * */
        mToolbar = (Toolbar) this.findViewById(R.id.tb_facebook_images);
        mToolbar.setTitle(getString(R.string.facebook_image_toolbar_title));
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getBundle(){
        Bundle extra = getIntent().getExtras();

        if(extra != null){
            mPhotos = new Photos();
            mPhotos.setPhotoPrincipal(extra.getInt("main"));
        }
    }

    private void sortImages(ArrayList<FacebookImage> images) {
        Collections.sort(images, new Comparator<FacebookImage>() {
            @Override
            public int compare(FacebookImage img1, FacebookImage img2) {
                // The cast boxes the int so Integer.compareTo can be used.
                return ((Integer) img1.reactions).compareTo(img2.reactions);
            }
        });
        Collections.reverse(images);
    }

    public void onImageClick(View view){
        // The clicked view's tag must be a String; a null tag or an empty list does nothing.
        String image = (String)view.getTag();

        if ( image != null && images != null && images.size() > 0) {

            Utils.setmAlertDialogOpen(this, false);
            // Ends the screen with the tag string as the result.
            setResultIntent(image);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page; the list is cleared, so earlier pages are not duplicated.
        this.loadImages();
    }

    private void loadImages() {
        // Cleared before the request so the new pages replace the previous load instead of adding
        // to it.
        images.clear();

        mSwipeRefreshLayout.setRefreshing(true);

        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/photos?fields=picture,link,images,created_time&type=uploaded&limit=500",
                null,
                HttpMethod.GET,
                callback
        ).executeAsync();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.facebook_image_android_action_bar_spinner_menu, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        // The spinner is the menu item's action view and shares yearsAdapter, so refills after
        // loading show up in it.
        yearsSpinner = (Spinner) MenuItemCompat.getActionView(item);
        yearsSpinner.setPadding(0, 0, 0, 0);
        yearsSpinner.setAdapter(yearsAdapter);
        yearsSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id) {
                        // Stores the position and refilters at once, using the photos already
                        // loaded.
                        selectedYearPosition = selectedPosition;
                        filterFacebookPhotos();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                }
        );

        return true;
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

    private void filterFacebookPhotos() {
        ArrayList<FacebookImage> imagesToUse = new ArrayList<>();

        // Position 0 passes the live images list itself rather than a copy; it also keeps the
        // "all" label out of the Integer parse below.
        if (selectedYearPosition == 0) {
            imagesToUse = images;
        } else {
            String selectedYear = filterYears.get(selectedYearPosition);

            for (FacebookImage photo: images) {
                int createdAtYear = new Date(photo.createdAt).getYear() + 1900;
                // The label at the chosen position is parsed as a year and compared with the year
                // of each photo's createdAt.
                if (createdAtYear == Integer.valueOf(selectedYear)) {
                    imagesToUse.add(photo);
                }
            }
        }

        // The first call creates and attaches the adapter, and later calls only hand it the new
        // list.
        ImageRecyclerViewAdapter adapter = (ImageRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.updateData(imagesToUse);
        } else {
            adapter = new ImageRecyclerViewAdapter(this, imagesToUse);
            recyclerView.setAdapter(adapter);
        }
    }

    //método devolve imagem selecionada
    private void setResultIntent(String image){
        Intent returnIntent = new Intent();
        // The caller reads the picked image from the "image" extra, sent with RESULT_OK just
        // before the screen closes.
        returnIntent.putExtra("image", image);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
