package pq

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

// Suspends first and throws the exception only after a dispatch on the default dispatcher.
suspend fun suspendAndThrow(exception: Exception) {
    // Intercepted resumption delivers the exception through the context's own dispatcher.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(exception)
        }
        // The caller always suspends, so the exception is never thrown synchronously.
        COROUTINE_SUSPENDED
    }
}
