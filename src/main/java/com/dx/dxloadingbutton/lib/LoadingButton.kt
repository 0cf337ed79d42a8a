/*
 * Everything is drawn from a few fields. shrink morphs the filled rounded rectangle into a circle,
 * state picks what is drawn inside it, and spinAngle turns the loading arc. Every public state
 * change goes through stopAnimation, which sets the next state before cancelling the running
 * animator. Each end action checks the state, so a call made mid-animation wins over the animation
 * it interrupts.
 */
package com.dx.dxloadingbutton.lib

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A rounded button showing its android:text that turns into a spinner while work runs:
 * startLoading() starts loading, loadingSuccessful() ends it with a tick, loadingFailed() with a
 * cross and then turns back into the button, reset() turns it into the button at once. It is
 * disabled (takes no touches) from startLoading() until loadingFailed() has turned it back or
 * reset() is called.
 */
class LoadingButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * IDLE shows the text. SHRINKING fades the text while the shape narrows. LOADING draws the
     * turning arc. RESULT draws the tick or cross chosen by result.
     */
    private enum class State { IDLE, SHRINKING, LOADING, RESULT }

    private var state = State.IDLE
    private var result = LoadingResult.SUCCESSFUL
    private var text: String = ""
    /**
     * 0 gives square corners until setCornerRadius is called; onDraw caps the radius at half the
     * height.
     */
    private var cornerRadius = 0f
    /** 0 draws the full button, 1 the circle it shrinks to. */
    private var shrink = 0f
    private var spinAngle = 0f
    /**
     * The single running animation, if any. Each new one replaces it, so stopAnimation and
     * onDetachedFromWindow can cancel it.
     */
    private var animator: Animator? = null

    private val density = resources.displayMetrics.density
    /**
     * 4 dp kept free on every side for the shadow: onMeasure adds it and onDraw takes it off.
     */
    private val shadowPadding = 4 * density
    private val rect = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        text = a.getString(0) ?: ""
        a.recycle()

        fillPaint.color = accentColor(context)
        fillPaint.applyShadow(context, 2)
        // The shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)

        strokePaint.color = Color.WHITE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeWidth = 3 * density

        isClickable = true
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    /** Text size in sp. */
    fun setTextSize(size: Int) {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), resources.displayMetrics)
        requestLayout()
        invalidate()
    }

    /** Starts loading: the button shrinks to a circle with a turning arc. Ignored while loading. */
    fun startLoading() {
        if (state == State.SHRINKING || state == State.LOADING) return
        // Starts from the current shrink. After an interrupted grow-back at, say, 0.4, the shape
        // shrinks from 0.4 to 1, still over the full 300 ms.
        stopAnimation(State.SHRINKING)
        isEnabled = false
        val shrinking = ValueAnimator.ofFloat(shrink, 1f).setDuration(SHRINK_MS)
        shrinking.addUpdateListener {
            shrink = it.animatedValue as Float
            invalidate()
        }
        // If loadingSuccessful or another call changed the state during the shrink, the spinner is
        // not started.
        shrinking.addOnAnimationEnd { if (state == State.SHRINKING) spin() }
        animator = shrinking
        shrinking.start()
    }

    /** Ends loading with success: a tick, kept until reset(). */
    fun loadingSuccessful() {
        showResult(LoadingResult.SUCCESSFUL)
    }

    /** Ends loading with failure: a cross, then the button again. */
    fun loadingFailed() {
        showResult(LoadingResult.FAILED)
        // The cross shows for 800 ms, then the circle widens back to the button over 300 ms, 1100
        // ms in all.
        val growing = ValueAnimator.ofFloat(1f, 0f).setDuration(SHRINK_MS)
        growing.startDelay = FAILURE_SHOWN_MS
        growing.addUpdateListener {
            // The state is IDLE from the first frame of the grow, so the cross gives way to the
            // text. The text's alpha is 255 × (1 − shrink), so 127 at halfway.
            state = State.IDLE
            shrink = it.animatedValue as Float
            invalidate()
        }
        // Re-enables only if no other call has moved the state away from IDLE in the meantime.
        growing.addOnAnimationEnd { if (state == State.IDLE) isEnabled = true }
        animator = growing
        growing.start()
    }

    /** Back to the plain button at once. */
    fun reset() {
        stopAnimation(State.IDLE)
        shrink = 0f
        isEnabled = true
        invalidate()
    }

    private fun spin() {
        state = State.LOADING
        // One turn every 800 ms at constant speed, repeating until stopAnimation or detaching
        // cancels it.
        val spinning = ValueAnimator.ofFloat(0f, 360f).setDuration(SPIN_MS)
        spinning.repeatCount = ValueAnimator.INFINITE
        spinning.interpolator = LinearInterpolator()
        spinning.addUpdateListener {
            spinAngle = it.animatedValue as Float
            invalidate()
        }
        animator = spinning
        spinning.start()
    }

    private fun showResult(loadingResult: LoadingResult) {
        stopAnimation(State.RESULT)
        result = loadingResult
        // Jumps straight to the full circle, even if called mid-shrink or from IDLE.
        shrink = 1f
        isEnabled = false
        invalidate()
    }

    /** Sets the next state before cancelling, so the cancelled animation's end action is skipped. */
    private fun stopAnimation(next: State) {
        state = next
        val running = animator
        animator = null
        running?.cancel()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Text line height plus 12 dp of padding and the shadow on each side. For example, at
        // density 2 with a 38 px font spacing: 38 + 2 × (24 + 8) = 102 px.
        val wantedHeight = textPaint.fontSpacing + 2 * (12 * density + shadowPadding)
        val wantedWidth = textPaint.measureText(text) + 2 * (24 * density + shadowPadding)
        setMeasuredDimension(resolveSize(wantedWidth.toInt(), widthMeasureSpec),
                resolveSize(wantedHeight.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val fullWidth = width - 2 * shadowPadding
        val fullHeight = height - 2 * shadowPadding
        // Nothing is drawn when the view is no larger than the shadow padding.
        if (fullWidth <= 0 || fullHeight <= 0) return
        val circle = Math.min(fullWidth, fullHeight)
        // Example: a 200×80 area (circle 80) at shrink 0.5 is 200 − 120 × 0.5 = 140 wide, centred
        // at (width − 140) / 2. At shrink 1 it is 80 wide and the radius reaches 40.
        val currentWidth = fullWidth - (fullWidth - circle) * shrink
        val left = (width - currentWidth) / 2
        val top = (height - fullHeight) / 2
        rect.set(left, top, left + currentWidth, top + fullHeight)
        val radius = Math.min(cornerRadius, fullHeight / 2)
        val currentRadius = radius + (fullHeight / 2 - radius) * shrink
        canvas.drawRoundRect(rect, currentRadius, currentRadius, fillPaint)

        val cx = width / 2f
        val cy = height / 2f
        // Marks use a quarter of the circle's diameter as their unit, so they span half the
        // circle.
        val r = circle / 4
        when (state) {
            State.IDLE, State.SHRINKING -> {
                textPaint.alpha = (255 * (1 - shrink)).toInt()
                // ascent is negative, so subtracting half of ascent + descent puts the middle of
                // the text on cy.
                canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
            }
            State.LOADING -> {
                rect.set(cx - r, cy - r, cx + r, cy + r)
                canvas.drawArc(rect, spinAngle, 270f, false, strokePaint)
            }
            State.RESULT -> if (result == LoadingResult.SUCCESSFUL) {
                // Tick: a short stroke from the left down to a point below centre, then a long
                // stroke up to the right.
                canvas.drawLine(cx - r, cy, cx - r / 3, cy + r * 2 / 3, strokePaint)
                canvas.drawLine(cx - r / 3, cy + r * 2 / 3, cx + r, cy - r / 2, strokePaint)
            } else {
                canvas.drawLine(cx - r * 2 / 3, cy - r * 2 / 3, cx + r * 2 / 3, cy + r * 2 / 3, strokePaint)
                canvas.drawLine(cx + r * 2 / 3, cy - r * 2 / 3, cx - r * 2 / 3, cy + r * 2 / 3, strokePaint)
            }
        }
    }

    private companion object {
        const val SHRINK_MS = 300L
        const val SPIN_MS = 800L
        const val FAILURE_SHOWN_MS = 800L

        fun accentColor(context: Context): Int {
            val value = TypedValue()
            val found = context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
            return if (found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                value.data
            } else {
                0xFF1565C0.toInt()
            }
        }
    }
}
