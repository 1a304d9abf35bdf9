package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list whose shown items ListDataEventHelper reports: its RecyclerView and each position's id. */
interface ListEventSource {
    fun getRecyclerView(): RecyclerView?

    fun getEventId(position: Int): String?
}
