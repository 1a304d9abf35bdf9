package unnamed

import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecError

/** Result of checking a picked picture (MediaExecuteHelper.execMedia): its face detection, or a failure. */
interface MediaExecCallback {
    fun onSuccess(detectResponse: DetectResponse)

    fun onFailed(mediaExecError: MediaExecError = MediaExecError())
}
