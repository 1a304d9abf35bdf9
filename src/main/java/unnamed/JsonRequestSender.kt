package unnamed

import org.json.JSONObject

/** The sender whose callers hear of a failure through [ResultListener.onFailure]. */
class JsonRequestSender {

    interface ResultListener {
        fun onSuccess(json: JSONObject?)
        fun onFailure(json: JSONObject?)
    }
}
