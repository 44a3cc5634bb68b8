package a0

import android.widget.TextView
import util.ResponseUtil

/** The length of the view's text. */
val TextView.textLength: Int
    get() = ResponseUtil.textLength(this)
