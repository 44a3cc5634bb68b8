/*
 * Wraps one of many unrelated deferred actions in a single Runnable, as DispatchRunnable does.
 * kind chooses the case, first and second are the operands cast to that case's types, and kinds
 * past 11 fall to the default case. The cases include sending an autofocus trigger request,
 * updating a use case and shutting down a camera setup thread. They also forward font, device
 * info, network, header and observer data and refresh a progressive media period. Others react to
 * a changed sync credential, handle a closed stream, run a blocking task and open a call screen
 * for an incoming invitation.
 */
package app.camera2;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.camera2.CaptureRequest;

import com.belnevel.home.view.HomeActivity;
import com.belnevel.video.call.view.VideoCallActivity;

import io.agora.rtm.RemoteInvitation;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.core.CameraExecutor;
import app.core.CameraOperations;
import app.core.CameraSetup;
import app.core.StatusUpdate;
import app.core.UseCase;
import async.BlockingTask;
import auth.Account;
import flags.FeatureFlags;
import camera2impl.Camera2Options;
import cameraimpl.BasicOption;
import cameraimpl.CaptureConfig;
import cameraimpl.MutableOptions;
import cameraimpl.Observable;
import cameraimpl.OptionsBundle;
import kotlin.jvm.internal.Intrinsics;
import collection.KeySet;
import extractor.SeekIndex;
import fonts.FontLoader;
import futures.FutureAdapter;
import helpers.Checks;
import local.DocumentCache;
import local.DocumentsView;
import local.IndexStore;
import app.base.LocalCache;
import local.MutationStore;
import local.QueryRunner;
import media.DeviceInfo;
import model.Keys;
import mutation.Batch;
import mutation.Change;
import remote.HeaderListener;
import remote.RemoteSync;
import remote.Stream;
import remote.StreamState;
import rpc.CallStatus;
import rpc.Headers;
import source.ProgressivePeriod;
import source.ProgressiveSource;
import sync.Client;
import sync.Engine;
import tasks.TaskSource;
import util.NetworkTypeObserver;

public final class MainRunnable implements Runnable
{
    public final int kind;
    public final Object first;
    public final Object second;

