/*
 * Collects settings for a QuickPopup: a QuickPopupConfig, a host object and X/Y offsets. The
 * static from* factories store a Context, Dialog or Fragment as host and start from a default
 * config, and setters return the builder for chaining. createPopup picks the QuickPopup
 * constructor by the host's runtime type and passes the builder itself; the build variants call it
 * before applying a view or offsets. clear drops both host and config, so a builder is not meant
 * to be reused after it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import razerdp.basepopup.QuickPopupConfig;
import razerdp.library.R;
import razerdp.widget.QuickPopup;

public class QuickPopupBuilder implements Clearable {

    private static final String TAG = "QuickPopupBuilder";
    private QuickPopupConfig config;
    private Object host;
    private int offsetX = 0;
    private int offsetY = 0;

    private QuickPopupBuilder(Object target) {
        this.host = target;
        this.config = QuickPopupConfig.generateDefault();
    }

    public static QuickPopupBuilder fromContext(Context context) {
        return new QuickPopupBuilder(context);
    }

    public static QuickPopupBuilder fromDialog(Dialog d) {
        return new QuickPopupBuilder(d);
    }

    public static QuickPopupBuilder fromFragment(Fragment f) {
        return new QuickPopupBuilder(f);
    }

    @Override
    public void clear(boolean fromClearBuilder) {
        host = null;
        if (config != null)
            config.clear(fromClearBuilder);
        config = null;
    }

    /**
     * 直接设置弹窗内容的布局id
     *
     * @param resId 资源id
     */
    public QuickPopupBuilder setContentView(int resId) {
        config.contentViewLayoutid(resId);
        return this;
    }

    /**
     * 获取X轴偏移位置
     */
    public int getOffsetX() {
        return offsetX;
    }

    /**
     * 获取Y轴偏移位置
     */
    public int getOffsetY() {
        return offsetY;
    }

    /**
     * 获取配置参数
     */
    public final QuickPopupConfig getConfig() {
        return config;
    }

    /**
     * 使用内容布局id构建一个pop
     */
    public QuickPopup build() {
        return buildWithView(null);
    }

    /**
     * 设置X轴偏移量
     *
     * @param offsetX X轴偏移量
     */
    public QuickPopupBuilder setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    /**
     * 根据宿主类型创建一个QuickPopup
     */
    public QuickPopup createPopup() {
        QuickPopup popup;
        // Checked in this order; a null host, as after clear, or any other type falls through to
        // the exception built from the host-destroyed string resource.
        if (host instanceof Context) {
            popup = new QuickPopup((Context) host, this);
        } else if (host instanceof Fragment) {
            popup = new QuickPopup(((Fragment) host), this);
        } else if (host instanceof Dialog) {
            popup = new QuickPopup(((Dialog) host), this);
        } else {
            throw new NullPointerException(ResourceUtils.getString(R.string.basepopup_host_destroyed));
        }
        return popup;
    }

    public QuickPopup buildWithView(View contentView) {
        QuickPopup popup = createPopup();
        popup.垜渆渆垜(contentView);
        return popup;
    }

    /**
     * 设置Y轴偏移量
     *
     * @param offsetY Y轴偏移量
     */
    public QuickPopupBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public QuickPopup buildWithOffset(int offX, int offY) {
        QuickPopup popup = createPopup();
        popup.嚫曓渆嚫渆(offX, offY);
        return popup;
    }

    /**
     * 使用QuickPopupConfig对构建器进行配置
     */
    public QuickPopupBuilder setConfig(QuickPopupConfig config) {
        // A null config is ignored; a different config first inherits the current layout id, so a
        // layout set earlier through setContentView survives the swap.
        if (config == null) return this;
        if (config != this.config) {
            int layout = this.config.contentViewLayoutid;
            config.contentViewLayoutid(layout);
        }
        this.config = config;
        return this;
    }
}
