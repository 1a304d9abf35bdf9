// Stand-in for the Net library (com.drake.net, JitPack only): HTTP methods.
package com.drake.net.request

enum class Method {
    GET,
    POST
}
