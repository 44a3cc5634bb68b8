/*
 * A press-and-hold recording button built on an inner audio image. Pressing it vibrates, enlarges
 * the image, shows the timer, blinking mic and slide-to-cancel hint, resets recordingTime and
 * schedules a RecordingTimerTask. Dragging sideways past slideThreshold cancels the session.
 * Lifting completes it and a touch CANCEL discards it. Every ending goes through finishRecording,
 * which resets the shared touch coordinates and views and reports to the PageListener according to
 * the reason code. The listener can also refuse touches through canGoBack and isPageLoaded.
 */
package com.belnevel.common.view.input

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.belnevel.R

import java.util.Timer

import audio.AnimationEndListener
import audio.RecordingTimerTask

import app.ui.callback.PageListener

@Suppress("unused")
class AudioButtonPlay : FrameLayout, View.OnTouchListener {
  /**
   * Set for 1.5 s after a cancel, during which onTouch consumes every event without acting on it.
   */
  private var locked = false // bloquear accion
  /**
   * True once a session has ended; ACTION_MOVE ignores events until the next ACTION_DOWN clears
   * it.
   */
  private var stopped = false // lock
  internal var recordingListener: PageListener? = null
  private var recordingTask: RecordingTimerTask? = null
  /**
   * Reset to 0 on each press and reported to onPageSelected, truncated to Int, when a press
   * completes or locks.
   */
  @JvmField internal var recordingTime: Long = 0

  private var lastRawX = 0f
  private var lastRawY = 0f
  /**
   * Screen coordinates of the press, where 0 means unset; ACTION_DOWN records them only after
   * finishRecording has cleared them.
   */
  private var downRawX = 0f
  private var downRawY = 0f
  /**
   * Recomputed on every press as screenWidth / 2.8, so a 1080 px wide screen gives about 385.7 px
   * of horizontal drag before a cancel.
   */
  private var slideThreshold = 0f
  private val tag = AudioButtonPlay::class.simpleName

  /**
   * Latched direction of the current slide; RTL is the neutral value that finishRecording
   * restores, so the first LTR or vertical reading sets it directly.
   */
  private var slideDirection = CONTENT_DIRECTION_RTL
  /**
   * Hides both dustbin images; finishRecording removes any pending post of it from deleteHandler.
   */
  private val deleteRunnable = Runnable {
    imageViewDustin.visibility = GONE
    imageViewDustinCover.visibility = GONE
  }
  var screenHeight = 0
  var screenWidth = 0
  /**
   * Mirrors which horizontal drag counts toward cancelling; it is read on every ACTION_MOVE.
   */
  private var rightToLeft = false

  // layout
  private lateinit var recording: View
  private lateinit var imageViewAudio: ImageView
  internal lateinit var timeText: TextView
  private lateinit var layoutSlideCancel: LinearLayout
  private lateinit var layoutEffect2: View
  private lateinit var layoutEffect1: View
  internal lateinit var imageViewMic: ImageView
  private lateinit var imageViewDustin: ImageView
  private lateinit var imageViewDustinCover: ImageView
  internal lateinit var handler_: Handler
  private var deleteHandler: Handler? = null
  private lateinit var animBlink: Animation


  /**
   * Pixels per dp, used to scale the 150 dp upward fling of the mic on cancel.
   */
  private var oneDp = 0f

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Inflating into this view attaches the layout as children, which is what lets the
    // findViewById calls below resolve.
    inflater.inflate(R.layout.view_message_audio, this)

    val displayMetrics = context.resources.displayMetrics
    screenHeight = displayMetrics.heightPixels
    screenWidth = displayMetrics.widthPixels
    rightToLeft = false
    val arr_typed_attributes = context.obtainStyledAttributes(attrs, R.styleable.MessageAudio, 0, 0)

    arr_typed_attributes.getString(ALIGN)

