/*
 * Holds one string constant, resolved through StringDecoder.decrypt when the interface
 * initializes.
 */
package unnamed;

public interface KeyConstants {

    String stringKey = StringDecoder.decrypt("");
}
