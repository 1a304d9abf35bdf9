package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * The VIP dialog's free trial: one making of a template without VIP. The template is the new-user
 * guide's for the user's gender (RequestSender2.requestLoadW, picked as FirstMakeAct picks it),
 * fetched once; until it is there the trial is off. The trial is used once its video is stored
 * (MakingAct's VIP_MAKE_FREE_TRIAL download into VipManager's cache file).
 */
object FreeTrialManager {

    private var trialMaterial: MaterialBean? = null
    private var requesting = false

    fun isFreeTrialEnabled(): Boolean {
        if (trialMaterial == null) fetchTrialMaterial()
        return trialMaterial != null
    }

    fun getTrialMaterial(): MaterialBean? = trialMaterial

    fun hasUsedFreeTrial(context: Context): Boolean = VipManager.getCacheFile(context) != null

    private fun fetchTrialMaterial() {
        if (requesting) return
        requesting = true
        RequestSender2().requestLoadW(object : JsonRequestClient.ResultListener {
            override fun onSuccess(responseObj: JSONObject?) {
                requesting = false
                val list: List<MaterialBean> = responseObj?.let {
                    GsonUtils.fromJson<List<MaterialBean>>(
                        it.optString(StringCrypto.decrypt("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                } ?: return
                trialMaterial = list.firstOrNull { it.gender == UserConfigManager.getGender().code } ?: list.firstOrNull()
            }

            override fun onFailure2(response: JSONObject?) {
                requesting = false
            }
        })
    }
}
