/*
 * Callback that receives one ConfigResponse2 through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ConfigResponse2 result);
}
