/*
 * Clips the image to a rounded square built from four cubic curves that pass through each edge's
 * midpoint. onSizeChanged builds the path from the width alone, so the shape is width by width,
 * and onDraw relies on it having run first.
 */
package com.belnevel.common.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ShapeImageView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {

    private lateinit var path: Path

    init {
        // Draws this view in a software layer, under which clipPath is applied.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        // An empty path draws the image unclipped.
        if (path.isEmpty) {
            super.onDraw(canvas)
            return
        }

        val saveCount = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Rounded outline made of four cubic curves, sized from the width
        path = Path()
        val cX = w / 2f
        // For w 200 the curves join at 100 on each edge, with control points 20 and 177.5 from the
        // origin.
        val radius = w * 0.1f
        val right = w * 0.8875f

        path.moveTo(cX, w.toFloat())
        path.cubicTo(
            radius, w.toFloat(),
            0f, right,
            0f, cX
        )

        path.cubicTo(
            0f, radius,
            radius, 0f,
            cX, 0f
        )

        path.cubicTo(
            right, 0f,
            w.toFloat(), radius,
            w.toFloat(), cX
        )

        path.cubicTo(
            w.toFloat(), right,
            right, w.toFloat(),
            cX, w.toFloat()
        )
        path.close()
    }
}
