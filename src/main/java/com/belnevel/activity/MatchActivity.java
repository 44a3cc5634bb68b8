/*
 * Runs the main match screen: a fragment switcher with a bottom bar whose items open other
 * activities, a side drawer, count badges on bottom-bar items, a rating prompt, and background
 * server calls. Badge counts live in SharedPreferencesCustom; the Firebase-named setters raise a
 * count on the UI thread and redraw its badge. Static fields hold the running activity, the bottom
 * bar and the badge views, so static helpers and other classes can update badges; onCreate sets
 * them and onDestroy nulls them, which is why the static helpers first check mMatchActivity.
 * Retrofit calls run on plain threads and hand their results back through runOnUiThread.
 */
package com.belnevel.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.belnevel.PagerAdapter.FragmentAdapter;
import com.belnevel.R;
import com.belnevel.facebook.FacebookNativeModal;
import com.belnevel.fragments.MatchFragment;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.helpers.fragment.BottomNavigationActivityHelper;
import com.belnevel.helpers.fragment.FragmentSwitcher;
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation;
import com.belnevel.interfaces.NavigationDrawer;
import com.belnevel.model.Contacts;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Likes;
import com.belnevel.model.Topicos;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.model.Visits;
import com.belnevel.presenter.PresenterNotification;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;

/**
 * Also acts as the drawer's item listener and as a NavigationDrawer, which lets other code recolor
 * the toolbar's drawer icon.
 */
public class MatchActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        NavigationDrawer {

    /**
     * Badge for bottom item 0; it is only bound to that item by
     * setNotificationBottomBarFirebaseSolicitation.
     */
    private static QBadgeView mQBadgeViewContacts;

    /**
     * Badge views for bottom items 1 (messages), 2 (visits) and 3 (likes); instanciaQBadgeView
     * creates all of them again each time it runs.
     */
    private static QBadgeView mQBadgeViewMessage;
    private static QBadgeView mQBadgeViewVisit;
    private static QBadgeView mQBadgeViewLike;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to choose
     * between sending the evaluation and refreshing the header thumbnail.
     */
    private final int RESULT_EVALUATION = 116;
    private final int RESULT_MY_PROFILE = 117;

    /**
     * Public and static so the static badge methods and other classes can reach these views; they
     * are null before onCreate and after onDestroy.
     */
    public static BottomNavigationViewEx bottomNavigationView;
    public static FragmentSwitcher fragmentSwitcher;
    private ActionBarDrawerToggle toggle;
    public static Toolbar mToolbar;

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the exit toast.
     */
    private long lastBackPressTime;
    private Toast toast;

    /**
     * The activity that the static badge methods work through; while it is null those methods do
     * nothing.
     */
    public static MatchActivity mMatchActivity;

    private AlertDialog.Builder mAlertDialog;
    private AlertDialog mDialog;
    private View mView;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts as an empty Users so the drawer-open check finds no thumbnail and fetches one;
     * replaced by the server's user after a successful fetch.
     */
    private Users mUser;
    private ImageView ivProfile;

    /**
     * Becomes true in onResume and false only in onDestroy, so it stays true while the activity is
     * paused or stopped.
     */
    public static boolean isOpened = false;

    /**
     * Written by the worker thread in setEvaluation and read afterwards on the UI thread.
     */
    private JsonResponse mJsonResponse;

