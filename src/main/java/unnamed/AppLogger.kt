/*
 * Gates Android Log output behind a debug flag read once from AccountState when the object is
 * first used, so later changes to that flag are not seen here. The level methods pass tag and
 * message straight to the matching Log call, while logLong cuts long text into pieces of 1000
 * characters and logs each at verbose level.
 */
package unnamed

import android.util.Log

/**
 * 应用日志工具类
 * 
 * 提供统一的日志输出接口，支持不同日志级别和开关控制
 */
object AppLogger {

    // 日志开关，可以控制日志的开启和关闭
    private var enabled = AccountState.isDebugEnabled()

    /**
     * 输出长日志，超长字符串按1000个字符分段输出
     */
    fun logLong(tag:String, msg: String) {
        if (!enabled) return
        try {
            // 输出超长字符串
            val segmentSize = 1000
            val length = msg.length
            // Text of 1000 characters or fewer takes the else branch and is logged as one entry.
            if (length > segmentSize) {
                var start = 0
                while (true) {
                    val end = start + segmentSize
                    val logContent = msg.substring(start, end)
                    Log.v(tag, logContent)
                    // Once fewer than 1000 characters remain after end, the rest goes out in one
                    // piece; for 2500 characters this logs 0-1000, 1000-2000 and 2000-2500.
                    if (length - end < segmentSize) {
                        val remainingContent = msg.substring(end, length)
                        Log.v(tag, remainingContent)
                        break
                    }
                    start += segmentSize
                }
            } else {
                Log.v(tag, msg)
            }
        } catch (e: Exception) {
            // Exceptions from slicing or logging are caught here, and a single decrypted line is
            // logged under the same tag in place of the message.
            Log.v(tag, StringCrypto.decrypt(""))
        }
    }

    /**
     * 详细信息日志
     */
    fun verbose(tag: String, message: String) {
        if (enabled) {
            Log.v(normalizeTag(tag), message)
        }
    }

    /**
     * 信息日志
     */
    fun info(tag: String, message: String) {
        if (enabled) {
            Log.i(normalizeTag(tag), message)
        }
    }

    /**
     * 调试日志
     */
    fun debug(tag: String, message: String) {
        if (enabled) {
            Log.d(normalizeTag(tag), message)
        }
    }

    /**
     * 警告日志
     */
    fun warn(tag: String, message: String) {
        if (enabled) {
            Log.w(normalizeTag(tag), message)
        }
    }

    /**
     * 错误日志
     */
    fun error(tag: String, message: String) {
        if (enabled) {
            Log.e(normalizeTag(tag), message)
        }
    }

    /**
     * 处理日志标签（当前原样返回）
     */
    private fun normalizeTag(tag: String): String {
        // Returns the tag unchanged, so tags reach Log exactly as callers pass them.
        return tag
    }
}
