/*
 * Returns true only for a non-empty string whose default-locale lowercase form lacks one fixed
 * keyword; prepareMedia passes it to ImageCompressor.filter.
 */
package com.luck.picture.lib

import android.text.TextUtils
import java.util.Locale
import unnamed.StringCrypto
import unnamed.StringPredicate

object LowerCaseNotContainsPredicate : StringPredicate {
    override fun apply(string: String?): Boolean {
        // 非空，且转小写后不包含指定关键字
        return !TextUtils.isEmpty(string)
                && !string!!.lowercase(Locale.getDefault()).contains(StringCrypto.decipherObfuscated(""))
    }
}
