package ui.data.common.collection;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * A growable list of primitive long values (such as engine object ids).
 */
public class LongList {

  private long[] values;
  private int size;

  public LongList() {
    values = new long[8];
  }

  /** A list that holds the one value. */
  public LongList(long value) {
    this();
    add(value);
  }

  public void add(long value) {
    if (size == values.length) {
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = value;
  }

  public long get(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
    }
    return values[index];
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  /** An iterator over the values in list order. */
  public LongIterator longIterator() {
    return new LongIterator() {
      private int next;

      @Override
      public boolean hasNext() {
        return next < size;
      }

      @Override
      public long nextValue() {
        if (next >= size) {
          throw new NoSuchElementException();
        }
        return values[next++];
      }
    };
  }
}
