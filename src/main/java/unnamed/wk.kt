package unnamed

import com.drake.net.request.BodyRequest

/** Net's body request under the name some request steps use. */
typealias wk = BodyRequest
