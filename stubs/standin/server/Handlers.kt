// Part of the stand-in backend server (tests and the start command): every handler, asked in this
// order; the first that accepts a request answers it. Add a new handler's object here (a test may
// put one of its own first).
package standin.server

import standin.server.handlers.*

object Handlers {
    val ALL: MutableList<Handler> = java.util.concurrent.CopyOnWriteArrayList(listOf(
        MediaHandler,
        ObjectStoreHandler,
        I2VTaskHandler,
        LaunchConfigHandler,
        MaterialListHandler,
        EventBatchHandler,
        MaterialCallsHandler,
        LastNameAvatarHandler,
        HairChangeHandler,
        FaceTaskHandler,
        WorksHandler,
        VipPayHandler,
        MaterialWidgetHandler,
        PhotoEffectHandler,
        ResultPictures,
        NatureMaterialHandler,
        CutOutHandler,
        PlayWayHandler,
        ConfigSyncHandler, // last: it takes every request without a type (a picture's GET too)
    ))
}
