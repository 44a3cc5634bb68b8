package e6

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Activity-result callback that calls action on target whatever the result.
 */
class ActivityResultLambda<T>(private val target: T, private val action: (T) -> Unit) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        action(target)
    }
}
