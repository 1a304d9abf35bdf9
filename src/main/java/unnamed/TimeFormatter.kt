/*
 * Formats a millisecond duration as whole minutes plus leftover seconds, using a decoded format
 * string.
 */
@file:JvmName("TimeFormatter")

package unnamed

import java.util.concurrent.TimeUnit

fun formatDuration(millis: Long): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)

    return  String.format( decrypt( ""),minutes,seconds)
}
