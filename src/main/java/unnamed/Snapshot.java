/*
 * Holds a public enabled flag and a long timestamp, with no behaviour of its own.
 */
package unnamed;

public class Snapshot {
  public boolean enabled;
  
  public long timestamp;
}