    public MainRunnable(final Object _first, final Object _second,
                        final int _kind)
    {
        kind = _kind;
        first = _first;
        second = _second;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                final BottomSheetController _this =
                    (BottomSheetController) first;
                final FutureAdapter.Completer callback =
                    (FutureAdapter.Completer) second;

                MeteringController meteringCtl = _this.meteringController;
                // An inactive camera sends no request; the completer, when present, fails with
                // InactiveException and the case returns at once.
                if (!meteringCtl.isActive)
                {
                    if (callback != null)
                    {
                        callback.setException(new CameraOperations.InactiveException("Camera is not active."));
                    }
                    return;
                }
                CaptureConfig.Builder builder =
                    new CaptureConfig.Builder();
                // Template type 1 and useRepeatingSurface are fixed for this request, and no
                // surfaces are added to the builder here.
                builder.templateType = 1;
                builder.useRepeatingSurface = true;

                // Single autofocus trigger request
                MutableOptions _config =
                    MutableOptions.create();
                CaptureRequest.Key key =
                    CaptureRequest.CONTROL_AF_TRIGGER;
                // 1 is the value of CaptureRequest.CONTROL_AF_TRIGGER_START in the Android API.
                Integer value = 1;
                BasicOption templateOption = Camera2Options.TEMPLATE_TYPE;
                // The option id is the fixed prefix followed by the key's name, so each
                // CaptureRequest key gets its own option id.
                String optId =
                    android.support.v4.media.c_2.d("camera2.captureRequest.option.")
                        .append(key.getName()).toString();
                _config.insertOption(new BasicOption<>(optId, Object.class, key),
                                     value);
                OptionsBundle setting = OptionsBundle.from(_config);

                // The option set is wrapped as Camera2Options before it is added to the request's
                // implementation options.
                builder.addImplementationOptions(new Camera2Options(setting));

                // The completer is settled directly only on the inactive path above; otherwise it
                // goes to FocusCallbackAdapter, which becomes the capture callback of the
                // submitted request.
                builder.addCameraCaptureCallback(
                    new FocusCallbackAdapter(callback));

                meteringCtl.camera.submitCaptureRequests(
                    Collections.singletonList(builder.build()));

                break;
            }
            case 1:
            {
                final cameraimpl.CameraImpl _this =
                    (cameraimpl.CameraImpl) first;
                final UseCase _useCase =
                    (UseCase) second;

                _this.log("Use case " + _useCase + " UPDATED", null);
                // This uses the same name-plus-hash-code key as the ACTIVE path in
                // DispatchRunnable, but it leaves the active flag as it is and does not catch
                // NullPointerException.
                _this.attachState.updateUseCase(_useCase.getName() + _useCase.hashCode(),
                                                _useCase.sessionConfig);
                _this.updateSessionConfig();
                break;
            }
            case 2:
            {
                final StatusUpdate _status =
                    (StatusUpdate) first;
                final Observable.Observer _observer =
                    (Observable.Observer) second;
                _observer.onNewData(_status);
                break;
            }
            case 3:
            {
                final CameraSetup _this =
                    (CameraSetup) first;
                final FutureAdapter.Completer _completer =
                    (FutureAdapter.Completer) second;

                // With no handler thread nothing happens here, and the completer is left unset.
                if (_this.handlerThread != null)
                {
                    final Executor _executor =
                        _this.executor;
                    if (_executor instanceof CameraExecutor)
                    {
                        final CameraExecutor _cameraExecutor =
                            (CameraExecutor) _executor;
                        // shutdown is called only when the executor is not already shut down, and
                        // that check is made under the executor's lock.
                        synchronized (_cameraExecutor.lock)
                        {
                            if (!_cameraExecutor.executor.isShutdown())
                            {
                                _cameraExecutor.executor.shutdown();
                            }
                        }
                    }
                    _this.handlerThread.quit();
                    // The completer is set to null only after the thread's quit has been
                    // requested.
                    _completer.set(null);
                }
                break;
            }
            case 4:
            {
                ((FontLoader.Callback) first).onFontRetrieved((Typeface) second);
                break;
            }
            case 5:
            {
                DeviceInfo.Pending this0 =
                    (DeviceInfo.Pending) first;
                DeviceInfo info =
                    ((DeviceInfo) second);
                // Applies the pending key and value to the given DeviceInfo.
                info.update(this0.key, this0.value);
                break;
            }
            case 6:
            {
                final ProgressivePeriod _this =
                    (ProgressivePeriod) first;
                final SeekIndex _timeline =
                    (SeekIndex) second;

                // When metadata headers are present, the stored seek index becomes Unseekable even
                // if the timeline itself is seekable.
                _this.seekIndex =
                    _this.metadataHeaders != null
                        ? new SeekIndex.Unseekable(-9223372036854775807L)
                        : _timeline;
                // durationUs is taken from the timeline even when the seek index was replaced.
                _this.durationUs =
                    _timeline.getDurationUs();
                // live is true only when the length is not known and the timeline's duration
                // equals the same constant passed to Unseekable above; dataType then follows live,
                // 7 when live and 1 otherwise.
                _this.live =
                    !_this.lengthKnown && _timeline.getDurationUs() == -9223372036854775807L;
                _this.dataType =
                    _this.live
                        ? 7
                        : 1;

                ((ProgressiveSource) _this.listener).onSourceInfoRefreshed(
                    _this.durationUs,
                    _timeline.isSeekable(),
                    _this.live);
                // The listener above is told the timeline's own isSeekable, not that of the
                // possibly replaced seek index; maybeFinishPrepare runs only while the period is
                // not yet prepared.
                if (!_this.prepared)
                {
                    _this.maybeFinishPrepare();
                }
                break;
            }
            case 7:
            {
                // Reports the observer's current network type to the given listener.
                final NetworkTypeObserver _this =
                    (NetworkTypeObserver) first;
                ((NetworkTypeObserver.Listener) second).onNetworkTypeChanged(
                    _this.getNetworkType());
                break;
            }
            case 8:
            {
                final Client _this =
                    (Client) first;
                final Account _user =
                    (Account) second;
                androidx.activity.l_2.H(_this.engine != null, "SyncEngine not yet initialized");

                androidx.activity.l_2.A(1,
                    "FirestoreClient",
                    "Credential changed. Current user: %s",
                    _user.uid);

                Engine syncEngine =
                    _this.engine;
                // The change test compares against the previous user, read before currentUser is
                // overwritten; currentUser is updated whether or not it changed.
                boolean userChanged =
                    !syncEngine.currentUser.equals(_user);
                syncEngine.currentUser = _user;

                if (userChanged)
                {
                    // Every pending write task in every entry fails before the map is cleared, so
                    // no caller keeps waiting on a write from the previous user.
                    Iterator entries =
                        syncEngine.pendingWriteTasks.entrySet().iterator();
                    while (entries.hasNext())
                    {
                        List<TaskSource> queryListeners =
                            (List<TaskSource>) ((Map.Entry) entries.next()).getValue();
                        for (TaskSource listener : queryListeners)
                        {
                            com.google.firebase.firestore.b_2.a_2 code =
                                com.google.firebase.firestore.b_2.a_2.CANCELLED;
                            listener.fail(new com.google.firebase.firestore.b_2());
                        }
                    }
                    syncEngine.pendingWriteTasks.clear();

                    local.LocalStore localStore =
                        syncEngine.localStore;

                    // Batches are read once before and once after the mutation store is switched
                    // to the new user's store, so the pending changes of both users are covered.
                    List<Batch>
                        currentBatchIds =
                        localStore.mutationStore.getAllBatches();

                    localStore.mutationStore =
                        localStore.persistence.getMutationStore(_user);
                    localStore.persistence.runTransaction(
                        "Start MutationQueue",
                        new androidx.appcompat.widget.g1_2(localStore, 7));

                    List<Batch>
                        newBatchIds =
                        localStore.mutationStore.getAllBatches();

                    DocumentCache
                        documentCache =
                        localStore.documentCache;

                    MutationStore
                        mutationStore =
                        localStore.mutationStore;

                    IndexStore
                        indexStore =
                        localStore.indexStore;

                    // A new DocumentsView over the new mutation store is stored on the local store
                    // and handed to the query runner, so both read the same view.
                    DocumentsView documentsView =
                        localStore.documentsView =
                        new DocumentsView(
                            documentCache,
                            mutationStore,
                            indexStore);

                    ((QueryRunner) localStore.queryRunner).documentsView = documentsView;

                    KeySet
                        changedDocs =
                        Keys.EMPTY;

                    // Keys from both batch lists are merged into one set, and insert returns a set
                    // that is assigned back. For example, batches touching a and b for the old
                    // user and b and c for the new user give the three keys a, b and c.
                    for (List<Batch> batchIds :
                         Arrays.asList(
                             new List[] {
                                 currentBatchIds,
                                 newBatchIds}))
                    {
                        for (Batch batch : batchIds)
                        {
                            for (Change change : batch.mutations)
                            {
                                changedDocs =
                                    changedDocs.insert(change.key);
                            }
                        }
                    }
                    // Documents for every changed key are read through the new view before the
                    // queries are refreshed.
                    localStore.documentsView.getDocuments(changedDocs);

                    syncEngine.refreshQueries();
                }

                RemoteSync remoteStore =
                    syncEngine.remoteStore;

                // This runs for every credential change, even when the user is the same, but only
                // while the network is enabled.
                if (remoteStore.networkEnabled)
                {
                    androidx.activity.l_2.A(1,
                        "RemoteStore",
                        "Restarting streams for new credential.");
                    remoteStore.restartNetwork();
                }
                break;
            }
            case 9:
            {
                Stream.CallObserver _this =
                    (Stream.CallObserver) first;
                CallStatus status =
                    (CallStatus) second;

                // An OK status and any other status produce different log calls, the second one
                // including the status; %x formats the stream's identity hash code in hex.
                if (status.isOk())
                {
                    androidx.activity.l_2.A(1, _this.this$0.getClass().getSimpleName(), "(%x) Stream closed.",
                        System.identityHashCode(_this.this$0));
                }
                else
                {
                    androidx.activity.l_2.A(2, _this.this$0.getClass().getSimpleName(),
                        "(%x) Stream closed with status: %s.", System.identityHashCode(_this.this$0), status);
                }
                Stream stream = _this.this$0;
                androidx.activity.l_2.H(stream.isStarted(), "Can't handle server close on non-started stream!");
                // The stream is closed with StreamState.Error and the status in both cases,
                // including an OK one.
                stream.close(StreamState.Error, status);
                break;
            }
            case 10:
            {
                ((HeaderListener) first).onHeaders((Headers) second);
                break;
            }
            case 11:
            {
                final BlockingTask _this =
                    (BlockingTask) first;
                final Runnable _runnable =
                    (Runnable) second;
                // The permit is released only after the runnable has returned, so the release
                // always follows the finished work.
                _runnable.run();
                _this.permit.release();
                break;
            }
            default:
            {
                // Any kind past 11 is treated as an incoming call invitation, with the home
                // activity as the second operand.
                final RemoteInvitation invitation =
                    (RemoteInvitation) first;
                final HomeActivity activity =
                    (HomeActivity) second;
                int marker = 0; // not read: HomeActivity keeps no class marker
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FeatureFlags flags = FeatureFlags.INSTANCE;
                Boolean busy = flags.isTeldaTorOpen();
                Boolean yes = Boolean.TRUE;
                // Handled only when none of busy, ringing, inCall or calling is TRUE (null counts
                // as not set), the invitation has content, and the activity is not
                // finishing.
                if (!Intrinsics.areEqual(busy, yes) && !Intrinsics.areEqual(flags.getFeatureE(), yes)
                        && !Intrinsics.areEqual(flags.isCallOngoing(), yes) && !Intrinsics.areEqual(flags.isCallStarting(), yes)
                        && (invitation != null ? invitation.getContent() : null) != null
                        && !activity.isFinishing())
                {
                    Intrinsics.checkNotNullParameter(Checks.checkedBuilder(HomeActivity.class.getSimpleName(), "TAG", "remoteInvitation.content: ")
                            .append(invitation.getContent()).toString(), "message");
                    String content = invitation.getContent();
                    Intrinsics.checkNotNullExpressionValue(content, "remoteInvitation.content");
                    // The call screen is started with a marker extra and the invitation content;
                    // nothing happens when any condition above fails.
                    Intent intent = new Intent(activity, VideoCallActivity.class);
                    intent.putExtra("key_video_call_invitation_received", "call_received");
                    intent.putExtra("key_video_call_received_content", content);
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}
