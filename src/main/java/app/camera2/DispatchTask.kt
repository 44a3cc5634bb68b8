/*
 * Runs one queued step of camera, target-store, messaging or verification-screen work as a
 * Runnable, chosen by the kind code stored with its payload and target. Most kinds cast the two
 * objects and forward them to a single call, such as dispatching a session result, releasing
 * surfaces, applying camera options or running a callable into a listener. Kind 8 rewrites the
 * target data held by a store for each change. The fallback kind builds a preview and a
 * still-capture use case, checks their options, binds both to a fragment's lifecycle and takes a
 * picture. Each instance acts once, and no state is shared between runs.
 */
package app.camera2

import android.graphics.SurfaceTexture
import android.util.Rational
import android.util.Size
import android.view.Surface

import androidx.activity.ComponentActivityUtils
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView

import camera.CameraControlImpl
import cameracore.CameraChooser
import cameracore.CameraState
import cameracore.PreviewUseCase
import app.core.VideoCapture
import cameracore.VideoCaptureRequest
import cameracore.VideoCaptureTask
import cameraimpl.CaptureConfigKeys
import cameraimpl.CaptureOptions
import cameraimpl.CaptureRequestSpec
import cameraimpl.InputFormat
import cameraimpl.OutputOptions
import cameraimpl.PolicySource
import cameraimpl.PreviewConfig
import cameraimpl.SessionQueue
import cameraimpl.SessionResult
import cameraio.IoOptions
import profile.verification.fragment.ProfileVerificationCameraFragment

import com.belnevel.message.view.MessageChatActivity

import com.google.common.util.concurrent.ListenableFuture
import crash.CrashReporter
import decoder.MessageRecord
import executors.CameraExecutors
import futures.FutureAdapter
import local.TargetChange
import local.TargetData
import local.TargetStore

import org.json.JSONObject

import tasks.ResultTask
import video.VideoListener

import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Runs one of several actions, selected by [kind], on [payload] and [target].
 */
