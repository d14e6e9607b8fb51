/*
 * Holds two values that can be changed and also serve as a map entry, with the first value as the
 * key and the second as the value. The left/right and data getters are more names for the same two
 * fields. Equality and hash code go by both values, so changing either value after the pair is
 * used as a key changes its hash code.
 */
package ui.utils.collections.pairs;

import java.util.Map;
import java.util.Objects;

/** Two values kept together; also a map entry (key = first, value = second). */
public class Pair2<A, B> implements Map.Entry<A, B> {

  private A first;
  private B second;

  public Pair2(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A getFirst() {
    return first;
  }

  public B getSecond() {
    return second;
  }

  public void setFirst(A first) {
    this.first = first;
  }

  public void setSecond(B second) {
    this.second = second;
  }

  public A getLeft() {
    return first;
  }

  public B getRight() {
    return second;
  }

  /** The data that goes with the first value: the second. */
  public B getData() {
    return second;
  }

  @Override
  public A getKey() {
    return first;
  }

  @Override
  public B getValue() {
    return second;
  }

  @Override
  public B setValue(B value) {
    // Returns the replaced second value, as Map.Entry requires.
    B old = second;
    second = value;
    return old;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair2)) {
      return false;
    }
    Pair2<?, ?> p = (Pair2<?, ?>) o;
    return Objects.equals(first, p.first) && Objects.equals(second, p.second);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second);
  }

  @Override
  public String toString() {
    return "(" + first + ", " + second + ")";
  }
}
