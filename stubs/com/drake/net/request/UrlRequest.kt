// Stand-in for the Net library (com.drake.net, JitPack only): a request whose parameters go in the URL.
package com.drake.net.request

open class UrlRequest : BaseRequest()
