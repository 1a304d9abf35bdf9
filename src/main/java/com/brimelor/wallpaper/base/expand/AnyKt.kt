/*
 * JSON and view helpers: one lazily built Gson backs the reified fromJson2/toJson2 pair, while the
 * JSONObject readers pull one string field and parse it with GsonUtils.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringCrypto

private val gsonLazy = lazy { Gson() }

val gson: Gson
    get() = gsonLazy.value

inline fun <reified T> String.fromJson2(): T {
    // The anonymous TypeToken subclass keeps the full generic type, such as List<Foo>, which
    // T::class.java would erase.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

fun Any.toJson2(): String {
    return gson.toJson(this)
}

inline fun <reified T> JSONObject.parseJsonObject(): T {
    val string = optString(StringCrypto.decrypt(""))
    return GsonUtils.fromJson(string, T::class.java)
}

inline fun <reified T> JSONObject.parseJsonList(): ArrayList<T> {
    val string = optString(StringCrypto.decrypt(""))
    return GsonUtils.fromJson(string, GsonUtils.getListType(T::class.java))
}

fun Group.setOnClickListenerToGroup(listener: View.OnClickListener) {
    for (i in this.referencedIds) {
        // The !! throws if a referenced id is not found under the group's root view.
        val childView = this.rootView.findViewById<View>(i)!!
        childView.setOnClickListener(listener)
    }
}

fun Context.getDimensionPixelSize2(@DimenRes id: Int) = resources.getDimensionPixelSize(id)
