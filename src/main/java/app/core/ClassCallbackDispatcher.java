/*
 * Implements many unrelated callback interfaces on one object that holds a single untyped
 * callback. Each interface method casts callback to the type it expects, so an instance works only
 * through the interface that matches the object it was built with. Any other method fails with a
 * ClassCastException. kalIndex affects only b.
 */
package app.core;

import android.database.Cursor;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnevel.interaction.view.ILikeActivity;
import com.belnevel.profile.verification.view.ProfileVerificationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.permission.PermissionHelper;
import app.interaction2.EndlessScrollListener;
import profile.verification.fragment.ProfileVerificationFragment;
import profile.verification.fragment.VerificationToggleHandler;
import wd.g0_2;
import kotlin.jvm.internal.Intrinsics;

// Shared callback for several interfaces; kalIndex selects which listener event b() dispatches.
public final class ClassCallbackDispatcher implements
        n0.b_2.c_2,
        b6.b_2.a_2, d8.n_2.a_2, j6.m_2, wa.a_2, be.i_2
        , SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, com.google.android.gms.tasks.OnCanceledListener, v3.h_2 {
    /**
     * Read only by b: 2 selects the E0 branch, and any other value selects the C branch.
     */
    final public int kalIndex;
    /**
     * Cast to a different type in each method, so it must match the interface this instance is
     * handed to.
     */
    public final Object callback ;
    public ClassCallbackDispatcher(Object _callback , int selectClass){
        kalIndex = selectClass ;
        callback = _callback ;
    }

    /**
     * Builds a one-element handler array: a q7.k_2 when q7.j_2.a.b accepts the playback info,
     * otherwise a g7.m_2.b_2 wrapping it.
     */
    public final j6.h_2[] createHandlers() {
        e6.u0_2 playbackInfo = (e6.u0_2) this.callback ;
        return new j6.h_2[]{
                (q7.j_2.a.b(playbackInfo) ? new q7.k_2(q7.j_2.a.a(playbackInfo), playbackInfo) : new g7.m_2.b_2(playbackInfo))
        };
    }

    @Override
    public j6.h_2[] h(Uri uri, Map map) {
        // Ignores the uri and the map; each call builds fresh handlers from the stored callback.
        return createHandlers();
    }

    @Override
    public final void b(Object obj) {
        switch(kalIndex){
            case 2:
                ((e6.p1_2.c_2) obj).E0(((e6.n1_2) this.callback).f);
                return;
            default:
                ((f6.b_2) obj).C();
                return;
        }
    }

    @Override
    public final void onCanceled() {
        // Treats cancellation as success with a null result rather than as a failure.
        uf.ResultCallback resultCallback = (uf.ResultCallback) this.callback;
        resultCallback.onSuccess(null);
    }

    @Override
    public final void f(v3.d_2 billingResult, List list) {
        hp.l_2 productCallback = (hp.l_2) this.callback;
        // Forwards each product in list order. The billing result is not inspected, and an empty
        // list forwards nothing.
        for (com.android.billingclient.api.ProductDetails productDetails : (List<com.android.billingclient.api.ProductDetails>) list) {
            productCallback.b(productDetails);
        }
    }

    @Override
    public final Object g() {
        z5.o_2 initializer = (z5.o_2) this.callback;
        // Calls c.b with 1 for every transport context returned by b.M(). It returns null because
        // only the side effects matter.
        for (t5.q_2 transportContext : initializer.b.M()) {
            initializer.c.b(transportContext, 1);
        }
        return null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ProfileVerificationFragment fragment = (ProfileVerificationFragment) this.callback;
        Map permissions = (Map) obj;
        PermissionHelper permissionHelper = fragment.permissionHelper;
        // Without a permission helper, the permission result is ignored.
        if (permissionHelper != null) {
            ProfileVerificationActivity activity = fragment.activity;
            // requested is true only while the activity's presenter reports refreshing; a missing
            // activity counts as false.
            boolean requested = activity != null && activity.getPresenter().isRefreshing();
            VerificationToggleHandler handler = new VerificationToggleHandler(fragment);
            // The FALSE and TRUE checks are independent. FALSE is passed when a camera rationale
            // should be shown and no refresh is underway. TRUE is passed whenever the permissions
            // are granted, so one result could trigger both calls.
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(permissionHelper.getActivity(), "android.permission.CAMERA") && !requested) {
                handler.invoke(Boolean.FALSE);
            }
            if (permissionHelper.arePermissionsGranted()) {
                handler.invoke(Boolean.TRUE);
            }
        }
    }

    @Override
    public final Object d(n0.b_2.a_2 avar) {
        v_2 cameraX = (v_2) this.callback;
        // Registers the shutdown on v_2.p as an s.s_2 task that receives the completer, run on the
        // executor from cf.o_2.j(). The class-wide lock v_2.m keeps it from interleaving with
        // other holders of that lock.
        synchronized (v_2.m) {
            v_2.p.d(new s.s_2(cameraX, avar, 1), cf.o_2.j());
            return "CameraX shutdown";
        }
    }

    @Override
    public final void onRefresh(){
        ILikeActivity structuredActivity = (ILikeActivity) this.callback ;
        // The order is: set the refreshing flag, reload with FALSE and null, then clear the
        // scrolling state of the endless-scroll listener.
        structuredActivity.setRefreshing(true);
        structuredActivity.loadInteractions(Boolean.FALSE, null);
        EndlessScrollListener endlessScrollListener = structuredActivity.getInteractionRecyclerScrollMoreListener();
        if (endlessScrollListener == null) {
            // If throwUninitializedPropertyAccessException returns, throw null raises
            // NullPointerException, so the listener is never disarmed.
            Intrinsics.throwUninitializedPropertyAccessException("interactionRecyclerScrollMoreListener");
            throw null;
        }
        endlessScrollListener.setScrolling(false);
    }

    @Override
    public final Object n(wa.j_2 task) {
        CountDownLatch countDownLatch = (CountDownLatch) callback ;
        // Releases one count, so a thread waiting on the latch can proceed once the count reaches
        // zero.
        countDownLatch.countDown();
        return null;
    }
    @Override
    public final Object apply(Object _cursor) {
        g0_2 store = (g0_2) callback ;
        Cursor c = (Cursor) _cursor;
        // Reads column 0 as an int and column 1 as a blob, so the cursor must already be
        // positioned on a row. The value from k is returned as the mapped result.
        int fa = c.getInt(0);
        byte[] cc = c.getBlob(1);
        Object b = store.k(fa, cc);
        return b;
    }
}
