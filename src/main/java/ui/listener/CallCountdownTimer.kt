package ui.listener

import android.view.View

/**
 * A countdown shown over a call: FadeUpdateListener and ScaleUpdateListener (kind 0) drive the
 * alpha and scale of its view.
 */
class CallCountdownTimer(val view: View)
