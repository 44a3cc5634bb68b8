/*
 * Serves as one callback holder for completer-based futures, an options matcher, a player
 * analytics event and a task completion listener. attachCompleter picks its work from kind: 1
 * starts runtime initialisation, 2 runs the take-picture chain, and any other value turns on the
 * torch; each branch returns a fixed label. target and extra carry the objects that each branch
 * casts to.
 */
package camera;

import android.content.Context;
import android.os.SystemClock;

import analytics.PlaybackAnalyticsListener;

import app.camera2.CancelTask;
import app.camera2.TaskRunnable;

import app.core.CameraOperations;
import app.core.CameraRuntime;
import app.core.CameraUseCase;
import app.core.CaptureCompletionCallback;
import app.core.CaptureSteps;
import app.core.ChatPresenter;
import app.core.CompleterCallback;
import app.core.IssueCaptureStep;
import app.core.PreCaptureStep;
import app.core.ResultCheck;
import app.core.TorchStep;
import app.core.VideoCapture;

import async.ChainedFuture;
import async.FutureUtils;

import uf.ResultCallback;

import configs.OptionsConfig;

import app.register.RegisterRepository;

import futures.FutureAdapter;

import listeners.CallDataSource;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import threads.ChatDataSource;

// One callback object shared by several call sites; kind selects the behaviour in attachCompleter.
public final class CameraTaskDispatcher implements OptionsConfig.OptionMatcher, FutureAdapter.Resolver, CallDataSource.Event, OnCompleteListener<Void> {

    public final int kind;

    public final Object target;

    /**
     * The second argument for the chosen branch: a Context, a capture request or a capture state,
     * or for onComplete the result callback.
     */
    public final Object extra;

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        switch (this.kind) {
            case 1: {
                CameraRuntime runtime = (CameraRuntime) this.target;
                Context context = (Context) this.extra;
                Executor executor = runtime.executor;
                // Taken before the task is queued and passed into it.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new ChatPresenter(runtime, context, executor, completer, elapsedRealtime));
                return "CameraX initInternal";
            }
            case 2: {
                VideoCapture videoCapture = (VideoCapture) this.target;
                VideoCapture.CaptureRequest request = (VideoCapture.CaptureRequest) this.extra;
                videoCapture.sessionCallbacks.addListener(new CompleterCallback(completer), ChatDataSource.mainExecutor());
                VideoCapture.CaptureState state = new VideoCapture.CaptureState();
                // The flash mode is recorded once under the reference's lock; a value stored by an
                // earlier capture is kept.
                synchronized (videoCapture.flashModeRef) {
                    if (videoCapture.flashModeRef.get() == null) {
                        videoCapture.flashModeRef.set(videoCapture.getFlashMode());
                    }
                }
                // Waiting for a capture result is skipped only when software JPEG is off and the
                // flash mode is non-zero; otherwise the chain first awaits a result that passes
                // ResultCheck. The pre-capture and torch steps then run, their output is discarded
                // and the capture is issued, all on the sequential executor.
                ChainedFuture chain = ChainedFuture.of((ChainedFuture) FutureUtils.map(ChainedFuture.of(!videoCapture.softwareJpeg && videoCapture.getFlashMode() != 0 ? FutureUtils.completed(null)
                        : videoCapture.resultWaiter.awaitResult(new ResultCheck(), 0L, null)).then(new PreCaptureStep(videoCapture, state), videoCapture.sequentialExecutor).then(new TorchStep(videoCapture, state), videoCapture.sequentialExecutor), CaptureSteps.DISCARD, videoCapture.sequentialExecutor))
                        .then(new IssueCaptureStep(videoCapture, request), videoCapture.sequentialExecutor);
                // The completion callback receives the same state object that the pre-capture and
                // torch steps wrote to.
                FutureUtils.listen(chain, new CaptureCompletionCallback(videoCapture, state, completer), videoCapture.sequentialExecutor);
                // Cancelling the caller's future cancels the chain through a CancelTask.
                completer.addCancellationListener(new CancelTask(chain, 1), ChatDataSource.directExecutor());
                return "takePictureInternal";
            }
            default: {
                CameraUseCase useCase = (VideoCapture) this.target;
                VideoCapture.CaptureState state = (VideoCapture.CaptureState) this.extra;
                VideoCapture.Defaults defaults = VideoCapture.DEFAULTS;
                CameraOperations cameraControl = useCase.getCameraControl();
                // The flag is set before the torch request is sent, so the state marks the torch
                // as opened even while enabling is still in progress.
                state.torchOpened = true;
                cameraControl.enableTorch(true).addListener(new TaskRunnable(completer, 1), ChatDataSource.directExecutor());
                return "openTorch";
            }
        }
    }

    /**
     * Checks that its arguments are non-null, then calls onCancel on the callback without reading
     * the task.
     */
    @Override
    public final void onComplete(Task<Void> task) {
        RegisterRepository registerRepository = (RegisterRepository) this.target;
        ResultCallback<?> resultCallback2 = (ResultCallback<?>) this.extra;
        Intrinsics.checkNotNullParameter(registerRepository, "this$0");
        Intrinsics.checkNotNullParameter(resultCallback2, "$callback");
        Intrinsics.checkNotNullParameter(task, "it");
        Intrinsics.checkNotNullExpressionValue(RegisterRepository.class.getSimpleName(), "TAG");
        // The registration's Firestore write is done, whatever its outcome.
        resultCallback2.onCancel();
    }

    public CameraTaskDispatcher(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlaybackAnalyticsListener) obj).onSeekStarted();
    }
}
