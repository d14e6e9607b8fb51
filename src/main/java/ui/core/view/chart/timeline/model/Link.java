package ui.core.view.chart.timeline.model;

/** A dependency on the timeline: the target placement follows the source placement. */
public class Link {

    private final Placement source;
    private final Placement target;

    public Link(Placement source, Placement target) {
        this.source = source;
        this.target = target;
    }

    public Placement getSource() { return source; }
    public Placement getTarget() { return target; }
}
