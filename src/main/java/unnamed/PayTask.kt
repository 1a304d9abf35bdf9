package unnamed

/** The order check's (CheckTask's) name for [PayTask2]. */
typealias PayTask = PayTask2
