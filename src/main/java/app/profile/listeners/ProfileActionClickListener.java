/*
 * Serves three click actions from one listener class, chosen by kind: starting a call from a
 * profile, reporting a photo tap, and passing a video-online user to a call action. onClick casts
 * the three Object fields according to kind, so the constructor's argument order must match what
 * each case expects. A mismatch only fails, with ClassCastException, when the view is clicked.
 */
package app.profile.listeners;

import android.view.View;

import app.profile.lists.PhotoAdapter;
import app.permission.AudioCameraPermissionHelper;
import app.videoonline.VideoOnlineAdapter;

import com.belnevel.common.model.Photo;
import com.belnevel.common.model.User;
import com.belnevel.common.model.VideoOnlineUser;
import com.belnevel.profile.profile.view.ProfileViewActivity;

public final class ProfileActionClickListener implements View.OnClickListener {
    // Selects which click action runs and how owner, payload and extra are read.
    public final int kind;
    /**
     * For kind 0 this is a ProfileViewActivity, for kind 1 a PhotoAdapter, and for any other kind
     * a VideoOnlineAdapter.
     */
    public final Object owner;
    /**
     * For kind 0 this is a user id String, for kind 1 a Photo, and for any other kind a
     * VideoOnlineViewHolder.
     */
    public final Object payload;
    /**
     * For kind 0 this is a section name String, for kind 1 a PhotoViewHolder, and for any other
     * kind a VideoOnlineUser.
     */
    public final Object extra;

    public ProfileActionClickListener(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ProfileViewActivity activity = (ProfileViewActivity) owner;
                String userId = (String) payload;
                String sectionName = (String) extra;
                int i = ProfileViewActivity.PROFILE_VIEW_DEFAULT;
                AudioCameraPermissionHelper audioCameraPermissionHelper = activity.permissionCameraAudio;
                // requestPermissions is called first, with the presenter's connection state, even
                // when userId is null. The call starts only if it returns true and userId is
                // non-null.
                if (audioCameraPermissionHelper.requestPermissions(activity.getPresenter().isConnected()) && userId != null) {
                    activity.getPresenter().startCall(userId, sectionName);
                }
                return;
            }
            case 1: {
                PhotoAdapter adapter = (PhotoAdapter) owner;
                Photo photo = (Photo) payload;
                PhotoAdapter.PhotoViewHolder holder = (PhotoAdapter.PhotoViewHolder) extra;
                int i = PhotoAdapter.PhotoViewHolder.viewType;
                // The holder's position is read at click time and boxed. RecyclerView returns
                // NO_POSITION (-1) for an unbound item, and that value is passed on unchanged.
                adapter.getOnPhotoClick().invoke(photo, Integer.valueOf(holder.getAdapterPosition()));
                return;
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                VideoOnlineAdapter adapter = (VideoOnlineAdapter) owner;
                VideoOnlineAdapter.VideoOnlineViewHolder holder = (VideoOnlineAdapter.VideoOnlineViewHolder) payload;
                VideoOnlineUser videoOnlineUser = (VideoOnlineUser) extra;
                // The selection moves before the callback runs, so the adapter already holds the
                // new position when callAction is invoked.
                adapter.setSelectedPosition(holder.getAdapterPosition());
                User user = videoOnlineUser.getUser();
                // getUser() is read again for each field. When it is null, every user-derived
                // argument is null, while the user and story arguments are still passed.
                String userId = user != null ? user.getUserId() : null;
                User user1 = videoOnlineUser.getUser();
                String userName = user1 != null ? user1.getUserName() : null;
                User user2 = videoOnlineUser.getUser();
                String userThumb = user2 != null ? user2.getUserThumb() : null;
                User user3 = videoOnlineUser.getUser();
                Integer userAge = user3 != null ? Integer.valueOf(user3.getUserAge()) : null;
                User user4 = videoOnlineUser.getUser();
                String userLanguage = user4 != null ? user4.getUserLanguage() : null;
                User user5 = videoOnlineUser.getUser();
                Boolean userVerified = user5 != null ? Boolean.valueOf(user5.getUserVerified()) : null;
                User user6 = videoOnlineUser.getUser();
                adapter.getCallAction().invoke(
                        userId,
                        userName,
                        userThumb,
                        userAge,
                        userLanguage,
                        userVerified,
                        user6 != null ? Boolean.valueOf(user6.getUserOnline()) : null,
                        videoOnlineUser.getUser(),
                        videoOnlineUser.getStory()
                );
                return;
            }
        }
    }
}
