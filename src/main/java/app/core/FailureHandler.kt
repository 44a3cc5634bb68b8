package app.core

import app.register.RegisterRepository
import com.google.android.gms.tasks.OnFailureListener
import uf.ResultCallback

/** Storing the device's registration hash failed: the error goes to the callback. */
class FailureHandler(
    private val repository: RegisterRepository,
    private val callback: ResultCallback<String>,
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback.onError(e.message ?: "Register email error internal")
    }
}
