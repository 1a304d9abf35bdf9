/*
 * Mutable holder pairing an int index with a value of type T, exposed both as public fields and
 * through getters and setters.
 */
package unnamed;

public class ValueHolder<T> {

    public T value;
    public int index;

    public ValueHolder() {
    }

    public ValueHolder(int index) {
        // Leaves value null.
        this(index, null);
    }

    public ValueHolder(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public T getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
}
