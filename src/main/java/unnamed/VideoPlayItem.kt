/*
 * Immutable record pairing a RecyclerView holder with a video's play URL and local file path.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

data class VideoPlayItem(
    val holder: BaseViewHolder,
    val playUrl: String,
    val videoLocalPath: String
) {
    override fun toString(): String {
        return "${StringDecoder.decrypt("")}$holder${StringDecoder.decrypt("")}$playUrl${StringDecoder.decrypt("")}$videoLocalPath)"
    }
}
