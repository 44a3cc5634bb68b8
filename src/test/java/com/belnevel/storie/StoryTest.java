/*
 * Runs the whole story cycle for a logged-in user who has a thumb and level 4, mirrored into the
 * local cache, on a Wi-Fi connection set up through Robolectric shadows. The empty StoryActivity
 * opens StorieCameraActivity. Two recording toggles produce an .mp4 that StoryUploadActivity
 * posts. Once the list is reloaded it shows one story. StoryViewActivity is then opened with the
 * server's id and date for that story and deletes it. The server's story count is checked after
 * the upload and after the delete.
 */
package com.belnevel.storie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.storie.view.StorieCameraActivity;
import com.belnevel.storie.view.StoryActivity;
import com.belnevel.storie.view.StoryUploadActivity;
import com.belnevel.storie.view.StoryViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;

import cache.ContextCacheBase;
import com.belnevel.common.model.User;
import server.Db;
import server.ProfileRoutes;

/** A clip from the story camera is posted, listed, played and deleted. */
public class StoryTest extends AppTest {

    @Test
    public void storyIsPostedListedAndDeleted() {
        Db.User me = loggedInUser("Ana");
        me.thumb = "photos/ana.jpg";
        // The thumb and level are set on the server's record; the same values are copied into the
        // cache next.
        me.level = 4;
        // The device has the profile as the server sent it, and a Wi-Fi connection.
        ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
        // The screen reads the user from the cache, so the cached copy has to carry the same thumb
        // and level before StoryActivity is built.
        User local = cache.getUser();
        local.setUserThumb(me.thumb);
        local.setUserLevel(me.level);
        cache.saveUser(local);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The Wi-Fi capabilities are attached to the active network, so connectivity checks that
        // query it see a Wi-Fi connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        StoryActivity stories = Robolectric.buildActivity(StoryActivity.class).setup().get();
        // The empty text being visible shows that the first load has finished with no stories.
        waitFor(() -> stories.findViewById(R.id.story_txt_empty).getVisibility() == View.VISIBLE);

        // The add button opens the camera (the profile has a picture and enough level).
        stories.findViewById(R.id.story_btn_add).performClick();
        // getNextStartedActivityForResult consumes the started intent, which is reused on the next
        // lines to build the camera screen.
        ShadowActivity.IntentForResult toCamera = shadowOf(stories).getNextStartedActivityForResult();
        assertEquals(StorieCameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());

        StorieCameraActivity camera = Robolectric.buildActivity(StorieCameraActivity.class, toCamera.intent).setup().get();
        // The first toggle starts recording and the second stops it. Stopping is what saves the
        // clip and starts the upload screen.
        camera.binding.cameraVideoButton.toggleRecording();
        camera.binding.cameraVideoButton.toggleRecording();
        waitFor(() -> shadowOf(camera).peekNextStartedActivityForResult() != null);
        Intent toUpload = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertTrue(toUpload.getStringExtra("key_story_camera_uri").endsWith(".mp4"));

        StoryUploadActivity upload = Robolectric.buildActivity(StoryUploadActivity.class, toUpload).setup().get();
        // The send button is enabled once the upload screen is ready to post.
        waitFor(() -> upload.binding.button.isEnabled());
        upload.binding.button.performClick();
        waitFor(upload::isFinishing);
        // RESULT_OK is the result that the list screen gets back from the upload.
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals(1, ProfileRoutes.of(server.db).profileOf(me).stories.size());

        // The list shows it; opening it and deleting it removes it from the server.
        stories.onDialogConfirmed(null);
        RecyclerView list = stories.findViewById(R.id.story_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Map<String, Object> posted = ProfileRoutes.of(server.db).profileOf(me).stories.get(0);
        // The view screen is given the server's story_id and created_at for the posted story.
        Intent toView = new Intent()
                .putExtra("key_story_view_id_url", (String) posted.get("story_id"))
                .putExtra("key_story_view_create_url", (String) posted.get("created_at"));
        StoryViewActivity view = Robolectric.buildActivity(StoryViewActivity.class, toView).setup().get();
        // The menu field is set only once the options menu has been created, so the test waits for
        // it before looking up the delete item.
        waitFor(() -> view.menu != null);
        // The delete menu asks first; its positive answer goes to StoryViewPresenterLambda.
        assertNotNull(view.menu.findItem(R.id.menu_story_delete));
        // Calling the lambda with true stands in for the dialog's positive answer. The screen
        // finishes once the delete has gone through.
        new app.story4.StoryViewPresenterLambda(view).invoke(true, false);
        waitFor(view::isFinishing);
        assertEquals(0, ProfileRoutes.of(server.db).profileOf(me).stories.size());
    }
}
