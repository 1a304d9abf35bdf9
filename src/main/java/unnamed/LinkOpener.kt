/*
 * Opens a link in another installed app through a view intent whose URI is a decoded prefix
 * followed by a key from MediaLinkInfo. openLink fetches that info over the network on first use
 * and caches it in currentInfo. It then dispatches on the link type to choose a key. Each opener
 * checks that its target app is installed, and shows a toast instead of opening when it is not.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.LinkType
import com.brimelor.wallpaper.base.bean.MediaLinkInfo
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject

object LinkOpener {
    /**
     * Set only after a successful load; once it is non-null, openLink reuses it and never requests
     * again.
     */
    var currentInfo:MediaLinkInfo? = null

    /**
     * Any exception, including one from the installation check, is swallowed without telling the
     * user.
     */
    private fun openKuaiShou(context: Context, key: String) {
        try {
            if (!AppUtils.isAppInstalled( decrypt(""))){
                ToastUtils.showShort(decrypt("" ))
                return
            }
            startViewIntent(context,  decrypt("") + key)
        } catch (e: java.lang.Exception) {
        }
    }
    private fun openDouYin(context: Context, key: String) {
        try {
            if (!AppUtils.isAppInstalled(decrypt(""))){
                ToastUtils.showShort(decrypt(""))
                return
            }
            startViewIntent(context, decrypt("") + key)
        } catch (e: java.lang.Exception) {

        }
    }
    private fun openQq(context: Context, key: String) {
        try {
            if (!AppUtils.isAppInstalled(decrypt(""))){
                ToastUtils.showShort(decrypt(""))
                return
            }
            startViewIntent(context, decrypt("") + key)

        } catch (e: java.lang.Exception) {
        }
    }

    private  fun startViewIntent(context: Context,url:String){
        try {

            val intent = Intent()
            val uri = Uri.parse(url)
            intent.data = uri
            // Required when starting an activity from a non-Activity Context, which the parameter
            // type allows.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            Tag.logWithTag(decrypt(""))
        }
    }
    /**
     * Types without a case, or a null key for the chosen type, open nothing; QQ group and customer
     * service both go through openQq.
     */
    private  fun handleLinkType(context: Context,
                                type: LinkType,  mediaLinkInfo:MediaLinkInfo) {
        when (type) {
            LinkType.QQ_GROUP -> {
                mediaLinkInfo.qqGroupKey?.let { openQq(context, it) }
            }
            LinkType.DOU_YIN -> {
                mediaLinkInfo.douYinUserId?.let { openDouYin(context, it) }
            }
            LinkType.KUAI_SHOU -> {
                mediaLinkInfo.kuaiShouUserId?.let { openKuaiShou(context, it) }
            }
            LinkType.QQ_CUSTOMER_SERVICES -> {
                mediaLinkInfo.customerKey?.let { openQq(context, it) }
            }
            else -> {
            }

        }
    }
    fun openLink(activity: Activity, type: LinkType) {

        // If the fetch fails or yields no info, currentInfo stays null and the next call fetches
        // again; calls made before a response arrives each send a request.
        if (currentInfo==null){
            RequestSender2().requestLoadD(object :JsonRequestClient.ResultListener {
                override fun onSuccess(json: JSONObject?) {
                   // The info is parsed from a JSON string field of the response; a null response
                   // leaves info null, so nothing opens.
                   val info= json?.let { GsonUtils.fromJson(json.optString(decrypt("")), MediaLinkInfo::class.java) }
                    info?.let {

                        currentInfo = info
                        handleLinkType(activity, type, it)
                    }
                }

                override fun onFailure2(json: JSONObject?) {
                    ToastUtils.showShort(decrypt(""))

                }

            })
        }else{
            currentInfo?.let { handleLinkType(activity,type,it) }
        }


    }
}
