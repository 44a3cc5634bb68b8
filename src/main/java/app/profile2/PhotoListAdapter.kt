/*
 * Forwards load, error and success to a Photo-list callback; the cast checks only that the result
 * is a List, since element types are erased, and onFinished stops here.
 */
package app.profile2

import com.belnevel.common.model.Photo
import app.base.ResultCallback2 as ResultCallback

class PhotoListAdapter(private val delegate: ResultCallback<List<Photo>>) : ResultCallback<Any> {
    override fun onSuccess(result: Any) {
        delegate.onSuccess(result as List<Photo>)
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

    override fun onLoad() {
        delegate.onLoad()
    }

    override fun onFinished(result: Int) {
    }
}
