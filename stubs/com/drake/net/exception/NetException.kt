// Stand-in for the Net library (com.drake.net, JitPack only): the exceptions of a request.
package com.drake.net.exception

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

/** Base of every exception of a request. */
open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

/** An exception that comes with the server's response. */
open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)

/** The response could not be converted. */
class ConvertException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)

/** The server refused the request's parameters (4xx). */
class RequestParamsException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)

/** The server answered but reported a failure in its body. */
class ResponseException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)

/** The server failed (5xx). */
class ServerResponseException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)
