package unnamed

/**
 * Result of an upload (StsOssUploader.upload): the uploaded file's URL, or a failure. Some callers
 * name the failure onError: it is the same event, so onFailure goes on to it unless overridden.
 */
interface UploadCallback {
    fun onSuccess(url: String)

    fun onFailure() = onError()

    fun onError() {}
}
