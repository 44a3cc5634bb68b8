/*
 * One adapter class stands in for many unrelated callback interfaces. Each instance pairs a target
 * object with an integer kind, and each interface method casts target to the type it needs.
 * invoke, attachCompleter and onActivityResult switch on kind; the other methods assume target's
 * type outright. A kind, target and interface that don't match show up only as a
 * ClassCastException when the callback fires. The callbacks cover event-store cleanup, player
 * listener events, camera futures, activity results, billing responses, a pull-to-refresh reload
 * and an auth token header.
 */
package app.camera2;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.belnevel.R;
import com.belnevel.message.view.MessageChatActivity;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.storie.view.StorieCameraActivity;

import java.util.List;
import java.util.Objects;

import org.wysaid.view.CameraRecordGLSurfaceView;

import futures.FutureAdapter;

public final class TaggedCallback implements FutureAdapter.Resolver, persistence.SQLiteEventStore.Function,
        listeners.ListenerSet.Event, analyticsevents.AnalyticsEventLogger, tasks.OnSuccessListener,
        com.google.android.material.tabs.c_2.b_2, ActivityResultCallback,
        billingapi.PurchasesResponseListener, billingapi.ProductDetailsResponseListener,
        CameraRecordGLSurfaceView.b_2, SwipeRefreshLayout.OnRefreshListener {
    /**
     * kind picks the branch in the switching methods, and any value that is not listed falls to
     * the default branch. For example, kind 7 in invoke calls onEvent on an analytics listener.
     */
    public final int kind;
    /**
     * target is cast in each method, and the type it must have depends on the interface method
     * called and, where that method switches, on kind.
     */
    public final Object target;

    @Override
    public final Object apply(Object o) {
        // Reads rows of (count, log source) and records each one as dropped for reaching the
        // maximum number of retries. It returns null as the function result.
        persistence.SQLiteEventStore store = (persistence.SQLiteEventStore) target;
        Cursor cursor = (Cursor) o;
        // An empty cursor records nothing.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
            store.recordLogEventDropped(count, clientmetrics.LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource);
        }
        return null;
    }

    @Override
    public final void invoke(Object o) {
        // Kinds 4 and 5 pass target to a player listener as media metadata or as metadata. Every
        // other kind calls onEvent on an analytics listener.
        switch (kind) {
            case 4:
                ((exoplayer.Player.Listener) o).onMediaMetadataChanged((exoplayer.MediaMetadata) target);
                return;
            case 5:
                ((exoplayer.Player.Listener) o).onMetadata((metadata.Metadata) target);
                return;
            default:
                ((exoanalytics.AnalyticsListener) o).onEvent();
                return;
        }
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer o) {
        // Each branch returns the tag string for the future. Kind 0 posts an AF trigger to the
        // control's executor, kind 1 stores the completer for the camera release, and any other
        // kind posts the clearing of capture-request options.
        switch (kind) {
            case 0:
                {
                    Camera2CameraControlImpl control = (Camera2CameraControlImpl) target;
                    control.executor.execute(new CameraRunnable(control, o, 0));
                    return "triggerAf";
                }
            case 1:
                {
                    Camera2CameraImpl camera = (Camera2CameraImpl) target;
                    // The condition passed here requires that no release completer exists yet, and
                    // the completer is then stored on the camera.
                    androidx.activity.l_2.v(camera.releaseCompleter == null,
                            "Camera can only be released once, so release completer should be null on creation.");
                    camera.releaseCompleter = o;
                    return "Release[camera=" + camera + "]";
                }
            default:
                {
                    interop.Camera2CameraControl control = (interop.Camera2CameraControl) target;
                    control.executor.execute(new OptionsRunnable(control, o, 1));
                    return "clearCaptureRequestOptions";
                }
        }
    }

    @Override
    public final void onActivityResult(Object o) {
        // Kind 10 handles a gallery pick in chat; any other kind handles a profile photo pick.
        switch (kind) {
            case 10:
                {
                    MessageChatActivity activity = (MessageChatActivity) target;
                    ActivityResult result = (ActivityResult) o;
                    // -1 is Activity.RESULT_OK. Any other result code does nothing in this branch.
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        Uri uri = Uri.parse(data != null ? data.getStringExtra("key_picker_gallery_return") : null);
                        activity.encodeImageToBase64(uri, new app.chat.SendPhotoHandler(activity, uri));
                    }
                    return;
                }
            default:
                {
                    ProfileEditActivity activity = (ProfileEditActivity) target;
                    ActivityResult result = (ActivityResult) o;
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    Uri uri = null;
                    String error = null;
                    int isMain = 0;
                    // On a result other than OK, only code 64 shows a toast, with the error extra
                    // or a fallback text. Other codes, such as cancel (0), are ignored.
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
                        // An OK result without a data URI throws here instead of uploading.
                        Objects.requireNonNull(uri);
                        ContentResolver contentResolver = activity.getContentResolver();
                        utils.UriPathResolver resolver = new utils.UriPathResolver(contentResolver);
                        // When photoType is "MAIN", the activity is notified and the upload is
                        // flagged with isMain 1; otherwise isMain stays 0.
                        if (Objects.equals(activity.photoType, "MAIN")) {
                            activity.onMainPhotoPicked();
                            isMain = 1;
                        }
                        String path = resolver.getPath(uri);
                        // If the URI resolves to no file path, an error toast is shown and nothing
                        // is uploaded.
                        if (path != null) {
                            activity.getPresenter().uploadPhoto(path, uri.getPath(), isMain, Boolean.TRUE);
                        } else {
                            String message = activity.getString(R.string.an_error_occurred_please_try_again_to_take_a_photo_or_select_one_from_the_gallery);
                            app.dialog2.ActivityUiKt.showToast(activity, message, 1);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void onProductDetailsResponse(billingapi.BillingResult result, List list) {
        kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) target;
        // Always reports success (TRUE) with the product list, whatever the billing result says.
        callback.invoke(Boolean.TRUE, list);
    }

    @Override
    public final void h() {
        ((StorieCameraActivity) target).hasRecordingResult = true;
    }

    @Override
    public final void onPurchasesResponse(billingapi.BillingResult result, List list) {
        payment.CoinBillingManager manager = (payment.CoinBillingManager) target;
        // In Play Billing, state 1 is PURCHASED, 0 is UNSPECIFIED_STATE and 2 is PENDING. Only
        // purchased items start the coin-purchase block in the manager's scope. An empty list does
        // nothing.
        if (!list.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) list) {
                if (purchase.getPurchaseState() == 1) {
                    purchase.getPurchaseState();
                    coroutines.Coroutines.launch(manager.scope, new payment.CoinPurchaseBlock(purchase, manager, null));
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
    public final void onRefresh() {
        video.online.VideoOnlineFragment fragment = (video.online.VideoOnlineFragment) target;
        // Marks the list for clearing before the reload, then resets the scroll listener's loading
        // flag.
        fragment.setClearPending(true);
        video.online.VideoOnlineFragment.Companion.reload(fragment);
        video.online.EndlessScrollListener listener = fragment.getScrollListener();
        listener.setLoading(false);
    }

    @Override
    public final void onSuccess(Object o) {
        grpc.CallCredentials.MetadataApplier applier = (grpc.CallCredentials.MetadataApplier) target;
        String token = (String) o;
        androidx.activity.l_2.A(1, "FirestoreCallCredentials", "Successfully fetched token.");
        grpc.Metadata headers = new grpc.Metadata();
        // A null token still results in a call to apply, with empty headers. For example, the
        // token "abc" is sent as "Bearer abc".
        if (token != null) {
            headers.put(firestoreremote.FirestoreCallCredentials.AUTHORIZATION_HEADER, "Bearer " + token);
        }
        applier.apply(headers);
    }

    /**
     * There are no checks, so kind and target must suit the interface through which this instance
     * is registered.
     */
    public TaggedCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Forwards the bundle unchanged to the proxy's event logger.
     */
    @Override
    public final void logEvent(Bundle bundle) {
        ((crashlyticsanalytics.AnalyticsDeferredProxy) target).eventLogger.logEvent(bundle);
    }
}
