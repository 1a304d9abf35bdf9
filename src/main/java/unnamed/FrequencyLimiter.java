/*
 * Keeps a per-day set of show-package names that had a recorded event with code 20001 and the
 * decoded target action, and uses it for a random pass-or-block decision. setConfig supplies the
 * percentage and allowed package list, and turns the limiter on only when that list is non-empty.
 * recordEvent adds or removes names in shownPackages. checkStatus later returns 5 for a listed,
 * recorded package with probability maxRatePercent out of 100, otherwise 0. Both paths clear the
 * set when the day of month changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyLimiter implements AdReportCallback {
    /**
     * Only events carrying this code together with targetAction add a package; any other code or
     * model removes it.
     */
    private final int targetCode = 20001;
    private final String targetAction = StringDecoder.decrypt("");
    private int maxRatePercent;
    private List<String> allowedPackages;
    /**
     * -1 means no day seen yet; the first resetDailyIfNeeded call records the day without
     * clearing.
     */
    private int lastDayOfMonth = -1;
    private Set<String> shownPackages = new HashSet<>();
    private boolean enabled = false;

    /**
     * Returns its argument unchanged, so set membership is by the exact, case-sensitive package
     * name.
     */
    private String normalizeKey(String source) {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075942L) {
            System.out.println(cost + "");
        }
        return  source;
    }

    /**
     * Compares only the DAY_OF_MONTH field from a fresh Calendar, so any change in that number
     * clears shownPackages.
     */
    private void resetDailyIfNeeded() {
        long startTime = System.currentTimeMillis();
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (lastDayOfMonth == -1) {
            lastDayOfMonth = currentDay;
        } else if (lastDayOfMonth != currentDay) {
            shownPackages.clear();
            lastDayOfMonth = currentDay;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075942L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Stores the caller's list reference, so later changes to that list affect checkStatus. A null
     * or empty list sets enabled to false even when the percentage is positive.
     */
    public void setConfig(int maxRatePercent, List<String> allowedPackages) {
        long startTime = System.currentTimeMillis();
        this.maxRatePercent = maxRatePercent;
        this.allowedPackages = allowedPackages;
        this.enabled = allowedPackages != null && allowedPackages.size() > 0;
        
        String packagesStr = allowedPackages != null ? allowedPackages.toString() : StringDecoder.decrypt("");
        AdHandlerChain.getInstance().logMessage(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("") + maxRatePercent + 
                StringDecoder.decrypt("") + packagesStr +
                StringDecoder.decrypt("") + StringDecoder.decrypt(enabled ? "" : "") +
                StringDecoder.decrypt("")
        );
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075942L) {
            System.out.println(cost + "");
        }
    }

    /**
     * The guards run in order: disabled, a reportPackageName that differs from the decoded
     * constant, either the showing or no-ad/error flag, then an empty or unlisted showPackageName.
     * Each of these returns 0 before the day reset or the random draw.
     */
    @Override
    public int checkStatus(String source, String reportPackageName, String showPackageName, boolean isShowing, boolean isNoAdOrError) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        if (!StringDecoder.decrypt("").equals(reportPackageName)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return 0;
        }

        if (isShowing || isNoAdOrError) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return 0;
        }

        if (TextUtils.isEmpty(showPackageName) || allowedPackages == null || !allowedPackages.contains(showPackageName)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return 0;
        }

        resetDailyIfNeeded();
        String key = normalizeKey(showPackageName);
        // A listed package with no recorded target event today returns 0 without drawing a random
        // number.
        if (!shownPackages.contains(key)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return 0;
        }

        Random random = new Random();
        // nextInt(100) yields 0 to 99. With maxRatePercent 30, the 30 values 0 to 29 return 5,
        // about 30 percent of calls; 0 always gives 0, and 100 or more always gives 5.
        int chance = random.nextInt(100);
        if (chance < maxRatePercent) {
            AdHandlerChain.getInstance().logMessage(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("") + source
            );
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return 5;
        } else {
            AdHandlerChain.getInstance().logMessage(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("") + source
            );
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return 0;
        }
    }

    /**
     * Ignores every argument and changes no state.
     */
    @Override
    public void reportError(String source, String reportPackageName, String showPackageName) {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075942L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void recordEvent(String source, String showPackageName, String reportPackageName, int errorCode, String model) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Events for any other report package are dropped before the daily reset, so they neither
        // add nor clear entries.
        if (!StringDecoder.decrypt("").equals(reportPackageName)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075942L) {
                System.out.println(cost + "");
            }
            return;
        }

        // The reset comes before the add or remove, so an entry from a previous day is cleared
        // before today's event is applied.
        resetDailyIfNeeded();

        // add and remove return whether membership changed, so each log line is written only when
        // the set actually changes.
        if (errorCode == targetCode && targetAction.equals(model)) {
            boolean added = shownPackages.add(normalizeKey(showPackageName));
            if (added) {
                AdHandlerChain.getInstance().logMessage(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + showPackageName + "   " + source
                );
            }
        } else {
            boolean removed = shownPackages.remove(normalizeKey(showPackageName));
            if (removed) {
                AdHandlerChain.getInstance().logMessage(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + showPackageName + "   " + source + errorCode + "  " + model
                );
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075942L) {
            System.out.println(cost + "");
        }
    }
}
