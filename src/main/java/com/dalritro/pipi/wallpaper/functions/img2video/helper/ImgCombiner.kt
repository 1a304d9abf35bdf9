package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import java.io.File
import java.io.FileOutputStream

/**
 * Puts two user images side by side into one (templates that take two images are submitted with
 * one combined image): both scaled to the same height, written as a JPEG into the cache folder.
 */
object ImgCombiner {

    fun combine(context: Context, path1: String, path2: String): File {
        val left = BitmapFactory.decodeFile(path1) ?: throw IllegalArgumentException("can't decode $path1")
        val right = BitmapFactory.decodeFile(path2) ?: throw IllegalArgumentException("can't decode $path2")
        val height = maxOf(left.height, right.height)
        val leftWidth = left.width * height / left.height
        val rightWidth = right.width * height / right.height
        val combined = Bitmap.createBitmap(leftWidth + rightWidth, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combined)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(left, null, Rect(0, 0, leftWidth, height), null)
        canvas.drawBitmap(right, null, Rect(leftWidth, 0, leftWidth + rightWidth, height), null)
        val file = File(context.cacheDir, "i2v_combined_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { combined.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        left.recycle()
        right.recycle()
        combined.recycle()
        return file
    }
}
