/*
 * Builds a new coroutine scope on each call, each with its own Job and running on the IO
 * dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

object I2VAsyncScopeFactory : () -> CoroutineScope {
    override fun invoke() = CoroutineScope(Job() + Dispatchers.IO)
}
