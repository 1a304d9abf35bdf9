/*
 * Runs a hair-change flow: it uploads the user's chosen photo once, posts a request that returns a
 * HairResultBean, stores that result in one of two holders and publishes UI state, loading flags,
 * unlock prompts and save outcomes through LiveData. Each read of isExperimentEnabled, which reads
 * MemberManager.isMember, picks testGroupHolder or legacyHolder. init must run first, since it
 * fills selectedMedia, gender and pageTag from the Intent and, on the member path, wires the
 * test-group callback and starts fetching the group. Both unlock paths share netScope, so starting
 * one cancels a request still running, and they share resultId, which caches the uploaded URL.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ColorHelper
import unnamed.EventTracker2
import unnamed.Converter2
import unnamed.HairChangeUiState
import unnamed.IntentParser
import unnamed.LegacyHairHolder
import unnamed.MediaSaver2
import unnamed.MemberManager
import unnamed.ParamsBody
import unnamed.ResponseConverter
import unnamed.StringCrypto
import unnamed.StsOssUploader
import unnamed.UploadCallback
import unnamed.UserConfigManager

class HairChangeExecVM : ViewModel() {

    /**
     * Holds the one request scope in flight; both unlock methods cancel it before replacing it,
     * and cancelUnlock cancels it with CANCEL_MSG.
     */
    var netScope: AndroidScope? = null

    var selectedMedia: LocalMedia? = null

    var quickMode: Boolean = false

    var needsRefresh: Boolean = false

    var gender: GenderEnum = GenderEnum.UNKNOWN

    var pageTag: PageTag = PageTag("")

    /**
     * Stores the URL returned by the upload; once set, uploadSelectedMedia returns it without
     * uploading again, and both request bodies send it.
     */
    var resultId: String = ""

    val legacyHolder = LegacyHairHolder()

    val testGroupHolder = HairChangeExecTestGroupHolder()

    var resultLiveData = MutableLiveData<HairChangeUiState>()

    var saveResultLiveData = MutableLiveData<HairChangeSaveResult>()

    var unlockLiveData = MutableLiveData<Pair<MaterialBean, Boolean>>()

    var loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Stores the result in the active holder, bumps the hair-change scene count, reports an effect
     * event, clears loading, queues the first-success dialog params and finally posts the active
     * holder's UI state.
     */
    private fun handleUnlockResult(level: Int, materialId: String, resultBean: HairResultBean) {
        if (isExperimentEnabled) {
            testGroupHolder.saveResult(level, materialId, resultBean)
        } else {
            legacyHolder.saveResult(level, materialId, resultBean)
        }

        val helper = SpecialEffectsModuleHelper
        val scene = FunctionScene.HAIR_CHANGE

        helper.incrementSceneCount(scene)

        val extParams = MakeEffectsExtParams().apply {
            objectId = mapLevelToObjectState(level)
            objectState = StringCrypto.decrypt("")
            activityEnter = legacyHolder.getResult(level)?.materialId ?: ""
            eventType = StringCrypto.decrypt("")
            algExpName = legacyHolder.getResult(level)?.name ?: ""
            // A gender code of -1 sends an empty string; a code of 1 sends "1".
            nicePayType = if (gender.code != -1) gender.code.toString() else ""
            this.scene = scene
        }
        helper.trackEffectEvent(extParams)

        loadingLiveData.postValue(false)
        helper.handleFirstDialogParams(MakeSuccess4FirstDialog.Params(scene))

        // Read after saveResult above, so the posted state already includes the new result.
        val uiState = if (isExperimentEnabled) testGroupHolder.resultValue else legacyHolder.resultValue
        resultLiveData.postValue(uiState)
    }

    /**
     * Returns the cached URL, an empty string when no media is selected, or suspends until the
     * uploader reports back; an upload failure resumes with an empty string instead of throwing,
     * so callers test for empty.
     */
    private suspend fun uploadSelectedMedia(): String {
        // Reuse the URL of an image that was already uploaded
        if (ColorHelper.isNotEmptyText(resultId)) return resultId

        val media = selectedMedia ?: return ""

        return suspendCoroutine { continuation ->
            val ossParams = OssParameters().apply {
                val file = File(media.realPath)
                val cacheName = file.nameWithoutExtension
                val suffix = file.extension
                // When ColorHelper judges the base name empty, a time-stamped name keeps the real
                // extension; otherwise the media's own file name is used. For a realPath ending in
                // photo.jpg, cacheName is "photo" and suffix is "jpg".
                val fileName = if (ColorHelper.isEmptyName(cacheName)) {
                    "${StringCrypto.decrypt("")}${System.currentTimeMillis()}.$suffix"
                } else {
                    media.fileName
                }
                ossFilePath = StsOssUploader.OssPathConfig.devicePath + fileName
                contentType = StsOssUploader.OssPathConfig.ossRootPath
                // The bytes come from cacheFileName, while the remote name was derived from
                // realPath above.
                path = media.cacheFileName
            }

            StsOssUploader.upload(
                Utils.getApp(),
                ossParams,
                object : UploadCallback {
                    // The URL is stored before resuming, so a later unlock reuses it instead of
                    // uploading again.
                    override fun onSuccess(url: String) {
                        resultId = url
                        continuation.resume(url)
                    }

                    override fun onFailure() {
                        continuation.resume("")
                    }
                }
            )
        }
    }

    private fun postSaveSuccess(savedUrl: String) {
        saveResultLiveData.postValue(HairChangeSaveResult.Success(savedUrl))
    }

    private fun postSaveFailure(reason: String) {
        saveResultLiveData.postValue(HairChangeSaveResult.Failure(reason))
    }

    /**
     * Only levels 1 to 3 map to a value; any other level yields an empty string.
     */
    private fun mapLevelToObjectState(level: Int): String {
        return when (level) {
            1 -> StringCrypto.decrypt("")
            2 -> StringCrypto.decrypt("")
            3 -> StringCrypto.decrypt("")
            else -> ""
        }
    }

    /**
     * Also clears loading, so each error path that calls this also ends the loading state.
     */
    private fun showErrorToast(message: String) {
        ToastUtils.showShort(message)
        loadingLiveData.postValue(false)
    }

    /**
     * Takes the member path's test-group result or the legacy result at its current level, reports
     * save stats, then downloads the image to a time-stamped file in the external cache, hands it
     * to MediaSaver2 on the IO dispatcher and deletes the cached copy.
     */
    fun onClickSave(context: Context) {
        val resultBean = if (isExperimentEnabled) {
            testGroupHolder.resultBean
        } else {
            legacyHolder.getResult(legacyHolder.currentLevel)
        }

        val resultUrl = resultBean?.resultUrl ?: ""
        val materialName = resultBean?.name ?: ""

        // Stats are reported before the URL check, so a click with no result is still tracked.
        reportSaveStats(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), materialName)

        if (resultUrl.isEmpty()) {
            postSaveFailure(StringCrypto.decrypt(""))
            return
        }

        viewModelScope.launch {
            val cacheFileDirPath = "${context.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}"
            val cacheFileName = "${StringCrypto.decrypt("")}${System.currentTimeMillis()}${StringCrypto.decrypt("")}"

            FileUtils.createOrExistsDir(FileUtils.getFileByPath(cacheFileDirPath))

            try {
                val cacheFile = Get<File>(resultUrl) {
                    converter = Converter2.DEFAULT
                    setDownloadFileName(cacheFileName)
                    setDownloadDir(cacheFileDirPath)
                }.await()

                withContext(Dispatchers.IO) {
                    if (MediaSaver2.saveImageFile(context, cacheFile.absolutePath)) {
                        postSaveSuccess(resultUrl)
                    } else {
                        postSaveFailure(StringCrypto.decrypt(""))
                    }
                }

                // Runs after either save outcome; an exception thrown by the download or the save
                // skips it.
                FileUtils.delete(cacheFile)
            } catch (e: Exception) {
                postSaveFailure(StringCrypto.decrypt(""))
            }
        }
    }

    /**
     * Sends one tracking event; playType carries the selected media's face shape, or -1 when no
     * media is selected.
     */
    fun reportSaveStats(
        savesource: String,
        showSource: String = "",
        moduleType: String,
        materialName: String = "",
        materialId: String = ""
    ) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                savesource,
                showSource,
                moduleType,
                userLevel = UserConfigManager.gender.code,
                pageSources = pageTag.info,
                clicktagType = materialName,
                beforeImageGender = gender.code.toString(),
                imageContent = materialId,
                playType = (selectedMedia?.faceShape ?: -1).toString()
            )
        )
    }

    /**
     * Computed on every access, so a membership change between calls switches which holder later
     * calls use.
     */
    val isExperimentEnabled: Boolean
        get() = MemberManager.isMember

    /**
     * Cancels any running request, then answers from the active holder's cache for the current
     * level and material id; only on a cache miss does it upload the photo and post the material
     * id with resultId.
     */
    fun unlockWithMaterialId(bean: MaterialBean) {
        netScope?.let {
            if (it.isActive) it.cancel()
        }

        if (isExperimentEnabled) {
            val level = testGroupHolder.currentLevel
            val cachedMaterials = testGroupHolder.findMaterial(level, bean.materialId ?: "")

            // A non-empty cache hit returns early even when findResult gives null; then nothing is
            // posted and loading is left unchanged.
            if (!cachedMaterials.isNullOrEmpty()) {
                testGroupHolder.findResult(level, bean.materialId ?: "")?.let { resultBean ->
                    handleUnlockResult(level, bean.materialId ?: "", resultBean)
                }
                return
            }
        } else {
            val level = legacyHolder.currentLevel
            val cachedMaterials = legacyHolder.resolveMaterial(level, bean.materialId ?: "")

            if (!cachedMaterials.isNullOrEmpty()) {
                legacyHolder.findResult(level, bean.materialId ?: "")?.let { resultBean ->
                    handleUnlockResult(level, bean.materialId ?: "", resultBean)
                }
                return
            }
        }

        netScope = scopeNetLife {
            loadingLiveData.postValue(true)

            val uploadedPath = uploadSelectedMedia()

            if (TextUtils.isEmpty(uploadedPath)) {
                showErrorToast(StringCrypto.decrypt(""))
                return@scopeNetLife
            }

            // The body sends resultId rather than uploadedPath; after a successful upload both
            // hold the same URL because the callback sets resultId first.
            val result = Post<HairResultBean>(StringCrypto.decrypt("")) {
                converter = ResponseConverter()
                body = (
                    ParamsBody(
                        StringCrypto.decrypt("") to bean.materialId,
                        StringCrypto.decrypt("") to resultId
                    )
                )
            }.await()

            val materialId = bean.materialId ?: ""
            // The level is read after the request completes, so it is the holder's level at that
            // moment, not when the click happened.
            if (isExperimentEnabled) {
                handleUnlockResult(testGroupHolder.currentLevel, materialId, result)
            } else {
                handleUnlockResult(legacyHolder.currentLevel, materialId, result)
            }
        }.catch { exception ->
            if (exception.message == StringCrypto.decrypt("")) {
                return@catch
            }
            showErrorToast(exception.message ?: StringCrypto.decrypt(""))
        }
    }

    /**
     * Unlike unlockWithMaterialId there is no cache lookup: every call cancels the running
     * request, uploads or reuses the URL, and posts the gender code, level, resultId and face
     * shape.
     */
    fun unlockByHairstylist(level: Int) {
        netScope?.let {
            if (it.isActive) it.cancel()
        }

        netScope = scopeNetLife {
            loadingLiveData.postValue(true)

            val uploadedPath = uploadSelectedMedia()

            if (TextUtils.isEmpty(uploadedPath)) {
                showErrorToast(StringCrypto.decrypt(""))
                return@scopeNetLife
            }

            val result = Post<HairResultBean>(StringCrypto.decrypt("")) {
                converter = ResponseConverter()
                body = (
                    ParamsBody(
                        StringCrypto.decrypt("") to gender.code,
                        StringCrypto.decrypt("") to level,
                        StringCrypto.decrypt("") to resultId,
                        StringCrypto.decrypt("") to selectedMedia?.faceShape
                    )
                )
            }.await()

            handleUnlockResult(level, StringCrypto.decrypt(""), result)
        }.catch { exception ->
            showErrorToast(exception.message ?: StringCrypto.decrypt(""))
        }
    }

    /**
     * Loading is cleared first, so the UI resets even when netScope is null; the cancellation
     * carries CANCEL_MSG as its message.
     */
    fun cancelUnlock() {
        loadingLiveData.postValue(false)
        netScope?.cancel(CancellationException(CANCEL_MSG))
    }

    fun init(intent: Intent) {
        selectedMedia = intent.getParcelableExtra(StringCrypto.decrypt(""))
        // The gender extra must be present, since the cast to the non-null GenderEnum throws
        // otherwise.
        gender = intent.getSerializableExtra(StringCrypto.decrypt("")) as GenderEnum
        pageTag = IntentParser.parsePageTag(intent) ?: PageTag("")

        // Only on the member path is the callback wired, posting each material with its
        // applyRecommend flag to unlockLiveData, and the test group fetched for the parsed gender.
        if (isExperimentEnabled) {
            testGroupHolder.setCallback { materialBean, applyRecommend ->
                unlockLiveData.postValue(materialBean to applyRecommend)
            }
            viewModelScope.launch {
                testGroupHolder.fetchTestGroup(gender)
            }
        }
    }

    companion object {
        private val CANCEL_MSG = StringCrypto.decrypt("")
    }
}
