/*
 * An immutable singly linked list in which every node keeps its element, the rest of the list and
 * a count equal to the rest's count plus one. A single shared node with count 0 ends every list.
 * prepend and removeAt build new nodes and reuse the untouched tail, so older lists stay valid and
 * share structure with newer ones. Iteration follows tail links from the chosen node until it
 * reaches a node whose count is 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConsList<E> implements Iterable<E> {
  public static class ConsIterator<E> implements Iterator<E> {
    private ConsList<E> node;
    
    public ConsIterator(ConsList<E> node) {
      this.node = node;
    }
    
    @Override
    public boolean hasNext() {
      // The shared end node is the only node built with count 0, so this stops exactly when the
      // walk reaches the end of the list.
      return (ConsList.sizeOf(this.node) > 0);
    }
    
    @Override
    public E next() {
      ConsList<E> n = this.node;
      E result = n.head;
      this.node = n.tail;
      return result;
    }
    
    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }
  
  /**
   * One end node serves every element type; the unchecked cast in empty() holds because this node
   * carries no element.
   */
  private static final ConsList<Object> EMPTY = new ConsList<>();
  
  @SuppressWarnings("unchecked")
  public static <E> ConsList<E> empty() {
    return (ConsList<E>) EMPTY;
  }
  
  private final int count;
  
  public final E head;
  
  public final ConsList<E> tail;
  
  private ConsList() {
    this.count = 0;
    this.head = null;
    this.tail = null;
  }
  
  private ConsList(E element, ConsList<E> rest) {
    this.head = element;
    this.tail = rest;
    // The size is fixed when the node is built, so size() and sizeOf are constant time rather than
    // a walk.
    this.count = rest.count + 1;
  }
  
  public static int sizeOf(ConsList list) {
    return list.count;
  }
  
  /**
   * When the element is absent, this returns the same instance, and each enclosing call returns
   * its own node unchanged, so nothing is copied. Otherwise only the nodes in front of the first
   * match are rebuilt.
   */
  private ConsList<E> without(Object element) {
    if (count == 0)
      return this;
    if (head.equals(element))
      return tail;
    ConsList<E> rest = tail.without(element);
    if (rest == tail)
      return this;
    return new ConsList<>(head, rest);
  }
  
  /**
   * The bounds are checked here first, so nodeAt never gets an index equal to count and next()
   * always reads a real element.
   */
  public E get(int index) {
    if (index < 0 || index >= count)
      throw new IndexOutOfBoundsException(); 
    try {
      return iteratorFrom(index).next();
    } catch (NoSuchElementException noSuchElementException) {
      throw new IndexOutOfBoundsException("Index: " + index);
    } 
  }
  
  @Override
  public Iterator<E> iterator() {
    return iteratorFrom(0);
  }
  
  private Iterator<E> iteratorFrom(int index) {
    return new ConsIterator<>(nodeAt(index));
  }
  
  /**
   * Index equal to count is allowed and yields the end node. The walk recurses once per step, so
   * its depth grows with the index.
   */
  private ConsList<E> nodeAt(int index) {
    if (index < 0 || index > count)
      throw new IndexOutOfBoundsException(); 
    if (index == 0)
      return this;
    return tail.nodeAt(index - 1);
  }
  
  public int size() {
    return count;
  }
  
  public ConsList<E> prepend(E element) {
    return new ConsList<>(element, this);
  }
  
  /**
   * The nodes before the index are copied and the part after it is shared. For example, removing
   * index 1 from [a, b, c] builds a new node holding a whose tail is the existing node holding c.
   */
  public ConsList<E> removeAt(int index) {
    if (index < 0 || index >= count)
      throw new IndexOutOfBoundsException();
    if (index == 0)
      return tail;
    return new ConsList<>(head, tail.removeAt(index - 1));
  }
}
