/*
 * Opens a profile view from the story screen for a user whose details were stored when the
 * listener was built. Each click passes the same stored values to openProfileView.
 */
package app.profile.listeners;

import android.view.View;

import com.belnevel.profile.profile.view.ProfileViewStoryActivity;

public final class StoryRefreshClickListener implements View.OnClickListener {
    public final ProfileViewStoryActivity activity;
    public final String userId;
    public final String userName;
    public final String userThumb;
    /**
     * Age and the two flags are boxed types, so each may be null and is forwarded as null.
     */
    public final Integer userAge;
    public final String userLanguage;
    public final Boolean userVerified;
    public final Boolean userOnline;

    public StoryRefreshClickListener(ProfileViewStoryActivity activity, String userId, String userName, String userThumb, Integer userAge, String userLanguage, Boolean userVerified, Boolean userOnline) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
        this.userThumb = userThumb;
        this.userAge = userAge;
        this.userLanguage = userLanguage;
        this.userVerified = userVerified;
        this.userOnline = userOnline;
    }

    @Override
    public void onClick(View view) {
        // Nothing is read again at click time. If the user's details change after construction,
        // this listener still sends the values it was built with.
        activity.openProfileView(
                userId,
                userName,
                userThumb,
                userAge,
                userLanguage,
                userVerified,
                userOnline
        );
    }
}
