// Part of the stand-in backend server (tests and the start command): the state it keeps while it runs.
package standin.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class ServerState {

    private val kinds = ConcurrentHashMap<String, MutableList<JSONObject>>()
    private val ids = AtomicLong(1000)

    /** The records of a kind, oldest first. */
    fun list(kind: String): MutableList<JSONObject> = kinds.getOrPut(kind) { CopyOnWriteArrayList() }

    /** Stores a record of a kind under a new id (its "id"); returns the record. */
    fun add(kind: String, record: JSONObject): JSONObject {
        record.put("id", nextId())
        list(kind).add(record)
        return record
    }

    fun find(kind: String, id: String): JSONObject? = list(kind).firstOrNull { it.optString("id") == id }

    fun last(kind: String): JSONObject? = list(kind).lastOrNull()

    fun nextId(): String = ids.incrementAndGet().toString()
}
