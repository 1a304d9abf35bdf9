package unnamed

/** A duration in milliseconds as seconds with milliseconds, e.g. "12.345s" (the I2V logs). */
fun Long.formatDuration(): String = String.format(java.util.Locale.US, "%d.%03ds", this / 1000, this % 1000)