    public MatchActivity() {
        this.lastBackPressTime = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // The completion listener only logs the initialization status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("TAGTAGTAG", "init complete: " + initializationStatus);
            }
        });

        // A fresh Users with no thumbnail makes the first drawer opening request the header image.
        mUser = new Users();

        // Only the first instance is stored; while an earlier one is still stored, this instance
        // is not. It must be set before createFragment, because notificationBadgeBottom skips all
        // badge work while mMatchActivity is null.
        if (mMatchActivity == null) {
            mMatchActivity = MatchActivity.this;
        }

        createFragment();

        // Runs on every onCreate, so each launch raises the rating counter and shows either the
        // rating modal or the native ad modal.
        setAvaliacaoPlayStore();

        setUserAgeFacebook();

        // Needs the layout set above, since it looks up the toolbar and drawer views.
        toolBar();
    }

    /**
     * Finds the switcher and bottom bar, connects the adapter to the switcher as its fragment
     * source and selection listener, shows fragment 0 and draws the stored badges.
     */
    private void createFragment() {

        fragmentSwitcher = findViewById(R.id.fragment_switcher);

        bottomNavigationView = findViewById(R.id.navigation_view);

        BottomNavigationActivityHelper.setupBottomNavigationActivityHelper(bottomNavigationView);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());

        fragmentSwitcher.setAdapter(adapter);

        fragmentSwitcher.addOnFragmentSelectedListener(adapter);

        fragmentSwitcher.setCurrentFragment(0);

        // Runs after bottomNavigationView is found, because the badges are bound to its item
        // views.
        notificationBadgeBottom();

        // Each of the four bottom items opens an activity rather than changing the fragment.
        // Returning true for every id, known or not, lets the bar mark the tapped item selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                if (item.getItemId() == R.id.action_message) {
                    Intent it = new Intent(getApplicationContext(), MessageActivity.class);
                    startActivity(it);
                } else if (item.getItemId() == R.id.action_visits) {
                    Intent it = new Intent(getApplicationContext(), VisitsActivity.class);
                    startActivity(it);
                } else if (item.getItemId() == R.id.action_likes) {
                    Intent it = new Intent(getApplicationContext(), LikesActivity.class);
                    startActivity(it);
                } else if (item.getItemId() == R.id.action_users) {
                    Intent it = new Intent(getApplicationContext(), UsersActivity.class);
                    startActivity(it);
                }
                return true;
            }
        });
    }

    /**
     * Creates new badge views, then binds the message, visit and like badges to items 1, 2 and 3
     * only when their stored count is at least 1. With 3 stored messages, item 1 shows 3; with 0,
     * no message badge is bound. The contacts badge is not bound here.
     */
    public static void notificationBadgeBottom() {
        if (mMatchActivity != null) {
            Context context = mMatchActivity.getApplicationContext();
            instanciaQBadgeView();

            if (SharedPreferencesCustom.getCountNotificationMessages(context) >= 1) {
                mQBadgeViewMessage.bindTarget(bottomNavigationView.getBottomNavigationItemView(1)).setBadgeNumber(SharedPreferencesCustom.getCountNotificationMessages(context));
            }
            if (SharedPreferencesCustom.getCountNotificationVisits(context) >= 1) {
                mQBadgeViewVisit.bindTarget(bottomNavigationView.getBottomNavigationItemView(2)).setBadgeNumber(SharedPreferencesCustom.getCountNotificationVisits(context));
            }
            if (SharedPreferencesCustom.getCountNotificationLikes(context) >= 1) {
                mQBadgeViewLike.bindTarget(bottomNavigationView.getBottomNavigationItemView(3)).setBadgeNumber(SharedPreferencesCustom.getCountNotificationLikes(context));
            }
        }
    }

    /**
     * Gives all four badges text size 15 and offset 12,2; the true flags mean the sizes are in
     * scaled units rather than pixels. It uses the application context because the badges are kept
     * in static fields.
     */
    private static void instanciaQBadgeView() {
        if (mMatchActivity != null) {
            Context context = mMatchActivity.getApplicationContext();
            mQBadgeViewContacts = (QBadgeView) new QBadgeView(context).setBadgeTextSize(15, true).setGravityOffset(12, 2, true);

            mQBadgeViewMessage = (QBadgeView) new QBadgeView(context).setBadgeTextSize(15, true).setGravityOffset(12, 2, true);

            mQBadgeViewVisit = (QBadgeView) new QBadgeView(context).setBadgeTextSize(15, true).setGravityOffset(12, 2, true);

            mQBadgeViewLike = (QBadgeView) new QBadgeView(context).setBadgeTextSize(15, true).setGravityOffset(12, 2, true);
        }
    }

    /**
     * Sets the badge to 0, hides it with an animation, and stores number as the new count, so
     * callers pass 0 for a full reset. It expects the badge views to exist already; onCreate
     * creates them before anything can call here.
     */
    public static void clearNotificationBottomContacts(int number) {
        if (mMatchActivity != null) {
            Context context = mMatchActivity.getApplicationContext();
            mQBadgeViewContacts.setBadgeNumber(0);
            mQBadgeViewContacts.hide(true);
            SharedPreferencesCustom.setCountNotificationContacts(context, number);
        }
    }

    /**
     * Same steps as the contacts version, for the message badge and stored message count.
     */
    public static void clearNotificationBottomMessage(int number) {
        if (mMatchActivity != null) {
            Context context = mMatchActivity.getApplicationContext();
            mQBadgeViewMessage.setBadgeNumber(0);
            mQBadgeViewMessage.hide(true);
            SharedPreferencesCustom.setCountNotificationMessages(context, number);
        }
    }

    /**
     * Same steps for the visit badge and stored visit count.
     */
    public static void clearNotificationBottomVisits(int number) {
        if (mMatchActivity != null) {
            Context context = mMatchActivity.getApplicationContext();
            mQBadgeViewVisit.setBadgeNumber(0);
            mQBadgeViewVisit.hide(true);
            SharedPreferencesCustom.setCountNotificationVisits(context, number);
        }
    }

    /**
     * Same steps for the like badge and stored like count.
     */
    public static void clearNotificationBottomLikes(int number) {
        if (mMatchActivity != null) {
            Context context = mMatchActivity.getApplicationContext();
            mQBadgeViewLike.setBadgeNumber(0);
            mQBadgeViewLike.hide(true);
            SharedPreferencesCustom.setCountNotificationLikes(context, number);
        }
    }

    /**
     * The empty title leaves only the drawer icon, and bringToFront keeps the toolbar above the
     * fragment views. setElevation exists only from Lollipop, hence the version check.
     */
    private void toolBar() {
        mToolbar = findViewById(R.id.tb_match);
        mToolbar.setTitle("");
        mToolbar.setVisibility(Toolbar.VISIBLE);
        mToolbar.bringToFront();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just set the action bar, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The drawer toggle attaches to this toolbar's navigation icon, so the toolbar must be the
        // action bar first.
        initDrawer(mToolbar);
    }

    /**
     * On each resume it drops the user topic subscription, logging any failure and going on. It
     * then switches gender topics from the stored preference: 4 subscribes to Homens and
     * unsubscribes from Mulheres, 2 does the reverse, and any other value leaves both as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            Topicos.setUnsubscribeFromTopicUser(getApplicationContext());
        } catch (Exception e) {
            Log.d("TAGTAGTAG", e.getMessage());
        }

        if (SharedPreferencesCustom.getPreferenceUserGenre(getApplicationContext()) == 4) {
            Topicos.setUnsubscribeFromTopicMulheres();
            Topicos.setSubscribeToTopicHomens();
        } else if (SharedPreferencesCustom.getPreferenceUserGenre(getApplicationContext()) == 2) {
            Topicos.setUnsubscribeFromTopicHomens();
            Topicos.setSubscribeToTopicMulheres();
        }

        // Paired with PresenterNotification.clearInstance in onDestroy.
        PresenterNotification.getInstance(this);

        isOpened = true;
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears every static reference set by this activity, so nothing stays pointed at destroyed
     * views. With mMatchActivity null, the static badge methods do nothing until the next
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        PresenterNotification.clearInstance();

        isOpened = false;

        if (mToolbar != null) {
            mToolbar = null;
        }

        if (fragmentSwitcher != null) {
            fragmentSwitcher = null;
        }

        if (bottomNavigationView != null) {
            bottomNavigationView = null;
        }

        if (mMatchActivity != null) {
            mMatchActivity = null;
        }

        if (mQBadgeViewMessage != null) {
            mQBadgeViewMessage = null;
        }

        if (mQBadgeViewVisit != null) {
            mQBadgeViewVisit = null;
        }

        if (mQBadgeViewLike != null) {
            mQBadgeViewLike = null;
        }

        if (mQBadgeViewContacts != null) {
            mQBadgeViewContacts = null;
        }

        // Also drops the location presenter, so onRequestPermissionsResult stops forwarding to it.
        if (MatchFragment.mPresenterLocation != null) {
            MatchFragment.mPresenterLocation = null;
        }
    }

    /**
     * Can be called from any thread; the work is posted to the UI thread. A stored count of 1 or
     * more goes up by one (2 becomes 3); anything below 1 becomes 1. The badge is redrawn only if
     * its view and the bar still exist, but the count is saved either way, so
     * notificationBadgeBottom shows it on the next onCreate.
     */
    public void setNotificationBottomBarFirebaseMessage(Contacts contacts) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (SharedPreferencesCustom.getCountNotificationMessages(MatchActivity.this) >= 1) {
                    SharedPreferencesCustom.setCountNotificationMessages(MatchActivity.this,
                            SharedPreferencesCustom.getCountNotificationMessages(MatchActivity.this) + 1);
                } else {
                    SharedPreferencesCustom.setCountNotificationMessages(MatchActivity.this, 1);
                }
                if (mQBadgeViewMessage != null && bottomNavigationView != null) {
                    mQBadgeViewMessage.bindTarget(bottomNavigationView.getBottomNavigationItemView(1))
                            .setBadgeNumber(SharedPreferencesCustom.getCountNotificationMessages(MatchActivity.this));
                }
            }
        });
    }

    /**
     * Same counting for contact requests, shown on bottom item 0.
     */
    public void setNotificationBottomBarFirebaseSolicitation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (SharedPreferencesCustom.getCountNotificationContacts(MatchActivity.this) >= 1) {
                    SharedPreferencesCustom.setCountNotificationContacts(MatchActivity.this,
                            SharedPreferencesCustom.getCountNotificationContacts(MatchActivity.this) + 1);
                } else {
                    SharedPreferencesCustom.setCountNotificationContacts(MatchActivity.this, 1);
                }

                if (mQBadgeViewContacts != null && bottomNavigationView != null) {
                    mQBadgeViewContacts.bindTarget(bottomNavigationView.getBottomNavigationItemView(0))
                            .setBadgeNumber(SharedPreferencesCustom.getCountNotificationContacts(MatchActivity.this));
                }
            }
        });
    }

    /**
     * Same counting for visits, shown on bottom item 2.
     */
    public void setNotificationBottomBarFirebaseVisits(Visits visits) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (SharedPreferencesCustom.getCountNotificationVisits(MatchActivity.this) >= 1) {
                    SharedPreferencesCustom.setCountNotificationVisits(MatchActivity.this,
                            SharedPreferencesCustom.getCountNotificationVisits(MatchActivity.this) + 1);
                } else {
                    SharedPreferencesCustom.setCountNotificationVisits(MatchActivity.this, 1);
                }
                if (mQBadgeViewVisit != null && bottomNavigationView != null) {

                    mQBadgeViewVisit.bindTarget(bottomNavigationView.getBottomNavigationItemView(2))
                            .setBadgeNumber(SharedPreferencesCustom.getCountNotificationVisits(MatchActivity.this));
                }
            }
        });
    }

    /**
     * Same counting for likes, shown on bottom item 3.
     */
    public void setNotificationBottomBarFirebaseLikes(Likes likes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (SharedPreferencesCustom.getCountNotificationLikes(MatchActivity.this) >= 1) {
                    SharedPreferencesCustom.setCountNotificationLikes(MatchActivity.this,
                            SharedPreferencesCustom.getCountNotificationLikes(MatchActivity.this) + 1);
                } else {
                    SharedPreferencesCustom.setCountNotificationLikes(MatchActivity.this, 1);
                }
                if (mQBadgeViewLike != null && bottomNavigationView != null) {

                    mQBadgeViewLike.bindTarget(bottomNavigationView.getBottomNavigationItemView(3))
                            .setBadgeNumber(SharedPreferencesCustom.getCountNotificationLikes(MatchActivity.this));
                }
            }
        });
    }

    /**
     * Opened for a result so onActivityResult can replace the drawer header thumbnail.
     */
    private void getFragmentProfileUser() {
        Intent it = new Intent(this, MyProfileActivity.class);
        startActivityForResult(it, RESULT_MY_PROFILE);
    }

    /**
     * A second press within 2000 ms exits. With lastBackPressTime 10000, a press at 11500 fails
     * the test (10000 < 9500 is false), so the toast is cancelled and the activity closes. A press
     * at 13000 passes it (10000 < 11000) and only shows the toast again. The 0 passed as duration
     * equals Toast.LENGTH_SHORT.
     */
    @Override
    public void onBackPressed() {
        if (this.lastBackPressTime < System.currentTimeMillis() - 2000) {
            this.toast = Toast.makeText(this, getString(R.string.logout_in_app), 0);
            this.toast.show();
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }
        if (this.toast != null) {
            this.toast.cancel();
        }
        super.onBackPressed();
    }

    /**
     * Every drawer item opens an activity; the profile item goes through getFragmentProfileUser so
     * its result comes back. It returns true for any id.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_settings) {
            Intent it = new Intent(this, SettingsActivity.class);
            startActivity(it);

        } else if (id == R.id.nav_user) {
            getFragmentProfileUser();

        } else if (id == R.id.nav_helper) {
            Intent it = new Intent(this, ContactActivity.class);
            startActivity(it);

        } else if (id == R.id.nav_share) {
            Intent it = new Intent(this, InviteActivity.class);
            startActivity(it);

        } else if (id == R.id.nav_filter) {
            Intent it = new Intent(this, SearchActivity.class);
            startActivity(it);

        } else if (id == R.id.nav_premium) {
            Intent it = new Intent(getApplicationContext(), PlansActivity.class);
            startActivity(it);
        }
        return true;
    }

    /**
     * The toggle joins the drawer to the toolbar icon, and syncState makes the icon match the
     * drawer's current open state. It marks menu item 1 as checked and hides the premium item. The
     * header is cast to RelativeLayout because getThumbUserMenu takes its first child as the
     * profile image.
     */
    private void initDrawer(Toolbar toolbar) {
        DrawerLayout layout = findViewById(R.id.drawer_layout);
        this.toggle = new ActionBarDrawerToggle(this, layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        this.toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.color444));

        layout.addDrawerListener(this.toggle);
        this.toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(1).setChecked(true);
        final RelativeLayout headerLayout = (RelativeLayout) navigationView.getHeaderView(0);

        navigationView.getMenu().findItem(R.id.nav_premium).setVisible(false);

        layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Load the header thumbnail lazily the first time the drawer opens
                if (mUser.getUserThumb() == null) {
                    // mUser changes only after a successful response, and only gains a thumbnail
                    // if the server's user has one. Until then, each drawer opening sends the
                    // request again.
                    getThumbUserMenu(headerLayout);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Turns the drawer icon white; changeMenuColorBlack restores color444. Both check toggle
     * because it only exists after initDrawer.
     */
    @Override
    public void changeMenuColorWhile() {
        if (toggle != null) {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public void changeMenuColorBlack() {
        if (toggle != null) {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.color444));
        }
    }

    /**
     * Sets the launcher icon badge. Launchers without badge support throw
     * BadgesNotSupportedException, which is caught, so the call then has no effect.
     */
    public static void setBadgesIconApp(Context context, int number) {
        try {
            Badges.setBadge(context, number);
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
        }
    }

    /**
     * Sums the stored like, message and visit counts; contacts are not included. Counts of 2, 3
     * and 1 give an icon badge of 6.
     */
    public static void setBadgesIconAppSharedAll(Context context) {
        int like = SharedPreferencesCustom.getCountNotificationLikes(context) + SharedPreferencesCustom.getCountNotificationMessages(context)
                + SharedPreferencesCustom.getCountNotificationVisits(context);
        setBadgesIconApp(context, like);
    }

    /**
     * Builds the thumbnail call on the UI thread and runs it on a new thread, because execute
     * blocks until the server answers. The result is handled on the UI thread. On success with
     * data it shows any success text, keeps the user, makes the header image open the profile, and
     * loads the thumbnail. A nonzero getDeslogar logs out, and an error status shows the error
     * text. A null response, from an IOException or an empty body, does nothing.
     */
    private void getThumbUserMenu(final RelativeLayout headerLayout) {
        ApiRetrofit retrofit = new ApiRetrofit(this);
        final Call callUser = retrofit.getRetrofitUsers().getUserThumb(SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()));
        new Thread() {
            @Override
            public void run() {
                super.run();
                JsonResponse response = null;
                try {
                    // The response is kept local to this request. On IOException it stays null.
                    response = (JsonResponse) callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A final copy is needed so the Runnable can capture it; it hides the field of the
                // same name, so the field is not changed.
                final JsonResponse mJsonResponse = response;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null) {
                                if (mJsonResponse.getSuccess_data() != null) {
                                    if (mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                                mUser = mJsonResponse.getSuccess_data().getUser();

                                // The header's first child is taken as the profile image;
                                // ivProfile stays null until this runs, which onActivityResult
                                // checks for.
                                ivProfile = (ImageView) headerLayout.getChildAt(0);
                                ivProfile.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent it = new Intent(MatchActivity.this, MyProfileActivity.class);
                                        startActivityForResult(it, RESULT_MY_PROFILE);
                                    }
                                });

                                if (mUser.getUserThumb() != null) {
                                    try {
                                        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(getApplicationContext(),
                                                50));
                                        // Glide loads the thumbnail URL into the header image; any
                                        // exception here is only logged.
                                        Glide.with(getApplicationContext())
                                                .load(mUser.getUserThumb())
                                                .into(ivProfile);
                                    } catch (Exception e) {
                                        Log.d("MENU_THUMB", "Error thumb: " + e.getMessage());
                                    }
                                }
                            }
                            // Checked after the success branch and whatever the status, so any
                            // nonzero value logs out; setEvaluation logs out only on exactly 1.
                            if (mJsonResponse.getDeslogar() != 0) {
                                PresenterSettings.logout(MatchActivity.this, MatchActivity.this, false);
                            }
                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null) {
                                    if (mJsonResponse.getError_data().getError_text() != null)
                                        Toast.makeText(MatchActivity.this, mJsonResponse.getError_data().getError_text(),
                                                Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The counter rises by one per launch until it reaches 7. At 7, with no stored rating flag,
     * the rating modal shows; every other case shows the ad modal. Going from 6 to 7 brings up the
     * rating prompt. After a rating the counter is 8, which neither rises nor equals 7, so later
     * launches always show ads. Closing the prompt sets the counter to 0, so it returns after
     * seven more launches.
     */
    private void setAvaliacaoPlayStore() {
        if (SharedPreferencesCustom.getPreferenceAvaliePlayStore(this) < 7) {
            SharedPreferencesCustom.setPreferenceAvaliePlayStore(this, SharedPreferencesCustom.getPreferenceAvaliePlayStore(this) + 1);
        }

        if (SharedPreferencesCustom.getPreferenceAvaliePlayStore(this) == 7) {
            if (SharedPreferencesCustom.getPreferenceIsAvalie(this) == 0) { //Avaliação Play Store
                avaliacaoPlayStore();
            } else { //Facebook Ads
                new FacebookNativeModal().modalNativeAds(MatchActivity.this);
            }
        } else { //Facebook Ads
            new FacebookNativeModal().modalNativeAds(MatchActivity.this);
        }
    }

    /**
     * Sets the flag to 1 before reading the intent, so it runs at most once even if this launch
     * lacks the getUserAge extra. Called from onCreate, the posted Runnable runs right away, since
     * this is already the UI thread. Errors from the age modal are only logged.
     */
    private void setUserAgeFacebook() {
        if (SharedPreferencesCustom.getPreferenceModalAgeLoginFacebook(this) != 1) {
            SharedPreferencesCustom.setPreferenceModalAgeLoginFacebook(MatchActivity.this, 1);

            Bundle extra = getIntent().getExtras();
            if (extra != null && extra.getBoolean("getUserAge")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utils.setOpenModalUserAgefacebook(MatchActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("CREATE_LOGIN_FACEBOOK", "Error modal age: " + e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the age only when it is 18 or over; smaller values send nothing. The request carries
     * user_id and user_age and runs on a background thread. Its response body is ignored, and an
     * IOException is only printed.
     */
    public static void setModalLoginFacebookUserAge(Context context, int age) {
        if (age >= 18) {
            ApiRetrofit retrofit = new ApiRetrofit(context);
            final Users user = new Users();
            user.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(context));
            user.setAddDataRequest("user_age", age);
            final Call callUser = retrofit.getRetrofitProfile().setEditAge(user.getAddDataRequest());
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        callUser.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Builds the rating modal. The submit button stays hidden until the rating is at least 1 and
     * reappears or hides as the rating changes. Since the dialog cannot be cancelled, only the
     * submit or close button dismisses it.
     */
    private void avaliacaoPlayStore() {
        mView = LayoutInflater.from(this).inflate(R.layout.modal_evaluation, null);

        final TextView mTitle = mView.findViewById(R.id.modal_av_title);
        TextView mSubTitle = mView.findViewById(R.id.modal_av_subtitle);
        final Button mButton = mView.findViewById(R.id.modal_av_button);
        ImageView closeButton = mView.findViewById(R.id.modal_av_button_close);
        final RatingBar mRatingBar = mView.findViewById(R.id.modal_av_ratingbar);

        mButton.setVisibility(View.GONE);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        mSubTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if (ratingBar.getRating() >= 1) {
                    mTitle.setVisibility(View.GONE);
                    mSubTitle.setVisibility(View.GONE);
                    mButton.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setVisibility(View.VISIBLE);
                    mSubTitle.setVisibility(View.VISIBLE);
                    mButton.setVisibility(View.GONE);
                }
            }
        });
        // Dismisses the dialog and drops its references first, so a repeat call builds a fresh
        // one. A rating of 0 shows an error and reopens the prompt. Exactly 1 to 4 gets a
        // thank-you toast. Any other nonzero rating, such as 5, opens the store listing through
        // the market scheme. If no app handles that scheme, it falls back to the web URL. Every
        // nonzero rating sets the counter to 8.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mAlertDialog = null;
                mDialog = null;
                mView = null;
                if (mRatingBar.getRating() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.modal_evaluation_error), Toast.LENGTH_LONG).show();

                    avaliacaoPlayStore();
                } else {
                    if (mRatingBar.getRating() == 1 || mRatingBar.getRating() == 2 || mRatingBar.getRating() == 3
                            || mRatingBar.getRating() == 4) {
                        Toast.makeText(getApplicationContext(), getString(R.string.thank_you) + " :)", Toast.LENGTH_LONG).show();
                    } else {
                        final String appPackageName = getPackageName();
                        try {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)), RESULT_EVALUATION);
                        } catch (ActivityNotFoundException anfe) {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" + appPackageName)), RESULT_EVALUATION);
                        }
                    }
                    SharedPreferencesCustom.setPreferenceAvaliePlayStore(MatchActivity.this, 8);
                }
            }
        });
        // Resets the counter to 0, so setAvaliacaoPlayStore shows the prompt again on the seventh
        // launch from now.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesCustom.setPreferenceAvaliePlayStore(MatchActivity.this, 0);
                mDialog.dismiss();
                mAlertDialog = null;
                mDialog = null;
                mView = null;
            }
        });

        // The modal is shown using the ModalThemeDialogPlansCredit style.
        mAlertDialog = new AlertDialog.Builder(this, R.style.ModalThemeDialogPlansCredit);
        mAlertDialog.setView(mView);
        mAlertDialog.setCancelable(false);
        mDialog = mAlertDialog.create();
        mDialog.show();
    }

    /**
     * Returning from the store always sends the evaluation, whatever the resultCode. Returning
     * from the profile loads the userThumb extra into the header image if both exist; with no data
     * it shows the default thumb drawable. Both profile paths need the header image, which exists
     * only after a successful header fetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 0) {
            if (requestCode == RESULT_EVALUATION) {
                setEvaluation();
            } else if (requestCode == RESULT_MY_PROFILE) {

                if (data != null) {
                    String userThumb = data.getStringExtra("userThumb");
                    if (userThumb != null && ivProfile != null) {
                        Glide.with(getApplicationContext()).load(userThumb).into(ivProfile);
                    }
                } else {
                    if (ivProfile != null) {
                        ivProfile.setImageResource(R.drawable.thumb);
                    }
                }
            }
        }
    }

    /**
     * Forwards permission results to the location presenter, when one exists, before calling the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (MatchFragment.mPresenterLocation != null) {
            MatchFragment.mPresenterLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Posts user_id to the evaluation endpoint on a background thread and handles the reply on the
     * UI thread. It shows any success text, finishes the activity when getFinish_activity is 1,
     * logs out when getDeslogar is 1, and shows any error text. The reply goes through the
     * mJsonResponse field, not a local.
     */
    private void setEvaluation() {
        ApiRetrofit retrofit = new ApiRetrofit(this);
        final Users user = new Users();
        user.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(this));
        final Call callUser = retrofit.getRetrofit().setEvaluation(user.getAddDataRequest());
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mJsonResponse = (JsonResponse) callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null
                                    && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data()
                                        .getSuccess_text(), Toast.LENGTH_LONG).show();
                            }

                            if (mJsonResponse.getFinish_activity() == 1) {
                                finish();
                            }

                            if (mJsonResponse.getDeslogar() == 1) {
                                PresenterSettings.logout(getApplicationContext(), MatchActivity.this, false);
                            }

                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null
                                        && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }
}
