/*
 * Runs one of several unrelated deferred actions as a plain Runnable. kind picks the action, and
 * first and second are its two operands, cast to whatever types that case expects. Kinds 0 to 7
 * have their own cases, and every other value reaches the default case. An operand of the wrong
 * type for its kind fails with ClassCastException when run, not when constructed.
 */
package app.camera2;

import app.core.StateUpdate;
import app.core.UseCase;
import async.TimedTask;
import audio.AudioRenderer;
import cameraimpl.CameraCallback;
import cameraimpl.Observable;
import helpers.Checks;
import app.base.LocalCache;
import proto.TokenBytes;
import util.Platform;
import video.VideoRenderer;

import java.util.Date;

public final class DispatchRunnable implements Runnable
{
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(final Object _first, final Object _second,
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
                final CameraCallback _listener =
                    (CameraCallback) second;

                // The listener is removed from both the listeners and the pending collections, so
                // it is reached through neither.
                _this.callbacks.listeners.remove(_listener);
                _this.callbacks.pending.remove(_listener);
                break;
            }
            case 1:
            {
                final cameraimpl.CameraImpl _this =
                    (cameraimpl.CameraImpl) first;
                final UseCase _useCase =
                    (UseCase) second;

                _this.log("Use case " + _useCase + " ACTIVE", null);
                try
                {
                    // The entry key is the use case name followed by its hash code, the same key
                    // that updateUseCase uses; a NullPointerException anywhere in these three
                    // calls is caught and logged as a detached use case.
                    _this.attachState.getEntry(_useCase.getName() + _useCase.hashCode(),
                                               _useCase.sessionConfig).active = true;
                    _this.attachState.updateUseCase(_useCase.getName() + _useCase.hashCode(),
                                                    _useCase.sessionConfig);
                    _this.updateSessionConfig();
                }
                catch (NullPointerException e)
                {
                    _this.log("Failed to set already detached use case active", null);
                }
                break;
            }
            case 2:
            {
                final SynchronizedSession _this =
                    (SynchronizedSession) first;
                final SessionHandle _result =
                    (SessionHandle) second;
                final SessionRepository _repository =
                    _this.repository;
                // Both collections are changed under the repository lock; finishClose and onClosed
                // run after the lock is released.
                synchronized (_repository.lock)
                {
                    _repository.openSessions.remove(_this);
                    _repository.closingSessions.remove(_this);
                }
                _this.finishClose(_result);
                _this.stateCallback.onClosed(_result);
                break;
            }
            case 3:
            {
                final StateUpdate _state =
                    (StateUpdate) first;
                final Observable.Observer _observer =
                    (Observable.Observer) second;
                _observer.onNewData(_state);
                break;
            }
            case 4:
            {
                final AudioRenderer.Listener _this =
                    (AudioRenderer.Listener) first;
                final Exception _error =
                    (Exception) second;

                int sdkLevel = Platform.SDK_LEVEL;
                // The listener's renderer receives the error; case 6 does the same for video.
                _this.renderer.onError(_error);
                break;
            }
            case 5:
            {
                // If Checks.fail returns, throw null raises a NullPointerException, so this case
                // never finishes normally.
                Checks.fail(first);
                throw null;
            }
            case 6:
            {
                final VideoRenderer.Listener _this =
                    (VideoRenderer.Listener) first;
                final Exception _error =
                    (Exception) second;

                int sdkLevel = Platform.SDK_LEVEL;
                _this.renderer.onError(_error);
                break;
            }
            // Sets the LocalStore's mutation store stream token to the given TokenBytes.
            case 7:
            {
                (((local.LocalStore) first).mutationStore).setStreamToken(((TokenBytes) second));
                break;
            }
            // The TimedTask's lastRunTime is stamped with the wall-clock time in milliseconds
            // before the runnable runs, so it records the start of the run.
            default:
            {
                ((TimedTask) first).lastRunTime =
                    (new Date()).getTime();
                ((Runnable) second).run();
                break;
            }
        }
    }
}