class DispatchTask(
    @JvmField val payload: Any?,
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : java.lang.Runnable {
    /**
     * The casts to List and Completer are unchecked because of generic erasure. A list with the
     * wrong element type fails only later, when an element is used inside the callee.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            0 -> {
                (this.payload as BottomSheetController).updateItems(this.target as List<CaptureRequestSpec>)
                return
            }

            1 -> {
                (this.payload as SessionQueue).dispatch(this.target as SessionResult?)
                return
            }

            // Both objects are released in this order, the Surface first and then the
            // SurfaceTexture. Each cast must succeed for its release to happen.
            2 -> {
                (this.payload as Surface).release()
                (this.target as SurfaceTexture).release()
                return
            }

            3 -> {
                val payload = this.payload as CameraControlImpl
                @Suppress("UNCHECKED_CAST")
                payload.applyOptions(this.target as FutureAdapter.Completer<Void>)
                return
            }

            4 -> {
                val payload = this.payload as VideoCapture.ImageListener
                val target = this.target as VideoCaptureRequest
                // The listener's owner must be a SaveRequest. Its capture supplies the executor
                // and the save config, and its own fields supply the output options, the callback
                // executor and the callback.
                val request = payload.owner as VideoCapture.SaveRequest
                // Saving runs on the capture's executor, not on this thread. The rotation is read
                // from the image's info at the moment the task is created.
                request.capture.executor.execute(
                    VideoCaptureTask(
                        target,
                        request.outputOptions,
                        target.getImageInfo().getRotationDegrees(),
                        request.callbackExecutor,
                        request.capture.saveConfig,
                        request.callback
                    )
                )
                return
            }

            5 -> {
                val payload = this.payload as CameraState.PolicyHolder
                (this.target as PolicySource.PolicyListener).onPolicy(payload.owner)
                return
            }

            6 -> {
                val payload = this.payload as VideoListener.MessageActionHandler
                val target = this.target as MessageRecord
                synchronized(target) {
                }
                payload.listener.handle(target)
                return
            }

            7 -> {
                val callable = this.payload as Callable<*>
                val target = this.target as ResultTask.ResultListener
                try {
                    // Because onResult runs inside the try, an Exception thrown by the listener's
                    // own result handling is also routed to onFailure. Errors that are not
                    // Exceptions propagate out of run.
                    val result = callable.call()
                    (target as ResultTask.ForwardingListener).outer.onResult(result)
                } catch (e: Exception) {
                    (target as ResultTask.ForwardingListener).onFailure(e)
                }
                return
            }

            8 -> {
                val payload = this.payload as TargetStore
                val target = this.target as List<TargetChange>
                // Changes are applied in list order. For each one, the resume token is tracked
                // first, then its documents leave the view snapshot and are released from the
                // tracker.
                for (change in target) {
                    val targetId = change.targetId
                    payload.tracker.track(change.resumeToken, targetId)
                    val documents = change.documents
                    for (documentKey in documents) {
                        payload.view.snapshot().remove(documentKey)
                    }
                    payload.tracker.release(documents, targetId)
                    // A change flagged markedLimboFree stops after the document cleanup, and its
                    // TargetData is left untouched.
                    if (change.markedLimboFree) {
                        continue
                    }
                    val targetData = payload.targets.get(targetId)
                    // An unknown target id fails this state check, so the lookup below is never
                    // null past this point.
                    ComponentActivityUtils.checkState(
                        targetData != null,
                        "Can't set limbo-free snapshot version for unknown target: %s",
                        targetId
                    )
                    val snapshotVersion = targetData!!.snapshotVersion
                    // The TargetData is replaced with a copy whose two version fields both hold
                    // the snapshot version; for example, snapshotVersion 42 puts 42 in both. Every
                    // other field is carried over.
                    payload.targets.put(
                        targetId,
                        TargetData(
                            targetData.target,
                            targetData.targetId,
                            targetData.sequenceNumber,
                            targetData.purpose,
                            snapshotVersion,
                            snapshotVersion,
                            targetData.resumeToken
                        )
                    )
                }
                return
            }

            10 -> {
                val payload = this.payload as String
                val target = this.target as MessageChatActivity
                val json = JSONObject(payload)
                if (json.has("type")) {
                    val type = json.get("type") as String
                    if (type == "message_chat_send") {
                        // The presenter receives the raw payload string, not the parsed object,
                        // together with the chat's messageTo.
                        target.presenter.messageReceiverErrorReply(payload, target.messageTo)
                    } else if (type == "message_chat_read") {
                        target.presenter.messageReceiverRead(payload, target.messageTo)
                    }
                }
                return
            }

            else -> {
                val cameraProviderFuture = this.payload as ListenableFuture<*>
                val target = this.target as ProfileVerificationCameraFragment
                // get blocks until the provider future completes. If the future failed, its
                // exception is thrown here, before the try that reports errors.
                val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

                // Preview use case
                val previewOptions = CaptureOptions.obtain()
                val previewBuilder = PreviewUseCase.Builder(previewOptions)
                var previewAspectRatio: Any? = null
                try {
                    // retrieve signals a missing key with IllegalArgumentException, which every
                    // lookup here swallows so the key is treated as unset.
                    previewAspectRatio = previewOptions.retrieve(OutputOptions.TARGET_ASPECT_RATIO)
                } catch (e: IllegalArgumentException) {
                }
                if (previewAspectRatio != null) {
                    var previewResolution: Any? = null
                    try {
                        previewResolution = previewBuilder.config.retrieve(OutputOptions.TARGET_RESOLUTION)
                    } catch (e: IllegalArgumentException) {
                    }
                    if (previewResolution != null) {
                        throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                    }
                }
                val preview = PreviewUseCase(previewBuilder.buildConfig())
                val previewView = target.binding?.fourth as PreviewView?
                val surfaceProvider = previewView?.surfaceProvider
                val mainExecutor = PreviewUseCase.DEFAULT_EXECUTOR
                // Attaching the surface provider requires the main thread, and this check throws
                // if run elsewhere.
                ComponentActivityUtils.checkMainThread()
                // Without a preview view there is no provider, so the preview records state 2 and
                // notifies listeners.
                if (surfaceProvider == null) {
                    preview.surfaceProvider = null
                    preview.state = 2
                    preview.notifyState()
                } else {
                    preview.surfaceProvider = surfaceProvider
                    preview.surfaceExecutor = mainExecutor
                    preview.state = 1
                    preview.notifyState()
                    // A pending surface request is resent. Only when sending succeeds is the
                    // output updated and the pending flag cleared; otherwise it stays pending.
                    if (preview.hasPendingRequest) {
                        if (preview.sendPendingRequest()) {
                            preview.updateOutput()
                            preview.hasPendingRequest = false
                        }
                    } else if (preview.attachedSize != null) {
                        preview.sessionConfig = preview.createPipeline(
                            preview.getCameraId(),
                            preview.currentConfig as PreviewConfig,
                            preview.attachedSize
                        ).build()
                        preview.notifyReset()
                    }
                }

                // Still capture use case
                val captureOptions = CaptureOptions.obtain()
                val captureBuilder = VideoCapture.Builder(captureOptions)
                // The aspect ratio is set to 1, so the resolution conflict check below applies to
                // this capture config.
                captureOptions.put(OutputOptions.TARGET_ASPECT_RATIO, 1)
                var captureAspectRatio: Any? = null
                try {
                    captureAspectRatio = captureOptions.retrieve(OutputOptions.TARGET_ASPECT_RATIO)
                } catch (e: IllegalArgumentException) {
                }
                if (captureAspectRatio != null) {
                    var captureResolution: Any? = null
                    try {
                        captureResolution = captureBuilder.config.retrieve(OutputOptions.TARGET_RESOLUTION)
                    } catch (e: IllegalArgumentException) {
                    }
                    if (captureResolution != null) {
                        throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                    }
                }
                var bufferFormat: Any? = null
                try {
                    bufferFormat = captureBuilder.config.retrieve(CaptureConfigKeys.BUFFER_FORMAT)
                } catch (e: IllegalArgumentException) {
                }
                // An explicit buffer format is allowed only without a capture processor. With no
                // explicit format, input format 35 is used when a processor is set, and 256 when
                // none is.
                val format = bufferFormat as Int?
                if (format != null) {
                    var processor: Any? = null
                    try {
                        processor = captureBuilder.config.retrieve(CaptureConfigKeys.CAPTURE_PROCESSOR)
                    } catch (e: IllegalArgumentException) {
                    }
                    ComponentActivityUtils.checkArgument(
                        processor == null,
                        "Cannot set buffer format with CaptureProcessor defined."
                    )
                    captureBuilder.config.put(InputFormat.INPUT_FORMAT, format)
                } else {
                    var processor: Any? = null
                    try {
                        processor = captureBuilder.config.retrieve(CaptureConfigKeys.CAPTURE_PROCESSOR)
                    } catch (e: IllegalArgumentException) {
                    }
                    if (processor != null) {
                        captureBuilder.config.put(InputFormat.INPUT_FORMAT, 35)
                    } else {
                        captureBuilder.config.put(InputFormat.INPUT_FORMAT, 256)
                    }
                }
                val imageCapture = VideoCapture(captureBuilder.buildConfig())
                var targetResolution: Any? = null
                try {
                    targetResolution = captureBuilder.config.retrieve(OutputOptions.TARGET_RESOLUTION)
                } catch (e: IllegalArgumentException) {
                }
                // When a target resolution is set, the crop ratio is its width over its height;
                // for example, 1280x720 gives Rational(1280, 720).
                val size = targetResolution as Size?
                if (size != null) {
                    imageCapture.cropAspectRatio = Rational(size.width, size.height)
                }
                // The default is 2 when the key is absent. A configured value of 0 fails the check
                // below.
                var maxImages: Any? = 2
                try {
                    maxImages = captureBuilder.config.retrieve(CaptureConfigKeys.MAX_IMAGES)
                } catch (e: IllegalArgumentException) {
                }
                ComponentActivityUtils.checkArgument(
                    (maxImages as Int) >= 1,
                    "Maximum outstanding image count must be at least 1"
                )
                // The shared IO executor is the default, and a configured executor replaces it. A
                // null result fails checkNotNull.
                var ioExecutor: Any? = CameraExecutors.ioExecutor()
                try {
                    ioExecutor = captureBuilder.config.retrieve(IoOptions.IO_EXECUTOR)
                } catch (e: IllegalArgumentException) {
                }
                ComponentActivityUtils.checkNotNull(ioExecutor as Executor?, "The IO executor can't be null")
                // The flash mode is checked only when it is set, and only 0, 1 or 2 are accepted;
                // for example, 3 throws.
                if (captureBuilder.config.contains(CaptureConfigKeys.FLASH_MODE)) {
                    val flashMode = captureBuilder.config.retrieve(CaptureConfigKeys.FLASH_MODE) as Int
                    if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                        throw IllegalArgumentException("The flash mode is not allowed to set: $flashMode")
                    }
                }
                // The capture is stored on the fragment first, because both the binding and
                // takePicture read it from there.
                target.imageCapture = imageCapture
                try {
                    // unbindAll removes any earlier use cases from the provider before this
                    // preview and capture pair is bound to the fragment's lifecycle.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(target, CameraChooser.DEFAULT_CAMERA, preview, target.imageCapture)
                    target.takePicture()
                } catch (e: Exception) {
                    // Binding or capture failures are recorded and not rethrown. The argument and
                    // state checks above the try still throw out of run.
                    CrashReporter.getInstance().record(e)
                }
                return
            }
        }
    }
}
