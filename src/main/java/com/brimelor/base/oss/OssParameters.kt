/*
 * Serializable holder of file fields with defaults: the four nullable fields start null, size
 * starts at 0, and both trailing strings start empty.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters : Serializable {
    var id: String? = null
    var mimeType: String? = null
    var name: String? = null
    var path: String? = null
    var size: Long = 0
    var ossFilePath: String = ""
    var contentType: String = ""
}
