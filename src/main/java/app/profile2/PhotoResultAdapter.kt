/*
 * Hands every callback on to a Photo callback, including onFinished with its Int; a success value
 * that is not a Photo makes the cast throw ClassCastException.
 */
package app.profile2

import com.belnevel.common.model.Photo
import app.base.ResultCallback2 as ResultCallback

class PhotoResultAdapter(private val delegate: ResultCallback<Photo>) : ResultCallback<Any> {
    override fun onSuccess(result: Any) {
        delegate.onSuccess(result as Photo)
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

    override fun onLoad() {
        delegate.onLoad()
    }

    override fun onFinished(result: Int) {
        delegate.onFinished(result)
    }
}
