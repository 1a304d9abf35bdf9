/*
 * Empty abstract base that implements AdComponent and adds no members of its own.
 */
package unnamed;

public abstract class AbstractAdComponent implements AdComponent{

}
