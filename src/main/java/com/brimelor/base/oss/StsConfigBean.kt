package com.brimelor.base.oss

import androidx.annotation.Keep

/** 后台下发的 OSS 临时凭证：桶、地址和 STS 三件套 */
@Keep
data class StsConfigBean(
    var bucket: String? = null,
    var endpoint: String? = null,
    var accessKeyId: String? = null,
    var accessKeySecret: String? = null,
    var securityToken: String? = null,
)
