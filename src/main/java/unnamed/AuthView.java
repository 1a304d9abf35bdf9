package unnamed;

import android.widget.TextView;

public interface AuthView extends NativeAdLayout {
    TextView getTextView();
    void setDisplayMode(int mode);
}
