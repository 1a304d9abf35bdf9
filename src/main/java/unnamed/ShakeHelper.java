package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 摇一摇动效：广告渲染完后让模板的图片左右摇摆，提示用户摇动手机；图片离开窗口时停下。
 */
public class ShakeHelper implements AdInteractionListener {

    private final ImageView imageView;
    private ObjectAnimator animator;

    public ShakeHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onRendered(NativeAdData<?> data) {
        if (imageView == null || animator != null) {
            return;
        }
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -12f, 12f, -12f, 0f);
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(400L);
        imageView.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(android.view.View v) {
            }

            @Override
            public void onViewDetachedFromWindow(android.view.View v) {
                animator.cancel();
            }
        });
        animator.start();
    }
}
