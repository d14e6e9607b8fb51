package ui.utils.collections.tuples;

import java.util.Objects;

/** Three values kept together. For number triples, the first is an offset and the second a span. */
public class Triple<A, B, C> {

  private A first;
  private B second;
  private C third;

  public Triple(A first, B second, C third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public A getFirst() {
    return first;
  }

  public B getSecond() {
    return second;
  }

  public C getThird() {
    return third;
  }

  public A getLeft() {
    return first;
  }

  public B getMiddle() {
    return second;
  }

  public C getRight() {
    return third;
  }

  public void setFirst(A first) {
    this.first = first;
  }

  public void setSecond(B second) {
    this.second = second;
  }

  public void setThird(C third) {
    this.third = third;
  }

  /** The first value as a number (0 when it is none). */
  public int getOffset() {
    return first instanceof Number ? ((Number) first).intValue() : 0;
  }

  /** The second value as a number (0 when it is none). */
  public int getSpan() {
    return second instanceof Number ? ((Number) second).intValue() : 0;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Triple)) {
      return false;
    }
    Triple<?, ?, ?> t = (Triple<?, ?, ?>) o;
    return Objects.equals(first, t.first) && Objects.equals(second, t.second) && Objects.equals(third, t.third);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second, third);
  }

  @Override
  public String toString() {
    return "(" + first + ", " + second + ", " + third + ")";
  }
}
