/*
 * Decorator for an AuthView. getTextView and setDisplayMode forward straight to the wrapped
 * instance, which is also passed to BaseViewWrapper so both layers refer to the same view.
 */
package unnamed;

import android.widget.TextView;

public class TextViewWrapper extends BaseViewWrapper implements AuthView {
    /**
     * Public and final; every AuthView call on this wrapper is delegated to it.
     */
    public final AuthView wrapped;

    public TextViewWrapper(AuthView wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }

    @Override
    public TextView getTextView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = this.wrapped.getTextView();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881078973L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public void setDisplayMode(int mode) {
        long currentTimeMillis = System.currentTimeMillis();
        // The mode value is passed through unchanged; any range check belongs to the wrapped view.
        this.wrapped.setDisplayMode(mode);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881078973L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
