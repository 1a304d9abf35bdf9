package unnamed

/** Glide's custom target and transition, under the names the app's views import them by. */
typealias CustomTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>

typealias Transition<R> = com.bumptech.glide.request.transition.Transition<R>
