package unnamed

/** One tab of the art-filter screen: its [name] and the number its tab hands the tab mediator. */
data class ArtFilterCategory(
    val name: String,
    val pageSize: Int,
)
