package com.belnevel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belnevel.R;
import com.belnevel.fragments.LikesMyFragment;

/**
 * The hub's likes tab: hosts the likes list (LikesMyFragment), like UsersActivity hosts its fragment.
 */
public class LikesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);

        // Looks the fragment up by tag first, so a recreated activity reuses the restored one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_likes_fragment");
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_likes_container, new LikesMyFragment(), "tag_likes_fragment")
                    .commit();
        }
    }
}
