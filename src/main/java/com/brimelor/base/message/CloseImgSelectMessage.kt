package com.brimelor.base.message

import androidx.annotation.Keep

/** EventBus message: close the image selection. */
@Keep
class CloseImgSelectMessage
