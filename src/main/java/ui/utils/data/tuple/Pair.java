/*
 * Keeps two final values that are compared and hashed by content, with nulls allowed through
 * Objects.equals and Objects.hash, so equal pairs act as the same map key.
 */
package ui.utils.data.tuple;

import java.util.Objects;

/** Two values kept together (usable as a map key). */
public class Pair<A, B> {

  private final A first;
  private final B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A getFirst() {
    return first;
  }

  public B getSecond() {
    return second;
  }

  @Override
  public boolean equals(Object o) {
    // instanceof is false for null, so equals(null) returns false before any cast.
    return o instanceof Pair && Objects.equals(first, ((Pair<?, ?>) o).first)
        && Objects.equals(second, ((Pair<?, ?>) o).second);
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