    recording = findViewById(R.id.view_message_audio_recording)
    imageViewAudio = findViewById(R.id.view_message_audio_audio)
    timeText = findViewById(R.id.view_message_audio_time)
    layoutSlideCancel = findViewById(R.id.view_message_audio_slide_cancel)
    layoutEffect2 = findViewById(R.id.view_message_audio_effect2)
    layoutEffect1 = findViewById(R.id.view_message_audio_effect1)
    imageViewMic = findViewById(R.id.view_message_audio_mic)
    val layoutDustin = findViewById<LinearLayout>(R.id.view_message_audio_layout_dustin)
    imageViewDustin = findViewById(R.id.view_message_audio_dustin)
    imageViewDustinCover = findViewById(R.id.view_message_audio_dustin_cover)

    // Both handlers use the main looper, so the delayed re-enable after a cancel runs on the UI
    // thread.
    handler_ = Handler(Looper.getMainLooper())
    deleteHandler = Handler(Looper.getMainLooper())

    oneDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

    animBlink = AnimationUtils.loadAnimation(context, R.anim.blink)
    AnimationUtils.loadAnimation(context, R.anim.jump)
    AnimationUtils.loadAnimation(context, R.anim.jump_fast)
    // The listener sits on the inner audio image, not on this frame, so only touches on that image
    // start a recording.
    imageViewAudio.setOnTouchListener(this)
    arr_typed_attributes.recycle()
  }

  /**
   * Shared end of a session. It marks it stopped and clears the coordinates so the next press
   * records fresh ones. It then animates the button back and hides the cancel hint before
   * branching on reason. Any other reason code only performs this reset.
   */
  private fun finishRecording(reason: Int) {
    stopped = true
    downRawX = 0f
    downRawY = 0f
    lastRawX = 0f
    lastRawY = 0f
    slideDirection = CONTENT_DIRECTION_RTL
    // Undoes the press animation: ACTION_DOWN adds 1 to the scale, taking it from 1 to 2, and this
    // returns it to 1 along with any translation.
    imageViewAudio.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
      .setDuration(100).setInterpolator(LinearInterpolator()).start()
    layoutSlideCancel.translationX = 0f
    layoutSlideCancel.visibility = GONE

    when (reason) {
      RECORDING_ERROR -> recordingListener?.onPageError()
      RECORDING_CANCELED -> {
        imageViewMic.clearAnimation()
        timeText.visibility = INVISIBLE
        imageViewMic.visibility = INVISIBLE
        // Stops the scheduled timer task so the elapsed time stops changing once the session has
        // ended.
        recordingTask?.cancel()
        deleteHandler?.removeCallbacks(deleteRunnable)
        imageViewMic.visibility = VISIBLE
        imageViewMic.rotation = 0f
        // Blocks input and disables the image for 1500 ms, so a cancel cannot be followed straight
        // away by a new press.
        locked = true
        imageViewAudio.isEnabled = false
        handler_.postDelayed({ imageViewAudio.isEnabled = true; locked = false }, 1500)

        val listener = AnimationEndListener(this)

        // The mic flies up 150 dp, turns 180 degrees and grows by 0.6. The next press posts a
        // reset of its translation and scale.
        imageViewMic.animate().translationY(-oneDp * 150).rotation(180f).scaleXBy(0.6f)
          .scaleYBy(0.6f).setDuration(500).setInterpolator(DecelerateInterpolator())
          .setListener(listener).start()
        recordingListener?.onPageStart()
      }
      RECORDING_LOCK, RECORDING_COMPLETED -> {
        imageViewMic.clearAnimation()
        timeText.visibility = INVISIBLE
        imageViewMic.visibility = INVISIBLE
        // Clears the white background that ACTION_DOWN set.
        recording.setBackgroundColor(0)
        layoutEffect2.visibility = GONE
        layoutEffect1.visibility = GONE
        recordingTask?.cancel()
        deleteHandler?.removeCallbacks(deleteRunnable)
        recordingListener?.onPageSelected(recordingTime.toInt())
      }
      else -> {}
    }
  }

  /**
   * Checks run in a fixed order: the listener can refuse the touch and return false, so the event
   * is not consumed. After that, locked swallows everything. Otherwise each action is handled and
   * the event is consumed.
   */
  override fun onTouch(v: View?, ev: MotionEvent?): Boolean {
    if (this.recordingListener != null && !this.recordingListener!!.canGoBack()) {
      return false
    }

    if (this.recordingListener != null && !this.recordingListener!!.isPageLoaded()) {
      return false
    }
    if (locked) return true

    if (ev != null) {
      when (ev.action) {
        MotionEvent.ACTION_DOWN -> {
          slideThreshold = (screenWidth / 2.8).toFloat()

          if (downRawX == 0f) {
            downRawX = ev.rawX
          }

          if (downRawY == 0f) {
            downRawY = ev.rawY
          }

          // On API 31 and up, a 75 ms one-shot goes through the default vibrator after cancelling
          // any running vibration. On API 29 and 30, a predefined click is played. Below API 26,
          // the legacy 75 ms call is used.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager =
              context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager

            val vibrator = manager.defaultVibrator

            val effect = VibrationEffect.createOneShot(75, VibrationEffect.DEFAULT_AMPLITUDE)

            vibrator.cancel()
            vibrator.vibrate(effect)
          } else {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) vibrator.vibrate(
                VibrationEffect.createPredefined(
                  VibrationEffect.EFFECT_CLICK
                )
              )
            } else {
              vibrator.vibrate(75)
            }
          }

          recording.setBackgroundColor(Color.WHITE)
          stopped = false

          // scaleXBy adds to the current scale, so from rest the image grows from 1 to 2 with an
          // overshoot.
          imageViewAudio.animate().scaleXBy(1.0f).scaleYBy(1.0f).setDuration(200)
            .setInterpolator(OvershootInterpolator()).start()

          timeText.visibility = VISIBLE
          layoutSlideCancel.visibility = VISIBLE
          imageViewMic.visibility = VISIBLE
          layoutEffect2.visibility = VISIBLE
          layoutEffect1.visibility = VISIBLE
          imageViewMic.startAnimation(animBlink)
          // Posted so the reset of the mic after a previous cancel fling runs after this event has
          // been handled.
          handler_.post {
            imageViewMic.translationY = 0f
            imageViewMic.scaleX = 1f
            imageViewMic.scaleY = 1f
          }
          recordingListener?.onPageRefresh()
          recordingTime = 0
          // The task first runs 500 ms after the press, on the Timer's own thread. It is kept so
          // finishRecording can cancel it.
          val timer = Timer(false)
          val timerTask = RecordingTimerTask(this)
          timer.schedule(timerTask, 500)
          recordingTask = timerTask

        }
        MotionEvent.ACTION_MOVE -> {
          if (stopped) return true

          // Distances from the press point use the current event, while the classification below
          // compares the previous event's coordinates with the press point.
          val absX = Math.abs(downRawX - ev.rawX)
          val absY = Math.abs(downRawY - ev.rawY)

          // Dominant movement direction since the touch went down
          val direction = if (if (rightToLeft) absX > 0f && lastRawX > downRawX && lastRawY > downRawY
            else absX > 0f && lastRawX < downRawX && lastRawY < downRawY) {
            // For example, with rightToLeft false, a press at (800,1500), a previous event at
            // (600,1450) and a current one at (590,1440), absX is 210 and absY is 60. The outer
            // test passes and the horizontal check wins, giving LTR.
            if (if (rightToLeft) absX > absY && lastRawX > downRawX else absX > absY && lastRawX < downRawX) {
              CONTENT_DIRECTION_LTR
            } else if (absY > absX && lastRawY < downRawY) {
              // A mainly upward drag is classified as UNSUPPORTED.
              CONTENT_DIRECTION_UNSUPPORTED
            } else {
              CONTENT_DIRECTION_RTL
            }
          } else {
            if (if (rightToLeft) absX > absY && absX > 0f && lastRawX > downRawX
              else absX > absY && absX > 0f && lastRawX < downRawX) {
              CONTENT_DIRECTION_LTR
            } else if (absY > absX && absY > 0f && lastRawY < downRawY) {
              CONTENT_DIRECTION_UNSUPPORTED
            } else {
              CONTENT_DIRECTION_RTL
            }
          }

          // An RTL result falls through with no action, leaving slideDirection and the views as
          // they are.
          when (
            direction
          ) {
            CONTENT_DIRECTION_LTR -> {
              // Once a vertical slide has latched, switching to horizontal needs the finger back
              // near the press height. For example, with a 120 px wide image, downRawY 1500 and
              // rawY 1450, the check is 1450 + 60 > 1500, so it switches.
              if (slideDirection != CONTENT_DIRECTION_RTL) {
                if (ev.rawY + imageViewAudio.width / 2 > downRawY) {
                  slideDirection = CONTENT_DIRECTION_LTR
                }
              } else {
                slideDirection = CONTENT_DIRECTION_LTR
              }
              if (slideDirection == CONTENT_DIRECTION_LTR) {
                // deltaX equals ev.rawX - downRawX. For example, with a 385.7 px threshold, a
                // press at x 900 and the finger at 500, deltaX is -400, which cancels when
                // rightToLeft is false.
                val deltaX = -(downRawX - ev.rawX)
                if (if (rightToLeft) deltaX > slideThreshold else deltaX < -slideThreshold) {
                  stopped = true
                  finishRecording(RECORDING_CANCELED)
                  imageViewAudio.translationX = 0f
                  layoutSlideCancel.translationX = 0f
                } else {
                  // Below the threshold, the cancel hint follows the finger horizontally.
                  layoutSlideCancel.translationX = deltaX
                  imageViewAudio.translationY = 0f
                }
              }
            }
            CONTENT_DIRECTION_UNSUPPORTED -> {
              if (slideDirection != CONTENT_DIRECTION_RTL) {
                if (ev.rawX + imageViewAudio.width / 2 > downRawX) {
                  slideDirection = CONTENT_DIRECTION_UNSUPPORTED
                }
              } else {
                slideDirection = CONTENT_DIRECTION_UNSUPPORTED
              }
            }
          }
          // Stored for the next ACTION_MOVE, whose classification depends on these previous
          // coordinates.
          lastRawX = ev.rawX
          lastRawY = ev.rawY

        }
        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
          // performClick on UP keeps click and accessibility handling working while this listener
          // consumes the touch. A CANCEL (the gesture taken away) discards the recording.
          if (ev.action == MotionEvent.ACTION_UP && v != null) {
            v.performClick()
          }
          finishRecording(if (ev.action == MotionEvent.ACTION_UP) RECORDING_COMPLETED else RECORDING_CANCELED)
        }
      }
    }
    // The event is also passed to this frame's own onTouchEvent, and the method reports it
    // consumed.
    if (v != null) {
      onTouchEvent(ev)
    }
    return true
  }

  fun setLayoutDirectionRightToLeft(rightToLeft: Boolean) {
    this.rightToLeft = rightToLeft
  }

  fun setRecordingListener(recordingListener: PageListener) {
    this.recordingListener = recordingListener
  }

  /**
   * The direction codes are compared only with each other. The RECORDING codes select the branch
   * in finishRecording, and ALIGN serves as a styleable index.
   */
  companion object {
    private const val CONTENT_DIRECTION_LTR = 1
    private const val CONTENT_DIRECTION_RTL = 3
    private const val CONTENT_DIRECTION_UNSUPPORTED = 2

    private const val MODE_DEFAULT = 0

    private const val ALIGN = 0
    private const val RECORDING_CANCELED = 1
    private const val RECORDING_COMPLETED = 4
    private const val RECORDING_ERROR = 2
    private const val RECORDING_LOCK = 3
  }

}
