/*
 * Keeps a user's face pictures, gender, per-scene make counts and an ad counter in key-value
 * storage, and runs the ad-unlock and picture-picking flows for effect making. The two picture
 * lists are separate: pictureList lives in SPUtils and cachedPictureList lives in KeyValueStore.
 * Each is read fresh as JSON, changed, and written back whole. The unlock flow goes from
 * showAdsUnlockDialog to showFaceChangeAd or showSpecialEffectAd; the special path then goes
 * through showPromoAd, and CompletionCallback.onComplete ends the flow. feedbackConfig is filled
 * only by registerConfigListener, so the idea lists stay empty until that fetch succeeds.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeFaceListDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter3
import unnamed.AdShowManager
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.JsonRequestClient
import unnamed.KeyValueStore
import unnamed.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.PictureChangedEvent
import unnamed.PopupBuilder
import unnamed.StickerRepository
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * 样片制作
 */
object SpecialEffectsModuleHelper {

    /**
     * Each storage key is computed once, when the object is first used, and every read and write
     * of that value goes through it. Changing a key leaves the values stored under the old key
     * unread.
     */
    private val pictureListKey = StringCrypto.decrypt("")
    private val pictureCacheKey = StringCrypto.decrypt("")
    private val firstDialogShownKey = StringCrypto.decrypt("")
    private val firstMakeSuccessShownKey = StringCrypto.decrypt("")
    private val legacyGenderKey = StringCrypto.decrypt("")
    private val genderKey = StringCrypto.decrypt("")
    private val sceneCountMapKey = StringCrypto.decrypt("")
    /**
     * Held only in memory and never persisted. It is null on every process start until
     * registerConfigListener gets a parsable response.
     */
    private var feedbackConfig: FeedbackConfig? = null

    /**
     * 判断是否需要拉取配置
     */
    fun isFeedbackConfigNull(): Boolean {
        // Also stays true after a failed or unparsable fetch, because nothing else assigns the
        // field.
        return feedbackConfig == null
    }

    /**
     * Both showMyFaceList and showHairChangeFaceList report through this callback. The picker path
     * and the dialog path each end in one of these two methods.
     */
    interface MediaSelectCallback {
        fun onCancel()
        fun onMediaSelected(localMedia: LocalMedia)
    }

    /**
     * 从本地获取缓存的图片
     */
    val cachedPictureList: ArrayList<MinePictureBeanWrapper>
        get() {
            // Builds a new list from storage on each access. Changes to the returned list do
            // nothing unless they are written back, as removeCachedPicture and cacheMedia do.
            val json = KeyValueStore.getString(pictureCacheKey, StringCrypto.decrypt(""))
            return GsonUtils.fromJson(json, object : TypeToken<ArrayList<MinePictureBeanWrapper>?>() {}.type)
        }

    /**
     * 是否存在场景制作次数记录
     */
    fun hasPictures(): Boolean {
        // Does not look at either picture list. It is true once incrementSceneCount has stored the
        // scene count map.
        val json = SPUtils.getInstance().getString(sceneCountMapKey)
        return !json.isNullOrEmpty()
    }

    /**
     * 是否需要展示广告解锁弹窗
     */
    fun shouldShowCloseAd(): Boolean {
        // True only when AdShowManager is enabled and the ad counter is still 0. Any addAdCount
        // with a positive count turns it false from then on.
        return AdShowManager.isEnabled() && !hasAdShown()
    }

    /**
     * 展示广告解锁弹窗
     */
    fun showAdsUnlockDialog(
        activity: Activity,
        extParams: MakeEffectsExtParams,
        callback: CompletionCallback
    ) {
        // When no ad unlock is needed, the caller's flow goes on at once, without a dialog.
        if (!extParams.adUnlock() || !shouldShowCloseAd()) {
            callback.onComplete()
            return
        }
        // Only the two unlock choices lead on to callback.onComplete. Closing the dialog never
        // calls the callback. On the first close it only records a flag; later closes may show a
        // full-screen ad.
        val dialog = AdsUnlockedDialog(activity, extParams, object : AdsUnlockedDialog.UnlockListener {
            override fun onUnlockByAd() {
                showFaceChangeAd(activity, extParams, callback)
            }

            override fun onUnlockBySpecialAd(countAd: Boolean) {
                showSpecialEffectAd(activity, countAd, extParams, callback)
            }

            override fun onClose() {
                if (isFirstDialogShown()) {
                    showAdOnNoFirstClose4UnLockDialog(activity, extParams, callback)
                } else {
                    setFirstDialogShown()
                }
            }
        })
        // Touching outside does not dismiss the dialog, so the user must pick one of its actions.
        PopupBuilder.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
    }

