package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.protobuf.ByteString
import com.talratra.guang.base.net.YGServerError
import com.talratra.guang.base.net.proto.bean.NetProtobuf
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// ProtoRequest against a local server: the payload message goes out as the body, the answer is a
// NetProtobuf.Response envelope whose data is the answer message, or whose code is an error.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProtoRequestTest {
    private fun message(msg: String) = NetProtobuf.Response.newBuilder().setMsg(msg).build()

    private fun send(code: Int): Any? {
        var result: Any? = null
        LocalHttpServer { body ->
            val asked = NetProtobuf.Response.parseFrom(body).msg
            NetProtobuf.Response.newBuilder().setCode(code).setMsg("failed")
                .setData(ByteString.copyFrom(message("answer to $asked").toByteArray())).build().toByteArray()
        }.use { server ->
            ProtoRequest.newBuilder(ApplicationProvider.getApplicationContext(), NetProtobuf.Response.getDefaultInstance())
                .setPayload(message("ping"))
                .url(server.url)
                .setBody(JSONObject())
                .setSuccessListener { result = it }
                .setErrorListener { result = it }
                .build()
                .execute()
            return LocalHttpServer.await { result }
        }
    }

    @Test
    fun answerIsUnwrappedFromTheEnvelope() {
        assertEquals("answer to ping", (send(0) as NetProtobuf.Response).msg)
    }

    @Test
    fun envelopeErrorCodeReachesErrorListener() {
        val error = send(5) as YGServerError
        assertEquals(5, error.errorCode)
        assertEquals("failed", error.message)
    }
}
