package ui.utils;

import java.util.function.Function;

/**
 * A test on objects that gives a Boolean and can be used as a function from T to Boolean
 * (an implementation gives the same answer from apply as from test).
 */
public interface Predicate2<T> extends Function<T, Boolean> {
    Boolean test(T t);
}
