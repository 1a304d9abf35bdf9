/*
 * Callback receiving a state code, a progress value and a byte count.
 */
package unnamed;

public interface Listener2 {
    void onProgress(int state, double progress,long bytesRead);
}
