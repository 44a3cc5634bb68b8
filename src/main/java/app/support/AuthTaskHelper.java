/*
 * Gathers several unrelated callback roles in one class with no instance fields, so any of its
 * static instances can be passed wherever one of its interfaces is expected. Static helpers resume
 * a coroutine task with its stored result, optionally inside the continuation's thread context,
 * and turn server error strings into Status objects carrying numeric codes. Instance methods
 * encode an event payload to bytes, unwrap a Task's Bundle or fail with IOException, return a
 * feature-flag value and create empty containers. The progress, start and error callbacks do
 * nothing.
 */
package app.support;

import a0.ImageLoader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import com.google.android.gms.common.api.Status;

import cq.CompletionListener;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import ea.Encoders;
import ea.ObjectEncoder;

import ga.FeatureFlags;

import h9.RpcClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.EventPayload;

import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.UndispatchedCoroutine;
import pp.UndispatchedKey;

import q5.PayloadTransformer;

import ra.FlagSet;
import ra.FlagSource;
import ra.ValueSupplier;

import se.Container;
import se.InstanceFactory;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

import uf.ResultCallback;

import com.google.android.gms.tasks.Task;

public class AuthTaskHelper implements CompletionListener, com.google.android.gms.tasks.Continuation, PayloadTransformer, ValueSupplier, InstanceFactory, ResultCallback {

    public static final AuthTaskHelper CHUNKED_INSTANCE = new AuthTaskHelper();
    public static final AuthTaskHelper defaultInstance = new AuthTaskHelper();
    public static final AuthTaskHelper plainInstance = new AuthTaskHelper();
    public static final AuthTaskHelper rawInstance = new AuthTaskHelper();
    /**
     * Not read or written by this class, so it stays null unless other code assigns it.
     */
    public static ImageLoader exceptionMapper;

