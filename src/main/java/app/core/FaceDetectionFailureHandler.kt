package app.core

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** A failed face detection on a random call frame: logged, the blur stays. */
class FaceDetectionFailureHandler private constructor() : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("FaceDetection", "face detection failed", e)
    }

    companion object {
        @JvmStatic
        val instance = FaceDetectionFailureHandler()
    }
}
