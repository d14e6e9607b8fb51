/*
 * Maps zoom ranges to values, and its lookups scan thresholds in insertion order, so thresholds
 * must be added in ascending order. Iteration yields the values in the order they were added. With
 * no entries, any lookup throws.
 */
package ui.utils.graph.styles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZoomMap<T> implements Iterable<T> {

    private List<T> values = new ArrayList<>();
    private List<Double> thresholds = new ArrayList<>();

    public void add(double zoom, T value) {
        thresholds.add(zoom);
        values.add(value);
    }

    public T get(double zoom) {
        return values.get(findLevelIndex(zoom));
    }

    /**
     * Compares level indexes rather than the values they hold, so two levels that hold equal
     * values still count as different.
     */
    public boolean isSameLevel(double zoom, double anotherZoom) {
        return findLevelIndex(zoom) == findLevelIndex(anotherZoom);
    }

    // Index of the last threshold not greater than the zoom; zooms below the first threshold map to 0.
    private int findLevelIndex(double zoom) {
        // An empty map throws IndexOutOfBoundsException here. With thresholds 0.5, 1 and 2, zoom
        // 0.2 returns 0, zoom 1.5 returns 1, and zoom 3 falls through to 2.
        if (thresholds.get(0) > zoom) {
            return 0;
        }
        for (int i = 1; i < thresholds.size(); i++) {
            if (thresholds.get(i) > zoom) {
                return i - 1;
            }
        }
        return values.size() - 1;
    }

    @Override
    public Iterator<T> iterator() {
        return values.iterator();
    }

}
