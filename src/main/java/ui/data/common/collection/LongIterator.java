package ui.data.common.collection;

import java.util.NoSuchElementException;

/**
 * An iterator over primitive long values.
 */
public interface LongIterator {

  boolean hasNext();

  /** The next value; NoSuchElementException when there is none. */
  long nextValue() throws NoSuchElementException;
}
