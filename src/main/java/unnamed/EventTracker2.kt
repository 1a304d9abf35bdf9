package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 事件追踪器
 *
 * 上报事件并构建事件属性
 */
object EventTracker2 {

    /**
     * 记录事件
     */
    fun track2(eventName: String, parameterMap: JSONObject) {
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eventName + StringCrypto.decrypt("")+ parameterMap)
        SensorsDataAPI.sharedInstance().track(eventName, parameterMap)
    }

    /**
     * 构建属性JSON对象
     *
     */
    fun buildProperties(
        curPage: String = "", lastPage: String = "", fromType: String = "",
        localType: String = "", wallType: String = "", livePlayResult: String = "",
        liveTime: Int = -100, enterType: String = "", liveId: String = "",
        searchKeyWord: String = "", livePlayErrReason: String = "", status: Long = -100,
        isPush: String = "", userID: String = "",
        fromName: String = "",
        upid2: String = "",
        paySourceType: Int = -1,
        paySourceInfo: String = ""
    ): JSONObject {
        val properties = JSONObject()
        if (curPage.isNotEmpty()) properties.put(StringCrypto.decrypt(""), curPage)
        if (lastPage.isNotEmpty()) properties.put( StringCrypto.decrypt(""), lastPage)
        if (fromType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), fromType)
        if (localType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), localType)
        if (wallType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), wallType)
        if (livePlayResult.isNotEmpty()) properties.put(StringCrypto.decrypt(""), livePlayResult)
        if (liveTime != -100) properties.put(StringCrypto.decrypt(""), liveTime)
        if (enterType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), enterType)
        if (liveId.isNotEmpty()) properties.put(StringCrypto.decrypt(""), liveId)
        if (searchKeyWord.isNotEmpty()) properties.put(StringCrypto.decrypt(""), searchKeyWord)
        if (livePlayErrReason.isNotEmpty()) properties.put(StringCrypto.decrypt(""), livePlayErrReason)
        if (status != -100L) properties.put(StringCrypto.decrypt(""), status)
        if (isPush.isNotEmpty()) properties.put(StringCrypto.decrypt(""), isPush)
        if (userID.isNotEmpty()) properties.put(StringCrypto.decrypt(""), userID)
        if (fromName.isNotEmpty()) properties.put(StringCrypto.decrypt(""), fromName)
        if (upid2.isNotEmpty()) properties.put(StringCrypto.decrypt(""), upid2)
        if (paySourceInfo.isNotEmpty()) properties.put(StringCrypto.decrypt(""), paySourceInfo)
        if (paySourceType != -1) properties.put(StringCrypto.decrypt(""), StringCrypto.decrypt(if(paySourceType==0)"" else ""))
        return properties
    }
}