    /**
     * Reads the task's state, turns an exceptional result into a Result failure and otherwise
     * takes the successful value. It then resumes the delegate directly, or, when undispatched is
     * true, resumes the wrapped continuation inside that continuation's thread context. The
     * undispatched path casts delegate to DispatchedContinuation, so callers must pass that type
     * in that case.
     */
    public static final void dispatchResume(DispatchedTask task, Continuation delegate, boolean undispatched) {
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
        Object result;
        if (exception != null) {
            // Wrapping with createFailure makes resumeWith rethrow the exception at the suspension
            // point instead of delivering a value.
            result = kotlin.ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult$kotlinx_coroutines_core(state);
        }
        if (undispatched) {
            DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
            Continuation continuation = dispatched.continuation;
            Object contextElement = dispatched.countOrElement;
            CoroutineContext context = continuation.getContext();
            // update returns the previous state; restore must receive exactly this value, which
            // the finally block passes even if resume throws, unless the completion keeps it.
            Object oldState = ThreadContextKt.updateThreadContext(context, contextElement);
            // A completion is searched for only when the update installed thread elements; with
            // NO_THREAD_ELEMENTS there is nothing to hand over.
            UndispatchedCoroutine completion = oldState != ThreadContextKt.NO_THREAD_ELEMENTS ? findUndispatched(continuation, context) : null;
            if (completion != null) {
                // Giving oldState to the completion lets it take over restoring the context after
                // this frame.
                completion.saveThreadContext(context, oldState);
            }
            try {
                dispatched.continuation.resumeWith(result);
            } finally {
                // clearThreadContext decides who restores: true makes this frame restore oldState,
                // false leaves it to the completion, and with no completion restore always runs
                // here.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldState);
                }
            }
        } else {
            // Dispatched path: the delegate is resumed as it is, with no thread-context switch in
            // this method.
            delegate.resumeWith(result);
        }
    }

    // Walks the caller frames looking for an undispatched completion
    public static final UndispatchedCoroutine findUndispatched(Continuation continuation, CoroutineContext context) {
        // The search needs a CoroutineStackFrame to walk, and it is skipped unless the context
        // carries the UndispatchedKey element.
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        if (context.get(UndispatchedKey.INSTANCE) == null) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        UndispatchedCoroutine completion;
        // Ends with null on reaching a DispatchedCoroutine or a null caller frame, and ends with
        // the first UndispatchedCoroutine found among the callers; the starting frame is checked
        // only for DispatchedCoroutine.
        while (true) {
            if (!(frame instanceof DispatchedCoroutine)) {
                frame = frame.getCallerFrame();
                if (frame != null) {
                    if (frame instanceof UndispatchedCoroutine) {
                        completion = (UndispatchedCoroutine) frame;
                        break;
                    }
                    continue;
                }
            }
            completion = null;
            break;
        }
        return completion;
    }

    /**
     * Maps an error code and an optional detail message to a Status.
     *
     * @param code - String
     * @param detail - String
     *
     * @return Status
     */
    public static Status statusFromCode(final String code, final String detail){
        // 17499 serves as both the fallback status for unknown codes and the no-match marker
        // tested after the switch.
        int statusCode = 17499;
        // A String switch throws NullPointerException on a null code, and matching is exact and
        // case-sensitive.
        switch (code){
            case "TIMEOUT":
            // Several strings share one status, e.g. a timeout and a network error both give
            // 17020.
            case "<<Network Error>>":
                statusCode = 17020;
                break;
            case "INVALID_CUSTOM_TOKEN":
                statusCode = 17000;
                break;
            case "CREDENTIAL_MISMATCH":
                statusCode = 17002;
                break;
            case "USER_DISABLED":
                statusCode = 17005;
                break;
            case "OPERATION_NOT_ALLOWED":
            case "PASSWORD_LOGIN_DISABLED":
                statusCode = 17006;
                break;
            case "EMAIL_EXISTS":
                statusCode = 17007;
                break;
            case "INVALID_EMAIL":
            case "INVALID_IDENTIFIER":
                statusCode = 17008;
                break;
            case "WEAK_PASSWORD":
                statusCode = 17026;
                break;
            case "INVALID_PASSWORD":
                statusCode = 17009;
                break;
            case "EMAIL_NOT_FOUND":
            case "USER_NOT_FOUND":
                statusCode = 17011;
                break;
            case "TOO_MANY_ATTEMPTS_TRY_LATER":
            case "RESET_PASSWORD_EXCEED_LIMIT":
                statusCode = 17010;
                break;
            case "USER_CANCELLED":
                statusCode = 18001;
                break;
            case "INVALID_MESSAGE_PAYLOAD":
                statusCode = 17031;
                break;
            case "INVALID_SENDER":
                statusCode = 17032;
                break;
            case "INVALID_RECIPIENT_EMAIL":
                statusCode = 17033;
                break;
            case "FEDERATED_USER_ID_ALREADY_LINKED":
                statusCode = 17025;
                break;
            case "INVALID_IDP_RESPONSE":
            case "INVALID_PENDING_TOKEN":
                statusCode = 17004;
                break;
            case "TOKEN_EXPIRED":
                statusCode = 17021;
                break;
            case "INVALID_ID_TOKEN":
                statusCode = 17017;
                break;
            case "CREDENTIAL_TOO_OLD_LOGIN_AGAIN":
                statusCode = 17014;
                break;
            case "INVALID_APP_CREDENTIAL":
                statusCode = 17028;
                break;
            case "MISSING_CONTINUE_URI":
                statusCode = 17040;
                break;
            case "INVALID_DYNAMIC_LINK_DOMAIN":
                statusCode = 17074;
                break;
            case "MISSING_EMAIL":
                statusCode = 17034;
                break;
            case "MISSING_PASSWORD":
                statusCode = 17035;
                break;
            case "INVALID_CERT_HASH":
                statusCode = 17064;
                break;
            case "ADMIN_ONLY_OPERATION":
                statusCode = 17085;
                break;
            case "INVALID_TENANT_ID":
                statusCode = 17079;
                break;
            case "UNSUPPORTED_TENANT_OPERATION":
                statusCode = 17073;
                break;
            case "MISSING_MFA_PENDING_CREDENTIAL":
                statusCode = 17081;
                break;
            case "MISSING_MFA_ENROLLMENT_ID":
                statusCode = 17082;
                break;
            case "INVALID_MFA_PENDING_CREDENTIAL":
                statusCode = 17083;
                break;
            case "MFA_ENROLLMENT_NOT_FOUND":
                statusCode = 17084;
                break;
            case "INVALID_CODE":
                statusCode = 17044;
                break;
            case "EMAIL_CHANGE_NEEDS_VERIFICATION":
                statusCode = 17090;
                break;
            case "INTERNAL_SUCCESS_SIGN_OUT":
                statusCode = 17091;
                break;
            case "SECOND_FACTOR_EXISTS":
                statusCode = 17087;
                break;
            case "SECOND_FACTOR_LIMIT_EXCEEDED":
                statusCode = 17088;
                break;
            case "UNSUPPORTED_FIRST_FACTOR":
                statusCode = 17089;
                break;
            case "UNVERIFIED_EMAIL":
                statusCode = 17086;
                break;
            case "SESSION_EXPIRED":
                statusCode = 17051;
                break;
            case "INVALID_PROVIDER_ID":
                statusCode = 17071;
                break;
            case "MISSING_CLIENT_IDENTIFIER":
                statusCode = 17093;
                break;
            case "MISSING_OR_INVALID_NONCE":
                statusCode = 17094;
                break;
            case "NO_SUCH_PROVIDER":
                statusCode = 17016;
                break;
            case "REJECTED_CREDENTIAL":
                statusCode = 17075;
                break;
            case "REQUIRES_SECOND_FACTOR_AUTH":
                statusCode = 17078;
                break;
            case "QUOTA_EXCEEDED":
                statusCode = 17052;
                break;
            case "DYNAMIC_LINK_NOT_ACTIVATED":
                statusCode = 17068;
                break;
            case "EXPIRED_OOB_CODE":
                statusCode = 17029;
                break;
            case "INVALID_OOB_CODE":
                statusCode = 17030;
                break;
            case "WEB_NETWORK_REQUEST_FAILED":
                statusCode = 17061;
                break;
            case "WEB_INTERNAL_ERROR":
                statusCode = 17062;
                break;
            case "WEB_STORAGE_UNSUPPORTED":
                statusCode = 17065;
                break;
            case "WEB_CONTEXT_ALREADY_PRESENTED":
                statusCode = 17057;
                break;
            case "WEB_CONTEXT_CANCELED":
                statusCode = 17058;
                break;
            case "INVALID_PHONE_NUMBER":
                statusCode = 17042;
                break;
            case "MISSING_PHONE_NUMBER":
                statusCode = 17041;
                break;
            case "INVALID_SESSION_INFO":
                statusCode = 17046;
                break;
            case "MISSING_SESSION_INFO":
                statusCode = 17045;
                break;
            case "INVALID_VERIFICATION_PROOF":
                statusCode = 17049;
                break;
            case "MISSING_CODE":
                statusCode = 17043;
                break;
            default:
                break;
        }
        // A matched code keeps only the detail, e.g. ("EMAIL_EXISTS", "x") gives Status(17007,
        // "x"). An unmatched code keeps the raw code in the message, e.g. ("FOO", "bar") gives
        // Status(17499, "FOO:bar") and ("FOO", null) gives Status(17499, "FOO").
        if (statusCode != 17499) {
            return new Status(statusCode, detail);
        } else if (detail != null) {
            return new Status(17499, code + ":" + detail);
        } else {
            return new Status(17499, code);
        }
    }

    /**
     * Splits a "CODE: detail" message and hands both parts to statusFromCode. For example
     * "USER_DISABLED : gone" becomes code "USER_DISABLED" and detail "gone", giving Status(17005,
     * "gone"). A message with no colon is passed on with a null detail, and null or empty input
     * returns Status(17499, null) without calling statusFromCode.
     */
    public static Status statusFromMessage(final String message){
        if (!TextUtils.isEmpty(message)) {
            // Limit 2 splits only at the first colon, so "a:b:c" gives detail "b:c". Trailing
            // empty parts are kept, so "X:" gives detail "" rather than null.
            String[] split = message.split(":", 2);
            split[0] = split[0].trim();
            if (split.length > 1) {
                String str = split[1];
                if (str != null) {
                    split[1] = str.trim();
                }
            }

            List<String> asList = Arrays.asList(split);
            return asList.size() > 1 ? statusFromCode(asList.get(0), asList.get(1)) : statusFromCode(asList.get(0), null);
        }
        return new Status(17499, null);
    }

    /**
     * Returns the value held by FeatureFlags.supplier at the moment of the call.
     */
    @Override
    public Object provideValue() {
        FlagSet debug = FlagSource.instance;
        return FeatureFlags.supplier.get().getValue();
    }

    /**
     * The input must be an EventPayload, or the cast throws ClassCastException. An IOException
     * from the encoder is swallowed, so the caller gets whatever bytes were written before the
     * failure, possibly an empty array.
     */
    @Override
    public Object apply(Object input) {
        EventPayload payload = (EventPayload) input;
        ObjectEncoder encoder = Encoders.encoder;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            encoder.encode(payload, byteArrayOutputStream);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * isSuccessful is checked first because getResult on a failed task throws. On failure the
     * error is logged when the "Rpc" tag allows debug level (3). It then surfaces as
     * IOException("SERVICE_NOT_AVAILABLE") with the task's exception as the cause.
     */
    @Override
    public Object then(Task task) throws IOException {
        int requestCount = RpcClient.counter;
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            String error = String.valueOf(task.getException());
            Log.d("Rpc", "Error making request: " + error);
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    /**
     * Each call returns a new Container, so callers never share one.
     */
    @Override
    public Object createEmpty() {
        return new Container<>();
    }

    /**
     * Progress, start and error notifications are accepted and ignored.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStart() {
    }

    /**
     * The result is only unboxed, so a non-Boolean result throws ClassCastException and null
     * throws NullPointerException.
     */
    @Override
    public void onSuccess(Object result) {
        ((Boolean) result).booleanValue();
    }

    @Override
    public void onError(String message) {
    }

    public static final boolean isOneOrTwo(int value) {
        return value == 1 || value == 2;
    }

    /**
     * Shifts 0 to 3 up by one and maps 4 to 5, e.g. 2 becomes 3; every other input, including
     * negatives and 5, becomes 0.
     */
    public static int remapCode(int code) {
        if (code == 0) {
            return 1;
        }
        if (code == 1) {
            return 2;
        }
        if (code == 2) {
            return 3;
        }
        if (code != 3) {
            return code != 4 ? 0 : 5;
        }
        return 4;
    }
}
