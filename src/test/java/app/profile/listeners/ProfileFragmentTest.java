package app.profile.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.interaction.view.ILikeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.profile.lists.ProfileMenuAdapter;

/** My profile tab shows my name and its menu, without the e-mail question once my e-mail is known; the "likes sent" row opens the likes I sent. */
public class ProfileFragmentTest extends AppTest {

    @Test
    public void theProfileTabShowsMeAndOpensTheLikesISent() {
        loggedInUser("Ana");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfileFragment fragment = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitFor(() -> fragment.getBinding() != null
                && fragment.getBinding().profileTxtName.getText().toString().contains("Ana"));
        RecyclerView menu = fragment.getBinding().profileRvList;
        ProfileMenuAdapter adapter = (ProfileMenuAdapter) menu.getAdapter();
        // My e-mail is known, so the row asking for it goes.
        waitFor(() -> adapter.findPosition(R.drawable.ic_email_1) == -1);
        int likesSent = adapter.findPosition(R.drawable.ic_heart);
        assertTrue(likesSent > -1);

        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        menu.findViewHolderForAdapterPosition(likesSent).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ILikeActivity.class.getName(), started.getComponent().getClassName());
    }
}
