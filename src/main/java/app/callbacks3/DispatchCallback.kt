/*
 * Funnels callbacks from many unrelated interfaces through one class. Each override casts the
 * stored target (or, in b, its argument) to the type that callback needs and forwards to it. The
 * type field is read only by onActivityResult, where 7 selects the profile-edit result and every
 * other value selects the camera and audio permission request. A target of the wrong type for the
 * callback being invoked fails at its cast with a ClassCastException.
 */
package app.callbacks3

import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belnevel.common.model.Profile
import com.belnevel.profile.profile.view.ProfileEditActivity
import gender.filter.PermissionResultHandler
import gender.filter.TeldaTorFragment
import app.interaction2.VisitFragment
import java.io.Serializable
import java.util.ArrayList

class DispatchCallback(@JvmField val target: Any?, @JvmField val type: Int) : b6.b_2.a_2<Any?>, a6.r_2.a_2<Any?, Any?>, d8.n_2.a_2<Any?>, ee.a_2.a_3<Any?>, wa.f<Any?>, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any?>, v3.h_2, ho.b_2<Any?> {
    override fun apply(t: Any?): Any? {
        val store = target as a6.r_2
        val database = t as SQLiteDatabase
        // Deletes every dropped log event row, then sets last_metrics_upload_ms to the value of
        // store.b.a(), which is concatenated into the statement text.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()).execute()
        return null
    }

    override fun c(provider: ee.b_2<Any?>?) {
        val proxy = target as zc.c_2
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The provider must be non-null; the value it supplies is stored through proxy.b.set.
        proxy.b.set(provider!!.get() as zc.a_2)
    }

    override fun onActivityResult(result: Any?) {
        when (this.type) {
            7 -> {
                val activity = target as ProfileEditActivity
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK, so a canceled or other result leaves the profile
                // untouched.
                if (activityResult.resultCode == -1) {
                    val serializable: Serializable? = activityResult.data?.getSerializableExtra("key_profile_edit_modify")
                    // The cast to Profile needs the extra to be present in the returned intent.
                    activity.presenter().onProfileModified(serializable as Profile)
                }
            }
            else -> {
                // Every type other than 7 is handled as the TeldaTorFragment permission
                // request.
                val fragment = target as TeldaTorFragment
                fragment.permissionCameraAudio.request(fragment.presenter().cameraAudioPermissions(), PermissionResultHandler(fragment))
            }
        }
    }

    override fun g(): Any? {
        (target as z5.m_2).i.b()
        return null
    }

    override fun onRefresh() {
        val fragment = target as VisitFragment
        fragment.presenter().loadInteractions(false)
        fragment.interactionRecyclerScrollMoreListener.loading = false
    }

    override fun a(t: Any?) {
        (target as do_.b_2<Int?>).a(t as Int?)
    }

    /**
     * Acts on the argument, not on target.
     */
    override fun b(listener: Any?) {
        (listener as f6.b_2).V()
    }

    override fun f(response: v3.d_2, result: List<*>?) {
        (target as Function2<Boolean, Any?, Unit>).invoke(
            (result as ArrayList<Any?>).isNotEmpty(),
            if (result.isNotEmpty()) result[0] else null
        )
    }

    /**
     * The location is passed through unchanged, including null.
     */
    override fun onSuccess(location: Any?) {
        (target as Function1<Location?, Unit>).invoke(location as Location?)
    }
}
