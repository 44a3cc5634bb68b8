/*
 * Draws a round capture button: a white disc, a larger translucent white disc over it and, while
 * recording, a progress arc that sweeps clockwise from the top. startRecording and stopRecording
 * set the recording flag, record wall-clock times and restart the radius and fade animators, which
 * share the current radius fields that onDraw reads. The radii stay zero until onSizeChanged
 * derives them from the view's smaller side. A stop earlier than minVideoDuration after the start
 * is reported to actionListener as a photo, and a later one as a finished recording. Touch events
 * are handed to a GestureDetector.
 */
package com.belnevel.common.view.camera

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.ui.animation.ViewAnimationUpdater
import app.camera.CameraAnimationUpdateListener
import app.camera.CameraGestureListener
import app.camera.CameraProgressAnimationListener
import com.belnevel.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as EaseInterpolator
import ui.listener.FadeUpdateListener
import ui.listener.ScaleUpdateListener

class CameraVideoButton(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    var actionListener: ActionListener? = null
    var toggled = false
    /**
     * Set only by startRecording and stopRecording; it gates stopRecording and the progress arc,
     * while toggled only tracks toggle mode.
     */
    private var recording = false
    /**
     * Wall-clock milliseconds taken in startRecording; the arc sweep and the photo-or-video choice
     * both measure from it, and stopRecording resets both times to 0.
     */
    private var recordStartTime: Long = 0
    private var recordEndTime: Long = 0
    private lateinit var fillPaint: Paint
    private lateinit var innerPaint: Paint
    lateinit var progressPaint: Paint
    private lateinit var progressBounds: RectF
    private lateinit var innerRadiusAnimator: ValueAnimator
    private lateinit var progressAnimator: ValueAnimator
    private lateinit var fadeAnimator: ValueAnimator
    lateinit var pulseAnimator: ValueAnimator
    private lateinit var outerRadiusAnimator: ValueAnimator
    /**
     * These radius fields act as diameters, because onDraw halves them: in a 200 px view
     * fullRadius is 100 and the disc is drawn with radius 50.
     */
    private var fullRadius = 0f
    private var shrinkRadius = 0f
    var currentRadius = 0f
    private var viewSize = 0f
    private var normalInnerRadius = 0f
    var currentInnerRadius = 0f
    private val gestureDetector: GestureDetector
    var clickEnabled = false
    var stopPending = false
    private var strokeColor = Color.CYAN
    private var borderWidth: Float
    var toggleEnabled: Boolean
    private var minVideoDuration: Long
    var maxVideoDuration: Long

    init {
        borderWidth = context.resources.getDimension(R.dimen.cvb_border_width)
        toggleEnabled = true
        // Besides the photo threshold, this value becomes the duration of the inner and outer
        // radius animators, copied once below.
        minVideoDuration = 300L
        maxVideoDuration = 10000L

        fillPaint = Paint().apply {
            setAntiAlias(true)
            setStyle(Paint.Style.FILL)
            setColor(Color.WHITE)
        }
        innerPaint = Paint().apply {
            setAntiAlias(true)
            setStyle(Paint.Style.FILL)
            setColor(Color.WHITE)
            alpha = 100
        }
        progressPaint = Paint().apply {
            setAntiAlias(true)
            isDither = true
            setColor(strokeColor)
            setStrokeWidth(borderWidth)
            setStyle(Paint.Style.STROKE)
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            pathEffect = CornerPathEffect(30f)
        }
        progressBounds = RectF()
        innerRadiusAnimator = ValueAnimator.ofFloat().apply {
            setInterpolator(EaseInterpolator())
            duration = minVideoDuration
            addUpdateListener(CameraAnimationUpdateListener(this@CameraVideoButton))
        }
        // Counts from DEFAULT_VALUE to maxVideoDuration over that many milliseconds;
        // setVideoDuration keeps range and duration equal.
        progressAnimator = ValueAnimator.ofInt(DEFAULT_VALUE, maxVideoDuration.toInt()).apply {
            setInterpolator(AccelerateDecelerateInterpolator())
            duration = maxVideoDuration
            addUpdateListener(CameraProgressAnimationListener(this@CameraVideoButton))
        }
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            setInterpolator(AccelerateDecelerateInterpolator())
            duration = 400L
            addUpdateListener(ViewAnimationUpdater(this@CameraVideoButton, 1))
        }
        // Has no values until onSizeChanged gives it fullRadius, shrinkRadius, fullRadius.
        pulseAnimator = ValueAnimator.ofFloat().apply {
            setInterpolator(AccelerateDecelerateInterpolator())
            duration = 300L
            addUpdateListener(ScaleUpdateListener(this@CameraVideoButton, 1))
        }
        outerRadiusAnimator = ValueAnimator.ofFloat().apply {
            setInterpolator(EaseInterpolator())
            duration = minVideoDuration
            addUpdateListener(FadeUpdateListener(this@CameraVideoButton, 1))
        }

        gestureDetector = GestureDetector(context, CameraGestureListener(this))

        // Progress stroke color comes from the XML attributes
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CameraVideoButton, 0, 0)
        // Reads the first attribute of the CameraVideoButton styleable; if it is unset the colour
        // is white, replacing the CYAN start value.
        strokeColor = array.getColor(0, Color.WHITE)
        progressPaint.setColor(strokeColor)
        array.recycle()
    }

    /**
     * Starts only when toggling is enabled and not already toggled; every other call goes to
     * stopRecording, which does nothing unless a recording is running.
     */
    fun toggleRecording() {
        if (toggleEnabled && !toggled) {
            toggled = true
            startRecording()
        } else {
            toggled = false
            stopRecording()
        }
    }

    fun stopRecording() {
        // Returning here means a repeated stop fires no second onCapturePhoto or onRecordEnd.
        if (!recording) return
        toggled = false
        recording = false
        recordEndTime = System.currentTimeMillis()
        outerRadiusAnimator.setFloatValues(currentRadius, fullRadius)
        outerRadiusAnimator.start()
        innerRadiusAnimator.setFloatValues(currentInnerRadius, normalInnerRadius)
        innerRadiusAnimator.start()
        progressAnimator.cancel()
        fadeAnimator.setFloatValues(1f, 0f)
        fadeAnimator.start()
        // Start at 1000 ms and stop at 1250 ms gives 250, under the default 300, so the listener
        // gets onCapturePhoto.
        if (recordEndTime - recordStartTime < minVideoDuration) {
            if (actionListener != null) actionListener!!.onCapturePhoto()
        } else {
            if (actionListener != null) actionListener!!.onRecordEnd()
        }
        recordEndTime = 0
        recordStartTime = recordEndTime
    }

    fun startRecording() {
        recording = true
        // The listener runs before recordStartTime is taken, so the timed span begins after its
        // callback returns.
        if (actionListener != null) actionListener!!.onRecordStart()
        recordStartTime = System.currentTimeMillis()
        // For a 200 px view shrinkRadius is 50, so the disc goes from 100 to 87.5 and is drawn
        // with radius 43.75.
        outerRadiusAnimator.setFloatValues(currentRadius, shrinkRadius * 1.75f)
        outerRadiusAnimator.start()
        // Growing to viewSize makes the translucent disc's drawn radius half the view, reaching
        // its edge.
        innerRadiusAnimator.setFloatValues(currentInnerRadius, viewSize)
        innerRadiusAnimator.start()
        progressAnimator.start()
        fadeAnimator.setFloatValues(0f, 1f)
        fadeAnimator.start()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        canvas.drawCircle(viewSize / 2, viewSize / 2, currentRadius / 2, fillPaint)
        canvas.drawCircle(viewSize / 2, viewSize / 2, currentInnerRadius / 2, innerPaint)
        // Sweep is elapsed time over maxVideoDuration: 2500 ms of 10000 gives 90 degrees. It is
        // computed from the clock, so the arc only moves when the view is redrawn.
        if (recording) canvas.drawArc(
            progressBounds,
            -90f,
            (System.currentTimeMillis() - recordStartTime) * 360f / maxVideoDuration,
            false,
            progressPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The smaller side is used so circles and arc fit a non-square view.
        val size = Math.min(w, h).toFloat()
        fullRadius = size / 2
        shrinkRadius = size / 4
        currentRadius = fullRadius
        pulseAnimator.setFloatValues(fullRadius, shrinkRadius, fullRadius)
        viewSize = size
        normalInnerRadius = viewSize / 1.5f
        currentInnerRadius = normalInnerRadius
        // Insets the arc bounds by half the stroke so the stroke stays inside; size 200 with an 8
        // px border gives 4 to 196.
        progressBounds[borderWidth / 2f, borderWidth / 2f, size - borderWidth / 2f] =
            size - borderWidth / 2f
        innerRadiusAnimator.setFloatValues(normalInnerRadius, viewSize)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event goes to the detector and true is returned so the rest of the gesture keeps
        // arriving; a null event throws.
        gestureDetector.onTouchEvent(event!!)
        return true
    }

    /**
     * This Boolean overload only stores the flag; it does not replace View.setOnClickListener.
     */
    fun setOnClickListener(enabled: Boolean) {
        clickEnabled = enabled
    }

    fun setVideoDuration(duration: Long) {
        maxVideoDuration = duration
        // Range and duration follow the new maximum so the animator's value stays in milliseconds.
        progressAnimator.setIntValues(DEFAULT_VALUE, duration.toInt())
        progressAnimator.setDuration(duration)
    }

    fun setVideoMinDuration(duration: Long) {
        // Only the threshold in stopRecording reads this; the radius animators keep the duration
        // set at construction.
        minVideoDuration = duration
    }

    /**
     * Of these callbacks, this class itself calls only onRecordStart, onCapturePhoto and
     * onRecordEnd.
     */
    interface ActionListener {
        fun onPressDown()
        fun onRecordStart()
        fun onCapturePhoto()
        fun onRecordEnd()
        fun onCaptureCancel()
        fun onLongPressStart()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
