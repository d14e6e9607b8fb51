/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sequence of layout stages, run in order. */
public class i implements aX {
    private final List<aX> stages = new ArrayList<>();

    public i(aX... stages) {
        for (aX s : stages) {
            if (s != null) {
                this.stages.add(s);
            }
        }
    }

    public List<aX> zD() {
        return stages;
    }

    public void layout(LayoutGraph graph) {
        for (aX s : stages) {
            s.layout(graph);
        }
    }

    @Override
    public String toString() {
        return "stages " + Arrays.toString(stages.toArray());
    }
}
