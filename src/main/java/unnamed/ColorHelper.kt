package unnamed

import android.graphics.Color

/** Colour parsing that survives a bad value, and the blank-text checks that go with it. */
object ColorHelper {

    /** The colour of "#RRGGBB"/"#AARRGGBB"; grey where the text is no colour. */
    fun parseColor(color: String?): Int = try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.GRAY
    } catch (e: NullPointerException) {
        Color.GRAY
    } catch (e: StringIndexOutOfBoundsException) {
        Color.GRAY
    }

    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    fun isNotEmptyText(text: String?): Boolean = !text.isNullOrEmpty()

    fun isEmptyName(name: String?): Boolean = name.isNullOrEmpty()
}

/** This text as a colour (ColorHelper.parseColor). */
fun String?.toColor(): Int = ColorHelper.parseColor(this)

/** A resource address is given (not empty). */
fun String?.isValidResource(): Boolean = !this.isNullOrEmpty()
