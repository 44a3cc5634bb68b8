/*
 * Click listener for one ProfileEditInfoAdapter row. It records the clicked position in the
 * adapter, then passes the row's ProfileData to the adapter's onItemClick callback.
 */
package app.profile.lists;

import android.view.View;

import app.profile5.ProfileData;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileSelectListener implements View.OnClickListener {

    public final ProfileEditInfoAdapter owner;
    public final int position;
    public final ProfileData profile;

    public ProfileSelectListener(ProfileEditInfoAdapter owner, int position, ProfileData profile) {
        this.owner = owner;
        this.position = position;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        ProfileEditInfoAdapter adapter = owner;
        int i = position;
        ProfileData profile = this.profile;

        Intrinsics.checkNotNullParameter(adapter, "this$0");

        Intrinsics.checkNotNullParameter(profile, "$profile");

        // The position is stored before the callback runs, so code invoked by onItemClick already
        // sees the new selection.
        adapter.setPosition(i);

        adapter.getOnItemClick().invoke(profile);
    }
}
