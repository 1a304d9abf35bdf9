/*
 * Text view whose every click opens a fixed link through an intent started from the view's
 * context. The constructor installs this handler by calling the overridden setOnClickListener.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringCrypto

class CaseNumberTextView : AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        // Passing null still installs the link handler, because the override ignores its argument.
        setOnClickListener(null)
    }

    // Any listener passed in is ignored; a click always opens the fixed link.
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener { view: View ->
            openLink()
        }
    }

    private fun openLink(){
        val uri = Uri.parse(StringCrypto.decode(""))

        val intent = Intent(StringCrypto.decode(""), uri)

        context.startActivity(intent)
    }
}
