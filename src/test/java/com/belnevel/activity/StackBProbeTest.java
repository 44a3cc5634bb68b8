package com.belnevel.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackBProbeTest {
    @Test
    public void probe() throws Exception {
        String[] names = {"BlocksActivity","ComplaintActivity","ContactActivity","CreateActivity","CreateFacebookActivity","CreateGoogleActivity","CreditFreeActivity","CreditSaldoActivity","FacebookImagesActivity","GalleryActivity","InviteActivity","ItsMatchActivity","LikesActivity","LikesPhotosActivity","LoginActivity","MainActivity","MatchActivity","MessageActivity","MessagereadActivity","MyProfileActivity","MyProfileEditActivity","PhotosActivity","PickerGalleryActivity","PlansActivity","PlansCreditActivity","ProfilePhotoshowActivity","RewardedActivity","SearchActivity","SettingsActivity","SettingsDeleteAccountActivity","SettingsEmailActivity","SettingsNotificationActivity","SolicitationActivity","SplashActivity","UsersActivity","UsersProfileActivity","VisitsActivity"};
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.belnevel.activity." + n);
                android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
                if (n.equals("MessagereadActivity")) { i.putExtra("messagePara", 2L); i.putExtra("messageDe", 1L); i.putExtra("userName", "Ana"); i.putExtra("messageId", "b1"); i.putExtra("contactId", "c1"); }
                if (n.equals("RewardedActivity")) { i.putExtra("type", "visits"); i.putExtra("visits", new com.belnevel.model.Visits()); }
                Robolectric.buildActivity(c, i).setup();
                sb.append("OK ").append(n).append('\n');
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement where = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.belnevel")) { where = e; break; }
                sb.append("FAIL ").append(n).append(": ").append(r).append(" @ ").append(where).append('\n');
            }
        }
        System.out.println("PROBE\n" + sb);
    }
}
