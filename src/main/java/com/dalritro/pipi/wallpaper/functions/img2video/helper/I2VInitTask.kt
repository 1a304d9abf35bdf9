/*
 * Wraps I2VHelper.queryTaskInQueueOf in a suspending run step.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

class I2VInitTask {
    suspend fun run() {
        I2VHelper.queryTaskInQueueOf()
    }
}
