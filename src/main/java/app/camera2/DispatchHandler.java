/*
 * A single callback object stands in for many listener interfaces, each bound to one target object
 * given at construction. Only then() looks at kind: 5 turns a report-send task into a Boolean, and
 * any other kind returns the target once the task result has been read. Every other interface
 * method ignores kind and casts target to the one type it works on. Calling a method on an
 * instance built for a different target type fails with ClassCastException.
 */
package app.camera2;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnevel.storie.view.StorieCameraActivity;

import app.chat.view.ChatListView;
import codec.CodecInfo;
import codec.CodecUtil;
import futures.FutureAdapter;
import core.ProcessingImageReader;
import crashlytics.ReportSender;
import crashlytics.SessionReport;
import events.Observer;
import functions.Consumer;
import app.historic.HistoricFragment;
import app.historic.ScrollPaginationListener;
import logging.Logger;
import app.messages.ChatPresenter;
import player.Format;
import player.Player;
import kotlin.jvm.internal.Intrinsics;
import tasks.Continuation;
import tasks.Task;
import util.ListenerSet;
import chat.message.VideoSize;
import work.Callback;

import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;

public final class DispatchHandler implements Observer, FutureAdapter.Resolver, ListenerSet.Event, CodecUtil.ScoreProvider, Callback, Continuation, SwipeRefreshLayout.OnRefreshListener, Consumer, ActivityResultCallback {
    /**
     * Read only by then(). The value 5 selects the report branch and any other value selects the
     * default branch.
     */
    public final int kind;
    /**
     * Fixed at construction. Each callback casts it to its own expected type, so it must match the
     * interface the instance is registered under.
     */
    public final Object target;

    public DispatchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 5:
                // This only checks that a sender is present. The sender itself is not used
                // afterwards.
                Objects.requireNonNull((ReportSender) this.target);
                boolean enqueued = false;
                // A successful task counts as enqueued even if the report file cannot be deleted.
                // The failed delete is only logged as a warning and the method still returns true.
                if (task.isSuccessful()) {
                    SessionReport report = (SessionReport) task.getResult();
                    Logger logger = Logger.DEFAULT;
                    StringBuilder enqueuedMessage = android.support.v4.media.c_2.d("Crashlytics report successfully enqueued to DataTransport: ");
                    enqueuedMessage.append(report.getSessionId());
                    logger.debug(enqueuedMessage.toString());
                    File file = report.getReportFile();
                    // File.delete() returns false rather than throwing when the file cannot be
                    // removed. That result picks the log message shown here.
                    if (file.delete()) {
                        StringBuilder deletedMessage = android.support.v4.media.c_2.d("Deleted report file: ");
                        deletedMessage.append(file.getPath());
                        logger.debug(deletedMessage.toString());
                    } else {
                        StringBuilder failedMessage = android.support.v4.media.c_2.d("Crashlytics could not delete report file: ");
                        failedMessage.append(file.getPath());
                        logger.warn(failedMessage.toString(), null);
                    }
                    enqueued = true;
                } else {
                    // On failure nothing is deleted, the task's exception goes to the warning log,
                    // and the method returns false.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                return Boolean.valueOf(enqueued);
            default:
                com.google.firebase.firestore.a_2 result = (com.google.firebase.firestore.a_2) this.target;
                // The task result is read but discarded, and the target object is returned in its
                // place.
                task.getResult();
                return result;
        }
    }

    /**
     * The state check and finishClose run under the session's own lock, so the state cannot change
     * between them. In any state other than 5 the session is left untouched.
     */
    public final void closeIfReady() {
        CaptureSession captureSession = (CaptureSession) this.target;
        synchronized (captureSession.lock) {
            if (captureSession.state == 5) {
                captureSession.finishClose();
            }
        }
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        ProcessingImageReader processingImageReader = (ProcessingImageReader) this.target;
        synchronized (processingImageReader.lock) {
            processingImageReader.closeCompleter = completer;
        }
        return "ProcessingImageReader-close";
    }

    @Override
    public final void onActivityResult(Object obj) {
        StorieCameraActivity storieCameraActivity = (StorieCameraActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int initialState = StorieCameraActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(storieCameraActivity, "this$0");
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            // A null intent yields null and a missing extra yields false. Both compare unequal to
            // TRUE, so those results are ignored.
            if (Intrinsics.areEqual(intent != null ? Boolean.valueOf(intent.getBooleanExtra("key_story_upload_intent_screen_story", false)) : null, Boolean.TRUE)) {
                Intent intent2 = new Intent();
                intent2.putExtra("key_story_intent_story_video_url", true);
                storieCameraActivity.setResult(-1, intent2);
                storieCameraActivity.finish();
            }
        }
    }

    @Override
    public final void onProgress(Object obj) {
        ChatPresenter chatPresenter = (ChatPresenter) this.target;
        Intrinsics.checkNotNullParameter(chatPresenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(ChatPresenter.class.getSimpleName(), "TAG");
        Intrinsics.checkNotNullParameter("progress: " + obj, "message");
        ChatListView chatListView = chatPresenter.getView();
        if (chatListView != null) {
            Integer progress = (Integer) obj;
            chatListView.showEmptyState();
        }
    }

    @Override
    public final void invoke(Object obj) {
        VideoSize videoSize = (VideoSize) this.target;
        ((Player.Listener) obj).onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onRefresh() {
        HistoricFragment historicFragment = (HistoricFragment) this.target;
        int initialState = HistoricFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(historicFragment, "this$0");
        historicFragment.setShouldReset(true);
        Boolean bool = Boolean.FALSE;
        historicFragment.loadHistory(bool, null);
        ScrollPaginationListener scrollPaginationListener = historicFragment.historicScrollListener;
        if (scrollPaginationListener != null) {
            scrollPaginationListener.setLoading(false);
        } else {
            // Throws UninitializedPropertyAccessException when the scroll listener was never
            // assigned. The following throw only satisfies the compiler and is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("historicRecyclerScrollMoreListener");
            throw null;
        }
    }

    @Override
    public final int tryMatch(Object obj) {
        Pattern pattern = CodecUtil.CODEC_PATTERN;
        try {
            return ((CodecInfo) obj).isFormatSupported((Format) this.target) ? 1 : 0;
        } catch (CodecUtil.DecoderQueryException e) {
            return -1;
        }
    }
}
