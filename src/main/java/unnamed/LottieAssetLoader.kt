package unnamed

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask

/** The app's name for Lottie's LottieCompositionFactory: loads an animation from the assets. */
object LottieAssetLoader {
    fun fromAsset(context: Context, fileName: String): LottieTask<LottieComposition> =
        LottieCompositionFactory.fromAsset(context, fileName)
}
