/*
 * Drives an art-filter screen: it passes a fixed set of categories and filters to an attached
 * view, and when a filter is chosen it either reports that filter at once or uploads the user's
 * picture, sends the uploaded location with the filter's id in a JSON request, stores the parsed
 * result on that filter item and reports it to the view. Results live on the ArtFilterItem objects
 * held in artFilters, so later selections and saving read them from there. Call attach before
 * loadFilters or applyFilter, because every view callback goes through the nullable listener and
 * is skipped when none is attached; saveResult acts on the position last accepted by applyFilter.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.AdReporter3
import unnamed.ArtFilterCategory
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.JsonRequestClient
import unnamed.MediaSaver
import unnamed.RequestSender2
import unnamed.SaveCallback
import unnamed.StringCrypto
import unnamed.StsOssUploader
import unnamed.UploadCallback

class ArtFilterPresenter {

    /**
     * Four categories numbered 1 to 4; the last argument of every artFilters entry uses these same
     * numbers, except the first entry, which uses 0.
     */
    private val categories = listOf(
        ArtFilterCategory(StringCrypto.decrypt(""), 1),
        ArtFilterCategory(StringCrypto.decrypt(""), 2),
        ArtFilterCategory(StringCrypto.decrypt(""), 3),
        ArtFilterCategory(StringCrypto.decrypt(""), 4)
    )

    /**
     * Built on first access, which includes the bounds checks in applyFilter and saveResult.
     * Positions in applyFilter, exec and selectedIndex index into this list, so reordering entries
     * changes which filter a position means. The first entry has no image resource (0) and filter
     * id 11; every other entry's id matches the number in its image resource name, for example
     * position 3 holds img_art_filter_27 with id 27. Results start as null and are filled in by
     * exec.
     */
    private val artFilters by lazy {
        listOf(
            ArtFilterItem(StringCrypto.decrypt(""), 0, 11, null, 0),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_1, 1, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_2, 2, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_27, 27, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_8, 8, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_9, 9, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_16, 16, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_28, 28, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_23, 23, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_13, 13, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_15, 15, null, 1),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_3, 3, null, 2),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_4, 4, null, 2),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_20, 20, null, 2),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_6, 6, null, 2),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_26, 26, null, 2),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_30, 30, null, 2),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_22, 22, null, 2),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_19, 19, null, 3),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_29, 29, null, 3),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_5, 5, null, 3),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_25, 25, null, 3),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_24, 24, null, 3),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_12, 12, null, 3),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_17, 17, null, 4),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_7, 7, null, 4),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_18, 18, null, 4),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_10, 10, null, 4),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_21, 21, null, 4),
            ArtFilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_14, 14, null, 4),
        )
    }

    /**
     * The view receiving categories, filters and results; null before attach and after detach, and
     * then every callback is skipped.
     */
    private var listener: ArtFilterView? = null

    /**
     * 预设策略项目数据
     * @property filter 对应的预设策略项目
     * @property position 对应的位置
     * @property flag 是否已有生成结果
     */
    data class PresetStrategyItemList(
        val filter: ArtFilterItem,
        val position: Int,
        val flag: Boolean
    )

    /** The screen's state after a filter was chosen: its index, whether it is the original, its result. */
    class State(item: PresetStrategyItemList) {
        val selectedIndex: Int = item.position
        val isOriginal: Boolean = item.filter.isOriginal
        val result: Result = Result(item.filter.result)
    }

    /** A filter's generated picture, if any. */
    class Result(val bean: ArtFilterResultBean?)

    /**
     * Position most recently accepted by applyFilter, starting at 0; saveResult reads the result
     * stored at this position.
     */
    private var selectedIndex = 0

    /**
     * Runs after applyFilter has shown the loading indicator, so every outcome here hides it. On
     * upload failure no request is sent; on request failure the item's stored result stays as it
     * was and the view is not told.
     */
    private fun exec(context: Context, localMedia: LocalMedia, position: Int) {
        uploadMedia(context, localMedia) { url ->
            if (url.isEmpty()) {
                AdReporter3.hideLoading()
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@uploadMedia
            }
            // The same item applyFilter checked, since artFilters is never replaced or reordered.
            val item = artFilters[position]
            val pathRequest = JSONObject().apply {
                put(StringCrypto.decrypt(""), url)
                put(StringCrypto.decrypt(""), 1)
                put(StringCrypto.decrypt(""), item.filterId)
            }
            RequestSender2().requestLoadC(
                pathRequest,
                object : JsonRequestClient.ResultListener {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        AdReporter3.hideLoading()
                        // A null response gives a null result; otherwise GsonUtils parses the
                        // named string field into the bean.
                        val result = jsonObject?.let {
                            GsonUtils.fromJson(
                                it.optString(StringCrypto.decrypt("")),
                                ArtFilterResultBean::class.java
                            )
                        }

                        // Stored on the shared item, so saveResult and later applyFilter calls for
                        // this position see it; any earlier result is overwritten.
                        item.result = result

                        // 回调生成结果
                        listener?.onFilterResult(
                            PresetStrategyItemList(
                                filter = item,
                                position = position,
                                flag = item.hasResult
                            )
                        )
                    }

                    override fun onFailure2(jsonObject: JSONObject?) {
                        AdReporter3.hideLoading()
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                }
            )
        }
    }

    /**
     * Uploads the file at the media's real path to the device path followed by the file name, then
     * passes the uploaded location, or an empty string on failure, to callback.
     */
    private fun uploadMedia(
        context: Context,
        media: LocalMedia,
        callback: (String) -> Unit,
    ) {
        StsOssUploader.upload(context,
            OssParameters().apply {
                ossFilePath = StsOssUploader.OssPathConfig.devicePath + media.fileName
                contentType = StsOssUploader.OssPathConfig.ossRootPath
                path = media.realPath
            },
            object : UploadCallback {
                override fun onFailure() {
                    callback("")
                }

                override fun onSuccess(路径: String) {
                    callback(路径)
                }
            }
        )
    }

    /**
     * Results that arrive after this still update their items but reach no view.
     */
    fun detach() {
        this.listener = null
    }

    fun attach(listener: ArtFilterView) {
        this.listener = listener
    }

    /**
     * 保存结果
     * @param context 上下文
     */
    fun saveResult(context: Context) {
        // selectedIndex only ever takes positions that already passed applyFilter's range check.
        if (selectedIndex !in artFilters.indices) return

        val result = artFilters[selectedIndex].result
        // When the chosen filter has no result yet, for example while its request is running,
        // after it failed, or for the first entry, nothing happens and no message is shown.
        if (result != null) {
            AdReporter3.showLoading(StringCrypto.decrypt(""))
            MediaSaver.saveImage(
                context,
                result.resultUrl,
                object : SaveCallback {
                    override fun onSuccess() {
                        AdReporter3.hideLoading()
                        SaveSuccessDialog.show(context)
                    }

                    override fun onFailure(error: MediaSaveError) {
                        AdReporter3.hideLoading()
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                }
            )
        }
    }

    /**
     * 应用效果
     * @param context 上下文
     * @param localMedia 媒体数据
     * @param position 当前应用效果的索引
     */
    fun applyFilter(
        context: Context,
        localMedia: LocalMedia,
        position: Int,
    ) {
        // Out-of-range positions are ignored and selectedIndex keeps its previous value.
        if (position !in artFilters.indices) return

        val item = artFilters[position]

        // 尚无生成结果时请求生成，否则直接回调
        if (!item.hasResult && !item.isOriginal) {
            // exec hides this again on each outcome.
            AdReporter3.showLoading()
            exec(context, localMedia, position)
        } else {
            // Example: choosing position 3 a second time after a successful request reports the
            // stored result with no upload or request.
            listener?.onFilterResult(
                PresetStrategyItemList(item, position, item.hasResult)
            )
        }
        // Set at once, before any asynchronous result arrives, so saveResult targets the newly
        // chosen filter even while its result is still being generated.
        selectedIndex = position
    }

    fun loadFilters() {
        // Both lists go straight to the view; nothing is shown if no view is attached.
        listener?.showCategories(categories)
        listener?.showFilters(artFilters)
    }
}
