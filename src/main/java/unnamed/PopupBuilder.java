package unnamed;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * The app's name for XPopup's entry class: {@code PopupBuilder.Builder(ctx)...asCustom(popup).show()}.
 * The builder keeps what it is given and hands it to the popup in {@link Builder#asCustom}.
 */
public final class PopupBuilder {

    private PopupBuilder() {
    }

    public static class Builder {
        private final Context context;
        private Boolean dismissOnTouchOutside;
        private Boolean dismissOnBackPressed;
        private Boolean hasShadowBg;
        private boolean isDestroyOnDismiss;
        private PopupAnimation popupAnimation;
        private int offsetY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            isDestroyOnDismiss = value;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            popupAnimation = animation;
            return this;
        }

        public Builder offsetY(int value) {
            offsetY = value;
            return this;
        }

        /** Hands the settings to the popup and returns it, to be shown. */
        public BasePopupView asCustom(BasePopupView popup) {
            if (dismissOnTouchOutside != null) popup.dismissOnTouchOutside = dismissOnTouchOutside;
            if (dismissOnBackPressed != null) popup.dismissOnBackPressed = dismissOnBackPressed;
            if (hasShadowBg != null) popup.hasShadowBg = hasShadowBg;
            popup.isDestroyOnDismiss = isDestroyOnDismiss;
            popup.popupAnimation = popupAnimation;
            popup.offsetY = offsetY;
            return popup;
        }
    }
}
