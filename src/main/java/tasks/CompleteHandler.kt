/*
 * Ends a request when a Firestore document write completes, on success and on failure alike.
 */
package tasks

import app.register.RegisterRepository
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import uf.ResultCallback

/** The Firestore write is over, whatever its outcome. */
class CompleteHandler(
    private val repository: RegisterRepository,
    private val callback: ResultCallback<String>,
    private val kind: Int
) : OnCompleteListener<DocumentReference> {
    override fun onComplete(task: Task<DocumentReference>) {
        // Only onCancel, the request's end signal, is called; neither the task's result nor its
        // exception is passed on.
        callback.onCancel()
    }
}
