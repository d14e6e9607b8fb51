package ui.core.view.chart.timeline.model;

import ui.flexml.graph.Layer;
import ui.flexml.graph.Step;

/**
 * A layer placed on the timeline of one step, from rangeStart to rangeEnd (in grid units). Its
 * bar carries the layer name, so the grid spacing (pixels per unit) must be large enough for the
 * name to fit in the bar.
 */
public class Placement {

    /** Approximate width of one label character and the padding around a label, in pixels. */
    static final double CHAR_WIDTH = 7.0;
    static final double LABEL_PADDING = 10.0;

    private final Layer layer;
    private final Step step;
    private final double rangeStart;
    private final double rangeEnd;

    public Placement(Layer layer, Step step, double rangeStart, double rangeEnd) {
        this.layer = layer;
        this.step = step;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public Layer getLayer() { return layer; }
    public Step getStep() { return step; }
    public double getRangeStart() { return rangeStart; }
    public double getRangeEnd() { return rangeEnd; }

    /**
     * Pixels per grid unit needed for the label to fit in the bar: e.g. "Layer 2" (7 characters)
     * on a span of 1.0 needs (7 * 7 + 10) / 1.0 = 59. A placement without layer or with an empty
     * span needs nothing.
     */
    public double getRequiredGridSpacing() {
        double span = rangeEnd - rangeStart;
        if (layer == null || span <= 0)
            return 0.0;
        String name = layer.getName() != null ? layer.getName() : "";
        return (name.length() * CHAR_WIDTH + LABEL_PADDING) / span;
    }
}
