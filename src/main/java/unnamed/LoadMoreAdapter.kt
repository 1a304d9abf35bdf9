package unnamed

import com.chad.library.adapter.base.module.LoadMoreModule

/** The app's name for BRVAH's LoadMoreModule: an adapter implementing it gets `loadMoreModule`. */
interface LoadMoreAdapter : LoadMoreModule
