/*
 * Adapts one holder of a target object to many listener interfaces: player and analytics events,
 * analytics wiring for Crashlytics, a profile photo picker result, purchase updates, the end of a
 * story recording, task chaining, search results, camera option updates and auth token failures
 * for Firestore. Each method casts target to the type its call site supplied, so the constructor's
 * object must match the interface the instance is registered under. Only invoke reads kind.
 */
package camera;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.l_2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import analytics.PlaybackAnalyticsListener;

import analyticsapi.AnalyticsBridge;

import analyticsproxy.AnalyticsProxy;
import analyticsproxy.ProxyAnalyticsListener;

import app.camera2.DispatchTask;
import app.dialog2.ActivityUiKt;
import app.error.MessageException;
import app.videochat.TeldaTorCallFragment;

import billing.BillingResponse;
import billing.PurchasesListener;

import breadcrumbs.BlockingEventLogger;
import breadcrumbs.BreadcrumbHandler;

import collect.CollectionUtils;

import com.belnevel.R;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.storie.view.StorieCameraActivity;
import com.belnevel.storie.view.StoryUploadActivity;

import crumbs.BreadcrumbListener;

import deferred.DeferredValue;
import deferred.ValueProvider;

import eventlog.OriginEventLogger;

import firebaseapi.ApiNotAvailableException;

import firestore.FirestoreCredentials;

import kotlin.jvm.functions.Function2;

import futures.FutureAdapter;

import listeners.CallDataSource;

import logging.CrashLogger;

import models.SearchMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.wysaid.view.CameraRecordGLSurfaceView;

import player.PlaybackSnapshot;
import player.PlayerEvents;
import player.PlayerImpl;

import rpc.RpcCredentials;
import rpc.RpcMetadata;
import rpc.RpcStatus;

import kotlin.jvm.internal.Intrinsics;

import tasks.Continuation;
import tasks.FailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskCompletionSource;

import tasksupport.TaskUtils;

import utils.ImageUtils;

// One callback object shared by several call sites; kind selects the behaviour where a method serves more than one.
public final class CallbackDispatcher implements FutureAdapter.Resolver, CallDataSource.Event, com.google.android.exoplayer2.source.rtsp.b_2.a_2, DeferredValue.Handler, FailureListener, OnSuccessListener, ActivityResultCallback, PurchasesListener, CameraRecordGLSurfaceView.b_2, Continuation {

    /**
     * Selects the invoke branch: 1 reports loading changes, 2 delivers cues, and any other value
     * reports that the player was released.
     */
    public final int kind;

