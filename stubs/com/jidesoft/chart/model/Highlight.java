// Stand-in for JIDE Charts' com.jidesoft.chart.model.Highlight (commercial, not served): a named key that a
// chart maps to a style (Chart.setHighlightStyle), so that points carrying it are drawn differently.
package com.jidesoft.chart.model;

import java.util.Objects;

public class Highlight {
    private final String name;

    public Highlight(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Highlight && Objects.equals(((Highlight) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
