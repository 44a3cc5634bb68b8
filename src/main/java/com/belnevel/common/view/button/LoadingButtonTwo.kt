/*
 * Works like the other loading button: it inflates a layout, takes child 0 as the Button and child
 * 1 as the ProgressBar, applies the idle text and text size from XML, and starts disabled. It has
 * no loading toggle. Instead, button, progress and idleText are public so callers can change them
 * directly.
 */
package com.belnevel.common.view.button

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.belnevel.R

class LoadingButtonTwo(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(
    context, attrs
) {

    lateinit var button: Button
    lateinit var progress: ProgressBar
    private var textSizeSpec: String? = null
    var idleText: String? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.button_loading_two, this)
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingButtonTwo, 0, 0)
        idleText = a.getString(R.styleable.LoadingButtonTwo_buttonTwoIdleText)
        textSizeSpec = a.getString(R.styleable.LoadingButtonTwo_buttonTwoTextSize)
        button = getChildAt(0) as Button
        progress = getChildAt(1) as ProgressBar
        button.text = idleText
        // The size parsing matches the other button: "18sp" gives 18, text that is not a number
        // throws, and values of 1 or less are skipped.
        val textSizeSplit =
            textSizeSpec?.split("sp")?.toTypedArray()
        if (textSizeSplit != null) {
            if (textSizeSplit.isNotEmpty()) {
                val textSizeFloat = textSizeSplit[0].toFloat()
                if (textSizeFloat > 1f) {
                    button.textSize = textSizeSplit[0].toFloat()
                }
            }
        }
        // The button remains disabled until setEnabled(true) is called.
        button.isEnabled = false
        a.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }

    /**
     * Clicks are routed to the inner Button instead of the frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }
}
