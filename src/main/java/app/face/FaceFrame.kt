package app.face

import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

/** A camera frame of the random call as the face detector takes it. */
object FaceFrame {
    @JvmStatic
    fun fromBuffer(buffer: ByteBuffer, width: Int, height: Int, rotation: Int): InputImage =
        InputImage.fromByteBuffer(buffer, width, height, rotation, InputImage.IMAGE_FORMAT_NV21)
}
