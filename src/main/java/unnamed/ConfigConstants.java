/*
 * Holds a debug flag and integer codes; StrategyRequest compares network type with CODE_ZERO.
 */
package unnamed;

public class ConfigConstants {

    public static final boolean debugEnabled = true;

    public interface ErrorCodes {
        int CODE_ZERO = 0;

        int CODE_SIX = 6;
        int CODE_SEVEN = 7;

        int CODE_FIVE = 5;
    }
}
