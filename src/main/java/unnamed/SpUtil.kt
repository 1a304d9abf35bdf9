package unnamed

import android.content.Context

/** Flags kept in the app's shared preferences (e.g. whether a hint dialog has been seen). */
object SpUtil {

    private const val FILE_NAME = "sp_util"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)
}
