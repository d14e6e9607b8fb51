/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/** A read-only indexed collection. dG() copies it into a list. */
public interface IListEnumerable<T> extends Iterable<T> {
    int size();

    T getItem(int index);

    default boolean isEmpty() {
        return size() == 0;
    }

    default T first() {
        if (size() == 0) {
            throw new NoSuchElementException();
        }
        return getItem(0);
    }

    default T last() {
        if (size() == 0) {
            throw new NoSuchElementException();
        }
        return getItem(size() - 1);
    }

    default boolean includes(Object o) {
        for (T t : this) {
            if (t == null ? o == null : t.equals(o)) {
                return true;
            }
        }
        return false;
    }

    default List<T> dG() {
        List<T> list = new ArrayList<>(size());
        for (T t : this) {
            list.add(t);
        }
        return list;
    }

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }

    @Override
    default Iterator<T> iterator() {
        return new Iterator<T>() {
            int index;

            public boolean hasNext() {
                return index < size();
            }

            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return getItem(index++);
            }
        };
    }

    /** A read-only view on a list. */
    static <T> IListEnumerable<T> of(List<? extends T> list) {
        return new IListEnumerable<T>() {
            public int size() {
                return list.size();
            }

            public T getItem(int index) {
                return list.get(index);
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <T> IListEnumerable<T> empty() {
        return of(java.util.Collections.EMPTY_LIST);
    }
}
