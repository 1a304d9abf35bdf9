/*
 * Shows a picture with a rounded-corner clip and draws one text string, with an outline and a
 * shadow, over a chosen rectangle of that picture. loadImage fetches the picture with Glide,
 * stores its pixel size, and waits for the next layout pass to work out how much the picture was
 * scaled on screen. That scale goes to the inner OverlayView, which maps rectangles given in
 * picture pixels to view pixels and fits the text inside. The outer class holds the stroke and
 * shadow settings, and the overlay reads them each time it draws.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import unnamed.DimensionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition

class LastNameAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Full width, with the height following the picture's aspect ratio through adjustViewBounds,
     * so the frame's size tracks the loaded image.
     */
    private val avatarImage: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP

        // 设置圆角
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is rebuilt from the view's current size, so the 24dp corners stay
                // correct after any resize.
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    DimensionUtils.intDpToPxFloat(24, view.context)
                )
            }
        }
        // Without this the outline only shapes shadows and does not clip the picture.
        clipToOutline = true
    }

    init {
        addView(avatarImage)
    }

    /**
     * Intrinsic width and height of the last loaded drawable, or null until the first load
     * finishes.
     */
    private var imageSize = null as Pair<Int, Int>?
    private var imageScale = 1f
    private val overlayView = OverlayView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Registers a one-shot listener, so each loadImage call measures once after the following
     * layout pass.
     */
    private fun observeLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so that later layouts, for example ones caused by invalidate, do
                // not recompute or stack listeners.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // width and height here are the frame's, since Pair has neither. For example, a
                // 1000x800 picture shown at 500x400 gives min(0.5, 0.5) = 0.5.
                imageSize?.apply {
                    //计算imageView显示后图片的缩放比例
                    imageScale = minOf(
                        width.toFloat() / first,
                        height.toFloat() / second
                    )
                    overlayView.setScale(imageScale)
                }
            }
        })
    }

    /**
     * Read by OverlayView while it draws, because it is an inner class, so setStroke changes what
     * the overlay paints.
     */
    private var strokeWidth = 2f
    private var strokeColor = Color.BLACK

    /**
     * Written by OverlayView.setShadowStyle and applied to both text passes.
     */
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor = Color.BLACK

    init {
        addView(overlayView)
    }

    /**
     * Added after the image, so it is drawn on top of it.
     */
    inner class OverlayView @JvmOverloads constructor(
        context: Context,
    ) : View(context) {
        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }
        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
        private var text = ""
        private var scale = 1f
        private var textColor = Color.WHITE
        private var outlineColor = Color.WHITE
        /**
         * Text area in picture pixels, or null until setBounds, and nothing is drawn while it is
         * null.
         */
        private var bounds: RectF? = null

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Converts the picture-pixel rectangle to view pixels. At scale 0.5, bounds
            // (100,100,300,200) becomes (50,50,150,100).
            bounds?.apply {
                imageRect.set(
                    left * scale,
                    top * scale,
                    right * scale,
                    bottom * scale
                )
                if (text.isNotEmpty()) {
                    drawFittedText(canvas, imageRect)
                }
            }

        }

        /**
         * Picks the largest whole text size that fits within 90% of the rectangle's width and
         * height, then centres the text there.
         */
        private fun drawFittedText(canvas: Canvas, f: RectF) {
            textPaint.textSize = 1f
            var textWidth = textPaint.measureText(text)
            var textHeight =
                textPaint.fontMetrics.bottom - textPaint.fontMetrics.top

            var size = 1f
            // Grows by 1 until either width or height reaches 90%. In a 100x50 area it stops once
            // the width reaches 90 or the height reaches 45.
            while (textWidth < f.width() * 0.9 && textHeight < f.height() * 0.9) {
                size += 1
                textPaint.textSize = size
                textWidth = textPaint.measureText(text)
                textHeight =
                    textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
            }
            //得到真正的文字大小
            size -= 1
            // One step back from the first size that did not fit. If size 1 already fails, the
            // size becomes 0.
            textPaint.textSize = size
            // 计算文字位置
            val x = f.centerX()
            // ascent is negative, so this shifts the baseline to centre the glyph box. With ascent
            // -30 and descent 10, y = centerY + 10.
            val y = f.centerY() - (textPaint.ascent() + textPaint.descent()) / 2

            // 设置文字阴影
            textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor
            )

            //下方绘制边框
            textPaint.style = Paint.Style.STROKE
            // The stroke pass goes first so the filled pass covers its inner half, leaving only an
            // outline around each glyph.
            textPaint.strokeWidth = strokeWidth
            textPaint.color = strokeColor
            canvas.drawText(text, x, y, textPaint)

            //上方文字
            textPaint.style = Paint.Style.FILL
            // The shadow layer set above stays on the paint, so this pass casts a shadow too.
            textPaint.color = textColor
            canvas.drawText(text, x, y, textPaint)
        }

        fun setScale(scale: Float) {
            this.scale = scale
            invalidate()
        }

        fun setText2(text: String) {
            this.text = text
            invalidate()
        }

        fun loadFont(fontPath: String) {
            try {
                val typeface = Typeface.createFromFile(fontPath)
                textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                textPaint.typeface =
                    Typeface.DEFAULT // Fallback to default font if loading fails
            }
            invalidate()
        }

        fun setTextColor(color: Int) {
            textColor = color
            invalidate()
        }

        /**
         * Takes a size rather than a right/bottom corner, both in picture pixels, before scaling.
         */
        fun setBounds(x: Float, y: Float, width: Float, height: Float) {
            bounds = RectF(x, y, x + width, y + height)
            invalidate()
        }

        // set shadow style
        fun setShadowStyle(radius: Float, dx: Float, dy: Float, color: Int) {
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            shadowColor = color
            invalidate()
        }
    }

    /**
     * Reused on every draw instead of allocating a new RectF in onDraw.
     */
    private val imageRect = RectF()

    // 设置自定义字体
    fun setCustomFont(fontPath: String) {
        overlayView.loadFont(fontPath)
    }

    // 设置字体颜色
    fun setFontColor(color: Int) {
        overlayView.setTextColor(color)
    }

    // 设置文字内容
    fun setText(text: String) {
        overlayView.setText2(text)
    }

    // Method to update shadow style
    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.setShadowStyle(radius, dx, dy, color)
    }

    fun setStroke(strokeWidth: Float, strokeColor: Int) {
        this.strokeWidth = strokeWidth
        this.strokeColor = strokeColor
        // The overlay must be invalidated as well, because redrawing the frame alone need not
        // redraw its child.
        invalidate()
        overlayView.invalidate()
    }

    // 设置文字区域
    fun setOverlayBounds(x: Int, y: Int, width: Int, height: Int) {
        overlayView.setBounds(x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat())
    }

    /**
     * The picture is shown through a CustomTarget, so the scale can be computed from the
     * drawable's intrinsic size.
     */
    fun loadImage(imagePath: String) {
        Glide.with(context)
            .load(imagePath)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    avatarImage.setImageDrawable(resource)
                    // Measured in the drawable's intrinsic pixels, which is the same space that
                    // setOverlayBounds values are given in.
                    imageSize = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                    // Called after setImageDrawable, so the layout it waits for reflects the new
                    // picture.
                    observeLayout()

                }

            })
    }
}
