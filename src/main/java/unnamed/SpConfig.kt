package unnamed

import com.blankj.utilcode.util.SPUtils

/** The preferences the debug page keeps its choices in (DebugAct: the server type). */
object SpConfig {

    fun getSpUtils(): SPUtils = SPUtils.getInstance(StringDecoder.decrypt(""))
}
