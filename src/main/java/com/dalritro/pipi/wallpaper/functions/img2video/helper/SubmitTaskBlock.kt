/*
 * Config block that fills a BodyRequest with a JSON body of four key-value pairs: the item's id,
 * the user's image URL, one fixed value and the item's prompt. Each invocation rebuilds the body
 * from the stored item and URL.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.drake.net.request.BodyRequest
import unnamed.RequestParams
import unnamed.StringCrypto

/**
 * 设置请求block
 */
class SubmitTaskBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            RequestParams(
                StringCrypto.decrypt("") to item.id,
                StringCrypto.decrypt("") to userImgUrl,
                StringCrypto.decrypt("") to StringCrypto.decrypt(""),
                StringCrypto.decrypt("") to item.prompt
            )
        )
    }
}
