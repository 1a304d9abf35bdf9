/*
 * Keeps the VIP prompt state for the whole process and decides which VIP dialog to show. In-memory
 * flags record whether the dialog is up and whether a date check is still needed. A date string
 * saved through SPUtils lets isNewDay tell whether today was already recorded. A single cached
 * file is kept under the app's external files directory. downloadFile deletes that file and
 * downloads it again, and getCacheFile returns it only while it exists.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VipManager {
    
    /**
     * Held in memory only, so it is false again after a process restart; markVipDialogShown sets
     * it and clearVipDialogShown resets it.
     */
    private var vipDialogShown: Boolean = false
    private val dateKey: String = StringDecoder.decode("")
    @JvmField
    val cacheFileName: String = StringDecoder.decode("")
    /**
     * Starts true and changes only through setNeedsDateCheck, or in isTodayRecorded when the
     * stored date differs from today.
     */
    private var needsDateCheck: Boolean = true
    
    // A stored date other than today turns needsDateCheck off
    private fun isTodayRecorded(): Boolean {
        val recorded = SPUtils.getInstance().getString(dateKey)
        // With no stored value it returns false and leaves needsDateCheck as it is.
        if (TextUtils.isEmpty(recorded)) {
            return false
        }
        val today = getTodayString()
        // Plain string equality, so the stored and current values must come from the same pattern;
        // a value saved on an earlier day fails this test.
        if (recorded == today) {
            return true
        } else {
            needsDateCheck = false
            return false
        }
    }
    
    private fun getCacheFilePath(context: Context): String {
        // The path is rebuilt on each call from the external files directory, a separator and the
        // file name, so getCacheFile and downloadFile resolve the same file.
        return StringBuilder().append(context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath)
            .append(File.separator).append(StringDecoder.decode("")).toString()
    }
    
    private fun getTodayString(): String {
        val pattern = StringDecoder.decode("")
        // A fixed locale keeps the formatted text independent of the device language; the date
        // follows the default time zone.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date())
    }
    
    public fun markVipDialogShown() {
        vipDialogShown = true
    }
    
    public fun saveToday() {
        val today = getTodayString()
        SPUtils.getInstance().put(dateKey, today)
    }
    
    public fun getCacheFile(context: Context): File? {
        val cacheFilePath = getCacheFilePath(context)
        val cacheFile = File(cacheFilePath)
        // Null until a download has written the file, and also after downloadFile has deleted the
        // old copy.
        return if (!cacheFile.exists()) null else cacheFile
    }
    
    public fun getNeedsDateCheck(): Boolean {
        return needsDateCheck
    }
    
    public fun getVipDialogShown(): Boolean {
        return vipDialogShown
    }
    
    public fun clearVipDialogShown() {
        vipDialogShown = false
    }
    
    public fun downloadFile(context: Context, url: String, onDone: () -> Unit) {
        val cacheFilePath = getCacheFilePath(context)
        val cacheFile = File(cacheFilePath)
        // Removes any earlier copy before the download writes to the same path.
        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        DownloadManager3.get()
            .url(url)
            .path(cacheFilePath)
            .listener(object : DownloadListener() {
                override fun onProgress(task: DownloadTask?, index: Int, count: Int) {
                }
                
                override fun onConnected(task: DownloadTask?, index: Int, count: Int) {
                }
                
                override fun onComplete(task: DownloadTask?) {
                    // onDone runs here and in onError alike, so the callback alone does not tell
                    // success from failure.
                    Tag.logWithTag(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onDone.invoke()
                }
                
                override fun onError(task: DownloadTask?, e: Throwable?) {
                    Tag.logWithTag(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onDone.invoke()
                }
                
                override fun onPaused(task: DownloadTask?) {
                }
                
                override fun onRetry(task: DownloadTask?, index: Int, count: Int) {
                }
            })
            .start()
    }
    
    /**
     * True when no date is stored or a different date is stored; in the second case needsDateCheck
     * is also cleared.
     */
    public fun isNewDay(): Boolean {
        return !isTodayRecorded()
    }
    
    /**
     * The default callback only passes through to the default close and onConfirm of
     * DialogCallback.
     */
    public fun showVipDialog(activity: Activity, config: VipViewCommon.VipConfig = VipViewCommon.VipConfig(), callback: DialogCallback = object : DialogCallback {
                override fun close() {
                    super.close()
                }
                
                override fun onConfirm() {
                    super.onConfirm()
                }
            }) {
        // VIP users get the status dialog, which does not receive the callback; everyone else gets
        // the grant dialog with it.
        if (UserConfigManager.isVip()) {
            VipStateDialog.show(activity, config)
        } else {
            GrantVipDialog.show(activity, config, callback)
        }
    }
    
    public fun setNeedsDateCheck(value: Boolean) {
        needsDateCheck = value
    }

    // The calls of the grant (VIP offer) dialog and the app's other forms of VipManager
    @JvmStatic
    val instance: VipManager
        get() = this

    /**
     * This method and the next three only forward to markVipDialogShown, clearVipDialogShown,
     * saveToday and UserConfigManager.isVip.
     */
    public fun onGrantDialogShow() {
        markVipDialogShown()
    }

    public fun onGrantDialogDismiss() {
        clearVipDialogShown()
    }

    public fun saveGrantDialogShow() {
        saveToday()
    }

    public fun isVip(): Boolean {
        return UserConfigManager.isVip()
    }
    
}
