package callbacks

import app.cache3.Callback

/** Listens to the local save of the new e-mail: the caller has its answer already, so nothing is passed on. */
class SaveKeyListener : Callback<Boolean> {
    override fun onError(message: String) {}

    override fun onSuccess(value: Boolean) {}

    override fun onProgress(progress: Int) {}

    override fun onComplete() {}
}
