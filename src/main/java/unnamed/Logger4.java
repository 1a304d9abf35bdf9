/*
 * Takes a log message plus a forceLog flag whose handling implementations decide.
 */
package unnamed;

public interface Logger4 {
    void log(boolean forceLog, String message);
}
