/*
 * Stores a user's details at construction and, on each click, passes them unchanged to the story
 * activity's openProfileView.
 */
package app.profile.listeners;

import android.view.View;

import com.belnevel.profile.profile.view.ProfileViewStoryActivity;

public final class StoryUpdateClickListener implements View.OnClickListener {
    public final ProfileViewStoryActivity activity;
    public final String userId;
    public final String userName;
    public final String userThumb;
    /**
     * userAge, userVerified and userOnline are boxed types. Null values reach openProfileView as
     * null, and no defaults are applied here.
     */
    public final Integer userAge;
    public final String userLanguage;
    public final Boolean userVerified;
    public final Boolean userOnline;

    public StoryUpdateClickListener(ProfileViewStoryActivity activity, String userId, String userName, String userThumb, Integer userAge, String userLanguage, Boolean userVerified, Boolean userOnline) {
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
        // The listener keeps the activity reference for as long as it exists. The values are
        // forwarded in the constructor's order, leaving out the activity.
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
