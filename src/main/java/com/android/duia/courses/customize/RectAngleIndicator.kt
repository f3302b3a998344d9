/*
 * Draws count bars side by side across the view's height. The current bar is 12 dp wide, the
 * others 6 dp, and each is followed by a 4 dp gap. Changing count requests a new layout because
 * the total width changes. Changing current only redraws, since one long bar plus the rest add up
 * to the same width.
 */
package com.android.duia.courses.customize

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** 轮播图的页码指示：每页一个小长条，当前页的更长、颜色更深。 */
class RectAngleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var count = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    var current = 0
        set(value) {
            field = value
            invalidate()
        }

    private fun width(index: Int) = (if (index == current) 12 else 6) * density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, count 3 at density 2 gives (24+8)+(12+8)+(12+8) = 72 px, trailing gap
        // included, and the height asks for 3 dp.
        val width = (0 until count).sumOf { (width(it) + 4 * density).toDouble() }.toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((3 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        var left = 0f
        for (i in 0 until count) {
            // The current bar gets the first color and every other bar the second.
            paint.color = if (i == current) Color.parseColor("#FF6A5E") else Color.parseColor("#D8D8D8")
            canvas.drawRect(left, 0f, left + width(i), height.toFloat(), paint)
            left += width(i) + 4 * density
        }
    }
}
