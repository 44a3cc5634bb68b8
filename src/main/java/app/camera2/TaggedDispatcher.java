/*
 * Another single adapter class for many callback interfaces, working the same way: each instance
 * pairs a target with an integer kind, methods that serve several purposes switch on kind, and the
 * rest cast target directly. It covers breadcrumb registration, row decoding, player track and
 * metadata events, token-provider wiring, camera and surface futures, activity results, billing
 * responses, task forwarding and face-detection results. Two methods lock a shared object so their
 * steps happen together with other code holding the same lock.
 */
package app.camera2;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.view.PreviewView;

import com.android.billingclient.api.Purchase;
import com.belnevel.R;
import com.belnevel.message.view.MessageChatActivity;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.storie.view.StorieCameraActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.wysaid.view.CameraRecordGLSurfaceView;

import futures.FutureAdapter;

public final class TaggedDispatcher implements com.google.android.gms.tasks.OnSuccessListener, FutureAdapter.Resolver, arch.Function,
        core.ImageCapture.RequestProcessor.Callback, exoplayer.ExoPlayerImplInternal.PlaybackInfoUpdateListener,
        listeners.ListenerSet.Event, breadcrumbs.BreadcrumbSource, tasks.Continuation,
        com.google.firebase.inject.Deferred.DeferredHandler, firestoreutil.Function, ActivityResultCallback,
        billingapi.ProductDetailsResponseListener, billingapi.PurchasesResponseListener,
        CameraRecordGLSurfaceView.c_2, tasks.OnSuccessListener {
    /**
     * Selects the branch in apply, invoke, attachCompleter and onActivityResult; a value that is
     * not listed takes each default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void registerBreadcrumbHandler(breadcrumbs.BreadcrumbHandler handler) {
        // The handler is kept in the pending list only while the source is disabled, and it is
        // registered with the current source in either case. Locking the proxy makes the check and
        // both steps one unit against other code that locks it.
        crashlyticsanalytics.AnalyticsDeferredProxy proxy = (crashlyticsanalytics.AnalyticsDeferredProxy) target;
        synchronized (proxy) {
            if (proxy.breadcrumbSource instanceof breadcrumbs.DisabledBreadcrumbSource) {
                proxy.breadcrumbHandlers.add(handler);
            }
            proxy.breadcrumbSource.registerBreadcrumbHandler(handler);
            return;
        }
    }

    @Override
    public final Object apply(Object o) {
        // Kind 1 returns target as CameraX and ignores the input. Kind 4 calls into target with
        // STREAMING and returns null. Any other kind decodes the first column's blob from the row.
        switch (kind) {
            case 1:
                return (core.CameraX) target;
            case 4:
                ((androidx.camera.view.a_2) target).a(PreviewView.StreamState.STREAMING);
                return null;
            default:
                {
                    firestorelocal.SQLiteDocumentStore store = (firestorelocal.SQLiteDocumentStore) target;
                    Cursor cursor = (Cursor) o;
                    return store.decode(cursor.getBlob(0));
                }
        }
    }

    @Override
    public final void invoke(Object o) {
        // Kind 6 sends the tracks from target's track-selector result. Any other kind sends the
        // current media metadata of the player that owns the component listener.
        switch (kind) {
            case 6:
                {
                    exoplayer.PlaybackInfo playbackInfo = (exoplayer.PlaybackInfo) target;
                    ((exoplayer.Player.Listener) o).onTracksChanged(playbackInfo.trackSelectorResult.tracks);
                    return;
                }
            default:
                {
                    exoplayer.ExoPlayerImpl.ComponentListener listener = (exoplayer.ExoPlayerImpl.ComponentListener) target;
                    ((exoplayer.Player.Listener) o).onMediaMetadataChanged(listener.this$0.mediaMetadata);
                    return;
                }
        }
    }

    @Override
    public final void handle(com.google.firebase.inject.Provider provider) {
        // The order matters: internalProvider must be set before addTokenListener reads it. All
        // three steps run under the token provider's lock.
        appcheck.DeferredTokenProvider tokenProvider = (appcheck.DeferredTokenProvider) target;
        synchronized (tokenProvider) {
            tokenProvider.internalProvider = (appcheckinterop.InternalTokenProvider) provider.get();
            tokenProvider.onProviderAvailable();
            tokenProvider.internalProvider.addTokenListener(tokenProvider.tokenListener);
            return;
        }
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer o) {
        // Kind 0 posts an AE precapture trigger and returns its tag. Any other kind stores the
        // termination completer under the surface's lock.
        switch (kind) {
            case 0:
                {
                    Camera2CameraControlImpl control = (Camera2CameraControlImpl) target;
                    control.executor.execute(new CameraTask(control, o, 0));
                    return "triggerAePrecapture";
                }
            default:
                {
                    impl.DeferrableSurface surface = (impl.DeferrableSurface) target;
                    synchronized (surface.lock) {
                        surface.terminationCompleter = o;
                    }
                    return "DeferrableSurface-termination(" + surface + ")";
                }
        }
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (kind) {
            // Kind 12 handles an image pick in chat, following the same result-code rules as the
            // profile photo pick. Any other kind only checks permissions.
            case 12:
                {
                    MessageChatActivity activity = (MessageChatActivity) target;
                    ActivityResult result = (ActivityResult) o;
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    Uri uri = null;
                    String error = null;
                    if (resultCode != -1) {
                        if (resultCode == 64) {
                            if (data != null) {
                                error = data.getStringExtra("extra.error");
                            }
                            Toast.makeText(activity, error == null ? "Unknown Error!" : error, 0).show();
                        }
                    } else {
                        if (data != null) {
                            uri = data.getData();
                        }
                        // An OK result without a data URI throws here.
                        Objects.requireNonNull(uri);
                        activity.resolveImagePath(uri, new app.chat.SendImageHandler(activity, uri));
                    }
                    return;
                }
            default:
                {
                    ProfileEditActivity activity = (ProfileEditActivity) target;
                    // Shows the cancel text when camera or storage permission is missing; does
                    // nothing otherwise.
                    if (!activity.hasCameraAndStoragePermissions()) {
                        Toast.makeText(activity.getBaseContext(), R.string.cancel, 1).show();
                    }
                    return;
                }
        }
    }

    @Override
    public final void onProductDetailsResponse(billingapi.BillingResult result, List list) {
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) target;
        // The list must be an ArrayList. Each product is passed to the callback in order, so an
        // empty list never calls it.
        for (billingapi.ProductDetails productDetails : (ArrayList<billingapi.ProductDetails>) list) {
            callback.invoke(productDetails);
        }
    }

    @Override
    public final void g(boolean success) {
        ((StorieCameraActivity) target).hasRecordingResult = true;
    }

    @Override
    public final void onPurchasesResponse(billingapi.BillingResult result, List list) {
        // The same states apply as in the coin flow: only purchased (1) items start the premium
        // purchase block, and pending (2) and unspecified (0) items are skipped.
        subscription.PremiumBillingManager manager = (subscription.PremiumBillingManager) target;
        if (!list.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) list) {
                if (purchase.getPurchaseState() == 1) {
                    purchase.getPurchaseState();
                    coroutines.Coroutines.launch(manager.scope, new subscription.PremiumPurchaseBlock(purchase, manager, null));
                    continue;
                }
                if (purchase.getPurchaseState() == 0) {
                    purchase.getPurchaseState();
                    continue;
                }
                if (purchase.getPurchaseState() == 2) {
                    purchase.getPurchaseState();
                }
            }
        }
    }

    @Override
    public final Object then(tasks.Task task) {
        // Copies the task's outcome into the completion source: the result on success, the
        // exception on failure. A failed task with no exception, such as a cancelled one, leaves
        // the source unset.
        tasks.TaskCompletionSource source = (tasks.TaskCompletionSource) target;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else if (task.getException() != null) {
            source.setException(task.getException());
        }
        return null;
    }

    @Override
    public final void onSuccess(Object o) {
        app.call2.VideoCallTalkingFragment fragment = (app.call2.VideoCallTalkingFragment) target;
        // Any non-empty face list sets the flag; an empty list leaves it unchanged.
        List list = (List) o;
        // isFaceDetected becomes true when a face was found. It is never reset to false here.
        for (com.google.mlkit.vision.face.Face item : (List<com.google.mlkit.vision.face.Face>) list) {
            fragment.isFaceDetected = true;
        }
    }

    /**
     * kind and target must match the interface this instance is registered for.
     */
    public TaggedDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
