package unnamed

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

// JsonFieldFilter lets through the annotated fields of a response and no others.
class JsonFieldFilterTest {

    class Answer : BaseResponse() {
        @JSONField(name = "error_type") @JvmField var errorType: String? = "timeout"
        @JSONField(format = "yyyy-MM-dd") @JvmField var day: Date? = Date(0)
        @JvmField var note: String? = "left out"
    }

    @Test
    fun aFieldAnnotatedWithoutANameIsKeptUnderItsOwnName() {
        val json = JSON.parseObject(JSON.toJSONString(Answer(), JsonFieldFilter(Answer::class.java)))
        assertEquals(setOf("error_type", "day"), json.keys)
    }
}
