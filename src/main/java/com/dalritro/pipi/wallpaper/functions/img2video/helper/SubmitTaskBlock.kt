package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.RequestParams
import unnamed.StringCrypto
import unnamed.wk

/**
 * 设置请求block
 */
class SubmitTaskBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (wk) -> Unit {
    override fun invoke(request: wk) {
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
