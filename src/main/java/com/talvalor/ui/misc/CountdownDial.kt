/*
 * Draws a ring-shaped countdown dial: a track oval, a clockwise wedge sized by progress, then an
 * inner oval covering the centre. setProgress stores the fraction and triggers a redraw.
 */
package com.talvalor.ui.misc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import support.ThemeColors
import com.talvalor.protect.R

class CountdownDial @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val outerRect = RectF()
    private val innerRect = RectF()

    /** The fraction of the dial which is 'full' (from 0 to 1.0) */
    private var progress: Double = 0.0

    private var inset: Int = 10

    init {
        trackPaint.color = ThemeColors.getColor(context, R.color.trackColor)
        arcPaint.color = ThemeColors.getColor(context, R.color.progressColor)
        arcPaint.strokeCap = Paint.Cap.SQUARE
        innerPaint.color = ThemeColors.getColor(context, android.R.color.white)
    }

    override fun onDraw(canvas: Canvas) {
        // Fraction maps linearly to degrees: progress 0.25 sweeps 90 degrees, 1.0 a full circle.
        val sweep = progress.toFloat() * 360

        // Draw outer pie thingy representing the time left
        outerRect.left = 1f
        outerRect.top = 1f
        outerRect.right = (width - 1).toFloat()
        outerRect.bottom = (height - 1).toFloat()

        // Shrinking by inset on each side makes the ring inset pixels thick: on a 100 pixel wide
        // view the inner oval spans 11 to 89.
        innerRect.left = outerRect.left + inset
        innerRect.top = outerRect.top + inset
        innerRect.right = outerRect.right - inset
        innerRect.bottom = outerRect.bottom - inset

        canvas.drawOval(outerRect, trackPaint)

        // Starts at twelve o'clock; useCenter true fills a wedge that sweeps clockwise.
        canvas.drawArc(outerRect, -90f, sweep, true, arcPaint)

        // Drawn last so it hides the wedge's centre, leaving only a ring.
        canvas.drawOval(innerRect, innerPaint)
    }

    /**
     * State of 'fullness' of pie chart
     */
    fun setProgress(p: Double) {
        // Validate input
        if (p < 0 || p > 1) return

        progress = p; invalidate()
    }
}
