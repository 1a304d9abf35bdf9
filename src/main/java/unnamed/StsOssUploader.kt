/*
 * Uploads a local file to OSS with temporary STS credentials through the Alibaba Cloud OSS SDK,
 * then reports the object's public URL. upload first calls ensureCredentials. It reuses the cached
 * client while the expiry time is still ahead. Otherwise it requests a fresh STS config through
 * RequestSender2, stores the bucket, endpoint and a ten-minute expiry, and sets up the OSS client.
 * Only after that listener succeeds does upload start an asynchronous put and build the URL from
 * bucket, endpoint and object key. The client, config, bucket and expiry live in the singleton and
 * are shared by every call.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.oss.StsConfigBean
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object StsOssUploader {
/**
 * The cached client, STS config and expiry are shared by every upload, and only ensureCredentials
 * writes them.
 */
private var ossClient: OSS? = null
    private var stsConfig: StsConfigBean? = null
    /**
     * Expiry in the SDK's skew-corrected milliseconds; 0 means no credentials have been fetched
     * yet.
     */
    private var expireTime: Long = 0L
    /**
     * Overwritten from each fetched config, so puts use the bucket of the latest STS response.
     */
    private var bucket = StringCrypto.decrypt("")
    @JvmField
    val logPrefix = StringCrypto.decrypt("")
    /**
     * Reports either onSuccess with the object URL or onFailure with no error detail, whether the
     * credentials or the put failed.
     */
    fun upload(context: Context, parameters: OssParameters, callback: UploadCallback) {
        ensureCredentials(context, object : UploadReadyListener {
            override fun onFailed() {
                callback.onFailure()
            }

            override fun onSuccess() {
                // The arguments are bucket, object key and local file path; bucket is read here,
                // after ensureCredentials may have replaced it.
                val put = PutObjectRequest(bucket, parameters.ossFilePath, parameters.path)
                // Non-null here because ensureCredentials reports success only once a client
                // exists.
                ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        Tag.logInfo(StringCrypto.decrypt(""))
                        callback.onFailure()
                    }

                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                        // Builds a virtual-hosted URL as prefix, then bucket.endpoint/key; for
                        // example bucket b, endpoint e and key a/x.jpg give the prefix plus
                        // b.e/a/x.jpg.
                        val sb = StringCrypto.decrypt("") + bucket + "." +
                                stsConfig!!.endpoint + "/" + parameters.ossFilePath
                        Tag.logInfo(StringCrypto.decrypt("") + sb)
                        callback.onSuccess(sb)
                    }
                })
            }
        })
    }
  /**
   * Bridges upload's callback to a suspend result; each path shown invokes the callback exactly
   * once, as a continuation requires, since a second resume throws.
   */
  suspend fun uploadAndAwait(context: Context, parameters: OssParameters): String {
    return suspendCoroutine { continuation ->
      val callback = object : UploadCallback {
        override fun onFailure() {
          continuation.resume("") // 失败时返回空字符串
        }

        override fun onSuccess(str: String) {
          continuation.resume(str)
        }
      }
      upload(context, parameters, callback)
    }
  }

    private fun isCredentialExpired(): Boolean {
        // Uses the same skew-corrected clock that sets expireTime, so the two values are
        // comparable.
        return expireTime == 0L || DateUtil.getFixedSkewedTimeMillis() > expireTime
    }

    private fun ensureCredentials(context: Context, listener: UploadReadyListener) {
        // Refetches when no client exists or the ten-minute window has passed; otherwise the
        // cached client is reused.
        if (ossClient == null || isCredentialExpired()) {
            RequestSender2().requestLoadT(object : JsonRequestClient.ResultListener {
                override fun onSuccess(jsonObject: JSONObject?) {
                    // A null response leaves bean null, which reports failure through onFailed.
                    val bean =
                        if (jsonObject == null) null else GsonUtils.fromJson(
                            jsonObject.optString(StringCrypto.decrypt("")),
                            StsConfigBean::class.java
                        )
                    if (bean != null) {
                        stsConfig = bean
                        Tag.logInfo(StringCrypto.decrypt(""))
                        bucket = bean.bucket ?: StringCrypto.decrypt("")
                        // Credentials count as valid for 10 * 60 * 1000 = 600000 ms, a fixed
                        // window from the moment of receipt.
                        expireTime = DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000
                        if (ossClient != null && isCredentialExpired()) {
                            Tag.logInfo(StringCrypto.decrypt(""))
                            ossClient?.updateCredentialProvider(
                                OSSStsTokenCredentialProvider(
                                    bean.accessKeyId!!,
                                    bean.accessKeySecret!!,
                                    bean.securityToken!!
                                )
                            )
                        } else {
                            Tag.logInfo(StringCrypto.decrypt(""))
                            val credentialProvider: OSSStsTokenCredentialProvider = OSSStsTokenCredentialProvider(
                                bean.accessKeyId!!,
                                bean.accessKeySecret!!,
                                bean.securityToken!!
                            )
                            // Uses the application context so the singleton does not keep an
                            // Activity alive.
                            ossClient = OSSClient(
                                context.applicationContext,
                                bean.endpoint!!,
                                credentialProvider
                            )
                        }
                        listener.onSuccess()
                    } else {
                        listener.onFailed()
                    }
                }

                override fun onFailure2(jsonObject: JSONObject?) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    listener.onFailed()
                }
            })
            // The listener fires later from the request callback, so the cached-client path below
            // must not also run.
            return
        }
        Tag.logInfo(StringCrypto.decrypt(""))
        listener.onSuccess()
    }

    object OssPathConfig {
        var ossRootPath = StringCrypto.decrypt("")
        /**
         * Computed once when OssPathConfig is first used; it ends with a slash so file names can
         * be appended.
         */
        var devicePath = StringCrypto.decrypt("") + DeviceInformation.getDeviceDir() + "/"
    }
}