    /**
     * 保存性别类型
     */
    fun saveGender(genderEnum: GenderEnum) {
        // Writes only the current key. getGender reads this key first and falls back to the legacy
        // key.
        SPUtils.getInstance().put(genderKey, genderEnum.code)
    }

    /**
     * 获取当前用户的性别类型
     */
    fun getGender(): GenderEnum {
        // blankj SPUtils.getInt without a default returns -1 for a missing key, so -1 means
        // nothing is stored under the current key.
        var code = SPUtils.getInstance().getInt(genderKey)
        if (code == -1) {
            code = SPUtils.getInstance().getInt(legacyGenderKey)
            // Migrates the legacy value on first read. Example: the current key is missing and the
            // legacy key holds GIRL's code, so the code is copied over and GIRL is returned. Later
            // reads use the current key directly.
            if (code != -1) {
                //保存
                SPUtils.getInstance().put(genderKey, code)
            }
        }

        // Any stored code other than BOY's or GIRL's, including -1, maps to UNKNOWN.
        return when (code) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    /**
     * 获取素材缓存文件路径
     *
     * @return
     */
    fun getMaterialCachePath(context: Context, materialBean: MaterialBean): String {
        // Built from the external cache directory, a fixed folder segment, the materialId and a
        // fixed suffix. The same material therefore always maps to the same path.
        return context.externalCacheDir?.absolutePath +
                File.separator + StringCrypto.decrypt("") +
                File.separator + materialBean.materialId +
                StringCrypto.decrypt("")
    }

    /**
     * 移除图片列表中的一项
     */
    fun removePictureAt(index: Int) {
        // index must be within the list, or removeAt throws IndexOutOfBoundsException before
        // anything is saved.
        val pictures = pictureList
        pictures.removeAt(index)
        val json = GsonUtils.toJson(pictures)
        SPUtils.getInstance().put(pictureListKey, json)
        // 通知列表更新
        EventBus.getDefault().post(PictureChangedEvent())
    }

    /**
     * 移除一个缓存列表里的信息
     */
    fun removeCachedPicture(index: Int) {
        // Works like removePictureAt but on the KeyValueStore list, and it posts no change event.
        val pictures = cachedPictureList
        pictures.removeAt(index)
        val json = GsonUtils.toJson(pictures)
        KeyValueStore.putString(pictureCacheKey, json)
    }

    /**
     * 设置选中的图片
     */
    fun selectPicture(index: Int) {
        //拿出整个列表
        val pictures = pictureList
        // Single selection, where every entry is reset. Example: with three pictures and index 1
        // the flags become false, true, false. An out-of-range index such as 5 leaves all three
        // unselected.
        for ((i, picture) in pictures.withIndex()) {
            picture.isSelected = i == index
        }
        val json = GsonUtils.toJson(pictures)
        SPUtils.getInstance().put(pictureListKey, json)
    }

    /**
     * 检测counter是否大于 0
     * 是则减 1
     */
    fun decrementAdCounter() {
        val counter = AdCounter
        // The counter never drops below 0. For example, 2 becomes 1, and at 0 nothing is written.
        if (counter > 0) {
            SPUtils.getInstance().put(StringCrypto.decrypt(""), counter - 1)
        }
    }

    /**
     * 拉取反馈配置
     */
    fun registerConfigListener() {
        // Runs asynchronously. feedbackConfig changes only in onSuccess, and only when the JSON is
        // present and a config parses from the chosen field.
        StickerRepository.fetchConfig(object : JsonRequestClient.ResultListener {
            override fun onSuccess(json: JSONObject?) {
                val config = json?.let {
                    GsonUtils.fromJson(it.optString(StringCrypto.decrypt("")), FeedbackConfig::class.java)
                }
                if (config == null) {
                    // A null response or an unparsable field keeps the previous config rather than
                    // clearing it.
                    return
                }
                feedbackConfig = config
            }

            override fun onFailure2(json: JSONObject?) {
                // A failure only logs, so feedbackConfig keeps its earlier value.
                Tag.logWithTag(StringCrypto.decrypt(""))
            }
        })
    }

    /**
     * 制作成功后在顶部页面展示首次制作成功弹窗，只展示一次
     */
    fun handleFirstDialogParams(params: MakeSuccess4FirstDialog.Params) {
        // The persisted flag limits this dialog to one showing for the stored data.
        if (SPUtils.getInstance().getBoolean(firstMakeSuccessShownKey, false)) return
        // With no top activity it returns before the flag is set, so a later call can still show
        // the dialog.
        val activity = ActivityUtils.getTopActivity() ?: return
        // The flag is set before show is called, so it counts as shown even if showing fails.
        SPUtils.getInstance().put(firstMakeSuccessShownKey, true)
        MakeSuccess4FirstDialog.show(activity, params)
    }

    /**
     * 把媒体存入缓存列表
     */
    fun cacheMedia(media: LocalMedia) {
        val bean = MinePictureBeanWrapper(media)
        // 加入列表
        val pictures = cachedPictureList
        // The newest entry goes to index 0. Nothing checks for duplicates.
        pictures.add(0, bean)
        //转json
        val picturesJson = GsonUtils.toJson(pictures)

        KeyValueStore.putString(pictureCacheKey, picturesJson)
    }

    /**
     * 拿出来所有的图片列表
     */
    val pictureList: ArrayList<MinePictureBeanWrapper>
        get() {
            // Reads from SPUtils, separate from the KeyValueStore list behind cachedPictureList.
            // Each access returns a new list.
            val json = SPUtils.getInstance().getString(pictureListKey, StringCrypto.decrypt(""))
            return GsonUtils.fromJson(json, object : TypeToken<ArrayList<MinePictureBeanWrapper>?>() {}.type)
        }

    /**
     * 显示我的人脸列表，图片不足时去选择图片
     * @param activity
     * @param effectModuleBean
     * @param source
     */
    fun showMyFaceList(
        activity: Activity,
        effectModuleBean: MaterialBean,
        source: FunctionScene,
        minCount: Int = 1,
        callback: MediaSelectCallback
    ) {
        val pictures = pictureList

        // With minCount of 1 or more, the size check alone decides. Example: minCount 2 with one
        // saved picture opens the picker. The isEmpty check still sends minCount 0 with no
        // pictures to the picker.
        if (pictures.isEmpty() || pictures.size < minCount) {
            //图片不足，去选择图片
            MediaPickHelper.pickMedia(
                activity,
                MediaPickHelper.PickParams(
                    source, PageTag(StringCrypto.decrypt(""))
                ),
                object : MediaPickCallback {
                    override fun cancel() {
                        callback.onCancel()
                    }

                    override fun onMediaSelected(media: LocalMedia) {
                        // Mode 0 drops an image with more than one detected face from the list.
                        // The caller still receives it through onMediaSelected.
                        addPictureToList(media, 0)
                        callback.onMediaSelected(media)
                    }
                })

            return
        }

        // There are enough pictures, so the dialog lets the user choose. Its result is passed on
        // unchanged.
        val params = MyFaceListDialog.ShowParams(effectModuleBean, source)
        MyFaceListDialog.show(activity, params, object : MyFaceListDialog.SelectionListener {

            override fun onCancel() {
                callback.onCancel()
            }

            override fun onMediaSelected(media: LocalMedia) {
                callback.onMediaSelected(media)
            }
        })
    }


    /**
     * 展示特效解锁广告
     * @param activity 广告所在的activity
     * @param countAd 是否计入广告次数
     */
    private fun showSpecialEffectAd(
        activity: Activity,
        countAd: Boolean,
        extParams: MakeEffectsExtParams,
        callback: CompletionCallback
    ) {
        //请求统计
        AdReporter3.reportRequest()
        // Loaded, load-failed and show-failed all lead to trackEffectClick and then showPromoAd,
        // which completes the callback. A click only reports and tracks.
        val ad = AdController.Builder(AdTag.AD_44005)
            .enableAutoShow()
            .setAdContainer(AdConfig3())
            .setAdListener(object : AdListener() {
                override fun onAdImpression(ad: AdController) {
                    // 广告展示曝光回调
                }

                override fun onAdLoaded(ad: AdController) {
                    // Only a loaded ad with countAd set raises the counter. That makes hasAdShown
                    // true and stops later unlock dialogs.
                    if (countAd) {
                        addAdCount(1)
                    }
                    trackEffectClick(extParams)
                    showPromoAd(activity, extParams, callback)
                }

                override fun onAdFailed(ad: AdController) {
                    AdReporter3.reportClose()
                    //广告加载失败
                    trackEffectClick(extParams)
                    showPromoAd(activity, extParams, callback)
                }

                override fun onAdShowFailed(ad: AdController) {
                    AdReporter3.reportClose()
                    trackEffectClick(extParams)
                    showPromoAd(activity, extParams, callback)
                }

                //广告点击
                override fun onAdClicked(ad: AdController) {
                    AdReporter3.reportClose()
                    EventTracker2.track2(
                        StringCrypto.decrypt(""),
                        EventTracker2.buildProperties(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            scene = extParams.eventType,
                        )
                    )
                }
            }).build()

        ad.showAd(activity)
    }

    /**
     * 按场景展示解锁广告
     */
    private fun showFaceChangeAd(
        activity: Activity,
        extParams: MakeEffectsExtParams,
        callback: CompletionCallback
    ) {
        // Picks the ad slot by scene. Example: AGE_CHANGE_OLD uses AD_44004. Any scene not listed
        // falls back to AD_44003, the same slot as VIDEO_FACE_CHANGE.
        val tag = when (extParams.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG, FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004
            else -> AdTag.AD_44003
        }
        AdReporter3.reportRequest()
        val ad = AdController.Builder(tag)
            .enableAutoShow()
            .setToastMessage(StringCrypto.decrypt(""))
            .setAdContainer(AdConfig3())
            .setAdListener(object : AdListener() {
                override fun onAdFailed(ad: AdController) {
                    AdReporter3.reportClose()
                    trackEventType(extParams)
                    // A failed load or show still completes the flow, so the user is not blocked
                    // by a missing ad.
                    callback.onComplete()
                }

                override fun onAdShowFailed(ad: AdController) {
                    AdReporter3.reportClose()
                    trackEventType(extParams)
                    callback.onComplete()
                }

                override fun onAdShowed(ad: AdController) {
                    super.onAdShowed(ad)
                    trackEventType(extParams)
                    // A shown ad is recorded with AdShowManager, not with this object's counter.
                    AdShowManager.recordAdShown()
                }

                //广告点击
                override fun onAdClicked(ad: AdController) {
                    AdReporter3.reportClose()
                    EventTracker2.track2(
                        StringCrypto.decrypt(""),
                        EventTracker2.buildProperties(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            scene = extParams.eventType,
                        )
                    )
                }

                override fun onAdClosed(ad: AdController) {
                    super.onAdClosed(ad)
                    // A shown and then closed ad runs trackEventType twice, once in onAdShowed and
                    // once here. Closing is what completes the flow.
                    trackEventType(extParams)
                    callback.onComplete()
                }
            }).build()

        ad.showAd(activity)
    }


    /**
     * 展示换图
     */
    fun showHairChangeFaceList(
        activity: Activity,
        effectModuleBean: MaterialBean,
        source: FunctionScene,
        minCount: Int = 1,
        callback: MediaSelectCallback
    ) {
        // Works like showMyFaceList but uses the KeyValueStore list. Picked media goes through
        // cacheMedia, which applies no face-count filter and posts no event.
        val pictures = cachedPictureList

        if (pictures.isEmpty() || pictures.size < minCount) {
            //图片不足，去选择图片
            MediaPickHelper.pickMedia(
                activity,
                MediaPickHelper.PickParams(
                    source, PageTag(StringCrypto.decrypt(""))
                ),
                object : MediaPickCallback {
                    override fun cancel() {
                        callback.onCancel()
                    }

                    override fun onMediaSelected(media: LocalMedia) {
                        cacheMedia(media)
                        callback.onMediaSelected(media)
                    }
                })

            return
        }
        //换图弹出框
        val params = HairChangeFaceListDialog.DialogParams(effectModuleBean, source)
        HairChangeFaceListDialog.show(activity, params, object : HairChangeFaceListDialog.Callback {
            override fun onCancel() {
                callback.onCancel()
            }

            override fun onMediaSelected(media: LocalMedia) {
                callback.onMediaSelected(media)
            }
        })
    }

    /**
     * 完成回调
     */
    interface CompletionCallback {
        fun onComplete()
    }

    /**
     * 解锁弹窗是否已展示过
     */
    private fun isFirstDialogShown(): Boolean {
        // Defaults to false, so the first close of the unlock dialog only sets the flag.
        return SPUtils.getInstance().getBoolean(firstDialogShownKey, false)
    }

    /**
     * 记录解锁弹窗已展示过
     */
    private fun setFirstDialogShown() {
        SPUtils.getInstance().put(firstDialogShownKey, true)
    }

    /**
     * 非首次关闭解锁弹窗时按概率展示广告
     */
    private fun showAdOnNoFirstClose4UnLockDialog(activity: Activity, extParams: MakeEffectsExtParams, callback: CompletionCallback) {
        val appConfigBean = UserConfigManager.getAppConfig()
        // Uses 50 when there is no app config or the field is null. runWithChance decides whether
        // the block runs. This path never calls callback.
        val probability = appConfigBean?.close4UnlockDialogProbability_sm ?: 50
        AdShowManager.runWithChance(probability) {
            val fullScreenAd = AdController.Builder(AdTag.AD_22007)
                .enableAutoShow()
                .setAdContainer(AdConfig3())
                .build()
            fullScreenAd.showAd(activity)
        }
    }

    /**
     * 记录事件类别
     * @param extParams
     */
    fun trackEffectEvent(extParams: MakeEffectsExtParams) {
        // A null or empty objectState falls back to the bean's unlock type description. That gives
        // "" when unlockType is null, and the value stays as it was when the bean is not a
        // BaseBean.
        var objectState = extParams.objectState
        if (objectState.isNullOrEmpty()) {
            val bean = extParams.bean
            if (bean is BaseBean) {
                objectState = bean.unlockType()?.des ?: ""
            }
        }
        EventTracker2.track2(
            StringCrypto.decrypt(""), EventTracker2.buildProperties(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                actionType = StringCrypto.decrypt(""),
                objectId = extParams.objectId,
                objectState = objectState,
                objectGender = UserConfigManager.getGender().code,
                entrance = extParams.activityEnter,
                scene = FunctionSceneUtil.getSceneName(extParams.scene),
                beta = extParams.algExpName,
                nicePayType = extParams.nicePayType,
                pageRank = FunctionSceneUtil.dualFaceFlag(extParams.scene)
            )
        )
    }

    /**
     * 记录事件类型
     * @param extParams
     */
    private fun trackEventType(extParams: MakeEffectsExtParams) {
        // Sends one event tagged with extParams.eventType. It is called from showFaceChangeAd on
        // failure, show and close.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                scene = extParams.eventType
            )
        )
    }

    /**
     * 记录事件类型
     * @param extParams
     */
    private fun trackEffectClick(extParams: MakeEffectsExtParams) {
        // Sends one event tagged with extParams.eventType, before showPromoAd in each non-click
        // outcome of showSpecialEffectAd.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                scene = extParams.eventType
            )
        )
    }

    /**
     * 增加广告计数
     */
    fun addAdCount(count: Int) {
        val adCounter = AdCounter
        // The count is added unchecked. Example: a counter of 1 plus 1 stores 2, and the log line
        // shows old value, increment and new value.
        val newCount = adCounter + count

        Tag.logWithTag(StringCrypto.decrypt("") + adCounter + StringCrypto.decrypt("") + count + StringCrypto.decrypt("") + newCount)
        SPUtils.getInstance().put(StringCrypto.decrypt(""), newCount)
    }

    /**
     * 获取广告计数器
     * @return
     */
    private val AdCounter: Int
        get() = SPUtils.getInstance().getInt(StringCrypto.decrypt(""), 0)

    /**
     * 展示推广广告
     * @param activity
     * @param extParams
     * @param callback
     */
    private fun showPromoAd(activity: Activity, extParams: MakeEffectsExtParams, callback: CompletionCallback) {
        // callback.onComplete runs right after showAd is called, without waiting for any result
        // from this ad.
        val ad = AdController.Builder(AdTag.AD_22008)
            .enableAutoShow()
            .setAdContainer(AdConfig3())
            .build()
        ad.showAd(activity)
        callback.onComplete()
    }

    /**
     * 把媒体添加到列表中，mode 为 0 时不收录多张人脸的图片
     */
    fun addPictureToList(media: LocalMedia, mode: Int) {
        if (mode == 0) {
            // Missing detection data counts as 0 faces, so such images are kept. Example: two
            // detected faces with mode 0 returns early, with nothing saved and no event posted.
            // Other modes skip the check.
            val faceCount = media.detectResponse?.faceInfos?.size ?: 0
            if (faceCount > 1) {
                return
            }
        }
        // 加入列表
        val pictures = pictureList
        pictures.add(0, MinePictureBeanWrapper(media))

        val picturesJson = GsonUtils.toJson(pictures)
        SPUtils.getInstance().put(pictureListKey, picturesJson)
        // Passes true, unlike the event posted by removePictureAt.
        EventBus.getDefault().post(PictureChangedEvent(true))
    }

    /**
     * 广告计数是否不为 0
     */
    fun hasAdShown(): Boolean {
        // Any nonzero counter counts as shown, including values raised by several addAdCount
        // calls.
        return AdCounter != 0
    }

    /**
     * 拿出来好主意的content
     * @return
     */
    fun getGoodIdeas(): List<String> {
        // Returns an empty list until registerConfigListener has stored a config, or when the
        // config has no list.
        return feedbackConfig?.goodIdeas ?: emptyList()
    }

    /**
     * 场景制作次数加一
     * @param scene 场景
     */
    fun incrementSceneCount(scene: FunctionScene) {
        val json = SPUtils.getInstance().getString(sceneCountMapKey)
        var pictures : HashMap<Int?, Int?>
        try {
            // Stored as JSON keyed by scene code. An empty string means no counts have been stored
            // yet.
            pictures = if (!json.isNullOrEmpty()) {
                GsonUtils.fromJson(json, object : TypeToken<HashMap<Int?, Int?>?>() {}.type)
            }else{
                HashMap()
            }
        } catch (e: Exception) {
            // Unparsable data is replaced by an empty map. The put below then overwrites the old
            // counts.
            pictures = HashMap()
        }
        // A present key with a null value restarts at 1. Example: stored {3:2} with scene code 3
        // gives {3:3}, and a new scene code gets 1.
        if (pictures.keys.contains(scene.code)) {
            pictures[scene.code]?.let {
                pictures[scene.code] = it + 1
            } ?: run {
                pictures[scene.code] = 1
            }
        } else {
            pictures[scene.code] = 1
        }
        Tag.logWithTag(StringCrypto.decrypt("") + pictures)
        SPUtils.getInstance().put(sceneCountMapKey, GsonUtils.toJson(pictures))
    }

    /**
     * 坏的主意
     * @return
     */
    fun getBadIdeas(): List<String> {
        return feedbackConfig?.badIdeas ?: emptyList()
    }

    /**
     * 换脸场景的制作次数
     */
    val faceChangeCount: Int
        get() {
            val json = SPUtils.getInstance().getString(sceneCountMapKey)
            try {
                if (!json.isNullOrEmpty()) {
                    // Deserialised with non-null Int types, unlike the nullable map used when
                    // counting up.
                    val pictures = GsonUtils.fromJson<HashMap<Int, Int>>(json, object : TypeToken<HashMap<Int, Int>>() {}.type)
                    var count = 0
                    for (key in pictures.keys) {
                        // Only the two face-change scenes are summed. Example: video 2, image 3
                        // and age 5 give 5.
                        if (key == FunctionScene.VIDEO_FACE_CHANGE.code || key == FunctionScene.IMG_FACE_CHANGE.code) {
                            count += pictures[key] ?: 0
                        }
                    }
                    return count
                }
            } catch (e: Exception) {
                // Unparsable data is logged and the result falls through to 0.
                e.printStackTrace()
            }

            return 0
        }

    /**
     * 所有场景的制作次数总和
     * @return
     */
    private fun getTotalSceneCount(): Int {
        val json = SPUtils.getInstance().getString(sceneCountMapKey)
        try {
            if (!json.isNullOrEmpty()) {
                val pictures = GsonUtils.fromJson<HashMap<Int, Int>>(json, object : TypeToken<HashMap<Int, Int>>() {}.type)
                var count = 0
                // Sums every scene's count. With the example above, 2 plus 3 plus 5 gives 10, and
                // a parse failure gives 0.
                for (key in pictures.values) {
                    count += key
                }
                return count
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    // The same helper under the other forms the app calls it by
    val instance: SpecialEffectsModuleHelper
        get() = this

    val gender: GenderEnum
        /**
         * The JVM name differs from the default getter name, which would clash with the getGender
         * function. Every read runs getGender again, including its legacy-key migration.
         */
        @JvmName("genderValue") get() = getGender()
}
