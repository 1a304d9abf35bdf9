package unnamed

/** Whether StsOssUploader has a client with valid credentials to upload with. */
interface UploadReadyListener {
    fun onSuccess()

    fun onFailed()
}