    /**
     * Cast to a different type in each method; for invoke, kind 1 expects a PlaybackSnapshot and
     * kind 2 a cue list, and other kinds do not read it.
     */
    public final Object target;

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                PlaybackSnapshot snapshot = (PlaybackSnapshot) this.target;
                PlayerEvents.Listener listener = (PlayerEvents.Listener) obj;
                int count = PlayerImpl.instanceCount;
                boolean loading = snapshot.isLoading;
                // Both loading callbacks fire for the listener, the one without arguments first.
                listener.onLoadingChanged();
                listener.onIsLoadingChanged(snapshot.isLoading);
                return;
            case 2:
                List list = (List) this.target;
                ((PlayerEvents.Listener) obj).onCues(list);
                return;
            default:
                ((PlaybackAnalyticsListener) obj).onPlayerReleased();
                return;
        }
    }

    /**
     * Runs once the analytics provider resolves. It registers a listener under the "clx" origin,
     * falls back to the "crash" origin, and on success routes the proxy's breadcrumbs and events
     * through the new handler and logger.
     */
    @Override
    public final void handle(ValueProvider provider) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        Objects.requireNonNull(proxy);
        CrashLogger logger = CrashLogger.INSTANCE;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsBridge analytics = (AnalyticsBridge) provider.get();
        OriginEventLogger eventLogger = new OriginEventLogger(analytics);
        ProxyAnalyticsListener analyticsListener = new ProxyAnalyticsListener();
        AnalyticsBridge.ListenerHandle listenerHandle = analytics.registerListener("clx", analyticsListener);
        // A null handle from the first origin sends the code to the fallback origin before it
        // gives up.
        if (listenerHandle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", (Throwable) null);
            }
            listenerHandle = analytics.registerListener("crash", analyticsListener);
            if (listenerHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", (Throwable) null);
            }
        }
        if (listenerHandle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            BreadcrumbHandler breadcrumbHandler = new BreadcrumbHandler();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            BlockingEventLogger blockingLogger = new BlockingEventLogger(eventLogger);
            // Inside one block locked on the proxy, the listeners already queued there are moved
            // into the handler and the proxy's breadcrumb source and event logger are swapped.
            synchronized (proxy) {
                for (BreadcrumbListener breadcrumbListener : (ArrayList<BreadcrumbListener>) proxy.breadcrumbListeners) {
                    breadcrumbHandler.registerListener(breadcrumbListener);
                }
                analyticsListener.breadcrumbReceiver = breadcrumbHandler;
                analyticsListener.eventReceiver = blockingLogger;
                proxy.breadcrumbSource = breadcrumbHandler;
                proxy.eventLogger = blockingLogger;
            }
            return;
        }
        // Reached only when both origins returned null.
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", (Throwable) null);
    }

    /**
     * Handles the gallery picker result for the profile screen. Only result code -1
     * (Activity.RESULT_OK) is processed: the returned image URI is read as Base64 and uploaded,
     * with Boolean.FALSE as the last argument.
     */
    @Override
    public final void onActivityResult(Object obj) {
        int mainPhoto;
        ProfileEditActivity profileActivity = (ProfileEditActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        String[] permissions = ProfileEditActivity.PERMISSIONS;
        Intrinsics.checkNotNullParameter(profileActivity, "this$0");
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            Uri uri = Uri.parse(intent != null ? intent.getStringExtra("key_picker_gallery_return") : null);
            String photoType = intent != null ? intent.getStringExtra("key_picker_gallery_type") : null;
            ContentResolver contentResolver = profileActivity.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
            ImageUtils imageUtils = new ImageUtils(contentResolver);
            // Example: type "MAIN" shows the main-photo loading indicator and uploads with flag 1;
            // any other value, including null, uploads with 0.
            if (Intrinsics.areEqual(photoType, "MAIN")) {
                profileActivity.showMainPhotoLoading();
                mainPhoto = 1;
            } else {
                mainPhoto = 0;
            }
            Intrinsics.checkNotNullExpressionValue(uri, "uri");
            String base64Image = ImageUtils.readImageAsBase64(imageUtils, uri);
            // When the reader returns null, nothing is uploaded and an error toast is shown
            // instead.
            if (base64Image != null) {
                profileActivity.getPresenter().uploadPhoto(base64Image, uri.toString(), mainPhoto, Boolean.FALSE);
            } else {
                String message = profileActivity.getString(R.string.photo_does_not_have_a_valid_format_choose_another_photo);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.photo…mat_choose_another_photo)");
                ActivityUiKt.showToast(profileActivity, message, 1);
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResult, List list) {
        Function2 function2 = (Function2) this.target;
        Intrinsics.checkNotNullParameter(function2, "$callback");
        Intrinsics.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
        if (!((ArrayList) list).isEmpty()) {
            function2.invoke(Boolean.TRUE, CollectionUtils.first(list));
        } else {
            function2.invoke(Boolean.FALSE, null);
        }
    }

    @Override
    public final void h() {
        StorieCameraActivity activity = (StorieCameraActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.isRecordingFinished = true;
        activity.isRecording = false;
        Intent intent = new Intent(activity, StoryUploadActivity.class);
        intent.putExtra("key_story_camera_uri", String.valueOf(activity.videoUri));
        activity.uploadLauncher.launch(intent);
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
        ExecutorService executorService = TaskUtils.EXECUTOR;
        if (task.isSuccessful()) {
            completionSource.setResult(task.getResult());
        } else if (task.getException() != null) {
            completionSource.setException(task.getException());
        }
        return null;
    }

    @Override
    public final void onSuccess(Object obj) {
        TeldaTorCallFragment fragment = (TeldaTorCallFragment) this.target;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        for (SearchMatch match : (List<SearchMatch>) list) {
            fragment.setSearching(true);
        }
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        CameraControlImpl impl = (CameraControlImpl) this.target;
        impl.executor.execute(new DispatchTask(impl, completer, 3));
        return "addCaptureRequestOptions";
    }

    @Override
    public final void onFailure(Exception exc) {
        RpcCredentials.MetadataApplier applier = (RpcCredentials.MetadataApplier) this.target;
        RpcMetadata.Key authorizationKey = FirestoreCredentials.AUTHORIZATION_KEY;
        if (exc instanceof ApiNotAvailableException) {
            l_2.A(1, "FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.");
            applier.apply(new RpcMetadata());
        } else if (exc instanceof MessageException) {
            l_2.A(1, "FirestoreCallCredentials", "No user signed in, not using authentication.");
            applier.apply(new RpcMetadata());
        } else {
            l_2.A(2, "FirestoreCallCredentials", "Failed to get token: %s.", exc);
            applier.fail(RpcStatus.FAILED.withCause(exc));
        }
    }

    /**
     * Nothing checks that target suits the method being called; a mismatch shows up as a
     * ClassCastException when that method runs.
     */
    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
