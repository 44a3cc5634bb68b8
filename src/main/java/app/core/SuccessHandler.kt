package app.core

import app.register.RegisterRepository
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import uf.ResultCallback

/** The device's registration hash was stored under a new document: its id goes on as the result. */
class SuccessHandler(
    private val repository: RegisterRepository,
    private val callback: ResultCallback<String>,
    private val kind: Int
) : OnSuccessListener<DocumentReference> {
    override fun onSuccess(document: DocumentReference) {
        callback.onSuccess(document.id)
    }
}
