// Part of the stand-in backend server (tests and the start command): an answer and the envelopes the app reads.
package standin.server

import org.json.JSONObject

/** [bytes], when set, go as they are (a file, a stored object), with [headers] (their type). */
class Reply(val status: Int, val body: String, val bytes: ByteArray? = null, val headers: Map<String, String> = emptyMap()) {

    companion object {
        /** A file or stored object as it is, with its content type. */
        fun bytes(bytes: ByteArray, contentType: String, headers: Map<String, String> = emptyMap()): Reply =
            Reply(200, "", bytes, headers + ("Content-Type" to contentType))

        /**
         * The SDK's `{code, msg, data}` envelope as the build's hidden keys make it: every key is "",
         * so a success carries the data under "" (its code reads as 0 there) and under the keys the
         * data file's `envelope.dataKeys` lists.
         */
        fun sdk(server: StandInServer, data: Any?): Reply {
            val body = JSONObject()
            val keys = server.data.optJSONObject("envelope")?.optJSONArray("dataKeys")
            for (i in 0 until (keys?.length() ?: 0)) body.put(keys!!.getString(i), data ?: JSONObject.NULL)
            body.put("", data ?: JSONObject.NULL)
            return Reply(200, body.toString())
        }

        /** The data in the envelope the request's caller reads: Net's, else the SDK's. */
        fun of(server: StandInServer, request: ServerRequest, data: Any?): Reply =
            if (request.viaNet) net(data) else sdk(server, data)

        /** An SDK failure: the code (not 0) under the hidden code key. */
        fun sdkError(code: Int): Reply = Reply(200, JSONObject().put("", code).toString())

        /** Net's answer (SerializationConverter): the data itself. */
        fun net(data: Any?): Reply = Reply(200, (data ?: JSONObject.NULL).toString())

        /** Net's failure: the hidden success key false. */
        fun netError(): Reply = Reply(200, JSONObject().put("", false).toString())

        fun status(code: Int): Reply = Reply(code, JSONObject().put("", code).toString())
    }
}
