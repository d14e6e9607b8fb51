/*
 * Keeps two final values that compare and hash by content, through Objects.equals and
 * Objects.hash, so null parts are allowed and equal pairs find the same map entry.
 */
package ui.utils.collection.tuple;

import java.util.Objects;

/** Two values kept together, equal when both values are equal (a map key of two parts). */
public final class ValuePair<A, B> {

    private final A first;
    private final B second;

    public ValuePair(A first, B second) {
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
    public boolean equals(Object obj) {
        // Only the parts are compared, since generic type arguments are erased at run time.
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair<?, ?> other = (ValuePair<?, ?>) obj;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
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
