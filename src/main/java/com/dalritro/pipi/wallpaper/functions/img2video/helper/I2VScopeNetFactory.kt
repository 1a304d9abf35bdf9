/*
 * Creates a new Net library coroutine scope on each call, dispatching on the IO pool.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.Dispatchers

object I2VScopeNetFactory : () -> NetCoroutineScope {
    override fun invoke() = NetCoroutineScope(dispatcher = Dispatchers.IO)
}
