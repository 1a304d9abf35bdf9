/*
 * A List of String under its own name, adding no members.
 */
package unnamed;

import java.util.List;

public interface StringList extends List<String> {

}
