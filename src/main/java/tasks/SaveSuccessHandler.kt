package tasks

import app.register.RegisterRepository
import com.google.android.gms.tasks.OnSuccessListener
import uf.ResultCallback

/** The device's registration hash was saved under its device id: the request's uuid goes on. */
class SaveSuccessHandler(
    private val repository: RegisterRepository,
    private val callback: ResultCallback<String>,
    private val uuid: String?
) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        callback.onSuccess(uuid.orEmpty())
    }
}
