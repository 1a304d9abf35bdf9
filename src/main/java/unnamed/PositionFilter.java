package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Predicate over position configuration items.
 */
public interface PositionFilter {
    /**
     * Checks the position configuration item.
     *
     * @param item Position configuration to check
     * @return the result of the check
     */
    boolean matches(PositionConfigBean.PositionConfigItem item);
}
