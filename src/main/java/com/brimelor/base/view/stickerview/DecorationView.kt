/*
 * Draws a dashed rectangle around a bound sticker, inset on each side by the top-left image's
 * size, plus up to five decorative bitmaps at the corners and bottom centre. The bitmaps, paints
 * and flags live in the companion and are shared by every instance, so initialize must run before
 * any construction or the constructor throws. bind supplies the item that onDraw reads. The VIP
 * state and ListChecker's current value decide whether the top-left, top-right and centre images
 * appear. initialize also stores sizes in WaterMarkBaseItem, and onDraw uses them to place the
 * centre image.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import unnamed.DecorationStyle
import unnamed.DimenUtil
import unnamed.ListChecker
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.WaterMarkBaseItem

/**
 * 在贴纸四周绘制虚线边框和角标图片的装饰 View
 */

open class DecorationView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  // 使用前必须先通过 initialize 加载图片和画笔
  init {
    // initialized turns true only after initialize ran with non-null Resources and Context, so a
    // call with nulls still leaves construction failing.
    if (!initialized)
      throw RuntimeException(StringCrypto.decrypt(""))
  }

  companion object {
    /**
     * Stroke width in pixels, shared by both paints.
     */
    private const val DEFAULT_STROKE_WIDTH = 8

    private val borderPaint = Paint()
    private val dashedPaint = Paint()
    private var topLeftBitmap: Bitmap? = null
    private var topRightBitmap: Bitmap? = null
    private var bottomLeftBitmap: Bitmap? = null
    private var bottomRightBitmap: Bitmap? = null
    private var centerBottomBitmap: Bitmap? = null
    private var initialized = false
    private val borderPath = Path()
    private var enabledFlag = true

    fun initialize(sRes: Resources?, context: Context?, stickerStyle: DecorationStyle) {
        enabledFlag = stickerStyle.enabled

        // enabledFlag is assigned before this guard, so repeat calls still refresh it, while
        // bitmaps and paints keep the values from the first successful call.
        if (sRes == null || context == null || initialized) return

        // decodeResource yields null for an undecodable resource; every drawing block uses ?.let,
        // so that image is simply skipped.
        topLeftBitmap = BitmapFactory.decodeResource(sRes, stickerStyle.topLeftResId)
        bottomRightBitmap = BitmapFactory.decodeResource(sRes, stickerStyle.bottomRightResId)
        topRightBitmap = BitmapFactory.decodeResource(sRes, stickerStyle.topRightResId)
        bottomLeftBitmap = BitmapFactory.decodeResource(sRes, stickerStyle.bottomLeftResId)
        centerBottomBitmap = BitmapFactory.decodeResource(sRes, stickerStyle.centerBottomResId)

        dashedPaint.color = stickerStyle.color
        dashedPaint.style = Paint.Style.STROKE
        dashedPaint.isAntiAlias = true
        dashedPaint.strokeWidth = DEFAULT_STROKE_WIDTH.toFloat()

        borderPaint.color = Color.parseColor(StringCrypto.decrypt(""))
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = DEFAULT_STROKE_WIDTH.toFloat()

        // Dashes of 15 px drawn, 15 px gap, starting at phase 0.
        dashedPaint.pathEffect = DashPathEffect(floatArrayOf(15.0f, 15.0f), 0f)
        initialized = true

        // Falls back to 50 dp when the top-left bitmap is missing; these three values size and
        // lift the centre-bottom image in onDraw.
        WaterMarkBaseItem.width = topLeftBitmap?.width ?: DimenUtil.dp(context, 50f)
        WaterMarkBaseItem.height = DimenUtil.dp(context, 120f)
        WaterMarkBaseItem.offset = DimenUtil.dp(context, 36f)
    }
  }

  private var stickerInfo: WaterMarkBaseItem? = null
  private var visible = true

  /**
   * bind does not request a redraw itself; the new item shows on the next onDraw.
   */
  fun bind(item: WaterMarkBaseItem?, visible: Boolean) {
    stickerInfo = item
    this.visible = visible
  }

  private fun isCenterBitmapVisible(): Boolean {
    // Non-VIP users always get the centre image; VIP users get it only when enabled and the
    // current value matches neither string.
    if (!UserConfigManager.isVipEnabled()) return true
    if (!enabledFlag) return false
    val current = ListChecker.currentValue()
    return !(current == StringCrypto.decrypt("") || current == StringCrypto.decrypt(""))
  }

  /**
   * The top corners are drawn only for VIP users and only when the current value differs from the
   * given string.
   */
  private fun canDrawTopRight() =
    UserConfigManager.isVipEnabled() && (ListChecker.currentValue() != StringCrypto.decrypt(""))

  private fun canDrawTopLeft() =
    UserConfigManager.isVipEnabled() && (ListChecker.currentValue() != StringCrypto.decrypt(""))

  @SuppressLint("DrawAllocation")
  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Without a bound item nothing is drawn.
    stickerInfo ?: return

    canvas.save()

    // 虚线边框的四条边，四周留出角标图片的尺寸
    val textAreaW = topLeftBitmap?.width ?: DimenUtil.dp(context, 50f)
    val textAreaH = topLeftBitmap?.height ?: DimenUtil.dp(context, 50f)
    val padLeft = textAreaW.toFloat()
    val padTop = textAreaH.toFloat()
    // With a 60×60 top-left bitmap in a 400×300 view, the border runs between (60,60) and
    // (340,240).
    val padRight = (width - textAreaW).toFloat()
    val padBottom = (height - textAreaH).toFloat()

    // Each side is a separate path, reset in between, so the dash pattern restarts at each corner.
    borderPath.reset()
    borderPath.moveTo(padLeft, padTop)    // top left
    borderPath.lineTo(padRight, padTop)  // top right
    canvas.drawPath(borderPath, dashedPaint)
    borderPath.reset()
    borderPath.moveTo(padRight, padTop)   // top right
    borderPath.lineTo(padRight, padBottom)   // bottom right
    canvas.drawPath(borderPath, dashedPaint)
    borderPath.reset()
    borderPath.moveTo(padRight, padBottom)   // bottom right
    borderPath.lineTo(padLeft, padBottom)    // bottom left
    canvas.drawPath(borderPath, dashedPaint)
    borderPath.reset()
    borderPath.moveTo(padLeft, padBottom)    // bottom left
    borderPath.lineTo(padLeft, padTop)    // top left
    canvas.drawPath(borderPath, dashedPaint)

    // Turns on anti-aliasing and bitmap filtering for the scaled bitmaps below.
    val pfd = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    canvas.drawFilter = pfd

    //左上角的icon
    // 美化用的图片，左上角
    if (canDrawTopLeft()) {
      topLeftBitmap?.let {
        // Starting half a size in from the corner centres the image on the border corner: 60×60
        // gives (30,30)–(90,90), centred at (60,60).
        val left = textAreaW / 2
        val top = textAreaH.let { h -> h / 2 }
        val right = textAreaW + left
        val bottom = textAreaH + top
        canvas.drawBitmap(it, Rect(0, 0, textAreaW, textAreaH),
          Rect(left, top, right, bottom), dashedPaint)
      }
    }

    // 美化用的图片，右下角
    bottomRightBitmap?.let {
      // Centred on the bottom-right border corner; in a 400×300 view with a 60×60 image the box is
      // (310,210)–(370,270).
      val left2 = this.width - it.width - it.width / 2
      val top2 = this.height - it.height - it.height / 2
      val right2 = this.width - it.width / 2
      val bottom2 = this.height - it.height / 2
      canvas.drawBitmap(it, Rect(0, 0, it.width, it.height),
        Rect(left2, top2, right2, bottom2), dashedPaint)
    }

    // 美化用的图片，右上角
    if (canDrawTopRight()) {
      // The top-right image appears only when the bound item reports more than one item.
      if ((stickerInfo?.itemCount() ?: 0) > 1) {
        topRightBitmap?.let {
          val left2 = this.width - it.width - it.width / 2
          val top2 = it.height / 2
          val right2 = this.width - it.width / 2
          val bottom2 = it.height + textAreaH / 2
          canvas.drawBitmap(it, Rect(0, 0, it.width, it.height),
            Rect(left2, top2, right2, bottom2), dashedPaint)
        }
      }
    }

    // 美化用的图片，底部
    bottomLeftBitmap?.let {
      val left2 = textAreaW / 2
      val top2 = this.height - it.height - it.height / 2
      val right2 = textAreaW + left2
      val bottom2 = this.height - it.height / 2
      canvas.drawBitmap(it, Rect(0, 0, textAreaW, textAreaH),
        Rect(left2, top2, right2, bottom2), dashedPaint)
    }

    if (isCenterBitmapVisible())
      centerBottomBitmap?.let {
        val cx = width / 2
        val cy = height
        // halfW is half the stored width but halfH is the full stored height. With height 100,
        // offset 30 and a 500-px view, the image spans y 320–350.
        val halfW = WaterMarkBaseItem.width / 2
        val halfH = WaterMarkBaseItem.height
        val left2 = cx - halfW
        val top2 = (cy - halfH * 1.5).toInt() - WaterMarkBaseItem.offset
        val right2 = cx + halfW
        val bottom2 = (cy - halfH * 1.5).toInt()
        canvas.drawBitmap(
          it, Rect(0, 0, it.width, it.height),
          Rect(left2.toInt(), top2.toInt(), right2.toInt(), bottom2.toInt()),
          dashedPaint
        )
      }

    canvas.restore()
  }

  /**
   * Empties the lookup cache; later findCachedView calls search the hierarchy again.
   */
  open fun clearCachedViews() {
    cachedViews.clear()
  }

  // 带缓存功能的 findViewById 方法
  open fun findCachedView(id: Int): View? {
    return cachedViews.getOrPut(id) {
      // A missing id returns null from findCachedView without caching anything.
      findViewById<View>(id) ?: return null
    }
  }

  // 缓存已查找的 View，避免重复调用 findViewById
  @JvmField
  var cachedViews: MutableMap<Int, View> = LinkedHashMap()
}
