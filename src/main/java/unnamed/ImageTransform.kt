package unnamed

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide's CenterCrop under the app's name: the image fills its view, cropped at the centre. */
typealias ImageTransform = CenterCrop
