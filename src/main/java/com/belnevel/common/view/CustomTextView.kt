/*
 * Draws its text with an outline by painting it twice in each onDraw call. The first pass is the
 * normal fill, and the second pass is a stroke in the outline color. The outline settings are read
 * once from XML attributes in init.
 */
package com.belnevel.common.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belnevel.R

class CustomTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(
    context, attrs
) {
    private var strokeWidth = 0f
    private var strokeColor = 0
    private var strokeJoin: Paint.Join? = null
    private var strokeMiter = 0f

    /**
     * The outline fields are only set when outline_color is present. Otherwise strokeColor stays
     * 0, which is transparent in Android color ints, so the stroke pass draws nothing visible.
     */
    init {
        if (attrs != null) {
            val a: TypedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
            if (a.hasValue(R.styleable.CustomTextView_outline_color)) {
                val width =
                    a.getDimensionPixelSize(R.styleable.CustomTextView_outline_width, 1)
                        .toFloat()
                val color = a.getColor(R.styleable.CustomTextView_outline_color, Color.BLACK)
                val miter =
                    a.getDimensionPixelSize(R.styleable.CustomTextView_outline_miter, 10)
                        .toFloat()
                var join: Paint.Join? = null
                // The XML enum maps 0 to MITER, 1 to BEVEL and 2 to ROUND. Any other value leaves
                // join null, and onDraw then keeps whatever join the paint already has.
                when (a.getInt(R.styleable.CustomTextView_outline_join, 0)) {
                    0 -> join = Paint.Join.MITER
                    1 -> join = Paint.Join.BEVEL
                    2 -> join = Paint.Join.ROUND
                }
                strokeWidth = width
                strokeColor = color
                strokeJoin = join
                strokeMiter = miter
            }
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // This first pass draws the fill using the paint's current style and the view's own text
        // color.
        super.onDraw(canvas)
        // The real text color is saved here because setTextColor below replaces it for the stroke
        // pass.
        val textColor = currentTextColor
        val paint = paint
        with(paint) {
            style = Paint.Style.STROKE
            this@CustomTextView.strokeJoin?.let { strokeJoin = it }
            strokeMiter = this@CustomTextView.strokeMiter
        }
        setTextColor(strokeColor)
        with(paint) {
            strokeWidth = this@CustomTextView.strokeWidth
        }
        // The second pass draws only the outline, on top of the fill drawn at the start of onDraw.
        super.onDraw(canvas)
        // Style and color are restored so that the next frame's first pass draws a normal fill
        // again.
        with(paint) {
            style = Paint.Style.FILL
        }
        setTextColor(textColor)
    }
}
