/*
 * Stores ints unboxed in an array that starts with eight slots, with size counting the slots in
 * use.
 */
package ui.utils.collections;

import java.util.Arrays;

/** A growing list of ints. */
public class IntList {

  private int[] values = new int[8];
  private int size;

  public void add(int v) {
    if (size == values.length) {
      // When the array is full it doubles, so the ninth add grows 8 slots to 16.
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = v;
  }

  public int size() {
    return size;
  }

  public int get(int i) {
    if (i < 0 || i >= size) {
      throw new IndexOutOfBoundsException(i + " of " + size);
    }
    return values[i];
  }

  public int[] toArray() {
    return Arrays.copyOf(values, size);
  }
}
