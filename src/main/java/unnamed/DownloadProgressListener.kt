package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener

/** Logs how far a download (MakingAct's free-trial video) has got. */
class DownloadProgressListener : ProgressListener() {
    override fun onProgress(p: Progress) {
        Tag.infoTag(StringCrypto.decrypt("") + p.progress())
    }
}
