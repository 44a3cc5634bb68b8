package com.belnevel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belnevel.R;
import com.belnevel.fragments.VisitsFragment;

/**
 * The hub's visits tab: hosts the visits to the user (VisitsFragment), like UsersActivity hosts its fragment.
 */
public class VisitsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visits);

        // Looks the fragment up by tag first, so a recreated activity reuses the restored one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_visits_fragment");
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_visits_container, new VisitsFragment(), "tag_visits_fragment")
                    .commit();
        }
    }
}
