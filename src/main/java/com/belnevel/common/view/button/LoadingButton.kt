/*
 * A compound button that overlays a progress spinner on an inner Button inflated from a layout.
 * Idle text and text size come from XML attributes. The control starts disabled. setLoading
 * switches between a busy state, with empty text, disabled and the spinner shown, and an idle
 * state, with the idle text restored, enabled and the spinner gone. Enabled state and click
 * listeners are forwarded to the inner Button rather than handled by the frame.
 */
package com.belnevel.common.view.button

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.belnevel.R

class LoadingButton(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private lateinit var button: Button
    private lateinit var progress: ProgressBar
    private var textSizeSpec: String? = null

    private var idleText: String? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.button_loading, this)

        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0)
        idleText = a.getString(R.styleable.LoadingButton_idleText)
        textSizeSpec = a.getString(R.styleable.LoadingButton_textSize)
        val buttonBackground =
            a.getColor(R.styleable.LoadingButton_buttonBackgroundColor, ContextCompat.getColor(context, R.color.button_background))
        // This depends on the layout's child order: the Button must be child 0 and the ProgressBar
        // child 1.
        button = getChildAt(0) as Button
        progress = getChildAt(1) as ProgressBar
        button.text = idleText

        // Given "18sp", the split yields ["18", ""], so the size is 18. A spec with no "sp" is
        // parsed whole. Text that is not a number makes toFloat throw, and sizes of 1 or less are
        // ignored.
        val textSizeSplit =
            textSizeSpec?.split("sp")?.toTypedArray()
        textSizeSplit?.let {
            if (it.isNotEmpty()) {
                val textSizeFloat = it[0].toFloat()
                if (textSizeFloat > 1f) {
                    button.textSize = it[0].toFloat()
                }
            }
        }

        // The button stays disabled until setEnabled(true) or setLoading(false) is called.
        button.isEnabled = false
        a.recycle()
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // The text is cleared so that only the spinner shows while loading.
            button.text = ""
            button.isEnabled = false
            progress.visibility = View.VISIBLE
        } else {
            button.text = idleText
            button.isEnabled = true
            progress.visibility = View.GONE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }

    /**
     * The listener goes on the inner Button, because that view receives the touches.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }
}
