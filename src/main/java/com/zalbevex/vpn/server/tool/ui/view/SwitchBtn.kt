/*
 * Draws a pill-shaped button with a centred label and, in animation mode, a left-to-right fill
 * that shows progress as a percentage of the width. setConnect and setDisConnect switch the base
 * colour and label and leave animation mode, while setProgress enters it over the dark base. These
 * setters redraw through postInvalidate, but setText only stores the label for the next draw.
 */
package com.zalbevex.vpn.server.tool.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.utils.dp2px
import com.zalbevex.vpn.server.tool.utils.sp2px

class SwitchBtn @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    View(context, attributeSet) {
    private var mWidth = 0
    private var mHeight = 0

    private val blue = ContextCompat.getColor(context,R.color.blue)
    private val white = ContextCompat.getColor(context,R.color.white)
    private val black = ContextCompat.getColor(context,R.color.black333)

    private var baseColor = black

    private var progressColor = blue


    private var progressWidth = dp2px(context, 3f)
    /**
     * Replaced in onMeasure by half the height, so both ends become semicircles.
     */
    private var radius = dp2px(context, 10f).toFloat()

    /**
     * Percent of the width, from 0 to 100.
     */
    private var progress = 0f
    private var isAnim = false

    private var endCallback:(()->Unit)? = null

    private var text: String = context.getString(R.string.connect)


    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The view always takes the given sizes, so with wrap_content it fills the parent's limit.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        mWidth = widthSize
        mHeight = heightSize
        setMeasuredDimension(widthSize, heightSize)

        // For example, a height of 48 px gives a radius of 24 px.
        radius = mHeight/2f

    }

    override fun onDraw(canvas: Canvas) {
        mPaint.style = Paint.Style.FILL
        mPaint.color = baseColor

        val outline = Path()
        outline.addRoundRect(0f,0f, mWidth.toFloat(),mHeight.toFloat(),radius,radius,Path.Direction.CCW)
        canvas.drawPath(outline,mPaint)

        if (this.isAnim){
            // For example, a width of 300 px and a progress of 40 give a fill that is 120 px wide.
            val fillWidth = mWidth.toFloat() / 100f * progress
            mPaint.color = progressColor
            val fill = Path()
            fill.addRoundRect(0f,0f,fillWidth,mHeight.toFloat(),radius,radius,Path.Direction.CCW)
            // op replaces outline with its overlap with the fill, so a narrow fill still follows
            // the pill's rounded left end; the base was already drawn with outline.
            outline.op(fill,Path.Op.INTERSECT)
            canvas.drawPath(outline,mPaint)
        }

        drawText(canvas)

    }

    private fun drawText(canvas: Canvas) {
        mPaint.color = white
        mPaint.textSize = sp2px(context, 16f).toFloat()
        mPaint.typeface = Typeface.DEFAULT_BOLD
        val measureText = mPaint.measureText(text)
        // Uses the laid-out width and height instead of mWidth and mHeight.
        val textX = width / 2 - measureText / 2
        val textY = height / 2 + calculateBaselineOffsetY(mPaint)
        mPaint.color = Color.WHITE

        canvas.drawText(text, 0, text.length, textX, textY, mPaint)
    }

    private fun calculateBaselineOffsetY(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        // ascent is negative, so this moves the baseline below the centre to centre the glyphs; an
        // ascent of -30 and a descent of 8 give 11 px.
        return -fontMetrics.ascent / 2 - fontMetrics.descent / 2
    }

    fun setConnect(){
        isEnabled = true
        // Clearing isAnim drops the progress fill on the next draw.
        isAnim = false
        text = context.getString(R.string.disconnect)
        baseColor = blue
        postInvalidate()
    }
    fun setDisConnect(){
        isEnabled = true
        isAnim = false
        text = context.getString(R.string.connect)
        baseColor = black
        postInvalidate()
    }

    fun setProgress(progress:Float){
        isAnim = true
        baseColor = black
        this.progress = progress
        postInvalidate()
    }

    /**
     * No invalidate here, so the new label appears only on the next redraw.
     */
    fun setText(s:String){
        text = s
    }

}
